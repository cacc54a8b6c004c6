/*
 * Stateless static helpers for dates and times, built on SimpleDateFormat and Calendar in the
 * device's default time zone and locale. They cover relative "time ago" text, parsing "dd/MM/yyyy
 * HH:mm:ss" strings to epoch milliseconds, formatting the current time or date, adding days to a
 * date, and comparing a date with now. Each call creates its own formatter, so no formatter is
 * shared between threads. The parse methods throw ParseException when the input does not fit the
 * pattern.
 */
package in.co.qualezo.android.user.network.Utils;

import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeManager {
    private static final int TIME_SECOND_MILLIS = 1000;
    private static final int TIME_MINUTE_MILLIS = 60 * TIME_SECOND_MILLIS;
    private static final int TIME_HOUR_MILLIS = 60 * TIME_MINUTE_MILLIS;
    /**
     * A day is 86,400,000 ms, which fits in an int.
     */
    private static final int TIME_DAY_MILLIS = 24 * TIME_HOUR_MILLIS;

    public static String getTimeAgo(long time, Context ctx) {
        // Values below 10^12 are treated as seconds. For example, 1,700,000,000 becomes
        // 1,700,000,000,000 ms.
        if (time < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time *= 1000;
        }

        long now = System.currentTimeMillis();
        // Future times, zero and negatives return null, so callers must handle null.
        if (time > now || time <= 0) {
            return null;
        }

        // TODO: localize
        final long diff = now - time;
        // Thresholds are checked in order. A diff of 45 minutes gives "45 minutes ago", 75 minutes
        // gives "an hour ago", 5 h 40 min gives "5 hours ago" by truncation, 30 h gives
        // "yesterday", and 50 h gives "2 days ago".
        if (diff < TIME_MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * TIME_MINUTE_MILLIS) {
            return "a minute ago";
        } else if (diff < 50 * TIME_MINUTE_MILLIS) {
            return diff / TIME_MINUTE_MILLIS + " minutes ago";
        } else if (diff < 90 * TIME_MINUTE_MILLIS) {
            return "an hour ago";
        } else if (diff < 24 * TIME_HOUR_MILLIS) {
            return diff / TIME_HOUR_MILLIS + " hours ago";
        } else if (diff < 48 * TIME_HOUR_MILLIS) {
            return "yesterday";
        } else {
            return diff / TIME_DAY_MILLIS + " days ago";
        }
    }


    /**
     * The date (dd/MM/yyyy) and time (HH:mm:ss) are joined by a space and parsed in the default
     * time zone. The default lenient parsing rolls out-of-range fields over instead of failing.
     */
    public static long getCurrentMilliSec(String date, String time) throws ParseException {

        String dateTime = "" + date + " " + time + "";
        DateFormat f = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date d = f.parse(dateTime);
        long milliseconds = d.getTime();
        return milliseconds;
    }

    /**
     * The input must already hold both parts in the combined pattern.
     */
    public static long getCurrentMilliSecWithFormet(String date) throws ParseException {

        String dateTime = "" + date + "";
        DateFormat f = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date d = f.parse(dateTime);
        long milliseconds = d.getTime();
        return milliseconds;
    }


    /**
     * 24-hour time of the current moment in the default time zone.
     */
    public static String getCurrentTime() {

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(date);
    }

    public static String getCurrentTimeHH() {

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }


    /**
     * The pattern ends with a space, so the result carries a trailing space.
     */
    public static String getCurrentDate() {

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy ");
        return sdf.format(date);
    }


    /**
     * Negative days subtract, and Calendar rolls over months and years. The output is always
     * MM-dd-yyyy, whatever the input format.
     */
    public static String getAddDate(int days, String PlaneDATE, String Formet) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(Formet);
        Calendar c = Calendar.getInstance();
        try {
            // On a parse failure the stack trace is printed and the calendar keeps the current
            // time, so the result becomes today plus days.
            c.setTime(dateFormat.parse(PlaneDATE));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        c.add(Calendar.DATE, days);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
        return "" + sdf.format(c.getTime());
    }


    public static boolean getDateCheckFuture (String date) throws ParseException {

        DateFormat f = new SimpleDateFormat("dd-MM-yyyy");
        // The parsed value is midnight at the start of that day, local time.
        Date d = f.parse(date);

        // Returns true for past dates and also for today's date once midnight has passed; it
        // returns false only for later days.
        if (new Date().after(d)){
            return true;
        } else {
           return false;
        }
    }
}
