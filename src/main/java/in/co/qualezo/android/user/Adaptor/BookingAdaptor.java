/*
 * Lists a user's bookings and lets each one be cancelled through a confirmation dialog followed by
 * a POST to the status endpoint. Each row shows date, vendor, address and time. It can open Google
 * Maps navigation to the vendor's coordinates, expand a hidden address block, and open
 * GetBookingDetailsActivity when the card is tapped. A cancel tap runs openDialog, and "Yes" runs
 * cancelBooking, which sends status "3" and, on a success reply, toasts the server message,
 * rebinds the rows and passes "cancel" to the DataPassCart callback. Each booking's status and
 * work status decide whether its cancel button is shown, hidden, invisible or labelled
 * "Cancelled".
 */
package in.co.qualezo.android.user.Adaptor;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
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
import in.co.qualezo.android.user.Model.Booking.Datum;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.interfaces.DataPassCart;
import in.co.qualezo.android.user.ui.activity.GetBookingDetailsActivity;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BookingAdaptor extends RecyclerView.Adapter<BookingAdaptor.ViewHolder> {
    List<Datum> bookingList;
    @NonNull
    private LayoutInflater mInflater;
    private Context context;
    private PrefManager prefManager;
    /**
     * Holds the most recently created confirmation dialog so its Dismiss button can close it, and
     * each openDialog call replaces it.
     */
    AlertDialog alertDialog;
    /**
     * Supplied by the caller and shared by every cancel request. It is shown when a request starts
     * and dismissed in both the success and the error listener.
     */
    private ProgressDialog mProgress;
    /**
     * Receives "cancel" only after the server reports a cancellation without error.
     */
    DataPassCart mCallback;

    public BookingAdaptor(@NonNull Context context, List<Datum> bookingList, PrefManager prefManager, DataPassCart mCallback,ProgressDialog mProgress) {
        mInflater = LayoutInflater.from(context);
        this.bookingList = bookingList;
        this.context = context;
        this.prefManager = prefManager;
        this.mProgress=mProgress;
        this.mCallback = mCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.appointmet_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The string concatenations below show any null field as the text "null".
        final Datum booking = bookingList.get(position);
        holder.tvAppointmentDate.setText("" + booking.getDate());
        Log.e("appdev444","=="+booking.getStatus());
        holder.tvAppointmentListVendorName.setText("" + booking.getCompanyName());
        holder.tvAppointmentListAddress.setText("" + booking.getCompanyAddress());
        String pTime=booking.getTime();
        // Only a two-character hour gets a suffix: 12 and up is PM, otherwise AM. The hour is not
        // converted, so "14" and "30" show "14:30 PM" and "09" and "30" show "09:30 AM". A
        // two-character value that is not a number makes parseInt throw.
        if (pTime!=null && pTime.length()==2 && !pTime.equalsIgnoreCase("")){
            if (Integer.parseInt(pTime)>=12){
                holder.tvAppointmentListTime.setText(booking.getTime() + ":" + booking.getToTime()+" PM");
            }else {
                holder.tvAppointmentListTime.setText(booking.getTime() + ":" + booking.getToTime()+" AM");
            }
        }else {
            // Any other time value is shown bare: a one-character "9" with to-time "30" gives
            // "9:30", and a null time gives "null:30".
            holder.tvAppointmentListTime.setText(booking.getTime() + ":" + booking.getToTime());
        }
        holder.tvAppointmentListViewInMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setPackage limits the intent to Google Maps; if no app there handles it, a toast
                // says so.
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + booking.getLatitude() + "," + booking.getLongitude());
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                try {
                    context.startActivity(mapIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "Maps app not found", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.cdAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, GetBookingDetailsActivity.class);
                // Concatenating with "" always sends the booking id as a String extra, whatever
                // type the model returns.
                intent.putExtra("booking_id",""+booking.getBookingId());
                context.startActivity(intent);
            }
        });
        holder.tvAppointmentListViewAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address row is made visible here and collapsed again at each bind.
                holder.llAppointmentList.setVisibility(View.VISIBLE);
            }
        });
        holder.llAppointmentList.setVisibility(View.GONE);

        // This listener is set again on every bind, so a holder reused from a cancelled booking,
        // whose listener is cleared below, gets its click back. Note that the booking's user id is
        // what gets passed as the vendor id.
        holder.tvAppointmentListCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialog(booking.getBookingId(), booking.getUserId());
            }
        });

        // getStatus and getWork_status must be non-null or these checks throw. A reused row first
        // gets the layout's visible "Cancel" back. "2" hides the cancel button, and "3" keeps it
        // visible but inert, labelled "Cancelled".
        holder.tvAppointmentListCancel.setVisibility(View.VISIBLE);
        holder.tvAppointmentListCancel.setText("Cancel");
        if (booking.getStatus().equalsIgnoreCase("2")) {
            holder.tvAppointmentListCancel.setVisibility(View.GONE);
        }
        if (booking.getStatus().equalsIgnoreCase("3")) {
            holder.tvAppointmentListCancel.setOnClickListener(null);
            holder.tvAppointmentListCancel.setText("Cancelled");

        }
        // This check runs last, so work status "1" overrides both status cases. INVISIBLE keeps
        // the button's space in the layout, unlike the GONE used for status "2".
        if (booking.getWork_status().equalsIgnoreCase("1")){
            holder.tvAppointmentListCancel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return bookingList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAppointmentDate;
        LinearLayout llAppointmentList;
        private CardView cdAppointment;
        TextView tvAppointmentListViewAddress, tvAppointmentListCancel, tvAppointmentListTime, tvAppointmentListAddress, tvAppointmentListViewInMap, tvAppointmentListVendorName;

        ViewHolder(View view) {
            super(view);
            tvAppointmentDate = view.findViewById(R.id.tvAppointmentDate);
            cdAppointment = view.findViewById(R.id.cdAppointment);
            llAppointmentList = view.findViewById(R.id.llAppointmentList);
            tvAppointmentListViewAddress = view.findViewById(R.id.tvAppointmentListViewAddress);
            tvAppointmentListCancel = view.findViewById(R.id.tvAppointmentListCancel);
            tvAppointmentListTime = view.findViewById(R.id.tvAppointmentListTime);
            tvAppointmentListAddress = view.findViewById(R.id.tvAppointmentListAddress);
            tvAppointmentListViewInMap = view.findViewById(R.id.tvAppointmentListViewInMap);
            tvAppointmentListVendorName = view.findViewById(R.id.tvAppointmentListVendorName);
        }
    }

    /**
     * Sends the cancel request for one booking. The message is set after show, so it updates the
     * dialog that is already on screen. Volley delivers both listeners on the main thread, so the
     * toasts and notifyDataSetChanged run there.
     */
    private void cancelBooking(String bookingId, String vendorId) {
        mProgress.show();
        mProgress.setMessage("Loading...");
        RequestQueue requestQueue = SalonApplication.getRequestQueue(context);
        StringRequest request = new StringRequest(Request.Method.POST, Constants.UpdateStatus, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
// The dialog is dismissed before parsing, so it closes even when the body is not valid JSON.
mProgress.dismiss();
                Log.e("appdev", "" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Expects a JSON object with a boolean "error" and a string "message". A
                    // missing key or a non-JSON body throws JSONException, which is only logged,
                    // and no toast is shown.
                    boolean error = jsonObject.getBoolean("error");
                    String msg = jsonObject.getString("message");
                    if (error) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();

                        // The list itself is not changed here, so this rebind on its own redraws
                        // the same statuses.
                        notifyDataSetChanged();
                        mCallback.communicate("cancel");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
// A network or server error only closes the progress dialog, and no message is shown.
mProgress.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", "" + prefManager.getID());
                map.put("booking_id", "" + bookingId);
                map.put("status", "3");
                map.put("vendor_id", "" + vendorId);
                map.put("cancelled_by", "customer");
                Log.e("appdev121", "? Cancel Accept");
                return map;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }

    /**
     * Asks for confirmation first. Only the positive button starts the request, so choosing
     * Dismiss sends nothing.
     */
    public void openDialog(final String bookingId, final String vendorId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are You Sure Want To Cancel This Booking!");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        cancelBooking(bookingId, vendorId);
                    }
                });

        builder.setNegativeButton("Dismiss",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the dialog through the field, which at that moment holds the
                        // dialog just created.
                        alertDialog.dismiss();
                    }
                });
        alertDialog = builder.create();
        alertDialog.show();
    }
}
