package in.co.qualezo.android.user.Model.VendorDetails;

/**
 * A slide image of a salon, filled by hand from a {@code getVendorDetails} response ({@code slides[]}).
 */
public class Slide {

    private String slideId;
    private String slideImage;
    private String status;
    private String vendorId;

    public void setSlideId(String slideId) {
        this.slideId = slideId;
    }

    public String getSlideImage() {
        return slideImage;
    }

    public void setSlideImage(String slideImage) {
        this.slideImage = slideImage;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }
}
