/*
 * Turns each incoming Firebase Cloud Messaging push into a system notification that opens
 * AppointmentActivity when tapped. onMessageReceived logs the data payload and hands the message
 * to sendNotification, which reads the "text" and "type" keys of that payload. On Android O and
 * later it first creates channel "101" and plays the custom tone itself. It also updates the
 * static isBookingConform flag when "text" matches one of two fixed phrases, so other code in the
 * process can read the latest booking outcome. Every notification is posted under the same id.
 */
package in.co.qualezo.android.user.Firebase;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.ui.activity.AppointmentActivity;

import java.util.List;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Static, so one value is shared across the whole process. It starts false on each process
     * start and changes only when a push text matches the accepted or cancelled phrase.
     */
    public static boolean isBookingConform = false;
    AlertDialog.Builder builder;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d(TAG, "onMessageReceived data payload: " + remoteMessage.getData());
        // Both branches call sendNotification, so a notification is posted whether or not the app
        // is in the foreground.
        if (isAppOnForeground(getApplicationContext())) {
            sendNotification(remoteMessage);
        } else {
            sendNotification(remoteMessage);
        }
    }

    @Override
    public void onNewToken(String token) {
        // The refreshed token is only logged here.
        Log.d(TAG, "RefreshedToken: " + token);
    }


    //This method is only generating push notification
    private void sendNotification(RemoteMessage message) {

        Uri uri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.notification_tone);
        Intent intent = new Intent(getApplicationContext(), AppointmentActivity.class);
        // If AppointmentActivity is already on top, it is reused through onNewIntent. If it is
        // deeper in the task, the activities above it are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0 /* Request code */, intent, 0);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Channels exist only from API 26. A notification built with channel id "101" needs the
        // channel to exist first. Re-creating an existing channel keeps its importance and
        // vibration, so changing these values does not affect installs where the channel already
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String NOTIFICATION_CHANNEL_ID = "101";
            int importance = NotificationManager.IMPORTANCE_MAX;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Notification", importance);

            notificationChannel.setDescription(message.getData().get("type"));
            notificationChannel.enableLights(true);

            Uri customRingtone = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.notification_tone);
            // On O and later the tone is played directly here, on top of whatever sound the
            // channel itself uses.
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), customRingtone);
            if (r != null) r.play();
            // The pattern waits 0 ms, vibrates 1000 ms, pauses 500 ms, then vibrates 1000 ms.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // Returns null if the payload has no "text" key. equalsIgnoreCase(null) is false, so the
        // flag then stays unchanged.
        String Title = message.getData().get("text");

        // The whole phrase must match, ignoring case only. Any other wording, such as an added
        // period, leaves the flag as it was.
        if ("Your Booking has been Accepted from Vendor".equalsIgnoreCase(Title)) {
            isBookingConform = true;
        }
        if ("Your Booking has been Cancelled from Vendor".equalsIgnoreCase(Title)) {
            isBookingConform = false;
        }
        // The channel id must equal NOTIFICATION_CHANNEL_ID above, or the notification has no
        // channel on O and later.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "101")
                .setSmallIcon(R.drawable.logo_black) //a resource for your custom small icon
                .setContentTitle(message.getData().get("text"))
                .setAutoCancel(true) //dismisses the notification on click
                .setSound(uri)
                .setContentIntent(pendingIntent)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher))
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_MAX);

        // The fixed id 1 means each new push replaces the previous notification. After two pushes,
        // only the latest is shown.
        mNotificationManager.notify(1, notificationBuilder.build());
    }


    /**
     * Method checks if the app is in foreground or not
     */
    private boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // With no process list to inspect, the app is treated as not in the foreground.
        if (appProcesses == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only the process whose name equals the package name counts. A secondary process,
            // such as "<package>:remote", never matches.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

}
