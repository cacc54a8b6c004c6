package in.co.qualezo.android.user.Model.HomeModelClass;

/**
 * Empty placeholder for a featured-salon slide on the home screen. HomeActivity creates one
 * before each {@code getAllVendors} load, but no response fills it.
 */
public class Slide_ {
}
