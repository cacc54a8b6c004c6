package in.co.qualezo.android.user.ui.login;

import android.content.Intent;
import android.os.Bundle;

import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.utils.core.BaseActivity;

/**
 * Hosts the login flow. Every login screen is a fragment placed in login_frame; the first one is
 * LoginSignUpFragment.
 */
public class LoginSignUpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_sign_up);
        // On recreation the fragment manager restores the current fragment itself.
        if (savedInstanceState == null) {
            LoginSignUpFragment fragment = new LoginSignUpFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.login_frame, fragment, "").commit();
        }
    }

    @Override
    public void onFragmentInteraction(Intent uri) {

    }
}
