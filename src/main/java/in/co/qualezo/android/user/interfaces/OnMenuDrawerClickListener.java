/*
 * Single callback that receives an ItemMenu through onDrawerItemClicked.
 */
package in.co.qualezo.android.user.interfaces;

import in.co.qualezo.android.user.Model.ItemMenu;

public interface OnMenuDrawerClickListener {
    void onDrawerItemClicked(ItemMenu itemMenu);
}
