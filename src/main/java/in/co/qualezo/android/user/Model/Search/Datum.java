/*
 * Holds one salon search hit as 21 private string fields. Only six of them are readable outside
 * the class: companyAddress, companyName, companyTime, featureImage, id and rating. Each setter
 * stores its argument unchanged, so every field is null until set and empty text stays "".
 */
package in.co.qualezo.android.user.Model.Search;

/**
 * A salon found by keyword, filled by hand from a {@code search} response ({@code data[]}).
 */
public class Datum {

    /**
     * bannedUsers is one string; if it holds several entries, nothing here splits them.
     */
    private String bannedUsers;
    private String cardStatus;
    private String companyAddress;
    private String companyCategory;
    private String companyClose;
    private String companyName;
    /**
     * companyStatus and status are separate fields with separate setters; setting one leaves the
     * other unchanged.
     */
    private String companyStatus;
    private String companyTime;
    private String email;
    private String featureImage;
    private String featureSalon;
    private String gender;
    /**
     * The id is a string, so compare it with equals; "7" and " 7" are different ids here.
     */
    private String id;
    /**
     * Coordinates have only setters, and they stay text that would need Double.parseDouble to
     * become numbers.
     */
    private String latitude;
    private String longitude;
    private String mobile;
    private String name;
    private String profileImage;
    /**
     * Rating stays text. Sorting results by rating needs parsing, because as strings "10" ranks
     * below "9".
     */
    private String rating;
    private String role;
    private String status;

    public void setBannedUsers(String bannedUsers) {
        this.bannedUsers = bannedUsers;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getCompanyAddress() {
        return companyAddress;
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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyStatus(String companyStatus) {
        this.companyStatus = companyStatus;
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

    public void setFeatureSalon(String featureSalon) {
        this.featureSalon = featureSalon;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getId() {
        return id;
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

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public void setRole(String role) {
        this.role = role;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
