/*
 * Shows a vendor's portfolio images, one per row, each loaded with Picasso from the portfolio
 * image base URL plus the item's image name. Tapping an image opens the same URL full size in
 * PhotoFullPopupWindow.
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
import in.co.qualezo.android.user.Model.VendorDetails.Portfolio;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.utils.PhotoFullPopupWindow;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.List;

public class PortfolioAdaptor extends RecyclerView.Adapter<PortfolioAdaptor.ViewHolder> {

    List<Portfolio> vendorPortfolioList;
    private LayoutInflater mInflater;
    private PrefManager prefManager;
    private Context context;
    private ProgressDialog mProgress;

    public PortfolioAdaptor(Context context, List<Portfolio> vendorPortfolioList, PrefManager prefManager, ProgressDialog mProgress) {
        this.mInflater = LayoutInflater.from(context);
        this.vendorPortfolioList = vendorPortfolioList;
        this.context = context;
        this.prefManager = prefManager;
        this.mProgress = mProgress;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.portfolio_image_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The image name is appended as is, so a null name makes the URL end in the text "null".
        String urlImage=Constants.COMMON_URL_IMAGE_PORTFOLIO +
                vendorPortfolioList.get(position).getImage();
        // fit() waits for the ImageView's measured size and resizes to it, and centerCrop fills
        // the view and crops the overflow. no_media shows while loading and stays if the load
        // fails.
        Picasso.with(context).load(urlImage)
                .fit().centerCrop()
                .placeholder(R.drawable.no_media)
                .error(R.drawable.no_media)
                .into(holder.imgVendorPortfolio);

        Log.e("alexas",""+urlImage);

        holder.imgVendorPortfolio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup gets the same URL, so the full view shows the image this row loaded.
                new PhotoFullPopupWindow(context, R.layout.popup_photo_full, view, urlImage, null);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, as size() is called on it.
        return vendorPortfolioList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgVendorPortfolio;

        ViewHolder(View itemView) {
            super(itemView);

            // The portfolio_image_list layout must contain an ImageView with this id, or binding
            // fails when it uses the view.
            imgVendorPortfolio = itemView.findViewById(R.id.imgVendorPortfolio);
        }


    }

}
