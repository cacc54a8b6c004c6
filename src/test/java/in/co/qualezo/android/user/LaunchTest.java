package in.co.qualezo.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import in.co.qualezo.android.user.ui.activity.HomeActivity;

public class LaunchTest extends SalonTestBase {

    @Test
    public void launcherOpensHomeWithDrawerBottomBarAndLists() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());

        HomeActivity home = launch(HomeActivity.class, launch);
        assertTrue(home.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        BottomNavigationView bottom = home.findViewById(R.id.bottom_navigation);
        assertEquals(R.id.btm_offer, bottom.getMenu().getItem(0).getItemId());
        assertEquals(3, bottom.getMenu().size());
        RecyclerView drawerList = home.findViewById(R.id.rv_navigation);
        assertEquals(2, count(drawerList));
        assertEquals("Login", text(home, R.id.tvHomedraLogout));
        for (int id : new int[]{R.id.rvPackageNameList, R.id.rvHomePackage, R.id.rvFeatureList, R.id.rvHomeVendorList}) {
            assertTrue(home.findViewById(id) instanceof RecyclerView);
        }
    }
}
