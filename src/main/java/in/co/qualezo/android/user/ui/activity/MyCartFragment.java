/*
 * Shows the customer's cart as two lists, services and packages, with a combined price total, and
 * lets the user go on to booking. Each time the fragment resumes with a network connection,
 * loadingMyCart clears the lists and the total. It then posts the stored customer id through the
 * shared Volley queue and rebuilds both lists from the "services" and "packages" arrays of the
 * JSON reply, summing members times price into the total label. Both adapters get the same list
 * instances, the progress dialog and the host callback captured in onAttach, so onAttach and
 * onCreateView must both run before the first onResume load. The checkout button decides whether
 * the cart is empty by reading the total label.
 */
package in.co.qualezo.android.user.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import in.co.qualezo.android.user.utils.core.SalonApplication;

import in.co.qualezo.android.user.network.Utils.Constants;
import in.co.qualezo.android.user.Adaptor.MyCartPackageAdaptor;
import in.co.qualezo.android.user.Adaptor.MyCartServiceAdaptor;
import in.co.qualezo.android.user.Model.MyCart.Package;
import in.co.qualezo.android.user.Model.MyCart.Service;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.interfaces.DataPassCart;
import in.co.qualezo.android.user.ui.booknow.BookingActivity;
import in.co.qualezo.android.user.utils.Utility;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must implement DataPassCart. The lists, adapters and total are fields because
 * the Volley callbacks fill them long after onCreateView has returned.
 */
public class MyCartFragment extends Fragment {

    /**
     * These argument keys are written by the two-argument factory and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    RecyclerView rvCartService,rvCartPackage;
    /**
     * These list instances are handed to the adapters, so clearing or adding here changes what the
     * adapters show once they are notified.
     */
    List<Service> cartServiceList;
    List<Package> cartPackageList;
    private ProgressDialog mProgress;
    Button btCartCheckOut;
    TextView totalprice;
    /**
     * Whole-number sum of members times price over both lists, rebuilt from 0 on every load.
     */
    int total=0;
    private PrefManager prefManager;
    /**
     * Assigned in onAttach, passed to both adapters, and told "ok" by updateFragment.
     */
    DataPassCart mCallback;
    MyCartServiceAdaptor myCartServiceAdaptor;
    MyCartPackageAdaptor myCartPackageAdaptor;
    /**
     * Starts empty and is replaced only when the arguments carry a "Vendor_id" entry. It is
     * forwarded to BookingActivity under the lower-case key "vendor_id".
     */
    private  String Vendor_id="";
    FragmentManager fragmentManager;

    /**
     * Sets no arguments, so onCreate skips its reads and Vendor_id keeps its empty default.
     */
    public static MyCartFragment newInstance() {

        return new MyCartFragment();
    }
    // Container Activity must implement this interface
    @Override
    public void onAttach(Context context) {

        // Casting at attach time means a host without DataPassCart fails at once with a
        // ClassCastException naming the context, rather than later inside an adapter.
        super.onAttach(context);
        try {

            mCallback = (DataPassCart) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement FragmentToActivity");
        }

    }
    /**
     * The framework recreates fragments through this constructor, so any setup must come from the
     * arguments bundle and not from constructor parameters.
     */
    public MyCartFragment() {

        // Required empty public constructor
    }

    public static MyCartFragment newInstance(String param1, String param2) {
        MyCartFragment fragment = new MyCartFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getArguments() returns null for instances built by the no-argument factory or
        // constructor.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager inserts the returned view into the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_my_cart, container, false);
        // The single dialog is created here and shared with both adapters and with loadingMyCart.
        mProgress = new ProgressDialog(getActivity());
        prefManager = new PrefManager(getActivity());
        fragmentManager = getChildFragmentManager();
        Bundle bundle = getArguments();
        if(bundle != null) {
            // Bundle.getString returns null when the key is absent from a non-null bundle, which
            // replaces the empty default.
            Vendor_id = bundle.getString("Vendor_id");
            Log.e("devlog1111",  "=" +Vendor_id);
        }
        // The lists must exist before the adapters below are built, so both sides hold the same
        // instances.
        cartServiceList = new ArrayList<>();
        cartPackageList = new ArrayList<>();

        btCartCheckOut = view.findViewById(R.id.btCartCheckOut);
        btCartCheckOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptiness is judged from the label, not the list sizes. For example, a label of
                // "0" shows "Cart Is Empty", while "799" opens BookingActivity.
                if (Integer.parseInt(totalprice.getText().toString()) != 0){
                    Intent intent=new Intent(getActivity(),BookingActivity.class);
                    intent.putExtra("vendor_id",""+Vendor_id);
                    startActivity(intent);
                }else {
                    Toast.makeText(getActivity(), "Cart Is Empty", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // This is assigned after the click listener is registered, which works because the
        // listener reads the field only when a click happens.
        totalprice=view.findViewById(R.id.totalprice);

        rvCartService=(RecyclerView)view.findViewById(R.id.rvCartService);
        // Both adapters get the callback captured in onAttach, so onAttach must already have run.
        myCartServiceAdaptor = new MyCartServiceAdaptor(getActivity(), cartServiceList,prefManager,mProgress, this.mCallback);
        rvCartService.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvCartService.setAdapter(myCartServiceAdaptor);

        rvCartPackage=(RecyclerView)view.findViewById(R.id.rvCartPackage);
        myCartPackageAdaptor = new MyCartPackageAdaptor(getActivity(), cartPackageList,prefManager,mProgress, this.mCallback);
        rvCartPackage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvCartPackage.setAdapter(myCartPackageAdaptor);

        return view;
    }

    @Override
    public void onResume() {

        super.onResume();
        // The cart reloads on every resume, so coming back from BookingActivity shows the server's
        // current cart.
        if (Utility.isNetworkConnected(getActivity())) {

            loadingMyCart();
        } else {

            Utility.alertMessage(getActivity(), getResources().getString(R.string.noiternet));
        }
    }
    /**
     * Detaching and reattaching the fragment found in frame_cart destroys and rebuilds its view,
     * which runs onCreateView and then onResume again and so reloads the cart.
     */
    public void updateFragment() {

        Fragment newFragment = new MyCartFragment();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.frame_cart); // The fragment container ID.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.detach(currentFragment);
        fragmentTransaction.attach(currentFragment);
        // commit() is applied asynchronously, so the "ok" sent to the host on the next line goes
        // out before the reattach has taken effect.
        fragmentTransaction.commit();
        mCallback.communicate("ok");

    }
    /**
     * Fetches the cart for the stored customer and rebuilds both lists and the total. It is called
     * only from onResume after the network check passes.
     */
    private void loadingMyCart() {
        // The lists and the total are reset before the request, and the adapters and the label are
        // told so. Because of this, an error reply or a failed parse leaves no stale items on screen.
        cartServiceList.clear();
        cartPackageList.clear();
        total=0;
        myCartServiceAdaptor.notifyDataSetChanged();
        myCartPackageAdaptor.notifyDataSetChanged();
        totalprice.setText(""+total);
        mProgress.show();
        mProgress.setMessage("Loading...");
        // Each load uses the app-wide request queue.
        RequestQueue queue = SalonApplication.getRequestQueue(getActivity());
        // A form-encoded POST to Constants.MyCart whose only field comes from getParams below.
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.MyCart,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before the activity check. The check then stops
                        // work when the fragment was detached while the request was in flight,
                        // since Toast needs a non-null context.
                        mProgress.dismiss();
                        if (getActivity() == null) return;
                        Log.e("devlog",""+response);
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // If "error" or "message" is missing, getBoolean or getString throws
                            // JSONException and control jumps to the catch block.
                            boolean error = jsonObj.getBoolean("error");
                            String message = jsonObj.getString("message");
                            // When the server reports error=true, only its message is shown. The
                            // total label keeps the 0 it was reset to.
                            if (error == true) {
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            } else {
                                // A missing "services" key also throws, so the reply must carry
                                // both arrays even when they are empty.
                                JSONArray jsonArray = jsonObj.getJSONArray("services");
                                Log.e("devlog", "" + jsonArray.length());
                                // An empty array only skips the adapter notify; the list was
                                // already cleared and notified at the start of the load.
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        Service cart = new Service();
                                        // Every field is read with getString, so one missing key
                                        // aborts the whole parse. Items added earlier stay in the
                                        // list, but this adapter is not notified of them.
                                        cart.setCustomerId(object.getString("customer_id"));
                                        cart.setVendorId(object.getString("vendor_id"));
                                        cart.setServiceId(object.getString("service_id"));
                                        cart.setType(object.getString("type"));
                                        cart.setId(object.getString("id"));
                                        cart.setMembers(object.getString("members"));
                                        cart.setCartId(object.getString("cart_id"));
                                        cart.setDescription(object.getString("description"));
                                        cart.setCategory(object.getString("category"));
                                        cart.setPrice(object.getString("price"));
                                        cart.setServiceImage(object.getString("service_image"));
                                        cart.setServiceName(object.getString("service_name"));
                                        cart.setUserId(object.getString("user_id"));
                                        cart.setRating(object.getString("rating"));
                                        cart.setLatitude(object.getString("latitude"));
                                        cart.setLongitude(object.getString("longitude"));
                                        cart.setCompanyClose(object.getString("company_close"));
                                        cart.setCompanyTime(object.getString("company_time"));
                                        cart.setCompanyAddress(object.getString("company_address"));
                                        cart.setFeatureSalon(object.getString("feature_salon"));
                                        cart.setCompanyCategory(object.getString("company_category"));
                                        cart.setCompanyName(object.getString("company_name"));
                                        cart.setProfileImage(object.getString("profile_image"));
                                        cart.setMobile(object.getString("mobile"));
                                        cart.setEmail(object.getString("email"));

                                        // members and price must be integer strings. For example,
                                        // members "2" with price "150" adds 300 to the total.
                                        total=total+Integer.parseInt(object.getString("members"))*Integer.parseInt(object.getString("price"));
                                        cartServiceList.add(cart);
                                    }
                                    myCartServiceAdaptor.notifyDataSetChanged();
                                }
                                // If this array is missing after services were parsed, the
                                // services list already shows its items but the total label stays
                                // 0.
                                JSONArray jsonArray2 = jsonObj.getJSONArray("packages");
                                Log.e("devlog",jsonArray2.length()+"");
                                if (jsonArray2.length() != 0) {
                                    for (int i = 0; i < jsonArray2.length(); i++) {
                                        JSONObject object2 = jsonArray2.getJSONObject(i);
                                        Package pack=new Package();
                                        pack.setCompanyCategory(object2.getString("company_category"));
                                        pack.setCompanyName(object2.getString("company_name"));
                                        pack.setProfileImage(object2.getString("profile_image"));
                                        pack.setMobile(object2.getString("mobile"));
                                        pack.setEmail(object2.getString("email"));
                                        pack.setCartId(object2.getString("cart_id"));
                                        pack.setCustomerId(object2.getString("customer_id"));
                                        pack.setPackageImage(object2.getString("package_image"));
                                        pack.setPackageFor(object2.getString("package_for"));
                                        pack.setUserId(object2.getString("user_id"));
                                        pack.setCategory(object2.getString("category"));
                                        pack.setDescription(object2.getString("description"));
                                        pack.setPrice(object2.getString("price"));
                                        pack.setPackageName(object2.getString("package_name"));
                                        pack.setRating(object2.getString("rating"));
                                        pack.setUserId(object2.getString("user_id"));
                                        pack.setLatitude(object2.getString("latitude"));
                                        pack.setLongitude(object2.getString("longitude"));
                                        pack.setCompanyClose(object2.getString("company_close"));
                                        pack.setCompanyTime(object2.getString("company_time"));
                                        pack.setCompanyAddress(object2.getString("company_address"));
                                        pack.setFeatureSalon(object2.getString("feature_salon"));
                                        pack.setMembers(object2.getString("members"));
                                        pack.setPackageId(object2.getString("package_id"));

                                        // This is the same members-times-price rule as for
                                        // services. For example, members "1" with price "499" adds
                                        // 499.
                                        total=total+Integer.parseInt(object2.getString("members"))*Integer.parseInt(object2.getString("price"));
                                        cartPackageList.add(pack);
                                    }
                                    myCartPackageAdaptor.notifyDataSetChanged();
                                }

                                // The sum is written only on a fully parsed success. For
                                // example, a service of 300 plus a package of 499 shows "799".
                                totalprice.setText(""+total);

                            }
                        } catch (JSONException e) {
                            // On a parse failure the label keeps the 0 it was reset to. Any items
                            // already added stay in their list.
                            Log.e("devlog1", "" + e.toString());
                            e.printStackTrace();
                            mProgress.dismiss();
                            Toast.makeText(getActivity(), "Please Check & Try Again!", Toast.LENGTH_SHORT).show();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any network or HTTP failure hides the dialog with a message. The lists and
                        // the total stay cleared.
                        mProgress.dismiss();
                        // The fragment may have been detached while the request was pending, so
                        // the toast is shown only while an activity is attached.
                        if (getActivity() != null) Toast.makeText(getActivity(), "Please Check & Try Again!", Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("customer_id", prefManager.getID() + "");
                return params;
            }

        };
        // Each attempt waits up to 10 seconds, and Volley's default retry count and backoff
        // multiplier apply, so a timed-out POST can be sent again.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley calls the listeners above on the main thread, which lets them touch the views and
        // adapters directly.
        queue.add(postRequest);

    }

}
