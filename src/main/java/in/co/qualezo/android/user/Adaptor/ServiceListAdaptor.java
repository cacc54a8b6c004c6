/*
 * Shows a vendor's services with name, price, duration, category and image, and lets a logged-in
 * user change how many of each are in the cart. Add, plus and minus read the current quantity from
 * the row's TextView, work out the next one and pass it to addRemoveCart. addRemoveCart posts a
 * plus or minus flag to the AddToCart endpoint. Only a success reply writes the new quantity into
 * the row and into quantities. Binding reads quantities to choose between the Add button and the
 * stepper, and the filterList methods swap the shown list and rebind.
 */
package in.co.qualezo.android.user.Adaptor;

import android.app.ProgressDialog;
import android.content.Context;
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
import in.co.qualezo.android.user.Model.VendorDetails.Service;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.ui.login.LoginSignUpActivity;
import in.co.qualezo.android.user.utils.PhotoFullPopupWindow;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceListAdaptor extends RecyclerView.Adapter<ServiceListAdaptor.ViewHolder> {

    /**
     * Replaced by the filterList methods; it may be null, which getItemCount treats as no rows.
     */
    List<Service> vendorServiceList;
    private LayoutInflater mInflater;
    private PrefManager prefManager;
    private Context context;
    /**
     * One dialog is shared by all rows: addRemoveCart shows it before each request and both reply
     * listeners dismiss it.
     */
    private ProgressDialog mProgress;
    ServiceListAdaptor serviceListAdaptor;
    // Quantities the server confirmed, by service id; a service not in it has 0.
    Map<String, String> quantities = new HashMap<>();

    public ServiceListAdaptor(Context context, List<Service> vendorServiceList, PrefManager prefManager, ProgressDialog mProgress) {
        this.mInflater = LayoutInflater.from(context);
        this.vendorServiceList = vendorServiceList;
        this.context = context;
        this.prefManager = prefManager;
        this.mProgress = mProgress;
        this.serviceListAdaptor  = this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.service_list_vendor, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final Service service = vendorServiceList.get(position);

        holder.tvServiceListTitle.setText(""+service.getServiceName());
        holder.tvServiceListPrice.setText(""+service.getPrice());
        holder.tvServiceListDuration.setText("Duration : "+service.getServiceTime());
        holder.tvServiceListServiceFor.setText("Service for :  "+service.getCategory());


        // Final so the image click listener can hand the same URL to the full size popup.
        final String urlImage = Constants.COMMON_URL_IMAGE_SLIDER + service.getServiceImage();
        Picasso.with(context).load(urlImage)
                .fit().centerCrop()
                .placeholder(R.drawable.no_media)
                .error(R.drawable.no_media)
                .into(holder.imgServiceList);

        Log.e("alexas",""+urlImage);

        // A filter puts other services on reused rows, so the quantity and the Add/stepper swap
        // come from this service's confirmed quantity.
        String quantity = quantities.containsKey(service.getServiceId()) ? quantities.get(service.getServiceId()) : "0";
        holder.tvServiceListQuantity.setText(quantity);
        // Example: a stored "2" hides Add and shows the stepper with 2, while a service missing
        // from the map shows Add and 0.
        holder.btServiceListAdd.setVisibility(quantity.equals("0") ? View.VISIBLE : View.GONE);
        holder.llServiceListAddItem.setVisibility(quantity.equals("0") ? View.GONE : View.VISIBLE);

        holder.btServiceListAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty customer id is taken as not logged in, so the login screen opens and no
                // request is sent.
                if (prefManager.getID().equalsIgnoreCase("") || prefManager.getID() == null) {
                    context.startActivity(new Intent(context, LoginSignUpActivity.class));
                } else {

                    // The stepper replaces Add at once, before the reply, while the number in it
                    // changes only on success.
                    holder.btServiceListAdd.setVisibility(View.GONE);
                    holder.llServiceListAddItem.setVisibility(View.VISIBLE);
                    // The quantity is read from the TextView text, which must hold an integer or
                    // parseInt throws; e.g. "0" requests 1.
                    int quentity = Integer.parseInt(holder.tvServiceListQuantity.getText().toString());
                    quentity = quentity + 1;
                    // vendor_id is the service's user id. Only the "plus" flag reaches the server,
                    // and the computed quantity is used locally on success.
                    addRemoveCart(prefManager.getID(), service.getUserId(),
                            service.getServiceId(), "plus",holder.tvServiceListQuantity,""+quentity);



                }
            }
        });

        holder.tvServiceListPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int quentity = Integer.parseInt(holder.tvServiceListQuantity.getText().toString());
                // Plus acts from 0 too, so a stepper left at 0 by a failed Add can still add.
                if (quentity >= 0) {
                    // Example: a shown "2" sends "plus" and, on success, shows and stores "3".
                    quentity = quentity + 1;

                    addRemoveCart(prefManager.getID(), service.getUserId(),
                            service.getServiceId(), "plus",holder.tvServiceListQuantity,""+quentity);

                }
            }
        });

        holder.tvServiceListMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // At 0 neither branch below runs, so a minus tap sends nothing.
                int quentity = Integer.parseInt(holder.tvServiceListQuantity.getText().toString());
                // Example: a shown "3" sends "minus" and, on success, shows and stores "2".
                if (quentity > 1) {
                    addRemoveCart(prefManager.getID(), service.getUserId(),
                            service.getServiceId(), "minus",holder.tvServiceListQuantity,""+(quentity - 1));
                }

                // the last item is removed: show the add button again
                if (quentity == 1) {
                    quentity = quentity - 1;
                    addRemoveCart(prefManager.getID(), service.getUserId(),
                            service.getServiceId(), "minus",holder.tvServiceListQuantity,""+quentity);
                    // Add comes back at once, before the reply. The text and the map entry turn to
                    // "0" only on success, which keeps later binds on Add too.
                    holder.btServiceListAdd.setVisibility(View.VISIBLE);
                    holder.llServiceListAddItem.setVisibility(View.GONE);
                }
            }
        });

        holder.imgServiceList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the service image full size from the same URL the row loaded.
                new PhotoFullPopupWindow(context, R.layout.popup_photo_full, view, urlImage, null);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows instead of throwing.
        return vendorServiceList==null?0:vendorServiceList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        Button btServiceListAdd;
        ImageView tvServiceListMinus;
        ImageView tvServiceListPlus;
        ImageView imgServiceList;
        TextView tvServiceListDuration;
        TextView tvServiceListServiceFor;
        TextView tvServiceListTitle;
        TextView tvServiceListPrice;
        LinearLayout llServiceListAddItem;
        /**
         * Holds the quantity as plain integer text; the click handlers parse it, so nothing else
         * may be written here.
         */
        TextView tvServiceListQuantity;

        ViewHolder(View itemView) {
            super(itemView);

            tvServiceListDuration = itemView.findViewById(R.id.tvServiceListDuration);
            tvServiceListServiceFor = itemView.findViewById(R.id.tvServiceListServiceFor);
            tvServiceListMinus = itemView.findViewById(R.id.tvServiceListMinus);
            imgServiceList = itemView.findViewById(R.id.imgServiceList);
            tvServiceListTitle = itemView.findViewById(R.id.tvServiceListTitle);
            tvServiceListPrice = itemView.findViewById(R.id.tvServiceListPrice);
            btServiceListAdd = itemView.findViewById(R.id.btServiceListAdd);
            llServiceListAddItem = itemView.findViewById(R.id.llServiceListAddItem);
            tvServiceListQuantity = itemView.findViewById(R.id.tvServiceListQuantity);
            tvServiceListPlus = itemView.findViewById(R.id.tvServiceListPlus);

        }


    }

    /**
     * Sends one add or remove step to the cart. Only the flag goes to the server. The quantity
     * argument is written into tvQuantity and quantities only when the server returns error
     * false. On a network error or unparsable JSON the dialog closes and the shown quantity stays.
     */
    private void addRemoveCart(final String customer_id, final String vendor_id, final String service_id, String addremove, TextView tvQuantity, String quentity) {
        // The dialog is shown before queuing and closed in both listeners, so it stays up for the
        // whole request, including retries.
        mProgress.setMessage("Please wait...");
        mProgress.show();

        // The request queue comes from SalonApplication instead of a new one per call.
        RequestQueue queue = SalonApplication.getRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.AddToCart,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mProgress.dismiss();
                        Log.e("alex", "" + response);
                        try {
                            // The reply must be an object with a boolean "error" and a string
                            // "message"; without either key, getBoolean or getString throws and
                            // the row is left as it was.
                            JSONObject jsonObject = new JSONObject(response);
                            boolean error = jsonObject.getBoolean("error");
                            String message = jsonObject.getString("message");
                            if (error) {

                                // A server-side failure shows the server's message and leaves the
                                // quantity and the map unchanged.
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            } else {
                                tvQuantity.setText(quentity);
                                // The map write is what keeps the quantity across rebinds and
                                // filters; the TextView write updates the row now.
                                quantities.put(service_id, quentity);
                                Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e) {
                            Log.e("alex1", "" + e.toString());
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgress.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("customer_id", customer_id + "");
                MyData.put("vendor_id", vendor_id + "");

                MyData.put("service_id", service_id + "");
                MyData.put("package_id", "0" + "");

                MyData.put("type", "service" + "");
                MyData.put("members", "1" + "");

                MyData.put("flag", addremove + "");

                return MyData;
            }
        };
        // Waits 10000 ms per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);
    }
    /**
     * Swaps in the filtered list and rebinds all rows; quantities are kept because they are keyed
     * by service id rather than position.
     */
    public void filterList(ArrayList<Service> filteredList) {
        vendorServiceList = filteredList;
        notifyDataSetChanged();
    }
    /**
     * Does the same as filterList.
     */
    public void filterList1(ArrayList<Service> filteredList) {
        vendorServiceList = filteredList;
        notifyDataSetChanged();
    }
    /**
     * Does the same as filterList.
     */
    public void filterList2(ArrayList<Service> filteredList) {
        vendorServiceList = filteredList;
        notifyDataSetChanged();
    }
    /**
     * Each position gets its own view type, so a holder is reused only for the same position; a
     * filter can still put another service there, so bind sets its quantity and buttons.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    @Override
    public long getItemId(int position) {
        // Ids are row positions, not service ids.
        return position;
    }


}
