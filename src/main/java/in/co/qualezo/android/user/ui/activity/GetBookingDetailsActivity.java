/*
 * Shows the details of one booking whose id arrives as the "booking_id" intent extra. onCreate
 * sets up the toolbar, prints the id, and binds an empty list to a vertical RecyclerView through
 * BookingDetailsAdaptor. It calls loadingBookingDetails only when Utility reports a network
 * connection. That method POSTs the stored customer id and the booking id, parses the JSON reply
 * into Datum items, appends them to the same list the adapter holds and then notifies the adapter.
 * loadNavigationView hands a latitude and longitude to the Maps app for directions.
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
import in.co.qualezo.android.user.Adaptor.BookingDetailsAdaptor;
import in.co.qualezo.android.user.Model.BookingDetails.Datum;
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

public class GetBookingDetailsActivity extends AppCompatActivity {

    private TextView tvGetBookingId;
    /**
     * Read once in onCreate and sent later by getParams; it stays null if the activity was started
     * without the extra.
     */
    private String booking_id;
    /**
     * The adapter is given this same list object, so new rows appear by adding to it and calling
     * notifyDataSetChanged, not by passing a new list.
     */
    private List<Datum> bookingList;
    private PrefManager prefManager;
    /**
     * Shown when the request starts and dismissed in both the success and the error listener.
     */
    private ProgressDialog mProgress;
    private RecyclerView rvAppointmentdetails;
    private BookingDetailsAdaptor bookingDetailsAdaptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_booking_details);
        toolBarSet();

        // These are created before the adapter and the request are built, because both use
        // prefManager and bookingList.
        prefManager=new PrefManager(this);
        mProgress=new ProgressDialog(this);
        bookingList=new ArrayList<>();

        tvGetBookingId=(TextView)findViewById(R.id.tvGetBookingId);
        Intent intent=getIntent();
        if(intent!=null){
            booking_id=intent.getStringExtra("booking_id");
            // String concatenation turns a missing extra into the text "Booking Id : null" rather
            // than throwing.
            tvGetBookingId.setText("Booking Id : "+booking_id);
            Log.e("devlog",""+"="+booking_id);
        }
        rvAppointmentdetails=(RecyclerView)findViewById(R.id.rvAppointmentDetails);
        // The adapter gets this activity as its context, not the application context.
        bookingDetailsAdaptor=new BookingDetailsAdaptor(GetBookingDetailsActivity.this,bookingList,prefManager);
        rvAppointmentdetails.setLayoutManager(new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false));
        rvAppointmentdetails.setAdapter(bookingDetailsAdaptor);
        // With no connection no request is sent, an alert is shown instead, and the list stays
        // empty.
        if (Utility.isNetworkConnected(GetBookingDetailsActivity.this)){
            loadingBookingDetails();
        }else{
            Utility.alertMessage(GetBookingDetailsActivity.this,getResources().getString(R.string.noiternet));
        }
    }
    /**
     * Fills in the shared toolbar layout: hides the filter and notification icons, shows the
     * "Booking Details" title, and makes the back icon act like the system back button.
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
        tv_title.setText("Booking Details");

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetBookingDetailsActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Builds a turn-by-turn navigation URI: latitude "12.97" and longitude "77.59" give
     * "google.navigation:q=12.97,77.59". Restricting the intent to the Maps package makes
     * startActivity throw ActivityNotFoundException when that app is not installed; a toast then
     * says so.
     */
    public void loadNavigationView(String sourceLatitude, String sourceLongitude) {

        Uri navigation = Uri.parse("google.navigation:q=" + sourceLatitude + "," + sourceLongitude);
        Intent navigationIntent = new Intent(Intent.ACTION_VIEW, navigation);
        navigationIntent.setPackage("com.google.android.apps.maps");
        try {
            startActivity(navigationIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(GetBookingDetailsActivity.this, "Maps app not found", Toast.LENGTH_SHORT).show();
        }
    }
    private void loadingBookingDetails(){
        // The dialog is shown before the request is queued, so it covers the whole wait until a
        // listener dismisses it.
        mProgress.show();
        mProgress.setMessage("Loading...");
        // The queue comes from SalonApplication rather than being built here.
        RequestQueue mRequestQueue = SalonApplication.getRequestQueue(this);
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, Constants.GetCustomerBookingDetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mProgress.dismiss();
                Log.e("devlog",""+response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // A reply without "error" or "message" makes these calls throw JSONException,
                    // which ends in the catch below.
                    boolean error=jsonObject.getBoolean("error");
                    String message=jsonObject.getString("message");
                    // When the server flags an error, its own message is shown and the list is
                    // left as it was.
                    if (error) {
                        Toast.makeText(GetBookingDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
                    } else {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Log.e("devlog", "" + jsonArray.length());
                        // An empty "data" array gives an "Empty" toast and no change to the list.
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);

                                // Each field is read with getString, which throws when a key is
                                // missing. One missing key stops the loop: items added before it
                                // stay in the list, but the adapter is not notified.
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
                            // A single notify after the loop redraws all the appended rows at
                            // once.
                            bookingDetailsAdaptor.notifyDataSetChanged();

                        } else {
                            Toast.makeText(GetBookingDetailsActivity.this, "Empty", Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e) {
                    // Parse failures are logged and reported with a toast.
                    Log.e("devlog1",""+e.toString());
                    e.printStackTrace();
                    Toast.makeText(GetBookingDetailsActivity.this, "Please Check & Try Again!", Toast.LENGTH_SHORT).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors close the dialog with a toast, and the list stays as
                // it was.
                mProgress.dismiss();
                Toast.makeText(GetBookingDetailsActivity.this, "Please Check & Try Again!", Toast.LENGTH_SHORT).show();

            }
        }){
            // Volley calls this to build the form-encoded POST body. For example, customer id 7
            // and booking id B12 give customer_id=7&booking_id=B12. The "" + prefix turns a null
            // value into the text "null".
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();


                params.put("customer_id",""+prefManager.getID());
                params.put("booking_id",""+booking_id);

                return params;
            }
        };

        // Sets a 10,000 ms initial timeout and keeps Volley's default retry count and backoff
        // multiplier.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queuing the request sends it asynchronously, so onCreate returns before either listener
        // runs.
        mRequestQueue.add(mStringRequest);
    }
}
