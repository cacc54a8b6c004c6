/*
 * Lets the user request a password reset. The entered email is posted to the forgot-password
 * endpoint and the server's message is shown as a toast. The back arrow and the login link both
 * replace login_frame with LoginFragment, without adding to the back stack. forgetPassword shows a
 * progress dialog first, and each outcome dismisses it: empty input, a server reply, a parse
 * failure or a network error.
 */
package in.co.qualezo.android.user.ui.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import in.co.qualezo.android.user.utils.core.SalonApplication;

import in.co.qualezo.android.user.network.Utils.Constants;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetFragment extends Fragment {

    private Button btForgetSubmit;
    private EditText etForgetEmail;
    private PrefManager prefManager;
    private ProgressDialog mProgress;
    private TextView tvForgetLogin;
    private ImageView imgForgetBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated with attachToRoot false, because the fragment manager attaches the
        // returned view to the container itself.
        View view = inflater.inflate(R.layout.fragment_forget, container, false);


        prefManager = new PrefManager(getActivity());
        etForgetEmail = (EditText) view.findViewById(R.id.etForgetEmail);
        tvForgetLogin = (TextView) view.findViewById(R.id.tvForgetLogin);
        imgForgetBack = (ImageView) view.findViewById(R.id.imgForgetBack);


        btForgetSubmit = view.findViewById(R.id.btForgetSubmit);
        btForgetSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forgetPassword();
            }
        });

        imgForgetBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getFragmentManager is the manager hosting this fragment, so the login screen
                // takes this fragment's place in login_frame.
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.login_frame, new LoginFragment(), "").commit();
            }
        });

        tvForgetLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.login_frame, new LoginFragment(), "").commit();
            }
        });

        return view;
    }

    private void forgetPassword() {

        // A new spinner is created on every submit. setCancelable(false) still applies even though
        // it is called after show.
        mProgress = new ProgressDialog(getActivity());
        mProgress.setMessage("Please Wait...");
        mProgress.show();
        mProgress.setCancelable(false);

        // The text is trimmed, so input made only of spaces counts as empty. It is final so the
        // request's getParams can capture it.
        final String Email = etForgetEmail.getText().toString().trim();

        // Only emptiness is checked; any non-empty text is sent as the email.
        if (!TextUtils.isEmpty(Email)) {

            RequestQueue requestQueue = SalonApplication.getRequestQueue(getActivity());
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.FORGOT_PASSWORD, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {

                        // The spinner is dismissed before parsing, so it also closes when the body
                        // is not valid JSON.
                        mProgress.dismiss();
                        Log.e("devlog3", response);

                        JSONObject obj = new JSONObject(response);
                        boolean error = obj.getBoolean("error");
                        String msg = obj.getString("message");

                        // The server decides success through the "error" flag. Either way its
                        // "message" is shown, and the field is cleared only on success so the user
                        // can correct a rejected address.
                        if (error) {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            mProgress.dismiss();
                        } else {

                            Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
                            etForgetEmail.setText("");
                        }
                    } catch (JSONException e) {
                        Log.e("devlog2", "ppp = " + e);
                        e.printStackTrace();
                        mProgress.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("devlog3", error.toString());
                    mProgress.dismiss();
                    Toast.makeText(getActivity(), "" + "Please Check & Try Again!", Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // The email is the only form parameter sent.
                    Map<String, String> params = new HashMap<>();
                    params.put("email", Email);
                    return params;
                }
            };

            // The timeout is 10000 ms with Volley's default retry count and backoff, the same
            // policy as the rating request.
            int socket = 10000;
            RetryPolicy policy = new DefaultRetryPolicy(socket, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            stringRequest.setRetryPolicy(policy);
            requestQueue.add(stringRequest);

        } else {
            mProgress.dismiss();
            Toast.makeText(getActivity(), "Required field(s) empty!", Toast.LENGTH_SHORT).show();
        }
    }
}
