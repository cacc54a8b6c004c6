/*
 * Builds the server address and each endpoint and upload folder URL by plain string concatenation
 * on SERVER_URL. API endpoints are SERVER_URL + "api/" + path; for example, LOGIN is SERVER_URL +
 * "api/login". Image URLs are SERVER_URL + "uploads/<folder>/", and the caller appends a file
 * name. All values are computed once, when the class initializes, so the server.url property must
 * be set before the class is first used. Any replacement base must end with "/" because no
 * separator is added.
 */
package in.co.qualezo.android.user.network.Utils;

public class Constants {

    /**
     * The server's one base address. The JVM system property server.url replaces it, so a run or
     * a test can point the app at another server; without it this address stays.
     */
    private static final String SERVER_URL = System.getProperty("server.url", "https://www.beauty-booking.example/admin/");
    /**
     * Every API endpoint below is built on this prefix, so changing it moves all calls at once.
     */
    private static final String COMMON_URL = SERVER_URL + "api/";
    /**
     * Each path string is sent exactly as written, with its case and spelling, and must match the
     * server's route.
     */
    public static final String LOGIN = COMMON_URL + "login";
    public static final String Register = COMMON_URL + "register1";
    public static final String LOGOUT = COMMON_URL + "logout";
    public static final String FORGOT_PASSWORD = COMMON_URL + "forgot";
    public static final String ChangePassword = COMMON_URL + "changePassword";

    /**
     * The trailing slash lets a caller append a file name directly, e.g. COMMON_URL_IMAGE_PROFILE
     * + name.
     */
    public static final String COMMON_URL_IMAGE_PROFILE = SERVER_URL + "uploads/profile/";
    public static final String COMMON_URL_IMAGE_PACKAGES = SERVER_URL + "uploads/packages/";
    public static final String COMMON_URL_IMAGE_SLIDER = SERVER_URL + "uploads/slide/";
    public static final String COMMON_URL_IMAGE_SERVICE = SERVER_URL + "uploads/services/";
    public static final String COMMON_URL_IMAGE_STYLISH = SERVER_URL + "uploads/stylish/";
    public static final String COMMON_URL_IMAGE_INTERIOR = SERVER_URL + "uploads/interior/";
    public static final String COMMON_URL_IMAGE_PORTFOLIO = SERVER_URL + "uploads/portfolio/";

    /**
     * The upload endpoint sits under the api/ prefix, unlike the uploads/ image folders above.
     */
    public static final String UPLOAD_PROFILE = COMMON_URL + "updateProfilePicture";

    public static final String MyCart = COMMON_URL + "myCart";
    public static final String PAYMENT_STATUS = COMMON_URL + "paymentstatus";
    public static final String ReadNotification = COMMON_URL + "readNotification";
    public static final String Notifications = COMMON_URL + "notifications";

    public static final String GetBookings = COMMON_URL + "getAllBookings";
    public static final String UpdateStatus = COMMON_URL + "updateStatus";
    public static final String GetAllVendors = COMMON_URL + "getAllVendors";
    public static final String GetCustomerAllBookings = COMMON_URL + "getCustomerAllBookings";
    public static final String GetAllReviews = COMMON_URL + "getAllReviews";
    public static final String SendFeedback = COMMON_URL + "sendFeedback";
    public static final String SendReview = COMMON_URL + "SendReview";

    public static final String OTP = COMMON_URL + "veryfyOtp";
    public static final String NOTIFICATION = COMMON_URL + "notification";
    public static final String GetCustomerBookingDetails = COMMON_URL + "getCustomerBookingDetails";
    public static final String AddToCart = COMMON_URL + "addToCart";
    public static final String DeleteCartItem = COMMON_URL + "deleteCartItem";
    public static final String PAYMENT = COMMON_URL + "payment";

    public static final String GetPackage = COMMON_URL + "getPackage";
    public static final String GetService = COMMON_URL + "getService";
    public static final String GetVendorDetails = COMMON_URL + "getVendorDetails";
    public static final String Search = COMMON_URL + "search";
    public static final String SuggestionSearch = COMMON_URL + "suggestion_search";
    public static final String Booking = COMMON_URL + "booking";
    public static final String GetPackageCategory = COMMON_URL + "getPackageCategory";

    public static final String GetDateSlot = COMMON_URL + "getDateSlot";

    public static final String DeletePackage = COMMON_URL + "deletePackage";
    public static final String DeleteService = COMMON_URL + "deleteService";
}
