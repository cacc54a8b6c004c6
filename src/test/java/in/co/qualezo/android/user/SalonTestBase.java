package in.co.qualezo.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.SalonBackend;
import in.co.qualezo.android.user.utils.db.PrefManager;

/**
 * Runs the app under Robolectric against the stand-in backend, started once on the loopback
 * address and pointed at through server.url before the app's Constants are first read.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SalonTestBase {
    protected static final SalonBackend backend;

    static {
        backend = SalonBackend.start("127.0.0.1", 0);
        System.setProperty("server.url", backend.baseUrl());
    }

    @Before
    public void resetBackend() {
        backend.reset();
    }

    /** Runs the main looper (and Robolectric's clock) until the condition holds or 10 s pass. */
    protected static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting", done.getAsBoolean());
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Launches the activity that the given one started last, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    protected static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row view at a position of a list, scrolled to and laid out as the screen would. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Binds another row into the holder showing a row, as scrolling reuses a holder. */
    @SuppressWarnings("unchecked")
    protected static RecyclerView.ViewHolder reuse(RecyclerView list, int shown, int bound) {
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row(list, shown));
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).onBindViewHolder(holder, bound);
        return holder;
    }

    /** The text of one view in every row of a list. */
    protected static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Stores the seeded customer's session the way LoginFragment does, with a live token. */
    protected static void storeSession() {
        backend.rows("customers").get(0).put("token", "test-token");
        new PrefManager(RuntimeEnvironment.getApplication()).saveDetail("Asha Verma", "asha@example.com",
                "Female", "3", "9876543210", "asha1234", "1", "asha.png", "1", "test-token", "0");
    }
}
