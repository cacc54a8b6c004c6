/*
 * Lists the services in a cart as RecyclerView rows and lets the user change or remove each one
 * through POST requests on the app's shared Volley queue. Each row shows the service name, its
 * quantity, "quantity X price" and the product of the two. The plus, minus and Add handlers read
 * the quantity from the row's label and call addRemoveCart for a one-unit "plus" or "minus". The
 * close icon, and minus at quantity 1, call deleteCart. Every click handler except the image tap
 * sets the static VendorDetailsActivity.isCartAddRemove flag before sending. On a response whose
 * "error" is false, both request methods redraw all rows and send "ok" through DataPassCart.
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
import in.co.qualezo.android.user.Model.HomeModelClass.Slide;
import in.co.qualezo.android.user.Model.MyCart.Service;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.interfaces.DataPassCart;
import in.co.qualezo.android.user.ui.activity.VendorDetailsActivity;
import in.co.qualezo.android.user.utils.PhotoFullPopupWindow;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are drawn from vendorServiceList as it was passed in. Neither request method adds or
 * removes entries in it, so any change to the list after a delete is up to the host.
 */
public class MyCartServiceAdaptor extends RecyclerView.Adapter<MyCartServiceAdaptor.ViewHolder> {
    private LayoutInflater mInflater;
    List<Service> vendorServiceList;
    private Context context;
    /**
     * One dialog shared by both request methods: each shows it before sending and dismisses it
     * when a response or a network error arrives.
     */
    private ProgressDialog mProgress;
    private PrefManager prefManager;
    List<Slide> slides = new ArrayList<>();
    private ArrayList mArrayList;
    private OnItemClick mCallbackRefresh;
    /**
     * Told "ok" after each successful step or delete, so the host can react to the cart change.
     */
    DataPassCart mCallback;


    /**
     * The caller supplies every collaborator used here. prefManager provides the customer id sent
     * with each request.
     */
    public MyCartServiceAdaptor(Context context, List<Service> vendorServiceList,
                                PrefManager prefManager,ProgressDialog mProgress,DataPassCart mCallback) {

        this.mInflater = LayoutInflater.from(context);
        this.vendorServiceList =vendorServiceList;
        this.context = context;
        this.prefManager = prefManager;
        this.mProgress = mProgress;
        this.mCallback = mCallback;
    }

    @Override
    public MyCartServiceAdaptor.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = mInflater.inflate(R.layout.service_list, parent, false);
        return new MyCartServiceAdaptor.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyCartServiceAdaptor.ViewHolder holder, final int position) {
        final Service service = vendorServiceList.get(position);
        holder.tvServiceListTitle.setText(service.getServiceName()+"");
        holder.tvServiceListQuantity.setText(service.getMembers()+"");
        // members and price are strings parsed here, so a value that is not an integer throws
        // NumberFormatException during binding. For example, members "2" and price "150" give a
        // total of 300.
        int totalPrice=(Integer.parseInt(service.getMembers()))*(Integer.parseInt(service.getPrice()));
        holder.tvServiceListPrice.setText(totalPrice+"");
        // With those values the label reads "2 X 150".
        holder.tvServiceListPriceQuantity.setText(service.getMembers()+" X "+service.getPrice());

        // The service image name is appended to the slider image base URL. The same URL is used
        // for the thumbnail and the full-screen popup.
        final String urlImage=Constants.COMMON_URL_IMAGE_SLIDER+service.getServiceImage();
        // fit() sizes the image to the ImageView, and centerCrop fills it. no_media shows while
        // loading and again if loading fails.
        Picasso.with(context)
                .load(urlImage)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.no_media)
                .error(R.drawable.no_media)
                .into(holder.imgServiceList);
        Log.e("traceras",""+urlImage);

        holder.imgServiceListClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the delete is sent, whether or not the delete later
                // succeeds.
                VendorDetailsActivity.isCartAddRemove=true;
                // Deletes the whole cart entry by cart id with flag "1", whatever the current
                // quantity is.
                deleteCart(service.getCartId()+"","1");
            }
        });

        holder.btServiceListAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stepper replaces the Add button immediately, before the server replies. The
                // request that follows is a "plus" whose new value is the label plus one.
                holder.btServiceListAdd.setVisibility(View.GONE);
                holder.llServiceListAddItem.setVisibility(View.VISIBLE);
                VendorDetailsActivity.isCartAddRemove=true;

                // The quantity is taken from the label, not from service. Each successful step
                // updates both, so they match afterwards.
                int Item = Integer.parseInt(holder.tvServiceListQuantity.getText().toString());
                addRemoveCart(prefManager.getID(),service.getUserId(),
                        service.getServiceId(),"plus",holder.tvServiceListQuantity,(Item+1)+"",service);
            }
        });

        holder.tvServiceListPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int Item = Integer.parseInt(holder.tvServiceListQuantity.getText().toString());
                // Plus acts only while the label is above 0. For example, label "1" sends "plus"
                // with new value "2".
                if (Item>0){
                    VendorDetailsActivity.isCartAddRemove=true;
                    addRemoveCart(prefManager.getID(),service.getUserId(),
                            service.getServiceId(),"plus",holder.tvServiceListQuantity,(Item+1)+"",service);
                }
            }
        });

        holder.tvServiceListMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int Item = Integer.parseInt(holder.tvServiceListQuantity.getText().toString());
                // Label "4" sends "minus" with new value "3". A label of 0 or less matches neither
                // branch, so the click does nothing.
                if (Item>1){
                    VendorDetailsActivity.isCartAddRemove=true;
                    addRemoveCart(prefManager.getID(),service.getUserId(),
                            service.getServiceId(),"minus",holder.tvServiceListQuantity,(Item-1)+"",service);
                }

                // the last unit removes the whole item from the cart
                if (Item==1){
                    VendorDetailsActivity.isCartAddRemove=true;
                    // The row switches back to the Add button as soon as the delete is queued,
                    // without waiting for its result.
                    deleteCart(service.getCartId()+"","1");
                    holder.btServiceListAdd.setVisibility(View.VISIBLE);
                    holder.llServiceListAddItem.setVisibility(View.GONE);

                }
            }
        });

        holder.imgServiceList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the service image full-screen in a popup, using the same URL as the
                // thumbnail.
                new PhotoFullPopupWindow(context, R.layout.popup_photo_full, v, urlImage, null);
            }
        });


    }

    @Override
    public int getItemCount() {
        return vendorServiceList.size();
    }

    // every row gets its own view type, so views are never recycled between rows
    @Override
    public int getItemViewType(int position) {
        // Since each position has its own type, onCreateViewHolder receives a different viewType
        // per row but ignores it and inflates one layout.
        return position;
    }

    /**
     * Finds the row's views once per holder. Every new row starts with the close icon and the
     * stepper visible and the Add button hidden, so Add only shows after minus at quantity 1.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgServiceListClose,imgServiceList,tvServiceListPlus,tvServiceListMinus;
        TextView tvServiceListTitle,tvServiceListPrice,tvServiceListQuantity,tvServiceListPriceQuantity;
        Button btServiceListAdd;
        LinearLayout llServiceListAddItem;
        ViewHolder(View itemView) {
            super(itemView);
            tvServiceListPriceQuantity = (TextView) itemView.findViewById(R.id.tvServiceListPriceQuantity);
            imgServiceListClose = (ImageView) itemView.findViewById(R.id.imgServiceListClose);
            tvServiceListMinus = (ImageView) itemView.findViewById(R.id.tvServiceListMinus);
            imgServiceList = (ImageView) itemView.findViewById(R.id.imgServiceList);
            tvServiceListTitle = (TextView) itemView.findViewById(R.id.tvServiceListTitle);
            tvServiceListPrice = (TextView) itemView.findViewById(R.id.tvServiceListPrice);
            btServiceListAdd = (Button) itemView.findViewById(R.id.btServiceListAdd);
            llServiceListAddItem = (LinearLayout) itemView.findViewById(R.id.llServiceListAddItem);
            tvServiceListQuantity = (TextView) itemView.findViewById(R.id.tvServiceListQuantity);
            tvServiceListPlus = (ImageView) itemView.findViewById(R.id.tvServiceListPlus);
            imgServiceListClose.setVisibility(View.VISIBLE);
            btServiceListAdd.setVisibility(View.GONE);
            llServiceListAddItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends a one-unit "plus" or "minus" for a service. value is the quantity written to the
     * label and to service, and only when the server returns "error" false.
     */
    private void addRemoveCart(final String customer_id, final String vendor_id, final String service_id,
                               final String addremove, final TextView tvQuantity, final String value,
                               final Service service){
        // The message is set before show() here, so the dialog opens already reading "Please
        // wait...".
        mProgress.setMessage("Please wait...");
        mProgress.show();
        // Uses the application-wide queue from SalonApplication.
        RequestQueue strRequestQueue= SalonApplication.getRequestQueue(context);
        StringRequest str=new StringRequest(com.android.volley.Request.Method.POST, Constants.AddToCart, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mProgress.dismiss();
                Log.e("tracer",""+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or mistyped "error" or "message" throws JSONException. The catch
                    // only logs it, after the dialog has already been dismissed.
                    boolean error = jsonObject.getBoolean("error");
                    String message = jsonObject.getString("message");
                    if(error){
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }else {
                        // The label and the members the rebind reads change only on success.
                        // Server errors toast the message and leave the old quantity.
                        tvQuantity.setText(value);
                        service.setMembers(value);
                        Toast.makeText(context, ""+message, Toast.LENGTH_SHORT).show();
                        // The redraw recomputes every row. For example, new members "3" at price
                        // "150" shows 450 and "3 X 150".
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
                // On a network failure or timeout only the dialog closes. There is no toast, and
                // the old quantity stays in the label and in service.
                mProgress.dismiss();
            }
        }){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params=new HashMap<>();
                params.put("customer_id",""+customer_id);
                params.put("vendor_id",""+vendor_id);
                params.put("service_id",""+service_id);
                params.put("package_id",""+0);
                params.put("type","service");
                params.put("members",""+1);
                params.put("flag",""+addremove);

                return params;

            }
        };
        // Each attempt gets a 10000 ms timeout, with Volley's default retry count and backoff
        // multiplier.
        str.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        strRequestQueue.add(str);
    }
    /**
     * Posts the removal of cart entry cart_id. Both callers pass flag "1". On success it toasts,
     * redraws and reports "ok", but it touches neither the list nor the label.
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
                // The customer id is read from prefManager when the body is built, not taken as a
                // parameter.
                params.put("customer_id",prefManager.getID()+"");
                params.put("cart_id",""+cart_id);
                params.put("flag",""+flag);

                return params;

            }
        };
        str.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        strRequestQueue.add(str);
    }
    /**
     * A single-method callback that takes a String; the mCallbackRefresh field is declared with
     * this type.
     */
    public interface OnItemClick {
        public void onClick(String string);
    }

}
