package in.co.qualezo.android.user.Model.OpenCloseTime;

/**
 * One time slot of a booking day (start and end time), shown by SlotAdaptor.
 */
public class Datum {

    private String time;
    private String totime;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTotime() {
        return totime;
    }

    public void setTotime(String totime) {
        this.totime = totime;
    }
}
