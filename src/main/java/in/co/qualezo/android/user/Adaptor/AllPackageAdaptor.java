/*
 * Shows a list of packages as rows, each with a company name and an image that Picasso loads from
 * a URL built from a shared prefix plus the package's image name. Tapping a row's image opens
 * VendorDetailsActivity for that package's user id, with a marker asking it to show packages. The
 * adapter reads the list it was given in place, and keeps the context both for image loading and
 * for starting the activity.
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

import androidx.annotation.NonNull;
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

public class AllPackageAdaptor extends RecyclerView.Adapter<AllPackageAdaptor.ViewHolder> {
    List<Package> vendorPackageList;

    @NonNull
    private LayoutInflater mInflater;
    private Context context;
    private PrefManager prefManager;
    List<Slide> slides = new ArrayList<>();

    /**
     * Returning the position makes every row its own view type. RecyclerView therefore reuses a
     * holder only for the same position, and each position inflates a fresh row the first time it
     * is shown.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public AllPackageAdaptor(@NonNull Context context, List<Package> vendorPackageList, PrefManager prefManager) {
        mInflater = LayoutInflater.from(context);
        this.vendorPackageList = vendorPackageList;
        this.context = context;
        this.prefManager = prefManager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.all_package_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // String concatenation shows a null company name as the text "null".
        final Package aPackage = vendorPackageList.get(position);
        holder.tvPackageName.setText("" + aPackage.getCompanyName());
        // The image name is appended straight to the prefix with no separator added, so a null
        // name ends the URL in "null".
        String packageUrl = Constants.COMMON_URL_IMAGE_PACKAGES + aPackage.getPackageImage();
        // fit and centerCrop scale the image to the view's measured size, and no_media is drawn
        // both while the image loads and when loading fails.
        Picasso.with(context).load(packageUrl).fit().centerCrop().placeholder(R.drawable.no_media).error(R.drawable.no_media).into(holder.imgPackageHome);
        Log.e("appdevas",""+packageUrl);
        holder.imgPackageHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The vendor id extra carries the package's user id, and "packageName" carries the
                // fixed marker "showPackage" for the opened screen.
                Intent intent=new Intent(context, VendorDetailsActivity.class);
                intent.putExtra("vendor_id",aPackage.getUserId());
                intent.putExtra("packageName","showPackage");
                Log.e("appdev","=>"+aPackage.getUserId());
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return vendorPackageList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPackageHomeEdit, imgPackageHome;
        TextView tvPackageName;

        ViewHolder(View view) {
            super(view);
            imgPackageHomeEdit = view.findViewById(R.id.imgPackageHomeEdit);
            imgPackageHome = view.findViewById(R.id.imgPackageHome);
            tvPackageName = view.findViewById(R.id.tvPackageName);
        }
    }
}
