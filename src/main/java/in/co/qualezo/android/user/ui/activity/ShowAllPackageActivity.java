/*
 * Shows package categories in a horizontal strip and the packages themselves in a two-column grid.
 * onCreate builds both lists and adapters and reads an optional "packageName" extra. onResume
 * reloads the categories and loads packages for that extra, or for "0" when it is absent or empty.
 * Tapping a category calls back through GetPackageListInterface.PackName, which reloads the grid
 * for that category id. Both loaders share one progress dialog, and package requests are tagged so
 * that only the newest one fills the grid.
 */
package in.co.qualezo.android.user.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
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
import in.co.qualezo.android.user.Adaptor.AllPackageAdaptor;
import in.co.qualezo.android.user.Adaptor.PackageNameAdaptor;
import in.co.qualezo.android.user.Model.PackageName.Datum;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.interfaces.GetPackageListInterface;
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
 * Implements GetPackageListInterface so that PackageNameAdaptor can report category taps back to
 * this activity.
 */
public class ShowAllPackageActivity extends AppCompatActivity implements GetPackageListInterface {

    private RecyclerView rvHomePackage;
    private RecyclerView rvPackageNameList;
    AllPackageAdaptor packageAdaptor;
    List<in.co.qualezo.android.user.Model.HomeModelClass.Package> vendorPackageList;
    private ProgressDialog mProgress;
    private PrefManager prefManager;

    /**
     * Holds this activity as the callback handed to PackageNameAdaptor.
     */
    GetPackageListInterface getPackageListInterface;
    private String packageName;

    /**
     * Static, so it is reachable without an instance; each onCreate replaces it with a new empty
     * list that the category adapter then shares.
     */
    public static ArrayList<Datum> packageNameArrayList;
    PackageNameAdaptor packageNameAdaptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_all_package);

        toolBarSet();
        prefManager = new PrefManager(this);
        mProgress = new ProgressDialog(this);

        rvHomePackage=findViewById(R.id.rvHomePackage);
        vendorPackageList =new ArrayList<>();
        // The grid adapter keeps this list reference; loaders clear and refill it in place.
        packageAdaptor=new AllPackageAdaptor(ShowAllPackageActivity.this, vendorPackageList,prefManager);
        // Two columns.
        rvHomePackage.setLayoutManager(new GridLayoutManager(getApplicationContext(),2));
        rvHomePackage.setAdapter(packageAdaptor);


        //   Package category
        getPackageListInterface=ShowAllPackageActivity.this;
        rvPackageNameList=findViewById(R.id.rvPackageNameList);
        packageNameArrayList =new ArrayList<>();
        packageNameAdaptor=new PackageNameAdaptor(ShowAllPackageActivity.this, packageNameArrayList,prefManager,getPackageListInterface);
        rvPackageNameList.setLayoutManager(new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL,false));
        rvPackageNameList.setAdapter(packageNameAdaptor);

        Intent intent=getIntent();
        if(intent!=null){
            // Stays null when the extra is absent, which onResume treats the same as an empty
            // string.
            packageName=intent.getStringExtra("packageName");
            Log.e("devlog",""+packageName);
        }

    }


    private void toolBarSet() {
        // calling toolbar
        Toolbar toolbar = findViewById(R.id.include_tool112);
        LinearLayout mCustomView = (LinearLayout) toolbar.findViewById(R.id.toolbarCustom);
        TextView tvCommonTitle=findViewById(R.id.tvToolbarCommonTitle);
        ImageView imgNotification=findViewById(R.id.ImgToolbarNotification);
        ImageView imgHomeNavigation = findViewById(R.id.imgToolbarCommonBack);
        ImageView imgHomeFilter = findViewById(R.id.ImgToolbarFilter);
        // INVISIBLE rather than GONE, so the icons keep their space in the toolbar layout.
        imgNotification.setVisibility(View.INVISIBLE);
        imgHomeFilter.setVisibility(View.INVISIBLE);
        tvCommonTitle.setVisibility(View.VISIBLE);
        tvCommonTitle.setText("Package");
        imgHomeNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }




    /**
     * Runs on first display and again on every return to the screen. Each loader clears its list
     * before requesting, so repeated resumes do not duplicate rows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(Utility.isNetworkConnected(ShowAllPackageActivity.this)){

            loadingGetYourGetPackage();
            // For example, an extra of "12" sends type "12", while a missing or empty extra sends
            // type "0".
            if(packageName!=null && !packageName.equalsIgnoreCase("")){
                loadingGetYourPackage(""+packageName);
            }else{
                loadingGetYourPackage("0");
            }


        }else{
            Utility.alertMessage(ShowAllPackageActivity.this,getResources().getString(R.string.noiternet));
        }
    }

    /**
     * The category id goes through the same loader, which clears the grid and cancels any package
     * request still in flight.
     */
    @Override
    public void PackName(String categoryName, String categoryId) {
        // Only the category id is used as the request type; the name is ignored.
        loadingGetYourPackage(""+categoryId);
    }






    //   GetYouPackage from api

    private void loadingGetYourPackage(final String packageCatogory) {
        if(vendorPackageList!=null) {
            vendorPackageList.clear();
            packageAdaptor.notifyDataSetChanged();
        }
        mProgress.show();
        mProgress.setMessage("Loading...");
        RequestQueue rQueue = SalonApplication.getRequestQueue(ShowAllPackageActivity.this);
        StringRequest request = new StringRequest(Request.Method.POST, Constants.GetPackage,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mProgress.dismiss();

                        Log.e("devlog",""+response);
                        try {

                            JSONObject result = new JSONObject(response);


                            boolean status=result.getBoolean("error");
                            String msg=result.getString("message");

                            // An "error" value of true shows the server's message, and the grid
                            // stays empty.
                            if(status){

                                Toast.makeText(ShowAllPackageActivity.this, msg, Toast.LENGTH_SHORT).show();

                                mProgress.dismiss();

                            }else{


                                JSONArray jsonArray=result.getJSONArray("data");

                                Log.e("devlog",""+jsonArray.length());
                                if(jsonArray.length()!=0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject object = jsonArray.getJSONObject(i);

                                        in.co.qualezo.android.user.Model.HomeModelClass.Package homePackage =new in.co.qualezo.android.user.Model.HomeModelClass.Package();


                                        // Any missing key throws JSONException, which stops
                                        // parsing at that entry; the catch only logs it.
                                        homePackage.setPackageName(object.getString("package_name"));
                                        homePackage.setPackageImage(object.getString("package_image"));
                                        homePackage.setPackageId(object.getString("package_id"));
                                        homePackage.setDescription(object.getString("description"));
                                        homePackage.setPrice(object.getString("price"));
                                        homePackage.setCategory(object.getString("category"));
                                        homePackage.setPackageFor(object.getString("package_for"));
                                        homePackage.setLatitude(object.getString("latitude"));
                                        homePackage.setLongitude(object.getString("longitude"));
                                        homePackage.setUserId(object.getString("user_id"));
                                        homePackage.setStatus(object.getString("status"));
                                        homePackage.setCompanyName(object.getString("company_name"));

                                        vendorPackageList.add(homePackage);
                                    }

                                    packageAdaptor.notifyDataSetChanged();

                                }

                                // Runs even when "data" is empty, which leaves the cleared grid
                                // showing nothing.
                                packageAdaptor.notifyDataSetChanged();
                            }

                        } catch (JSONException e1) {
                            Log.e("devlog1",""+e1.toString());
                            e1.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                mProgress.dismiss();
            }

        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The category value is sent as "type", for example "0" on a default load or a
                // category id after a tap.
                params.put("type",""+packageCatogory);
                // Latitude and longitude are added only when getLocation1 holds a non-empty value;
                // otherwise the request carries the type alone.
                if (prefManager.getLocation1() != null && !prefManager.getLocation1().equalsIgnoreCase("")) {
                    params.put("latitude",""+prefManager.getLatitude());
                    params.put("longitude",""+prefManager.getLongitude());

                }
                return params;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(10000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Only the latest request fills the grid: one still in flight is cancelled.
        rQueue.cancelAll(vendorPackageList);
        // The tag is the list object itself, which stays the same for this activity's life, so the
        // cancelAll above matches every earlier package request from this screen.
        request.setTag(vendorPackageList);
        rQueue.add(request);

    }

    /**
     * Reloads the category strip with a parameterless GET. It has no error message path: a failed
     * or rejected request leaves the strip empty.
     */
    private void loadingGetYourGetPackage() {
        packageNameArrayList.clear();
        packageNameAdaptor.notifyDataSetChanged();
        RequestQueue rQueue = SalonApplication.getRequestQueue(ShowAllPackageActivity.this);
        StringRequest request = new StringRequest(Request.Method.GET, Constants.GetPackageCategory,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is shared with the package request, so whichever of the two
                        // responses arrives first closes it.
                        mProgress.dismiss();

                        Log.e("devlog",""+response);
                        try {

                            JSONObject result = new JSONObject(response);


                            boolean status=result.getBoolean("error");
                            String msg=result.getString("message");

                            // When "error" is true nothing is shown, and the strip stays cleared.
                            if(status){



                            }else{


                                JSONArray jsonArray=result.getJSONArray("data");

                                Log.e("devlog",""+jsonArray.length());
                                if(jsonArray.length()!=0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject object = jsonArray.getJSONObject(i);

                                        Datum datum =new Datum();


                                        datum.setId(object.getString("id"));
                                        datum.setPackageCategory(object.getString("package_category"));
                                        datum.setStatus(object.getString("status"));


                                        // Entries are appended to the static list that
                                        // PackageNameAdaptor was built with, so the notify below
                                        // is enough to show them.
                                        packageNameArrayList.add(datum);

                                        Log.e("devlog18",""+jsonArray.length());

                                    }

                                    packageNameAdaptor.notifyDataSetChanged();
                                }

                                packageNameAdaptor.notifyDataSetChanged();
                            }

                        } catch (JSONException e1) {
                            Log.e("devlog1",""+e1.toString());
                            e1.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            // Network and server errors are ignored here.
            @Override
            public void onErrorResponse(VolleyError error) {

            }

        })
        {

        };

        // Same policy as the package request: a 10 second first timeout with Volley's default
        // retries and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        rQueue.add(request);

    }







}
