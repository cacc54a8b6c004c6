/*
 * Reads the vendor, the time range and two display strings from its arguments, marks step three in
 * the host activity, and sends one POST to Constants.Booking from onCreateView. The request goes
 * out each time this view is created. The date sent is the same dateBooking string that is shown,
 * while timeBooking is only displayed and the server receives time and to_time. Both outcomes
 * write into tvConformationMessage.
 */
package in.co.qualezo.android.user.ui.booknow;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.network.Utils.Constants;
import in.co.qualezo.android.user.ui.activity.AppointmentActivity;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Third booking step. Shows the chosen date and time and posts the booking as soon as it is
 * created; the server turns the customer's cart for this salon into one booking. The server's
 * message is shown either way, and only on success does "My Appointments" appear.
 */
public class ConformationFragment extends Fragment {
    private TextView tvConformationDate, tvConformationTime, tvConformationMessage;
    private Button btConformationAppointments;
    private PrefManager prefManager;
    private ProgressDialog mProgress;
    /**
     * Empty defaults cover a missing arguments bundle. With no bundle, the request still goes out
     * with empty vendor, date and times.
     */
    private String vendor_id = "", time = "", to_time = "", dateBooking = "", timeBooking = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conformation, container, false);
        prefManager = new PrefManager(getActivity());
        mProgress = new ProgressDialog(getActivity());
        Bundle bundle = getArguments();
        // A bundle that lacks a key sets that field to null, which the request then sends as the
        // text "null".
        if (bundle != null) {
            vendor_id = bundle.getString("vendor_id");
            time = bundle.getString("time");
            to_time = bundle.getString("to_time");
            dateBooking = bundle.getString("dateBooking");
            timeBooking = bundle.getString("timeBooking");
        }
        // Marks step three as current in the activity's step indicators.
        View viewBooing1 = getActivity().findViewById(R.id.viewBooing1);
        View viewBooing2 = getActivity().findViewById(R.id.viewBooing2);
        View viewBooing3 = getActivity().findViewById(R.id.viewBooing3);
        viewBooing1.setVisibility(View.INVISIBLE);
        viewBooing2.setVisibility(View.INVISIBLE);
        viewBooing3.setVisibility(View.VISIBLE);

        tvConformationDate = view.findViewById(R.id.tvConformationDate);
        tvConformationTime = view.findViewById(R.id.tvConformationTime);
        tvConformationMessage = view.findViewById(R.id.tvConformationMessage);
        btConformationAppointments = view.findViewById(R.id.btConformationAppointments);
        // Display only: timeBooking is never sent, since the request uses time and to_time
        // instead.
        tvConformationDate.setText("" + dateBooking);
        tvConformationTime.setText("" + timeBooking);
        // Hidden until a success answer, so the user cannot move to the appointments list before
        // the booking is confirmed.
        btConformationAppointments.setVisibility(View.GONE);
        btConformationAppointments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AppointmentActivity.class));
                // Finishing the host activity removes the whole booking flow, so back from the
                // appointments list does not return to these steps.
                getActivity().finish();
            }
        });

        bookNow();
        return view;
    }

    /**
     * Called only at the end of onCreateView, after the message view and button it writes to are
     * bound.
     */
    private void bookNow() {
        mProgress.setMessage("Please Wait...");
        // Not cancelable, so the user cannot dismiss the dialog and leave while the booking is in
        // flight. Only the two listeners dismiss it.
        mProgress.setCancelable(false);
        mProgress.show();
        RequestQueue requestQueue = SalonApplication.getRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.Booking, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mProgress.dismiss();
                Log.e("devlog", "" + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // A JSON answer missing "error" or "message" throws before any view changes,
                    // leaving the message blank and the button hidden.
                    boolean error = obj.getBoolean("error");
                    String msg = obj.getString("message");
                    tvConformationMessage.setText("" + msg);
                    Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
                    // Only error == false reveals the button. A true error keeps it hidden, and
                    // the server's message is the only feedback.
                    if (!error) {
                        btConformationAppointments.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    Log.e("devlog2", "ppp = " + e);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("devlog3", error.toString());
                mProgress.dismiss();
                // A network failure replaces the message with a retry hint and keeps the button
                // hidden. Nothing is resent beyond Volley's own retry.
                tvConformationMessage.setText("Please Check & Try Again!");
                Toast.makeText(getActivity(), "Please Check & Try Again!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The booking is tied to the stored customer and to vendor_id. Date and time range
                // are sent exactly as the earlier step passed them.
                params.put("customer_id", "" + prefManager.getID());
                params.put("vendor_id", "" + vendor_id);
                params.put("date", "" + dateBooking);
                params.put("time", "" + time);
                params.put("to_time", "" + to_time);
                return params;
            }
        };
        // With Volley's defaults, a timed-out POST is sent once more: first after a 10000 ms wait,
        // then the retry waits 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
}
