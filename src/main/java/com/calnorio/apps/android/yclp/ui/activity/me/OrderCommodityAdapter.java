/*
 * RecyclerView adapter that shows one row per CartItemModel: a picture, the product name, the
 * spec, the price and the quantity. It keeps its own copy of the list, which the constructor and
 * setList refill and which only setList replaces. Each row's holder binds its views with
 * ButterKnife and forwards taps to an optional OnItemClickListener.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.cart.CartItemModel;
import com.calnorio.apps.android.yclp.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OrderCommodityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Activity activity;
    /**
     * Owned copy; callers' lists are copied in, never kept, so later changes to a caller's list
     * are not seen until setList.
     */
    private List<CartItemModel> list = new ArrayList<>();
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    /**
     * A null list leaves the adapter empty instead of failing.
     */
    public OrderCommodityAdapter(Context context, Activity activity, List<CartItemModel> list) {
        this.context = context;
        this.activity = activity;
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces all rows. notifyDataSetChanged redraws every visible row, since no per-item diff is
     * computed.
     */
    public void setList(List<CartItemModel> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_order_commodity, viewGroup, false);
        return new OrderCommodityHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        OrderCommodityHolder holder1 = (OrderCommodityHolder) viewHolder;
        CartItemModel model = list.get(i);

        // productPic is split on commas and only the first entry is shown. For example
        // "a.jpg,b.jpg" loads a.jpg, while an empty string yields one empty element and falls back
        // to the default drawable.
        String[] urls = model.getProductPic().split(",");
        if (urls != null && urls.length > 0 && !urls[0].isEmpty()) {
            new GlideImageLoader().onDisplayImage(context, holder1.imgvCommodity, urls[0]);
        } else {
            holder1.imgvCommodity.setImageResource(R.drawable.ic_order_picture_default);
        }

        holder1.txtvName.setText(model.getProductName());
        // A null spec is shown as the literal "未知" so the text view is never set to null.
        String spec = (model.getSpec() != null) ? model.getSpec() :  "未知";
        holder1.txtvSpec.setText(spec);
        // Formats the price to two decimals after a yuan sign; for example, 12.5 gives "￥12.50".
        holder1.txtvPrice.setText(String.format("￥%.02f", Double.valueOf(model.getPrice())));
        // Prefixes the quantity, so 3 becomes "x 3".
        holder1.txtvNum.setText("x " + model.getQuantity());
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class OrderCommodityHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgvCommodityPicture4OrderDetail)
        ImageView imgvCommodity;
        @BindView(R.id.txtvCommodityName4OrderDetail)
        TextView txtvName;
        @BindView(R.id.txtvCommoditySpec4OrderDetail)
        TextView txtvSpec;
        @BindView(R.id.txtvCommodityPrice4OrderDetail)
        TextView txtvPrice;
        @BindView(R.id.txtvCommodityNum4OrderDetail)
        TextView txtvNum;

        public OrderCommodityHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Reports the holder's current layout position. With no listener set, taps
                        // do nothing.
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
    }
}
