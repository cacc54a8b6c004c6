/*
 * Lists the signed-in customer's past bookings. onCreate sets up the toolbar and binds an empty
 * list to a vertical RecyclerView through HistoryBookingAdaptor. It starts loadingHistoryBooking
 * only when Utility reports a network connection. That request POSTs the stored customer id with
 * type "history", turns each entry of the reply's "data" array into a Datum, appends it to the
 * list the adapter shares and then notifies the adapter. loadNavigationView opens directions in
 * the Maps app for a given latitude and longitude.
 */
package in.co.qualezo.android.user.ui.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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

import in.co.qualezo.android.user.network.Utils.Constants;
import in.co.qualezo.android.user.Adaptor.HistoryBookingAdaptor;
import in.co.qualezo.android.user.Model.Booking.Datum;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.utils.Utility;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryAppointmentActivity extends AppCompatActivity {
    private RecyclerView rvHistoryAppointment;
    private HistoryBookingAdaptor bookingAdaptor;
    /**
     * The adapter holds this same list object, so rows appear by appending here and notifying, not
     * by replacing the list.
     */
    private List<Datum> bookingList;
    /**
     * Opened when the request starts and closed by whichever listener runs.
     */
    private ProgressDialog mProgress;
    private PrefManager prefManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_appointment);
        // prefManager and the dialog exist before the adapter and the request that use them.
        prefManager=new PrefManager(this);
        mProgress=new ProgressDialog(this);
        toolBarSet();
        bookingList=new ArrayList<>();
        rvHistoryAppointment=(RecyclerView)findViewById(R.id.rvHistoryAppointment);
        // Built with the activity as its context and with prefManager.
        bookingAdaptor=new HistoryBookingAdaptor(this,bookingList,prefManager);
        rvHistoryAppointment.setLayoutManager(new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false));
        rvHistoryAppointment.setAdapter(bookingAdaptor);
        // Offline, no request is made: an alert shows and the list stays empty.
        if (Utility.isNetworkConnected(HistoryAppointmentActivity.this)){
            loadingHistoryBooking();
        }else{
            Utility.alertMessage(HistoryAppointmentActivity.this,getResources().getString(R.string.noiternet));
        }
    }
    /**
     * Sets up the shared toolbar for this screen: the filter and notification icons are hidden,
     * the title reads "History", and the back icon calls onBackPressed.
     */
    private void toolBarSet() {
        Toolbar toolbar = findViewById(R.id.include_tool112);
        LinearLayout toolbarCustom= toolbar.findViewById(R.id.toolbarCustom);

        TextView tv_title= findViewById(R.id.tvToolbarCommonTitle);
        ImageView imgBack= findViewById(R.id.imgToolbarCommonBack);
        ImageView ImgToolbarFilter= findViewById(R.id.ImgToolbarFilter);
        ImageView ImgToolbarNotification = findViewById(R.id.ImgToolbarNotification);
        ImgToolbarNotification.setVisibility(View.INVISIBLE);
        ImgToolbarFilter.setVisibility(View.INVISIBLE);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("History");

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HistoryAppointmentActivity.this.onBackPressed();
            }
        });
    }
    /**
     * The URI is "google.navigation:q=" plus "lat,lng", e.g. "12.97,77.59". Because the intent is
     * pinned to the Maps package, startActivity throws ActivityNotFoundException if that app is
     * absent; a toast then says so.
     */
    public void loadNavigationView(String sourceLatitude, String sourceLongitude) {

        Uri navigation = Uri.parse("google.navigation:q=" + sourceLatitude + "," + sourceLongitude);
        Intent navigationIntent = new Intent(Intent.ACTION_VIEW, navigation);
        navigationIntent.setPackage("com.google.android.apps.maps");
        try {
            startActivity(navigationIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(HistoryAppointmentActivity.this, "Maps app not found", Toast.LENGTH_SHORT).show();
        }
    }
    private void loadingHistoryBooking(){
        // Showing the dialog first means it is visible for the whole round trip.
        mProgress.show();
        mProgress.setMessage("Loading...");
        // The queue is obtained from SalonApplication.
        RequestQueue mRequestQueue = SalonApplication.getRequestQueue(this);
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, Constants.GetCustomerAllBookings, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mProgress.dismiss();
                Log.e("devlog",""+response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // If "error" or "message" is absent these calls throw JSONException, so the
                    // catch below handles it.
                    boolean error=jsonObject.getBoolean("error");
                    String message=jsonObject.getString("message");
                    // A server-side error shows the server's message and adds nothing to the list.
                    if (error) {
                        Toast.makeText(HistoryAppointmentActivity.this, message, Toast.LENGTH_SHORT).show();
                    } else {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Log.e("devlog", "" + jsonArray.length());
                        // A zero-length "data" array leads to an "Empty" toast instead of list
                        // changes.
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);

                                // Every field goes through getString, which throws on a missing
                                // key. Entries parsed before that point remain in bookingList, but
                                // notifyDataSetChanged below is skipped.
                                Datum item=new Datum();
                                item.setId(object.getString("id"));
                                item.setBookingId(object.getString("booking_id"));
                                item.setUserId(object.getString("user_id"));
                                item.setCustomerId(object.getString("customer_id"));
                                item.setSlotId(object.getString("slot_id"));
                                item.setServiceId(object.getString("service_id"));
                                item.setPackageId(object.getString("package_id"));
                                item.setType(object.getString("type"));
                                item.setDate(object.getString("date"));
                                item.setStatus(object.getString("status"));
                                item.setEmail(object.getString("email"));
                                item.setRole(object.getString("role"));
                                item.setName(object.getString("name"));
                                item.setMobile(object.getString("mobile"));
                                item.setGender(object.getString("gender"));
                                item.setProfileImage(object.getString("profile_image"));
                                item.setCompanyName(object.getString("company_name"));
                                item.setCompanyCategory(object.getString("company_category"));
                                item.setFeatureSalon(object.getString("feature_salon"));
                                item.setCompanyAddress(object.getString("company_address"));
                                item.setCompanyStatus(object.getString("company_status"));
                                item.setCardStatus(object.getString("card_status"));
                                item.setAirConditionsStatus(object.getString("air_conditions_status"));
                                item.setParkingFacilityStaus(object.getString("parking_facility_staus"));
                                item.setCompanyTime(object.getString("company_time"));
                                item.setCompanyClose(object.getString("company_close"));
                                item.setLongitude(object.getString("longitude"));
                                item.setLatitude(object.getString("latitude"));
                                item.setRating(object.getString("rating"));
                                item.setTime(object.getString("time"));
                                item.setToTime(object.getString("to_time"));
                                item.setNumberOfBooking(object.getString("number_of_booking"));
                                bookingList.add(item);

                            }
                            // One notify after the loop covers all rows appended by it.
                            bookingAdaptor.notifyDataSetChanged();

                        } else {
                            Toast.makeText(HistoryAppointmentActivity.this, "Empty", Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    // A malformed reply is logged and reported with a toast.
                    Log.e("devlog1",""+e.toString());
                    e.printStackTrace();
                    Toast.makeText(HistoryAppointmentActivity.this, "Please Check & Try Again!", Toast.LENGTH_SHORT).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the dialog closes and a toast says so.
                mProgress.dismiss();
                Toast.makeText(HistoryAppointmentActivity.this, "Please Check & Try Again!", Toast.LENGTH_SHORT).show();

            }
        }){
            // Volley calls this when it encodes the POST body as a form. For a customer id of 7
            // the body is customer_id=7&type=history. The "" + prefix makes a null id the text
            // "null".
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();


                params.put("customer_id",""+prefManager.getID());
                params.put("type","history");

                return params;
            }
        };

        // Sets a 10,000 ms first timeout and keeps Volley's default retry count and backoff
        // multiplier.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request runs asynchronously after this, so the listeners run only after onCreate has
        // returned.
        mRequestQueue.add(mStringRequest);
    }
}
