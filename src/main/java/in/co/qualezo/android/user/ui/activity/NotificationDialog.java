/*
 * Takes date, title and text in the constructor and puts them on screen only in onCreate, which
 * runs when the dialog is first shown. The card is white and has no window title, and the Close
 * label is the only control the layout wires up.
 */
package in.co.qualezo.android.user.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import in.co.qualezo.android.user.R;

/**
 * Shows one notification (date, title and text) on a white card. "Close" dismisses it.
 */
public class NotificationDialog extends Dialog {

    /**
     * The empty defaults are always overwritten by the constructor with whatever it receives, null
     * included.
     */
    private String date = "";
    private String title = "";
    private String notification = "";

    public NotificationDialog(Context context, String date, String title, String notification) {
        super(context);
        this.date = date;
        this.title = title;
        this.notification = notification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_notification);

        TextView tvNotificationDialogDate = findViewById(R.id.tvNotificationDialogDate);
        TextView tvNotificationDialogTitle = findViewById(R.id.tvNotificationDialogTitle);
        TextView tvNotificationDialogText = findViewById(R.id.tvNotificationDialogText);
        TextView tvNotificationDialogClose = findViewById(R.id.tvNotificationDialogClose);
        // Prefixing "" turns a null argument into the text "null" instead of throwing.
        tvNotificationDialogDate.setText("" + date);
        tvNotificationDialogTitle.setText("" + title);
        tvNotificationDialogText.setText("" + notification);
        // Close is the only explicit dismiss. Back and outside taps follow the Dialog defaults.
        tvNotificationDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
