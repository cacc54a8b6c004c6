package in.co.qualezo.android.user.utils;

import android.app.Activity;

/**
 * Holds the activity that BaseActivity initialises it with. The app uses the system font and has
 * no custom locale, so init does nothing beyond storing the activity.
 */
public class FontAndLocaleManager {

    private Activity activity;

    public void init(Activity activity) {
        this.activity = activity;
    }
}
