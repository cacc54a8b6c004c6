/*
 * Drives the salon details screen, the cart screen and the booking flow under Robolectric, and
 * checks each tap against the rows the backend keeps in its cart, bookings and booking_items
 * tables. Each test seeds state with storeSession and putInCart, opens screens through launch,
 * next and click, and waits with idleUntil for network replies before asserting on view texts and
 * table rows. press and pickDate reproduce a row tap and a calendar pick, and cart flattens the
 * cart table into short strings so whole lists can be compared. The base class resets the backend
 * before each test, so seeded rows never carry over.
 */
package in.co.qualezo.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.NetworkDispatcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import in.co.qualezo.android.user.ui.activity.MyCartActivity;
import in.co.qualezo.android.user.ui.activity.VendorDetailsActivity;
import in.co.qualezo.android.user.ui.booknow.BookingActivity;
import in.co.qualezo.android.user.ui.booknow.SelectDateFragment;
import in.co.qualezo.android.user.ui.booknow.YourDetailsFragment;
import in.co.qualezo.android.user.ui.login.LoginSignUpActivity;

/** A salon's Add / + / -, the cart, and booking a date and time from it. */
public class CartBookingTest extends SalonTestBase {

    /** Add, + and - on a service and a package change the backend's cart; logged out, Add asks for login. */
    @Test
    public void addPlusAndMinusChangeTheCart() {
        VendorDetailsActivity salon = openSalon();
        click(salon, R.id.tvVendorDetailsMenu);
        RecyclerView services = salon.findViewById(R.id.rvVendorDetailsService);
        // The list fills only after the menu reply, so the wait needs both visibility and all four
        // rows; asserting earlier would see an empty adapter.
        idleUntil(() -> services.getVisibility() == View.VISIBLE && count(services) == 4);
        View haircut = row(services, 0);
        assertEquals("Men's Haircut", text(haircut, R.id.tvServiceListTitle));

        // No session is stored yet, so Add opens the login screen instead of calling the backend,
        // and the cart table stays empty.
        press(haircut, R.id.btServiceListAdd);
        assertEquals(LoginSignUpActivity.class.getName(), shadowOf(salon).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Collections.emptyList(), cart());

        // The second Add needs the session and the matching token on the customer row that
        // storeSession writes.
        storeSession();
        press(haircut, R.id.btServiceListAdd);
        idleUntil(() -> text(haircut, R.id.tvServiceListQuantity).equals("1"));
        // cart() renders each row as "type id xmembers", so the haircut is service 7 with one
        // member.
        assertEquals(Arrays.asList("service 7 x1"), cart());
        // The name filter puts Women's Haircut on the haircut's row, with its own 0 and Add.
        EditText name = salon.findViewById(R.id.etVendorMenuSearch);
        name.setText("women");
        assertEquals(Arrays.asList("0"), texts(services, R.id.tvServiceListQuantity));
        assertEquals(View.VISIBLE, row(services, 0).findViewById(R.id.btServiceListAdd).getVisibility());
        // Clearing the filter brings back all four rows with the haircut's 1, so the quantity
        // follows the item rather than the row position.
        name.setText("");
        assertEquals(Arrays.asList("1", "0", "0", "0"), texts(services, R.id.tvServiceListQuantity));
        // Each + and - waits on the displayed quantity, which changes only after the backend
        // replies.
        press(haircut, R.id.tvServiceListPlus);
        idleUntil(() -> text(haircut, R.id.tvServiceListQuantity).equals("2"));
        assertEquals(Arrays.asList("service 7 x2"), cart());
        press(haircut, R.id.tvServiceListMinus);
        idleUntil(() -> text(haircut, R.id.tvServiceListQuantity).equals("1"));
        press(haircut, R.id.tvServiceListMinus);
        // Minus from 1 removes the cart row instead of storing zero members, and the row falls
        // back to its Add button.
        idleUntil(() -> text(haircut, R.id.tvServiceListQuantity).equals("0"));
        assertEquals(Collections.emptyList(), cart());
        assertEquals(View.VISIBLE, haircut.findViewById(R.id.btServiceListAdd).getVisibility());

        click(salon, R.id.tvVendorDetailsPackage);
        RecyclerView packages = salon.findViewById(R.id.rvVendorPackage);
        idleUntil(() -> packages.getVisibility() == View.VISIBLE && count(packages) == 2);
        View groom = row(packages, 0);
        assertEquals("Groom Ready", text(groom, R.id.tvPackageListTitle));
        // Groom Ready is package 2 of this salon; Add then + gives two members on one cart row.
        press(groom, R.id.tvPackageListAdd);
        idleUntil(() -> text(groom, R.id.tvPackageListQuantity).equals("1"));
        press(groom, R.id.tvPackageListPlus);
        idleUntil(() -> text(groom, R.id.tvPackageListQuantity).equals("2"));
        assertEquals(Arrays.asList("package 2 x2"), cart());
        press(groom, R.id.tvPackageListMinus);
        idleUntil(() -> text(groom, R.id.tvPackageListQuantity).equals("1"));
        assertEquals(Arrays.asList("package 2 x1"), cart());

        // After a failed Add the stepper shows 0, and its + still adds.
        press(groom, R.id.tvPackageListMinus);
        // Waiting for the empty table matters because failAdd must start from quantity 0.
        idleUntil(() -> cart().isEmpty());
        failAdd(haircut, R.id.btServiceListAdd);
        failAdd(groom, R.id.tvPackageListAdd);
        press(haircut, R.id.tvServiceListPlus);
        idleUntil(() -> text(haircut, R.id.tvServiceListQuantity).equals("1"));
        press(groom, R.id.tvPackageListPlus);
        idleUntil(() -> text(groom, R.id.tvPackageListQuantity).equals("1"));
        // Rows come back in the order they were added: the service, then the package.
        assertEquals(Arrays.asList("service 7 x1", "package 2 x1"), cart());
    }

    /** Taps Add while the cart endpoint fails, waits for the failure, then mends the backend. */
    private static void failAdd(View row, int add) {
        // The addToCart endpoint answers 500 only until the reset below.
        backend.breakEndpoint("addToCart", 500);
        press(row, add);
        // The failed Add's dialog closing marks the error as handled, so the endpoint is mended
        // only after the failure has been seen.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        backend.reset();
        // The session is stored again after the reset so the customer row carries the token for
        // the presses that follow.
        storeSession();
    }

    /** The cart lists services and packages with quantities and total; + / - / remove change them. */
    @Test
    public void cartShowsItemsAndTotalAndChangesThem() {
        storeSession();
        // Seeded before the cart opens, so its first load sees two of service 7, one of service 9
        // and one of package 3.
        putInCart("service", "7", "2");
        putInCart("service", "9", "1");
        putInCart("package", "3", "1");
        MyCartActivity cart = openCart();
        // Volley dispatcher threads counted once the cart has loaded, as the baseline for the
        // check at the end.
        long threads = dispatchers();

        assertEquals(Arrays.asList("Men's Haircut", "Hair Colour"), texts(services(cart), R.id.tvServiceListTitle));
        assertEquals(Arrays.asList("2", "1"), texts(services(cart), R.id.tvServiceListQuantity));
        // Prices are line totals: 700 for two haircuts (350 each), 1200 for one hair colour.
        assertEquals(Arrays.asList("700", "1200"), texts(services(cart), R.id.tvServiceListPrice));
        assertEquals(Arrays.asList("Hair Spa Deluxe"), texts(packages(cart), R.id.tvPackageListTitle));
        assertEquals(Arrays.asList("1"), texts(packages(cart), R.id.tvPackageListQuantity));
        // 3399 = 700 + 1200 + 1499 for one Hair Spa Deluxe.
        assertEquals("3399", text(cart, R.id.totalprice));

        press(row(packages(cart), 0), R.id.tvPackageListPlus);
        // A second package adds 1499: 3399 + 1499 = 4898.
        idleUntil(() -> text(cart, R.id.totalprice).equals("4898"));
        assertEquals(Arrays.asList("2"), texts(packages(cart), R.id.tvPackageListQuantity));
        press(row(services(cart), 0), R.id.tvServiceListMinus);
        // One haircut fewer subtracts 350: 4898 - 350 = 4548.
        idleUntil(() -> text(cart, R.id.totalprice).equals("4548"));
        assertEquals(Arrays.asList("1", "1"), texts(services(cart), R.id.tvServiceListQuantity));
        press(row(services(cart), 0), R.id.tvServiceListMinus);
        // Removing the last haircut: 4548 - 350 = 4198, and its row leaves the list.
        idleUntil(() -> text(cart, R.id.totalprice).equals("4198"));
        assertEquals(Arrays.asList("Hair Colour"), texts(services(cart), R.id.tvServiceListTitle));
        press(row(packages(cart), 0), R.id.imgPackageListClose);
        // The close icon drops the package row with both members: 4198 - 2 x 1499 = 1200.
        idleUntil(() -> text(cart, R.id.totalprice).equals("1200"));
        assertEquals(0, count(packages(cart)));
        assertEquals(Arrays.asList("service 9 x1"), cart());

        press(row(services(cart), 0), R.id.imgServiceListClose);
        // Both the toast and the empty list are waited on, since the list updates after the reply.
        idleUntil(() -> "Item removed from cart".equals(ShadowToast.getTextOfLatestToast()) && count(services(cart)) == 0);
        assertEquals(Collections.emptyList(), cart());
        // Checkout on an empty cart only shows a toast and starts no activity.
        click(cart, R.id.btCartCheckOut);
        assertEquals("Cart Is Empty", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());
        // The count must match the baseline, so the changes above leave no extra network threads
        // running.
        assertEquals("each change started a request queue of its own", threads, dispatchers());
    }

    /** After a change in the cart, checkout books the salon's hours, the person's details and the cart's items. */
    @Test
    public void checkoutBooksDateAndTimeWithTheCartItems() {
        storeSession();
        // Service 10 is the Facial at 800, package 2 the Groom Ready at 2999.
        putInCart("service", "10", "1");
        putInCart("package", "2", "1");
        MyCartActivity cart = openCart();
        press(row(services(cart), 0), R.id.tvServiceListPlus);
        // The + makes two facials: 2 x 800 + 2999 = 4599.
        idleUntil(() -> text(cart, R.id.totalprice).equals("4599"));

        click(cart, R.id.btCartCheckOut);
        BookingActivity booking = next(cart, BookingActivity.class);
        View hours = booking.findViewById(R.id.lltimeLayout);
        // The booking screen loads the hours for its default date first; only then is a new date
        // picked.
        idleUntil(() -> hours.getVisibility() == View.VISIBLE);
        LocalDate day = LocalDate.now().plusDays(3);
        // Picking a date sends a new slot request, so the hours are waited on again.
        pickDate(booking, day);
        idleUntil(() -> hours.getVisibility() == View.VISIBLE);
        List<String> expected = new ArrayList<>();
        // The hour spinner must list 10 through 20 inclusive, eleven entries.
        for (int hour = 10; hour <= 20; hour++) {
            expected.add(String.valueOf(hour));
        }
        Spinner hour = booking.findViewById(R.id.sptime);
        Spinner minute = booking.findViewById(R.id.sptimeMinute);
        assertEquals(expected, items(hour));
        assertEquals(60, minute.getAdapter().getCount());
        // Index 4 of 10..20 is 14 and minute index 30 is 30, which the sheet shows as "14:30".
        hour.setSelection(4);
        minute.setSelection(30);
        click(booking, R.id.btSelectDatePreceed);

        // Proceed swaps the date fragment for the details fragment inside frame_booking.
        idleUntil(() -> booking.getSupportFragmentManager().findFragmentById(R.id.frame_booking) instanceof YourDetailsFragment);
        // The form is prefilled from the session that storeSession saved.
        assertEquals("Asha Verma", text(booking, R.id.etYourDetailsBookingName));
        assertEquals("asha@example.com", text(booking, R.id.etYourDetailsBookingEmail));
        assertEquals("9876543210", text(booking, R.id.etYourDetailsBookingPhone));
        click(booking, R.id.btYourDetailSubmit);
        // Submit opens a bottom sheet; its views are read through the dialog's decor view.
        Dialog sheet = ShadowDialog.getLatestDialog();
        String date = day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        assertEquals(date, text(sheet.getWindow().getDecorView(), R.id.tvBottomSheetDate));
        assertEquals("14:30", text(sheet.getWindow().getDecorView(), R.id.tvBottomSheetTimeSlot));
        assertTrue(sheet.findViewById(R.id.btBookingConformBottomDialog).performClick());

        // The confirmation view exists only once the booking reply has arrived, hence the null
        // check first.
        idleUntil(() -> booking.findViewById(R.id.tvConformationMessage) != null
                && text(booking, R.id.tvConformationMessage).equals("Booking Successfully"));
        assertEquals(date, text(booking, R.id.tvConformationDate));
        assertEquals("14:30", text(booking, R.id.tvConformationTime));
        assertEquals(View.VISIBLE, booking.findViewById(R.id.btConformationAppointments).getVisibility());
        // Row 1 is read, so the new booking follows one row already in the table.
        Map<String, String> booked = backend.rows("bookings").get(1);
        // time and to_time hold the chosen hour 14 and minute 30; customer 1 is the stored session
        // and vendor 3 the salon.
        assertEquals(Arrays.asList("1", "3", date, "14", "30", "1"), Arrays.asList(booked.get("customer_id"),
                booked.get("vendor_id"), booked.get("date"), booked.get("time"), booked.get("to_time"), booked.get("status")));
        List<String> items = new ArrayList<>();
        for (Map<String, String> item : backend.rows("booking_items")) {
            // Only items of the new booking are collected, since booking_items can hold rows of
            // other bookings.
            if (item.get("booking_id").equals(booked.get("id"))) {
                items.add(item.get("name") + " " + item.get("price") + " x" + item.get("members"));
            }
        }
        // The facial's x2 comes from the + tapped in the cart before checkout.
        assertEquals(Arrays.asList("Facial 800 x2", "Groom Ready 2999 x1"), items);
        assertEquals(Collections.emptyList(), cart());
    }

    /** A salon's closed day, or hours that never came, offer no hours and Proceed stays on the date step. */
    @Test
    public void closedDayShowsSlotNotAvailable() {
        storeSession();
        // The booking screen opens directly for vendor 1, with no cart behind it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookingActivity.class).putExtra("vendor_id", "1");
        ActivityController<BookingActivity> screen = Robolectric.buildActivity(BookingActivity.class, intent).setup();
        BookingActivity booking = screen.get();
        View progress = booking.findViewById(R.id.pbslot);
        // The progress bar hides once a slot reply has been handled, which marks each load.
        idleUntil(() -> progress.getVisibility() == View.GONE);
        // The next Wednesday has hours for this salon; the next Tuesday is its closed day.
        LocalDate open = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.WEDNESDAY));
        pickDate(booking, open);
        idleUntil(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, booking.findViewById(R.id.lltimeLayout).getVisibility());
        pickDate(booking, LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.TUESDAY)));
        idleUntil(() -> progress.getVisibility() == View.GONE);
        assertEquals("Slot Not Available", ShadowToast.getTextOfLatestToast());
        assertEquals("the earlier date's hours still show", View.INVISIBLE, booking.findViewById(R.id.lltimeLayout).getVisibility());
        click(booking, R.id.btSelectDatePreceed);
        assertEquals("Please Select Appointment Date/Time slot", ShadowToast.getTextOfLatestToast());
        // Proceed without hours leaves SelectDateFragment in place.
        assertTrue(booking.getSupportFragmentManager().findFragmentById(R.id.frame_booking) instanceof SelectDateFragment);

        // Hours that arrive after the person has left the screen are dropped.
        pickDate(booking, open);
        // The screen is destroyed while the Wednesday request is in flight, then one second of
        // wall time lets its reply arrive; the test fails if handling it throws.
        screen.pause().stop().destroy();
        long until = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > until);

        // With getDateSlot failing, no hours ever arrive, and Proceed must still refuse.
        backend.breakEndpoint("getDateSlot", 500);
        BookingActivity broken = launch(BookingActivity.class, intent);
        idleUntil(() -> broken.findViewById(R.id.pbslot).getVisibility() == View.GONE);
        click(broken, R.id.btSelectDatePreceed);
        assertEquals("Please Select Appointment Date/Time slot", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens vendor 3's details and waits until its layout becomes visible.
     */
    private static VendorDetailsActivity openSalon() {
        VendorDetailsActivity salon = launch(VendorDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VendorDetailsActivity.class).putExtra("vendor_id", "3"));
        idleUntil(() -> salon.findViewById(R.id.clVendorDetails).getVisibility() == View.VISIBLE);
        return salon;
    }

    /** Opens the cart with the salon's "Book" button and waits for its total. */
    private static MyCartActivity openCart() {
        VendorDetailsActivity salon = openSalon();
        click(salon, R.id.btVendorDeteailsBook);
        MyCartActivity cart = next(salon, MyCartActivity.class);
        // The total reads "0" until the cart reply binds, so a different value marks the load.
        idleUntil(() -> !text(cart, R.id.totalprice).equals("0"));
        return cart;
    }

    private static RecyclerView services(Activity cart) {
        return cart.findViewById(R.id.rvCartService);
    }

    private static RecyclerView packages(Activity cart) {
        return cart.findViewById(R.id.rvCartPackage);
    }

    /**
     * idleUntil with a condition that already holds runs the main looper just once after the tap.
     */
    private static void press(View row, int id) {
        assertTrue(row.findViewById(id).performClick());
        idleUntil(() -> true);
    }

    /** Picks a day the way SelectDateFragment hears it: through the calendar's date-change listener. */
    private static void pickDate(Activity booking, LocalDate day) {
        CalendarView calendar = booking.findViewById(R.id.calendarView);
        CalendarView.OnDateChangeListener listener =
                ReflectionHelpers.getField(ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        // The listener takes a zero-based month, hence getMonthValue() - 1.
        listener.onSelectedDayChange(calendar, day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
    }

    /** Live Volley network threads; a queue started for each request adds four every time. */
    private static long dispatchers() {
        // Counts live threads of Volley's NetworkDispatcher class.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    private static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            items.add(String.valueOf(spinner.getAdapter().getItem(i)));
        }
        return items;
    }

    private static void putInCart(String type, String id, String members) {
        // The id is the table size plus one; Map.of gives an immutable map, so it is copied into a
        // LinkedHashMap that can take later puts, and the unused id column holds "0".
        backend.rows("cart").add(new LinkedHashMap<>(Map.of("id", String.valueOf(backend.rows("cart").size() + 1),
                "customer_id", "1", "vendor_id", "3", "type", type, "service_id", type.equals("service") ? id : "0",
                "package_id", type.equals("package") ? id : "0", "members", members)));
    }

    /** The backend's cart rows as "type id xmembers". */
    private static List<String> cart() {
        List<String> rows = new ArrayList<>();
        for (Map<String, String> c : backend.rows("cart")) {
            // The id column is chosen from the type, so "service" reads service_id.
            rows.add(c.get("type") + " " + c.get(c.get("type") + "_id") + " x" + c.get("members"));
        }
        return rows;
    }
}
