/*
 * Shows a list of notifications, with read ones greyed and every other status in black. Tapping a
 * card calls readNotification, which shows the shared progress dialog and POSTs the notification
 * id with status "1" through the Volley queue from SalonApplication. Only a response whose error
 * flag is false changes anything: the row is greyed, the item's status is set so later binds keep
 * it grey, and a NotificationDialog opens with the date, title and body. An error response shows
 * the server message as a toast, and a network failure only closes the progress dialog.
 */
package in.co.qualezo.android.user.Adaptor;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import in.co.qualezo.android.user.utils.core.SalonApplication;

import in.co.qualezo.android.user.network.Utils.Constants;
import in.co.qualezo.android.user.Model.NotificationModel.Datum;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.ui.activity.NotificationDialog;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAdaptor extends RecyclerView.Adapter<NotificationAdaptor.ViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList mArrayList;
    List<Datum> notificationList ;
    private Context context;
    private PrefManager prefManager;

    /**
     * Progress dialog supplied by the caller; readNotification shows it and both Volley callbacks
     * dismiss it.
     */
    private ProgressDialog mProgress;

    public NotificationAdaptor(Context context, List<Datum> notificationList, PrefManager prefManager,ProgressDialog mProgress) {
        this.mInflater = LayoutInflater.from(context);
        this.notificationList = notificationList;
        this.context = context;
        this.prefManager = prefManager;
        this.mProgress = mProgress;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.notification_list, parent, false);
        return new ViewHolder(view);
    }

    // binds the row data to the views
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Datum notificationBooking = notificationList.get(position);
        // The empty-string concatenations turn a null date or title into the text "null".
        holder.tvNotificationListBookingDate.setText(" "+notificationBooking.getDate());
        holder.tvNotificationListTitle.setText(""+notificationBooking.getNotificationTitle());

        // status "1" marks an already read notification
        if(notificationBooking.getStatus().equalsIgnoreCase("1"))
        {
            holder.tvNotificationListTitle.setTextColor(context.getResources().getColor(R.color.colordarkgrey));
            holder.tvNotificationListBookingDate.setTextColor(context.getResources().getColor(R.color.colordarkgrey));
        }
        else
        {
            // getStatus() must not be null, since equalsIgnoreCase is called on it above.
            holder.tvNotificationListTitle.setTextColor(context.getResources().getColor(R.color.black));
            holder.tvNotificationListBookingDate.setTextColor(context.getResources().getColor(R.color.black));
        }


        // Passes this holder's own TextViews so that the response can grey the row in place, and
        // the item, whose status the response marks read before the list rebinds.
        holder.cdNotificationList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every value is turned into a string before the call, and the request is sent on
                // each tap, even for a notification that is already read.
                readNotification(""+notificationBooking.getDate(),""+notificationBooking.getNotificationTitle(),""+notificationBooking.getNotification(),
                        ""+notificationBooking.getNotificationId(),holder.tvNotificationListTitle , holder.tvNotificationListBookingDate, notificationBooking);
            }
        });

    }
    // total number of rows
    @Override
    public int getItemCount() {
        return notificationList.size();
    }
    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNotificationListTitle, tvNotificationListBookingDate ;
        CardView cdNotificationList;
        ViewHolder(View itemView) {
            super(itemView);
            tvNotificationListTitle = itemView.findViewById(R.id.tvNotificationListTitle);
            tvNotificationListBookingDate = itemView.findViewById(R.id.tvNotificationListBookingDate);
            cdNotificationList = itemView.findViewById(R.id.cdNotificationList);

        }
    }

    private void readNotification(final String date, final String title, final String notification, final String id, final TextView tvNotificationListTitle, final TextView tvNotificationListBookingDate, final Datum notificationBooking){
        mProgress.show();
        mProgress.setMessage("Wait...");
        RequestQueue queue = SalonApplication.getRequestQueue(context);
        String url = Constants.ReadNotification;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the dialog closes whatever the body holds,
                        // including malformed JSON that is only logged.
                        mProgress.dismiss();
                        Log.e("devlog", "" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getBoolean and getString throw JSONException when a key is missing,
                            // which ends in the catch below without any message to the user.
                            boolean error = jsonObject.getBoolean("error");
                            String msg = jsonObject.getString("message");

                            if (error) {
                                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                                mProgress.dismiss();

                            } else {

                                // Greys the tapped row at once; setting the status and rebinding
                                // below keep the colour the same on later binds.
                                tvNotificationListTitle.setTextColor(context.getResources().getColor(R.color.colordarkgrey));
                                tvNotificationListBookingDate.setTextColor(context.getResources().getColor(R.color.colordarkgrey));
                                notificationBooking.setStatus("1");
                                notifyDataSetChanged();

                                final NotificationDialog notificationDialog = new NotificationDialog(context, date, title, notification);
                                // Clears the window background so only the dialog's own layout is
                                // drawn.
                                notificationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                notificationDialog.show();
                            }
                        } catch (JSONException e) {
                            Log.e("devlog1", "" + e.toString());
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Timeouts and HTTP errors close the progress dialog without telling the
                        // user, and the row stays unread.
                        mProgress.dismiss();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // the POST parameters:
                Map<String,String> params = new HashMap<String,String>();
                // Only the id and a fixed read status are sent; the date, title and body are kept
                // for the dialog.
                params.put("notification_id",""+id);
                params.put("status","1");

                return params;
            }
        };
        // 10000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }
}
