/*
 * Base class for fragments whose host activity implements OnFragmentInteractionListener. On attach
 * it keeps the host as mListener and sets the window to pan, with the keyboard kept hidden; it
 * throws if the host does not implement the interface. After each view is created, it passes the
 * view to the host's setupUI so that touches outside text fields hide the keyboard. Subclasses
 * must provide the success and failure response callbacks.
 */
package in.co.qualezo.android.user.utils.core;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import in.co.qualezo.android.user.interfaces.OnFragmentInteractionListener;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public OnFragmentInteractionListener mListener;


    public abstract void onResponseOk(int requestCode, boolean showProgress, String message);

    public abstract void onResponseNotOkOrError(int statusCode, String errorMessage);


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;

            ((AppCompatActivity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            // Fails right at attach time, so later code can rely on mListener being the host.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupClickToHideKeyboard(view);
    }

    /**
     * to hide soft keyboard in fragments
     *
     * @param view The view on which you want to apply hide keyboard listener.
     */
    private void setupClickToHideKeyboard(View view) {
        // The listener is cast to BaseActivity, so a host that implements the interface without
        // extending BaseActivity would throw ClassCastException here.
        if (view != null && mListener != null) {
            ((BaseActivity) mListener).setupUI(view);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the activity; after this, setupClickToHideKeyboard does nothing.
        mListener = null;
    }




}
