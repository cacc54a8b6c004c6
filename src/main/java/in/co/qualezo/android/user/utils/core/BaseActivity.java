/*
 * Base class for the app's activities. onCreate hides the support action bar unless the running
 * class is exactly HomeActivity or LoginSignUpActivity, checked by canonical class name. The
 * getters lazily create one fragment manager, dialog manager and font/locale manager per activity,
 * and point the first two back at this activity on every call. setupUI walks a view tree so that
 * touches outside text fields dismiss the keyboard; BaseFragment calls it for each fragment view.
 * On HomeActivity, back pops fragments while more than one back-stack entry remains, and otherwise
 * needs two presses within two seconds to leave.
 */
package in.co.qualezo.android.user.utils.core;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import in.co.qualezo.android.user.interfaces.OnFragmentInteractionListener;
import in.co.qualezo.android.user.ui.activity.HomeActivity;
import in.co.qualezo.android.user.ui.login.LoginSignUpActivity;
import in.co.qualezo.android.user.utils.FontAndLocaleManager;

public abstract class BaseActivity extends AppCompatActivity implements in.co.qualezo.android.user.interfaces.OnFragmentInteractionListener {
    private static final String TAG = "BASE_ACTIVITY";
    /**
     * Set by the first back press at the bottom of HomeActivity's stack, and cleared again by a
     * runnable posted for 2000 ms later.
     */
    boolean doubleBackToExitPressedOnce = false;
    private MyFragmentManager fragmentManager;
    private MyDialogManager dialogManager;
    private FontAndLocaleManager fontAndLocaleManager;
    private ActionBarManager actionBarManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while hiding the bar is only logged, and the activity goes on being
        // created.
        try {
            String homeActivityName = HomeActivity.class.getCanonicalName();
            String loginSignUpActivityName = LoginSignUpActivity.class.getCanonicalName();
            String className = this.getClass().getCanonicalName();
            // The names must match exactly, so a subclass of HomeActivity has a different name and
            // still gets its bar hidden.
            if (!homeActivityName.equals(className) && !loginSignUpActivityName.equals(className)) {
                ActionBar supportActionBar = this.getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.hide();
                }


            }

        } catch (Exception e) {
            Log.e("eclipse error", e.toString());
        }


    }

    public MyFragmentManager getMyFragmentManager() {
        // Created once and reused; setContext below runs on every call.
        if (fragmentManager == null) {
            fragmentManager = new MyFragmentManager();
        }
        fragmentManager.setContext(this);
        return fragmentManager;
    }


    public MyDialogManager getDialogManager() {
        if (dialogManager == null) {
            dialogManager = new MyDialogManager();
        }
        dialogManager.setContext(this);
        return dialogManager;
    }

    /**
     * Reads a new Typeface from the assets on each call. num 1 and num 2 each pick one bundled
     * font file; any other value returns null.
     */
    public Typeface getcustomFont(int num) {
        // num = 1 ---->  Merriweather-Black
        Typeface tfToReturn = null;
        if (num == 1) {
            tfToReturn = Typeface.createFromAsset(getAssets(), "fonts/Merriweather/Merriweather-Black.ttf");
        }
        if (num == 2) {
            tfToReturn = Typeface.createFromAsset(getAssets(), "fonts/Comfortaa-Bold.ttf");
        }


        return tfToReturn;
    }


    public FontAndLocaleManager getFontAndLocaleManager() {
        if (fontAndLocaleManager == null) {
            fontAndLocaleManager = new FontAndLocaleManager();
            // init runs only when the manager is first created, not on later calls.
            fontAndLocaleManager.init(this);
        }
        return fontAndLocaleManager;
    }


    public void setupUI(View view) {

        //Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {

            // Replaces any touch listener the view already had. It is set on every view that is
            // not an EditText, containers included.
            view.setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // Flag 0 hides the keyboard however it was shown.
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }

                    // Returning false leaves the touch unconsumed, so the view still handles its
                    // own clicks and scrolls.
                    return false;
                }

            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            // Recurses into every child, so the whole subtree is covered. EditText is not a
            // ViewGroup, so the recursion stops there.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupUI(innerView);
            }
        }
    }


    @Override
    public void onBackPressed() {
        String className = this.getClass().getCanonicalName();
        Log.d(TAG, "className=" + className);

        String homeActivityName = HomeActivity.class.getCanonicalName();
        String loginSignUpActivityName = LoginSignUpActivity.class.getCanonicalName();
        if (className.equals(homeActivityName)) {
            int count = getMyFragmentManager().getFragmentsBackStackCount();
            Log.d(TAG, "Count = " + count);
            // For example, with 3 entries back pops one and leaves 2. With 1 entry the first
            // fragment is kept, and the exit check below runs instead.
            if (count > 1) {
                getMyFragmentManager().popBackStack(false);
            } else {
                if (doubleBackToExitPressedOnce) {
                    super.onBackPressed();
                } else {
                    doubleBackToExitPressedOnce = true;
                    Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                    // The Handler is bound to the calling thread's looper, the main thread here,
                    // so the reset runs on that thread after about two seconds.
                    new Handler().postDelayed(new Runnable() {


                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000);
                }
            }
        } else {
            // Every other activity uses the default back behaviour, with no fragment or
            // double-press handling.
            super.onBackPressed();
        }
    }

}
