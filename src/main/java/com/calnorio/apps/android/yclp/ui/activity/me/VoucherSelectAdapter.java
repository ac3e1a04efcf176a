/*
 * Supplies list rows for voucher choices, each showing the value, name, count and whether it is
 * selected. The adapter keeps its own copy of the list. setItemList replaces the whole list and
 * setItemAtIndex replaces one entry, and both redraw. Taps on a card or on its count go to the
 * OnItemClickListener, which must be set before the user can click a row.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.me.VoucherModel;

import java.util.ArrayList;
import java.util.List;

public class VoucherSelectAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Activity activity;
    private Context context;
    /**
     * The constructor and setItemList copy entries into this list, so adding to or removing from
     * the caller's list has no effect until setItemList is called again.
     */
    private List<VoucherModel> list = new ArrayList<>();
    private OnItemClickListener listener;

    public VoucherSelectAdapter(Activity activity, Context context, List<VoucherModel> list) {
        this.activity = activity;
        this.context = context;
        this.list.clear();
        // A null list leaves the adapter empty instead of failing.
        if (list != null)
            this.list.addAll(list);

        this.inflater = LayoutInflater.from(this.context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItemAtIndex(VoucherModel item, int index) {
        // An out-of-range index is ignored with no redraw, and on an empty list every index is out
        // of range.
        if (index >= 0 && index < list.size()) {
            list.set(index, item);
            notifyDataSetChanged();
        }
    }

    public void setItemList(List<VoucherModel> list) {
        this.list.clear();
        if (list != null)
            this.list.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public VoucherModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the voucher, when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled. A view is inflated and its children cached in a ViewHolder tag only
        // when there is nothing to reuse; otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_voucher_select_item, parent, false);

            holder = new ViewHolder();
            holder.llayoutCard = (LinearLayout)convertView.findViewById(R.id.llayoutCard4ItemVoucherSelectItem);
            holder.txtvPrice = (TextView)convertView.findViewById(R.id.txtvPrice4ItemVoucherSelectItem);
            holder.txtvName = (TextView)convertView.findViewById(R.id.txtvName4ItemVoucherSelectItem);
            holder.txtvNum = (TextView)convertView.findViewById(R.id.txtvNum4ItemVoucherSelectItem);
            holder.imgvSelect = (ImageView)convertView.findViewById(R.id.imgvSelect4ItemVoucherSelectItem);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        VoucherModel item = list.get(position);

        // %.0f rounds to whole units, so a value of 12.5 is shown as ￥13.
        String price = String.format("￥%.0f", item.getVoucherValue());
        holder.txtvPrice.setText(price);
        holder.txtvName.setText(item.getName());
        String num = String.format("x %d", item.getCount());
        holder.txtvNum.setText(num);

        // Both branches set the background and the check icon, because a recycled view may still
        // show the other state from the row it last displayed.
        if (item.isSelected()) {
            holder.llayoutCard.setBackgroundResource(R.drawable.bg_item_voucher_selected);
            holder.imgvSelect.setVisibility(View.VISIBLE);
        } else {
            holder.llayoutCard.setBackgroundResource(R.drawable.bg_item_voucher);
            holder.imgvSelect.setVisibility(View.GONE);
        }

        // Listeners are attached again on every bind so that the captured position matches the row
        // now shown. listener is used without a null check.
        holder.txtvNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemNumClick(position);
            }
        });

        holder.llayoutCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });

        return convertView;
    }

    /**
     * Holds a row's child views so that binding a recycled row skips findViewById.
     */
    class ViewHolder {
        LinearLayout llayoutCard;
        TextView txtvPrice;
        TextView txtvName;
        TextView txtvNum;
        ImageView imgvSelect;
    }

    /**
     * onItemClick is for taps on the card and onItemNumClick for taps on the count text. Both
     * receive the row's index in the adapter list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void onItemNumClick(int position);
    }
}
