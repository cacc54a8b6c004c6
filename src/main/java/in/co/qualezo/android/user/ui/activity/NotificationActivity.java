/*
 * Creates an empty list, hands it to NotificationAdaptor, then fills that same list from one POST
 * to Constants.Notifications and tells the adaptor to redraw. The list instance is shared, so it
 * is cleared and refilled in place and never replaced. The progress dialog covers the request and
 * is also passed to the adaptor for its own use. The no-data text is switched only by the success
 * listener; a network failure leaves it as it was.
 */
package in.co.qualezo.android.user.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import in.co.qualezo.android.user.utils.core.SalonApplication;

import in.co.qualezo.android.user.Adaptor.NotificationAdaptor;
import in.co.qualezo.android.user.Model.NotificationModel.Datum;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.network.Utils.Constants;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the stored customer's notifications. Tapping a row is handled by NotificationAdaptor,
 * which marks it read and opens it in a NotificationDialog.
 */
public class NotificationActivity extends AppCompatActivity {
    private RecyclerView rvNotification;
    private TextView tvNotificationNoData;
    private NotificationAdaptor notificationAdaptor;
    private List<Datum> notificationList;
    private ProgressDialog mProgress;
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        prefManager = new PrefManager(this);
        // Created before the adaptor so the same dialog instance can be passed to it.
        mProgress = new ProgressDialog(this);
        toolBarSet();
        tvNotificationNoData = findViewById(R.id.tvNotificationNoData);
        // Hidden until the first response arrives, so the empty list does not flash the no-data
        // message while loading.
        tvNotificationNoData.setVisibility(View.GONE);
        notificationList = new ArrayList<>();
        rvNotification = findViewById(R.id.rvNotification);
        // The adaptor keeps this list instance; loadingNotification fills it later.
        notificationAdaptor = new NotificationAdaptor(this, notificationList, prefManager, mProgress);
        rvNotification.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvNotification.setAdapter(notificationAdaptor);
        loadingNotification();
    }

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
        tvToolbarCommonTitle.setText("Notifications");

        imgToolbarCommonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Posts customer_id and turns each element of "data" into a Datum. An error answer or an empty
     * list shows the "No notifications" text.
     */
    private void loadingNotification() {
        // Shown before the request is queued. Both the success and the error listener dismiss it.
        mProgress.setMessage("Loading...");
        mProgress.show();
        RequestQueue requestQueue = SalonApplication.getRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.Notifications, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mProgress.dismiss();
                Log.e("devlog", "" + response);
                // Cleared before parsing so a reload never duplicates rows, and an error answer
                // leaves the list empty.
                notificationList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "error" or "message" key throws JSONException and jumps to the
                    // catch, leaving the list empty.
                    boolean error = jsonObject.getBoolean("error");
                    String message = jsonObject.getString("message");
                    if (error) {
                        Toast.makeText(NotificationActivity.this, message, Toast.LENGTH_SHORT).show();
                    } else {
                        // Every element must carry all five keys. getString throws on a missing
                        // one, which ends the loop there but keeps the rows already added. For
                        // example, if the third of five elements lacks "date", two rows are shown.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            Datum item = new Datum();
                            item.setNotificationId(object.getString("notification_id"));
                            item.setNotificationTitle(object.getString("notification_title"));
                            item.setNotification(object.getString("notification"));
                            item.setDate(object.getString("date"));
                            item.setStatus(object.getString("status"));
                            notificationList.add(item);
                        }
                    }
                } catch (JSONException e) {
                    Log.e("devlog2", "ppp = " + e);
                    e.printStackTrace();
                }
                // Sits after the try/catch, so the adaptor redraws even when parsing stopped part
                // way.
                notificationAdaptor.notifyDataSetChanged();
                // The list is empty after an error answer, after a parse failure before the first
                // row, or after an empty "data" array. All three cases show the no-data text.
                tvNotificationNoData.setVisibility(notificationList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure leaves the list and the no-data text untouched. On
                // first load that means an empty screen with only the toast.
                Log.e("devlog3", error.toString());
                mProgress.dismiss();
                Toast.makeText(NotificationActivity.this, "Please Check & Try Again!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Concatenating with "" turns whatever getID returns into a String, so a null
                // would be sent as the text "null".
                params.put("customer_id", "" + prefManager.getID());
                return params;
            }
        };
        // The first attempt waits 10000 ms. With Volley's defaults (one retry, multiplier 1) the
        // retry waits 20000 ms before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
}
