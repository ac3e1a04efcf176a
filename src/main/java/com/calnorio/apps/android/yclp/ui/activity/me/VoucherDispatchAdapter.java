/*
 * Supplies a RecyclerView with one coupon row per OrderModel, each inflated from the item_coupon
 * layout. The adapter keeps its own copy of the items, which the constructor and setList refill
 * and which deleteItemAtIndex and setItemAtIndex edit in place before notifying the RecyclerView.
 * Each row shows the order's create time beside fixed coupon text. A tap on the row reports its
 * layout position to the listener given to setOnItemClickListener.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.me.OrderModel;

import java.util.ArrayList;
import java.util.List;

public class VoucherDispatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Adapter-owned list: entries are copied in, so later changes to the caller's list do not show
     * until setList is called again.
     */
    private List<OrderModel> list = new ArrayList<>();
    private OnItemClickListener listener;

    public VoucherDispatchAdapter(Context context, Activity activity, List<OrderModel> list) {
        this.context = context;
        this.activity = activity;
        this.list.clear();
        if(list != null) {
            this.list.addAll(list);
        }
        this.inflater = LayoutInflater.from(this.context);
    }

    public void setList(List<OrderModel> list) {
        this.list.clear();
        if(list != null) {
            this.list.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    public void deleteItemAtIndex(int position){
        // Out-of-range indexes return without notifying; for a 3-item list, positions 3 and -1
        // both stop here.
        if(position >= list.size() || position < 0) {
            return;
        }
        list.remove(position);
        // The whole list is rebound, so rows after the removed one pick up their new positions.
        this.notifyDataSetChanged();
    }

    public void setItemAtIndex(OrderModel item, int position){
        if(position >= list.size() || position < 0) {
            return;
        }
        list.set(position, item);
        this.notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_coupon, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponViewHolder viewHolder = (CouponViewHolder) holder;
        // Only getCreateTime comes from the item; the name, type, product, threshold and value
        // lines below are the same fixed strings for every row.
        OrderModel item = list.get(position);
        viewHolder.txtvTime.setText(item.getCreateTime());
        viewHolder.txtvName.setText("新人优惠券(蔬菜券)");
        viewHolder.txtvType.setText("满减券");
        viewHolder.txtvProduct.setText("野马川老火腿");
        viewHolder.txtvScope.setText("满38元可用");
        viewHolder.txtvVoucherValue.setText("10");

        // The button's own listener takes taps on it, so they are not reported through the row
        // listener set up in CouponViewHolder.
        viewHolder.btnFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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

    class CouponViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtvValue4ItemCoupon)
        TextView txtvVoucherValue;
        @BindView(R.id.txtvScope4ItemCoupon)
        TextView txtvScope;
        @BindView(R.id.txtvType4ItemCoupon)
        TextView txtvType;
        @BindView(R.id.txtvName4ItemCoupon)
        TextView txtvName;
        @BindView(R.id.txtvProduct4ItemCoupon)
        TextView txtvProduct;
        @BindView(R.id.txtvTime4ItemCoupon)
        TextView txtvTime;
        @BindView(R.id.btnFetch4ItemCoupon)
        Button btnFetch;
        @BindView(R.id.imgvStatus4ItemCoupon)
        ImageView imgvStatus;

        /**
         * Binds the annotated fields, then installs one row click listener per holder; the
         * adapter's listener field is read at tap time, so a listener set after rows exist still
         * receives clicks.
         */
        CouponViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        // getLayoutPosition is read when the tap happens, so a recycled holder
                        // reports the row it currently shows.
                        listener.onItemClick(getLayoutPosition());
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
        void onItemActionClick(int pos, int type);
    }
}
