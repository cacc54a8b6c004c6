package in.co.qualezo.android.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;

import backend.SalonBackend;

/**
 * The app's start in its host, Robolectric (README): starts the stand-in backend on the loopback
 * address unless server.url names a server, launches the manifest's launcher activity, runs the
 * main looper until the first loads are done and prints what the home screen shows. Not a test:
 * surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        if (System.getProperty("server.url") == null) {
            System.setProperty("server.url", SalonBackend.start("127.0.0.1", 0).baseUrl());
        }
        System.out.println("Server: " + System.getProperty("server.url"));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(type, launch).setup().get();

        RecyclerView salons = home.findViewById(R.id.rvHomeVendorList);
        View noSalon = home.findViewById(R.id.tvHomeVendorListNoData);
        long deadline = System.currentTimeMillis() + 30_000;
        while (salons.getAdapter().getItemCount() == 0 && noSalon.getVisibility() != View.VISIBLE
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("Screen: " + type.getSimpleName());
        System.out.println("Location: " + ((TextView) home.findViewById(R.id.tvHomeLocation)).getText());
        print("Categories", home.findViewById(R.id.rvPackageNameList), R.id.tvPackageName);
        print("Salons", salons, R.id.tvHomeVendorTitle, R.id.tvHomeVendorAddress, R.id.tvHomeVendorOpenClose);
        print("Featured salons", home.findViewById(R.id.rvFeatureList), R.id.tvFeatureListTitle, R.id.tvFeatureListAddress);
        print("Packages", home.findViewById(R.id.rvHomePackage), R.id.tvPackageName);
        for (int id : new int[]{R.id.tvHomeVendorListNoData, R.id.tvHomePackageNoData}) {
            TextView empty = home.findViewById(id);
            if (empty.getVisibility() == View.VISIBLE) {
                System.out.println(empty.getText());
            }
        }
    }

    /** Prints the given texts of each row, binding the rows through the screen's own adaptor. */
    private static void print(String heading, RecyclerView list, int... ids) {
        RecyclerView.Adapter adapter = list.getAdapter();
        System.out.println(heading + " (" + adapter.getItemCount() + "):");
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            StringBuilder line = new StringBuilder("  -");
            for (int id : ids) {
                line.append(' ').append(((TextView) holder.itemView.findViewById(id)).getText()).append(" |");
            }
            System.out.println(line.substring(0, line.length() - 2));
        }
    }
}
