/*
 * Callback handing an implementer two int ids and a View.
 */
package in.co.qualezo.android.user.interfaces;

import android.view.View;

public interface OnDialogViewHandler {
    void handleViewInteracton(int id, int dialogId, View view);
}
