/*
 * Shows booking history as rows from history_appointment_list, one per Datum, with the date, a
 * time built from two parts, the vendor name and address, and a coloured status. Status "1", "2"
 * and "3" become In Complete in black, Completed in green and Cancelled in red, and only Completed
 * shows the rating link. On each bind the row's address section is collapsed, and tapping the
 * view-address text opens it. The map link sends a navigation intent to Google Maps, and the
 * rating link opens a DialogRating for the booking's user id.
 */
package in.co.qualezo.android.user.Adaptor;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.co.qualezo.android.user.Model.Booking.Datum;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.ui.fragments_dialogs.DialogRating;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.List;

public class HistoryBookingAdaptor extends RecyclerView.Adapter<HistoryBookingAdaptor.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Kept as passed in; positions from RecyclerView index straight into it.
     */
    List<Datum> bookingList;
    private Context context;
    private PrefManager prefManager;

    // data is passed into the constructor
    public HistoryBookingAdaptor(Context context, List<Datum> bookingList, PrefManager mPrefManager) {
        this.mInflater = LayoutInflater.from(context);
        this.bookingList=bookingList;
        this.context=context;
        this.prefManager=mPrefManager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching, since RecyclerView adds it to the parent itself.
        View view = mInflater.inflate(R.layout.history_appointment_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Final so the map, address and rating listeners below can all capture this booking.
        final Datum booking=bookingList.get(position);
        holder.tvAppointmentDate.setText(""+booking.getDate());
        // Every branch below joins getTime and getToTime with a colon; only the suffix differs.
        String time=booking.getTime();
        // Only a two-character time gets a suffix: 12 and above is PM, below 12 is AM, and the
        // hour is not converted. For example, "14" with getToTime "30" gives "14:30 PM", and "09"
        // with "00" gives "09:00 AM". A two-character non-number throws NumberFormatException.
        if (time.length()==2 && time!=null && !time.equalsIgnoreCase("")){
            if (Integer.parseInt(time) >= 12){
                holder.tvHistoryBookingTime.setText(booking.getTime()+":"+booking.getToTime()+" PM");
            }
            else {
                holder.tvHistoryBookingTime.setText(booking.getTime()+":"+booking.getToTime()+" AM");
            }
        }
        else {
            // A time not exactly two characters long is shown with no suffix, for example "9" with
            // "15" gives "9:15".
            holder.tvHistoryBookingTime.setText(booking.getTime()+":"+booking.getToTime());
        }

        holder.tvHistoryVendorName.setText(""+booking.getCompanyName());
        holder.tvHistoryAppointmentAddress.setText(""+booking.getCompanyAddress());
        // Status is compared as text, ignoring case, and each matching branch sets text, colour
        // and rating-link visibility together, so a reused row does not keep another status's
        // look.
        if (booking.getStatus().equalsIgnoreCase("1")){
            holder.tvHistoryAppointmentStatus.setText("In Complete");
            holder.tvHistoryAppointmentStatus.setTextColor(Color.BLACK);
            holder.tvHistoryAppointmentRating.setVisibility(View.GONE);
        }
        if (booking.getStatus().equalsIgnoreCase("2")){
            holder.tvHistoryAppointmentStatus.setText("Completed");
            holder.tvHistoryAppointmentStatus.setTextColor(Color.GREEN);
            holder.tvHistoryAppointmentRating.setVisibility(View.VISIBLE);
        }
        if (booking.getStatus().equalsIgnoreCase("3")){
            holder.tvHistoryAppointmentStatus.setText("Cancelled");
            holder.tvHistoryAppointmentStatus.setTextColor(Color.RED);
            holder.tvHistoryAppointmentRating.setVisibility(View.GONE);
        }
        holder.tvHistoryViewInMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The google.navigation scheme with q=latitude,longitude asks Maps for navigation
                // to that point, for example "google.navigation:q=10.5,20.25".
                String google_map_link = "google.navigation:q=" + booking.getLatitude() + "," + booking.getLongitude();
                Uri gmmIntentUri = Uri.parse(google_map_link);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Limiting the intent to the Google Maps package means startActivity throws
                // ActivityNotFoundException where Maps is not installed; a toast then says so.
                mapIntent.setPackage("com.google.android.apps.maps");
                try {
                    context.startActivity(mapIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "Maps app not found", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.tvAppointmentListViewAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expands the address section; each bind collapses it again.
                holder.llAppointmentList.setVisibility(View.VISIBLE);
            }
        });
        // Runs on every bind after the listener is set, so a recycled row never keeps another
        // booking's address open.
        holder.llAppointmentList.setVisibility(View.GONE);

        holder.tvHistoryAppointmentRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built for this booking's user id, and its window background is
                // made transparent so only the dialog layout itself is drawn.
                DialogRating dialogRating=new DialogRating(context,booking.getUserId());
                dialogRating.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogRating.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count is the list's size at the moment RecyclerView asks.
        return bookingList.size();
    }

    /**
     * Caches every view of a history row once, when the row is created.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvAppointmentDate;
        private CardView cdAppointment;
        LinearLayout llAppointmentList;
        TextView tvAppointmentListViewAddress;
        TextView tvHistoryViewInMap;
        TextView tvHistoryAppointmentAddress;
        TextView tvHistoryVendorName;
        TextView tvHistoryBookingTime;
        TextView tvHistoryAppointmentStatus;
        TextView tvHistoryAppointmentRating;

        ViewHolder(View itemView) {
            super(itemView);
            tvAppointmentDate = itemView.findViewById(R.id.tvAppointmentDate);
            cdAppointment = itemView.findViewById(R.id.cdAppointment);
            llAppointmentList =itemView.findViewById(R.id.llAppointmentList);
            tvAppointmentListViewAddress =itemView.findViewById(R.id.tvAppointmentListViewAddress);
            tvHistoryViewInMap =itemView.findViewById(R.id.tvHistoryViewInMap);
            tvHistoryAppointmentAddress =itemView.findViewById(R.id.tvHistoryAppointmentAddress);
            tvHistoryVendorName =itemView.findViewById(R.id.tvHistoryVendorName);
            tvHistoryBookingTime =itemView.findViewById(R.id.tvHistoryBookingTime);
            tvHistoryAppointmentStatus =itemView.findViewById(R.id.tvHistoryAppointmentStatus);
            tvHistoryAppointmentRating =itemView.findViewById(R.id.tvHistoryAppointmentRating);


        }
    }


}
