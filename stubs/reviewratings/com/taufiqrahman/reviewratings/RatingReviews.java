// Stand-in for the review-ratings view (com.taufiqrahman.reviewratings), which no registry here serves.
// Written from what this app calls (VendorDetailsActivity), not from the original library.
package com.taufiqrahman.reviewratings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A vertical list of labelled horizontal bars, one per value, each filled value/max of its track. */
public class RatingReviews extends LinearLayout {

    public RatingReviews(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Draws one row per value: labels[i], then a bar whose fill goes from colors[i].first to
     * colors[i].second (colours repeat when there are fewer pairs than values).
     */
    public void createRatingBars(int maxBarValue, String[] labels, Pair<Integer, Integer>[] colors, int[] values) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < values.length; i++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, Math.round(2 * density), 0, Math.round(2 * density));

            TextView label = new TextView(getContext());
            label.setText(i < labels.length ? labels[i] : "");
            label.setGravity(Gravity.CENTER);
            row.addView(label, new LayoutParams(Math.round(24 * density), LayoutParams.WRAP_CONTENT));

            LinearLayout track = new LinearLayout(getContext());
            track.setWeightSum(maxBarValue);
            track.setBackgroundColor(Color.parseColor("#EEEEEE"));
            View bar = new View(getContext());
            Pair<Integer, Integer> pair = colors[i % colors.length];
            bar.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{pair.first, pair.second}));
            track.addView(bar, new LayoutParams(0, LayoutParams.MATCH_PARENT, Math.min(values[i], maxBarValue)));
            row.addView(track, new LayoutParams(0, Math.round(10 * density), 1f));

            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
