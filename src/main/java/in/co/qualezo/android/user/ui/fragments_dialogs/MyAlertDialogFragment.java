/*
 * Builds a two-button alert dialog from string resource ids and click listeners. newInstance
 * writes these into static fields and onCreateDialog reads them back, so every instance shares one
 * configuration. Each newInstance call replaces the configuration for any instance not yet built.
 */
package in.co.qualezo.android.user.ui.fragments_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.DialogFragment;

/**
 * Alert Dialog fragment to show alerts and confirmations
 */
public class MyAlertDialogFragment extends DialogFragment {

    /**
     * These fields are static rather than arguments, so they survive dialog recreation only while
     * the process lives.
     */
    private static int title;
    private static int message;
    private static int positiveButtonTitle;
    private static int negativeButtonTitle;
    private static DialogInterface.OnClickListener positiveClickListener;
    private static DialogInterface.OnClickListener negativeClickListener;

    public static MyAlertDialogFragment newInstance(int title, int msg, int positiveTitle,
                                                    int negativeTitle,
                                                    android.content.DialogInterface.OnClickListener positiveListener,
                                                    android.content.DialogInterface.OnClickListener negativeListener) {
        MyAlertDialogFragment frag = new MyAlertDialogFragment();

        MyAlertDialogFragment.title = title;
        message = msg;
        positiveButtonTitle = positiveTitle;
        negativeButtonTitle = negativeTitle;
        positiveClickListener = positiveListener;
        negativeClickListener = negativeListener;

        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // getString throws for an id that is not a string resource, for example 0. The exception
        // is logged and the fallback dialog is built from whatever the builder had already been
        // given before the failing call.
        try {
            return builder
                    .setTitle(context.getString(title))
                    .setMessage(context.getString(message))
                    .setPositiveButton(context.getString(positiveButtonTitle),
                            positiveClickListener)
                    .setNegativeButton(context.getString(negativeButtonTitle),
                            negativeClickListener).create();

        } catch (Exception ex) {
            Log.e("eclipse error", ex.toString());
        }

        return builder.create();
    }
}
