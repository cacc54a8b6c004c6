/*
 * Backs the navigation drawer list with a single-selection menu. Each bound row is tagged with its
 * ItemMenu, and the adapter itself is the click listener for every row, so one onClick handles
 * every item by reading that tag. A tap clears the selected flag on the whole list, marks the
 * tapped item, rebinds all rows and then passes the item to the OnMenuDrawerClickListener, which
 * must be set before the first tap.
 */
package in.co.qualezo.android.user.Adaptor;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.co.qualezo.android.user.Model.ItemMenu;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.interfaces.OnMenuDrawerClickListener;
import in.co.qualezo.android.user.utils.core.BaseActivity;

import java.util.ArrayList;

public class NavigationMenuAdapter extends RecyclerView.Adapter<NavigationMenuAdapter.MyViewHolder> implements View.OnClickListener {

    private BaseActivity context;

    private ArrayList<ItemMenu> arItemList;

    private OnMenuDrawerClickListener onMenuDrawerClickListener;

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootView;

        TextView fet_item;
        ImageView iv_item;

        MyViewHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout) itemView;
            fet_item = (TextView) itemView.findViewById(R.id.fet_item);
            iv_item = (ImageView) itemView.findViewById(R.id.iv_item);
        }
    }


    /**
     * Private, so the adapter cannot be built without the list and the activity that
     * onBindViewHolder reads.
     */
    private NavigationMenuAdapter() {
    }

    public NavigationMenuAdapter(ArrayList<ItemMenu> arItemList, BaseActivity context) {
        this.context = context;
        this.arItemList = arItemList;
    }

    @Override
    public NavigationMenuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);

        return new NavigationMenuAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final NavigationMenuAdapter.MyViewHolder holder, int position) {
        ItemMenu model = arItemList.get(position);
        // Stores the current index on the model, so a listener receiving the item from onClick can
        // tell where it sits in the list.
        model.setPosition(position);
        holder.fet_item.setText(model.getMenuItemName());
        holder.iv_item.setImageResource(model.getResItemMenu());

        // Only the typeface differs between the two branches: bold marks the selected item, while
        // background and text colour are the same in both.
        if (model.isSelected()) {
            holder.fet_item.setTypeface(null, Typeface.BOLD);
            holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            holder.fet_item.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.fet_item.setTypeface(null, Typeface.NORMAL);
            holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            holder.fet_item.setTextColor(context.getResources().getColor(R.color.white));
        }
        // onClick reads this tag back, so the tag must be set on the same view that receives the
        // listener.
        holder.rootView.setTag(model);
        holder.rootView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return arItemList.size();
    }

    public void setOnMenuDrawerClickListener(OnMenuDrawerClickListener onMenuDrawerClickListener) {
        this.onMenuDrawerClickListener = onMenuDrawerClickListener;
    }

    @Override
    public void onClick(View v) {
        // Clearing every flag first leaves at most one item selected after the tap.
        for (int i = 0, size = arItemList.size(); i < size; i++) {
            arItemList.get(i).setSelected(false);
        }

        ItemMenu model = (ItemMenu) v.getTag();
        model.setSelected(true);
        // A full rebind turns the previously bold row back to normal and makes the tapped row
        // bold.
        notifyDataSetChanged();

        // There is no null check, so a tap before setOnMenuDrawerClickListener has been called
        // throws a NullPointerException.
        onMenuDrawerClickListener.onDrawerItemClicked(model);
    }
}
