/*
 * Lists packages as image cards labelled with the company name. Each image is loaded with Picasso
 * from the package image base URL followed by the package's file name, showing no_media while it
 * loads and when it fails. Tapping the image opens VendorDetailsActivity for that package's
 * vendor, with an extra asking it to show packages.
 */
package in.co.qualezo.android.user.Adaptor;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import in.co.qualezo.android.user.network.Utils.Constants;
import in.co.qualezo.android.user.Model.HomeModelClass.Package;
import in.co.qualezo.android.user.Model.HomeModelClass.Slide;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.ui.activity.VendorDetailsActivity;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.ArrayList;
import java.util.List;

public class PackageAdaptor extends RecyclerView.Adapter<PackageAdaptor.ViewHolder> {
    List<Slide> slides = new ArrayList<>();
    private LayoutInflater mInflater;
    List<Package> vendorPackageList ;
    private Context context;
    private PrefManager prefManager;

    public PackageAdaptor(Context context, List<Package> vendorPackageList, PrefManager prefManager) {
        this.mInflater = LayoutInflater.from(context);
        this.vendorPackageList = vendorPackageList;
        this.context = context;
        this.prefManager = prefManager;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.special_package_list, parent, false);
        return new ViewHolder(view);
    }

    // binds the row data to the views
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Log.e("devlog11", ">>=" + position);

        final Package aPackage = vendorPackageList.get(position);
        // The card shows the vendor's company name, not the package name.
        holder.tvPackageName.setText(""+aPackage.getCompanyName());


        // No separator is added, so an image "a.jpg" loads from COMMON_URL_IMAGE_PACKAGES
        // immediately followed by "a.jpg"; any slash has to be part of the constant.
        String url = Constants.COMMON_URL_IMAGE_PACKAGES + aPackage.getPackageImage();
        // fit() waits for the ImageView's measured size, and centerCrop then fills it while
        // keeping the aspect ratio.
        Picasso.with(context)
                .load(url)
                .fit().centerCrop()
                .placeholder(R.drawable.no_media)
                .error(R.drawable.no_media)
                .into(holder.imgPackageHome);
        Log.e("devlogas", url + "");

        holder.imgPackageHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, VendorDetailsActivity.class);
                // The package's user id is what VendorDetailsActivity receives as vendor_id.
                intent.putExtra("vendor_id", aPackage.getUserId());

                // A fixed marker value; the package's own name is not passed.
                intent.putExtra("packageName", "showPackage");
                Log.e("devlog", "=>" + aPackage.getUserId());
                context.startActivity(intent);
            }
        });

    }
    // total number of rows
    @Override
    public int getItemCount() {
        return vendorPackageList.size();
    }
    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPackageName;
        ImageView imgPackageHome,  imgPackageHomeEdit;
        ViewHolder(View itemView) {
            super(itemView);
            imgPackageHomeEdit = itemView.findViewById(R.id.imgPackageHomeEdit);
            imgPackageHome = itemView.findViewById(R.id.imgPackageHome);
            tvPackageName = itemView.findViewById(R.id.tvPackageName);
        }
    }

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder at the position
     * it was created for; onCreateViewHolder ignores the type, so every row still uses the same
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
