/*
 * Carries one package's fields as strings, set one at a time by setters that store their argument
 * unchanged. Any field that the filling code skips stays null. The same class holds rows from two
 * different responses, so readers should be prepared for null in any field.
 */
package in.co.qualezo.android.user.Model.HomeModelClass;

/**
 * A salon package, filled by hand from a {@code getAllVendors} ({@code packages[]}) or
 * {@code getPackage} ({@code data[]}) response.
 */
public class Package {

    private String category;
    private String companyName;
    private String description;
    /**
     * The coordinates and the category have only setters, so they cannot be read back outside this
     * class.
     */
    private String latitude;
    private String longitude;
    /**
     * packageFor is stored as given; no set of allowed values is enforced.
     */
    private String packageFor;
    /**
     * packageId and userId are independent strings; setting one never changes the other.
     */
    private String packageId;
    private String packageImage;
    private String packageName;
    /**
     * Price is text such as "499". Adding prices needs parsing first, because "499" + "99"
     * concatenates to "49999".
     */
    private String price;
    private String status;
    private String userId;

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPackageFor() {
        return packageFor;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
