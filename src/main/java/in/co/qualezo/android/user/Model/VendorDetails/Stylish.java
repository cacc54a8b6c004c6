package in.co.qualezo.android.user.Model.VendorDetails;

/**
 * A stylist photo of a salon, filled by hand from a {@code getVendorDetails} response ({@code stylish[]}).
 */
public class Stylish {

    private String id;
    private String image;
    private String status;
    private String vendorId;

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }
}
