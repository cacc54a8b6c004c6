/*
 * Fills a RecyclerView with one row per FeatureSalon, showing its name, address, opening time, a
 * rating and a remote image. RecyclerView calls getItemCount to size the list, onCreateViewHolder
 * to inflate feature_salon_list and cache its views in a ViewHolder, and then onBindViewHolder for
 * each visible position, reusing rows as they scroll. Tapping the image or the book button opens
 * VendorDetailsActivity with the salon id under "vendor_id". The list is kept by reference, so
 * changes to it appear only after the owner notifies the adapter.
 */
package in.co.qualezo.android.user.Adaptor;

import android.app.ProgressDialog;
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
import in.co.qualezo.android.user.Model.HomeModelClass.FeatureSalon;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.ui.activity.VendorDetailsActivity;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.List;

public class FeatureSaloAdaptor extends RecyclerView.Adapter<FeatureSaloAdaptor.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Stored as given, not copied; getItemCount and onBindViewHolder both read positions from this
     * same list.
     */
    List<FeatureSalon> vendorFeatureList;
    private Context context;
    private PrefManager prefManager;
    private ProgressDialog mProgress;

    // data is passed into the constructor
    public FeatureSaloAdaptor(Context context, List<FeatureSalon> vendorFeatureList, PrefManager mPrefManager, ProgressDialog mProgress) {
        // The inflater comes from the given context, so inflated rows take that context's theme.
        this.mInflater = LayoutInflater.from(context);
        this.vendorFeatureList=vendorFeatureList;
        this.context=context;
        this.prefManager=mPrefManager;
        this.mProgress=mProgress;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the layout's own params resolve against it.
        View view = mInflater.inflate(R.layout.feature_salon_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Final so the click listeners below can capture this salon; every bind sets new
        // listeners, replacing those left by the row's previous item.
        final FeatureSalon featureSalon=vendorFeatureList.get(position);
        // Prefixing with an empty string turns a null field into the text "null" instead of
        // throwing.
        holder.tvFeatureListTitle.setText(""+featureSalon.getCompanyName());
        holder.tvFeatureListAddress.setText(""+featureSalon.getCompanyAddress());
        holder.tvFeatureListOpenClose.setText(""+featureSalon.getCompanyTime());
        // The rating is parsed from its text form. A missing rating reads "null" and shows no
        // stars; any other non-numeric rating throws NumberFormatException here.
        holder.rbFeatureList.setRating("null".equals(""+featureSalon.getRating()) ? 0 : Float.parseFloat(""+featureSalon.getRating()));
        holder.tvFeatureListRating.setText(""+featureSalon.getRating());
        // The model's image path is appended to a fixed base URL; if the load fails, Picasso shows
        // the no_media drawable in its place.
        String urlImage=Constants.COMMON_URL_IMAGE_SLIDER+featureSalon.getFeatureImage();
        Picasso.with(context).load(urlImage).error(R.drawable.no_media).into(holder.imgFeatureList);
        // Logs the full image URL at error level under the tag devtag111.
        Log.e("devtag111","="+urlImage);
        String ratingText=""+featureSalon.getRating();
        // Only the exact text "0" or a missing rating hides the rating bar and number, so "0.0"
        // still shows them. INVISIBLE keeps their space in the row; a reused row shows them again.
        if (ratingText.equalsIgnoreCase("0") || ratingText.equalsIgnoreCase("null")) {
            holder.tvFeatureListRating.setVisibility(View.INVISIBLE);
            holder.rbFeatureList.setVisibility(View.INVISIBLE);
        } else {
            holder.tvFeatureListRating.setVisibility(View.VISIBLE);
            holder.rbFeatureList.setVisibility(View.VISIBLE);
        }


        holder.imgFeatureList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The image and the book button start the same details screen, each passing this
                // salon's id as "vendor_id".
                Intent ii = new Intent(context, VendorDetailsActivity.class);
                ii.putExtra("vendor_id",featureSalon.getId());
                context.startActivity(ii);
            }
        });
        holder.btFeatueListBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent iii = new Intent(context, VendorDetailsActivity.class);
                iii.putExtra("vendor_id",featureSalon.getId());
                context.startActivity(iii);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Read on every call, so the count always follows the list's current size.
        return vendorFeatureList.size();
    }

    /**
     * Looks up each row view once when the row is created, so binds do not repeat findViewById.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder {
        RatingBar rbFeatureList;
        ImageView imgFeatureList;
        TextView tvFeatureListTitle;
        TextView tvFeatureListAddress;
        TextView tvFeatureListOpenClose;
        TextView tvFeatureListRating;
        Button btFeatueListBook;


        ViewHolder(View itemView) {
            super(itemView);
            rbFeatureList = itemView.findViewById(R.id.rbFeatureList);
            imgFeatureList = itemView.findViewById(R.id.imgFeatureList);
            tvFeatureListTitle = itemView.findViewById(R.id.tvFeatureListTitle);
            btFeatueListBook = itemView.findViewById(R.id.btFeatueListBook);
            tvFeatureListAddress = itemView.findViewById(R.id.tvFeatureListAddress);
            tvFeatureListOpenClose = itemView.findViewById(R.id.tvFeatureListOpenClose);
            tvFeatureListRating = itemView.findViewById(R.id.tvFeatureListRating);


        }
    }


}
