/*
 * Checks the home screen against the backend's seeded tables and against empty ones. openHome
 * resolves the launcher intent, confirms it names HomeActivity, launches it and waits until
 * categories have loaded and salons either show or give way to their empty text. The first test
 * also binds rows into reused view holders to check that rating views switch back on and off; the
 * second clears vendors and packages before opening.
 */
package in.co.qualezo.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import in.co.qualezo.android.user.Adaptor.FeatureSaloAdaptor;
import in.co.qualezo.android.user.Adaptor.HomeVendorAdaptor;
import in.co.qualezo.android.user.Model.HomeModelClass.FeatureSalon;
import in.co.qualezo.android.user.Model.HomeModelClass.Vendor;
import in.co.qualezo.android.user.ui.activity.HomeActivity;

/** The app opens on its home screen, which shows what the backend holds, and its empty texts when it holds nothing. */
public class HomeScreenTest extends SalonTestBase {

    /** Opens the manifest's launcher activity, as the system starts the app. */
    private HomeActivity openHome() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails if the manifest's launcher entry names any other activity.
        assertEquals(HomeActivity.class.getName(), launcher.getComponent().getClassName());
        HomeActivity home = launch(HomeActivity.class, launcher);
        RecyclerView categories = home.findViewById(R.id.rvPackageNameList);
        RecyclerView salons = home.findViewById(R.id.rvHomeVendorList);
        // Salons may load as rows or as the empty text, so the wait accepts either.
        idleUntil(() -> count(categories) > 0 && (count(salons) > 0 || home.findViewById(R.id.tvHomeVendorListNoData).getVisibility() == View.VISIBLE));
        return home;
    }

    @Test
    public void showsCategoriesSalonsFeaturedSalonsAndPackages() {
        HomeActivity home = openHome();
        assertTrue(home.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        // The bottom navigation must hold exactly three items.
        assertEquals(3, ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).getMenu().size());
        // Packages load separately from salons, so they get their own wait.
        idleUntil(() -> count(home.findViewById(R.id.rvHomePackage)) > 0);

        assertEquals(Arrays.asList("Bridal", "Hair Care", "Spa"), texts(home.findViewById(R.id.rvPackageNameList), R.id.tvPackageName));
        // On opening, home asks for the unisex salons (category 3).
        assertEquals(Arrays.asList("Style Studio Unisex", "Hilltop Family Salon"), texts(home.findViewById(R.id.rvHomeVendorList), R.id.tvHomeVendorTitle));
        // The featured list carries the same two salons as the main list.
        assertEquals(Arrays.asList("Style Studio Unisex", "Hilltop Family Salon"), texts(home.findViewById(R.id.rvFeatureList), R.id.tvFeatureListTitle));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tvHomeFeatureSalon).getVisibility());
        // Package cards name their salon: Groom Ready and Hair Spa Deluxe of salon 3, Keratin Care of salon 4.
        assertEquals(Arrays.asList("Style Studio Unisex", "Style Studio Unisex", "Hilltop Family Salon"), texts(home.findViewById(R.id.rvHomePackage), R.id.tvPackageName));
        assertEquals(View.GONE, home.findViewById(R.id.tvHomeVendorListNoData).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tvHomePackageNoData).getVisibility());

        // Hilltop's row, which hid its zero rating, shows Style Studio's 4.3 when reused; a salon
        // without a rating binds with it hidden.
        RecyclerView.ViewHolder salon = reuse(home.findViewById(R.id.rvHomeVendorList), 1, 0);
        assertEquals(View.VISIBLE, salon.itemView.findViewById(R.id.rbHomeVendorRating).getVisibility());
        assertEquals("4.3", text(salon.itemView, R.id.tvHomeVendorRating));
        // A fresh Vendor with no rating, bound at position 0 into the same holder, must hide the
        // rating bar again.
        new HomeVendorAdaptor(home, Arrays.asList(new Vendor()), null).onBindViewHolder((HomeVendorAdaptor.ViewHolder) salon, 0);
        assertEquals(View.INVISIBLE, salon.itemView.findViewById(R.id.rbHomeVendorRating).getVisibility());
        RecyclerView.ViewHolder featured = reuse(home.findViewById(R.id.rvFeatureList), 1, 0);
        assertEquals(View.VISIBLE, featured.itemView.findViewById(R.id.rbFeatureList).getVisibility());
        // The featured adapter, given a FeatureSalon with no rating, must hide the rating text on
        // the reused holder.
        new FeatureSaloAdaptor(home, Arrays.asList(new FeatureSalon()), null, null).onBindViewHolder((FeatureSaloAdaptor.ViewHolder) featured, 0);
        assertEquals(View.INVISIBLE, featured.itemView.findViewById(R.id.tvFeatureListRating).getVisibility());
    }

    @Test
    public void showsEmptyTextsWhenTheBackendHasNothing() {
        // Cleared before opening so the first requests already see empty tables.
        backend.rows("vendors").clear();
        backend.rows("packages").clear();
        HomeActivity home = openHome();

        assertEquals(View.VISIBLE, home.findViewById(R.id.tvHomeVendorListNoData).getVisibility());
        assertEquals("No Salon Available in Your Area", text(home, R.id.tvHomeVendorListNoData));
        // The package empty text appears after its own reply, so it is waited on.
        idleUntil(() -> home.findViewById(R.id.tvHomePackageNoData).getVisibility() == View.VISIBLE);
        assertEquals("No Package Available in Your Area", text(home, R.id.tvHomePackageNoData));
        // With no salons the featured heading is hidden.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.tvHomeFeatureSalon).getVisibility());
        assertEquals(0, count(home.findViewById(R.id.rvHomeVendorList)));
    }
}
