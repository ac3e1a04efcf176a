/*
 * RecyclerView adapter for a list of CouponHomeModel rows, each drawn from the item_coupon layout.
 * It keeps its own copy of the list, which setList replaces wholesale and which deleteItemAtIndex
 * and setItemAtIndex edit one position at a time. Rows take only the creation time from the model;
 * every other text is a fixed literal. Taps on a whole row go to an optional OnItemClickListener.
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
import com.calnorio.apps.android.yclp.model.me.CouponHomeModel;

import java.util.ArrayList;
import java.util.List;

public class OrderCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Activity activity;
    /**
     * Adapter-owned copy; all edits go through the methods below so that list contents and
     * notifications stay in step.
     */
    private List<CouponHomeModel> list = new ArrayList<>();
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    /**
     * Copies the given list; null yields an empty adapter.
     */
    public OrderCouponAdapter(Context context, Activity activity, List<CouponHomeModel> list) {
        this.context = context;
        this.activity = activity;
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears and refills the copy, then redraws every row.
     */
    public void setList(List<CouponHomeModel> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Positions outside 0..size-1 are ignored, so a stale index cannot throw. After removal, every
     * row is redrawn because all later indexes shift by one.
     */
    public void deleteItemAtIndex(int position) {
        if (position >= list.size() || position < 0) {
            return;
        }
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions are ignored. Replacing one element keeps the other indexes, so only
     * that row is rebound.
     */
    public void setItemAtIndex(CouponHomeModel model, int position) {
        if (position >= list.size() || position < 0) {
            return;
        }
        list.set(position, model);
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_coupon, viewGroup, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CouponViewHolder holder = (CouponViewHolder) viewHolder;
        CouponHomeModel model = list.get(i);
        // Only the creation time comes from the model. The name, type, product, scope and value
        // below are the same literals on every row.
        holder.txtvTime.setText(model.getCreateTime());
        holder.txtvName.setText("新人优惠券(蔬菜券)");
        holder.txtvType.setText("满减券");
        holder.txtvProduct.setText("野马川老火腿");
        holder.txtvScope.setText("满38元可用");
        holder.txtvVoucherValue.setText("10");
        holder.btnFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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

        @BindView(R.id.imgvStatus4ItemCoupon)
        ImageView imgvStatus;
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

        CouponViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Passes the holder's current layout position to the listener, if one has
                        // been set.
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

        /**
         * Receives the layout position of a tapped row, as reported by the holder's item-view
         * click handler.
         */
        void onItemClick(int position);

        void onItemActionClick(int position, int viewId);
    }

}
