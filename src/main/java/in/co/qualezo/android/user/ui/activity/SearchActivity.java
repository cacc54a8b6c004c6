/*
 * Lets the user search vendors by keyword and pick from company-name suggestions, showing the
 * matches in a vertical list. onCreate builds the result list and adapter, binds the toolbar
 * views, then wires three triggers (the search icon, the keyboard search action and choosing a
 * suggestion) that each call searchVendor. searchVendor posts the keyword with Volley and fills
 * searchList in place, so the adapter that already holds that list only needs a change notice. A
 * single searchKey("") call at startup loads the suggestions into the AutoCompleteTextView.
 * toolBarSet must run before the listeners are attached, because it assigns the views they use.
 */
package in.co.qualezo.android.user.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import in.co.qualezo.android.user.Adaptor.SearchAdaptor;
import in.co.qualezo.android.user.Model.Search.Datum;
import in.co.qualezo.android.user.R;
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
 * Screen state lives in the fields below; every network callback runs back on this activity and
 * writes into these same lists.
 */
public class SearchActivity extends AppCompatActivity {

    private RecyclerView rvSearchList;
    private PrefManager prefManager;
    /**
     * The same instance is handed to SearchAdaptor, so it is cleared and refilled, never replaced.
     */
    private List<Datum> searchList;
    private SearchAdaptor searchAdaptor;
    private ProgressDialog mProgress;
    private ImageView imgToolbarSearch;
    private AutoCompleteTextView etSearch;
    /**
     * Filled by searchKey with company names; later aliased by suggestions rather than copied.
     */
    private List<String> searchKeyList;
    List<String> suggestions;
    private static final String[] COUNTRIES = new String[] {
            "Afghanistan", "Albania", "Algeria", "Andorra", "Angola"
    };
    ArrayAdapter<String> adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        prefManager = new PrefManager(this);
        mProgress=new ProgressDialog(this);

        rvSearchList=findViewById(R.id.rvSearchList);
        searchList =new ArrayList<>();
        searchKeyList =new ArrayList<>();
        suggestions = new ArrayList<String>();
        // The adapter keeps this reference to searchList, which is why searchVendor mutates the
        // list and then calls notifyDataSetChanged instead of building a new adapter.
        searchAdaptor=new SearchAdaptor(this, searchList,prefManager);
        rvSearchList.setLayoutManager(new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false));
        rvSearchList.setAdapter(searchAdaptor);

        // Must come before the listener setup below: imgToolbarSearch and etSearch are only
        // assigned inside toolBarSet, so setting listeners first would hit null fields.
        toolBarSet();

        imgToolbarSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String keyword= etSearch.getText().toString();
                // An empty field does nothing; a field holding only spaces is not empty and is
                // sent as typed.
                if(!keyword.equalsIgnoreCase("")){
                    if(Utility.isNetworkConnected(SearchActivity.this)){
                        searchVendor(keyword);
                    }else{
                        Utility.alertMessage(SearchActivity.this,getResources().getString(R.string.noiternet));
                    }
                }
            }
        });


        // Only the IME search action is consumed; it returns true even when the field is empty, so
        // the keyboard does not fall back to its default action.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword= etSearch.getText().toString();
                    if(!keyword.equalsIgnoreCase("")){
                        if(Utility.isNetworkConnected(SearchActivity.this)){
                            searchVendor(keyword);

                        }else{
                            Utility.alertMessage(SearchActivity.this,getResources().getString(R.string.noiternet));
                        }
                    }
                    return true;
                }
                // Any other editor action returns false and keeps its default handling.
                return false;
            }
        });


        // Choosing a suggestion has already put the chosen company name into the field, so the
        // trimmed text is that name. This path checks neither for emptiness nor for a network
        // connection.
        etSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchVendor(""+etSearch.getText().toString().trim());
            }
        });

        // Suggestions are requested once, with an empty keyword; the ArrayAdapter then filters
        // them locally as the user types.
        searchKey("");
    }

    /**
     * Binds the search field and search icon into fields for onCreate to use, and makes the back
     * icon behave like the system back action.
     */
    private void toolBarSet() {
        // calling toolbar
        Toolbar toolbar = findViewById(R.id.include_tool112);
        ImageView imgHomeNavigation = findViewById(R.id.imgToolbarCommonBack);
        imgToolbarSearch = findViewById(R.id.ImgToolbarSearch);
        etSearch=findViewById(R.id.etSearch);


        imgHomeNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Clears the old results and notifies the adapter first, so earlier matches disappear while
     * the new request is pending. It then posts the keyword and rebuilds searchList from the
     * "data" array in the reply.
     */
    private void searchVendor(final String searchKey) {
        searchList.clear();
        searchAdaptor.notifyDataSetChanged();
        // The dialog stays up until either the response or the error listener dismisses it.
        mProgress.show();
        mProgress.setMessage("Loading...");
        RequestQueue rQueue = SalonApplication.getRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, Constants.Search,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mProgress.dismiss();
                        Log.e("devlog",""+response);
                        try {

                            JSONObject result = new JSONObject(response);

                            // An "error" value of true means the server rejected the search; its
                            // "message" is shown as a toast and the list stays empty.
                            boolean status = result.getBoolean("error");
                            String msg = result.getString("message");

                            if (status) {

                                Toast.makeText(SearchActivity.this, msg, Toast.LENGTH_SHORT).show();
                            } else {
                                JSONArray jsonArray = result.getJSONArray("data");
                                Log.e("devlog",""+jsonArray.length());
                                // An empty "data" array leaves the list as it was cleared at the
                                // start, which the adapter already knows about.
                                if(jsonArray.length()!=0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);

                                        Datum searchedVendor=new Datum();
                                        // getString throws JSONException when a key is missing.
                                        // That ends parsing at that entry, and the catch below
                                        // only logs it.
                                        searchedVendor.setId(object.getString("id"));
                                        searchedVendor.setEmail(object.getString("email"));
                                        searchedVendor.setName(object.getString("name"));
                                        searchedVendor.setRole(object.getString("role"));
                                        searchedVendor.setMobile(object.getString("mobile"));
                                        searchedVendor.setGender(object.getString("gender"));
                                        searchedVendor.setProfileImage(object.getString("profile_image"));
                                        searchedVendor.setRating(object.getString("rating"));
                                        searchedVendor.setCompanyName(object.getString("company_name"));
                                        searchedVendor.setCompanyCategory(object.getString("company_category"));
                                        searchedVendor.setFeatureSalon(object.getString("feature_salon"));
                                        searchedVendor.setCompanyAddress(object.getString("company_address"));
                                        searchedVendor.setCompanyStatus(object.getString("company_status"));
                                        searchedVendor.setCardStatus(object.getString("card_status"));
                                        searchedVendor.setCompanyTime(object.getString("company_time"));
                                        searchedVendor.setCompanyClose(object.getString("company_close"));
                                        searchedVendor.setLongitude(object.getString("longitude"));
                                        searchedVendor.setLatitude(object.getString("latitude"));
                                        searchedVendor.setStatus(object.getString("status"));
                                        searchedVendor.setBannedUsers(object.getString("banned_users"));
                                        searchedVendor.setFeatureImage(object.getString("feature_image"));


                                        searchList.add(searchedVendor);

                                    }

                                    // A single notify after the loop redraws all the added rows at
                                    // once.
                                    searchAdaptor.notifyDataSetChanged();

                                }

                            }
                        } catch (JSONException e1) {
                            Log.e("devlog1",""+e1.toString());
                            e1.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the dialog is closed and nothing else is shown; the
                // list remains empty.
                mProgress.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // String concatenation turns a null key into the text "null" rather than failing.
                params.put("keywords", ""+searchKey);

                return params;
            }
        };

        // Waits 10 seconds on the first try, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        rQueue.add(request);

    }



    /**
     * Fetches company names for the autocomplete. Unlike searchVendor it shows no progress dialog
     * and leaves the field's adapter untouched when the reply has an error or no data.
     */
    private void searchKey(final String searchKey) {
        searchKeyList.clear();
        RequestQueue rQueue = SalonApplication.getRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, Constants.SuggestionSearch,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        Log.e("devlog",""+response);
                        try {

                            JSONObject result = new JSONObject(response);

                            boolean status = result.getBoolean("error");
                            String msg = result.getString("message");

                            // When "error" is true the reply is ignored, and the field keeps
                            // whatever adapter it had.
                            if (!status) {
                                JSONArray jsonArray = result.getJSONArray("data");
                                Log.e("devlog",""+jsonArray.length());
                                if(jsonArray.length()!=0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);

                                        in.co.qualezo.android.user.Model.Suggestion.Datum suggestion=new in.co.qualezo.android.user.Model.Suggestion.Datum();
                                        suggestion.setCompanyName(object.getString("company_name"));
                                        // Only "company_name" from each entry becomes a suggestion
                                        // string.
                                        searchKeyList.add(""+object.getString("company_name"));

                                    }
                                    // suggestions now refers to the same list object as
                                    // searchKeyList, so clearing one clears the other.
                                    suggestions=searchKeyList;
                                    // Each suggestion row uses custom_list_item, with the text
                                    // placed in text_view_list_item.
                                    adapter = new ArrayAdapter<String>(SearchActivity.this,R.layout.custom_list_item,R.id.text_view_list_item,suggestions);
                                    etSearch.setAdapter(adapter);
                                    // get(0) is safe here because this branch is reached only when
                                    // the array had at least one entry.
                                    Log.e("devlog22",""+suggestions+" >"+searchKeyList.get(0));
                                }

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
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("keywords", ""+searchKey);

                return params;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        rQueue.add(request);

    }


}
