package in.co.qualezo.android.user.utils.core;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds whichever activity last called setCurrentActivity. It is null until then and is never
 * cleared here. It also holds the app's one request queue.
 */
public class SalonApplication extends Application {
    private AppCompatActivity currentActivity;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();

    }

    public void setCurrentActivity(AppCompatActivity activity) {
        this.currentActivity = activity;
    }

    public AppCompatActivity getCurrentActivity() {
        return currentActivity;
    }

    /** The queue every screen sends through, started once so each request adds no threads. */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        SalonApplication application = (SalonApplication) context.getApplicationContext();
        if (application.requestQueue == null) {
            application.requestQueue = Volley.newRequestQueue(application);
        }
        return application.requestQueue;
    }
}
