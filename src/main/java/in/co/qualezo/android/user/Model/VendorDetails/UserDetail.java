/*
 * Holds one salon profile as plain strings. The response-reading code fills it through the
 * setters, and the screens read it back through the getters. Nothing is parsed or checked:
 * facility flags, hours, coordinates and the rating all stay in the server's text form. Any field
 * whose setter was never called stays null, so callers must handle null and do their own parsing
 * before any arithmetic or comparison.
 */
package in.co.qualezo.android.user.Model.VendorDetails;

/**
 * The salon's profile, filled by hand from a {@code getVendorDetails} response ({@code user_detail}).
 */
public class UserDetail {

    /**
     * Facility flag kept as raw text. The set of values it can take is decided by the server and
     * is not checked here.
     */
    private String airConditionsStatus;
    private String bannedUsers;
    /**
     * Kept as raw text like the other status flags, so a caller testing it must compare strings,
     * not booleans.
     */
    private String cardStatus;
    private String companyAddress;
    private String companyCategory;
    /**
     * Opening and closing hours are two separate strings with no format enforced. Working out
     * whether the salon is open needs the caller to parse both.
     */
    private String companyClose;
    private String companyName;
    private String companyStatus;
    private String companyTime;
    private String email;
    private String gender;
    /**
     * Latitude and longitude are stored as text. A caller computing a distance must parse both and
     * handle null or malformed values.
     */
    private String latitude;
    private String longitude;
    private String mobile;
    private String mobileVerifyStatus;
    private String name;
    private String parkingFacilityStaus;
    private String profileImage;
    /**
     * Rating as text, for example "4.5". It can be shown directly but must be parsed before
     * sorting or comparing, since "10" sorts before "9" as a string.
     */
    private String rating;
    private String role;
    private String status;

    public String getAirConditionsStatus() {
        return airConditionsStatus;
    }

    public void setAirConditionsStatus(String airConditionsStatus) {
        this.airConditionsStatus = airConditionsStatus;
    }

    public void setBannedUsers(String bannedUsers) {
        this.bannedUsers = bannedUsers;
    }

    public String getCardStatus() {
        return cardStatus;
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

    public String getCompanyCategory() {
        return companyCategory;
    }

    public void setCompanyCategory(String companyCategory) {
        this.companyCategory = companyCategory;
    }

    public String getCompanyClose() {
        return companyClose;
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

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileVerifyStatus(String mobileVerifyStatus) {
        this.mobileVerifyStatus = mobileVerifyStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParkingFacilityStaus() {
        return parkingFacilityStaus;
    }

    public void setParkingFacilityStaus(String parkingFacilityStaus) {
        this.parkingFacilityStaus = parkingFacilityStaus;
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
