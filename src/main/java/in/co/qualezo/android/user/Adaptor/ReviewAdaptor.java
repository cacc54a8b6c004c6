/*
 * Binds one review per row: the reviewer name, the rating as text and as stars, the date after
 * "on", the message, and the reviewer's profile image. The image is loaded with Picasso from the
 * profile image base URL into a circular view. Values are turned into text with "" +, so a null
 * field shows as "null".
 */
package in.co.qualezo.android.user.Adaptor;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import in.co.qualezo.android.user.network.Utils.Constants;
import in.co.qualezo.android.user.Model.Review.Datum;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.List;

public class ReviewAdaptor extends RecyclerView.Adapter<ReviewAdaptor.ViewHolder> {

    List<Datum> vendorReviewList;
    private LayoutInflater mInflater;
    private PrefManager prefManager;
    private Context context;

    public ReviewAdaptor(Context context, List<Datum> vendorReviewList, PrefManager prefManager) {
        this.mInflater = LayoutInflater.from(context);
        this.vendorReviewList = vendorReviewList;
        this.context = context;
        this.prefManager = prefManager;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.review_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        Datum vendorReview = vendorReviewList.get(position);
        holder.tvReviewUserName.setText(""+vendorReview.getName());
        Log.e("alex","="+vendorReview.getName());

        // The same rating also drives the stars below, so the number and the bar show one value.
        holder.tvReviewRating.setText(""+vendorReview.getRating());
        // The date is shown as the server sends it, with no formatting, after "on ".
        holder.tvReviewDate.setText("on "+ vendorReview.getDate());
        holder.tvReviewMsg.setText(""+vendorReview.getMessage());

        String imageUrl=Constants.COMMON_URL_IMAGE_PROFILE+vendorReview.getProfileImage();
        if(imageUrl!=null&&!imageUrl.equalsIgnoreCase("")) {
            // no_media is shown while loading and stays if the fetch fails; fit() and centerCrop
            // size the image to the circle's bounds.
            Picasso.with(context).load(imageUrl)
                    .fit().centerCrop()
                    .placeholder(R.drawable.no_media)
                    .error(R.drawable.no_media)
                    .into(holder.cirImageReview);
        }
        Log.e("alexas",""+imageUrl);

        // The rating is passed through text into parseFloat, so it must be numeric: 4 becomes 4.0
        // stars, 3.5 stays 3.5, and a null rating gives "null", which throws
        // NumberFormatException.
        holder.ratingBarReview.setRating(Float.parseFloat(vendorReview.getRating() + ""));

    }

    @Override
    public int getItemCount() {
        // The list must not be null, as size() is called on it.
        return vendorReviewList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        RatingBar ratingBarReview;
        TextView tvReviewUserName;
        /**
         * CircleImageView draws its image clipped to a circle.
         */
        private CircleImageView cirImageReview;
        TextView tvReviewRating;
        TextView tvReviewMsg;
        TextView tvReviewDate;

        ViewHolder(View itemView) {
            super(itemView);
            ratingBarReview = itemView.findViewById(R.id.ratingBarReview);
            tvReviewMsg = itemView.findViewById(R.id.tvReviewMsg);
            cirImageReview  = itemView.findViewById(R.id.cirImageReview);
            tvReviewDate = itemView.findViewById(R.id.tvReviewDate);
            tvReviewRating = itemView.findViewById(R.id.tvReviewRating);
            tvReviewUserName = itemView.findViewById(R.id.tvReviewUserName);

        }


    }

}
