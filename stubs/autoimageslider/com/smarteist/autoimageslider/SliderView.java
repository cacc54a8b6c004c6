// Stand-in for the smarteist auto image slider (com.smarteist.autoimageslider), which no registry here serves.
// Written from what this app calls (VendorDetailsActivity, SliderImageAdapter), not from the original library.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Shows an adapter's pages one at a time in a ViewPager, with a row of dots below them, and
 * moves to the next page every few seconds once {@link #startAutoCycle()} was called.
 */
public class SliderView extends FrameLayout {

    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    private final ViewPager pager;
    private final LinearLayout dots;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SliderViewAdapter adapter;
    private boolean backAndForth;
    private boolean forward = true;
    private long scrollMillis = 2000;
    private int selectedColor = Color.WHITE;
    private int unselectedColor = Color.GRAY;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                int next = pager.getCurrentItem() + (forward ? 1 : -1);
                if (backAndForth && (next < 0 || next >= count)) {
                    forward = !forward;
                    next = pager.getCurrentItem() + (forward ? 1 : -1);
                } else if (next >= count) {
                    next = 0;
                }
                pager.setCurrentItem(next, true);
            }
            handler.postDelayed(this, scrollMillis);
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setPadding(dp(8), dp(8), dp(8), dp(8));
        addView(dots, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                colourDots();
            }
        });
    }

    public void setSliderAdapter(final SliderViewAdapter sliderAdapter) {
        adapter = sliderAdapter;
        adapter.sliderView = this;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(container);
                adapter.onBindViewHolder(holder, position);
                container.addView(holder.itemView);
                return holder;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(((SliderViewAdapter.ViewHolder) object).itemView);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == ((SliderViewAdapter.ViewHolder) object).itemView;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        });
        refresh();
    }

    /** Accepted for the caller's sake: the dots are simply recoloured. */
    public void setIndicatorAnimation(IndicatorAnimations animation) {
    }

    /** Accepted for the caller's sake: pages slide as in a plain ViewPager. */
    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setAutoCycleDirection(int direction) {
        // Only the back-and-forth direction is told apart in this stub: any other value,
        // AUTO_CYCLE_DIRECTION_LEFT included, cycles forward, whereas the library's slider moves
        // leftward for that direction.
        backAndForth = direction == AUTO_CYCLE_DIRECTION_BACK_AND_FORTH;
    }

    public void setIndicatorSelectedColor(int color) {
        selectedColor = color;
        colourDots();
    }

    public void setIndicatorUnselectedColor(int color) {
        unselectedColor = color;
        colourDots();
    }

    public void setScrollTimeInSec(int seconds) {
        scrollMillis = seconds * 1000L;
    }

    public void startAutoCycle() {
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, scrollMillis);
    }

    /** Rebuilds the pages and one dot per page after the adapter's data changed. */
    void refresh() {
        if (adapter == null) {
            return;
        }
        pager.getAdapter().notifyDataSetChanged();
        dots.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(8), dp(8));
            params.setMargins(dp(3), 0, dp(3), 0);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            dot.setBackground(circle);
            dots.addView(dot, params);
        }
        colourDots();
    }

    private void colourDots() {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable circle = (GradientDrawable) dots.getChildAt(i).getBackground();
            circle.setColor(i == pager.getCurrentItem() ? selectedColor : unselectedColor);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
