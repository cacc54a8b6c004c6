/*
 * Shows an arbitrary layout inside an untitled alert dialog and hands the inflated view to a
 * caller-supplied handler, which wires up the widgets. newInstance stores the layout, type, modal
 * flag and handler in static fields that onCreateDialog reads, so all instances share the latest
 * values. The back key never closes the dialog. The modal flag also blocks cancelling by outside
 * touch.
 */
package in.co.qualezo.android.user.ui.fragments_dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import in.co.qualezo.android.user.interfaces.OnDialogViewHandler;

/**
 * Dialog fragment with inflated custom layout
 */

public class MyDialogFragment extends DialogFragment {

    /**
     * The handler receives the layout id and dialogType along with the view, so one handler can
     * tell several dialogs apart.
     */
    private static OnDialogViewHandler onDialogViewHandler;
    private static int layoutRes;
    private static boolean modal;
    private static int dialogType;

    public static MyDialogFragment newInstance(int layoutResource, int dialogType,
                                               boolean modal, OnDialogViewHandler listener) {
        MyDialogFragment frag = new MyDialogFragment();
        layoutRes = layoutResource;
        onDialogViewHandler = listener;
        MyDialogFragment.modal = modal;
        MyDialogFragment.dialogType = dialogType;

        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog;

        try {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View theDialog = layoutInflater
                    .inflate(layoutRes, null, false);

            // Consuming the back key's release stops the dialog from treating it as a back press.
            // So even a non-modal dialog can only be closed by an outside touch or by its own
            // views.
            dialog = builder.setTitle(null).setView(theDialog).setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                    return false;
                }
            }).create();

            // Outside-touch cancelling is the default here; only the modal branch turns it off,
            // together with all cancelling.
            dialog.setCanceledOnTouchOutside(true);

            if (modal) {
                // disable cancelation upon touching outside dialog view
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
            }

            // use callback interface to communicate with dialog
            onDialogViewHandler.handleViewInteracton(layoutRes, dialogType,
                    theDialog);

            return dialog;
        } catch (Exception ex) {
            Log.e("eclipse error", ex.toString());
        }

        // Reached when inflation or the handler throws, for example when no handler was set. The
        // dialog is made from the builder's settings up to that point, and the modal restrictions
        // are not applied.
        return builder.create();
    }

}
