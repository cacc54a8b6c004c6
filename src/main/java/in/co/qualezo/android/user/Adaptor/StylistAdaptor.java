package in.co.qualezo.android.user.Adaptor;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import in.co.qualezo.android.user.Model.VendorDetails.Stylish;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.network.Utils.Constants;
import in.co.qualezo.android.user.utils.PhotoFullPopupWindow;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.List;

/**
 * Horizontal strip of a vendor's stylist photos in round frames; tapping one opens it full size
 * in a popup.
 */
public class StylistAdaptor extends RecyclerView.Adapter<StylistAdaptor.ViewHolder> {

    List<Stylish> vendorStylishList;
    private LayoutInflater mInflater;
    private PrefManager prefManager;
    private Context context;
    private ProgressDialog mProgress;

    public StylistAdaptor(Context context, List<Stylish> vendorStylishList, PrefManager prefManager, ProgressDialog mProgress) {
        this.mInflater = LayoutInflater.from(context);
        this.vendorStylishList = vendorStylishList;
        this.context = context;
        this.prefManager = prefManager;
        this.mProgress = mProgress;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.stylist_image_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The stored value is only a file name under the stylist upload folder.
        final String urlImage = Constants.COMMON_URL_IMAGE_STYLISH + vendorStylishList.get(position).getImage();
        // Cropped to the square view first; CircleImageView then draws it as a circle.
        Picasso.with(context).load(urlImage)
                .fit().centerCrop()
                .placeholder(R.drawable.no_media)
                .error(R.drawable.no_media)
                .into(holder.imgVendorStylist);

        holder.imgVendorStylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup gets the same URL as the row.
                new PhotoFullPopupWindow(context, R.layout.popup_photo_full, view, urlImage, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return vendorStylishList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imgVendorStylist;

        ViewHolder(View itemView) {
            super(itemView);
            imgVendorStylist = itemView.findViewById(R.id.imgVendorStylist);
        }
    }
}
