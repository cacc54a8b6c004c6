package in.co.qualezo.android.user.utils.core;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

/**
 * Every method uses context, which BaseActivity.getDialogManager sets before handing the manager
 * out.
 */
public class MyDialogManager {
    public static final int DIALOG_TYPE_WAIT = 1;

    /**
     * Tag that MyFragmentManager.closeCustomDialog uses to look up the custom dialog.
     */
    public static final String CUSTOM_DIALOG_FRAGMENT = MyDialogManager.class.getCanonicalName();
    private BaseActivity context;

    public void setContext(BaseActivity context) {
        this.context = context;
    }


    /**
     * All int arguments are resource ids. Showing is delegated to the activity's
     * MyFragmentManager.
     */
    public void showOkCancelAlert(int titleid, int messageid, int positivetextid, int negativetextid, DialogInterface.OnClickListener positivebuttonlistener, DialogInterface.OnClickListener negativebuttonlistener) {
        MyFragmentManager mFragmentMnaager = context.getMyFragmentManager();
        mFragmentMnaager.showOkCancelAlertFragment(titleid, messageid, positivetextid, negativetextid, positivebuttonlistener, negativebuttonlistener);
    }


    /**
     * Show a snackbar.
     *
     * @param message  The message to be shown in snackbar.
     * @param callView The view to provide layout for snackbar and showing snackbar.
     */
    public void showSnackBar(String message, View callView) {
        // callView is used to find a parent layout to attach the snackbar to.
        Snackbar mSnackBar = Snackbar.make(callView, message, Snackbar.LENGTH_LONG);
        mSnackBar.show();
    }

    /**
     * Show a toast.
     *
     * @param message The message to be shown in toast.
     */
    public void showToast(String message) {
        Toast mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        mToast.show();
    }


}
