/*
 * Lists one vendor's packages with name, price, audience and image, and lets a logged-in user
 * change how many of each package are in the cart. The count lives only in each row's quantity
 * TextView: Add, plus and minus read that text, call addRemoveCart with a direction flag and the
 * new number, and the text is updated only when the server reports success. The client alone
 * switches between the Add button and the plus/minus stepper. The info icon opens the package
 * description in a dialog, and tapping the image opens it at full size.
 */
package in.co.qualezo.android.user.Adaptor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import in.co.qualezo.android.user.utils.core.SalonApplication;
import com.squareup.picasso.Picasso;

import in.co.qualezo.android.user.network.Utils.Constants;
import in.co.qualezo.android.user.Model.HomeModelClass.Package;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.ui.login.LoginSignUpActivity;
import in.co.qualezo.android.user.utils.PhotoFullPopupWindow;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageListAdaptor extends RecyclerView.Adapter<PackageListAdaptor.ViewHolder> {
    private AlertDialog alertDialog;
    private LayoutInflater mInflater;
    List<Package> vendorPackageList ;
    private Context context;
    private PrefManager prefManager;

    /**
     * Caller's progress dialog, shown for each cart request and dismissed by both Volley
     * callbacks.
     */
    private ProgressDialog mProgress;

    public PackageListAdaptor(Context context, List<Package> vendorPackageList, PrefManager prefManager,ProgressDialog mProgress) {
        this.mInflater = LayoutInflater.from(context);
        this.vendorPackageList = vendorPackageList;
        this.context = context;
        this.prefManager = prefManager;
        this.mProgress = mProgress;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.package_list_vendor, parent, false);
        return new ViewHolder(view);
    }

    // binds the row data to the views
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Package aPackage = vendorPackageList.get(position);
        holder.tvPackageListTitle.setText(""+aPackage.getPackageName());
        holder.tvPackageListPrice.setText(""+aPackage.getPrice());
        holder.tvPackageListPackageFor.setText("Package for: "+aPackage.getPackageFor());

        // Built once per bind, so the thumbnail and the full-size popup use the same URL.
        final String urlImage = Constants.COMMON_URL_IMAGE_PACKAGES + aPackage.getPackageImage();

        holder.imgPackageListInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, and its positive button only closes it.
                new AlertDialog.Builder(context)
                        .setTitle("  Package Details")
                        .setMessage(""+aPackage.getDescription())

                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        })

                        .setIcon(R.drawable.logo_black)
                        .show();
            }
        });

        Picasso.with(context)
                .load(urlImage)
                .fit().centerCrop()
                .placeholder(R.drawable.no_media)
                .error(R.drawable.no_media)
                .into(holder.imgPackageList);
        Log.e("devlogas", urlImage + "");

        holder.tvPackageListAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user counts as logged in when the stored id is non-null and non-empty; anyone
                // else is sent to LoginSignUpActivity and nothing is added.
                if (prefManager.getID() != null && !prefManager.getID().equalsIgnoreCase(""))
                {
                    // Switches to the stepper before the server answers, so the stepper stays
                    // visible even if the add fails.
                    holder.tvPackageListAdd.setVisibility(View.GONE);
                    holder.llPackageListAddItem.setVisibility(View.VISIBLE);
                    int qty = 0;
                    // The quantity text must be an integer, or Integer.parseInt throws
                    // NumberFormatException. Example: with "0" shown, Add sends flag plus and
                    // displays "1" after a success response.
                    qty = Integer.parseInt(holder.tvPackageListQuantity.getText().toString());
                    addRemoveCart(prefManager.getID(), aPackage.getUserId(), aPackage.getPackageId(), "plus",
                            holder.tvPackageListQuantity, "" + (qty + 1));
                }
                else
                {

                    context.startActivity(new Intent(context, LoginSignUpActivity.class));
                }

            }
        });

        holder.tvPackageListPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int qty = 0;
                qty = Integer.parseInt(holder.tvPackageListQuantity.getText().toString());
                // Plus acts from 0 too, so a stepper left at 0 by a failed Add can still add. It
                // has no login check of its own and relies on Add having passed that check.
                if (qty >= 0)
                {
                    // Example: "2" becomes a plus request, and the row shows "3" once the server
                    // accepts it.
                    addRemoveCart(prefManager.getID(), aPackage.getUserId(), aPackage.getPackageId(), "plus",
                            holder.tvPackageListQuantity, "" + (qty + 1));
                }

            }
        });

        holder.tvPackageListMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int qty = 0;
                qty = Integer.parseInt(holder.tvPackageListQuantity.getText().toString());
                // Above 1 the stepper stays: "3" sends minus and shows "2" on success. At 0 or
                // below neither branch runs, so nothing is sent.
                if (qty > 1)
                {
                    addRemoveCart(prefManager.getID(), aPackage.getUserId(), aPackage.getPackageId(), "minus",
                            holder.tvPackageListQuantity, "" + (qty - 1));



                }
                // removing the last one hides the quantity controls again
                if (qty == 1) {
                    addRemoveCart(prefManager.getID(), aPackage.getUserId(), aPackage.getPackageId(), "minus",
                            holder.tvPackageListQuantity, "" + (qty - 1));
                    // The Add button returns and the stepper hides at once, before the server has
                    // answered the minus request.
                    holder.tvPackageListAdd.setVisibility(View.VISIBLE);
                    holder.llPackageListAddItem.setVisibility(View.GONE);

                }

            }
        });

        holder.imgPackageList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full-size image in a popup anchored to the tapped view, using the same
                // URL as the thumbnail.
                new PhotoFullPopupWindow(context, R.layout.popup_photo_full, v, urlImage, null);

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
        TextView tvPackageListPackageFor, tvPackageListTitle, tvPackageListPrice, tvPackageListQuantity;
        ImageView imgPackageList,  tvPackageListPlus, tvPackageListMinus, imgPackageListInfo;
        Button tvPackageListAdd;
        LinearLayout llPackageListAddItem;

        ViewHolder(View itemView) {
            super(itemView);
            tvPackageListPackageFor = itemView.findViewById(R.id.tvPackageListPackageFor);
            imgPackageList = itemView.findViewById(R.id.imgPackageList);
            tvPackageListTitle = itemView.findViewById(R.id.tvPackageListTitle);
            tvPackageListPrice = itemView.findViewById(R.id.tvPackageListPrice);
            tvPackageListAdd = itemView.findViewById(R.id.tvPackageListAdd);
            llPackageListAddItem = itemView.findViewById(R.id.llPackageListAddItem);
            tvPackageListQuantity = itemView.findViewById(R.id.tvPackageListQuantity);
            tvPackageListPlus = itemView.findViewById(R.id.tvPackageListPlus);
            tvPackageListMinus = itemView.findViewById(R.id.tvPackageListMinus);
            imgPackageListInfo = itemView.findViewById(R.id.imgPackageListInfo);

        }
    }

    /**
     * One view type per position means a recycled holder is bound again only at its own position,
     * so the Add/stepper visibility and quantity text, which binding never resets, are not carried
     * over to other packages.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Posts one cart change for the package, with customer_id taken from PrefManager. value is
     * only the number to display after a success; the server receives the plus or minus flag, not
     * the count.
     */
    private void addRemoveCart(final String customer_id, final String vendor_id, final String package_id, final String addremove, final TextView tvQuantity, final String value){
        mProgress.setMessage("Please wait...");
        mProgress.show();
        RequestQueue queue = SalonApplication.getRequestQueue(context);
        String url = Constants.AddToCart;
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so malformed JSON still closes the dialog and
                        // is only logged.
                        mProgress.dismiss();
                        Log.e("devlog", "" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean error = jsonObject.getBoolean("error");
                            String msg = jsonObject.getString("message");
                            // On an error the quantity text keeps its old value, so the next tap
                            // starts from the old count.
                            if (error) {
                                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();

                            } else {
                                // The row's count changes only here, so the text matches what the
                                // server accepted.
                                tvQuantity.setText(value);
                                Toast.makeText(context, ""+msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Log.e("devlog1", "" + e.toString());
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures leave the count unchanged and show nothing to the user.
                        mProgress.dismiss();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // the POST parameters:
                Map<String,String> params = new HashMap<String,String>();
                params.put("customer_id",""+customer_id);
                params.put("vendor_id",""+vendor_id);
                // service_id "0", type "package" and members "1" are the same for every request;
                // only the ids and the flag vary.
                params.put("service_id","0");
                params.put("package_id",""+package_id);
                params.put("type","package");
                params.put("members","1");
                params.put("flag",""+addremove);


                Log.e("devlog32", "=>1"+customer_id+"=2"+vendor_id+"=3"+"0"+"=4"+package_id+"=5"+"package"+"=6"+"1"+"=7"+addremove);

                return params;
            }
        };
        // 10000 ms initial timeout, keeping Volley's default retry count and backoff multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }
}
