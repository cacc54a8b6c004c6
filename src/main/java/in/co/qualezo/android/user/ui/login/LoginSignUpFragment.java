/*
 * Landing screen of the login flow. Each of its two buttons replaces this fragment in the host's
 * login_frame with a new login or sign-up fragment.
 */
package in.co.qualezo.android.user.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import in.co.qualezo.android.user.R;

/**
 * Landing screen of the login flow: one button opens the login form, the other the sign-up form.
 */
public class LoginSignUpFragment extends Fragment {

    private Button btLoginSignUpLogin;
    private Button btLoginSignUpSignUp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here, because the fragment manager adds it to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_login_sign_up, container, false);

        btLoginSignUpLogin = view.findViewById(R.id.btLoginSignUpLogin);
        btLoginSignUpSignUp = view.findViewById(R.id.btLoginSignUpSignUp);

        btLoginSignUpLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No back stack entry is added, so back from the next form does not return to this
                // screen.
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.login_frame, new LoginFragment(), "").commit();
            }
        });

        btLoginSignUpSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.login_frame, new SignUpFragment(), "").commit();
            }
        });

        return view;
    }
}
