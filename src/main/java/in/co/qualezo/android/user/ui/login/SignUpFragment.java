/*
 * Collects and checks the sign-up form, then passes its values to OtpVerificationFragment so the
 * phone number is verified before anything is registered. findByIdClick binds the views, the
 * navigation links, the gender spinner and the submit button. Submit calls isValid, which stops at
 * the first failing field, and only then packs the trimmed values into a bundle. The spinner
 * writes the chosen entry into selectGender, which the bundle carries as the gender. Nothing is
 * sent to the server from this screen.
 */
package in.co.qualezo.android.user.ui.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.network.NetworkConnectionCheck;
import in.co.qualezo.android.user.utils.Validation;
import in.co.qualezo.android.user.utils.db.PrefManager;

public class SignUpFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    private TextView tvSignUpLogin;
    private ImageView imgRegistrationBack;
    private Validation validation;
    private ProgressDialog mProgress;
    private NetworkConnectionCheck networkConnectionCheck;
    private Button btRegistration;
    private String TAG = "SignUpFragment";
    private PrefManager prefManager;
    private Spinner spRegistrationGender;
    private LinearLayout llRegistrationGender;
    private EditText etRegistrationName, etRegistrationMobile,
            etRegistrationEmail, etRegistrationPassword,
            etRegistrationRePassword;



    private String vendorTypes = "";

    /**
     * Spinner entries; onItemSelected indexes this same array by position.
     */
    String[] gender = {
            "Male",
            "Female",
    };

    /**
     * Holds the latest spinner choice and stays empty until onItemSelected runs.
     */
    private String selectGender = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sign_up, container, false);
        // Keeps the soft keyboard hidden when the screen gains focus, until the user taps a field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        validation = new Validation(getActivity());
        mProgress = new ProgressDialog(getActivity());
        prefManager = new PrefManager(getActivity());

        Log.e("devlog", "" + prefManager.getUuid());
        networkConnectionCheck = new NetworkConnectionCheck(getActivity());
        findByIdClick(rootView);


        return rootView;

    }

    /**
     * Looks up every view and attaches all listeners. It must run after inflation, because each
     * lookup searches the inflated root.
     */
    private void findByIdClick(View rootView) {

        tvSignUpLogin = rootView.findViewById(R.id.tvSignUpLogin);

        spRegistrationGender = rootView.findViewById(R.id.spRegistrationGender);
        etRegistrationName = rootView.findViewById(R.id.etRegistrationName);
        etRegistrationMobile = rootView.findViewById(R.id.etRegistrationMobile);
        llRegistrationGender = rootView.findViewById(R.id.llRegistrationGender);
        etRegistrationPassword = rootView.findViewById(R.id.etRegistrationPassword);
        etRegistrationRePassword = rootView.findViewById(R.id.etRegistrationRePassword);
        etRegistrationEmail = rootView.findViewById(R.id.etRegistrationEmail);
        etRegistrationPassword = rootView.findViewById(R.id.etRegistrationPassword);
        btRegistration = rootView.findViewById(R.id.btRegistration);
        imgRegistrationBack = rootView.findViewById(R.id.imgRegistrationBack);

        imgRegistrationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back replaces this screen with LoginSignUpFragment in login_frame and discards
                // what was typed.
                getFragmentManager().beginTransaction().replace(R.id.login_frame, new LoginSignUpFragment(), "").commit();
            }
        });

        tvSignUpLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction().replace(R.id.login_frame, new LoginFragment(), "").commit();
            }
        });

        // The fragment itself receives selections. The adapter shows the gender array using the
        // platform's stock spinner layouts.
        spRegistrationGender.setOnItemSelectedListener(this);
        ArrayAdapter aa = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, gender);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spRegistrationGender.setAdapter(aa);


        btRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Values are passed on only when every check in isValid succeeds.
                if (isValid())
                {
                    String emailId = etRegistrationEmail.getText().toString().trim();
                    String mobile = etRegistrationMobile.getText().toString().trim();
                    String password = etRegistrationPassword.getText().toString().trim();
                    String name = etRegistrationName.getText().toString().trim();
                    String rePassword = etRegistrationRePassword.getText().toString().trim();


                    // The keys must match the ones OtpVerificationFragment reads from its
                    // arguments. The gender comes from the spinner choice, not from a text field.
                    Bundle bundle = new Bundle();
                    bundle.putString("name", name);
                    bundle.putString("mobile", mobile);
                    bundle.putString("gender", selectGender);
                    bundle.putString("email", emailId);
                    bundle.putString("password", password);


                    Fragment otpFragment = new OtpVerificationFragment();
                    otpFragment.setArguments(bundle);
                    // The transaction is not added to the back stack, so system back does not
                    // return to this form from the verification screen.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.login_frame, otpFragment, "").commit();

                }
            }
        });
    }




    /**
     * Checks the fields in a fixed order: name, email present, email format, mobile, password
     * length, password match. At the first failure it sets an error on that field, focuses it and
     * returns false, so only one error shows at a time. Values are trimmed first, so a field
     * holding only spaces counts as empty.
     */
    private boolean isValid() {

        String emailId = etRegistrationEmail.getText().toString().trim();
        String mobile = etRegistrationMobile.getText().toString().trim();
        String password = etRegistrationPassword.getText().toString().trim();
        String name = etRegistrationName.getText().toString().trim();
        String rePassword = etRegistrationRePassword.getText().toString().trim();


        if (etRegistrationName.getText().toString().trim().length() == 0)
        {
            etRegistrationName.setError(Html.fromHtml("<font color=' #E60000'>Please Enter Name</font>"));
            etRegistrationName.requestFocus();
            return false;
        }

        else if (emailId.isEmpty()) {
            etRegistrationEmail.setError(Html.fromHtml("<font color=' #E60000'>Please enter email id</font>"));
            etRegistrationEmail.requestFocus();
            return false;

        } else if (!(validation.isEmailAddress(etRegistrationEmail, true))) {

            // The format check is delegated to Validation.isEmailAddress; empty text is already
            // caught above, so only non-empty input reaches it.
            etRegistrationEmail.setError(Html.fromHtml("<font color=' #E60000'>Please enter Correct email id</font>"));
            etRegistrationEmail.requestFocus();
            return false;

        }

        else if (etRegistrationMobile.getText().toString().trim().length() > 10 || etRegistrationMobile.getText().toString().trim().length() < 10)
        {
            // Reached when the trimmed mobile is not exactly ten characters, for example nine or
            // eleven digits. Only the length is checked here.
            etRegistrationMobile.setError(Html.fromHtml("<font color=' #E60000'>Phone number Incorrect </font>"));
            etRegistrationMobile.requestFocus();
            return false;

        }

        else if (etRegistrationPassword.getText().toString().trim().length() > 15 || etRegistrationPassword.getText().toString().trim().length() < 6)
        {
            // Reached when the trimmed password length falls outside 6 to 15 inclusive. For
            // example, "abc12" (5) fails, "abc123" (6) passes, and any 16 characters fail.
            etRegistrationPassword.setError(Html.fromHtml("<font color=' #E60000'>Confirm Password lenght must be greater than 5 or less than 15</font>"));
            etRegistrationPassword.requestFocus();
            return false;

        }

        else if (!TextUtils.equals(password, rePassword)) {

            // Reached when the trimmed password and its confirmation differ. TextUtils.equals is
            // case-sensitive, so "Abc123" against "abc123" fails.
            etRegistrationRePassword.setError(Html.fromHtml("<font color=' #E60000'>Password and Confirm Password are not same</font>"));
            etRegistrationRePassword.requestFocus();
            return false;

        }

        return true;

    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // position indexes the same array given to the adapter, so it always falls within its two
        // entries.
        selectGender = gender[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
