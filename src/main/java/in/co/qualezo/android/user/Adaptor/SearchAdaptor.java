/*
 * Lists vendor search results as cards showing a feature image, company name, address, opening
 * times and rating. The rating is shown both as text and as stars, and both are hidden when it is
 * "0" or missing. Tapping the image or the Book button starts VendorDetailsActivity with the
 * vendor's id in the extra "vendor_id", and both listeners build the same intent.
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
import in.co.qualezo.android.user.Model.Search.Datum;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.ui.activity.VendorDetailsActivity;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.List;

public class SearchAdaptor extends RecyclerView.Adapter<SearchAdaptor.ViewHolder> {

    /**
     * Read by getItemCount and onBindViewHolder, so it must not be null.
     */
    List<Datum> searchList;
    private LayoutInflater mInflater;
    private PrefManager prefManager;
    private Context context;


    public SearchAdaptor(Context context, List<Datum> searchList, PrefManager prefManager) {
        this.mInflater = LayoutInflater.from(context);
        this.searchList = searchList;
        this.context = context;
        this.prefManager = prefManager;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Result cards use the unisex_home_list row layout, which must hold every view id the
        // holder looks up.
        View view = mInflater.inflate(R.layout.unisex_home_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final Datum search = searchList.get(position);
        // The feature image URL is the slider image base URL plus the image name; Picasso shows
        // no_media while loading and on failure.
        String imageUrl = Constants.COMMON_URL_IMAGE_SLIDER + search.getFeatureImage();

        // Each text is built with "" +, so a null field is shown as "null".
        holder.tvHomeVendorTitle.setText(""+ search.getCompanyName());
        holder.tvHomeVendorAddress.setText("" + search.getCompanyAddress());
        holder.tvHomeVendorOpenClose.setText("" + search.getCompanyTime());

        holder.tvHomeVendorRating.setText("" + search.getRating());
        // The rating must be numeric text; a missing rating reads "null" and shows no stars.
        holder.rbHomeVendorRating.setRating("null".equals(search.getRating() + "") ? 0 : Float.parseFloat(search.getRating() + ""));
        Log.e("alex1","="+imageUrl);
        Picasso.with(context).load(imageUrl)
                .fit().centerCrop()
                .placeholder(R.drawable.no_media)
                .error(R.drawable.no_media)
                .into(holder.imgHomeVendorList);


        // Example: "4.5" keeps both views visible, while "0" or a null rating hides both.
        String rating = "" + search.getRating();
        // Only the exact text "0" or a missing rating hides the rating, so "0.0" still shows.
        // INVISIBLE keeps the space, so the card layout does not shift; a reused card shows it
        // again.
        if (rating.equalsIgnoreCase("0") || rating.equalsIgnoreCase("null")) {
            holder.tvHomeVendorRating.setVisibility(View.INVISIBLE);
            holder.rbHomeVendorRating.setVisibility(View.INVISIBLE);
        } else {
            holder.tvHomeVendorRating.setVisibility(View.VISIBLE);
            holder.rbHomeVendorRating.setVisibility(View.VISIBLE);
        }

        // The context is the one from the constructor; starting an activity from it needs an
        // Activity context, or the NEW_TASK flag otherwise.
        holder.imgHomeVendorList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VendorDetailsActivity.class);
                // search is captured when the row is bound, so a tap opens the vendor this row
                // showed at that bind.
                intent.putExtra("vendor_id", search.getId());
                context.startActivity(intent);
            }
        });
        // The Book button does the same as tapping the image: it only opens the vendor page and
        // books nothing here.
        holder.btHomeVendorBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VendorDetailsActivity.class);
                intent.putExtra("vendor_id", search.getId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return searchList.size();
    }


    /**
     * Looks up each card view once, so bind does not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgHomeVendorList;
        TextView tvHomeVendorTitle;
        TextView tvHomeVendorAddress;
        TextView tvHomeVendorOpenClose;
        TextView tvHomeVendorRating;
        RatingBar rbHomeVendorRating;
        private Button btHomeVendorBook;
        ViewHolder(View itemView) {
            super(itemView);

            btHomeVendorBook = itemView.findViewById(R.id.btHomeVendorBook);
            imgHomeVendorList = itemView.findViewById(R.id.imgHomeVendorList);
            rbHomeVendorRating = itemView.findViewById(R.id.rbHomeVendorRating);
            tvHomeVendorTitle = itemView.findViewById(R.id.tvHomeVendorTitle);
            tvHomeVendorAddress = itemView.findViewById(R.id.tvHomeVendorAddress);
            tvHomeVendorOpenClose = itemView.findViewById(R.id.tvHomeVendorOpenClose);
            tvHomeVendorRating = itemView.findViewById(R.id.tvHomeVendorRating);

        }

    }

}
