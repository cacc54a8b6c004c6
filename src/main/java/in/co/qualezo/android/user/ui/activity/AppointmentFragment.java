/*
 * Loads the signed-in customer's bookings from the server and shows them in a vertical
 * RecyclerView. onAttach takes the host activity as the DataPassCart callback. onCreateView builds
 * the preferences, progress dialog and empty list, hands them to BookingAdaptor, and starts the
 * request only if a network is available. loadingBookingDetails posts the customer id through the
 * shared Volley queue. The response listener turns each item of the "data" array into a Datum,
 * appends it to the list given to the adaptor, and then notifies the adaptor. The progress dialog
 * is closed on both the reply and the failure path.
 */
package in.co.qualezo.android.user.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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
import in.co.qualezo.android.user.Adaptor.BookingAdaptor;
import in.co.qualezo.android.user.Model.Booking.Datum;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.interfaces.DataPassCart;
import in.co.qualezo.android.user.utils.Utility;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AppointmentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AppointmentFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private RecyclerView rvAppointment;
    private BookingAdaptor bookingAdaptor;
    private List<Datum> bookingList;
    private ProgressDialog mProgress;
    private PrefManager prefManager;

    /**
     * Set in onAttach, which runs before onCreateView, so it is already non-null when it is passed
     * to BookingAdaptor.
     */
    DataPassCart mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement DataPassCart fails at attach time with a
        // ClassCastException that names the context.
        try {
            mCallback = (DataPassCart) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement FragmentToActivity");
        }
    }

    public AppointmentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AppointmentFragment.
     */
    public static AppointmentFragment newInstance(String param1, String param2) {
        // The arguments go into a Bundle so the framework can restore them when it recreates the
        // fragment; onCreate reads them back.
        AppointmentFragment fragment = new AppointmentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the plain constructor, as
        // AppointmentActivity does, so both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_appointment, container, false);
        // These three objects must exist before the adaptor is built a few lines below, because it
        // receives them. The list starts empty and the request fills it.
        prefManager=new PrefManager(getActivity());
        mProgress=new ProgressDialog(getActivity());
        bookingList= new ArrayList<>();

        rvAppointment=view.findViewById(R.id.rvAppointment);
        bookingAdaptor=new BookingAdaptor(getActivity(),bookingList,prefManager,mCallback,mProgress);
        rvAppointment.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        rvAppointment.setAdapter(bookingAdaptor);
        // With no connection, no request is sent and the list stays empty behind an alert.
        if (Utility.isNetworkConnected(getActivity())) loadingBookingDetails();
        else Utility.alertMessage(getActivity(), getResources().getString(R.string.noiternet));
        return view;
    }

    /**
     * Clearing first means a repeated call replaces the earlier results instead of adding to them.
     * The dialog is shown before the request is queued and is closed in both listeners.
     */
    private void loadingBookingDetails() {
        bookingList.clear();
        mProgress.show();
        mProgress.setMessage("Loading...");
        RequestQueue requestQueue= SalonApplication.getRequestQueue(getActivity());
        StringRequest request=new StringRequest(Request.Method.POST, Constants.GetCustomerAllBookings, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mProgress.dismiss();
                // A reply that arrives after the screen was left finds no activity for its toasts.
                if (getActivity() == null) return;
                Log.e("appdebug",""+response);
                // The expected reply is an object with a boolean "error", a string "message" and,
                // on success, an array "data". A missing or wrongly typed key throws JSONException
                // and goes to the catch below, so "message" must be present even when "error" is
                // false.
                try{
                    JSONObject jsonObject=new JSONObject(response);
                    boolean errorStatus=jsonObject.getBoolean("error");
                    String message=jsonObject.getString("message");
                    if(errorStatus) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    } else {

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        Log.e("appdebug",""+jsonArray.length());
                        // An empty data array shows "Empty" and leaves the list empty, since it
                        // was cleared before the request.
                        if (jsonArray.length() != 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                Datum datum=new Datum();
                                // getString converts numbers to text, so numeric ids arrive as
                                // strings. Every key read here must exist in each item, or the
                                // loop stops with a JSONException.
                                datum.setId(jsonObject1.getString("id"));
                                datum.setBookingId(jsonObject1.getString("booking_id"));
                                datum.setUserId(jsonObject1.getString("user_id"));
                                datum.setCustomerId(jsonObject1.getString("customer_id"));
                                datum.setSlotId(jsonObject1.getString("slot_id"));
                                datum.setServiceId(jsonObject1.getString("service_id"));
                                datum.setPackageId(jsonObject1.getString("package_id"));
                                datum.setType(jsonObject1.getString("type"));
                                datum.setDate(jsonObject1.getString("date"));
                                datum.setStatus(jsonObject1.getString("status"));
                                datum.setEmail(jsonObject1.getString("email"));
                                datum.setRole(jsonObject1.getString("role"));
                                datum.setName(jsonObject1.getString("name"));
                                datum.setMobile(jsonObject1.getString("mobile"));
                                datum.setGender(jsonObject1.getString("gender"));
                                datum.setProfileImage(jsonObject1.getString("profile_image"));
                                datum.setCompanyName(jsonObject1.getString("company_name"));
                                datum.setCompanyCategory(jsonObject1.getString("company_category"));
                                datum.setFeatureSalon(jsonObject1.getString("feature_salon"));
                                datum.setCompanyAddress(jsonObject1.getString("company_address"));
                                datum.setCompanyStatus(jsonObject1.getString("company_status"));
                                datum.setCardStatus(jsonObject1.getString("card_status"));
                                datum.setAirConditionsStatus(jsonObject1.getString("air_conditions_status"));
                                datum.setParkingFacilityStaus(jsonObject1.getString("parking_facility_staus"));
                                datum.setCompanyTime(jsonObject1.getString("company_time"));
                                datum.setCompanyClose(jsonObject1.getString("company_close"));
                                datum.setLongitude(jsonObject1.getString("longitude"));
                                datum.setLatitude(jsonObject1.getString("latitude"));
                                datum.setRating(jsonObject1.getString("rating"));
                                datum.setTime(jsonObject1.getString("time"));
                                datum.setToTime(jsonObject1.getString("to_time"));
                                datum.setNumberOfBooking(jsonObject1.getString("number_of_booking"));
                                datum.setWork_status(jsonObject1.getString("work_status"));
                                bookingList.add(datum);
                            }
                            // Called once after all items are added, so the adaptor redraws from
                            // the full list.
                            bookingAdaptor.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getActivity(), "Empty", Toast.LENGTH_SHORT).show();
                        }
                    }
                }catch (JSONException e){
                    // After a parse failure, any items appended before the failing one stay in
                    // bookingList, and a generic retry message is shown.
                    Log.e("appdebug1",""+e.toString());

                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Please Check & Try Again!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure the dialog closes with a message, and the list
                // stays empty.
                mProgress.dismiss();
                if (getActivity() != null) Toast.makeText(getActivity(), "Please Check & Try Again!", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
            // Concatenating with "" turns the stored id into text; a null id is sent as the string
            // "null".
            params.put("customer_id",""+prefManager.getID());
            Log.e("appdebug134","134>");
            params.put("type","0");


                return  params;            }
        };
        // The timeout starts at 0 ms. Volley's backoff adds the current timeout times the
        // multiplier, 0 × 1 = 0, so the default single retry also gets 0 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(0,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }
}
