/*
 * Lists voucher combos in a RecyclerView. Each row shows the combo's name with its worth and
 * price, the vouchers it contains with their counts, and a selection icon. The adapter keeps its
 * own copy of the combos, which setList, deleteItemAtIndex and setItemAtIndex change, each telling
 * the RecyclerView what to redraw. Binding a row resets its icon to unselected and installs a
 * click handler that marks the row selected and reports the bound position to the optional
 * listener.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.me.VoucherComboModel;
import com.calnorio.apps.android.yclp.model.me.VoucherModel;

import java.util.ArrayList;
import java.util.List;

public class VoucherComboAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Combos are copied in, so later edits to a caller's list show only after setList is called.
     */
    private List<VoucherComboModel> list = new ArrayList<>();
    private Context context;
    private Activity activity;

    private LayoutInflater inflater;

    public VoucherComboAdapter(Context context, Activity activity, List<VoucherComboModel> list) {
        this.context = context;
        this.activity = activity;
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<VoucherComboModel> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void deleteItemAtIndex(int index) {
        // Indexes outside 0 to size-1 leave the list unchanged and send no notification.
        if (index >= list.size() || index < 0) {
            return;
        }
        list.remove(index);
        notifyDataSetChanged();
    }

    public void setItemAtIndex(VoucherComboModel model, int index) {
        if (index >= list.size() || index < 0) {
            return;
        }
        list.set(index, model);
        notifyItemChanged(index);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_voucher_combo, viewGroup, false);
        CouponComboViewHolder viewHolder = new CouponComboViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        CouponComboViewHolder holder = (CouponComboViewHolder) viewHolder;
        VoucherComboModel model = list.get(position);
        if (model != null) {
            // Worth and price are formatted with no decimals and rounded half up, so a worth of
            // 120.6 shows as 121.
            String v = model.getName() + ", 价值" + String.format("%.0f", model.getWorth()) + ", 价格" + String.format("%.0f", model.getPrice()) + "元";
            holder.txtvName.setText(v);
        }
        String info = "内含: ";
        // A null combo counts as having no vouchers. Each voucher adds its name, " x ", its count
        // and a comma, so vouchers A with count 2 and B with count 1 give the prefix followed by A
        // x 2,B x 1, before the last character is cut.
        for (VoucherModel m : model != null ? model.getVoucherList() : new ArrayList<VoucherModel>()) {
            info = info + String.format("%s x %d,", m.getName(), m.getCount());
        }
        // Drop the trailing separator
        info = info.substring(0, info.length() - 1);
        holder.txtvInfo.setText(info);

        // The icon is reset on every bind because row views are reused, so a row scrolled back
        // into view shows as unselected.
        holder.imgvSelect.setImageResource(R.drawable.ic_select_off);
        // This listener replaces the one set in the holder's constructor, so taps on a bound row
        // report the position from bind time, not getLayoutPosition.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this row's icon is switched on; other rows keep their current icon until
                // they are bound again.
                holder.imgvSelect.setImageResource(R.drawable.ic_select_on);
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class CouponComboViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtvName4ItemVoucherCombo)
        TextView txtvName;
        @BindView(R.id.txtvInfo4ItemVoucherCombo)
        TextView txtvInfo;
        @BindView(R.id.imgvSelect4ItemVoucherCombo)
        ImageView imgvSelect;

        CouponComboViewHolder(@NonNull View itemView) {
            super(itemView);
            // This handler only applies until the row is first bound, when onBindViewHolder
            // installs its own.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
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
     * Null until setOnItemClickListener is called; until then, taps only change the icon.
     */
    private OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
