/*
 * Lists vendors for the home screen, one row per Vendor from the unisex_home_list layout, with
 * name, address, opening time, rating and a cropped remote image. RecyclerView sizes the list with
 * getItemCount, creates rows in onCreateViewHolder, and fills each visible one in
 * onBindViewHolder, reusing rows as they scroll. Tapping the image or the book button opens
 * VendorDetailsActivity with the vendor id as "vendor_id". The list is held by reference, so
 * changes show only after the owner notifies the adapter.
 */
package in.co.qualezo.android.user.Adaptor;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import in.co.qualezo.android.user.network.Utils.Constants;
import in.co.qualezo.android.user.Model.HomeModelClass.Vendor;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.ui.activity.VendorDetailsActivity;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.List;

public class HomeVendorAdaptor extends RecyclerView.Adapter<HomeVendorAdaptor.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Stored as passed in, not copied; every bind and getItemCount read from it.
     */
    List<Vendor> vendorList;
    private Context context;
    private PrefManager prefManager;




    // data is passed into the constructor
    public HomeVendorAdaptor(Context context, List<Vendor> vendorList, PrefManager mPrefManager) {
        this.mInflater = LayoutInflater.from(context);
        this.vendorList=vendorList;
        this.context=context;
        this.prefManager=mPrefManager;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView places the row in the parent itself.
        View view = mInflater.inflate(R.layout.unisex_home_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Final so both click listeners can capture this vendor; each bind replaces the listeners
        // of the reused row.
        final Vendor vendor=vendorList.get(position);
        // The vendor's image path is appended to a fixed base URL, the same base the
        // featured-salon rows use.
        String urlImage=Constants.COMMON_URL_IMAGE_SLIDER+vendor.getFeatureImage();
        holder.tvHomeVendorTitle.setText(""+vendor.getCompanyName());
        holder.tvHomeVendorAddress.setText(""+vendor.getCompanyAddress());
        holder.tvHomeVendorOpenClose.setText(""+vendor.getCompanyTime());
        // An empty-string prefix turns a null rating into the text "null" rather than throwing.
        holder.tvHomeVendorRating.setText(""+vendor.getRating());
        // The rating is parsed from its text form. A missing rating reads "null" and shows no
        // stars; any other non-numeric rating throws NumberFormatException here.
        holder.rbHomeVendorRating.setRating("null".equals(""+vendor.getRating()) ? 0 : Float.parseFloat(""+vendor.getRating()));
        // Logs the image URL at error level under the tag devtag1.
        Log.e("devtag1","="+urlImage);
        // fit() scales to the ImageView's measured size and centerCrop fills it and crops the
        // overflow; no_media shows while loading and when the load fails.
        Picasso.with(context).load(urlImage) .fit().centerCrop().placeholder(R.drawable.no_media).error(R.drawable.no_media)
        .into(holder.imgHomeVendorList);
        String ratingText=""+vendor.getRating();
        // Only the exact text "0" or a missing rating hides both rating views. INVISIBLE keeps
        // their space in the row; a reused row shows them again.
        if (ratingText.equalsIgnoreCase("0") || ratingText.equalsIgnoreCase("null")) {
            holder.tvHomeVendorRating.setVisibility(View.INVISIBLE);
            holder.rbHomeVendorRating.setVisibility(View.INVISIBLE);
        } else {
            holder.tvHomeVendorRating.setVisibility(View.VISIBLE);
            holder.rbHomeVendorRating.setVisibility(View.VISIBLE);
        }


        holder.imgHomeVendorList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The image and the book button open the same details screen for this vendor.
                Intent i = new Intent(context, VendorDetailsActivity.class);
                i.putExtra("vendor_id",vendor.getId());
                context.startActivity(i);
            }
        });
        holder.btHomeVendorBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent ii = new Intent(context, VendorDetailsActivity.class);
                ii.putExtra("vendor_id",vendor.getId());
                context.startActivity(ii);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Follows the current list size on every call.
        return vendorList.size();
    }

    /**
     * Finds each row view once at creation so binds can set them directly.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgHomeVendorList;
        RatingBar rbHomeVendorRating;
        TextView tvHomeVendorTitle;
        TextView tvHomeVendorAddress;
        TextView tvHomeVendorOpenClose;
        TextView tvHomeVendorRating;
        private Button btHomeVendorBook;


        ViewHolder(View itemView) {
            super(itemView);
            btHomeVendorBook = itemView.findViewById(R.id.btHomeVendorBook);
            imgHomeVendorList = itemView.findViewById(R.id.imgHomeVendorList);
            rbHomeVendorRating = itemView.findViewById(R.id.rbHomeVendorRating);
            tvHomeVendorTitle = itemView.findViewById(R.id.tvHomeVendorTitle);
            tvHomeVendorAddress = itemView.findViewById(R.id.tvHomeVendorAddress);
            tvHomeVendorOpenClose = itemView.findViewById(R.id.tvHomeVendorOpenClose);
            tvHomeVendorRating=itemView.findViewById(R.id.tvHomeVendorRating);

        }
    }


}
