/*
 * Shows package categories as tappable text rows and reports the tapped one to a
 * GetPackageListInterface listener as its category and id. The selection lives in isClicked and
 * selectedPosition, which all rows share. A tap stores the row's position and rebinds the whole
 * list. Each bind first paints its row black, then highlights it only if it is the stored
 * position.
 */
package in.co.qualezo.android.user.Adaptor;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.co.qualezo.android.user.Model.PackageName.Datum;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.interfaces.GetPackageListInterface;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.List;

public class PackageNameAdaptor extends RecyclerView.Adapter<PackageNameAdaptor.ViewHolder> {

    List<Datum> packageNameList;
    private LayoutInflater mInflater;
    private PrefManager prefManager;
    private Context context;
    private GetPackageListInterface listener;
    private boolean isClicked=false;
    /**
     * Position of the last tapped row, captured from the bind that set up the tapped row's
     * listener.
     */
    int selectedPosition;

    public PackageNameAdaptor(Context context, List<Datum> packageNameList, PrefManager prefManager, GetPackageListInterface listener) {
        this.mInflater = LayoutInflater.from(context);
        this.packageNameList = packageNameList;
        this.context = context;
        this.prefManager = prefManager;
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.package_name_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final Datum aPackageName = packageNameList.get(position);
        holder.tvPackageName.setText("" + aPackageName.getPackageCategory());
        // Every bind resets the colour to black, so when the selection moves, the rebind clears
        // the old row's highlight.
        holder.tvPackageName.setTextColor(Color.parseColor("#000000"));
        holder.tvPackageName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are turned into text with "" +, so a null category or id reaches the
                // listener as the text "null".
                listener.PackName("" + aPackageName.getPackageCategory(),""+aPackageName.getId());
               isClicked=true;
                selectedPosition=position;
                // The tapped row is coloured at once; notifyDataSetChanged then rebinds all rows
                // and repaints them from the stored selection.
                holder.tvPackageName.setTextColor(Color.parseColor("#F14F63"));
                notifyDataSetChanged();
            }
        });
        // selectedPosition starts at 0, so isClicked is what keeps row 0 from showing as selected
        // before the first tap.
        if(selectedPosition==position&&isClicked) {
            holder.tvPackageName.setTextColor(Color.parseColor("#F14F63"));
        }





    }

    @Override
    public int getItemCount() {
        return packageNameList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Each position is its own view type, so a holder is only reused for the row it was made
        // for.
        return position;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPackageName;

        ViewHolder(View itemView) {
            super(itemView);

            tvPackageName = itemView.findViewById(R.id.tvPackageName);
        }


    }

}
