/*
 * Holds one salon row as strings. Each field is null until its setter is called, and no setter
 * validates or converts its value.
 */
package in.co.qualezo.android.user.Model.HomeModelClass;

/**
 * A salon on the home screen, filled by hand from a {@code getAllVendors} response ({@code vendors[]}).
 */
public class Vendor {

    private String companyAddress;
    private String companyName;
    private String companyTime;
    /**
     * email, name and profileImage have only setters, so they cannot be read from outside this
     * class.
     */
    private String email;
    private String featureImage;
    /**
     * The id is a string, so compare it with equals rather than ==; two separately built "12"
     * strings can fail ==.
     */
    private String id;
    private String name;
    private String profileImage;
    /**
     * Rating is text. It must be parsed, for example "4.5" into 4.5, before any arithmetic.
     */
    private String rating;

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyTime() {
        return companyTime;
    }

    public void setCompanyTime(String companyTime) {
        this.companyTime = companyTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFeatureImage() {
        return featureImage;
    }

    public void setFeatureImage(String featureImage) {
        this.featureImage = featureImage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
