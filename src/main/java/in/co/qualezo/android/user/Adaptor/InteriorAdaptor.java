/*
 * Shows a vendor's interior photos in a RecyclerView, one portfolio_image_despription_list row per
 * Interior. Each bind builds the image URL from the interior base URL and the item's image path,
 * loads it with Picasso into the row's ImageView, and on tap opens a PhotoFullPopupWindow for that
 * same URL with the tapped view. The list is held by reference and read by both getItemCount and
 * onBindViewHolder.
 */
package in.co.qualezo.android.user.Adaptor;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import in.co.qualezo.android.user.network.Utils.Constants;
import in.co.qualezo.android.user.Model.VendorDetails.Interior;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.utils.PhotoFullPopupWindow;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.List;

public class InteriorAdaptor extends RecyclerView.Adapter<InteriorAdaptor.ViewHolder> {
    private LayoutInflater mInflater;
    List<Interior> vendorInteriorList;
    private Context context;
    private PrefManager prefManager;
    private ProgressDialog mProgress;

    // data is passed into the constructor
    public InteriorAdaptor(Context context, List<Interior> vendorInteriorList, PrefManager mPrefManager, ProgressDialog mProgress) {
        this.mInflater = LayoutInflater.from(context);
        this.vendorInteriorList=vendorInteriorList;
        this.context=context;
        this.prefManager=mPrefManager;
        this.mProgress=mProgress;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row to the parent itself.
        View view = mInflater.inflate(R.layout.portfolio_image_despription_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Final so the click listener hands the popup the exact URL that was loaded into this row.
        final String urlImage=Constants.COMMON_URL_IMAGE_INTERIOR+vendorInteriorList.get(position).getImage();
        // The image is scaled to fit the view and cropped from the centre; no_media shows while
        // loading and on failure.
        Picasso.with(context).load(urlImage).fit().centerCrop().placeholder(R.drawable.no_media)
                .error(R.drawable.no_media).into(holder.imgVendorInterior);
        // Logs each interior image URL at error level under the tag devtagas.
        Log.e("devtagas",""+urlImage);
        holder.imgVendorInterior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PhotoFullPopupWindow(context, R.layout.popup_photo_full, view, urlImage, null);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count is the list's size when RecyclerView asks.
        return vendorInteriorList.size();
    }

    /**
     * Holds the single image view of a row, found once when the row is created.
     */
    public  class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgVendorInterior;

        ViewHolder(View itemView) {
            super(itemView);
            imgVendorInterior = itemView.findViewById(R.id.imgVendorInterior);


        }
    }


}
