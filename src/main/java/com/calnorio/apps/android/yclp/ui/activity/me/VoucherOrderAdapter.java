/*
 * Shows one order card per OrderModel in a RecyclerView, built from the item_voucher_order layout.
 * Each card gets its create time, a status label chosen from the Type order constants, one
 * thumbnail per product, the pay amount, the product count and the freight. The adapter holds its
 * own copy of the items, refilled by setList and edited by deleteItemAtIndex and setItemAtIndex.
 * Taps on the card or on its product strip go to the OnItemClickListener.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.common.Type;
import com.calnorio.apps.android.yclp.model.me.OrderModel;
import com.calnorio.apps.android.yclp.model.me.OrderProductModel;
import com.calnorio.apps.android.yclp.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VoucherOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Adapter-owned list; the constructor and setList copy entries into it, so the caller's list
     * object itself is not kept.
     */
    private List<OrderModel> list = new ArrayList<>();
    private OnItemClickListener listener;

    public VoucherOrderAdapter(Context context, Activity activity, List<OrderModel> list) {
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
        if(position >= list.size() || position < 0) {
            return;
        }
        list.remove(position);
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
        View view = inflater.inflate(R.layout.item_voucher_order, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OrderViewHolder viewHolder = (OrderViewHolder) holder;
        OrderModel item = list.get(position);
        viewHolder.txtvTime.setText(item.getCreateTime());
        // getUserStatus is compared with each Type constant in turn; a value matching none of them
        // gets the fallback label at the end.
        if(item.getUserStatus() == Type.ORDER_TO_PAY) {
            viewHolder.txtvStatus.setText("待支付");
        } else if (item.getUserStatus() == Type.ORDER_TO_DELIVER) {
            viewHolder.txtvStatus.setText("待发货");
        } else if (item.getUserStatus() == Type.ORDER_TO_RECEIVE) {
            viewHolder.txtvStatus.setText("待收货");
        } else if (item.getUserStatus() == Type.ORDER_TO_APPRAISE) {
            viewHolder.txtvStatus.setText("待评价");
        } else if (item.getUserStatus() == Type.ORDER_FINISHED) {
            viewHolder.txtvStatus.setText("已完成");
        } else if (item.getUserStatus() == Type.ORDER_AFTER_SALE) {
            viewHolder.txtvStatus.setText("售后");
        } else if (item.getUserStatus() == Type.ORDER_CANCELED) {
            viewHolder.txtvStatus.setText("已取消");
        } else {
            viewHolder.txtvStatus.setText("未知状态");
        }
        // Recycled holders still carry the previous order's thumbnails, so the strip is emptied
        // first; without this, images from earlier rows would pile up.
        viewHolder.llayoutCommodities.removeAllViews();
        List<OrderProductModel> productList = item.getProductList();
        // A null product list counts as empty, giving an empty strip here and a count of 0 further
        // down.
        int size = productList == null ? 0 : productList.size();
        for(int idx = 0; idx < size; idx++) {
            OrderProductModel product = productList.get(idx);
            View childView = inflater.inflate(R.layout.item_order_commodity_image, viewHolder.llayoutCommodities, false);
            ImageView imgvCommodity = childView.findViewById(R.id.imgvCommodity4ItemOrder);
            // productPic holds comma-separated URLs; only the first is shown
            String[] imgParams = product.getProductPic().split(",");
            // Only a non-blank first entry is loaded through GlideImageLoader; for example,
            // productPic ",a.jpg" splits to ["", "a.jpg"], so the placeholder drawable is shown
            // instead.
            if(imgParams != null && imgParams.length > 0 && !imgParams[0].isEmpty()) {
                new GlideImageLoader().onDisplayImage(context, imgvCommodity, imgParams[0]);
            } else {
                imgvCommodity.setImageResource(R.drawable.ic_picture_jitui);
            }
            viewHolder.llayoutCommodities.addView(childView);
        }
        // Taps on the product strip report the position captured when the row was bound, while
        // taps elsewhere on the card go through the holder's listener, which uses
        // getLayoutPosition.
        viewHolder.llayoutCommodities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        // Concatenating with "" forces the text overload of setText whatever getPayAmount returns;
        // a bare int would be read as a resource id.
        viewHolder.txtvMoney.setText("" + item.getPayAmount());
        // The count is the number of product entries, not a total of quantities; two products give
        // 共2件.
        int sum = item.getProductList() == null ? 0 : item.getProductList().size();
        viewHolder.txtvSum.setText("共" + sum + "件");
        viewHolder.txtvFreight.setText("含运费 ￥" + item.getFreightAmount());
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtvTime4ItemVoucherOrder)
        TextView txtvTime;
        @BindView(R.id.txtvStatus4ItemVoucherOrder)
        TextView txtvStatus;
        @BindView(R.id.llayoutCommodities4ItemVoucherOrder)
        LinearLayout llayoutCommodities;
        @BindView(R.id.txtvMoney4ItemVoucherOrder)
        TextView txtvMoney;
        @BindView(R.id.txtvSum4ItemVoucherOrder)
        TextView txtvSum;
        @BindView(R.id.txtvFreight4ItemVoucherOrder)
        TextView txtvFreight;

        OrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Taps on the card outside the product strip land here, with the position read at tap
            // time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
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
