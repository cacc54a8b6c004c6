/*
 * Holds one cart service as strings. Besides cartId it carries three more ids, id, serviceId and
 * vendorId, and of these only serviceId has a getter. Every field starts null and is set through a
 * setter that stores its argument unchanged, so no value is checked or converted. The copied salon
 * details belong to this object alone, so two rows from one salon each hold their own copies.
 */
package in.co.qualezo.android.user.Model.MyCart;

/**
 * A service in the cart, filled by hand from a {@code myCart} response ({@code services[]}).
 */
public class Service {

    /**
     * cartId identifies the cart entry and is kept apart from the service's own ids.
     */
    private String cartId;
    /**
     * Fields with only a setter, such as this one, cannot be read back outside this class.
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
    /**
     * id, serviceId and vendorId are three distinct strings set by three separate setters; nothing
     * keeps them consistent with each other.
     */
    private String id;
    private String latitude;
    private String longitude;
    /**
     * members is text. Integer.parseInt turns "3" into 3 but throws NumberFormatException on "" or
     * null.
     */
    private String members;
    private String mobile;
    /**
     * Price stays text. Totals need parsing first, because "150" + "50" concatenates to "15050".
     */
    private String price;
    private String profileImage;
    private String rating;
    private String serviceId;
    /**
     * The image value is stored exactly as set; no URL is built from it here.
     */
    private String serviceImage;
    private String serviceName;
    /**
     * type has only a setter, and no set of allowed values is enforced.
     */
    private String type;
    private String userId;
    /**
     * vendorId and userId are set independently, so either one may be null while the other holds a
     * value.
     */
    private String vendorId;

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

    public void setId(String id) {
        this.id = id;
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

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceImage() {
        return serviceImage;
    }

    public void setServiceImage(String serviceImage) {
        this.serviceImage = serviceImage;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }
}
