/*
 * Renders coupons from the adapter's own copy of a list as RecyclerView rows. Each row shows the
 * name, a type label, a scope text built from type and amount, the amount, a state icon with a
 * matching button background, and the expiry time. Callers can replace the whole list, or remove
 * or replace one item by index, and each change is reported to RecyclerView. Taps on a row and on
 * its button go to one OnItemClickListener with the row position; the button also reports whether
 * the coupon's state is 1.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.me.CouponModel;

import java.util.ArrayList;
import java.util.List;

public class CouponOtherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Own list: the constructor and setList copy items into it, so later changes to a caller's
     * list are seen only after another setList.
     */
    private List<CouponModel> list = new ArrayList<>();

    private OnItemClickListener listener;

    public CouponOtherAdapter(Context context, Activity activity, List<CouponModel> list) {
        this.context = context;
        this.activity = activity;
        this.list.clear();
        // A null list leaves the adapter empty.
        if (list != null) {
            this.list.addAll(list);
        }
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<CouponModel> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * An index out of range is ignored. A full rebind follows because the button listeners hold
     * the position from bind time, and a removal shifts every later position.
     */
    public void deleteItemAtIndex(int index) {
        if (index >= list.size() || index < 0) {
            return;
        }
        list.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Only the replaced row is rebound, since no other positions move.
     */
    public void setItemAtIndex(CouponModel couponModel, int index) {
        if (index >= list.size() || index < 0) {
            return;
        }
        list.set(index, couponModel);
        notifyItemChanged(index);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_coupon, parent,
                false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates CouponViewHolder and
        // getItemViewType keeps the default single type.
        CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
        final CouponModel model = list.get(position);

        couponViewHolder.txtvName.setText(model.getCouponName());

        int couponType = model.getCouponType();
        String typeName = getCouponTypeName(couponType);
        couponViewHolder.txtvType.setText(typeName);

        String scopeDescription = getCouponScopeDesc(model);
        couponViewHolder.txtvScope.setText(scopeDescription);

        // The amount is shown as its plain number text, without the formatting used for the scope
        // line.
        couponViewHolder.txtvVoucherValue.setText("" + model.getCouponMoney());

        // State 1 gets the to-use icon and the "on" button background; states 3 and 2 get their
        // own icons and share the "off" background.
        if (model.getState() == 1) {
            couponViewHolder.imgvStatus.setImageResource(R.drawable.ic_coupon_status_to_use);
            couponViewHolder.btnFetch.setBackgroundResource(R.drawable.bg_coupon_button_on);
        } else if (model.getState() == 3) { // 过期
            couponViewHolder.imgvStatus.setImageResource(R.drawable.ic_coupon_status_expired);
            couponViewHolder.btnFetch.setBackgroundResource(R.drawable.bg_coupon_button_off);
        } else if (model.getState() == 2) { // 已使用
            couponViewHolder.imgvStatus.setImageResource(R.drawable.ic_coupon_status_used);
            couponViewHolder.btnFetch.setBackgroundResource(R.drawable.bg_coupon_button_off);
        }

        String time = "到期时间: " + model.getExpiryTime();
        couponViewHolder.txtvTime.setText(time);

        // The listener keeps the position and model from this bind; isfetch is worked out at click
        // time from the model's state.
        couponViewHolder.btnFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean isfetch = model.getState() == 1;
                listener.onItemActionClick(position, isfetch);
            }
        });
    }

    /**
     * Example: type 1 with amount 5.0 gives "可抵扣5.0元"; type 2 with 8.5 gives "8.5折"; type 3 uses
     * the model's own text; any type outside 1 to 3 gives an empty string. The decimal separator
     * follows the default locale.
     */
    private String getCouponScopeDesc(CouponModel model) {
        int couponType = model.getCouponType();
        if (couponType <= 0 || couponType > 3) {
            return "";
        }

        String scopeDesc;
        if (couponType == 1) {
            double couponMoney = model.getCouponMoney();
            scopeDesc = String.format("可抵扣%.01f元", couponMoney);

        } else if (couponType == 2) {
            double couponMoney = model.getCouponMoney();
            scopeDesc = "" + String.format("%.01f折", couponMoney);

        } else if (couponType == 3) {
            scopeDesc = model.getLowReduceStr();

        } else {
            scopeDesc = "未知券";
        }
        return scopeDesc;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemActionClick(int position, boolean isfetch);
    }

    /**
     * Maps types 1 to 3 to their labels; 0, negative values and anything above 3 return the
     * unknown label.
     */
    private String getCouponTypeName(int status) {
        String typeName;
        if (status <= 0 || status > 3) {
            return "未知券";
        }

        if (status == 1) {
            typeName = "抵扣券";
        } else if (status == 2) {
            typeName = "折扣券";
        } else if (status == 3) {
            typeName = "满减券";
        } else {
            typeName = "未知券";
        }
        return typeName;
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
         * A row tap reports the layout position at the moment of the tap and is dropped when no
         * listener is set.
         */
        CouponViewHolder(View itemView) {
            super(itemView);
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
}
