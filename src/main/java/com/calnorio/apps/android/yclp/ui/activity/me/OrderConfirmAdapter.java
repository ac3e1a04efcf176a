/*
 * Shows an order confirmation screen as one RecyclerView of mixed rows: a payment deadline banner,
 * an address or an address prompt, the commodities with their amounts, a delivery time, a payment
 * method, remarks and a coupon. Each OrderConfirmVModel carries a type number. getItemViewType
 * returns that number, onCreateViewHolder maps it to a layout and holder, and onBindViewHolder
 * picks its branch by holder class and casts the entry's model to what that row expects. Taps and
 * edits are reported through OnItemClickListener with the row position. The adapter's own copy of
 * the rows changes only through setList or setItem.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.cart.CartItemModel;
import com.calnorio.apps.android.yclp.model.me.AddressModel;
import com.calnorio.apps.android.yclp.model.me.CouponModel;
import com.calnorio.apps.android.yclp.model.me.OrderAmountModel;
import com.calnorio.apps.android.yclp.model.me.OrderConfirmCommodityModel;
import com.calnorio.apps.android.yclp.model.me.OrderConfirmVModel;
import com.calnorio.apps.android.yclp.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to create the inflater and as the context for loading commodity images.
     */
    private Context               context;
    private Activity              activity;
    private LayoutInflater        inflater;
    /**
     * The adapter's own list. The constructor and setList copy the caller's entries into it, so
     * later adds or removes on the caller's list are not seen until setList runs again.
     */
    private List<OrderConfirmVModel> list = new ArrayList<>();

    /**
     * Must be set through setOnItemClickListener before any row is tapped or the remarks field is
     * edited, because every handler calls it directly.
     */
    private OnItemClickListener listener;

    /**
     * A null list gives an adapter with zero rows. The inflater is created from context here, so
     * context must be usable at construction.
     */
    public OrderConfirmAdapter(Context context, Activity activity, List<OrderConfirmVModel> list) {
        this.context = context;
        this.activity = activity;
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }

        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces every row and redraws the whole list. A null argument empties it.
     */
    public void setList(List<OrderConfirmVModel> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces one row and rebinds only that row. Positions outside the list are ignored; for
     * example, with 5 rows a position of 5 or -1 does nothing.
     */
    public void setItem(OrderConfirmVModel item, final int position) {
        if (position >= 0 && position < this.list.size()) {
            this.list.set(position, item);
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        View view = null;
        switch (type) {
            case 0:
                view = inflater.inflate(R.layout.item_order_confirm_hint, parent, false);
                return new TopViewHolder(view);
            case 1:
                view = inflater.inflate(R.layout.item_order_confirm_address_empty, parent, false);
                return new AddressHintViewHolder(view);
            case 2:
                view = inflater.inflate(R.layout.item_order_confirm_address, parent, false);
                return new AddressViewHolder(view);
            case 3:
                view = inflater.inflate(R.layout.item_order_confirm_info, parent, false);
                return new InfoViewHolder(view);
            case 4:
                view = inflater.inflate(R.layout.item_order_confirm_time, parent, false);
                return new TimeViewHolder(view);
            case 5:
                view = inflater.inflate(R.layout.item_order_confirm_pay, parent, false);
                return new PayViewHolder(view);
            case 6:
                view = inflater.inflate(R.layout.item_order_confirm_remarks, parent, false);
                return new RemarksViewHolder(view);
            case 7:
                view = inflater.inflate(R.layout.item_order_confirm_coupon, parent, false);
                return new CouponViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Chooses the branch by holder class, and each branch casts the model without checking it.
        // A row whose type and model class disagree, such as type 3 holding an AddressModel,
        // throws ClassCastException here.
        if (holder instanceof TopViewHolder) {
            final TopViewHolder viewHolder = (TopViewHolder) holder;
            OrderAmountModel model = (OrderAmountModel) list.get(position).getModel();
            // The banner always shows the same countdown label and hint text, whatever the row's
            // model holds.
            viewHolder.txtvPayTime.setText("15:00");
            viewHolder.txtvPayHint.setText("请在15分钟内完成支付, 超时订单将自动取消。");
        } else if (holder instanceof AddressViewHolder) {
            final AddressViewHolder viewHolder = (AddressViewHolder) holder;
            AddressModel model = (AddressModel) list.get(position).getModel();
            viewHolder.txtvReceiver.setText(model.getName());
            viewHolder.txtvMobile.setText(model.getPhoneNumber());
            // Region and detail are joined with no separator, so "Area 1" and "Room 3" display as
            // "Area 1Room 3".
            String address = model.getAddress() + model.getDetailAddress();
            viewHolder.txtvAddress.setText(address);
            // position is captured at bind time, so the callback receives the index this row had
            // when it was last bound.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddressItemClick(position);
                }
            });
        } else if (holder instanceof AddressHintViewHolder) {
            // The prompt row shows no model data, but a tap on it is reported as an address click,
            // just like a filled address row.
            AddressHintViewHolder viewHolder = (AddressHintViewHolder) holder;
            OrderConfirmVModel model = list.get(position);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddressItemClick(position);
                }
            });
        } else if (holder instanceof InfoViewHolder) {
            InfoViewHolder viewHolder = (InfoViewHolder) holder;
            OrderConfirmCommodityModel model = (OrderConfirmCommodityModel) list.get(position).getModel();
            List<CartItemModel> cartList = model.getCartList();
            // Holders are reused, so the container is emptied before thumbnails are added;
            // otherwise images from an earlier bind would pile up.
            viewHolder.llayoutCommodities.removeAllViews();
            View view;
            // A null cart list is treated as empty, which leaves the container with no thumbnails.
            int size = null != cartList ? cartList.size() : 0;
            for (int pos = 0; pos < size; pos++) {
                final CartItemModel item = cartList.get(pos);
                view = inflater.inflate(R.layout.item_order_commodity_image, viewHolder.llayoutCommodities, false);
                ImageView imgv = (ImageView) view.findViewById(R.id.imgvCommodity4ItemOrder);
                // productPic holds comma-separated image paths, and only the first is shown; for
                // example, "a.jpg,b.jpg" loads "a.jpg". A null value or an empty first entry shows
                // the placeholder drawable instead.
                String[] images = item.getProductPic() == null ? null : item.getProductPic().split(",");
                if (null != images && images.length > 0 && !images[0].isEmpty()) {
                    GlideImageLoader loader = new GlideImageLoader();
                    loader.onDisplayImage(context, imgv, images[0]);
                } else {
                    imgv.setImageResource(R.drawable.ic_picture_jitui);
                }
                viewHolder.llayoutCommodities.addView(view);
            }
            // Each amount gets two decimals after a yuan sign, so 12.5 becomes "￥12.50".
            viewHolder.txtvSum.setText("￥" + String.format("%.02f", model.getTotalAmount()));
            viewHolder.txtvFreight.setText("￥" + String.format("%.02f", model.getFreightAmount()));
            viewHolder.txtvDiscount.setText("￥" + String.format("%.02f", model.getCouponAmount()));
            viewHolder.txtvMoney.setText("￥" + String.format("%.02f", model.getPayAmount()));

            // The whole thumbnail strip acts as one tap target, and single thumbnails have no
            // click handler of their own.
            viewHolder.llayoutCommodities.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCommodityItemClick(position);
                }
            });
        } else if (holder instanceof CouponViewHolder) {
            CouponViewHolder viewHolder = (CouponViewHolder) holder;
            CouponModel model = (CouponModel) list.get(position).getModel();
            String txt = null;
            // A null model means no coupon applies and shows a fixed message. Otherwise the coupon
            // name is followed by a label and the coupon money in parentheses.
            if (null == model) {
                txt = "您暂时没有可用的优惠券";
            } else {
                txt = model.getCouponName() + ", 可抵扣(" + model.getCouponMoney() +")";
            }
            viewHolder.txtvCoupon.setText(txt);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCouponItemClick(position);
                }
            });
        } else if (holder instanceof TimeViewHolder) {
            TimeViewHolder viewHolder = (TimeViewHolder) holder;
            String model = (String) list.get(position).getModel();
            String txt = null;
            // A null time shows a prompt asking the user to pick a delivery time; any other string
            // is shown as it is.
            if (null == model) {
                txt = "请选择您希望的配送时间";
            } else {
                txt = model;
            }
            viewHolder.txtvTime.setText(txt);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTimeItemClick(position);
                }
            });
        } else if (holder instanceof PayViewHolder) {
            final PayViewHolder viewHolder = (PayViewHolder) holder;
            // The model is a payment key. "weixin" and "alipay" match without regard to case, and
            // any other value, including null or "voucher", selects the voucher row.
            String payWay = (String) list.get(position).getModel();
            // the third child of each pay row is its selection indicator
            if ("weixin".equalsIgnoreCase(payWay)) {
                ((ImageView)viewHolder.llayoutWeixin.getChildAt(2)).setImageResource(R.drawable.ic_select_on);
                ((ImageView)viewHolder.llayoutAlipay.getChildAt(2)).setImageResource(R.drawable.ic_select_off);
                ((ImageView)viewHolder.llayoutVoucherPay.getChildAt(2)).setImageResource(R.drawable.ic_select_off);
            } else if ("alipay".equalsIgnoreCase(payWay)) {
                ((ImageView)viewHolder.llayoutWeixin.getChildAt(2)).setImageResource(R.drawable.ic_select_off);
                ((ImageView)viewHolder.llayoutAlipay.getChildAt(2)).setImageResource(R.drawable.ic_select_on);
                ((ImageView)viewHolder.llayoutVoucherPay.getChildAt(2)).setImageResource(R.drawable.ic_select_off);
            } else {
                ((ImageView)viewHolder.llayoutWeixin.getChildAt(2)).setImageResource(R.drawable.ic_select_off);
                ((ImageView)viewHolder.llayoutAlipay.getChildAt(2)).setImageResource(R.drawable.ic_select_off);
                ((ImageView)viewHolder.llayoutVoucherPay.getChildAt(2)).setImageResource(R.drawable.ic_select_on);
            }

            // Each tap switches the indicators at once and then reports the choice. The indicators
            // therefore stay correct even before the owner updates the model and rebinds.
            viewHolder.llayoutWeixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ImageView)viewHolder.llayoutWeixin.getChildAt(2)).setImageResource(R.drawable.ic_select_on);
                    ((ImageView)viewHolder.llayoutAlipay.getChildAt(2)).setImageResource(R.drawable.ic_select_off);
                    ((ImageView)viewHolder.llayoutVoucherPay.getChildAt(2)).setImageResource(R.drawable.ic_select_off);
                    listener.onPayItemClick(position, "weixin");
                }
            });
            viewHolder.llayoutAlipay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ImageView)viewHolder.llayoutWeixin.getChildAt(2)).setImageResource(R.drawable.ic_select_off);
                    ((ImageView)viewHolder.llayoutAlipay.getChildAt(2)).setImageResource(R.drawable.ic_select_on);
                    ((ImageView)viewHolder.llayoutVoucherPay.getChildAt(2)).setImageResource(R.drawable.ic_select_off);
                    listener.onPayItemClick(position, "alipay");
                }
            });
            viewHolder.llayoutVoucherPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ImageView)viewHolder.llayoutWeixin.getChildAt(2)).setImageResource(R.drawable.ic_select_off);
                    ((ImageView)viewHolder.llayoutAlipay.getChildAt(2)).setImageResource(R.drawable.ic_select_off);
                    ((ImageView)viewHolder.llayoutVoucherPay.getChildAt(2)).setImageResource(R.drawable.ic_select_on);
                    // "voucher" is not matched by name above; on a rebind it selects the voucher
                    // row through the else branch.
                    listener.onPayItemClick(position, "voucher");
                }
            });
        } else if (holder instanceof RemarksViewHolder) {
            // The remarks model must be a non-null String, because its length is read to place the
            // cursor.
            final RemarksViewHolder viewHolder = (RemarksViewHolder) holder;
            String remarks = (String) list.get(position).getModel();
            // The watcher from the previous bind is detached first, so the setText below does not
            // report the new text under an old position.
            if (viewHolder.watcher != null) {
                viewHolder.editRemarks.removeTextChangedListener(viewHolder.watcher);
            }
            // Runs while no watcher from this adapter is attached, so loading the text never
            // triggers onRemarksChanged.
            viewHolder.editRemarks.setText(remarks);
            // Puts the cursor at the end of the loaded text; for example, "abc" leaves it at index
            // 3.
            viewHolder.editRemarks.setSelection(remarks.length());

            // A new watcher is built on each bind so that it captures this bind's position.
            final TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reports only while the field has focus, and moves the cursor back to the end
                    // after each edit.
                    if (viewHolder.editRemarks.hasFocus()) {
                        String txt = s.toString();
                        viewHolder.editRemarks.setSelection(txt.length());
                        listener.onRemarksChanged(position, txt);
                    }
                }
            };
            // Kept on the holder so that the next bind can detach it before reloading the text.
            viewHolder.watcher = watcher;
            // If the field already has focus during the bind, no focus change will follow, so the
            // watcher is attached here.
            if (viewHolder.editRemarks.hasFocus()) {
                viewHolder.editRemarks.addTextChangedListener(watcher);
            }

            // only report edits while the field is focused, so rebinding text does not trigger callbacks
            viewHolder.editRemarks.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Attaching on focus and detaching on blur keeps at most one copy of this
                    // watcher on the field, because each focus gain follows a loss.
                    if(hasFocus){
                        viewHolder.editRemarks.addTextChangedListener(watcher);
                    }else {
                        viewHolder.editRemarks.removeTextChangedListener(watcher);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes from the model, and onCreateViewHolder must have a case for it.
        return list.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Every callback receives the adapter position that the row had when it was last bound.
     */
    public interface OnItemClickListener {
        void onAddressItemClick(int position);

        void onCommodityItemClick(int position);
        void onCouponItemClick(int position);
        void onTimeItemClick(int position);
        /**
         * payWay is one of "weixin", "alipay" or "voucher".
         */
        void onPayItemClick(int position, String payWay);
        /**
         * Called on every edit made while the field has focus, with the full current text.
         */
        void onRemarksChanged(int position, String remarks);
    }

    class TopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtvPayTime4ItemOrderConfirm)
        TextView txtvPayTime;
        @BindView(R.id.txtvPayHint4ItemOrderConfirm)
        TextView txtvPayHint;

        public TopViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields from itemView and throws if an id is
            // missing. The same call appears in each holder below.
            ButterKnife.bind(this, itemView);
        }
    }

    class AddressHintViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgvAddress24ItemOrderConfirm)
        ImageView imgvAddress;
        @BindView(R.id.txtvAddressHint4ItemOrderConfirm)
        TextView txtvAddressHint;

        public AddressHintViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgvAddress4ItemOrderConfirm)
        ImageView imgvAddress;
        @BindView(R.id.txtvReceiver4ItemOrderConfirm)
        TextView txtvReceiver;
        @BindView(R.id.txtvMobile4ItemOrderConfirm)
        TextView txtvMobile;
        @BindView(R.id.txtvAddress4ItemOrderConfirm)
        TextView txtvAddress;

        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class InfoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtvSum4ItemOrderConfirm)
        TextView txtvSum;
        @BindView(R.id.txtvFreight4ItemOrderConfirm)
        TextView txtvFreight;
        @BindView(R.id.txtvDiscounts4ItemOrderConfirm)
        TextView txtvDiscount;
        @BindView(R.id.txtvMoney4ItemOrderConfirm)
        TextView txtvMoney;

        @BindView(R.id.llayoutCommodities4ItemOrderConfirm)
        LinearLayout llayoutCommodities;

        public InfoViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtvCoupon4ItemOrderConfirm)
        TextView txtvCoupon;

        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class TimeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtvTime4ItemOrderConfirm)
        TextView txtvTime;

        public TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class PayViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llayoutWeixin4ItemOrderConfirm)
        LinearLayout llayoutWeixin;
        @BindView(R.id.llayoutAlipay4ItemOrderConfirm)
        LinearLayout llayoutAlipay;
        @BindView(R.id.llayoutVoucherPay4ItemOrderConfirm)
        LinearLayout llayoutVoucherPay;

        public PayViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class RemarksViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.editRemarks4ItemOrderConfirm)
        EditText editRemarks;
        /**
         * The watcher attached by the most recent bind, or null before the first bind, so that the
         * next bind can remove it.
         */
        TextWatcher watcher;

        public RemarksViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
