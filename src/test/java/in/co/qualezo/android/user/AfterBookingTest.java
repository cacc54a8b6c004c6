/*
 * Drives the customer screens reached after a booking under Robolectric, checking both what the
 * lists and dialogs show and what the shared backend tables hold afterwards. Each test seeds rows
 * through addRow or addBooking, starts from HomeActivity, moves on by bottom bar, drawer or icon,
 * and waits with idleUntil for the asynchronous replies before asserting. rate is the shared end
 * of both rating flows: it needs a DialogRating already open, submits it and returns the review
 * row the submission appended. Most tests call storeSession before launching anything. The push
 * test builds the messaging service on its own and inspects the notifications it posts.
 */
package in.co.qualezo.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.co.qualezo.android.user.Firebase.MyFirebaseMessagingService;
import in.co.qualezo.android.user.ui.activity.AboutActivity;
import in.co.qualezo.android.user.ui.activity.AppointmentActivity;
import in.co.qualezo.android.user.ui.activity.FeedBackActivity;
import in.co.qualezo.android.user.ui.activity.GetBookingDetailsActivity;
import in.co.qualezo.android.user.ui.activity.HistoryAppointmentActivity;
import in.co.qualezo.android.user.ui.activity.HomeActivity;
import in.co.qualezo.android.user.ui.activity.NotificationActivity;
import in.co.qualezo.android.user.ui.activity.NotificationDialog;
import in.co.qualezo.android.user.ui.activity.TermConditionActivity;
import in.co.qualezo.android.user.ui.dialog.SendFeedBackDialog;
import in.co.qualezo.android.user.ui.fragments_dialogs.DialogRating;

/** What a customer does after booking, and the push message. */
public class AfterBookingTest extends SalonTestBase {

    /**
     * Every flow here starts from an explicitly launched HomeActivity rather than the launcher
     * intent.
     */
    private static HomeActivity home() {
        return launch(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /** Opens home, taps the drawer entry with that name and launches the screen it starts. */
    private static <T extends Activity> T fromDrawer(int name, Class<T> type) {
        HomeActivity home = home();
        RecyclerView menu = home.findViewById(R.id.rv_navigation);
        // The drawer row is found by matching its rendered label against the string resource, so
        // the test follows the label and not a fixed position in the drawer.
        assertTrue(row(menu, texts(menu, R.id.fet_item).indexOf(home.getString(name))).performClick());
        return next(home, type);
    }

    /**
     * Varargs are read in pairs as column then value. An odd count throws
     * ArrayIndexOutOfBoundsException on the unpaired last column. LinkedHashMap keeps the columns
     * in the order given.
     */
    private static void addRow(String table, String... columnsAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            row.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        backend.rows(table).add(row);
    }

    /**
     * Day-month-year with two-digit day and month, the same text the appointment rows are compared
     * against.
     */
    private static String day(LocalDate date) {
        return date.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    /** A booking of the seeded customer (Asha) with one service, as the booking endpoint would store it. */
    private static void addBooking(String id, String salon, String date, String hour, String minute, String status, String item) {
        // Only status "2" gets work_status "1". customer_id is fixed at "1". The minute goes into
        // to_time, and the list joins it with the hour, so "14" and "30" show as "14:30 PM".
        addRow("bookings", "id", id, "customer_id", "1", "vendor_id", salon, "date", date, "time", hour, "to_time", minute,
                "status", status, "work_status", status.equals("2") ? "1" : "0", "slot_id", "0", "cancelled_by", "");
        // The single item's id is the booking id with "0" appended, so booking "3" gets item "30".
        addRow("booking_items", "id", id + "0", "booking_id", id, "type", "service", "service_id", "1", "package_id", "0",
                "name", item, "price", "300", "members", "1");
    }

    /** Fills the open rating dialog and sends it; returns the review the backend stored. */
    private static Map<String, String> rate(float stars, String review) {
        // The dialog is whichever one Robolectric recorded last, so rate must run straight after
        // the tap that opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogRating && dialog.isShowing());
        // The table size before sending is the index the new review will take if the backend
        // appends it.
        int before = backend.rows("reviews").size();
        ((RatingBar) dialog.findViewById(R.id.rbDialogRating)).setRating(stars);
        ((EditText) dialog.findViewById(R.id.etDialogReview)).setText(review);
        assertTrue(dialog.findViewById(R.id.btDialogRating).performClick());
        // The dialog closing is the sign that the submit request has been answered.
        idleUntil(() -> !dialog.isShowing());
        assertEquals("Thank you for your review", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, backend.rows("reviews").size());
        // With one review added, the row at the old size is the one this submission stored.
        return backend.rows("reviews").get(before);
    }

    @Test
    public void appointmentsListCancelOpenAndRate() {
        storeSession();
        // Leaving the screen before its (empty) reply arrives is safe; holding the backend delays the reply.
        synchronized (backend) {
            // The whole lifecycle runs while the backend is locked, so the screen is destroyed
            // before its request can be answered.
            Robolectric.buildActivity(AppointmentActivity.class).setup().pause().stop().destroy();
        }
        // Once the lock is released, the looper runs until the latest dialog is no longer showing,
        // which lets the delayed reply be handled before the next screen starts.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A booked appointment in three days, and one of today that the salon has completed.
        String later = day(LocalDate.now().plusDays(3));
        String today = day(LocalDate.now());
        // Booking "2" at salon 1 is still booked (status "1"), while booking "3" at salon 3 has
        // status "2", which the details screen later shows as Completed.
        addBooking("2", "1", later, "14", "30", "1", "Haircut");
        addBooking("3", "3", today, "11", "00", "2", "Facial");
        HomeActivity home = home();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.btm_appointment);
        AppointmentActivity appointments = next(home, AppointmentActivity.class);
        // The list is looked up again on each check and must settle at exactly the two seeded
        // bookings.
        idleUntil(() -> count(appointments.findViewById(R.id.rvAppointment)) == 2);

        RecyclerView list = appointments.findViewById(R.id.rvAppointment);
        assertEquals(Arrays.asList("Sharp Cuts Men's Salon", "Style Studio Unisex"), texts(list, R.id.tvAppointmentListVendorName));
        assertEquals(Arrays.asList("14 Koramangala 5th Block, Bengaluru", "5 MG Road, Bengaluru"), texts(list, R.id.tvAppointmentListAddress));
        assertEquals(Arrays.asList(later, today), texts(list, R.id.tvAppointmentDate));
        assertEquals(Arrays.asList("14:30 PM", "11:00 AM"), texts(list, R.id.tvAppointmentListTime));
        // The completed booking's row, whose cancel is hidden, shows it again for the booked one when reused.
        assertEquals(View.VISIBLE, reuse(list, 1, 0).itemView.findViewById(R.id.tvAppointmentListCancel).getVisibility());

        // Cancel asks first; only Yes changes the backend, and the list reloads showing "Cancelled".
        assertTrue(row(list, 0).findViewById(R.id.tvAppointmentListCancel).performClick());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Index 1 is booking "2". It keeps status "1" while the question is open, which shows that
        // opening the dialog alone changes nothing.
        assertEquals("1", backend.rows("bookings").get(1).get("status"));
        assertTrue(ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        // Status "3" is what the history screen shows as "Cancelled".
        idleUntil(() -> "3".equals(backend.rows("bookings").get(1).get("status")));
        // Both the backend change and the reloaded list are awaited, because the toast is only
        // checked after the reload.
        idleUntil(() -> {
            RecyclerView reloaded = appointments.findViewById(R.id.rvAppointment);
            return count(reloaded) == 2 && text(row(reloaded, 0), R.id.tvAppointmentListCancel).equals("Cancelled");
        });
        assertEquals("Booking Cancelled", ShadowToast.getTextOfLatestToast());

        // The completed booking of today opens with its items, and its salon can be rated.
        RecyclerView reloaded = appointments.findViewById(R.id.rvAppointment);
        // Row 1 is today's completed booking of salon 3; the cancelled one stays at row 0.
        assertTrue(row(reloaded, 1).performClick());
        GetBookingDetailsActivity details = next(appointments, GetBookingDetailsActivity.class);
        RecyclerView items = details.findViewById(R.id.rvAppointmentDetails);
        idleUntil(() -> count(items) == 1);
        assertEquals("Booking Id : 3", text(details, R.id.tvGetBookingId));
        assertEquals("Service: Facial", text(row(items, 0), R.id.tvAppointmentDetailsPackageType));
        assertEquals("Completed", text(row(items, 0), R.id.tvAppointmentDetailsStatus));
        assertTrue(row(items, 0).findViewById(R.id.tvAppointmentRating).performClick());
        Map<String, String> review = rate(4, "Relaxing facial");
        // The review carries the booking's salon "3", customer "1", and the four stars as the
        // float text "4.0".
        assertEquals(Arrays.asList("3", "1", "4.0", "Relaxing facial"),
                Arrays.asList(review.get("vendor_id"), review.get("customer_id"), review.get("rating"), review.get("message")));
    }

    @Test
    public void historyListsPastBookingsWithStatusAndRatesACompletedOne() {
        storeSession();
        // This status "3" booking shows as "Cancelled" with no rating control. The completed row
        // of salon 3 comes from the backend's own seeded data.
        addBooking("2", "1", "10-02-2024", "10", "15", "3", "Haircut");
        HistoryAppointmentActivity history = fromDrawer(R.string.history, HistoryAppointmentActivity.class);
        RecyclerView list = history.findViewById(R.id.rvHistoryAppointment);
        idleUntil(() -> count(list) == 2);

        // The newer booking is listed first.
        assertEquals(Arrays.asList("10-02-2024", "15-01-2024"), texts(list, R.id.tvAppointmentDate));
        assertEquals(Arrays.asList("Sharp Cuts Men's Salon", "Style Studio Unisex"), texts(list, R.id.tvHistoryVendorName));
        assertEquals(Arrays.asList("Cancelled", "Completed"), texts(list, R.id.tvHistoryAppointmentStatus));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tvHistoryAppointmentRating).getVisibility());
        assertTrue(row(list, 1).findViewById(R.id.tvHistoryAppointmentRating).performClick());
        Map<String, String> review = rate(5, "Great colour");
        // Five stars are stored as "5.0" against salon "3", the completed booking's salon.
        assertEquals(Arrays.asList("3", "5.0", "Great colour"), Arrays.asList(review.get("vendor_id"), review.get("rating"), review.get("message")));
    }

    @Test
    public void notificationTapMarksItReadAndOpensIt() {
        storeSession();
        HomeActivity home = home();
        click(home, R.id.imgHomeNotification);
        NotificationActivity notifications = next(home, NotificationActivity.class);
        RecyclerView list = notifications.findViewById(R.id.rvNotification);
        idleUntil(() -> count(list) == 2);

        assertEquals(Arrays.asList("New Packages", "Booking Completed"), texts(list, R.id.tvNotificationListTitle));
        // Read rows use this grey for their title, and unread rows use any other colour.
        int grey = notifications.getResources().getColor(R.color.colordarkgrey);
        TextView unread = row(list, 0).findViewById(R.id.tvNotificationListTitle);
        assertFalse(grey == unread.getCurrentTextColor());
        assertEquals(grey, ((TextView) row(list, 1).findViewById(R.id.tvNotificationListTitle)).getCurrentTextColor());
        // The read row, reused for the unread one, is not grey.
        assertFalse(grey == ((TextView) reuse(list, 1, 0).itemView.findViewById(R.id.tvNotificationListTitle)).getCurrentTextColor());

        // Tapping the unread first row both marks it read in the backend and opens its dialog.
        assertTrue(row(list, 0).performClick());
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof NotificationDialog);
        // The first row shown corresponds to index 1 of the notifications table, whose status
        // becomes "1" after the tap.
        assertEquals("1", backend.rows("notifications").get(1).get("status"));
        // The TextView captured before the tap is checked again, so the row is recoloured in place
        // without the list being re-read.
        assertEquals(grey, unread.getCurrentTextColor());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("01-03-2024", ((TextView) dialog.findViewById(R.id.tvNotificationDialogDate)).getText().toString());
        assertEquals("New Packages", ((TextView) dialog.findViewById(R.id.tvNotificationDialogTitle)).getText().toString());
        assertEquals("Hair care packages are now available near you.",
                ((TextView) dialog.findViewById(R.id.tvNotificationDialogText)).getText().toString());
    }

    @Test
    public void feedbackIsSentAndEmptyFieldsAreRefused() {
        storeSession();
        FeedBackActivity feedback = fromDrawer(R.string.feedback, FeedBackActivity.class);
        EditText subject = feedback.findViewById(R.id.etFeedbackSubject);
        EditText description = feedback.findViewById(R.id.etFeedbackDescription);

        // Only the subject is filled, so sending is refused and no feedback row is written.
        subject.setText("Booking time");
        click(feedback, R.id.btFeedbackSend);
        assertEquals("Required field(s) empty!", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.rows("feedback").isEmpty());

        description.setText("Please allow bookings in 15 minute steps.");
        click(feedback, R.id.btFeedbackSend);
        // The thank-you dialog appearing is the sign the send request finished.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SendFeedBackDialog);
        // user_id and name are not typed on this screen; they match the customer stored by
        // storeSession.
        Map<String, String> sent = backend.rows("feedback").get(0);
        assertEquals(Arrays.asList("1", "Asha Verma", "Booking time", "Please allow bookings in 15 minute steps."),
                Arrays.asList(sent.get("user_id"), sent.get("name"), sent.get("subject"), sent.get("message")));
        // Both fields are cleared once the feedback is sent.
        assertEquals("", subject.getText().toString());
        assertEquals("", description.getText().toString());
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void termsAndAboutOpenFromTheDrawerWithTheirText() {
        // These two screens are opened without storeSession.
        TermConditionActivity terms = fromDrawer(R.string.term_and_conditions, TermConditionActivity.class);
        assertEquals("Terms & Conditions", text(terms, R.id.tvToolbarCommonTitle));
        assertTrue(text(terms, R.id.tvTermCondition).startsWith("By booking through this app you agree to these terms."));

        AboutActivity about = fromDrawer(R.string.about_us, AboutActivity.class);
        assertEquals("About Us", text(about, R.id.tvToolbarCommonTitle));
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case, so
        // exactly one view in the window shows the about text.
        about.getWindow().getDecorView().findViewsWithText(found, about.getString(R.string.about_text), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void pushMessagePostsANotificationThatOpensAppointments() {
        // The service is created directly, without any binding, and its callback is called by
        // hand.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle bundle = new Bundle();
        bundle.putString("text", "Your booking at Style Studio Unisex is confirmed");
        // The Bundle becomes the message's data, and the service turns its "text" entry into the
        // notification title.
        service.onMessageReceived(new RemoteMessage(bundle));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<android.app.Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Your booking at Style Studio Unisex is confirmed", posted.get(0).extras.getString(android.app.Notification.EXTRA_TITLE));
        // The notification's content PendingIntent is unwrapped to the Intent it will start.
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(AppointmentActivity.class.getName(), opens.getComponent().getClassName());

        // A message with no "text" still posts its notification, untitled.
        Bundle untitled = new Bundle();
        untitled.putString("type", "booking");
        service.onMessageReceived(new RemoteMessage(untitled));
        // Element 0 is read again after the second post, and the test expects it to be the
        // untitled notification of the "type"-only message.
        assertEquals(null, shadowOf(manager).getAllNotifications().get(0).extras.getString(android.app.Notification.EXTRA_TITLE));
    }
}
