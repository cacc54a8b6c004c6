/*
 * Lists the packages in a cart as RecyclerView rows and lets the user change or remove each one
 * through POST requests on the app's shared Volley queue. Each row shows the package name, its
 * quantity, "quantity X price" and the product of the two. The plus, minus and Add handlers read
 * the quantity from the row's label and call addRemoveCart for a one-unit change. The close icon,
 * and minus at quantity 1, call deleteCart. Both request methods show the shared ProgressDialog
 * until an answer arrives. On a response whose "error" is false they redraw every row and send
 * "ok" through DataPassCart.
 */
package in.co.qualezo.android.user.Adaptor;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import in.co.qualezo.android.user.utils.core.SalonApplication;
import com.squareup.picasso.Picasso;

import in.co.qualezo.android.user.network.Utils.Constants;
import in.co.qualezo.android.user.Model.MyCart.Package;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.interfaces.DataPassCart;
import in.co.qualezo.android.user.ui.activity.VendorDetailsActivity;
import in.co.qualezo.android.user.utils.PhotoFullPopupWindow;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows come from cartPackageList as it was passed in. Neither request method adds or removes
 * entries, so after a delete the redraw shows the same list unless the host changes it.
 */
public class MyCartPackageAdaptor extends RecyclerView.Adapter<MyCartPackageAdaptor.ViewHolder> {
    private LayoutInflater mInflater;
    List<Package> cartPackageList;
    private Context context;
    /**
     * One dialog shared by both request methods: each shows it before sending and dismisses it on
     * a response or a network error.
     */
    private ProgressDialog mProgress;
    private PrefManager prefManager;
    /**
     * Receives "ok" after every successful add, step or delete, so the host can react to the cart
     * change.
     */
    DataPassCart mCallback;

    /**
     * The caller supplies every collaborator; prefManager provides the customer id sent with each
     * request.
     */
    public MyCartPackageAdaptor(Context context, List<Package> cartPackageList,
                                PrefManager prefManager,ProgressDialog mProgress,
                                DataPassCart mCallback) {
        this.mInflater = LayoutInflater.from(context);
        this.cartPackageList =cartPackageList;
        this.context = context;
        this.prefManager = prefManager;
        this.mProgress = mProgress;
        this.mCallback = mCallback;
    }

    @Override
    public MyCartPackageAdaptor.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = mInflater.inflate(R.layout.package_list, parent, false);
        return new MyCartPackageAdaptor.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyCartPackageAdaptor.ViewHolder holder, final int position) {
        final Package aPackage = cartPackageList.get(position);
        holder.tvPackageListTitle.setText(aPackage.getPackageName()+"");
        holder.tvPackageListQuantity.setText(aPackage.getMembers()+"");
        // members and price arrive as strings and are parsed here, so a value that is not an
        // integer throws NumberFormatException while binding. For example, members "2" and price
        // "350" give a total of 700.
        int totalPrice=(Integer.parseInt(aPackage.getMembers()))*(Integer.parseInt(aPackage.getPrice()));
        holder.tvPackageListPrice.setText(totalPrice+"");
        // With the same values this label reads "2 X 350".
        holder.tvPackageListPriceQuantity.setText(aPackage.getMembers()+" X "+aPackage.getPrice());

        // The package's image name is appended to the package image base URL. The same URL feeds
        // both Picasso and the full-screen popup below.
        final String urlImage=Constants.COMMON_URL_IMAGE_PACKAGES+aPackage.getPackageImage();
        // fit() scales the image to the ImageView's measured size. no_media shows while loading
        // and again if loading fails.
        Picasso.with(context)
                .load(urlImage)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.no_media)
                .error(R.drawable.no_media)
                .into(holder.imgPackageList);
        Log.e("traceras",""+urlImage);

        // Removes the whole cart entry by its cart id, with flag "1", whatever the quantity is.
        holder.imgPackageListClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCart(aPackage.getCartId()+"","1");
            }
        });

        // The views switch from the Add button to the stepper at once, before the server answers.
        // The request is then a "plus" step whose new value is the label plus one.
        holder.btPackageListAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.btPackageListAdd.setVisibility(View.GONE);
                holder.llPackageListAddItem.setVisibility(View.VISIBLE);
                VendorDetailsActivity.isCartAddRemove=true;

                // The quantity comes from the label text, not from aPackage. A successful step
                // updates both, so they agree after each success.
                int Item = Integer.parseInt(holder.tvPackageListQuantity.getText().toString());
                addRemoveCart(prefManager.getID(),aPackage.getUserId(),aPackage.getPackageId(),"plus",holder.tvPackageListQuantity,(Item+1)+"",aPackage);
            }
        });

        holder.tvPackageListPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int Item = Integer.parseInt(holder.tvPackageListQuantity.getText().toString());
                // Plus acts only while the label is above 0. For example, label "3" sends "plus"
                // with new value "4".
                if (Item>0){
                    VendorDetailsActivity.isCartAddRemove=true;
                    addRemoveCart(prefManager.getID(),aPackage.getUserId(),aPackage.getPackageId(),"plus",holder.tvPackageListQuantity,(Item+1)+"",aPackage);
                }
            }
        });

        holder.tvPackageListMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int Item = Integer.parseInt(holder.tvPackageListQuantity.getText().toString());
                // Label "3" sends "minus" with new value "2". A label of 0 or less matches neither
                // branch, so the click does nothing.
                if (Item>1){
                    VendorDetailsActivity.isCartAddRemove=true;
                    addRemoveCart(prefManager.getID(),aPackage.getUserId(),aPackage.getPackageId(),"minus",holder.tvPackageListQuantity,(Item-1)+"",aPackage);
                }

                // the last unit removes the whole item from the cart
                if (Item==1){
                    VendorDetailsActivity.isCartAddRemove=true;
                    // The view swap happens straight after the request is queued, without waiting
                    // for the delete to succeed.
                    deleteCart(aPackage.getCartId()+"","1");
                    holder.btPackageListAdd.setVisibility(View.VISIBLE);
                    holder.llPackageListAddItem.setVisibility(View.GONE);

                }
            }
        });

        holder.imgPackageList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the package image full-screen from the same URL used for the thumbnail.
                new PhotoFullPopupWindow(context, R.layout.popup_photo_full, v, urlImage, null);
            }
        });

    }

    @Override
    public int getItemCount() {
        return cartPackageList.size();
    }

    // every row gets its own view type, so views are never recycled between rows
    @Override
    public int getItemViewType(int position) {
        // Because every position is its own type, onCreateViewHolder ignores viewType and inflates
        // the same layout each time.
        return position;
    }

    /**
     * Looks up the row's views once. Each new row starts with the close icon and the stepper
     * visible and the Add button hidden, so Add appears only after minus at quantity 1.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPackageListClose,imgPackageList,tvPackageListPlus,tvPackageListMinus;
        TextView tvPackageListTitle,tvPackageListPrice,tvPackageListQuantity,tvPackageListPriceQuantity;
        Button btPackageListAdd;
        LinearLayout llPackageListAddItem;
        ViewHolder(View itemView) {
            super(itemView);
            imgPackageListClose = (ImageView) itemView.findViewById(R.id.imgPackageListClose);
            imgPackageList = (ImageView) itemView.findViewById(R.id.imgPackageList);
            tvPackageListTitle = (TextView) itemView.findViewById(R.id.tvPackageListTitle);
            tvPackageListPrice = (TextView) itemView.findViewById(R.id.tvPackageListPrice);
            btPackageListAdd = (Button) itemView.findViewById(R.id.tvPackageListAdd);
            llPackageListAddItem = (LinearLayout) itemView.findViewById(R.id.llPackageListAddItem);
            tvPackageListQuantity = (TextView) itemView.findViewById(R.id.tvPackageListQuantity);
            tvPackageListPlus = (ImageView) itemView.findViewById(R.id.tvPackageListPlus);
            tvPackageListMinus = (ImageView) itemView.findViewById(R.id.tvPackageListMinus);
            tvPackageListPriceQuantity = (TextView) itemView.findViewById(R.id.tvPackageListPriceQuantity);
            imgPackageListClose.setVisibility(View.VISIBLE);
            btPackageListAdd.setVisibility(View.GONE);
            llPackageListAddItem.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Posts a one-unit change. flag is "plus" or "minus", and value is the quantity the label
     * and aPackage show after success. The label is updated only from the response, so a failed
     * call leaves it as it was.
     */
    private void addRemoveCart(final String customer_id, final String vendor_id, final String package_id,
                               final String addremove, final TextView tvQuantity, final String value,
                               final Package aPackage){
        // If two requests overlap, they share this one dialog, and the first answer to arrive
        // dismisses it.
        mProgress.show();
        mProgress.setMessage("Loading...");
        // Requests go on the application-wide queue from SalonApplication, not on a per-adapter
        // queue.
        RequestQueue strRequestQueue= SalonApplication.getRequestQueue(context);
        StringRequest str=new StringRequest(com.android.volley.Request.Method.POST, Constants.AddToCart, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mProgress.dismiss();
                Log.e("tracer",""+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean and getString throw JSONException if the key is missing or of the
                    // wrong type. The catch below only logs, and the dialog was already dismissed
                    // above.
                    boolean error = jsonObject.getBoolean("error");
                    String message = jsonObject.getString("message");
                    if(error){
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }else {
                        // Reached only when "error" is false. The rebind reads the new members.
                        tvQuantity.setText(value);
                        aPackage.setMembers(value);
                        Toast.makeText(context, ""+message, Toast.LENGTH_SHORT).show();
                        // Rebinding recomputes every row's total. For example, new members "3" at
                        // price "350" shows 1050 and "3 X 350".
                        notifyDataSetChanged();
                        mCallback.communicate("ok");

                    }
                } catch (JSONException e) {
                    Log.e("tracer1",""+e.toString());
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure or timeout only closes the dialog: no toast, and the label and
                // aPackage keep their old quantity.
                mProgress.dismiss();
            }
        }){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("customer_id",""+customer_id);
                params.put("vendor_id",""+vendor_id);
                params.put("service_id",""+0);
                params.put("package_id",""+package_id);
                params.put("type","package");
                params.put("members",""+1);
                params.put("flag",""+addremove);

                Log.e("tracer33","=>1"+customer_id+"=2"+vendor_id+"=30=4"+package_id+"=5package=61=7"+addremove);
                return params;

            }
        };
        // Each attempt times out after 10000 ms; the retry count and backoff multiplier are
        // Volley's defaults.
        str.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        strRequestQueue.add(str);
    }
    /**
     * Posts the removal of the cart entry cart_id. Both callers pass flag "1". On success it
     * toasts, redraws and reports "ok", but it changes neither the list nor the quantity label.
     */
    private void deleteCart(final String cart_id, final String flag){
        mProgress.show();
        mProgress.setMessage("Loading...");
        RequestQueue strRequestQueue= SalonApplication.getRequestQueue(context);
        StringRequest str=new StringRequest(com.android.volley.Request.Method.POST, Constants.DeleteCartItem, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mProgress.dismiss();
                Log.e("tracer",""+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean error = jsonObject.getBoolean("error");
                    String message = jsonObject.getString("message");
                    if(error){
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(context, ""+message, Toast.LENGTH_SHORT).show();
                        notifyDataSetChanged();
                        mCallback.communicate("ok");
                    }
                } catch (JSONException e) {
                    Log.e("tracer1",""+e.toString());
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgress.dismiss();
            }
        }){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                // The customer id is read from prefManager when the body is built, not passed in
                // by the caller.
                params.put("customer_id",prefManager.getID()+"");
                params.put("cart_id",""+cart_id);
                params.put("flag",""+flag);

                return params;

            }
        };
        str.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        strRequestQueue.add(str);
    }

}
