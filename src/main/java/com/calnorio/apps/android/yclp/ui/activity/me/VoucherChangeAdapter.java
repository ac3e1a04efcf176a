/*
 * Shows a list of voucher changes in a RecyclerView, one row per entry, with a time, a signed
 * amount and labels that depend on the entry's type. The adapter keeps its own copy of the
 * entries. setList, deleteItemAtIndex and setItemAtIndex change that copy and tell the
 * RecyclerView which rows to redraw. Rows come from a single layout and are filled by
 * onBindViewHolder. A tap on a row is passed to an optional click listener with the row's current
 * position.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.me.VoucherChangeModel;

import java.util.ArrayList;
import java.util.List;

public class VoucherChangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entries are copied in, so later changes to a caller's list do not show until setList is
     * called again.
     */
    private List<VoucherChangeModel> list = new ArrayList<>();
    private Context context;
    private Activity activity;

    private LayoutInflater inflater;

    public VoucherChangeAdapter(Context context, Activity activity, List<VoucherChangeModel> list) {
        this.context = context;
        this.activity = activity;
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<VoucherChangeModel> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void deleteItemAtIndex(int index) {
        // Indexes outside 0 to size-1 are ignored, with no change and no notification.
        if (index >= list.size() || index < 0) {
            return;
        }
        list.remove(index);
        notifyDataSetChanged();
    }

    public void setItemAtIndex(VoucherChangeModel model, int index) {
        if (index >= list.size() || index < 0) {
            return;
        }
        list.set(index, model);
        // Only this one row is redrawn; deletion instead redraws every row, since the positions
        // after the removed entry shift.
        notifyItemChanged(index);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_voucher_change, viewGroup, false);
        OrderChangeViewHolder viewHolder = new OrderChangeViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates OrderChangeViewHolder rows.
        OrderChangeViewHolder holder = (OrderChangeViewHolder) viewHolder;
        VoucherChangeModel model = list.get(position);
        if (model != null) {
            holder.txtvTime.setText(model.getCreatetime());
            String v = "+" + model.getTotalAmount();
            String type = "购买购物卡券";
            String name = "购买成功";
            // Type 1 gets a plus sign with the purchase labels. Any other type, such as 0 or 2,
            // gets a minus sign with the distribution labels, so a total of 300 with type 2 shows
            // as -300.
            if (model.getType() != 1) {
                v = "-" + model.getTotalAmount();
                type = "分发购物卡券";
                name = "分发成功";
            }
            holder.txtvVouchers.setText(v);
            holder.txtvTitle.setText(type);
            holder.txtvName.setText(name);
            return;
        }
        // Placeholder content for a missing entry
        holder.txtvTime.setText("2021-04-21 10:00:00");
        holder.txtvVouchers.setText("+300");
        holder.txtvTitle.setText("购买购物卡券");
        holder.txtvName.setText("购买成功");
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class OrderChangeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtvTime4ItemVoucherChange)
        TextView txtvTime;
        @BindView(R.id.txtvName4ItemVoucherChange)
        TextView txtvName;
        @BindView(R.id.txtvVouchers4ItemVoucherChange)
        TextView txtvVouchers;
        @BindView(R.id.txtvTitle4ItemVoucherChange)
        TextView txtvTitle;

        public OrderChangeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getLayoutPosition is read at tap time, so the index is still correct
                        // after rows were added or removed since the row was bound.
                        listener.onItemClick(getLayoutPosition());
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Null until setOnItemClickListener is called; until then, taps are dropped.
     */
    private OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
