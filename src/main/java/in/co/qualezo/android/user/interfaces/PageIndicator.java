/*
 * Indicator contract built on ViewPager.OnPageChangeListener. It binds to a pager, optionally at a
 * start position, and forwards page events to another listener.
 */
package in.co.qualezo.android.user.interfaces;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    public void setViewPager(ViewPager view);

    public void setViewPager(ViewPager view, int initialPosition);

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public void notifyDataSetChanged();
}
