/*
 * Shows an order's detail screen as a RecyclerView list whose rows are chosen by a type number on
 * each OrderDetailVModel entry. getItemViewType reads that number, and onCreateViewHolder inflates
 * the matching layout and holder for it. onBindViewHolder then picks a branch by holder class and
 * fills it from the entry's OrderModel. The commodity rows share one adapter-wide collapse flag:
 * the expand row toggles it, and setList resets it. The call row reports clicks through
 * OnItemClickListener, so a listener must be set before that row is clicked.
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
import com.calnorio.apps.android.yclp.model.OrderDetailVModel;
import com.calnorio.apps.android.yclp.model.me.OrderModel;
import com.calnorio.apps.android.yclp.model.me.OrderProductModel;
import com.calnorio.apps.android.yclp.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context         context;
    private Activity        activity;
    /**
     * This is the caller's own list object, kept without a copy. setList clears and refills it in
     * place, so the caller sees those changes too.
     */
    private List<OrderDetailVModel> list;
    private LayoutInflater  inflater;
    private OnItemClickListener listener;

    /**
     * There is one flag for the whole adapter, read by every commodity row. True means that an
     * order with more than two products shows only the first two. The expand row click flips it,
     * and the constructor and setList set it back to true.
     */
    private boolean onlyShowFew = true;

    public OrderDetailAdapter(Context context, Activity activity, List<OrderDetailVModel> list) {
        this.context   = context;
        this.activity  = activity;
        this.list      = list;
        // This one inflater is used for every row layout and for each product entry inside the
        // commodity row.
        this.inflater = LayoutInflater.from(context);

        // 初始状态为显示前几条订单商品的信息（若订单商品数量 > 2）
        onlyShowFew = true;
    }

    /**
     * 设置监听器
     **/
    public void setListener(OnItemClickListener listener) {
        // This assigns the same field as setOnItemClickListener. Only the call row uses it, and it
        // does so with no null check, so it must be set before that row can be clicked.
        this.listener   = listener;
    }

    /**
     * 替换操作
     **/
    public void setList(List<OrderDetailVModel> list) {
        // The list is cleared first, so a null argument leaves the adapter empty and not
        // unchanged.
        this.list.clear();
        if (null != list) {
            this.list.addAll(list);
        }

        // 初始状态为显示前几条订单商品的信息（若订单商品数量 > 2）
        onlyShowFew = true;

        // A full rebind is needed so that the reset collapse flag takes effect in any commodity
        // row already on screen.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType is each entry's getType value. The numbers 0, 1, 2, 4, 5 and 6 map to top,
        // commodity, order info, refund info, remarks and call rows. Any other value reaches the
        // null return.
        switch (viewType) {
            case 0:
                View topView = inflater.inflate(R.layout.item_order_detail_top, parent, false);
                return new OrderDetailTopHolder(topView);
            case 1:
                View commodityView = inflater.inflate(R.layout.item_order_detail_commodity, parent, false);
                return new OrderDetailCommodityHolder(commodityView);
            case 2:
                View orderView = inflater.inflate(R.layout.item_order_detail_order, parent, false);
                return new OrderDetailOrderHolder(orderView);
            case 4:
                View refundInfoView = inflater.inflate(R.layout.item_order_detail_refund_info, parent, false);
                return new OrderDetailRefundInfoHolder(refundInfoView);
            case 5:
                View remarksView = inflater.inflate(R.layout.item_order_detail_remarks, parent, false);
                return new OrderDetailRemarksHolder(remarksView);
            case 6:
                View callView = inflater.inflate(R.layout.item_order_detail_call, parent, false);
                return new OrderDetailCallHolder(callView);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each branch reads the entry at position and casts its model to OrderModel. Every row
        // type that reads a model therefore needs an OrderModel in its entry.
        if (holder instanceof OrderDetailTopHolder) {
            OrderDetailTopHolder orderTopHolder = (OrderDetailTopHolder) holder;
            OrderModel model = (OrderModel) list.get(position).getModel();
            // Statuses before shipping, plus canceled and unknown, hide the logistics block and
            // give the background 154dp. Shipped, to-appraise, finished and after-sale show
            // logistics and give it 174dp. Each branch sets the visibility of both blocks
            // explicitly, because a recycled holder keeps whatever the last bind left.
            if (model.getUserStatus() == Type.ORDER_TO_PAY) {
                orderTopHolder.txtvStatus.setText("等待买家付款");
                orderTopHolder.txtvTime.setText("剩余" + model.getCreateTime() + "关闭");
                ((LinearLayout) orderTopHolder.llayoutLogistics).setVisibility(View.GONE);
                ((LinearLayout) orderTopHolder.llayoutAddress).setVisibility(View.VISIBLE);
                showAddressInfo(((LinearLayout) orderTopHolder.llayoutAddress), model);
                // The 154 is in dp. setTopBgHeight converts it to pixels for the current screen
                // density.
                setTopBgHeight(((LinearLayout) orderTopHolder.llayoutTopBg), 154);
            } else if (model.getUserStatus() == Type.ORDER_TO_DELIVER) {
                orderTopHolder.txtvStatus.setText("等待卖家发货");
                orderTopHolder.txtvTime.setText("下单时间: " + model.getCreateTime());
                ((LinearLayout) orderTopHolder.llayoutLogistics).setVisibility(View.GONE);
                ((LinearLayout) orderTopHolder.llayoutAddress).setVisibility(View.VISIBLE);
                showAddressInfo(((LinearLayout) orderTopHolder.llayoutAddress), model);
                setTopBgHeight(((LinearLayout) orderTopHolder.llayoutTopBg), 154);
            } else if (model.getUserStatus() == Type.ORDER_TO_RECEIVE) {
                orderTopHolder.txtvStatus.setText("卖家已发货");
                orderTopHolder.txtvTime.setText("发货时间: " + model.getDeliveryTime());
                ((LinearLayout) orderTopHolder.llayoutLogistics).setVisibility(View.VISIBLE);
                ((LinearLayout) orderTopHolder.llayoutAddress).setVisibility(View.VISIBLE);
                showLogisticsInfo(((LinearLayout) orderTopHolder.llayoutLogistics), model);
                showAddressInfo(((LinearLayout) orderTopHolder.llayoutAddress), model);
                // The background is 20dp taller here (174 against 154) in the statuses that also
                // make the logistics block visible.
                setTopBgHeight(((LinearLayout) orderTopHolder.llayoutTopBg), 174);
            } else if (model.getUserStatus() == Type.ORDER_TO_APPRAISE) {
                orderTopHolder.txtvStatus.setText("买家已收货, 等待评论");
                orderTopHolder.txtvTime.setText("收货时间: " + model.getReceiveTime());
                ((LinearLayout) orderTopHolder.llayoutLogistics).setVisibility(View.VISIBLE);
                ((LinearLayout) orderTopHolder.llayoutAddress).setVisibility(View.VISIBLE);
                showLogisticsInfo(((LinearLayout) orderTopHolder.llayoutLogistics), model);
                showAddressInfo(((LinearLayout) orderTopHolder.llayoutAddress), model);
                setTopBgHeight(((LinearLayout) orderTopHolder.llayoutTopBg), 174);
            } else if (model.getUserStatus() == Type.ORDER_FINISHED) {
                orderTopHolder.txtvStatus.setText("交易成功, 评论已完成");
                orderTopHolder.txtvTime.setText("收货时间: " + model.getReceiveTime());
                ((LinearLayout) orderTopHolder.llayoutLogistics).setVisibility(View.VISIBLE);
                ((LinearLayout) orderTopHolder.llayoutAddress).setVisibility(View.VISIBLE);
                showLogisticsInfo(((LinearLayout) orderTopHolder.llayoutLogistics), model);
                showAddressInfo(((LinearLayout) orderTopHolder.llayoutAddress), model);
                setTopBgHeight(((LinearLayout) orderTopHolder.llayoutTopBg), 174);
            } else if (model.getUserStatus() == Type.ORDER_AFTER_SALE) {
                orderTopHolder.txtvStatus.setText("处于售后状态");
                orderTopHolder.txtvTime.setText("收货时间: " + model.getReceiveTime());
                ((LinearLayout) orderTopHolder.llayoutLogistics).setVisibility(View.VISIBLE);
                ((LinearLayout) orderTopHolder.llayoutAddress).setVisibility(View.VISIBLE);
                showLogisticsInfo(((LinearLayout) orderTopHolder.llayoutLogistics), model);
                showAddressInfo(((LinearLayout) orderTopHolder.llayoutAddress), model);
                setTopBgHeight(((LinearLayout) orderTopHolder.llayoutTopBg), 174);
            } else if (model.getUserStatus() == Type.ORDER_CANCELED) {
                orderTopHolder.txtvStatus.setText("订单已取消");
                orderTopHolder.txtvTime.setText("取消时间: " + model.getCreateTime());
                ((LinearLayout) orderTopHolder.llayoutLogistics).setVisibility(View.GONE);
                ((LinearLayout) orderTopHolder.llayoutAddress).setVisibility(View.VISIBLE);
                showAddressInfo(((LinearLayout) orderTopHolder.llayoutAddress), model);
                setTopBgHeight(((LinearLayout) orderTopHolder.llayoutTopBg), 154);
            } else {
                orderTopHolder.txtvStatus.setText("订单位置状态");
                orderTopHolder.txtvTime.setText("创建时间: " + model.getCreateTime());
                ((LinearLayout) orderTopHolder.llayoutLogistics).setVisibility(View.GONE);
                ((LinearLayout) orderTopHolder.llayoutAddress).setVisibility(View.VISIBLE);
                showAddressInfo(((LinearLayout) orderTopHolder.llayoutAddress), model);
                setTopBgHeight(((LinearLayout) orderTopHolder.llayoutTopBg), 154);
            }
        } else if (holder instanceof OrderDetailCommodityHolder) {
            OrderDetailCommodityHolder orderCommodityHolder = (OrderDetailCommodityHolder) holder;
            OrderModel model = (OrderModel) list.get(position).getModel();
            // Amounts are shown with two decimals, so 12.5 becomes ￥12.50 and 3 becomes ￥3.00.
            orderCommodityHolder.txtvSum.setText(String.format("￥%.02f", model.getTotalAmount()));
            orderCommodityHolder.txtvFreight.setText(String.format("￥%.02f", model.getFreightAmount()));
            orderCommodityHolder.txtvDiscounts.setText(String.format("￥%.02f", model.getDiscountAmount()));
            orderCommodityHolder.txtvPayMoney.setText(String.format("￥%.02f", model.getPayAmount()));

            List<OrderProductModel> dataList = model.getProductList();
            List<OrderProductModel> tempList = new ArrayList<>();

            // The expand row must keep its TextView as child 0 and its ImageView as child 1.
            // Otherwise these casts fail.
            TextView txtvExpand = ((TextView) ((LinearLayout) orderCommodityHolder.llayoutExpand).getChildAt(0));
            ImageView imgvExpand   = ((ImageView) ((LinearLayout) orderCommodityHolder.llayoutExpand).getChildAt(1));

            // The label counts all products, not only the ones currently shown.
            txtvExpand.setText("共" + dataList.size() + "件");

            ((LinearLayout) orderCommodityHolder.llayoutCommodities).removeAllViews();

            // For example, with 5 products and the flag true, the first 2 are shown with a down
            // arrow, and after one click all 5 are shown with an up arrow. With 2 or fewer
            // products, all are shown with the up arrow, whatever the flag is.
            if (dataList.size() > 2) {
                if (onlyShowFew) {
                    imgvExpand.setImageResource(R.drawable.ic_arrow_down);
                    tempList.addAll(dataList.subList(0, 2));
                } else {
                    tempList.addAll(dataList);
                    imgvExpand.setImageResource(R.drawable.ic_arrow_up);
                }
            } else {
                tempList.addAll(dataList);
                imgvExpand.setImageResource(R.drawable.ic_arrow_up);
            }

            // Items are taken from dataList by index. Because tempList is always the first len
            // entries of dataList, they are the same products.
            int len = tempList.size();
            for (int i = 0; i < len; i++) {
                OrderProductModel item = dataList.get(i);
                // Inflating with the container as parent but without attaching gives each entry
                // the container's layout params before addView.
                View itemView = inflater.inflate(R.layout.item_order_commodity,
                        ((LinearLayout) orderCommodityHolder.llayoutCommodities),
                        false);

                ImageView imageView = itemView.findViewById(R.id.imgvCommodityPicture4OrderDetail);
                TextView nameView   = itemView.findViewById(R.id.txtvCommodityName4OrderDetail);
                TextView specView   = itemView.findViewById(R.id.txtvCommoditySpec4OrderDetail);
                TextView priceView  = itemView.findViewById(R.id.txtvCommodityPrice4OrderDetail);
                TextView numberView = itemView.findViewById(R.id.txtvCommodityNum4OrderDetail);

                // The picture field is a comma-separated list, and only the first entry is loaded
                // through the Glide loader. An empty string splits into a single empty entry,
                // which falls to the default picture.
                String urls[] = item.getProductPic().split(",");
                if (urls != null && urls.length > 0 && !urls[0].isEmpty()) {
                    new GlideImageLoader().onDisplayImage(context, imageView, urls[0]);
                } else {
                    imageView.setImageResource(R.drawable.ic_order_picture_default);
                }
                nameView.setText(item.getProductName());
                // A missing spec is shown as 未知, which keeps the row from being blank.
                specView.setText(null != item.getProductSpec() ? item.getProductSpec() : "未知");
                priceView.setText(String.format("￥%.02f", item.getProductPrice()));
                numberView.setText("x " + item.getProductQuantity());

                ((LinearLayout) orderCommodityHolder.llayoutCommodities).addView(itemView);
            }

            ((LinearLayout) orderCommodityHolder.llayoutExpand).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click flips the shared flag and rebinds only this row, using the
                    // position captured when the listener was set. Other commodity rows pick up
                    // the new state only when they are bound again.
                    onlyShowFew = !onlyShowFew;
                    notifyItemChanged(position);
                }
            });
        } else if (holder instanceof OrderDetailOrderHolder) {
            OrderDetailOrderHolder orderOrderHolder = (OrderDetailOrderHolder) holder;
            OrderModel model = (OrderModel) list.get(position).getModel();

            orderOrderHolder.txtvOrderNo.setText(model.getOrderSN());
            orderOrderHolder.txtvOrderTime.setText(model.getCreateTime());
            // Pay type 1 and pay type 2 show the method row with their label. Any other value
            // hides the whole parent row. The TextView's parent must be a LinearLayout for this
            // cast to work.
            if (model.getPayType() == 1) {
                ((LinearLayout) ((LinearLayout) orderOrderHolder.txtvPayMethod.getParent())).setVisibility(View.VISIBLE);
                orderOrderHolder.txtvPayMethod.setText("支付宝");
            }
            else if (model.getPayType() == 2) {
                ((LinearLayout) ((LinearLayout) orderOrderHolder.txtvPayMethod.getParent())).setVisibility(View.VISIBLE);
                orderOrderHolder.txtvPayMethod.setText("微信");
            }
            else {
                ((LinearLayout) ((LinearLayout) orderOrderHolder.txtvPayMethod.getParent())).setVisibility(View.GONE);
            }

            // A null pay time, or one that is blank after trimming (such as two spaces), hides the
            // pay-time row instead of showing empty text.
            if (model.getPayTime() == null || model.getPayTime().trim().equalsIgnoreCase("")) {
                ((LinearLayout) ((LinearLayout) orderOrderHolder.txtvPayTime.getParent())).setVisibility(View.GONE);
            }
            else {
                ((LinearLayout) ((LinearLayout) orderOrderHolder.txtvPayTime.getParent())).setVisibility(View.VISIBLE);
                orderOrderHolder.txtvPayTime.setText(model.getPayTime());
            }
        } else if (holder instanceof OrderDetailRefundInfoHolder) {
            OrderDetailRefundInfoHolder orderRefundInfoHolder = (OrderDetailRefundInfoHolder) holder;
            OrderModel model = (OrderModel) list.get(position).getModel();
        } else if (holder instanceof OrderDetailRemarksHolder) {
            OrderDetailRemarksHolder orderRemarksHolder = (OrderDetailRemarksHolder) holder;
            OrderModel model = (OrderModel) list.get(position).getModel();
            // A null model or null remarks shows 无, so the row never shows empty text.
            String text = (null != model && null != model.getRemarks())
                            ? model.getRemarks()
                            : "无";
            orderRemarksHolder.txtvOrderRemarks.setText(text);
        } else if (holder instanceof OrderDetailCallHolder) {
            OrderDetailCallHolder callHolder = (OrderDetailCallHolder) holder;
            ((OrderDetailCallHolder) callHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position passed on is the one captured at bind time. This adapter calls
                    // only onCallItemClick.
                    listener.onCallItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the entry, so the list's content alone decides which layout
        // each row uses.
        return list.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Its annotated fields are filled by ButterKnife.bind in the constructor and must stay
     * non-private for that binding to reach them.
     */
    class OrderDetailTopHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.llayoutTopBg4OrderDetail)
        LinearLayout llayoutTopBg;
        @BindView(R.id.txtvStatus4OrderDetail)
        TextView txtvStatus;
        @BindView(R.id.txtvTime4OrderDetail)
        TextView txtvTime;
        @BindView(R.id.imgvStatus4OrderDetail)
        ImageView imageView;
        @BindView(R.id.llayoutLogistics4OrderDetail)
        LinearLayout llayoutLogistics;
        @BindView(R.id.llayoutAddress4OrderDetail)
        LinearLayout llayoutAddress;

        public OrderDetailTopHolder(View itemView) {
            super(itemView);
            // This binding must finish before onBindViewHolder reads any of the fields, because
            // binding throws on a missing view.
            ButterKnife.bind(this, itemView);
        }
    }

    class OrderDetailCommodityHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.llayoutCommodities4OrderDetail)
        LinearLayout llayoutCommodities;
        @BindView(R.id.llayoutExpand4OrderDetail)
        LinearLayout llayoutExpand;
        @BindView(R.id.txtvSum4OrderDetail)
        TextView txtvSum;
        @BindView(R.id.txtvFreight4OrderDetail)
        TextView txtvFreight;
        @BindView(R.id.txtvDiscounts4OrderDetail)
        TextView txtvDiscounts;
        @BindView(R.id.txtvPayMoney4OrderDetail)
        TextView txtvPayMoney;

        public OrderDetailCommodityHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class OrderDetailOrderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtvOrderNo4OrderDetail)
        TextView txtvOrderNo;
        @BindView(R.id.txtvOrderTime4OrderDetail)
        TextView txtvOrderTime;
        @BindView(R.id.txtvPayMethod4OrderDetail)
        TextView txtvPayMethod;
        @BindView(R.id.txtvPayTime4OrderDetail)
        TextView txtvPayTime;

        public OrderDetailOrderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * It binds no fields and only wraps the inflated refund layout.
     */
    class OrderDetailRefundInfoHolder extends RecyclerView.ViewHolder {

        public OrderDetailRefundInfoHolder(View itemView) {
            super(itemView);
        }
    }

    class OrderDetailRemarksHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtvOrderRemarks4OrderDetail)
        TextView txtvOrderRemarks;

        public OrderDetailRemarksHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * It has no bound fields. The whole itemView serves as the click target set in
     * onBindViewHolder.
     */
    class OrderDetailCallHolder extends RecyclerView.ViewHolder {

        public OrderDetailCallHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 重新设置Top部分背景布局的高度
     **/
    private void setTopBgHeight(LinearLayout mLinearLayout,float value){

        // The existing params are edited and then set back, which asks for a new layout. The
        // params are present because every row is inflated with a parent.
        ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The width is forced to MATCH_PARENT, and the height is converted from dp, for example
        // 174dp at density 2.0 becomes 348px.
        layoutParams.height = dip2px(context,value);

        mLinearLayout.setLayoutParams(layoutParams);
    }


    /**
     * dp、dip转换为px、pixel
     *
     **/
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds a positive value to the nearest pixel. For
        // example, 5dp at density 1.5 gives 7.5, plus 0.5 is 8.0, which becomes 8 where a plain
        // cast of 7.5 would give 7.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void showLogisticsInfo(LinearLayout llayoutLogistics, OrderModel model) {
        // The logistics block must hold a LinearLayout at child 1 with two TextViews. The first
        // gets a heading line plus the delivery company, or nothing when that is null, and the
        // second gets the delivery time.
        LinearLayout llayoutInfo = (LinearLayout) (llayoutLogistics.getChildAt(1));
        ((TextView) (llayoutInfo.getChildAt(0))).setText("物流信息\n" + (null != model.getDeliveryCompany() ? model.getDeliveryCompany() : ""));
        ((TextView) (llayoutInfo.getChildAt(1))).setText(model.getDeliveryTime());
    }

    private void showAddressInfo(LinearLayout llayoutAddress, OrderModel model) {
        // The address block uses the same layout: child 1 holds two TextViews. The first shows
        // name and phone joined by a space, and the second shows the address.
        LinearLayout llayoutInfo = (LinearLayout) (llayoutAddress.getChildAt(1));
        ((TextView) (llayoutInfo.getChildAt(0))).setText(model.getReceiverName() + " " + model.getReceiverPhone());
        ((TextView) (llayoutInfo.getChildAt(1))).setText(model.getReceiveAddress());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is stored through either setter, and the adapter calls only onCallItemClick,
     * from the call row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void onCallItemClick(int position);
    }
}
