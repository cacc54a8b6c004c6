/*
 * Shows a dialog with no title bar, built from dialog_send_feedback, whose close text dismisses
 * it; nothing else in the dialog responds to input.
 */
package in.co.qualezo.android.user.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import in.co.qualezo.android.user.R;

/**
 * Thank-you card shown after feedback was sent. "Close" dismisses it.
 */
public class SendFeedBackDialog extends Dialog {

    public SendFeedBackDialog(Context c) {
        super(c);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_send_feedback);

        // The layout must contain tvSendFeedbackClose, or findViewById returns null and setting
        // the listener throws.
        TextView tvSendFeedbackClose = findViewById(R.id.tvSendFeedbackClose);
        tvSendFeedbackClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
