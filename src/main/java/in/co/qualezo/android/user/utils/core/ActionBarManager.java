/*
 * Sets up the navigation drawer for a BaseActivity. It attaches an ActionBarDrawerToggle built
 * from the toolbar field and the activity's drawer_layout view, and fills the nav_view's
 * RecyclerView with menu items and a click listener. setActivity must run first, since every view
 * lookup goes through the activity. initNavigationDrawer and callFromFragment each remove the
 * toggle left by an earlier call before adding a new one, so the layout holds at most one.
 * callFromFragment repeats the toggle setup without rebuilding the menu, then opens the drawer.
 */
package in.co.qualezo.android.user.utils.core;

import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import in.co.qualezo.android.user.Adaptor.NavigationMenuAdapter;
import in.co.qualezo.android.user.Model.ItemMenu;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.interfaces.OnMenuDrawerClickListener;

import java.util.ArrayList;

public class ActionBarManager implements View.OnClickListener {

    /**
     * Passed to each new toggle as it stands; nothing in this class assigns it.
     */
    Toolbar toolbar;
    DrawerLayout drawer;
    private ActionBarDrawerToggle mDraweroggle;
    private BaseActivity activity;

    /**
     * Package-private, so instances can only be made from this package.
     */
    ActionBarManager() {
        // Do nothing.
    }

    @Override
    public void onClick(View view) {
    }


    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    private void navigateBack(View view) {
        activity.onBackPressed();
    }


    /**
     * Creates a new toggle on every call, in place of the previous one. With the drawer indicator
     * disabled, the toggle puts no hamburger icon on the toolbar.
     */
    public void initNavigationDrawer(ArrayList<ItemMenu> mDrawerItems, in.co.qualezo.android.user.interfaces.OnMenuDrawerClickListener itemMenuDrawer) {

        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        // On the first call there is no toggle, so nothing is removed. On later calls the old
        // toggle is dropped, so drawer events do not reach two toggles.
        if (mDraweroggle != null) drawerLayout.removeDrawerListener(mDraweroggle);
        // initialise toggle settings
        mDraweroggle = new ActionBarDrawerToggle(
                activity, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // initialise menu settings on left drawer
        mDraweroggle.setDrawerIndicatorEnabled(false);
        drawerLayout.addDrawerListener(mDraweroggle);
        // Matches the toggle's state to whether the drawer is open right now.
        mDraweroggle.syncState();

        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        setupNavigationDrawerMenu(navigationView, mDrawerItems, itemMenuDrawer);
    }

    private void setupNavigationDrawerMenu(NavigationView navigationView, ArrayList<ItemMenu> mDrawerItems, OnMenuDrawerClickListener itemMenuDrawer) {
        // The list is looked up inside the NavigationView, not across the whole activity.
        RecyclerView recyclerView = navigationView.findViewById(R.id.rv_navigation);
        // A new adapter is made on each call and takes the given list; the click listener is set
        // before the adapter is attached.
        NavigationMenuAdapter navigationMenuAdapter = new NavigationMenuAdapter(mDrawerItems, activity);
        //-----SETTING MENU ITEM CLICK LISTENER--------//
        navigationMenuAdapter.setOnMenuDrawerClickListener(itemMenuDrawer);
        // LinearLayoutManager with only a context lays the menu out as a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(navigationMenuAdapter);
    }


    public void callFromFragment() {


        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        if (mDraweroggle != null) drawerLayout.removeDrawerListener(mDraweroggle);
        // initialise toggle settings
        mDraweroggle = new ActionBarDrawerToggle(
                activity, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // initialise menu settings on left drawer
        mDraweroggle.setDrawerIndicatorEnabled(false);
        // The toggle made by an earlier call was removed above, so the layout keeps one.
        drawerLayout.addDrawerListener(mDraweroggle);
        mDraweroggle.syncState();

        // START is the leading edge, which is the left side in left-to-right layouts.
        drawerLayout.openDrawer(GravityCompat.START);

    }


}
