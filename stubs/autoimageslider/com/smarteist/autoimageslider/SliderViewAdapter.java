// Stand-in for the smarteist auto image slider (com.smarteist.autoimageslider), which no registry here serves.
// Written from what this app calls (VendorDetailsActivity, SliderImageAdapter), not from the original library.
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

/** Makes the pages of a {@link SliderView}, one view holder per page. */
public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    /** The slider showing this adapter, told when the data changes. */
    SliderView sliderView;

    public abstract int getCount();

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    /** Tells the slider to rebuild its pages and dots. */
    public void notifyDataSetChanged() {
        if (sliderView != null) {
            sliderView.refresh();
        }
    }

    /** Holds the view of one page. */
    public static abstract class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
