/*
 * Holds one cart package as strings, with the cart entry's id kept beside the package's id. Every
 * field starts null and is set through a setter that stores its argument unchanged. Only the cart
 * id, members, package id, image, name, price and user id have getters. The salon details copied
 * in (address, category, times, contact, coordinates, rating) belong to this object alone, so two
 * rows from one salon each hold their own copies.
 */
package in.co.qualezo.android.user.Model.MyCart;

/**
 * A package in the cart, filled by hand from a {@code myCart} response ({@code packages[]}).
 */
public class Package {

    /**
     * cartId and packageId are separate fields, and neither is derived from the other. Code that
     * refers to the cart entry and code that refers to the package read different values.
     */
    private String cartId;
    /**
     * Fields with only a setter, from here through longitude, cannot be read back outside this
     * class.
     */
    private String category;
    private String companyAddress;
    private String companyCategory;
    private String companyClose;
    private String companyName;
    private String companyTime;
    private String customerId;
    private String description;
    private String email;
    private String featureSalon;
    private String latitude;
    private String longitude;
    /**
     * members is a string. Count arithmetic needs Integer.parseInt first, which turns "2" into 2
     * but throws NumberFormatException on "" or null.
     */
    private String members;
    private String mobile;
    private String packageFor;
    private String packageId;
    private String packageImage;
    private String packageName;
    /**
     * Price is text. A cart sum needs parsing first, because "300" + "200" gives "300200", not
     * 500.
     */
    private String price;
    private String profileImage;
    private String rating;
    /**
     * userId and customerId are set independently; nothing here links them.
     */
    private String userId;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setCompanyCategory(String companyCategory) {
        this.companyCategory = companyCategory;
    }

    public void setCompanyClose(String companyClose) {
        this.companyClose = companyClose;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyTime(String companyTime) {
        this.companyTime = companyTime;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFeatureSalon(String featureSalon) {
        this.featureSalon = featureSalon;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPackageFor(String packageFor) {
        this.packageFor = packageFor;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageImage() {
        return packageImage;
    }

    public void setPackageImage(String packageImage) {
        this.packageImage = packageImage;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
