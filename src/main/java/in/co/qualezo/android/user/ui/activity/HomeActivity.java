package in.co.qualezo.android.user.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import in.co.qualezo.android.user.utils.core.SalonApplication;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import in.co.qualezo.android.user.network.Utils.Constants;
import in.co.qualezo.android.user.Adaptor.FeatureSaloAdaptor;
import in.co.qualezo.android.user.Adaptor.HomeVendorAdaptor;
import in.co.qualezo.android.user.Adaptor.NavigationMenuAdapter;
import in.co.qualezo.android.user.Adaptor.PackageAdaptor;
import in.co.qualezo.android.user.Adaptor.PackageNameAdaptor;
import in.co.qualezo.android.user.Adaptor.SliderImageAdapter;
import in.co.qualezo.android.user.Model.HomeModelClass.FeatureSalon;
import in.co.qualezo.android.user.Model.HomeModelClass.Slide;
import in.co.qualezo.android.user.Model.HomeModelClass.Slide_;
import in.co.qualezo.android.user.Model.HomeModelClass.Vendor;
import in.co.qualezo.android.user.Model.ItemMenu;
import in.co.qualezo.android.user.Model.PackageName.Datum;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.interfaces.GetPackageListInterface;
import in.co.qualezo.android.user.interfaces.OnMenuDrawerClickListener;
import in.co.qualezo.android.user.ui.login.LoginSignUpActivity;
import in.co.qualezo.android.user.utils.GPSTracker;
import in.co.qualezo.android.user.utils.Utility;
import in.co.qualezo.android.user.utils.core.BaseActivity;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own drawer-click listener (passed to initNavigationDrawer from initHome) and its own
 * category callback (stored in getPackageListInterface and handed to PackageNameAdaptor), so
 * PackName and onDrawerItemClicked are reached through those adaptors rather than called directly
 * here.
 */
public class HomeActivity extends BaseActivity implements OnMenuDrawerClickListener, View.OnClickListener, GetPackageListInterface {

    /**
     * Tag for the Log.d call that reports the GPS provider state in the permission flow.
     */
    private static final String TAG = HomeActivity.class.getSimpleName();
    private static final int REQUEST_CODE_PERMISSION = 2;

    /**
     * The single permission that Dexter checks in onCreate, and only when no location has been
     * saved yet.
     */
    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;

    CircleImageView cicLocation;
    LocationManager locationManager;
    /**
     * Filled only after the permission is granted with a network present; false sends the user to
     * the system location settings.
     */
    boolean gpsStatus;
    GPSTracker gps;

    LinearLayout savedLocationLl;

    private TextView tvHomeFeatureSalon, tvHomePackageNoData, tvHomeSPVewAll, tvHomeVendorListNoData, tvHomeMan;
    TextView tvHomeLocation;
    private TextView tvHomeWomen, tvHomeUnisex;
    private LinearLayout llSearch, llLogout;
    Toolbar toolbar;
    DrawerLayout drawer;
    private ImageView imgHomeNotification;
    private ImageView imgHomeMenu;
    private RecyclerView rvHomePackage, rvFeatureSalonPackage, rvHomeVendorList, rvPackageNameList;
    FeatureSaloAdaptor featureAdaptor;
    PackageAdaptor packageAdaptor;
    private HomeVendorAdaptor homeVendorAdaptor;
    PackageNameAdaptor packageNameAdaptor;
    private ActionBarDrawerToggle mDraweroggle;
    private BottomSheetDialog dialog;
    private PrefManager prefManager;
    private ProgressDialog mProgress;

    /**
     * Package cards shown in rvHomePackage; both loadingGetPackage and loadingGetYourPackage clear
     * this list, add at most six entries and then notify packageAdaptor.
     */
    List<in.co.qualezo.android.user.Model.HomeModelClass.Package> vendorPackageList;
    /**
     * Featured salons for rvFeatureList, cleared and refilled by loadingGetPackage from the
     * "feature_salon" array.
     */
    List<FeatureSalon> vendorFeatureSalonList;
    /**
     * Vendors for rvHomeVendorList; the object is also the Volley tag for loadingGetPackage, so it
     * must not be replaced after onCreate or cancelAll would stop matching the earlier request.
     */
    List<Vendor> vendorList;
    //Module for Show Category
    public static ArrayList<Datum> packageNameArrayList;
    private ImageView imgDrawerProfile;
    private TextView tvDrawerUserName, tvHomedraLogout;
    private TextView tvDrawerEmail, tvDrawerPhone;

    List<Slide_> vendorSlideFeatureList;
    List<Slide> vendorSlideList;
    Slide slide;
    Slide_ slide_;


    private ArrayList sliderArray;
    private SliderImageAdapter sliderImageAdapter;
    BottomNavigationView bottomNavigationSelect;
    /**
     * Set to this in onCreate and passed to PackageNameAdaptor so a chip tap can reach PackName.
     */
    GetPackageListInterface getPackageListInterface;
    public static final String MESSENEGER_KAY = "message_key";
    /**
     * Category id remembered by PackName and forwarded to the "view all" screen.
     */
    private String packageName;


    @Override
    public void onClick(View view) {

    }


    /**
     * Order matters: the layout is set before any findViewById, prefManager exists before initHome
     * reads the saved ID and user details, and mProgress exists before featureAdaptor receives it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_drawer_layout);
        // Created before initHome, because prepareNavigationDrawerItems and the drawer header both
        // read from it.
        prefManager = new PrefManager(this);
        mProgress = new ProgressDialog(this);
        // Builds the drawer menu and header; initialiseBottomNavigation then installs the bottom
        // bar listener on the same layout.
        initHome();
        initialiseBottomNavigation();

        // Kept so onResume can mark the first bottom item as checked each time the screen returns.
        bottomNavigationSelect = findViewById(R.id.bottom_navigation);

        vendorSlideList = new ArrayList<>();
        vendorSlideFeatureList = new ArrayList<>();

        cicLocation = findViewById(R.id.cicLocation);

        tvHomeLocation = findViewById(R.id.tvHomeLocation);

        savedLocationLl = findViewById(R.id.savedLocationLl);
        // Opens the manual location screen; when it closes, onResume shows the saved location and
        // reloads the feed with the new coordinates.
        savedLocationLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(HomeActivity.this, MyLocationActivity.class);
                startActivity(i);
            }
        });

        tvHomeFeatureSalon = findViewById(R.id.tvHomeFeatureSalon);
        tvHomePackageNoData = findViewById(R.id.tvHomePackageNoData);
        tvHomeSPVewAll = findViewById(R.id.tvHomeSPVewAll);
        tvHomeSPVewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(HomeActivity.this, ShowAllPackageActivity.class);
                // Until a category chip has been tapped, packageName is null and the package
                // screen shows all packages. After a tap it holds the category id, not its name;
                // see PackName.
                i.putExtra("packageName", packageName);
                startActivity(i);
            }
        });
        tvHomeVendorListNoData = findViewById(R.id.tvHomeVendorListNoData);
        tvHomeMan = findViewById(R.id.tvHomeMan);

        tvHomeWomen = findViewById(R.id.tvHomeWomen);
        tvHomeUnisex = findViewById(R.id.tvHomeUnisex);
        tvHomeMan = findViewById(R.id.tvHomeMan);
        llSearch = findViewById(R.id.llSearch);


        // Each of these three views reloads the whole home feed with a fixed category code sent as
        // the "category" form field: this one sends "3", the women view sends "2" and the man view
        // "1".
        tvHomeUnisex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingGetPackage("3");
            }
        });

        tvHomeWomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingGetPackage("2");
            }
        });

        tvHomeMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingGetPackage("1");
            }
        });


        // The search row only opens SearchActivity; no query is passed along.
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, SearchActivity.class));
            }
        });

        llLogout = findViewById(R.id.llLogout);
        tvHomedraLogout = findViewById(R.id.tvHomedraLogout);
        // A null or empty saved ID turns the row into Login; the click handler below decides by
        // reading this label back instead of checking the ID again.
        if (prefManager.getID() == null || prefManager.getID().equalsIgnoreCase("")) {
            tvHomedraLogout.setText("Login");
        }
        llLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The trimmed label is compared ignoring case, so any text other than "Login"
                // leads to the server logout.
                if (tvHomedraLogout.getText().toString().trim().equalsIgnoreCase("Login")) {

                    startActivity(new Intent(HomeActivity.this, LoginSignUpActivity.class));
                    // finish removes the home screen from the back stack, so leaving the login
                    // screen does not return to this stale instance.
                    finish();
                } else {
                    // Calls the server first; local details are cleared only after it replies with
                    // error false.
                    logout();
                }
            }
        });

        imgHomeNotification = findViewById(R.id.imgHomeNotification);
        imgHomeMenu = findViewById(R.id.imgHomeMenu);


        // A new toggle is made on every tap, so the previous one is removed first to keep only one
        // listener on the drawer; the indicator stays disabled and the drawer is opened in code
        // from the start edge.
        imgHomeMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if (mDraweroggle != null) drawer.removeDrawerListener(mDraweroggle);
                mDraweroggle = new ActionBarDrawerToggle(HomeActivity.this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                drawer.addDrawerListener(mDraweroggle);
                mDraweroggle.setDrawerIndicatorEnabled(false);
                mDraweroggle.syncState();
                drawer.openDrawer(GravityCompat.START);
            }
        });
        imgHomeNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, NotificationActivity.class));
            }
        });


        // this is used as the GetPackageListInterface, so PackName below receives the chip taps.
        getPackageListInterface = this;
        rvPackageNameList = findViewById(R.id.rvPackageNameList);
        // The static list is recreated on each onCreate and filled later by
        // loadingGetYourGetPackage.
        packageNameArrayList = new ArrayList<>();
        packageNameAdaptor = new PackageNameAdaptor(this, packageNameArrayList, prefManager, getPackageListInterface);
        // Each section uses a horizontal LinearLayoutManager and its own list field, which the
        // loaders clear and refill in place.
        rvPackageNameList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        rvPackageNameList.setAdapter(packageNameAdaptor);

        rvHomePackage = findViewById(R.id.rvHomePackage);
        vendorPackageList = new ArrayList<>();
        packageAdaptor = new PackageAdaptor(this, vendorPackageList, prefManager);
        rvHomePackage.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        rvHomePackage.setAdapter(packageAdaptor);


        rvFeatureSalonPackage = findViewById(R.id.rvFeatureList);
        vendorFeatureSalonList = new ArrayList<>();
        // This adaptor also receives mProgress, the same progress dialog the loaders show and
        // dismiss.
        featureAdaptor = new FeatureSaloAdaptor(this, vendorFeatureSalonList, prefManager, mProgress);
        rvFeatureSalonPackage.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        rvFeatureSalonPackage.setAdapter(featureAdaptor);

        rvHomeVendorList = findViewById(R.id.rvHomeVendorList);

        vendorList = new ArrayList<>();
        homeVendorAdaptor = new HomeVendorAdaptor(this, vendorList, prefManager);
        rvHomeVendorList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        rvHomeVendorList.setAdapter(homeVendorAdaptor);


        // Skipped whenever a location string is already saved, so the permission and GPS checks
        // run only until the user has picked a location.
        if (prefManager.getLocation1() == null || prefManager.getLocation1().equalsIgnoreCase("")) {
            try {
                // Dexter checks the one permission and reports the result to exactly one of the
                // three callbacks below.
                Dexter.withActivity(this)
                        .withPermission(mPermission)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {

                                // Even with permission granted, the GPS check runs only with a
                                // network; without one only an alert is shown.
                                if (Utility.isNetworkConnected(HomeActivity.this)) {
                                    locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                    gpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);//GPSenabled
                                    Log.d(TAG, "GpsStatus: " + gpsStatus);
                                    if (!gpsStatus) {

                                        // With GPS off, the system location settings open under
                                        // request code 1.
                                        Intent settings =
                                                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        startActivityForResult(settings, 1);


                                    } else {
                                        Log.e("homelog,", "=ok onPermissionGranted");
                                    }

                                } else {
                                    Utility.alertMessage(HomeActivity.this, "Please on your internet or wifi");
                                }
                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {
                                // The first denial opens the manual location screen with a toast;
                                // once the rationale flag is set, a later denial calls
                                // onBackPressed, which closes an open drawer or else leaves the
                                // screen.
                                if (!prefManager.getLocationCheck()) {
                                    Toast.makeText(HomeActivity.this, "Please allow Location Permission", Toast.LENGTH_SHORT).show();
                                    Intent j = new Intent(HomeActivity.this, MyLocationActivity.class);
                                    startActivity(j);
                                } else {
                                    onBackPressed();
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                // Continuing shows the system dialog again, and the flag saved
                                // here switches the denied branch above on later denials.
                                token.continuePermissionRequest();
                                prefManager.setLocationCheck(true);
                            }
                        }).check();
            } catch (Exception e) {
                Log.e("homelog09", "=" + e.toString());
            }

        }


        // Categories load once per onCreate; the vendor, feature and package feed is loaded from
        // onResume instead, which always runs after onCreate.
        loadingGetYourGetPackage();

    }

    /**
     * Builds the drawer entries from the current login state, attaches this activity as their
     * click listener and fills the header text from the saved email, user name and mobile number.
     */
    private void initHome() {
        ArrayList<ItemMenu> menuItemList = prepareNavigationDrawerItems();
        initNavigationDrawer(menuItemList, this);

        DrawerLayout layout = findViewById(R.id.drawer_layout);

        imgDrawerProfile = findViewById(R.id.imgDrawerProfile);
        tvDrawerUserName = findViewById(R.id.tvDrawerUserName);
        tvDrawerEmail = findViewById(R.id.tvDrawerEmail);
        tvDrawerPhone = findViewById(R.id.tvDrawerPhone);

        tvDrawerEmail.setText(prefManager.getEmail());
        tvDrawerUserName.setText(prefManager.getUserName());
        tvDrawerPhone.setText(prefManager.getUserMobile());
    }

    @Override
    public void onFragmentInteraction(Intent intent) {

    }

    /**
     * Installs the bottom bar handler: the appointment and profile tabs open their screens only
     * when the saved ID is non-empty, and the offer tab restarts this screen.
     */
    private void initialiseBottomNavigation() {
        BottomNavigationView bottomNavigationViewEx = findViewById(R.id.bottom_navigation);
        bottomNavigationViewEx.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.btm_appointment:

                        // With an empty saved ID the tap does nothing, but true is still returned
                        // below, so the tab is shown as selected.
                        if (!prefManager.getID().equalsIgnoreCase("")) {
                            startActivity(new Intent(HomeActivity.this, AppointmentActivity.class));
                        }
                        break;
                    case R.id.btm_offer:
                        // reload the home screen
                        Intent i = getIntent();
                        // finish runs before startActivity with this activity's own intent, so the
                        // running instance is replaced by a fresh one and onCreate runs again.
                        finish();
                        startActivity(i);
                        break;
                    case R.id.btm_profile:

                        if (!prefManager.getID().equalsIgnoreCase("")) {
                            startActivity(new Intent(HomeActivity.this, ProfileActivity.class));
                        }
                        break;


                }
                // Returning true lets the bar show the tapped item as selected in every case.
                return true;
            }
        });
    }

    /**
     * Builds the drawer entries with consecutive positions starting at 0. When the string form of
     * the saved ID is non-empty, five account items come first and the list has seven entries
     * (positions 0 to 6); otherwise only terms and conditions (0) and about us (1) are added.
     */
    private ArrayList<ItemMenu> prepareNavigationDrawerItems() {
        ArrayList<ItemMenu> menuItemList = new ArrayList<>();
        ItemMenu menuItem;
        int counter = 0;
        Log.e("homelog", "Id " + prefManager.getID());
        // Prefixing "" turns the ID into a string before the empty-string test.
        if (!("" + prefManager.getID()).equalsIgnoreCase("")) {
            /**
             * Navigation Items
             */

            menuItem = new ItemMenu();
            menuItem.setPosition(counter);
            menuItem.setMenuItemName(getString(R.string.user_profile));
            menuItem.setResItemMenu(R.drawable.ic_action_user);
            menuItemList.add(menuItem);
            counter++;


            menuItem = new ItemMenu();
            menuItem.setPosition(counter);
            menuItem.setMenuItemName(getString(R.string.my_appointment));
            menuItem.setResItemMenu(R.drawable.ic_action_myappointment);
            menuItemList.add(menuItem);
            counter++;


            menuItem = new ItemMenu();
            menuItem.setPosition(counter);
            menuItem.setMenuItemName(getString(R.string.history));
            menuItem.setResItemMenu(R.drawable.ic_icon_history);
            menuItemList.add(menuItem);
            counter++;

            menuItem = new ItemMenu();
            menuItem.setPosition(counter);
            menuItem.setMenuItemName(getString(R.string.notifications));
            menuItem.setResItemMenu(R.drawable.ic_action_bell);
            menuItemList.add(menuItem);
            counter++;

            menuItem = new ItemMenu();
            menuItem.setPosition(counter);
            menuItem.setMenuItemName(getString(R.string.feedback));
            menuItem.setResItemMenu(R.drawable.ic_icon_feedback);
            menuItemList.add(menuItem);
            counter++;
        }


        menuItem = new ItemMenu();
        menuItem.setPosition(counter);
        menuItem.setMenuItemName(getString(R.string.term_and_conditions));
        menuItem.setResItemMenu(R.drawable.ic_action_term_condition);
        menuItemList.add(menuItem);
        counter++;


        menuItem = new ItemMenu();
        menuItem.setPosition(counter);
        menuItem.setMenuItemName(getString(R.string.about_us));
        menuItem.setResItemMenu(R.drawable.ic_action_aboutus);
        menuItemList.add(menuItem);

        return menuItemList;
    }


    /**
     * Back first closes an open drawer and only then falls through to the default behaviour;
     * onSupportNavigateUp and the permission-denied branch also come through here.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            Log.d("HomeActivity", "onBackPressed Called");
            super.onBackPressed();
        }
    }


    /**
     * Items are matched by their display name, not by position, so the names must come from the
     * same string resources used in prepareNavigationDrawerItems; an unmatched name starts
     * nothing, and the drawer is closed in every case.
     */
    @Override
    public void onDrawerItemClicked(ItemMenu item) {
        String menuItemName = item.getMenuItemName();

        if (menuItemName.equals(getString(R.string.history))) {
            startActivity(new Intent(this, HistoryAppointmentActivity.class));
        }


        if (menuItemName.equals(getString(R.string.user_profile))) {
            startActivity(new Intent(this, ProfileActivity.class));
        }

        if (menuItemName.equals(getString(R.string.notifications))) {
            startActivity(new Intent(this, NotificationActivity.class));
        }

        if (menuItemName.equals(getString(R.string.my_appointment))) {
            startActivity(new Intent(this, AppointmentActivity.class));
        }

        if (menuItemName.equals(getString(R.string.feedback))) {
            startActivity(new Intent(this, FeedBackActivity.class));
        }


        if (menuItemName.equals(getString(R.string.term_and_conditions))) {
            startActivity(new Intent(this, TermConditionActivity.class));
        }


        if (menuItemName.equals(getString(R.string.about_us))) {
            startActivity(new Intent(this, AboutActivity.class));
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

    }

    /**
     * Up navigation reuses onBackPressed, so an open drawer closes before the screen is left.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Registers a drawer toggle with its indicator turned off and then builds the menu list inside
     * nav_view; the imgHomeMenu click later replaces this toggle with a new one.
     */
    public void initNavigationDrawer(ArrayList<ItemMenu> menuItemList, OnMenuDrawerClickListener onMenuDrawerClickListener) {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        mDraweroggle = new ActionBarDrawerToggle(HomeActivity.this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(mDraweroggle);
        mDraweroggle.setDrawerIndicatorEnabled(false);
        mDraweroggle.syncState();

        setupNavigationDrawerMenu((NavigationView) findViewById(R.id.nav_view), menuItemList, onMenuDrawerClickListener);


    }

    /**
     * The drawer menu is a RecyclerView inside the NavigationView, not a menu resource, so clicks
     * reach onDrawerItemClicked through the adapter's listener.
     */
    private void setupNavigationDrawerMenu(NavigationView navView, ArrayList<ItemMenu> menuItemsList, OnMenuDrawerClickListener onMenuDrawerClickListener) {

        RecyclerView rvNavigation = navView.findViewById(R.id.rv_navigation);
        NavigationMenuAdapter navigationMenuAdapter = new NavigationMenuAdapter(menuItemsList, this);
        navigationMenuAdapter.setOnMenuDrawerClickListener(onMenuDrawerClickListener);
        rvNavigation.setLayoutManager(new LinearLayoutManager(this));
        rvNavigation.setItemAnimator(new DefaultItemAnimator());
        rvNavigation.setAdapter(navigationMenuAdapter);


    }

    //for filter
    public void showBottomSheetDialog() {

        // Inflated without a parent; the bottom sheet dialog gives the view its container when
        // setContentView is called.
        View view = getLayoutInflater().inflate(R.layout.sort_filter_botton_sheet, null);

        dialog = new BottomSheetDialog(HomeActivity.this, R.style.BottomSheetDialogTheme);
        dialog.setContentView(view);
        // design_bottom_sheet is the frame the Material bottom sheet dialog wraps its content in,
        // so it can be looked up only after setContentView.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((FrameLayout) dialog.findViewById(R.id.design_bottom_sheet));
        mBehavior.setSkipCollapsed(false);
        // Opening fully expanded shows the whole filter sheet at once instead of a collapsed peek.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.show();

    }

    /**
     * Works on any activity whose layout has a bottom_navigation view; selecting btm_offer fires
     * that bar's selection listener, which on this screen restarts the activity.
     */
    public static void setHomeItem(Activity activity) {
        BottomNavigationView bottomNavigationViewEx = activity.findViewById(R.id.bottom_navigation);
        bottomNavigationViewEx.setSelectedItemId(R.id.btm_offer);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Item index 0 is checked by position, not by id, so this depends on the order of the
        // bottom menu.
        bottomNavigationSelect.getMenu().getItem(0).setChecked(true);

        // Shows the saved location text only when one exists; otherwise the label keeps its
        // earlier text.
        if (prefManager.getLocation1() != null && !prefManager.getLocation1().equalsIgnoreCase("")) {
            tvHomeLocation.setText("" + prefManager.getLocation1());
        }
        if (Utility.isNetworkConnected(this)) {
            // Each return to the screen reloads the feed with category "3", so a choice made with
            // the man or women views is not kept across a pause.
            loadingGetPackage("3");
        } else {
            Utility.alertMessage(this, getResources().getString(R.string.noiternet));
        }

        // Reloaded on each resume so a photo changed on the profile screen appears in the drawer.
        getProfilePic();

    }


    /**
     * With no saved image the drawable placeholder is shown. Otherwise the URL is the profile
     * image base plus the file name plus "?=" and the current milliseconds, e.g. "a.jpg" becomes
     * base + "a.jpg?=<millis>", which differs on every call so Picasso cannot serve an older
     * cached copy.
     */
    private void getProfilePic() {
        String userImage = prefManager.getUserImage();
        Log.e("homelog", "=" + userImage);
        if (userImage == null || userImage.isEmpty()) {
            Picasso.with(this)

                    .load(R.drawable.asafa)
                    .error(R.drawable.asafa)
                    .into(imgDrawerProfile);

        } else {
            String ImgUrl = Constants.COMMON_URL_IMAGE_PROFILE + userImage;

            Picasso.with(this)

                    .load(ImgUrl + "?=" + System.currentTimeMillis())
                    .error(R.drawable.asafa)
                    .into(imgDrawerProfile);

        }
    }


    /**
     * Loads the home feed for one category code. All lists are cleared before the POST so items
     * from an earlier category never mix with the new ones, and the response fills vendors, then
     * featured salons, then packages from three arrays of one JSON object.
     */
    private void loadingGetPackage(String salonType) {
        slide = new Slide();
        slide_ = new Slide_();
        vendorSlideFeatureList.clear();
        vendorFeatureSalonList.clear();
        vendorSlideList.clear();
            vendorPackageList.clear();
        vendorList.clear();


        // Resets the vendor section to visible and hides the featured header; the response turns
        // them back on or off depending on which arrays are empty.
        tvHomeVendorListNoData.setVisibility(View.GONE);
        rvHomeVendorList.setVisibility(View.VISIBLE);
        tvHomeFeatureSalon.setVisibility(View.GONE);

        mProgress.show();
        mProgress.setMessage("Loading...");


        RequestQueue requestQueue = SalonApplication.getRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.GetAllVendors,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so a parse failure never leaves the dialog
                        // open.
                        mProgress.dismiss();
                        Log.e("homelog", "" + response);

                        try {

                            JSONObject jObj = new JSONObject(response);
                            boolean error = jObj.getBoolean("error");
                            String message = jObj.getString("message");

                            // With error true only the server message is shown, and every section
                            // stays as cleared above.
                            if (error) {
                                Toast.makeText(HomeActivity.this, message, Toast.LENGTH_SHORT).show();
                                mProgress.dismiss();
                            } else {

                                JSONArray taskArray = jObj.getJSONArray("vendors");
                                Log.e("homelog", "" + taskArray.length());

                                if (taskArray.length() != 0) {
                                   rvHomeVendorList.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < taskArray.length(); i++) {

                                        JSONObject tskObj = taskArray.getJSONObject(i);
                                        Vendor vendor = new Vendor();

                                        vendor.setEmail(tskObj.getString("email"));
                                        vendor.setCompanyName(tskObj.getString("company_name"));
                                        vendor.setCompanyAddress(tskObj.getString("company_address"));
                                        vendor.setProfileImage(tskObj.getString("profile_image"));
                                        vendor.setName(tskObj.getString("name"));
                                        vendor.setId(tskObj.getString("id"));
                                        vendor.setRating(tskObj.getString("rating"));
                                        vendor.setCompanyTime(tskObj.getString("company_time"));
                                        vendor.setFeatureImage(tskObj.getString("feature_image"));
                                        vendorList.add(vendor);

                                    }
                                    homeVendorAdaptor.notifyDataSetChanged();

                                }


                                // An empty vendor array swaps the list for the no-salon text.
                                if (taskArray.length() == 0 || taskArray == null) {
                                    tvHomeVendorListNoData.setVisibility(View.VISIBLE);
                                    tvHomeVendorListNoData.setText("No Salon Available in Your Area");
                                    rvHomeVendorList.setVisibility(View.GONE);
                                }


                                // The three arrays are read in order with getJSONArray, which
                                // throws when a key is missing, so a missing "vendors" key also
                                // skips the featured salons and packages through the catch below.
                                JSONArray taskArray1 = jObj.getJSONArray("feature_salon");
                                Log.e("homelog", "" + taskArray1.length());

                                if (taskArray1.length() != 0) {
                                    tvHomeFeatureSalon.setVisibility(View.VISIBLE);

                                    for (int i = 0; i < taskArray1.length(); i++) {
                                        JSONObject tskObj = taskArray1.getJSONObject(i);

                                        FeatureSalon featureSalon = new FeatureSalon();

                                        featureSalon.setCompanyName(tskObj.getString("email"));
                                        featureSalon.setCompanyName(tskObj.getString("company_name"));
                                        featureSalon.setCompanyAddress(tskObj.getString("company_address"));
                                        featureSalon.setProfileImage(tskObj.getString("profile_image"));
                                        featureSalon.setId(tskObj.getString("id"));
                                        featureSalon.setFeatureImage(tskObj.getString("feature_image"));
                                        featureSalon.setCompanyTime(tskObj.getString("company_time"));
                                        featureSalon.setRating(tskObj.getString("rating"));
                                        vendorFeatureSalonList.add(featureSalon);

                                    }
                                    featureAdaptor.notifyDataSetChanged();

                                }

                                // INVISIBLE rather than GONE keeps the header's space in the
                                // layout.
                                if (taskArray1.length() == 0) {

                                    tvHomeFeatureSalon.setVisibility(View.INVISIBLE);

                                }


                                JSONArray taskArray2 = jObj.getJSONArray("packages");
                                Log.e("homelog", "" + taskArray2.length());

                                if (taskArray2.length() != 0) {

                                    // The loop walks the whole array, but the index test below
                                    // adds only indices 0 to 5; with 10 packages, 6 are added and
                                    // 4 are skipped.
                                    for (int i = 0; i < taskArray2.length(); i++) {

                                        // only the first six packages are shown
                                        if (i >= 0 && i < 6) {


                                            in.co.qualezo.android.user.Model.HomeModelClass.Package obj = new in.co.qualezo.android.user.Model.HomeModelClass.Package();
                                            JSONObject tskObj = taskArray2.getJSONObject(i);
                                            obj.setPackageName(tskObj.getString("package_name"));
                                            obj.setPackageImage(tskObj.getString("package_image"));
                                            obj.setPackageId(tskObj.getString("package_id"));
                                            obj.setDescription(tskObj.getString("description"));
                                            obj.setPrice(tskObj.getString("price"));
                                            obj.setCategory(tskObj.getString("category"));
                                            obj.setPackageFor(tskObj.getString("package_for"));
                                            obj.setLatitude(tskObj.getString("latitude"));
                                            obj.setLongitude(tskObj.getString("longitude"));
                                            obj.setUserId(tskObj.getString("user_id"));
                                            obj.setStatus(tskObj.getString("status"));
                                            obj.setCompanyName(tskObj.getString("company_name"));
                                            vendorPackageList.add(obj);

                                        }
                                    }

                                    packageAdaptor.notifyDataSetChanged();

                                }

                                // This method only shows the label, never hides it; it is hidden
                                // again by loadingGetYourPackage and loadingGetYourGetPackage.
                                if (taskArray2.length() == 0) {

                                    tvHomePackageNoData.setVisibility(View.VISIBLE);
                                    tvHomePackageNoData.setText("No Package Available in Your Area");


                                }

                            }


                        } catch (JSONException e) {
                            // Only logged: items added before the failing entry stay in their
                            // lists.
                            Log.e("homelog1", "" + e.toString());
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // On a network failure the vendor list is hidden and the no-data label shows
                // whatever text it last had.
                mProgress.dismiss();

                tvHomeVendorListNoData.setVisibility(View.VISIBLE);
                rvHomeVendorList.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // A null ID is sent as the text "null", because of the "" + concatenation.
                params.put("user_id", "" + prefManager.getID());
                params.put("category", "" + salonType);
                // Coordinates go only with a saved location; otherwise the server gets just
                // user_id and category.
                if (prefManager.getLocation1() != null && !prefManager.getLocation1().equalsIgnoreCase("")) {
                    params.put("latitude", "" + prefManager.getLatitude());
                    params.put("longitude", "" + prefManager.getLongitude());
                }
                return params;
            }


        };
        // Each attempt waits up to 10000 ms, and Volley's default retry count and backoff
        // multiplier apply.
        int socketTimeout = 10000;//10 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // Only the latest load fills the lists: one still in flight is cancelled.
        requestQueue.cancelAll(vendorList);
        // The tag is the vendorList object itself, which stays the same for the activity's life,
        // so the cancelAll above matches the request added on the previous call.
        stringRequest.setTag(vendorList);
        requestQueue.add(stringRequest);
    }


    /**
     * Reloads only the package section for a category id from a chip tap, sending it as the "type"
     * field; the other sections keep what loadingGetPackage put there.
     */
    private void loadingGetYourPackage(String packageCatogory) {
        vendorPackageList.clear();
        mProgress.show();
        mProgress.setMessage("Loading...");
        tvHomePackageNoData.setVisibility(View.GONE);
        RequestQueue requestQueue = SalonApplication.getRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.GetPackage,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        mProgress.dismiss();
                        Log.e("homelog", "" + response);

                        try {

                            JSONObject jObj = new JSONObject(response);
                            boolean error = jObj.getBoolean("error");
                            String message = jObj.getString("message");

                            // A server error shows the no-package label as well as the server
                            // message.
                            if (error) {
                                tvHomePackageNoData.setVisibility(View.VISIBLE);
                                Toast.makeText(HomeActivity.this, message, Toast.LENGTH_SHORT).show();
                                mProgress.dismiss();
                            } else {
                                JSONArray taskArray = jObj.getJSONArray("data");
                                Log.e("homelog", "" + taskArray.length());
                                // Only the first six entries are kept, as in loadingGetPackage; an
                                // empty array shows the no-package label instead.
                                if (taskArray.length() != 0) {
                                    tvHomePackageNoData.setVisibility(View.GONE);

                                    for (int i = 0; i < taskArray.length(); i++) {
                                        // only the first six packages are shown
                                        if (i >= 0 && i < 6) {


                                            JSONObject tskObj = taskArray.getJSONObject(i);
                                            in.co.qualezo.android.user.Model.HomeModelClass.Package obj = new in.co.qualezo.android.user.Model.HomeModelClass.Package();
                                            obj.setPackageName(tskObj.getString("package_name"));
                                            obj.setPackageImage(tskObj.getString("package_image"));
                                            obj.setPackageId(tskObj.getString("package_id"));
                                            obj.setDescription(tskObj.getString("description"));
                                            obj.setPrice(tskObj.getString("price"));
                                            obj.setCategory(tskObj.getString("category"));
                                            obj.setPackageFor(tskObj.getString("package_for"));
                                            obj.setLatitude(tskObj.getString("latitude"));
                                            obj.setLongitude(tskObj.getString("longitude"));
                                            obj.setUserId(tskObj.getString("user_id"));
                                            obj.setStatus(tskObj.getString("status"));
                                            obj.setCompanyName(tskObj.getString("company_name"));
                                            vendorPackageList.add(obj);


                                        }
                                    }
                                    packageAdaptor.notifyDataSetChanged();
                                } else {
                                    tvHomePackageNoData.setVisibility(View.VISIBLE);

                                }
                                packageAdaptor.notifyDataSetChanged();
                            }

                        } catch (JSONException e) {
                            Log.e("homelog1", "" + e.toString());
                            e.printStackTrace();
                            // A malformed reply shows the no-package label, unlike the feed
                            // loader, which only logs.
                            tvHomePackageNoData.setVisibility(View.VISIBLE);

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                mProgress.dismiss();

                // On a network failure the cleared package list is left empty and the label
                // explains why.
                tvHomePackageNoData.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The category id from PackName is sent as "type"; location is added under the
                // same rule as in the feed request.
                params.put("type", "" + packageCatogory);
                if (prefManager.getLocation1() != null && !prefManager.getLocation1().equalsIgnoreCase("")) {
                    params.put("latitude", "" + prefManager.getLatitude());
                    params.put("longitude", "" + prefManager.getLongitude());
                }
                return params;
            }


        };
        int socketTimeout = 10000;//10 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }


    //get packageName
    private void loadingGetYourGetPackage() {
        packageNameArrayList.clear();
        tvHomePackageNoData.setVisibility(View.GONE);
        RequestQueue requestQueue = SalonApplication.getRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constants.GetPackageCategory,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Dismisses the shared progress dialog even though this request never
                        // shows it, so it can close a dialog opened by another loader.
                        mProgress.dismiss();
                        Log.e("homelog", "" + response);

                        try {

                            JSONObject jObj = new JSONObject(response);
                            boolean error = jObj.getBoolean("error");
                            jObj.getString("message");

                            if (!error) {
                                JSONArray taskArray = jObj.getJSONArray("data");
                                Log.e("homelog", "" + taskArray.length());
                                if (taskArray.length() != 0) {
                                    for (int i = 0; i < taskArray.length(); i++) {


                                        JSONObject tskObj = taskArray.getJSONObject(i);
                                        Datum datum = new Datum();
                                        datum.setId(tskObj.getString("id"));
                                        datum.setPackageCategory(tskObj.getString("package_category"));
                                        datum.setStatus(tskObj.getString("status"));

                                        packageNameArrayList.add(datum);

                                        Log.e("homelog18", "" + taskArray.length());
                                    }

                                    packageNameAdaptor.notifyDataSetChanged();
                                }
                                packageNameAdaptor.notifyDataSetChanged();

                            }

                        } catch (JSONException e) {
                            Log.e("homelog1", "" + e.toString());
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
        };
        int socketTimeout = 10000;//10 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * Only the category id is used: it drives the package request and is kept for the "view all"
     * screen. The category name is not stored.
     */
    @Override
    public void PackName(String categoryName, String categoryId) {

        loadingGetYourPackage(categoryId);
        this.packageName = categoryId;

    }

    /**
     * Asks the server to end the session with the saved user_id and token; local details are
     * cleared and the login screen opened only when the reply has error false.
     */
    private void logout() {
        mProgress.show();
        mProgress.setMessage("Loading...");
        RequestQueue requestQueue = SalonApplication.getRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.LOGOUT,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        mProgress.dismiss();
                        Log.e("homelog", "" + response);

                        try {

                            JSONObject jObj = new JSONObject(response);
                            boolean error = jObj.getBoolean("error");
                            String message = jObj.getString("message");

                            // On a server error the user stays signed in and only the message is
                            // shown.
                            if (error) {
                                Toast.makeText(HomeActivity.this, message, Toast.LENGTH_SHORT).show();
                                mProgress.dismiss();
                            } else {

                                Toast.makeText(HomeActivity.this, message, Toast.LENGTH_SHORT).show();
                                // Blanks every stored field except the tenth, which is given the
                                // current fire token back, then calls reset before moving to the
                                // login screen.
                                prefManager.saveDetail("", "", "", "", "", "", "", "", "", "" + prefManager.getFireToken(), "");
                                prefManager.reset();
                                startActivity(new Intent(HomeActivity.this, LoginSignUpActivity.class));
                                // finish keeps the signed-out home screen off the back stack.
                                finish();


                            }

                        } catch (JSONException e) {
                            Log.e("homelog1", "" + e.toString());
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // On a network failure only the dialog is closed; nothing stored is cleared and
                // the screen stays as it was.
                mProgress.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", "" + prefManager.getID());
                params.put("token", "" + prefManager.getToken());
                Log.e("homelogfff", ">" + prefManager.getID());

                return params;
            }


        };
        int socketTimeout = 10000;//10 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);
    }

    /**
     * Empty override of the Activity pointer-capture callback; capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
