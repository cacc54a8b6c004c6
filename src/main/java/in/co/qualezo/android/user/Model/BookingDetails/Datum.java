package in.co.qualezo.android.user.Model.BookingDetails;

/**
 * One item of a booking, filled by hand from a {@code getCustomerBookingDetails} response
 * ({@code data[]}); it has the fields of a booking row.
 */
public class Datum extends in.co.qualezo.android.user.Model.Booking.Datum {
}
