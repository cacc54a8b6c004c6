package in.co.qualezo.android.user.utils.core;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Holds whichever activity last called setCurrentActivity. It is null until then and is never
 * cleared here.
 */
public class SalonApplication extends Application {
    private AppCompatActivity currentActivity;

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
}
