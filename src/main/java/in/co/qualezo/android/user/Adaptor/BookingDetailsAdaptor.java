/*
 * Shows booking details as rows: date, vendor, time slot, address, package type and rating, plus a
 * status label chosen from the status code. Completed bookings get a rating link that opens
 * DialogRating for the booking's user id. Every row can also open Google Maps navigation to the
 * vendor's coordinates. The list is read in place, and the context is used to build the dialog,
 * the toast and the map intent.
 */
package in.co.qualezo.android.user.Adaptor;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.co.qualezo.android.user.Model.BookingDetails.Datum;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.ui.fragments_dialogs.DialogRating;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.List;

public class BookingDetailsAdaptor extends RecyclerView.Adapter<BookingDetailsAdaptor.ViewHolder> {
    List<Datum> bookingDetailsList;
    @NonNull
    private LayoutInflater mInflater;
    private Context context;
    private PrefManager prefManager;
    private ProgressDialog mProgress;

    public BookingDetailsAdaptor(@NonNull Context context, List<Datum> bookingDetailsList, PrefManager prefManager) {
        mInflater = LayoutInflater.from(context);
        this.bookingDetailsList = bookingDetailsList;
        this.context = context;
        this.prefManager = prefManager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.appointment_details_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Datum bookingDetails = bookingDetailsList.get(position);
        holder.tvAppointmentDetailsDate.setText("" + bookingDetails.getDate());
        holder.tvAppointmentDetailsVendor.setText("" + bookingDetails.getCompanyName());
        // The slot is the start and end time joined with a hyphen, unlike the colon form in the
        // booking list, and a null part shows as "null".
        holder.tvAppointmentDetailsSlot.setText(bookingDetails.getTime() + "-" + bookingDetails.getToTime());
        holder.tvAppointmentDetailsAddress.setText("" + bookingDetails.getCompanyAddress());
        // Statuses "1", "2" and "3" each set text, colour and rating visibility together, and at
        // most one of them can match. A null status throws here. Any other value leaves all three
        // as the layout or an earlier bind of a reused holder left them.
        if (bookingDetails.getStatus().equalsIgnoreCase("1")) {
            holder.tvAppointmentDetailsStatus.setText("In Complete");
            holder.tvAppointmentDetailsStatus.setTextColor(Color.BLACK);
            holder.tvAppointmentRating.setVisibility(View.GONE);

        }
        if (bookingDetails.getStatus().equalsIgnoreCase("2")) {
            holder.tvAppointmentDetailsStatus.setText("Completed");
            holder.tvAppointmentDetailsStatus.setTextColor(Color.GREEN);
            // Only completed bookings expose the rating link.
            holder.tvAppointmentRating.setVisibility(View.VISIBLE);
        }
        if (bookingDetails.getStatus().equalsIgnoreCase("3")) {
            holder.tvAppointmentDetailsStatus.setText("Cancelled");
            holder.tvAppointmentDetailsStatus.setTextColor(Color.RED);
            holder.tvAppointmentRating.setVisibility(View.GONE);

        }
        holder.tvAppointmentRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the context and the booking's user id. The transparent window
                // background lets the dialog's own layout shape show instead of the default window
                // background.
                DialogRating dialogR = new DialogRating(context, bookingDetails.getUserId());
                dialogR.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogR.show();
            }
        });
        holder.tvAppointmentDetailsPackageType.setText("" + bookingDetails.getType());
        holder.tvAppointmentDetailsPackageRating.setText("" + bookingDetails.getRating());
        // The rating goes through its string form, so "4.5" sets 4.5 stars. A null rating, which
        // becomes "null", or any other non-numeric text makes parseFloat throw
        // NumberFormatException during bind.
        holder.rbAppointmentDetailsRating.setRating(Float.parseFloat("" + bookingDetails.getRating()));

        holder.tvAppointmentDetailsCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.tvAppointmentDetailsViewInMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setPackage limits the intent to Google Maps; if no app there handles it, a toast
                // says so.
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + bookingDetails.getLatitude() + "," + bookingDetails.getLongitude());
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                try {
                    context.startActivity(mapIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "Maps app not found", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return bookingDetailsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAppointmentDetailsDate,tvAppointmentRating;
        TextView tvAppointmentDetailsViewInMap;
        TextView tvAppointmentDetailsVendor;
        TextView tvAppointmentDetailsSlot;
        TextView tvAppointmentDetailsAddress;
        RatingBar rbAppointmentDetailsRating;
        TextView tvAppointmentDetailsCancel;
        TextView tvAppointmentDetailsStatus;
        TextView tvAppointmentDetailsPackageType;
        TextView tvAppointmentDetailsPackageRating;

        ViewHolder(View view) {
            super(view);

            tvAppointmentRating = view.findViewById(R.id.tvAppointmentRating);
            tvAppointmentDetailsDate = view.findViewById(R.id.tvAppointmentDetailsDate);
            tvAppointmentDetailsViewInMap = view.findViewById(R.id.tvAppointmentDetailsViewInMap);
            tvAppointmentDetailsVendor = view.findViewById(R.id.tvAppointmentDetailsVendor);
            tvAppointmentDetailsSlot = view.findViewById(R.id.tvAppointmentDetailsSlot);
            tvAppointmentDetailsAddress = view.findViewById(R.id.tvAppointmentDetailsAddress);
            rbAppointmentDetailsRating = view.findViewById(R.id.rbAppointmentDetailsRating);
            tvAppointmentDetailsCancel = view.findViewById(R.id.tvAppointmentDetailsCancel);
            tvAppointmentDetailsStatus = view.findViewById(R.id.tvAppointmentDetailsStatus);
            tvAppointmentDetailsPackageType = view.findViewById(R.id.tvAppointmentDetailsPackageType);
            tvAppointmentDetailsPackageRating = view.findViewById(R.id.tvAppointmentDetailsPackageRating);
        }
    }
}
