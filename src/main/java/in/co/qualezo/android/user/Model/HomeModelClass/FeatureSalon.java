/*
 * Holds one featured salon's display fields as strings. Each field is null until its setter runs,
 * and each setter stores its argument unchanged, so a missing value reaches the reader as "" or
 * null.
 */
package in.co.qualezo.android.user.Model.HomeModelClass;

/**
 * A featured salon on the home screen, filled by hand from a {@code getAllVendors} response ({@code feature_salon[]}).
 */
public class FeatureSalon {

    private String companyAddress;
    private String companyName;
    private String companyTime;
    /**
     * featureImage and profileImage are separate values; profileImage has only a setter, so it
     * cannot be read from outside this class.
     */
    private String featureImage;
    private String id;
    private String profileImage;
    /**
     * Rating stays text, so parse it before comparing: as strings, "10" sorts below "9".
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
