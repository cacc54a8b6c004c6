/*
 * Verifies the sign-up phone number and, once Firebase accepts it, sends the registration to the
 * server. onCreateView reads the form values from the arguments, wires the buttons, builds the
 * verification callbacks and then starts sending the code. The callbacks store the verification ID
 * and resend token that the submit and resend buttons use later. Whether the user types the code
 * or the credential arrives through onVerificationCompleted, sign-in goes through
 * signInWithPhoneAuthCredential, and its success triggers registration. One progress dialog is
 * shown before each remote step and is dismissed by whichever callback ends that step.
 */
package in.co.qualezo.android.user.ui.login;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import in.co.qualezo.android.user.utils.core.SalonApplication;
import com.chaos.view.PinView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import in.co.qualezo.android.user.network.Utils.Constants;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.network.NetworkConnectionCheck;
import in.co.qualezo.android.user.ui.dialog.PostSuccessDialog;
import in.co.qualezo.android.user.utils.Validation;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpVerificationFragment extends Fragment {

    TextView tvOtpVerifyLogin, tvOtpResend;

    private ImageView imgOtpVerifyBack;
    private PrefManager prefManager;
    private Boolean ifVerified = false;
    private PinView pinView;
    private Button btOtpVerificationSubmit;
    private String TAG = "OtpVerificationFragment";
    Handler handler = new Handler();
    /**
     * Verification ID from the latest onCodeSent. It is null until the first code is sent, and the
     * submit button does nothing but show a toast while it is null.
     */
    String codeSent;
    private Validation validation;
    private ProgressDialog mProgress;
    FirebaseAuth mAuth;
    /**
     * Token from the latest onCodeSent, passed back to verifyPhoneNumber when the user asks for a
     * resend.
     */
    PhoneAuthProvider.ForceResendingToken mResendToken;
    /**
     * Shared by the first send and every resend, so all outcomes reach the same handlers.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;

    /**
     * Form values taken from the arguments; registration reads them again when its request builds
     * the POST parameters.
     */
    String name, mobile, gender, email, password;
    private NetworkConnectionCheck networkConnectionCheck;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_otp_verification, container, false);
        validation = new Validation(getActivity());
        mProgress = new ProgressDialog(getActivity());
        prefManager = new PrefManager(getActivity());
        mAuth = FirebaseAuth.getInstance();

        Log.e("devlog", "" + prefManager.getUuid());

        // These keys match the ones SignUpFragment puts in its bundle; with no arguments the
        // fields stay null.
        Bundle bundleMobileNumber = getArguments();
        if (bundleMobileNumber != null) {
            name = bundleMobileNumber.getString("name");
            mobile = bundleMobileNumber.getString("mobile");
            gender = bundleMobileNumber.getString("gender");
            email = bundleMobileNumber.getString("email");
            password = bundleMobileNumber.getString("password");
        }

        networkConnectionCheck = new NetworkConnectionCheck(getActivity());
        tvOtpVerifyLogin = rootView.findViewById(R.id.tvOtpVerifyLogin);

        imgOtpVerifyBack = rootView.findViewById(R.id.imgOtpVerifyBack);
        imgOtpVerifyBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns to a new SignUpFragment built without arguments, so the values typed
                // there are not restored.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.login_frame, new SignUpFragment(), "").commit();
            }
        });


        tvOtpVerifyLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Switches login_frame to the login screen and abandons this verification.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.login_frame, new LoginFragment(), "").commit();
            }
        });

        pinView = rootView.findViewById(R.id.PinViewOtpVerification);
        tvOtpResend = rootView.findViewById(R.id.tvOtpResend);
        tvOtpResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                mProgress.setMessage("OTP Resend...");
                mProgress.show();
                mProgress.setCancelable(false);
                // Uses the same number format as sendVerificationCode, plus the token saved by
                // onCodeSent. Whichever callback fires next dismisses the dialog shown just above.
                resendVerificationCode("+91"+mobile, mResendToken);

            }
        });
        btOtpVerificationSubmit = rootView.findViewById(R.id.btOtpVerificationSubmit);
        btOtpVerificationSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A credential needs both a typed code and a verification ID. For example,
                // pressing submit before onCodeSent has run leaves codeSent null, so only the
                // toast appears.
                if (pinView.getText().toString().length()==0 || codeSent==null)
                {
                    Toast.makeText(getActivity(), "Please Check OTP!", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    verifySignInCode();
                }
            }
        });

        //Verify OTP details.
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential)
            {
                // Fires when the SDK obtains the credential by itself, without the code being
                // typed, so sign-in continues at once.
                Log.d(TAG, "onVerificationCompleted:" + phoneAuthCredential);
                mProgress.dismiss();
                signInWithPhoneAuthCredential(phoneAuthCredential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                // A failed send ends here; dismissing the dialog lets the user try again through
                // the resend link.
                Log.w(TAG, "onVerificationFailed", e);
                Toast.makeText(getActivity(), "onVerificationFailed Try Again Later! ", Toast.LENGTH_LONG).show();
                mProgress.dismiss();
                if (e instanceof FirebaseAuthInvalidCredentialsException)
                {}
                else if (e instanceof FirebaseTooManyRequestsException)
                {
                }
            }

            @Override
            public void onCodeSent(String verificationId,
                                   PhoneAuthProvider.ForceResendingToken token) {
                // Saves the ID and token for submit and resend; a later resend overwrites both.
                Log.d(TAG, "onCodeSent:" + verificationId);
                mProgress.dismiss();
                mResendToken = token;
                codeSent = verificationId;
            }
        };

        sendVerificationCode();
        return rootView;

    }


    /**
     * Makes the same request as the first send, but with the resend token, which asks Firebase to
     * send a fresh code for the number. The 60-second timeout sets how long automatic code
     * retrieval waits.
     */
    private void resendVerificationCode(String phoneNumber,
                                        PhoneAuthProvider.ForceResendingToken token) {
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,        // Phone number to verify
                60,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                getActivity(),               // Activity (for callback binding)
                mCallbacks,         // OnVerificationStateChangedCallbacks
                token);             // ForceResendingToken from callbacks
    }

    /**
     * Combines the saved verification ID with the typed digits into a credential. The code is
     * checked only in signInWithPhoneAuthCredential, so the dialog shown here stays up until that
     * result or the registration response.
     */
    private void verifySignInCode() {

        mProgress.setMessage("OTP Verifing...");
        mProgress.show();
        mProgress.setCancelable(false);

        String code = pinView.getText().toString();
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(codeSent, code);
        signInWithPhoneAuthCredential(credential);
    }
    /**
     * Signs in to Firebase with the credential. On success it starts registration and leaves the
     * progress dialog open for it; on failure it dismisses the dialog and tells an invalid code
     * apart from other errors. The listener is tied to the activity, so it is dropped if the
     * activity stops before the task completes.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential)
    {
        mAuth.signInWithCredential(credential).addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {

                    // The registration request goes out only after Firebase has accepted the
                    // credential.
                    registration();

                    Toast.makeText(getContext(), "OTP Verified", Toast.LENGTH_SHORT).show();

                } else {
                    // Sign in failed, display a message and update the UI
                    mProgress.dismiss();
                    if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                        Toast.makeText(getContext(), "Incorrect Verification Code ", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getContext(), "Verification Failed Try Again Later! ", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Requires the number to be exactly ten characters before contacting Firebase. For example,
     * "12345" only shows a toast and no dialog appears.
     */
    private void sendVerificationCode() {
        if (mobile.length()!=10){
            Toast.makeText(getActivity(), "Please Check Phone Number", Toast.LENGTH_SHORT).show();
        }else {
            mProgress.setMessage("Please Wait...");
            mProgress.show();
            mProgress.setCancelable(false);

            // Builds the international form that verifyPhoneNumber expects by putting "+91" before
            // the ten digits.
            String phoneNumber = "+91" + mobile ;
            System.out.println("code should be sent");
            // Passing the activity ties the callbacks to its lifecycle; results arrive on
            // mCallbacks.
            PhoneAuthProvider.getInstance().verifyPhoneNumber(
                    phoneNumber,        // Phone number to verify
                    60,                 // Timeout duration
                    TimeUnit.SECONDS,   // Unit of timeout
                    getActivity(),               // Activity (for callback binding)
                    mCallbacks);        // OnVerificationStateChangedCallbacks

        }

    }

    /**
     * Posts the verified sign-up fields as form parameters through the application's shared
     * request queue. The server replies with JSON holding a boolean "error" and a "message".
     * Either way a PostSuccessDialog shows that message, receiving "otp" on failure and "Success"
     * on success.
     */
    private void registration() {
        RequestQueue queue = SalonApplication.getRequestQueue(getActivity());
        String url = Constants.Register;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed first, so the dialog left open by verifySignInCode closes
                        // whatever the response body contains.
                        mProgress.dismiss();
                        try {
                            Log.e("devlog3", response);
                            JSONObject jsonObject = new JSONObject(response);
                            // getBoolean and getString throw JSONException if a key is missing or
                            // has the wrong type. That jumps to the catch below, where no dialog
                            // is shown.
                            boolean isErrror = jsonObject.getBoolean("error");
                            String message = jsonObject.getString("message");

                            if (isErrror) {

                                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                                PostSuccessDialog dialog = new PostSuccessDialog(getActivity(), getContext(), "Failed Registration", "otp", "" + message);
                                // A transparent window background leaves only the dialog's own
                                // layout visible.
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.show();


                            } else {

                                PostSuccessDialog dialog = new PostSuccessDialog(getActivity(), getContext(), "Registration Successfully", "Success", message + "");
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.show();
                                Toast.makeText(getActivity(), message + "", Toast.LENGTH_LONG).show();

                            }

                        } catch (JSONException e) {
                            Log.e("devlog2", "ppp = " + e);
                            e.printStackTrace();
                            mProgress.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley calls this for timeouts, connection failures and non-2xx
                        // responses once retries are used up. The user sees a failure dialog plus
                        // a network toast.
                        Log.e("devlog3", error.toString());
                        mProgress.dismiss();

                        PostSuccessDialog dialog = new PostSuccessDialog(getActivity(), getContext(), "Failed Registration Please Try Again!", "otp", "");
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.show();

                        Toast.makeText(getActivity(), "Network Issue Please Try Again!", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                // Volley calls this when it builds the POST body, so the field values are read at
                // send time.
                Map<String, String> params = new HashMap<String, String>();
                params.put("name", name);
                params.put("mobile", mobile);
                params.put("gender", gender);
                params.put("email", email);
                params.put("password", password+"");
                params.put("device_id", "");
                params.put("device_type", "Android");
                return params;
            }
        };
        // Sets a ten-second initial timeout with Volley's default retry count and backoff
        // multiplier; each retry's timeout grows by that multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }






}
