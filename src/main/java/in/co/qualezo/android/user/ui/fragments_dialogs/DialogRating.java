/*
 * Collects a star rating and a written review for one vendor and posts them to the server.
 * onCreate binds the views and creates the preference store and the progress dialog. The submit
 * button calls RatingSend, which shows a non-cancelable spinner and queues a Volley POST. The
 * request carries the constructor's vendor id, the customer id from preferences, the rating and
 * the trimmed review. The dialog closes once the server's JSON reply has been parsed.
 */
package in.co.qualezo.android.user.ui.fragments_dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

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

public class DialogRating extends Dialog implements
        View.OnClickListener {

    public Activity c;
    public Dialog d;
    public Button btDialogRating;
    private EditText etDialogReview;
    private RatingBar rbDialogRating;
    private Context context;
    private ProgressDialog progressDialog;
    private PrefManager prefManager;
    private String urlpdf = "";
    private String vendor_id = "";

    /**
     * context is kept separately because RatingSend passes it to the shared Volley request queue.
     */
    public DialogRating(Context context, String vendor_id) {
        super(context);
        this.context = context;

        this.vendor_id = vendor_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rating);
        // Both objects are needed by RatingSend, so they must exist before the button listener is
        // attached.
        prefManager = new PrefManager(getContext());
        progressDialog = new ProgressDialog(getContext());
        etDialogReview = (EditText) findViewById(R.id.etDialogReview);
        rbDialogRating = (RatingBar) findViewById(R.id.rbDialogRating);
        btDialogRating = (Button) findViewById(R.id.btDialogRating);
        btDialogRating.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btDialogRating:
                RatingSend();
                break;
            default:
                break;
        }
    }

    private void RatingSend() {

        // The spinner cannot be cancelled by the user; it stays up until the response or error
        // callback dismisses it.
        progressDialog.setMessage("Sending ...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        RequestQueue requestQueue = SalonApplication.getRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.SendReview, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Log.e("devlog", "" + response);
                Log.e("devlog", "" + response);

                try {
                    // The reply must hold a boolean "error" and a string "message". A missing key
                    // throws JSONException, which is only logged, so the rating dialog stays open
                    // with the spinner already gone.
                    JSONObject obj = new JSONObject(response);
                    boolean error = obj.getBoolean("error");
                    String msg = obj.getString("message");
                    // Both branches toast the server's message, but only success clears the
                    // inputs. The dismiss after the if/else still closes the dialog when the
                    // server reports an error.
                    if (error) {
                        Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();
                        etDialogReview.setText("");
                        rbDialogRating.setRating(0f);
                        dismiss();
                    }
                    dismiss();
                } catch (JSONException e) {
                    Log.e("devlog1", "" + e.toString());
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure only hides the spinner, with no message shown. The
                // rating dialog stays open, so the user can press submit again.
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("vendor_id", "" + vendor_id);
                params.put("customer_id", "" + prefManager.getID());
                params.put("rating", "" + rbDialogRating.getRating());
                params.put("message", "" + etDialogReview.getText().toString().trim());
                Log.e("devlog1", vendor_id + "  == " + prefManager.getID());
                return params;
            }
        };

        // The first attempt times out after 10000 ms. With Volley's default of one retry and a
        // backoff multiplier of 1, the retry waits 10000 + 10000 × 1 = 20000 ms.
        int socket = 10000;
        RetryPolicy policy = new DefaultRetryPolicy(socket, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }
}
