/*
 * Signs a person in with mobile and password, and also leads to the forgot-password and sign-up
 * forms by replacing the fragment in login_frame. login() checks the fields, shows a blocking
 * progress dialog and posts through the shared Volley queue. When the reply's error flag is false,
 * the person's data is handed to PrefManager, HomeActivity starts and the host activity finishes.
 * When the flag is true, or the request fails, a toast is shown and the form stays. prefManager
 * and mProgress are created in onCreateView and must exist before login() or getParams run.
 */
package in.co.qualezo.android.user.ui.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import in.co.qualezo.android.user.utils.core.SalonApplication;

import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.network.Utils.Constants;
import in.co.qualezo.android.user.ui.activity.HomeActivity;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in form. Posts mobile and password to the login endpoint; on success the returned person
 * is stored with PrefManager.saveDetail and HomeActivity opens in place of the login screen.
 */
public class LoginFragment extends Fragment {

    private EditText etLoginMobile;
    private EditText etLoginPassword;
    private Button btLogin;
    private TextView tvLoginForgot;
    private TextView tvLoginSignUp;
    private PrefManager prefManager;
    private ProgressDialog mProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Both are kept in fields because login(), its listeners and getParams all use them after
        // this method returns.
        prefManager = new PrefManager(getActivity());
        mProgress = new ProgressDialog(getActivity());

        etLoginMobile = view.findViewById(R.id.etLoginMobile);
        etLoginPassword = view.findViewById(R.id.etLoginPassword);
        btLogin = view.findViewById(R.id.btLogin);
        tvLoginForgot = view.findViewById(R.id.tvLoginForgot);
        tvLoginSignUp = view.findViewById(R.id.tvLoginSignUp);

        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        tvLoginForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transaction is not added to the back stack, so pressing back afterwards does
                // not bring the login form back.
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.login_frame, new ForgetFragment(), "").commit();
            }
        });

        tvLoginSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.login_frame, new SignUpFragment(), "").commit();
            }
        });

        return view;
    }

    /**
     * Empty fields are refused on the spot, with no request. The typed password is what gets
     * stored, since the server does not send it back.
     */
    private void login() {
        // Both values are trimmed, so a field holding only spaces counts as empty. The mobile is
        // checked first, so only one error shows at a time.
        final String mobile = etLoginMobile.getText().toString().trim();
        final String password = etLoginPassword.getText().toString().trim();

        if (TextUtils.isEmpty(mobile)) {
            etLoginMobile.setError("Please enter mobile number");
            etLoginMobile.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            etLoginPassword.setError("Please enter password");
            etLoginPassword.requestFocus();
            return;
        }

        mProgress.setMessage("Please Wait...");
        // The dialog cannot be cancelled, so it stays up until one of the two listeners dismisses
        // it.
        mProgress.setCancelable(false);
        mProgress.show();

        RequestQueue requestQueue = SalonApplication.getRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.LOGIN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so a JSONException cannot leave it on
                // screen.
                mProgress.dismiss();
                Log.e("devlog", "" + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // A missing error or message key throws here; the catch only logs it, so the
                    // person sees no toast and stays on the form.
                    boolean error = obj.getBoolean("error");
                    String msg = obj.getString("message");
                    if (error) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    } else {
                        // Every key read here must be present. Any missing one throws before
                        // saveDetail, so nothing is stored and no navigation happens.
                        JSONObject data = obj.getJSONObject("data");
                        prefManager.saveDetail(data.getString("name"), data.getString("email"),
                                data.getString("gender"), data.getString("role"), data.getString("mobile"),
                                password, data.getString("id"), data.getString("profile_image"),
                                data.getString("status"), data.getString("token"), data.getString("banned_users"));
                        Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
                        // HomeActivity is started before the host finishes, so the login flow is
                        // gone from the task and back does not return to it.
                        startActivity(new Intent(getActivity(), HomeActivity.class));
                        getActivity().finish();
                    }
                } catch (JSONException e) {
                    Log.e("devlog2", "ppp = " + e);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached for any Volley failure, such as a timeout, no connection or an HTTP
                // error status. The message shown is the same in every case.
                Log.e("devlog3", error.toString());
                mProgress.dismiss();
                Toast.makeText(getActivity(), "Please Check & Try Again!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The values are sent as form fields in the POST body. The "" + turns a null push
                // token into the text null rather than leaving the field out.
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                params.put("password", password);
                params.put("device_id", "" + prefManager.getFireToken());
                params.put("device_type", "Android");
                return params;
            }
        };
        // The first attempt gets 10000 ms. With Volley's defaults of one retry and a backoff
        // multiplier of 1, the retry's timeout grows to 10000 + 10000 × 1 = 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
}
