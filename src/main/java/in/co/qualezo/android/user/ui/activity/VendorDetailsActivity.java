/*
 * Shows one vendor's profile screen with five tabbed sections (profile, menu, location, reviews,
 * packages) and fills them from Volley POST requests, each sending the intent's vendor_id as
 * "user_id". onCreate binds every RecyclerView to a list it creates once. A single details request
 * then fills, in place, the profile fields, the image slider, the stylist, portfolio and interior
 * strips and the first service list. The menu, review and package tabs each reload their own list
 * when tapped; each reload clears the list first and tags its request with that list, so a newer
 * call cancels a pending one. Tab switches go through hideLayout, which hides every section and
 * spinner before one section is shown. The search box and gender radio buttons narrow the loaded
 * service list on the client, and the map and book controls use the coordinates and vendor id
 * stored by earlier steps.
 */
package in.co.qualezo.android.user.ui.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.taufiqrahman.reviewratings.BarLabels;
import com.taufiqrahman.reviewratings.RatingReviews;

import in.co.qualezo.android.user.network.Utils.Constants;
import in.co.qualezo.android.user.Adaptor.InteriorAdaptor;
import in.co.qualezo.android.user.Adaptor.PackageListAdaptor;
import in.co.qualezo.android.user.Adaptor.PortfolioAdaptor;
import in.co.qualezo.android.user.Adaptor.ReviewAdaptor;
import in.co.qualezo.android.user.Adaptor.ServiceListAdaptor;
import in.co.qualezo.android.user.Adaptor.SliderImageAdapter;
import in.co.qualezo.android.user.Adaptor.StylistAdaptor;
import in.co.qualezo.android.user.Model.HomeModelClass.Package;
import in.co.qualezo.android.user.Model.Review.Datum;
import in.co.qualezo.android.user.Model.VendorDetails.Interior;
import in.co.qualezo.android.user.Model.VendorDetails.Portfolio;
import in.co.qualezo.android.user.Model.VendorDetails.Service;
import in.co.qualezo.android.user.Model.VendorDetails.Slide;
import in.co.qualezo.android.user.Model.VendorDetails.Stylish;
import in.co.qualezo.android.user.Model.VendorDetails.UserDetail;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.utils.Utility;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the five tab labels only; the map, book, no-filter and toolbar
 * controls get their own anonymous listeners in onCreate and toolBarSet.
 */
public class VendorDetailsActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Section containers for the five tabs; after any tab switch exactly one of them is visible,
     * because every switch calls hideLayout before showing its section.
     */
    private LinearLayout llVendorProfile, llVendorMenu, llVendorLocation, llVendorReview, llVendorPackage;
    private TextView tvVendorDetailsProfile, tvVendorDetailsMenu, tvVendorDetailsLocation, tvVendorDetailsReview, tvVendorDetailsPackage, tvVendorDetailsTotalRating, tvVendorDetailsRating;
    private TextView tvVendorPortfolio, tvVendorInSideTheSalon, tvVendorDetailsFindOnMap;
    private ImageView imgVendorDetailsFindOnMap;
    /**
     * pbVendorDetails is the review spinner, pbVendorDetailsMenu the menu spinner and
     * pbVendorDetailsPackage the package spinner; each is shown by its own loader or tab case and
     * hidden by its response, its error listener or hideLayout.
     */
    private ProgressBar pbVendorDetails, pbVendorDetailsMenu, pbVendorDetailsPackage;
    private TextView tvVendorStylist;
    private Button btVendorDetailsSort;
    /**
     * Holds the most recent sheet opened by showBottomSheetDialog; each call builds a new dialog
     * and overwrites this field.
     */
    private BottomSheetDialog dialog;
    private RecyclerView rvVendorService, rvVendorDetailsStylist, rvVendorDetailsPortfolio, rvVendorDetailsInterior, rvVendorPackage;
    private RecyclerView rvVendorDetailsReview;

    private SliderImageAdapter sliderImageAdapter;
    /**
     * Raw list of Slide objects appended by the details response; the slider adapter is built on
     * this same instance and is told to redraw once all slides are added.
     */
    private ArrayList sliderArray;
    /**
     * Each successful details response appends one UserDetail, and SetVendorDetails reads only the
     * entry at index 0.
     */
    private List<UserDetail> UserDetailList;
    Button btVendorDeteailsBook;

    ServiceListAdaptor serviceListAdaptor;
    PackageListAdaptor packageAdaptor;

    /**
     * Menu list shown by serviceListAdaptor and read by the filter methods. It is also the Volley
     * tag for both menu loaders, so loadingGetMenu and loadingGetMenuFor cancel each other's
     * pending request.
     */
    List<Service> vendorServiceList;
    /**
     * Review rows; the list is also the tag that lets loadingGetReview cancel its own earlier
     * request.
     */
    List<Datum> vendorReviewList;

    InteriorAdaptor vendorInteriorAdaptor;
    List<Interior> vendorInteriorList;

    StylistAdaptor vendorStylistAdaptor;
    List<Stylish> vendorStylishList;
    /**
     * Package rows; the list is also the tag that lets loadingGetYourPackage cancel its own
     * earlier request.
     */
    List<Package> vendorPackageList;

    PortfolioAdaptor vendorPortfolioAdaptor;
    List<Portfolio> vendorPortfolioList;

    ReviewAdaptor reviewAdaptor;
    private PrefManager prefManager;
    /**
     * Vendor key from the "vendor_id" intent extra, sent as "user_id" in every request and passed
     * to the cart screen. getStringExtra returns null when the extra is absent, and the ""+
     * concatenations used with it then produce the text "null".
     */
    private String vendor_id = "";
    private EditText etVendorMenuSearch;
    private Button btVendorMenuSort;
    private RadioGroup rgVendorSearchGender;
    private RadioButton rbVendorSearchMale, rbVendorSearchFemale;
    private ProgressDialog mProgress;
    private ImageView imgVendorNofilter;
    private TextView tvVendorNofilter;
    private ConstraintLayout clVendorDetails;
    TextView tvVendorDetailsError;
    /**
     * Image of the first slide in the details response. It is stored before the services are
     * parsed and then set as the image of every Service built here, including those from later
     * menu reloads; it stays empty when there are no slides.
     */
    String slide_url="";
    RatingBar rbVendorDetailsRatingBar;
    /**
     * Vendor coordinates as text, written by SetVendorDetails and read by both map click handlers,
     * which refuse to navigate while either one is empty.
     */
    String lag = "";
    String lng = "";
    /**
     * Value of the "packageName" intent extra; "showPackage" in any letter case makes onCreate
     * open the package tab instead of the profile tab.
     */
    private String packageNameShow= "";
    /**
     * Static flag checked in onResume: when true, the screen returns to the profile tab and the
     * flag is reset, so one setting causes one switch. Because it is static, every instance of
     * this activity shares it.
     */
    public static boolean isCartAddRemove;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before toolBarSet and every findViewById below, since they all
        // look up views in it.
        setContentView(R.layout.activity_vendor_details);
        toolBarSet();
        // One progress dialog serves the whole screen: loadingVendorDetails shows it, several
        // response and error listeners dismiss it, and it is also passed to the list adaptors.
        mProgress = new ProgressDialog(this);
        prefManager = new PrefManager(this);


        clVendorDetails = (ConstraintLayout) findViewById(R.id.clVendorDetails);
        tvVendorDetailsError = (TextView) findViewById(R.id.tvVendorDetailsError);

        // The content and the error text both start hidden. The details response shows one of
        // them; when no request is made because the device is offline, both stay hidden.
        clVendorDetails.setVisibility(View.GONE);
        tvVendorDetailsError.setVisibility(View.GONE);


        // The lists are created before the adaptors because each adaptor is given the same list
        // object, which responses later change in place before calling notifyDataSetChanged.
        UserDetailList = new ArrayList<>();
        vendorServiceList = new ArrayList<>();
        vendorPortfolioList = new ArrayList<>();
        vendorStylishList = new ArrayList<>();
        vendorInteriorList = new ArrayList<>();

        final Intent intent = getIntent();
        if (intent != null){
            // Either extra may be missing, and the field then becomes null; the package check
            // below calls equalsIgnoreCase on a literal, so a null there just fails to match.
            vendor_id = intent.getStringExtra("vendor_id");
            packageNameShow= intent.getStringExtra("packageName");

            Log.e("vendorlog121",packageNameShow+" = "+vendor_id);
        }

        rvVendorService = (RecyclerView)findViewById(R.id.rvVendorDetailsService);
        // A new instance replaces this adaptor whenever loadingGetMenu gets a non-empty list; the
        // gender reload and the filters keep using whichever instance the field holds at that
        // time.
        serviceListAdaptor = new ServiceListAdaptor(this,vendorServiceList,prefManager,mProgress);
        rvVendorService.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvVendorService.setAdapter(serviceListAdaptor);

        rvVendorDetailsStylist = (RecyclerView)findViewById(R.id.rvVendorDetailsStylist);
        vendorStylistAdaptor = new StylistAdaptor(this,vendorStylishList,prefManager,mProgress);
        // LinearLayout.HORIZONTAL has the same value as the layout manager's horizontal constant,
        // so the stylist, portfolio and interior strips scroll sideways.
        rvVendorDetailsStylist.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayout.HORIZONTAL, false));
        rvVendorDetailsStylist.setAdapter(vendorStylistAdaptor);

        rvVendorDetailsPortfolio = (RecyclerView)findViewById(R.id.rvVendorDetailsPortfolio);
        vendorPortfolioAdaptor = new PortfolioAdaptor(this,vendorPortfolioList,prefManager,mProgress);
        rvVendorDetailsPortfolio.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayout.HORIZONTAL, false));
        rvVendorDetailsPortfolio.setAdapter(vendorPortfolioAdaptor);

        rvVendorDetailsInterior = (RecyclerView)findViewById(R.id.rvVendorDetailsInterior);
        vendorInteriorAdaptor = new InteriorAdaptor(this,vendorInteriorList,prefManager,mProgress);
        rvVendorDetailsInterior.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayout.HORIZONTAL, false));
        rvVendorDetailsInterior.setAdapter(vendorInteriorAdaptor);

        vendorReviewList=new ArrayList<>();

        rvVendorDetailsReview = (RecyclerView)findViewById(R.id.rvVendorDetailsReview);
        // Unlike the other adaptors, the review adaptor is not given the progress dialog.
        reviewAdaptor = new ReviewAdaptor(this,vendorReviewList,prefManager);
        rvVendorDetailsReview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayout.VERTICAL, false));
        rvVendorDetailsReview.setAdapter(reviewAdaptor);


        rvVendorPackage = (RecyclerView)findViewById(R.id.rvVendorPackage);
        vendorPackageList = new ArrayList<>();
        // Packages appear in a vertical list; loadingGetYourPackage's callers hide this
        // RecyclerView while it loads, and its response shows it again.
        packageAdaptor = new PackageListAdaptor(this,vendorPackageList,prefManager,mProgress);
        rvVendorPackage.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayout.VERTICAL, false));
        rvVendorPackage.setAdapter(packageAdaptor);

        imgVendorNofilter = (ImageView)findViewById(R.id.imgVendorNofilter);
        tvVendorNofilter = (TextView)findViewById(R.id.tvVendorNofilter);
        etVendorMenuSearch = (EditText)findViewById(R.id.etVendorMenuSearch);
        btVendorMenuSort = (Button)findViewById(R.id.btVendorMenuSort);

        rgVendorSearchGender = (RadioGroup)findViewById(R.id.rgVendorSearchGender);
        rbVendorSearchMale = (RadioButton) findViewById(R.id.rbVendorSearchMale);
        rbVendorSearchFemale = (RadioButton) findViewById(R.id.rbVendorSearchFemale);

        pbVendorDetails = (ProgressBar)findViewById(R.id.pbVendorDetails);
        pbVendorDetailsPackage = (ProgressBar)findViewById(R.id.pbVendorDetailsPackage);
        pbVendorDetailsMenu = (ProgressBar)findViewById(R.id.pbVendorDetailsMenu);

        tvVendorStylist = (TextView)findViewById(R.id.tvVendorStylist);
        tvVendorPortfolio = (TextView)findViewById(R.id.tvVendorPortfolio);
        tvVendorInSideTheSalon = (TextView)findViewById(R.id.tvVendorInSideTheSalon);

        llVendorProfile = (LinearLayout)findViewById(R.id.llVendorProfile);
        llVendorMenu = (LinearLayout)findViewById(R.id.llVendorMenu);
        llVendorLocation = (LinearLayout)findViewById(R.id.llVendorLocation);
        llVendorPackage = (LinearLayout)findViewById(R.id.llVendorPackage);
        llVendorReview = (LinearLayout)findViewById(R.id.llVendorReview);

        tvVendorDetailsProfile = (TextView)findViewById(R.id.tvVendorDetailsProfile);
        tvVendorDetailsMenu = (TextView)findViewById(R.id.tvVendorDetailsMenu);
        tvVendorDetailsLocation = (TextView)findViewById(R.id.tvVendorDetailsLocation);
        tvVendorDetailsReview = (TextView)findViewById(R.id.tvVendorDetailsReview);
        tvVendorDetailsPackage = (TextView)findViewById(R.id.tvVendorDetailsPackage);
        btVendorDeteailsBook = (Button) findViewById(R.id.btVendorDeteailsBook);

        tvVendorDetailsTotalRating = (TextView) findViewById(R.id.tvVendorDetailsTotalRating);
        rbVendorDetailsRatingBar = (RatingBar) findViewById (R.id.rbVendorDetailsRatingBar);
        tvVendorDetailsRating = (TextView) findViewById(R.id.tvVendorDetailsRating);

        tvVendorDetailsFindOnMap = (TextView) findViewById(R.id.tvVendorDetailsFindOnMap);
        imgVendorDetailsFindOnMap = (ImageView) findViewById(R.id.imgVendorDetailsFindOnMap);

        // The package list starts visible; each package load hides it until that load's response
        // arrives.
        rvVendorPackage.setVisibility(View.VISIBLE);

        // Navigation works only after SetVendorDetails has stored both coordinates; before the
        // details response, or when either coordinate is empty, a toast is shown instead.
        imgVendorDetailsFindOnMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lag!=null && !lag.equals("") && lng!=null && !lng.equals("") )
                {
                    loadNavigationView(lag,lng);
                }
                else
                {
                    Toast.makeText (VendorDetailsActivity.this,"Right Now Location Not Found. Please try Again! ",Toast.LENGTH_SHORT).show ();
                }
            }
        });

        // Same check and action as the map image above, so the label and the image behave alike.
        tvVendorDetailsFindOnMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lag!=null && !lag.equals("") && lng!=null && !lng.equals("") )
                {
                    loadNavigationView(lag,lng);
                }
                else
                {
                    Toast.makeText (VendorDetailsActivity.this,"Right Now Location Not Found. Please try Again! ",Toast.LENGTH_SHORT).show ();
                }
            }
        });
        // Opens the cart screen for this vendor; the ""+ prefix turns a null vendor_id into the
        // text "null" rather than passing null.
        btVendorDeteailsBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent myIntent = new Intent(VendorDetailsActivity.this, MyCartActivity.class);
                myIntent.putExtra("vendor_id",""+vendor_id);
                startActivity(myIntent);

            }
        });
        // The five tab labels all route to this activity's onClick, which picks the section by
        // view id.
        tvVendorDetailsProfile.setOnClickListener(this);
        tvVendorDetailsMenu.setOnClickListener(this);
        tvVendorDetailsLocation.setOnClickListener(this);
        tvVendorDetailsReview.setOnClickListener(this);
        tvVendorDetailsPackage.setOnClickListener(this);

        // An empty stored ID hides the book button, and INVISIBLE keeps the space it takes in the
        // layout. getID is called directly, so it must not return null here.
        if (prefManager.getID().equalsIgnoreCase("")){
            btVendorDeteailsBook.setVisibility(View.INVISIBLE);
        }

        // Profile is the default tab. When the intent asks for packages, the sections are hidden
        // again and the package tab is shown and loaded, the same steps as tapping its label.
        hideLayout();
        llVendorProfile.setVisibility(View.VISIBLE);
        if ("showPackage".equalsIgnoreCase(""+packageNameShow)){
            hideLayout();
            llVendorPackage.setVisibility(View.VISIBLE);
            rvVendorPackage.setVisibility(View.GONE);
            loadingGetYourPackage();
        }

        RatingReviews ratingReviews = (RatingReviews) findViewById(R.id.rating_reviews);

        // Five colour pairs, one per rating bar, matching the five entries of the progress array
        // below.
        final Pair[] colors = new Pair[]{
                new Pair<>(Color.parseColor("#0e9d58"), Color.parseColor("#1e88e5")),
                new Pair<>(Color.parseColor("#bfd047"), Color.parseColor("#5c6bc0")),
                new Pair<>(Color.parseColor("#ffc105"), Color.parseColor("#d81b60")),
                new Pair<>(Color.parseColor("#ef7e14"), Color.parseColor("#8bc34a")),
                new Pair<>(Color.parseColor("#d36259"), Color.parseColor("#ea80fc"))
        };

        // Bar lengths are random placeholder values between 30 and 100
        final int[] progressListDummy = new int[]{new Random().nextInt(71) + 30, new Random().nextInt(71) + 30, new Random().nextInt(71) + 30, new Random().nextInt(71) + 30, new Random().nextInt(71) + 30};

        // The first argument, 100, is at least as large as every value in the progress array.
        ratingReviews.createRatingBars(100, BarLabels.STYPE1, colors, progressListDummy);
        SliderView sliderView = findViewById(R.id.imageSlider);

        // The slider starts with an empty list; the details response adds slides to this same list
        // and then notifies the adapter.
        sliderArray = new ArrayList<>();
        sliderImageAdapter = new SliderImageAdapter(this, sliderArray);
        sliderView.setSliderAdapter(sliderImageAdapter);

        sliderView.setIndicatorAnimation(IndicatorAnimations.WORM);
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        // Auto cycling moves back and forth through the slides, four seconds apart.
        sliderView.setScrollTimeInSec(4);
        sliderView.startAutoCycle();

        // The details request is the only load started from here. Menu and reviews load when their
        // tabs are tapped, and packages also load from the intent check above.
        if (Utility.isNetworkConnected(this)) {
            loadingVendorDetails();
        } else {
            Utility.alertMessage(this, getResources().getString(R.string.noiternet));
        }


        // Every edit ends in filter with the full text, including the setText("") calls in the
        // no-filter handlers and the menu tab; empty text matches every service name.
        etVendorMenuSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the text untrimmed, while loadingGetMenuFor trims it before refiltering.
                filter(s.toString());
            }
        });


        imgVendorNofilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The watcher runs filter("") on the current list before the reload below clears
                // it, so the search box and the list both start unfiltered.
                etVendorMenuSearch.setText("");
                // clearCheck fires onCheckedChanged for the button it unchecks, then with id -1.
                // Neither is a checked gender button, so no gender reload starts, and the full
                // menu is reloaded on the next line instead.
                rgVendorSearchGender.clearCheck();
                loadingGetMenu();
            }
        });

        // Same reset as the image above, in the other order; the order changes nothing, since
        // clearing the radio group starts no reload.
        tvVendorNofilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rgVendorSearchGender.clearCheck();
                etVendorMenuSearch.setText("");
               loadingGetMenu();
            }
        });


        rgVendorSearchGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Only a checked gender button triggers a reload. clearCheck reports the button
                // it unchecks and then -1, and both are ignored.
                if (checkedId == R.id.rbVendorSearchMale && rbVendorSearchMale.isChecked()){
                    // Fetches the whole menu again and keeps only Male and Unisex categories.
                    loadingGetMenuFor("Male");
                }
                else if (checkedId == R.id.rbVendorSearchFemale && rbVendorSearchFemale.isChecked()){
                    // Same reload, keeping Female and Unisex categories.
                    loadingGetMenuFor("Female");
                }
            }
        });


    }


    /**
     * Builds a new list of the services whose name contains the text, ignoring case, and hands it
     * to the adaptor. vendorServiceList itself is not changed, so clearing the text brings back
     * every item. For example, "HAIR" keeps "Hair Spa" and "Kids haircut" but not "Facial".
     */
    private void filter(String text) {
        ArrayList<Service> filteredList = new ArrayList<>();

        for (Service item : vendorServiceList) {
            if (item.getServiceName().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(item);
            }
        }

        serviceListAdaptor.filterList(filteredList);
    }
    /**
     * Same matching as filter but on the category, and the result goes to filterList1 instead of
     * filterList. The match is by substring, so "male" matches both "Male" and "Female".
     */
    private void filter1(String text) {
        ArrayList<Service> filteredList = new ArrayList<>();

        for (Service item : vendorServiceList) {
            if (item.getCategory().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(item);
            }
        }

        serviceListAdaptor.filterList1(filteredList);
    }
    /**
     * Same category match and filterList1 call as filter1.
     */
    private void filter2(String text) {
        ArrayList<Service> filteredList = new ArrayList<>();

        for (Service item : vendorServiceList) {
            if (item.getCategory().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(item);
            }
        }

         serviceListAdaptor.filterList1(filteredList);
    }

    /**
     * Builds a navigation URI from the two coordinate strings as given, so latitude "12.9" and
     * longitude "77.6" give q=12.9,77.6; neither value is parsed or range-checked.
     */
    public void loadNavigationView(String la,String  lg ) {

        Uri uri = Uri.parse("google.navigation:q="+la+","+lg);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // setPackage limits the intent to the Google Maps app rather than letting the user pick a
        // handler; without that app a toast says so.
        intent.setPackage("com.google.android.apps.maps");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(VendorDetailsActivity.this, "Maps app not found", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isCartAddRemove){
            hideLayout();
            llVendorProfile.setVisibility(View.VISIBLE);
            isCartAddRemove=false;
        }
    }

    /**
     * Sets up the shared toolbar: the filter and notification icons become INVISIBLE so they keep
     * their space, a fixed title is shown, and the back icon acts like the system back action.
     */
    private void toolBarSet(){
        Toolbar toolbar =  findViewById(R.id.include_tool112);
        LinearLayout toolbarCustom = (LinearLayout) toolbar.findViewById(R.id.toolbarCustom);
        // These views are looked up in the whole activity layout, not inside toolbar.
        final TextView tvToolbarCommonTitle = (TextView) findViewById(R.id.tvToolbarCommonTitle);
        final ImageView imgToolbarCommonBack = (ImageView) findViewById(R.id.imgToolbarCommonBack);
        final ImageView ImgToolbarFilter = (ImageView) findViewById(R.id.ImgToolbarFilter);
        final ImageView ImgToolbarNotification = (ImageView) findViewById(R.id.ImgToolbarNotification);

        ImgToolbarNotification.setVisibility(View.INVISIBLE);
        ImgToolbarFilter.setVisibility(View.INVISIBLE);
        tvToolbarCommonTitle.setVisibility(View.VISIBLE);
        tvToolbarCommonTitle.setText("Glowly");

        imgToolbarCommonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Each case calls hideLayout first and then shows one section. Profile and location only
     * switch views; menu, reviews and packages also start a fresh load, so every tap on them
     * fetches again.
     */
    @Override
    public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvVendorDetailsProfile:
                    hideLayout();
                    llVendorProfile.setVisibility(View.VISIBLE);
                    break;
                case R.id.tvVendorDetailsMenu:
                    hideLayout();
                    // Clearing the search first makes the watcher filter with empty text, so the
                    // search box holds no text that the reloaded list ignores.
                    etVendorMenuSearch.setText("");
                    llVendorMenu.setVisibility(View.VISIBLE);
                    loadingGetMenu();
                    break;
                case R.id.tvVendorDetailsLocation:
                    hideLayout();
                    llVendorLocation.setVisibility(View.VISIBLE);
                    break;
                case R.id.tvVendorDetailsReview:
                    hideLayout();
                    llVendorReview.setVisibility(View.VISIBLE);
                    // The review spinner is shown after hideLayout, which would otherwise hide it
                    // again; loadingGetReview does not show it itself.
                    pbVendorDetails.setVisibility(View.VISIBLE);
                    loadingGetReview();
                    break;
                case R.id.tvVendorDetailsPackage:
                    hideLayout();
                     llVendorPackage.setVisibility(View.VISIBLE);
                    // The list stays hidden until the package response arrives; after a request
                    // failure it stays hidden until the tab is tapped again.
                    rvVendorPackage.setVisibility(View.GONE);
                    loadingGetYourPackage();
                    break;

            }
    }

    /**
     * Hides the three spinners as well as every section, so switching tabs during a load hides
     * that load's spinner; the load's response still runs and updates its list.
     */
    private void hideLayout(){
        pbVendorDetails.setVisibility(View.GONE);
        pbVendorDetailsMenu.setVisibility(View.GONE);
        pbVendorDetailsPackage.setVisibility(View.GONE);
        llVendorLocation.setVisibility(View.GONE);
        llVendorMenu.setVisibility(View.GONE);
        llVendorReview.setVisibility(View.GONE);
        llVendorProfile.setVisibility(View.GONE);
        llVendorPackage.setVisibility(View.GONE);
    }

    /**
     * Inflates the sort and filter sheet layout, wraps it in a themed BottomSheetDialog and opens
     * it fully expanded.
     */
    public void showBottomSheetDialog() {

        View view = getLayoutInflater().inflate(R.layout.sort_filter_botton_sheet, null);

        dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        dialog.setContentView(view);

        // Behaviour
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        // The behaviour taken from the material library's sheet container is what lets the sheet
        // open expanded; setSkipCollapsed(false) lets a downward drag settle at the collapsed
        // state instead of going straight to hidden.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setSkipCollapsed(false);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        dialog.show();
    }
    /**
     * Fetches the vendor in one POST and fills several sections from that single response, in this
     * order: profile fields, slides, stylists, portfolio, interiors and services. Each field is
     * read with a strict getter, so a missing key throws JSONException and parsing ends at that
     * point; sections parsed earlier stay filled, and an alert is shown.
     */
    private void loadingVendorDetails() {
        // The response handler dismisses the dialog first thing, and the error listener dismisses
        // it too, so it closes whatever the outcome.
        mProgress.show();
        mProgress.setMessage("Loading...");
        RequestQueue requestQueue = SalonApplication.getRequestQueue(VendorDetailsActivity.this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.GetVendorDetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("vendorlogpp",""+response);
                        try {
                            mProgress.dismiss();
                            // The ""+ prefix turns a null response into the text "null", which is
                            // not a JSON object, so it lands in the JSONException handler.
                            JSONObject obj = new JSONObject(""+response);
                            Log.e("vendorlogpp1",""+obj);
                            // Android's getBoolean also accepts the strings "true" and "false" in
                            // any letter case; any other value throws JSONException.
                            boolean error = obj.getBoolean("error");
                            // message is required even on success: without it, parsing stops here
                            // and the alert is shown.
                            String message = obj.getString("message");
                            if (error){
                                Toast.makeText(VendorDetailsActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                // When error is set, the screen shows only the error text and the
                                // server's message.
                                tvVendorDetailsError.setVisibility(View.VISIBLE);
                                clVendorDetails.setVisibility(View.GONE);
                            }else {
                                clVendorDetails.setVisibility(View.VISIBLE);
                                tvVendorDetailsError.setVisibility(View.GONE);
                                // getString returns a JSON null value as the text "null", so these
                                // setters never receive Java null; a missing key throws instead.
                                JSONObject userDetail = obj.getJSONObject("user_detail");
                                UserDetail userDetail1 = new UserDetail();
                                userDetail1.setRole(userDetail.getString("role"));
                                userDetail1.setCompanyStatus(userDetail.getString("company_status"));
                                userDetail1.setParkingFacilityStaus(userDetail.getString("parking_facility_staus"));
                                userDetail1.setCompanyName(userDetail.getString("company_name"));
                                userDetail1.setAirConditionsStatus(userDetail.getString("air_conditions_status"));
                                userDetail1.setBannedUsers(userDetail.getString("banned_users"));
                                userDetail1.setCardStatus(userDetail.getString("card_status"));
                                userDetail1.setStatus(userDetail.getString("status"));
                                userDetail1.setMobile(userDetail.getString("mobile"));
                                userDetail1.setEmail(userDetail.getString("email"));
                                userDetail1.setGender(userDetail.getString("gender"));
                                userDetail1.setCompanyCategory(userDetail.getString("company_category"));
                                userDetail1.setProfileImage(userDetail.getString("profile_image"));
                                userDetail1.setCompanyTime(userDetail.getString("company_time"));
                                userDetail1.setCompanyAddress(userDetail.getString("company_address"));
                                userDetail1.setLatitude(userDetail.getString("latitude"));
                                userDetail1.setLongitude(userDetail.getString("longitude"));
                                userDetail1.setCompanyClose(userDetail.getString("company_close"));
                                userDetail1.setMobileVerifyStatus(userDetail.getString("mobile_verify_status"));
                                userDetail1.setName(userDetail.getString("name"));
                                userDetail1.setRating(userDetail.getString("rating"));
                                // The entry is appended rather than replacing earlier ones, and
                                // SetVendorDetails always reads index 0.
                                UserDetailList.add(userDetail1);
                                // Any exception from SetVendorDetails is caught here and ends that
                                // method early, for example a NumberFormatException from a
                                // non-numeric rating; parsing of the slides and lists below still
                                // continues.
                                try {
                                    SetVendorDetails();
                                }catch (Exception e){}


                                // Slides are parsed before services because the services below
                                // take slide_url, which the first slide sets.
                                JSONArray slideArray = obj.getJSONArray("slides");
                                if (slideArray.length()!=0) {
                                    for (int i = 0; i < slideArray.length(); i++) {
                                        JSONObject jsonObject = slideArray.getJSONObject(i);
                                        Slide slide = new Slide();
                                        slide.setSlideId(jsonObject.getString("slide_id"));
                                        slide.setSlideImage(jsonObject.getString("slide_image"));
                                        slide.setStatus(jsonObject.getString("status"));
                                        slide.setVendorId(jsonObject.getString("vendor_id"));
                                        // Only the first slide sets slide_url; later slides are
                                        // just added to the slider.
                                        if (i==0){
                                            slide_url = ""+jsonObject.getString("slide_image");
                                        }
                                        sliderArray.add(slide);
                                    }
                                    // One redraw after all slides are added, rather than one per
                                    // slide.
                                    sliderImageAdapter.notifyDataSetChanged();
                                }

                                JSONArray getStylish = obj.getJSONArray("stylish");
                                if (getStylish.length()!=0) {
                                    // The heading shows the count, so three stylists give
                                    // "Stylist(3)"; with none, the heading and the list stay as
                                    // they were.
                                    tvVendorStylist.setText("Stylist(" + getStylish.length() + ")");
                                    for (int i = 0; i < getStylish.length(); i++) {
                                        JSONObject jsonObject = getStylish.getJSONObject(i);
                                        Stylish stylish = new Stylish();
                                        stylish.setId(jsonObject.getString("id"));
                                        stylish.setImage(jsonObject.getString("image"));
                                        stylish.setStatus(jsonObject.getString("status"));
                                        stylish.setVendorId(jsonObject.getString("vendor_id"));
                                        vendorStylishList.add(stylish);
                                    }
                                    vendorStylistAdaptor.notifyDataSetChanged();
                                }


                                JSONArray getPortfolio = obj.getJSONArray("portfolio");
                                if (getPortfolio.length()!=0) {
                                    // Same pattern as stylists: the count goes in the heading,
                                    // rows are appended to the shared list, and the list is
                                    // redrawn once.
                                    tvVendorPortfolio.setText("Portfolio(" + getPortfolio.length() + ")");
                                    for (int i = 0; i < getPortfolio.length(); i++) {
                                        JSONObject jsonObject = getPortfolio.getJSONObject(i);
                                        Portfolio portfolio = new Portfolio();
                                        portfolio.setId(jsonObject.getString("id"));
                                        portfolio.setImage(jsonObject.getString("image"));
                                        portfolio.setStatus(jsonObject.getString("status"));
                                        portfolio.setVendorId(jsonObject.getString("vendor_id"));
                                        vendorPortfolioList.add(portfolio);
                                    }
                                    vendorPortfolioAdaptor.notifyDataSetChanged();
                                }


                                JSONArray getInterior = obj.getJSONArray("interiors");
                                if (getInterior.length()!=0) {
                                    // Interior images follow the same pattern, with their count in
                                    // the heading.
                                    tvVendorInSideTheSalon.setText("In Side The Salon(" + getInterior.length() + ")");
                                    for (int i = 0; i < getInterior.length(); i++) {
                                        JSONObject jsonObject = getInterior.getJSONObject(i);
                                        Interior interior = new Interior();
                                        interior.setId(jsonObject.getString("id"));
                                        interior.setImage(jsonObject.getString("image"));
                                        interior.setStatus(jsonObject.getString("status"));
                                        interior.setVendorId(jsonObject.getString("vendor_id"));
                                        vendorInteriorList.add(interior);
                                    }
                                    vendorInteriorAdaptor.notifyDataSetChanged();
                                }


                                // These services fill the menu list before the menu tab is opened.
                                // Unlike those from the menu loaders they carry no service_time,
                                // and the first menu tap clears and replaces them.
                                JSONArray getServices = obj.getJSONArray("services");
                                getServices.length();
                                Log.e("vendorlog", "" + getServices.length());
                                if (getServices.length() != 0) {
                                    for (int i = 0; i < getServices.length(); i++) {
                                        JSONObject jsonObject = getServices.getJSONObject(i);
                                        Service service = new Service();
                                        service.setUserId(jsonObject.getString("user_id"));
                                        service.setServiceId(jsonObject.getString("service_id"));
                                        service.setServiceName(jsonObject.getString("service_name"));
                                        service.setPrice(jsonObject.getString("price"));
                                        // Every service gets the first slide's image, or an empty
                                        // string when there were no slides.
                                        service.setServiceImage(slide_url);
                                        service.setStatus(jsonObject.getString("status"));
                                        service.setCategory(jsonObject.getString("category"));
                                        service.setDescription(jsonObject.getString("description"));
                                        service.setLatitude(jsonObject.getString("latitude"));
                                        service.setLongitude(jsonObject.getString("longitude"));
                                        vendorServiceList.add(service);
                                    }
                                    serviceListAdaptor.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            Log.e("vendorlog1ss",""+e.toString());
                            // A parsing failure shows a retry alert, and any content already shown
                            // by this handler stays visible.
                            Utility.alertMessage(VendorDetailsActivity.this, getResources().getString(R.string.places_try_again_));
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the error text is shown, and the content stays
                // hidden because nothing made it visible.
                mProgress.dismiss();
                tvVendorDetailsError.setVisibility(View.VISIBLE);
                Log.e("vendorlog1ssq",""+error.toString());
                Utility.alertMessage(VendorDetailsActivity.this, getResources().getString(R.string.noiternet));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", "" + vendor_id);
                return params;
            }
        };

        // Volley's default policy allows one retry with a backoff multiplier of 1, so the first
        // attempt waits 10000 ms and the retry 20000 ms. This request has no tag, so none of the
        // cancelAll calls affect it.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );
        // Add the request to the RequestQueue.
        requestQueue.add(stringRequest);
    }

    /**
     * Copies the stored vendor details into the profile and location views, and sets the rating
     * bars and the coordinates used by the map buttons. The rating is parsed before the
     * coordinates are stored, so a rating that fails to parse leaves lag and lng unchanged, and
     * the map buttons keep showing the toast.
     */
    private void SetVendorDetails() {
        TextView tvVendorCloseDay = (TextView) findViewById(R.id.tvVendorCloseDay);
        TextView tvVendorAddressLocation = (TextView) findViewById(R.id.tvVendorAddressLocation);
        TextView tvVendorName = (TextView) findViewById(R.id.tvVendorName);
        TextView tvVendorCloseOpen = (TextView) findViewById(R.id.tvVendorCloseOpen);
        TextView tvVendorGender = (TextView) findViewById(R.id.tvVendorGender);
        RatingBar rbVendorReview = (RatingBar) findViewById(R.id.rbVendorReview);
        TextView tvVendorReview = (TextView) findViewById(R.id.tvVendorReview);
        LinearLayout llVendorTypeGender = (LinearLayout)findViewById(R.id.llVendorTypeGender);
        LinearLayout llVendorTypeCard = (LinearLayout)findViewById(R.id.llVendorTypeCard);
        LinearLayout llVendorTypeParking = (LinearLayout)findViewById(R.id.llVendorTypeParking);
        LinearLayout llVendorTypeAirCondition = (LinearLayout)findViewById(R.id.llVendorTypeAirCondition);
        TextView tvVendorAddressDescription = (TextView)findViewById(R.id.tvVendorAddressDescription);

        // The closing-day text is shown as given, and an empty value shows as "Always Open".
        String CompanyClose = UserDetailList.get(0).getCompanyClose();
        tvVendorCloseDay.setText(""+CompanyClose);
        if (CompanyClose==null){
            tvVendorCloseDay.setText("None");
        }
        if (CompanyClose.equalsIgnoreCase("")){
            tvVendorCloseDay.setText("Always Open");
        }

        tvVendorName.setText(UserDetailList.get(0).getCompanyName());
        tvVendorCloseOpen.setText(UserDetailList.get(0).getCompanyTime());

        // The same address fills both the description text and the location tab.
        tvVendorAddressDescription.setText(UserDetailList.get(0).getCompanyAddress());
        tvVendorAddressLocation.setText(UserDetailList.get(0).getCompanyAddress());


        String CompanyType = UserDetailList.get(0).getCompanyCategory();

        String CardStatus = UserDetailList.get(0).getCardStatus();
        String parkingFacilityStaus = UserDetailList.get(0).getParkingFacilityStaus();
        String airConditionsStatus = UserDetailList.get(0).getAirConditionsStatus();



        // The gender row is made visible first, so the category check below decides its final
        // state on each call.
        llVendorTypeGender.setVisibility(View.VISIBLE);
        tvVendorReview.setText(""+UserDetailList.get(0).getRating());
        // The same rating string is parsed for each bar; for "4.5" both bars show 4.5 and the
        // label reads "4.5/5".
        rbVendorReview.setRating(Float.parseFloat(""+UserDetailList.get(0).getRating()));

        rbVendorDetailsRatingBar.setRating(Float.parseFloat(""+UserDetailList.get(0).getRating()));
        tvVendorDetailsRating.setText(UserDetailList.get(0).getRating()+"/5");
        // Stored as text for the map buttons, which need both values to be non-empty.
        lag = ""+UserDetailList.get(0).getLatitude();
        lng = ""+UserDetailList.get(0).getLongitude();
        // Category codes map to labels: "1" is Male, "2" Female, "3" Unisex; any other code hides
        // the gender row.
        if (CompanyType.equalsIgnoreCase("1")){
            tvVendorGender.setText("Male");
        }
        else if (CompanyType.equalsIgnoreCase("2")){
            tvVendorGender.setText("Female");
        }
        else if (CompanyType.equalsIgnoreCase("3")){
            tvVendorGender.setText("Unisex");
        }
        else{
            llVendorTypeGender.setVisibility(View.GONE);
        }

        // The card, parking and air-conditioning badges appear only for a status of "1"; any other
        // value, including "0" or empty, hides them.
        if (CardStatus.equalsIgnoreCase("1")){
            llVendorTypeCard.setVisibility(View.VISIBLE);
        }
        else {
            llVendorTypeCard.setVisibility(View.GONE);
        }

        if (parkingFacilityStaus.equalsIgnoreCase("1")){
            llVendorTypeParking.setVisibility(View.VISIBLE);
        }
        else {
            llVendorTypeParking.setVisibility(View.GONE);
        }

        if (airConditionsStatus.equalsIgnoreCase("1")){
            llVendorTypeAirCondition.setVisibility(View.VISIBLE);
        }
        else {
            llVendorTypeAirCondition.setVisibility(View.GONE);
        }


    }

    /**
     * Reloads the package list. It clears the list, shows the spinner and posts the vendor key,
     * adding the stored latitude and longitude only when the stored location text is non-empty.
     * The response hides the spinner, shows the list and appends each package; an empty array
     * gives an "Empty" toast.
     */
    private void loadingGetYourPackage() {
        // The list is cleared without a redraw; every caller hides the RecyclerView before this
        // call, and it stays hidden until the response redraws it.
        vendorPackageList.clear();
        pbVendorDetailsPackage.setVisibility(View.VISIBLE);
        RequestQueue requestQueue = SalonApplication.getRequestQueue(VendorDetailsActivity.this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.GetPackage,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The spinner is hidden and the list shown before parsing, so this happens
                        // whatever the response holds.
                        pbVendorDetailsPackage.setVisibility(View.GONE);
                        rvVendorPackage.setVisibility(View.VISIBLE);
                        Log.e("vendorlog",""+response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            boolean error = obj.getBoolean("error");
                            String message = obj.getString("message");
                            // A server-side error shows only its message, and the cleared list
                            // stays empty.
                            if (error){
                                Toast.makeText(VendorDetailsActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                            }else {

                                JSONArray getPackage = obj.getJSONArray("data");
                                Log.e("vendorlog", "" + getPackage.length());
                                if (getPackage.length() != 0) {
                                    for (int i = 0; i < getPackage.length(); i++) {
                                        JSONObject jsonObject = getPackage.getJSONObject(i);
                                        Package package1 = new Package();
                                        package1.setPackageName(jsonObject.getString("package_name"));
                                        package1.setPackageImage(jsonObject.getString("package_image"));
                                        package1.setPackageId(jsonObject.getString("package_id"));
                                        package1.setDescription(jsonObject.getString("description"));
                                        package1.setPrice(jsonObject.getString("price"));
                                        package1.setCategory(jsonObject.getString("category"));
                                        package1.setPackageFor(jsonObject.getString("package_for"));
                                        package1.setLatitude(jsonObject.getString("latitude"));
                                        package1.setLongitude(jsonObject.getString("longitude"));
                                        package1.setUserId(jsonObject.getString("user_id"));
                                        package1.setStatus(jsonObject.getString("status"));
                                        vendorPackageList.add(package1);
                                    }
                                    packageAdaptor.notifyDataSetChanged();

                                } else {
                                    Toast.makeText(VendorDetailsActivity.this, "Empty", Toast.LENGTH_SHORT).show();
                                }
                                packageAdaptor.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            Log.e("vendorlog1", "" + e.toString());
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissing the shared dialog also closes it if the details load is still showing
                // it; after a failure the package list stays hidden.
                mProgress.dismiss();
                pbVendorDetailsPackage.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", "" + vendor_id);
                // Coordinates are added only when getLocation1 returns non-empty text; otherwise
                // the server gets the vendor key alone.
                if (prefManager.getLocation1()!=null && !prefManager.getLocation1().equalsIgnoreCase("")){
                    params.put("latitude",""+prefManager.getLatitude());
                    params.put("longitude", ""+prefManager.getLongitude());
                }
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );
        // Only the latest request fills the list: one still in flight is cancelled.
        requestQueue.cancelAll(vendorPackageList);
        // cancelAll runs before the tag is set and the request is added, so the call cancels only
        // older requests and never this one.
        stringRequest.setTag(vendorPackageList);
        // Add the request to the RequestQueue.
        requestQueue.add(stringRequest);
    }


    /**
     * Reloads reviews. The list is cleared and redrawn at once, so old reviews vanish while
     * loading; the caller shows the spinner, and the response or error listener hides it.
     */
    private void loadingGetReview() {
        vendorReviewList.clear();
        reviewAdaptor.notifyDataSetChanged();
        RequestQueue requestQueue = SalonApplication.getRequestQueue(VendorDetailsActivity.this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.GetAllReviews,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The spinner is hidden before parsing, and again in the JSON catch block.
                        pbVendorDetails.setVisibility(View.GONE);
                               Log.e("vendorlog",""+response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            boolean error = obj.getBoolean("error");
                            String message = obj.getString("message");
                            // A server error shows its message and closes the shared dialog, and
                            // the list stays empty.
                            if (error){
                                Toast.makeText(VendorDetailsActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                mProgress.dismiss();
                            }else {
                                JSONArray getReview = obj.getJSONArray("data");
                                Log.e("vendorlog", "" + getReview.length());
                                if (getReview.length() != 0) {
                                    for (int i = 0; i < getReview.length(); i++) {
                                        JSONObject jsonObject = getReview.getJSONObject(i);
                                        Datum datum = new Datum();
                                        datum.setMessage(jsonObject.getString("message"));
                                        datum.setProfileImage(jsonObject.getString("profile_image"));
                                        datum.setRating(jsonObject.getString("rating"));
                                        datum.setName(jsonObject.getString("name"));
                                        datum.setCompanyName(jsonObject.getString("company_name"));
                                        datum.setDate(jsonObject.getString("date"));
                                        vendorReviewList.add(datum);
                                    }
                                    // The list is redrawn once after all reviews are appended; an
                                    // empty array shows an "Empty" toast instead.
                                    reviewAdaptor.notifyDataSetChanged();

                                } else {
                                    Toast.makeText(VendorDetailsActivity.this, "Empty", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            Log.e("vendorlog1",""+e.toString());
                            e.printStackTrace();
                            pbVendorDetails.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgress.dismiss();
                pbVendorDetails.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", "" + vendor_id);
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );
        // Only the latest request fills the list: one still in flight is cancelled.
        requestQueue.cancelAll(vendorReviewList);
        // The tag is set after cancelAll for the same reason as in loadingGetYourPackage.
        stringRequest.setTag(vendorReviewList);
        // Add the request to the RequestQueue.
        requestQueue.add(stringRequest);
    }


    /**
     * Reloads the whole menu with no gender filter. Rows now include service_time. On a non-empty
     * result, a new ServiceListAdaptor and layout manager replace the current ones instead of a
     * redraw, so the new adaptor starts from the full reloaded list.
     */
    private void loadingGetMenu() {
        vendorServiceList.clear();
        pbVendorDetailsMenu.setVisibility(View.VISIBLE);
        // The RecyclerView stays hidden from here until the response shows it again.
        rvVendorService.setVisibility(View.GONE);
        RequestQueue requestQueue = SalonApplication.getRequestQueue(VendorDetailsActivity.this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.GetService,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pbVendorDetailsMenu.setVisibility(View.GONE);
                        rvVendorService.setVisibility(View.VISIBLE);
                        Log.e("vendorlog",""+response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            boolean error = obj.getBoolean("error");
                            String message = obj.getString("message");
                            if (error){
                                Toast.makeText(VendorDetailsActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                            }else {
                                JSONArray getService = obj.getJSONArray("data");
                                getService.length();
                                Log.e("vendorlog", "" + getService.length());
                                if (getService.length() != 0) {
                                    for (int i = 0; i < getService.length(); i++) {
                                        JSONObject jsonObject = getService.getJSONObject(i);
                                        Service service = new Service();
                                        service.setUserId(jsonObject.getString("user_id"));
                                        service.setServiceId(jsonObject.getString("service_id"));
                                        service.setServiceName(jsonObject.getString("service_name"));
                                        service.setPrice(jsonObject.getString("price"));
                                        service.setServiceImage(slide_url);

                                        service.setStatus(jsonObject.getString("status"));
                                        service.setCategory(jsonObject.getString("category"));
                                        service.setDescription(jsonObject.getString("description"));
                                        service.setLatitude(jsonObject.getString("latitude"));
                                        service.setLongitude(jsonObject.getString("longitude"));
                                        service.setServiceTime(jsonObject.getString("service_time"));
                                        vendorServiceList.add(service);
                                    }
                                    // The field is reassigned, so filter and loadingGetMenuFor
                                    // afterwards work with this new adaptor.
                                    serviceListAdaptor = new ServiceListAdaptor(VendorDetailsActivity.this,vendorServiceList,prefManager,mProgress);
                                    rvVendorService.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                                    rvVendorService.setAdapter(serviceListAdaptor);

                                } else {
                                    // An empty menu only shows a toast; no new adaptor is set.
                                    Toast.makeText(VendorDetailsActivity.this, "Empty", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            Log.e("vendorlog1",""+e.toString());
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgress.dismiss();
                pbVendorDetailsMenu.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", "" + vendor_id);
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );
        // Only the latest request fills the list: one still in flight is cancelled.
        requestQueue.cancelAll(vendorServiceList);
        stringRequest.setTag(vendorServiceList);
        // Add the request to the RequestQueue.
        requestQueue.add(stringRequest);
    }


    /**
     * Fetches the same menu as loadingGetMenu, then keeps on the client only the services whose
     * category is "Unisex" or equals the given gender, ignoring case. For "Female", the categories
     * "Unisex", "female" and "Male" keep the first two. It then refilters by the current search
     * text. The toast appears only when the server returns no services, not when the gender check
     * removes all of them.
     */
    private void loadingGetMenuFor(final String gender) {
        vendorServiceList.clear();
        pbVendorDetailsMenu.setVisibility(View.VISIBLE);
        rvVendorService.setVisibility(View.GONE);
        RequestQueue requestQueue = SalonApplication.getRequestQueue(VendorDetailsActivity.this);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.GetService,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pbVendorDetailsMenu.setVisibility(View.GONE);
                        rvVendorService.setVisibility(View.VISIBLE);
                        Log.e("vendorlog",""+response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            boolean error = obj.getBoolean("error");
                            String message = obj.getString("message");
                            if (error){
                                Toast.makeText(VendorDetailsActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                            }else {
                                JSONArray getService = obj.getJSONArray("data");
                                getService.length();
                                Log.e("vendorlog", "" + getService.length());
                                if (getService.length() != 0) {
                                    for (int i = 0; i < getService.length(); i++) {
                                        JSONObject jsonObject = getService.getJSONObject(i);
                                        Service service = new Service();
                                        // Unisex services are kept for either gender, and the
                                        // branch below takes exact gender matches, so a category
                                        // such as "Kids" is skipped.
                                        if (jsonObject.getString("category").equalsIgnoreCase("Unisex")){
                                            service.setUserId(jsonObject.getString("user_id"));
                                            service.setServiceId(jsonObject.getString("service_id"));
                                            service.setServiceName(jsonObject.getString("service_name"));
                                            service.setPrice(jsonObject.getString("price"));
                                            service.setServiceImage(slide_url);

                                            service.setStatus(jsonObject.getString("status"));
                                            service.setCategory(jsonObject.getString("category"));
                                            service.setDescription(jsonObject.getString("description"));
                                            service.setLatitude(jsonObject.getString("latitude"));
                                            service.setLongitude(jsonObject.getString("longitude"));
                                            service.setServiceTime(jsonObject.getString("service_time"));
                                            Log.e("vendorlog12",">"+jsonObject.getString("category").equalsIgnoreCase("Male"));
                                            vendorServiceList.add(service);
                                        }
                                        else if (jsonObject.getString("category").equalsIgnoreCase(""+gender)){
                                            service.setUserId(jsonObject.getString("user_id"));
                                            service.setServiceId(jsonObject.getString("service_id"));
                                            service.setServiceName(jsonObject.getString("service_name"));
                                            service.setPrice(jsonObject.getString("price"));
                                            service.setServiceImage(slide_url);

                                            service.setStatus(jsonObject.getString("status"));
                                            service.setCategory(jsonObject.getString("category"));
                                            service.setDescription(jsonObject.getString("description"));
                                            service.setLatitude(jsonObject.getString("latitude"));
                                            service.setLongitude(jsonObject.getString("longitude"));
                                            service.setServiceTime(jsonObject.getString("service_time"));
                                            Log.e("vendorlog12",">"+jsonObject.getString("category").equalsIgnoreCase("Male"));
                                            vendorServiceList.add(service);
                                        }

                                    }
                                    // After a name filter the adaptor holds that filter's copy,
                                    // so it is handed the reloaded list (filter("") keeps all).
                                    filter("");
                                    // The search text is trimmed, so spaces alone count as no
                                    // search and the list stays as filter("") left it; other text
                                    // narrows the gender list by name.
                                    String s = etVendorMenuSearch.getText().toString().trim();
                                    if (s.equalsIgnoreCase("")  || s== null){

                                    }
                                    else {
                                        filter(s);
                                    }

                                } else {
                                    Toast.makeText(VendorDetailsActivity.this, "Empty", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            Log.e("vendorlog1",""+e.toString());
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After a failure the spinner hides, and the menu list stays hidden until a later
                // load's response shows it.
                mProgress.dismiss();
                pbVendorDetailsMenu.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Same parameters as the full menu load: gender is not sent, because the filtering
                // happens here on the response.
                params.put("user_id", "" + vendor_id);
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );
        // Only the latest request fills the list: one still in flight is cancelled.
        requestQueue.cancelAll(vendorServiceList);
        // Same tag as loadingGetMenu, so picking a gender cancels a pending full menu load and the
        // reverse; the tag is set after cancelAll so this request survives.
        stringRequest.setTag(vendorServiceList);
        // Add the request to the RequestQueue.
        requestQueue.add(stringRequest);
    }
}
