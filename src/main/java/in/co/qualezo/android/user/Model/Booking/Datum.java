/*
 * Holds one booking row as strings. Every field starts null and is set on its own through a setter
 * that stores its argument unchanged, so an empty value stays "" and nothing is converted or
 * checked. Because BookingDetails.Datum extends this class, adding, renaming or removing a member
 * here changes detail rows too. Only fields with getters can be read from outside, since every
 * field is private.
 */
package in.co.qualezo.android.user.Model.Booking;

/**
 * One booking of the customer, filled by hand from a {@code getCustomerAllBookings} response
 * ({@code data[]}) for the appointment and history lists. Booking detail rows share its fields.
 */
public class Datum {

    /**
     * Fields such as this one have only a setter, so their values cannot be read back outside this
     * class; adding a getter is the only way to expose them.
     */
    private String airConditionsStatus;
    /**
     * bookingId and id are separate fields with separate setters; neither is derived from the
     * other.
     */
    private String bookingId;
    private String cardStatus;
    private String companyAddress;
    private String companyCategory;
    private String companyClose;
    private String companyName;
    private String companyStatus;
    private String companyTime;
    private String customerId;
    /**
     * Date and time stay raw text. Comparing or sorting them needs parsing first, because string
     * order need not match time order: "9:00" sorts after "10:00".
     */
    private String date;
    private String email;
    private String featureSalon;
    private String gender;
    private String id;
    /**
     * Coordinates are strings. Using them needs Double.parseDouble, which turns "12.97" into 12.97
     * but throws NumberFormatException on "" and NullPointerException on null.
     */
    private String latitude;
    private String longitude;
    private String mobile;
    private String name;
    private String numberOfBooking;
    private String packageId;
    private String parkingFacilityStaus;
    private String profileImage;
    /**
     * Rating is kept as text such as "4.5"; nothing rounds it or bounds its range.
     */
    private String rating;
    private String role;
    private String serviceId;
    private String slotId;
    /**
     * status, type and work_status are independent strings; setting one leaves the others
     * unchanged.
     */
    private String status;
    private String time;
    /**
     * toTime is stored apart from time, and nothing checks that it falls after time.
     */
    private String toTime;
    private String type;
    private String userId;
    /**
     * The accessors getWork_status and setWork_status follow this field name, so a rename must
     * update the field, both accessors and their callers together.
     */
    private String work_status;

    public void setAirConditionsStatus(String airConditionsStatus) {
        this.airConditionsStatus = airConditionsStatus;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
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

    public void setCompanyTime(String companyTime) {
        this.companyTime = companyTime;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFeatureSalon(String featureSalon) {
        this.featureSalon = featureSalon;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberOfBooking(String numberOfBooking) {
        this.numberOfBooking = numberOfBooking;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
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

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public String getType() {
        return type;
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

    public String getWork_status() {
        return work_status;
    }

    public void setWork_status(String work_status) {
        this.work_status = work_status;
    }
}
