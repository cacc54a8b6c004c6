/*
 * Turns a list of slot items, each holding a start and an end time string, into a RecyclerView
 * grid with one slot_list row per item, showing the start time. Each row's click handler captures
 * that row's item and writes both of its times into the two TextViews the caller passed in. The
 * chosen slot therefore lives in those views, not in the adapter. The list is stored without
 * copying, so after changing it the caller must notify the adapter.
 */
package in.co.qualezo.android.user.Adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.co.qualezo.android.user.Model.OpenCloseTime.Datum;
import in.co.qualezo.android.user.R;
import in.co.qualezo.android.user.utils.db.PrefManager;

import java.util.List;

/**
 * Grid of a day's time slots on the booking date screen. Tapping a slot writes its time into
 * the fragment's selected-slot text and its end time into the hidden slot-id text.
 */
public class SlotAdaptor extends RecyclerView.Adapter<SlotAdaptor.ViewHolder> {

    private LayoutInflater mInflater;
    private List<Datum> slotList;
    private Context context;
    private PrefManager prefManager;
    /**
     * These views belong to the host screen; the adapter only writes text into them and never
     * reads them back.
     */
    private TextView tvSelectTimeSlot;
    private TextView tvSelectTimeSlotId;

    public SlotAdaptor(Context context, List<Datum> slotList, PrefManager prefManager,
                       TextView tvSelectTimeSlot, TextView tvSelectTimeSlotId) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.slotList = slotList;
        this.prefManager = prefManager;
        this.tvSelectTimeSlot = tvSelectTimeSlot;
        this.tvSelectTimeSlotId = tvSelectTimeSlotId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.slot_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Final so the listener below can capture it. The listener is replaced on every bind, so a
        // recycled row always reports the slot it now shows.
        final Datum slot = slotList.get(position);
        holder.tvSlot.setText(slot.getTime());
        holder.tvSlot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSelectTimeSlot.setText(slot.getTime());
                // Each tap overwrites both views, so only the last tapped slot is kept.
                tvSelectTimeSlotId.setText(slot.getTotime());
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows; a null list throws here.
        return slotList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSlot;

        ViewHolder(View itemView) {
            super(itemView);
            tvSlot = itemView.findViewById(R.id.tvSlot);
        }
    }
}
