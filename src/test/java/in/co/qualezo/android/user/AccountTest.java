/*
 * Drives the account screens under Robolectric against a backend whose tables the tests read
 * directly. It covers signing up with a texted code, logging in and out, the forgotten-password
 * form, choosing a place after refusing location, the profile, and the drawer and bottom menus.
 * Local helpers fill fields, read errors and toasts, and look up customers by mobile. The tests
 * rely on seeded data: a first customer with id 1 and mobile 9876543210, three customers in all,
 * and salon 1 with services.
 */
package in.co.qualezo.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.DexterActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import in.co.qualezo.android.user.ui.activity.AboutActivity;
import in.co.qualezo.android.user.ui.activity.AppointmentActivity;
import in.co.qualezo.android.user.ui.activity.FeedBackActivity;
import in.co.qualezo.android.user.ui.activity.HistoryAppointmentActivity;
import in.co.qualezo.android.user.ui.activity.HomeActivity;
import in.co.qualezo.android.user.ui.activity.MyLocationActivity;
import in.co.qualezo.android.user.ui.activity.NotificationActivity;
import in.co.qualezo.android.user.ui.activity.ProfileActivity;
import in.co.qualezo.android.user.ui.activity.TermConditionActivity;
import in.co.qualezo.android.user.ui.activity.VendorDetailsActivity;
import in.co.qualezo.android.user.ui.dialog.PostSuccessDialog;
import in.co.qualezo.android.user.ui.login.ForgetFragment;
import in.co.qualezo.android.user.ui.login.LoginFragment;
import in.co.qualezo.android.user.ui.login.LoginSignUpActivity;
import in.co.qualezo.android.user.ui.login.OtpVerificationFragment;
import in.co.qualezo.android.user.ui.login.SignUpFragment;
import in.co.qualezo.android.user.utils.db.PrefManager;

/** Signing up, logging in and out, the forgotten password, the location, the profile and the menus. */
public class AccountTest extends SalonTestBase {

    /**
     * Reads what the screens stored through PrefManager, so tests can check the session and the
     * place without opening a screen.
     */
    private final PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());

    private static Intent homeIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
    }

    /** Home with its first salons loaded, and what it started on opening (the permission screen) put aside. */
    private static HomeActivity openHome() {
        // Waiting for the vendor list means home's first load is done before a test clicks
        // anything.
        HomeActivity home = launch(HomeActivity.class, homeIntent());
        idleUntil(() -> count(home.findViewById(R.id.rvHomeVendorList)) > 0);
        // Clears Robolectric's queue of started activities, so later checks see only what a click
        // opens, not the permission screen home launched on opening.
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    private static Fragment shown(FragmentActivity activity) {
        // Returns whichever login screen currently fills login_frame, since each step of the flow
        // replaces the one before.
        return activity.getSupportFragmentManager().findFragmentById(R.id.login_frame);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String error(Activity activity, int id) {
        // Null when the field shows no error.
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static Map<String, String> customer(String mobile) {
        // Returns the first customer row whose mobile matches exactly, or null when there is none.
        // The sign-up test uses the null to prove a wrong code registered nothing.
        for (Map<String, String> c : backend.rows("customers")) {
            if (c.get("mobile").equals(mobile)) {
                return c;
            }
        }
        return null;
    }

    /** The sign-up form filled in and sent; the code screen then asks the sign-in stand-in to text the code. */
    private static LoginSignUpActivity signUp(String mobile) {
        // The form is reached through the landing button, as a person would reach it; the mobile
        // number is the only field the tests vary.
        LoginSignUpActivity login = launch(LoginSignUpActivity.class, new Intent());
        click(login, R.id.btLoginSignUpSignUp);
        idleUntil(() -> shown(login) instanceof SignUpFragment);
        type(login, R.id.etRegistrationName, "Kiran Rao");
        type(login, R.id.etRegistrationEmail, "kiran@example.com");
        type(login, R.id.etRegistrationMobile, mobile);
        type(login, R.id.etRegistrationPassword, "kiran123");
        type(login, R.id.etRegistrationRePassword, "kiran123");
        // Returns right after the submit click, so callers either check the form's own error or
        // wait for the code screen.
        click(login, R.id.btRegistration);
        return login;
    }

    /** The code in the last text the sign-in stand-in sent, read as the person reads the SMS. */
    private static String smsCode(String phone) {
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("PhoneAuthStandIn");
        // Takes the newest message under that tag. Callers first wait for the list to be
        // non-empty, because get on an empty list throws.
        String text = sms.get(sms.size() - 1).msg;
        assertTrue(text, text.startsWith("SMS to " + phone + ": your verification code is "));
        // The code is the last six characters; a message ending in 123456 yields 123456.
        return text.substring(text.length() - 6);
    }

    private static void enterCode(Activity activity, String code) {
        type(activity, R.id.PinViewOtpVerification, code);
        click(activity, R.id.btOtpVerificationSubmit);
    }

    @Test
    public void signUpChecksTheFormAndRegistersWithTheTextedCode() {
        LoginSignUpActivity login = signUp("987654321");
        // Nine digits are refused on the form itself, and the flow does not move on to the code
        // screen.
        assertEquals("Phone number Incorrect ", error(login, R.id.etRegistrationMobile));
        assertTrue(shown(login) instanceof SignUpFragment);

        type(login, R.id.etRegistrationMobile, "9000000001");
        click(login, R.id.btRegistration);
        idleUntil(() -> shown(login) instanceof OtpVerificationFragment);
        idleUntil(() -> !ShadowLog.getLogsForTag("PhoneAuthStandIn").isEmpty());
        // The number the code is texted to carries +91 in front of the ten typed digits.
        String code = smsCode("+919000000001");

        // Picks a six-digit code that is sure to differ from the real one: 111111 only when the
        // real code is 000000.
        enterCode(login, code.equals("000000") ? "111111" : "000000");
        idleUntil(() -> "Incorrect Verification Code ".equals(toast()));
        // A wrong code must not create the customer.
        assertNull(customer("9000000001"));

        enterCode(login, code);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PostSuccessDialog);
        PostSuccessDialog dialog = (PostSuccessDialog) ShadowDialog.getLatestDialog();
        assertEquals("Registration Successfully", text(dialog.getWindow().getDecorView(), R.id.tvPostSuccessDialogTitleMsg));
        Map<String, String> kiran = customer("9000000001");
        // Gender is never typed on the form, yet the stored row must read Male; the password must
        // be stored as typed.
        assertEquals(Arrays.asList("Kiran Rao", "kiran@example.com", "Male", "kiran123"),
                Arrays.asList(kiran.get("name"), kiran.get("email"), kiran.get("gender"), kiran.get("password")));

        // Done leads to the login form.
        assertTrue(dialog.findViewById(R.id.llPostSuccessDialogDone).performClick());
        idleUntil(() -> shown(login) instanceof LoginFragment);
    }

    @Test
    public void signUpWithARegisteredMobileIsReported() {
        // This mobile already belongs to the seeded first customer, so the code step succeeds but
        // the backend refuses the registration.
        LoginSignUpActivity login = signUp("9876543210");
        idleUntil(() -> shown(login) instanceof OtpVerificationFragment);
        idleUntil(() -> !ShadowLog.getLogsForTag("PhoneAuthStandIn").isEmpty());
        enterCode(login, smsCode("+919876543210"));
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PostSuccessDialog);

        PostSuccessDialog dialog = (PostSuccessDialog) ShadowDialog.getLatestDialog();
        assertEquals("Failed Registration", text(dialog.getWindow().getDecorView(), R.id.tvPostSuccessDialogTitleMsg));
        assertEquals("Mobile number already registered", text(dialog.getWindow().getDecorView(), R.id.tvPostSuccessMsg));
        // The table must still hold three rows, so nothing was added.
        assertEquals(3, backend.rows("customers").size());
    }

    @Test
    public void loginStoresTheSessionAndHomeShowsThePerson() {
        // Adding to cart while logged out leads to the login screen.
        Intent salon = new Intent(RuntimeEnvironment.getApplication(), VendorDetailsActivity.class).putExtra("vendor_id", "1");
        // Logged out, pressing the add button on salon 1's first service must start the login flow
        // and leave the cart empty.
        VendorDetailsActivity vendor = launch(VendorDetailsActivity.class, salon);
        RecyclerView services = vendor.findViewById(R.id.rvVendorDetailsService);
        idleUntil(() -> count(services) > 0);
        assertTrue(row(services, 0).findViewById(R.id.btServiceListAdd).performClick());
        assertEquals(LoginSignUpActivity.class.getName(), shadowOf(vendor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(backend.rows("cart").isEmpty());

        // So does "Login" on the last row of the drawer.
        HomeActivity home = openHome();
        // With no session, the drawer's last row reads Login and opens the login flow instead of
        // logging out.
        assertEquals("Login", text(home, R.id.tvHomedraLogout));
        click(home, R.id.llLogout);
        LoginSignUpActivity login = next(home, LoginSignUpActivity.class);
        click(login, R.id.btLoginSignUpLogin);
        idleUntil(() -> shown(login) instanceof LoginFragment);

        type(login, R.id.etLoginMobile, "9876543210");
        type(login, R.id.etLoginPassword, "wrong123");
        click(login, R.id.btLogin);
        idleUntil(() -> "Wrong password".equals(toast()));
        // A refused login must leave the stored id empty.
        assertEquals("", prefs.getID());

        type(login, R.id.etLoginPassword, "asha1234");
        click(login, R.id.btLogin);
        // A successful login finishes the login activity. The stored id and token must then match
        // the first customer's row.
        idleUntil(() -> login.isFinishing());
        assertEquals("1", prefs.getID());
        assertEquals(backend.rows("customers").get(0).get("token"), prefs.getToken());
        // After login, the preferences file must hold no password entry.
        assertFalse("the password was kept", RuntimeEnvironment.getApplication().getSharedPreferences("com.o2o", Context.MODE_PRIVATE).contains("password"));
        // The home screen opened after login must show the person in the drawer, and the last row
        // must now read Logout.
        HomeActivity loggedIn = next(login, HomeActivity.class);
        assertEquals("Asha Verma", text(loggedIn, R.id.tvDrawerUserName));
        assertEquals("asha@example.com", text(loggedIn, R.id.tvDrawerEmail));
        assertEquals("9876543210", text(loggedIn, R.id.tvDrawerPhone));
        assertEquals("Logout", text(loggedIn, R.id.tvHomedraLogout));
    }

    @Test
    public void forgotPasswordShowsTheBackendsAnswer() {
        LoginSignUpActivity login = launch(LoginSignUpActivity.class, new Intent());
        click(login, R.id.btLoginSignUpLogin);
        idleUntil(() -> shown(login) instanceof LoginFragment);
        click(login, R.id.tvLoginForgot);
        idleUntil(() -> shown(login) instanceof ForgetFragment);

        click(login, R.id.btForgetSubmit);
        // An empty email is refused at once with no request, so the toast is checked without
        // waiting.
        assertEquals("Required field(s) empty!", toast());

        type(login, R.id.etForgetEmail, "nobody@example.com");
        click(login, R.id.btForgetSubmit);
        idleUntil(() -> "Email not registered".equals(toast()));
        // An unknown email leaves the typed address in place; a known one clears the field once
        // the reset message shows.
        assertEquals("nobody@example.com", text(login, R.id.etForgetEmail));

        type(login, R.id.etForgetEmail, "asha@example.com");
        click(login, R.id.btForgetSubmit);
        idleUntil(() -> "A password reset link has been sent to asha@example.com".equals(toast()));
        assertEquals("", text(login, R.id.etForgetEmail));
    }

    @Test
    public void logoutEndsTheSessionAndOpensLogin() {
        // Starting from a stored session makes home offer Logout instead of Login.
        storeSession();
        HomeActivity home = openHome();
        assertEquals("Logout", text(home, R.id.tvHomedraLogout));

        click(home, R.id.llLogout);
        idleUntil(() -> home.isFinishing());
        assertEquals("Logout Successfully", toast());
        // Logout must clear the token in the backend row as well as every stored session value.
        assertEquals("", backend.rows("customers").get(0).get("token"));
        assertEquals("", prefs.getID());
        assertEquals("", prefs.getUserName());
        assertEquals("", prefs.getToken());
        next(home, LoginSignUpActivity.class);
    }

    @Test
    public void refusedPermissionAndLocationRowStoreAPlaceAndHomeListsNearbySalons() {
        // Ends a permission request that an earlier test's home screen left open (Dexter allows one at a time).
        Robolectric.buildActivity(DexterActivity.class).create().destroy();
        // Built with a controller so the test can pause and resume home later, making it read the
        // newly stored place.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, homeIntent()).setup();
        HomeActivity home = controller.get();

        // Home asks for the location through the permission screen; the person refuses.
        DexterActivity ask = next(home, DexterActivity.class);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(ask).getLastRequestedPermission().requestedPermissions[0]);
        // Answers the pending request with a refusal, as the person would.
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        idleUntil(() -> "Please allow Location Permission".equals(toast()));
        // After the refusal, home must send the person to the place form.
        MyLocationActivity location = next(home, MyLocationActivity.class);

        type(location, R.id.etMyLocationPlace, "Hilltop");
        type(location, R.id.etMyLocationLatitude, "13.43");
        type(location, R.id.etMyLocationLongitude, "77.73");
        click(location, R.id.btMyLocationSave);
        // Saving stores the place and coordinates as text and closes the form at once.
        assertTrue(location.isFinishing());
        assertEquals(Arrays.asList("Hilltop", "13.43", "77.73"), Arrays.asList(prefs.getLocation1(), prefs.getLatitude(), prefs.getLongitude()));

        // Back on home: the place shows, and only the unisex salon near it is listed, with its package.
        controller.pause().resume();
        assertEquals("Hilltop", text(home, R.id.tvHomeLocation));
        RecyclerView salons = home.findViewById(R.id.rvHomeVendorList);
        idleUntil(() -> count(salons) > 0);
        assertEquals(Collections.singletonList("Hilltop Family Salon"), texts(salons, R.id.tvHomeVendorTitle));
        assertEquals(Collections.singletonList("Hilltop Family Salon"), texts(home.findViewById(R.id.rvFeatureList), R.id.tvFeatureListTitle));
        // The package chips send the place too: Hair Care near it is only Keratin Care of salon 4.
        RecyclerView chips = home.findViewById(R.id.rvPackageNameList);
        // All three chips must load before row 1 can be tapped.
        idleUntil(() -> count(chips) == 3);
        assertTrue(row(chips, 1).findViewById(R.id.tvPackageName).performClick());
        RecyclerView packages = home.findViewById(R.id.rvHomePackage);
        idleUntil(() -> count(packages) > 0);
        assertEquals(Collections.singletonList("Hilltop Family Salon"), texts(packages, R.id.tvPackageName));

        // The location row opens the same screen with the stored place.
        click(home, R.id.savedLocationLl);
        MyLocationActivity again = next(home, MyLocationActivity.class);
        assertEquals("Hilltop", text(again, R.id.etMyLocationPlace));
        assertEquals("13.43", text(again, R.id.etMyLocationLatitude));
    }

    @Test
    public void profileShowsTheStoredPerson() {
        storeSession();
        HomeActivity home = openHome();
        click(home, R.id.btm_profile);
        // With a session, the profile tab opens the profile filled from the stored person,
        // including the gender.
        ProfileActivity profile = next(home, ProfileActivity.class);
        assertEquals("Asha Verma", text(profile, R.id.tvProfileName));
        assertEquals("asha@example.com", text(profile, R.id.tvProfileEmail));
        assertEquals("9876543210", text(profile, R.id.tvProfileMobile));
        assertEquals("Female", text(profile, R.id.tvProfileGender));
    }

    private static String started(Activity activity) {
        // Consumes the next started intent, so each call reports at most one activity. It returns
        // null when nothing has started since the last call.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void menusOpenTheirScreensAndLoggedOutSeesOnlyTermsAndAbout() {
        storeSession();
        HomeActivity home = openHome();
        click(home, R.id.imgHomeMenu);
        RecyclerView drawer = home.findViewById(R.id.rv_navigation);
        // With a session, the drawer lists these seven entries in this order.
        assertEquals(Arrays.asList("User Profile", "My Appointment", "History", "Notifications", "Feedback",
                "Terms & Conditions", "About Us"), texts(drawer, R.id.fet_item));
        List<Class<?>> screens = Arrays.asList(ProfileActivity.class, AppointmentActivity.class, HistoryAppointmentActivity.class,
                NotificationActivity.class, FeedBackActivity.class, TermConditionActivity.class, AboutActivity.class);
        // Rows and screens are matched by position, so reordering either list breaks the check.
        for (int i = 0; i < screens.size(); i++) {
            assertTrue(row(drawer, i).performClick());
            assertEquals(screens.get(i).getName(), started(home));
        }
        click(home, R.id.btm_appointment);
        assertEquals(AppointmentActivity.class.getName(), started(home));
        click(home, R.id.btm_profile);
        assertEquals(ProfileActivity.class.getName(), started(home));
        click(home, R.id.btm_offer);
        // The offer tab starts home again.
        assertEquals(HomeActivity.class.getName(), started(home));

        // Clearing the preferences logs out without any backend call, so the next home screen sees
        // no session.
        prefs.reset();
        HomeActivity loggedOut = openHome();
        RecyclerView shortDrawer = loggedOut.findViewById(R.id.rv_navigation);
        assertEquals(Arrays.asList("Terms & Conditions", "About Us"), texts(shortDrawer, R.id.fet_item));
        assertEquals("Login", text(loggedOut, R.id.tvHomedraLogout));
        click(loggedOut, R.id.btm_appointment);
        click(loggedOut, R.id.btm_profile);
        // One null check covers both taps: openHome cleared the queue, so neither tab may have
        // started anything.
        assertNull(started(loggedOut));
    }
}
