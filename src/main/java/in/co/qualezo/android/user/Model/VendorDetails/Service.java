/*
 * Holds one salon service as plain strings. The code that reads the JSON response sets each value,
 * and screens read them back through the getters. Nothing is parsed, checked or defaulted here, so
 * a field stays null until its setter is called and otherwise holds exactly the text passed in.
 */
package in.co.qualezo.android.user.Model.VendorDetails;

/**
 * A service of a salon, filled by hand from a {@code getVendorDetails} ({@code services[]}) or
 * {@code getService} response ({@code data[]}).
 */
public class Service {

    private String category;
    private String description;
    private String latitude;
    private String longitude;
    /**
     * Kept as text. Any sum or comparison of prices has to parse it first and handle a null or
     * non-numeric value itself.
     */
    private String price;
    private String serviceId;
    private String serviceImage;
    private String serviceName;
    /**
     * Kept as the server's text with no unit or format enforced here, so a caller that needs a
     * duration must parse it.
     */
    private String serviceTime;
    private String status;
    /**
     * Returned unchanged by getUserId. Nothing here ties it to the stored customer or to the
     * salon.
     */
    private String userId;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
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
