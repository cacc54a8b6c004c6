/*
 * Lets a signed-in user send feedback. The send button checks the subject and description, then
 * posts them with the stored user name and id through the shared Volley queue. A progress dialog
 * blocks the screen while the request runs and is closed on every outcome. On a success reply, the
 * two fields are cleared and a confirmation dialog opens with the server's message. On an error
 * flag, a network failure or an unreadable reply, only a toast appears.
 */
package in.co.qualezo.android.user.ui.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import in.co.qualezo.android.user.utils.core.SalonApplication;

import in.co.qualezo.android.user.network.Utils.Constants;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.ui.dialog.SendFeedBackDialog;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends AppCompatActivity {
    /**
     * Created in onCreate before any click can reach sendFeedback, which uses both.
     */
    private PrefManager prefManager;
    private ProgressDialog mProgress;
    private Button btFeedbackSend;
    private EditText etFeedbackDescription;
    private EditText etFeedbackSubject;
    private EditText etFeedbackName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        prefManager=new PrefManager(this);
        mProgress=new ProgressDialog(this);
        toolBarSet();
        btFeedbackSend=findViewById(R.id.btFeedbackSend);
        etFeedbackDescription=findViewById(R.id.etFeedbackDescription);
        etFeedbackSubject=findViewById(R.id.etFeedbackSubject);
        etFeedbackName=findViewById(R.id.etFeedbackName);

        btFeedbackSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });
    }
    /**
     * Same toolbar setup as the other screens, with the feedback title. It must run after
     * setContentView because the views come from the activity's layout.
     */
    private void toolBarSet() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.include_tool112);
        LinearLayout toolbarCustom = (LinearLayout) toolbar.findViewById(R.id.toolbarCustom);
        TextView tvToolbarCommonTitle = (TextView) findViewById(R.id.tvToolbarCommonTitle);
        ImageView imgToolbarCommonBack = (ImageView) findViewById(R.id.imgToolbarCommonBack);
        ImageView ImgToolbarFilter = (ImageView) findViewById(R.id.ImgToolbarFilter);
        ImageView ImgToolbarView = (ImageView) findViewById(R.id.ImgToolbarNotification);
        ImgToolbarView.setVisibility(View.INVISIBLE);
        ImgToolbarFilter.setVisibility(View.INVISIBLE);
        tvToolbarCommonTitle.setVisibility(View.VISIBLE);
        tvToolbarCommonTitle.setText("Feedback & FAQ");

          imgToolbarCommonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void sendFeedback(){
        // The dialog is shown before the fields are checked, so the empty-field branch has to
        // dismiss it. Making it non-cancelable stops Back from closing it while the request is in
        // progress.
        mProgress.setMessage("Please Wait...");
        mProgress.show();
        mProgress.setCancelable(false);
        // The values are trimmed before the check, so a subject of only spaces counts as empty.
        // Both are final so the anonymous request's getParams can read them. They are fixed when
        // the button is tapped, so edits made while the request waits do not change what is sent.
        final String FeedbackSubject=etFeedbackSubject.getText().toString().trim();
        final String  FeedbackDescription= etFeedbackDescription.getText().toString().trim();
        if(TextUtils.isEmpty(FeedbackSubject)||TextUtils.isEmpty(FeedbackDescription)){
            mProgress.dismiss();
            Toast.makeText(this, "Required field(s) empty!", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestQueue requestQueue= SalonApplication.getRequestQueue(this);
        StringRequest request=new StringRequest(Request.Method.POST,Constants.SendFeedback, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mProgress.dismiss();

                try {
                    Log.e("appdebug3",response);
                    JSONObject jsonObject=new JSONObject(response);
                    boolean errorStatus=jsonObject.getBoolean("error");
                    String message=jsonObject.getString("message");
                    if(errorStatus){
                        Toast.makeText(FeedBackActivity.this, message, Toast.LENGTH_SHORT).show();
                    }else{
                        // Clearing the fields after success means tapping send again fails the
                        // empty check instead of posting the same text a second time.
                        etFeedbackSubject.setText("");
                        etFeedbackDescription.setText("");
                        SendFeedBackDialog dialog = new SendFeedBackDialog(FeedBackActivity.this);
                        // Replaces the window's default background with a transparent one, so only
                        // what the dialog's layout draws is visible.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        dialog.show();
                        Toast.makeText(FeedBackActivity.this, ""+message, Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    Log.e("appdebug2","ppp = "+e);
                    e.printStackTrace();
                    // The dialog was already dismissed at the top of onResponse. A parse failure
                    // shows the same message as a failed request.
                    mProgress.dismiss();
                    Toast.makeText(FeedBackActivity.this, "Please Check & Try Again!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure logs the Volley error before closing the dialog and leaves both fields
                // as typed, so the user can send again.
                Log.e("appdebug3",error.toString());

                mProgress.dismiss();
                Toast.makeText(FeedBackActivity.this, "Please Check & Try Again!", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // role, name, subject, message, user_id
                Map<String,String> map=new HashMap<>();
                // The role is always "3". The name and id come from stored preferences, and the ""
                // + concatenation turns a null value into the text "null".
                map.put("role","3");
                map.put("name",""+prefManager.getUserName());
                map.put("subject",""+FeedbackSubject);
                map.put("message",""+FeedbackDescription);
                map.put("user_id",""+prefManager.getID());
                return map;
            }
        };
        // The timeout starts at 10000 ms. With Volley's default of one retry and a multiplier of
        // 1, the retry gets 10000 + 10000 × 1 = 20000 ms before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(10000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }

}
