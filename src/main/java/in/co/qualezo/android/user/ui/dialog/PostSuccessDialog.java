/*
 * Shows a message dialog over the login and sign-up screens and, when one of its buttons is
 * tapped, swaps the hosting activity's login_frame container to the login or sign-up fragment
 * before closing itself. The constructor stores the texts and the activity. onCreate binds the
 * views and picks the success or error appearance from actionMessage. onClick then uses the stored
 * activity's fragment manager, so the activity passed in must host a container with that id.
 */
package in.co.qualezo.android.user.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.ui.login.LoginFragment;
import in.co.qualezo.android.user.ui.login.SignUpFragment;

public class PostSuccessDialog extends Dialog implements View.OnClickListener {


    public Dialog d;
    private LinearLayout llPostSuccessDialogDone;
    private TextView tvPostSuccessDialogOk;
    private TextView tvPostSuccessMsg;
    private TextView tvPostSuccessDialogDismiss;
    private TextView tvPostSuccessDialogTitleMsg;
    private ImageView imgPostSuccessDialogSuccess;
    private LinearLayout llPostSuccessDialogDismiss;
    private String message = "";
    private FragmentActivity loginSignUpActivity;
    private ImageView imgPostSuccessDialogError;
    String actionMessage = "";
    String msgRegistration = "";
    public Context c;


    /**
     * activity is used only for fragment transactions, while c becomes the dialog's own context.
     * actionMessage must be non-null because onCreate calls equalsIgnoreCase on it. message and
     * msgRegistration are joined to "" before display, so a null value shows as the text "null".
     */
    public PostSuccessDialog(FragmentActivity activity, Context c, String message, String actionMessage, String msgRegistration) {
        super(c);

        this.c = c;
        this.message = message;
        this.loginSignUpActivity = activity;
        this.actionMessage = actionMessage;
        this.msgRegistration = msgRegistration;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView; Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_post_success_dialog);

        llPostSuccessDialogDone = findViewById(R.id.llPostSuccessDialogDone);
        tvPostSuccessDialogOk = findViewById(R.id.tvPostSuccessDialogOk);
        tvPostSuccessMsg = findViewById(R.id.tvPostSuccessMsg);
        tvPostSuccessDialogDismiss = findViewById(R.id.tvPostSuccessDialogDismiss);
        imgPostSuccessDialogSuccess = findViewById(R.id.imgPostSuccessDialogSuccess);
        llPostSuccessDialogDismiss = findViewById(R.id.llPostSuccessDialogDismiss);
        imgPostSuccessDialogError = findViewById(R.id.imgPostSuccessDialogError);

        // Both clickable rows share this dialog as their listener, and onClick tells them apart by
        // view id.
        llPostSuccessDialogDone.setOnClickListener(this);
        llPostSuccessDialogDismiss.setOnClickListener(this);

        tvPostSuccessDialogTitleMsg = findViewById(R.id.tvPostSuccessDialogTitleMsg);

        tvPostSuccessDialogTitleMsg.setText("" + message);

        // Only "otp", in any letter case, switches to the error look: error icon instead of
        // success icon, the dismiss row instead of the done row, a red title and msgRegistration
        // as the body. Any other value keeps the layout's own visibility settings.
        if (actionMessage.equalsIgnoreCase("otp")) {

            imgPostSuccessDialogError.setVisibility(View.VISIBLE);
            imgPostSuccessDialogSuccess.setVisibility(View.GONE);

            llPostSuccessDialogDismiss.setVisibility(View.VISIBLE);
            llPostSuccessDialogDone.setVisibility(View.GONE);
            tvPostSuccessDialogDismiss.setVisibility(View.VISIBLE);

            tvPostSuccessDialogTitleMsg.setTextColor(getContext().getResources().getColor(R.color.red));
            tvPostSuccessMsg.setText("" + msgRegistration);

        }


    }


    @Override
    public void onClick(View v) {

        // Done leads to LoginFragment and dismiss leads to SignUpFragment. Each branch commits the
        // replacement first and closes the dialog afterwards; the transaction is not added to the
        // back stack.
        switch (v.getId()) {

            case R.id.llPostSuccessDialogDone:
                loginSignUpActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.login_frame, new LoginFragment(), "").commit();
                dismiss();

                break;
            case R.id.llPostSuccessDialogDismiss:
                loginSignUpActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.login_frame, new SignUpFragment(), "").commit();
                dismiss();
                break;
        }

    }
}
