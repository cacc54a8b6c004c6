/*
 * Holds one notification as strings. Every field has both a getter and a setter, none of which
 * validates or converts its value, and each field stays null until it is set.
 */
package in.co.qualezo.android.user.Model.NotificationModel;

/**
 * One notification of the customer, filled by hand from a {@code notifications} response ({@code data[]}).
 */
public class Datum {

    /**
     * The date stays text, so ordering notifications needs parsing rather than string comparison.
     */
    private String date;
    private String notification;
    private String notificationId;
    private String notificationTitle;
    /**
     * setStatus changes only this object's field; nothing here reports the change anywhere else.
     */
    private String status;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
