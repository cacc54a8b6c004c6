package in.co.qualezo.android.user.interfaces;

import android.content.Intent;

/**
 * Interface to connect the fragment with the activity
 */
public interface OnFragmentInteractionListener {
    /**
     * The Intent is the only payload. The unused warning is suppressed for this method.
     */
    @SuppressWarnings("unused")
    void onFragmentInteraction(Intent intent);
}
