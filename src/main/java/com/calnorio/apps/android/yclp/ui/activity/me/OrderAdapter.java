/*
 * Shows a list of orders in a RecyclerView, one row per order, with its time, status label,
 * product thumbnails, totals and up to four action buttons. The adapter keeps its own copy of the
 * orders; setList, deleteItemAtIndex and setItemAtIndex change that copy and notify the view.
 * onCreateViewHolder inflates a row and OrderViewHolder binds its fields. onBindViewHolder then
 * picks the status text and button labels from the order's user status and rebuilds the thumbnail
 * strip. Clicks go to the single OnItemClickListener: row taps report a position, and button taps
 * report a position plus an action code looked up from the button's current label.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private Activity activity;
    /**
     * This list belongs to the adapter, and callers' lists are copied into it. Later changes to a
     * caller's list do not reach the adapter until setList is called again.
     */
    private List<OrderModel> list = new ArrayList<>();
    /**
     * Stays null until setOnItemClickListener is called. Every click handler checks it and ignores
     * the click while it is null.
     */
    private OnItemClickListener listener;
    /**
     * A null list leaves the adapter empty. The inflater is created once here from context and
     * reused for every row and thumbnail.
     */
    public OrderAdapter(Context context, Activity activity, List<OrderModel> list) {
        this.context = context;
        this.activity = activity;
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces every order and redraws all rows. Passing null clears the list.
     */
    public void setList(List<OrderModel> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Indexes outside 0..size-1 are ignored. notifyDataSetChanged rebinds every visible row, which
     * also refreshes the positions captured in the click handlers. For example, after removing
     * index 2 of 5, the row that was at 3 is rebound with position 2.
     */
    public void deleteItemAtIndex(int index) {
        if (index < list.size() && index >= 0) {
            list.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * Uses the same range rule as deleteItemAtIndex. Only the row at index is rebound, which is
     * enough because no other order changes position.
     */
    public void setItemAtIndex(OrderModel order, int index) {
        if (index < list.size() && index >= 0) {
            list.set(index, order);
            notifyItemChanged(index);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_order, viewGroup, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        OrderViewHolder holder = (OrderViewHolder) viewHolder;
        final OrderModel order = list.get(position);
        holder.txtvTime.setText(order.getCreateTime());
        // Each user status gets a fixed status label and button set. The click handlers later read
        // these button labels to choose an action code, so changing a label here changes which
        // code is reported.
        if (order.getUserStatus() == Type.ORDER_TO_PAY) {
            holder.txtvStatus.setText("待支付");
            holder.btnAction1.setVisibility(View.GONE);
            holder.btnAction1.setText("");
            holder.btnAction2.setVisibility(View.GONE);
            holder.btnAction2.setText("");
            // The cancel button shows only when the cancel status is -1. Otherwise it becomes
            // INVISIBLE, which keeps its space in the row, where GONE would free it.
            if (order.getCancelStatus() == -1) {
                holder.btnAction3.setVisibility(View.VISIBLE);
            } else {
                holder.btnAction3.setVisibility(View.INVISIBLE);
            }
            holder.btnAction3.setText("取消订单");
            holder.btnAction4.setVisibility(View.VISIBLE);
            holder.btnAction4.setText("立即支付");
        } else if (order.getUserStatus() == Type.ORDER_TO_DELIVER) {
            holder.txtvStatus.setText("待发货");
            holder.btnAction1.setVisibility(View.GONE);
            holder.btnAction1.setText("");
            holder.btnAction2.setVisibility(View.GONE);
            holder.btnAction2.setText("");
            if (order.getCancelStatus() == -1) {
                holder.btnAction3.setVisibility(View.VISIBLE);
            } else {
                holder.btnAction3.setVisibility(View.INVISIBLE);
            }
            holder.btnAction3.setText("取消订单");
            holder.btnAction4.setVisibility(View.VISIBLE);
            holder.btnAction4.setText("再次购买");
        } else if (order.getUserStatus() == Type.ORDER_TO_RECEIVE) {
            holder.txtvStatus.setText("待收货");
            holder.btnAction1.setVisibility(View.VISIBLE);
            holder.btnAction1.setText("再次购买");
            holder.btnAction2.setVisibility(View.VISIBLE);
            holder.btnAction2.setText("申请开票");
            holder.btnAction3.setVisibility(View.VISIBLE);
            holder.btnAction3.setText("查看物流");
            holder.btnAction4.setVisibility(View.VISIBLE);
            holder.btnAction4.setText("确认收货");
        } else if (order.getUserStatus() == Type.ORDER_TO_APPRAISE) {
            holder.txtvStatus.setText("待评价");
            holder.btnAction1.setVisibility(View.VISIBLE);
            holder.btnAction1.setText("删除订单");
            // The after-sale button shows only when the after-sale status is 0. Otherwise it is
            // hidden but keeps its space, as with the cancel button.
            if (order.getAfterSaleStatus() == 0) {
                holder.btnAction2.setVisibility(View.VISIBLE);
            } else {
                holder.btnAction2.setVisibility(View.INVISIBLE);
            }
            holder.btnAction2.setText("申请售后");
            holder.btnAction3.setVisibility(View.VISIBLE);
            holder.btnAction3.setText("再次购买");
            holder.btnAction4.setVisibility(View.VISIBLE);
            holder.btnAction4.setText("订单评价");
        } else if (order.getUserStatus() == Type.ORDER_FINISHED) {
            holder.txtvStatus.setText("已完成");
            holder.btnAction1.setVisibility(View.GONE);
            holder.btnAction1.setText("");
            holder.btnAction2.setVisibility(View.GONE);
            holder.btnAction2.setText("");
            holder.btnAction3.setVisibility(View.VISIBLE);
            holder.btnAction3.setText("删除订单");
            holder.btnAction4.setVisibility(View.VISIBLE);
            holder.btnAction4.setText("再次购买");
        } else if (order.getUserStatus() == Type.ORDER_AFTER_SALE) {
            holder.txtvStatus.setText("售后");
            holder.btnAction1.setVisibility(View.GONE);
            holder.btnAction1.setText("");
            holder.btnAction2.setVisibility(View.GONE);
            holder.btnAction2.setText("");
            holder.btnAction3.setVisibility(View.VISIBLE);
            holder.btnAction3.setText("删除订单");
            holder.btnAction4.setVisibility(View.VISIBLE);
            holder.btnAction4.setText("查看售后");
        } else if (order.getUserStatus() == Type.ORDER_CANCELED) {
            holder.txtvStatus.setText("已取消");
            holder.btnAction1.setVisibility(View.GONE);
            holder.btnAction1.setText("");
            holder.btnAction2.setVisibility(View.GONE);
            holder.btnAction2.setText("");
            holder.btnAction3.setVisibility(View.GONE);
            holder.btnAction3.setText("");
            holder.btnAction4.setVisibility(View.VISIBLE);
            holder.btnAction4.setText("删除订单");
        } else {
            holder.txtvStatus.setText("未知状态");
            holder.btnAction1.setVisibility(View.GONE);
            holder.btnAction1.setText("");
            holder.btnAction2.setVisibility(View.GONE);
            holder.btnAction2.setText("");
            holder.btnAction3.setVisibility(View.GONE);
            holder.btnAction3.setText("");
            holder.btnAction4.setVisibility(View.VISIBLE);
            holder.btnAction4.setText("其他");
        }
        // Removes the thumbnails left from the previous bind before adding one per product.
        holder.llayoutCommodities.removeAllViews();
        // A null product list is treated as empty, so the order gets no thumbnails.
        List<OrderProductModel> commodities = order.getProductList();
        int size = 0;
        if (commodities != null) {
            size = commodities.size();
        }
        for (int i = 0; i < size; i++) {
            OrderProductModel commodity = commodities.get(i);
            View view = inflater.inflate(R.layout.item_order_commodity_image, holder.llayoutCommodities, false);
            ImageView imgv = (ImageView) view.findViewById(R.id.imgvCommodity4ItemOrder);
            String pic = commodity.getProductPic();
            // Only the first comma-separated entry is shown. For "a.jpg,b.jpg" the loader gets
            // "a.jpg". For a null value, the array is empty; for an empty string (which splits
            // into one empty entry) or ",b.jpg", the first entry is empty. In all three cases the
            // placeholder drawable is used.
            String[] images = pic != null ? pic.split(",") : new String[0];
            if (images != null && images.length > 0 && images[0].length() > 0) {
                new GlideImageLoader().onDisplayImage(context, imgv, images[0]);
            } else {
                imgv.setImageResource(R.drawable.ic_picture_jitui);
            }
            holder.llayoutCommodities.addView(view);
        }
        // Taps on the thumbnail strip report the position captured at bind time. Taps elsewhere on
        // the row use getLayoutPosition at click time, in OrderViewHolder.
        holder.llayoutCommodities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        // Concatenating with an empty string turns the pay amount into text, whatever its type.
        holder.txtvMoney.setText(order.getPayAmount() + "");
        // The count is the number of entries in the product list, and 0 when the list is null.
        // Three entries give 共3件.
        int sum = 0;
        if (order.getProductList() != null) {
            sum =  order.getProductList().size();
        }
        holder.txtvSum.setText("共" + sum +"件");
        // The freight amount is appended to the fixed prefix as it comes from the order, with no
        // formatting.
        holder.txtvFreight.setText("含运费 ￥" + order.getFreightAmount());
        // Each action button maps its current label to an action code for the listener
        holder.btnAction1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) {
                    return;
                }
                // The button text is read at click time, not the order status, so the action
                // follows whatever label the last bind set. The first of Type's action names that
                // equals the label, ignoring case, picks its code. A label matching none reports
                // ORDER_ACTION_CODE_OTHER.
                String action = ((Button)view).getText().toString();
                if (Type.ORDER_ACTION_NAME_PAY.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_PAY);
                } else if (Type.ORDER_ACTION_NAME_CANCEL_ORDER.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_CANCEL_ORDER);
                } else if (Type.ORDER_ACTION_NAME_DELETE_ORDER.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_DELETE_ORDER);
                } else if (Type.ORDER_ACTION_NAME_LOOK_LOGISTICS.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_LOOK_LOGISTICS);
                } else if (Type.ORDER_ACTION_NAME_CONFIRM_RECEIVED.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_CONFIRM_RECEIVED);
                } else if (Type.ORDER_ACTION_NAME_APPRAISE_COMMODITY.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_APPRAISE_COMMODITY);
                } else if (Type.ORDER_ACTION_NAME_AFTERSALE_PROCESS.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_AFTERSALE_PROCESS);
                } else if (Type.ORDER_ACTION_NAME_BUY_AGAIN.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_BUY_AGAIN);
                } else if (Type.ORDER_ACTION_NAME_APPLY_BILL.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_APPLY_BILL);
                } else if (Type.ORDER_ACTION_NAME_AFTERSALE.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_AFTERSALE);
                } else if (Type.ORDER_ACTION_NAME_AFTERSALE.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_AFTERSALE);
                } else {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_OTHER);
                }
            }
        });
        holder.btnAction2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) {
                    return;
                }
                // Uses the same label-to-code lookup as btnAction1, reading this button's own text
                // when it is tapped.
                String action = ((Button)view).getText().toString();
                if (Type.ORDER_ACTION_NAME_PAY.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_PAY);
                } else if (Type.ORDER_ACTION_NAME_CANCEL_ORDER.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_CANCEL_ORDER);
                } else if (Type.ORDER_ACTION_NAME_DELETE_ORDER.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_DELETE_ORDER);
                } else if (Type.ORDER_ACTION_NAME_LOOK_LOGISTICS.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_LOOK_LOGISTICS);
                } else if (Type.ORDER_ACTION_NAME_CONFIRM_RECEIVED.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_CONFIRM_RECEIVED);
                } else if (Type.ORDER_ACTION_NAME_APPRAISE_COMMODITY.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_APPRAISE_COMMODITY);
                } else if (Type.ORDER_ACTION_NAME_AFTERSALE_PROCESS.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_AFTERSALE_PROCESS);
                } else if (Type.ORDER_ACTION_NAME_BUY_AGAIN.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_BUY_AGAIN);
                } else if (Type.ORDER_ACTION_NAME_APPLY_BILL.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_APPLY_BILL);
                } else if (Type.ORDER_ACTION_NAME_AFTERSALE.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_AFTERSALE);
                } else {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_OTHER);
                }
            }
        });
        holder.btnAction3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) {
                    return;
                }
                // Uses the same label-to-code lookup as the other buttons. Here the cancel,
                // delete, logistics or buy-again labels set during binding decide the code.
                String action = ((Button)view).getText().toString();
                if (Type.ORDER_ACTION_NAME_PAY.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_PAY);
                } else if (Type.ORDER_ACTION_NAME_CANCEL_ORDER.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_CANCEL_ORDER);
                } else if (Type.ORDER_ACTION_NAME_DELETE_ORDER.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_DELETE_ORDER);
                } else if (Type.ORDER_ACTION_NAME_LOOK_LOGISTICS.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_LOOK_LOGISTICS);
                } else if (Type.ORDER_ACTION_NAME_CONFIRM_RECEIVED.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_CONFIRM_RECEIVED);
                } else if (Type.ORDER_ACTION_NAME_APPRAISE_COMMODITY.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_APPRAISE_COMMODITY);
                } else if (Type.ORDER_ACTION_NAME_AFTERSALE_PROCESS.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_AFTERSALE_PROCESS);
                } else if (Type.ORDER_ACTION_NAME_BUY_AGAIN.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_BUY_AGAIN);
                } else if (Type.ORDER_ACTION_NAME_APPLY_BILL.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_APPLY_BILL);
                } else if (Type.ORDER_ACTION_NAME_AFTERSALE.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_AFTERSALE);
                } else {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_OTHER);
                }
            }
        });
        holder.btnAction4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) {
                    return;
                }
                // Uses the same label-to-code lookup. This button is visible for every status, so
                // each tap on a bound row reaches the listener if one is set.
                String action = ((Button)view).getText().toString();
                if (Type.ORDER_ACTION_NAME_PAY.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_PAY);
                } else if (Type.ORDER_ACTION_NAME_CANCEL_ORDER.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_CANCEL_ORDER);
                } else if (Type.ORDER_ACTION_NAME_DELETE_ORDER.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_DELETE_ORDER);
                } else if (Type.ORDER_ACTION_NAME_LOOK_LOGISTICS.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_LOOK_LOGISTICS);
                } else if (Type.ORDER_ACTION_NAME_CONFIRM_RECEIVED.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_CONFIRM_RECEIVED);
                } else if (Type.ORDER_ACTION_NAME_APPRAISE_COMMODITY.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_APPRAISE_COMMODITY);
                } else if (Type.ORDER_ACTION_NAME_AFTERSALE_PROCESS.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_AFTERSALE_PROCESS);
                } else if (Type.ORDER_ACTION_NAME_BUY_AGAIN.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_BUY_AGAIN);
                } else if (Type.ORDER_ACTION_NAME_APPLY_BILL.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_APPLY_BILL);
                } else if (Type.ORDER_ACTION_NAME_AFTERSALE.equalsIgnoreCase(action)) {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_AFTERSALE);
                } else {
                    listener.onItemActionClick(position, Type.ORDER_ACTION_CODE_OTHER);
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

    /**
     * Replaces any previous listener, and passing null turns all click reporting off. Rows that
     * are already bound see the change at once, because their handlers read the field at click
     * time.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * This is an inner, non-static class, so its click handler can reach the adapter's listener.
     * The annotated fields are package-private so that the view binding can assign them when
     * ButterKnife.bind runs.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtvTime4ItemOrder)
        TextView txtvTime;
        @BindView(R.id.txtvStatus4ItemOrder)
        TextView txtvStatus;
        @BindView(R.id.llayoutCommodities4ItemOrder)
        LinearLayout llayoutCommodities;
        @BindView(R.id.txtvMoney4ItemOrder)
        TextView txtvMoney;
        @BindView(R.id.txtvSum4ItemOrder)
        TextView txtvSum;
        @BindView(R.id.txtvFreight4ItemOrder)
        TextView txtvFreight;
        @BindView(R.id.btnAction14ItemOrder)
        Button btnAction1;
        @BindView(R.id.btnAction24ItemOrder)
        Button btnAction2;
        @BindView(R.id.btnAction34ItemOrder)
        Button btnAction3;
        @BindView(R.id.btnAction44ItemOrder)
        Button btnAction4;
        OrderViewHolder(final View view) {
            super(view);
            // Binding must come before any use of the fields. After it, each field refers to a
            // view inside this row.
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // getLayoutPosition is read at click time, so it gives the row's current
                        // place in the layout rather than the position it was created at.
                        listener.onItemClick(getLayoutPosition());
                    }
                }
            });
        }
    }
    /**
     * Callbacks for taps on a row. The second argument of onItemActionClick is one of Type's
     * ORDER_ACTION_CODE values, chosen from the tapped button's label; it is not the index of the
     * button.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void onItemActionClick(int position, int button);
    }
}
