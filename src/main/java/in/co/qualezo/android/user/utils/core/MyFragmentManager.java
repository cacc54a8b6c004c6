/*
 * Wraps the host activity's support FragmentManager. It shows dialog fragments, replaces content
 * fragments, and counts or pops the back stack. setContext must run before any other call, and
 * BaseActivity.getMyFragmentManager does this on every access. Fragment tags and back-stack entry
 * names both use the fragment's canonical class name; that shared key is how showFragment,
 * getFragmentFromTag and inclusive popBackStack find the same fragments.
 */
package in.co.qualezo.android.user.utils.core;

import android.content.DialogInterface;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.ui.fragments_dialogs.MyAlertDialogFragment;

import java.util.List;

public class MyFragmentManager {
    private BaseActivity context;

    /**
     * Package-private; activities get their instance through BaseActivity.getMyFragmentManager.
     */
    MyFragmentManager() {

        // Do nothing.
    }

    public void setContext(BaseActivity context) {
        this.context = context;
    }


    private void showDialogFragment(DialogFragment dialogFragment) {
        // Keeps at most one dialog per class. An earlier instance with the same tag is removed
        // before the new one is shown.
        String fragmentTag = dialogFragment.getClass().getCanonicalName();
        FragmentManager mFrMan = context.getSupportFragmentManager();
        Fragment mPrevFragment = mFrMan.findFragmentByTag(fragmentTag);
        if (mPrevFragment != null) {
            mFrMan.beginTransaction().remove(mPrevFragment).commit();
        }
        // Re-launch dialog fragment.
        dialogFragment.show(mFrMan, fragmentTag);
    }


    private Fragment getCustomDialog() {
        FragmentManager mFrMan = context.getSupportFragmentManager();
        // The tag is MyDialogManager's canonical class name.
        return mFrMan.findFragmentByTag(MyDialogManager.CUSTOM_DIALOG_FRAGMENT);
    }


    public void showOkCancelAlertFragment(int titleid, int messageid, int positivetextid, int negativetextid, DialogInterface.OnClickListener positivebuttonlistener, DialogInterface.OnClickListener negativebuttonlistener) {

        MyAlertDialogFragment alertDialogFragment = MyAlertDialogFragment.newInstance(titleid, messageid, positivetextid, negativetextid, positivebuttonlistener, negativebuttonlistener);
        showDialogFragment(alertDialogFragment);
    }


    public void closeCustomDialog() {
        FragmentManager mFrMan = context.getSupportFragmentManager();
        Fragment dialogFragment = getCustomDialog();
        if (dialogFragment != null) {
            mFrMan.beginTransaction().remove(dialogFragment).commit();
        }
    }

    private void showFragment(int layoutresID, Fragment fragment, boolean addtobackstack) {
        String CurrentFramgmentClassName = fragment.getClass().getCanonicalName();
        FragmentManager fm = context.getSupportFragmentManager();
        // Check if fragment exists in fragment back stack
        boolean fragmentPopped = fm.popBackStackImmediate(CurrentFramgmentClassName, 0);
        // If the fragment was not popped but is already present under its tag, for example added
        // without a back-stack entry, nothing happens.
        if (!fragmentPopped && fm.findFragmentByTag(CurrentFramgmentClassName) == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.down_from_top, R.anim.pop_exit);
            // replace removes every fragment currently in the container before adding this one.
            transaction.replace(layoutresID, fragment, CurrentFramgmentClassName);
            if (addtobackstack) {
                if (!fragmentPopped && fm.findFragmentByTag(CurrentFramgmentClassName) == null) {
                    // The entry is named with the same class name, so a later call for this class
                    // finds it through popBackStackImmediate above.
                    transaction.addToBackStack(CurrentFramgmentClassName);
                    Log.e("tavrin", "" + CurrentFramgmentClassName);
                }
            }
            // commit is asynchronous; the fragment appears once the main thread runs the
            // transaction.
            transaction.commit();
        }
    }

    /**
     * Get no of total fragments in back stack.
     *
     * @return The count.
     */
    public int getFragmentsBackStackCount() {
        FragmentManager fm = context.getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        return count;
    }

    /**
     * Get particular fragment from the back stack.
     *
     * @param index The index of the back stack entry.
     * @return The returned fragment instance.
     */
    private FragmentManager.BackStackEntry getFragmentsBackStackElementAt(int index) {
        FragmentManager fm = context.getSupportFragmentManager();
        // Index 0 is the oldest entry; an index outside 0 to count-1 throws.
        return fm.getBackStackEntryAt(index);
    }

    public Fragment getFragmentFromTag(String tag) {
        FragmentManager fm = context.getSupportFragmentManager();
        return fm.findFragmentByTag(tag);
    }

    /**
     * Pop the back stack.
     *
     * @param inclusive if true, pops every back stack entry along with its child fragments, else just the top one.
     */
    public void popBackStack(boolean inclusive) {
        try{
            Log.e("MyFragmentManager","all value is=="+inclusive);
            FragmentManager fm = context.getSupportFragmentManager();
            // Inclusive mode counts one pop per entry, plus the nested child fragments of the
            // fragment tagged with that entry's name. For example, with 2 entries where the first
            // fragment has one child with no children of its own, popCount is 1+1+1 = 3.
            int totalCount = getFragmentsBackStackCount();
            if (inclusive) {
                if (totalCount != 0) {
                    int popCount = 0;
                    for (int i = 0; i < totalCount; i++) {
                        FragmentManager.BackStackEntry bkEntry = getFragmentsBackStackElementAt(i);
                        if (bkEntry != null) {
                            popCount++;
                            // getFragmentFromTag returns null when no fragment has that tag; the
                            // count is then 0.
                            int childPop = getChildFragmentsCount(getFragmentFromTag(bkEntry.getName()));
                            popCount += childPop;
                        }
                }
                    if (popCount > 0) {
                        for (int i = 0; i < popCount; i++) {
                            // Each call queues an asynchronous pop, so the stack has not yet
                            // shrunk while this loop runs.
                            fm.popBackStack();
                        }
                    }
                }
            } else {
                fm.popBackStack();
            }
        }catch(Exception e){
            // Any exception is logged and swallowed; pops already queued still run.
            Log.e("MyFragmentManager",e.toString());
        }

    }

    private int getChildFragmentsCount(Fragment fragment) {
        int count = 0;
        if (fragment != null) {
            try {
                List<Fragment> fragList = fragment.getChildFragmentManager().getFragments();
                if (fragList == null) {
                    return 0;
                }
                // Counts every non-null child plus all of its descendants. For example, one child
                // with two grandchildren gives 3.
                for (int i = 0; i < fragList.size(); i++) {
                    Fragment frag = fragList.get(i);
                    if (frag != null) {
                        int countToAdd = getChildFragmentsCount(frag);
                        count++;
                        count += countToAdd;
                    }
                }
            } catch (Exception e) {
                // If an exception occurs, the count gathered so far is returned.
                Log.e("eclipse error", e.toString());
            }
        }
        return count;
    }
}
