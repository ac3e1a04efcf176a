/*
 * Shows coupons in a RecyclerView from its own copy of the models, which setList,
 * deleteItemAtIndex and setItemAtIndex change before telling the view to refresh. Each row shows
 * the name, a type label, the model's LowReduceStr text, the amount, the expiry time and a state
 * icon. Taps on a row and on its button go to the OnItemClickListener, and the button also reports
 * whether the coupon's state is 1. The listener must be set before any button is tapped, because
 * that path calls it without a null check.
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
import com.calnorio.apps.android.yclp.model.me.CouponModel;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;

    private Context context;
    private Activity activity;

    private OnItemClickListener listener;

    /**
     * Callers' lists are copied in, so later changes to a caller's list reach the adapter only
     * through setList.
     */
    private List<CouponModel> list = new ArrayList<>();

    public CouponAdapter(Context context, Activity activity, List<CouponModel> list) {
        this.context = context;
        this.activity = activity;
        this.list.clear();
        if (list != null) this.list.addAll(list);

        inflater = LayoutInflater.from(context);
    }

    public void setList(List<CouponModel> list) {
        this.list.clear();
        if (list != null) this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Out-of-range indexes are ignored; after a removal the whole list is rebound, so the
     * positions captured by the button listeners are refreshed.
     */
    public void deleteItemAtIndex(int index) {
        if (index < list.size() && index >= 0) {
            list.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces one model and redraws only that row; out-of-range indexes are ignored.
     */
    public void setItemAtIndex(CouponModel model, int index) {
        if (index < list.size() && index >= 0) {
            list.set(index, model);
            notifyItemChanged(index);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_coupon, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds CouponViewHolder.
        CouponViewHolder viewHolder = (CouponViewHolder) holder;
        CouponModel model = list.get(position);

        viewHolder.txtvName.setText(model.getCouponName());

        int type = model.getCouponType();
        String typeTxt = getCouponTypeName(type);
        viewHolder.txtvType.setText(typeTxt);

        getCouponScopeDesc(model);
        viewHolder.txtvScope.setText(model.getLowReduceStr());

        viewHolder.txtvVoucherValue.setText("" + model.getCouponMoney());

        // For a state outside 1 to 3, neither image is set, so a recycled row keeps what it last
        // showed.
        if (model.getState() == 1) { // 可用
            viewHolder.imgvStatus.setImageResource(R.drawable.ic_coupon_status_to_use);
            viewHolder.btnFetch.setBackgroundResource(R.drawable.bg_coupon_button_on);
        } else if (model.getState() == 3) { // 过期
            viewHolder.imgvStatus.setImageResource(R.drawable.ic_coupon_status_expired);
            viewHolder.btnFetch.setBackgroundResource(R.drawable.bg_coupon_button_off);
        } else if (model.getState() == 2) { // 已使用
            viewHolder.imgvStatus.setImageResource(R.drawable.ic_coupon_status_used);
            viewHolder.btnFetch.setBackgroundResource(R.drawable.bg_coupon_button_off);
        }

        String expireTime = "到期时间: " + model.getExpiryTime();
        viewHolder.txtvTime.setText(expireTime);

        viewHolder.btnFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The state is read when the button is tapped, but position is the value captured
                // at bind time.
                boolean isUsable = (model.getState() == 1);
                listener.onItemActionClick(position, isUsable);
            }
        });
    }

    /**
     * Only type 1 yields a description, e.g. a coupon money of 5.0 gives 可抵扣5.0元; types 2 and 3
     * give 未知券, and any other type gives an empty string.
     */
    private String getCouponScopeDesc(CouponModel model) {
        int type = model.getCouponType();
        // 1抵扣券/2折扣券/3满减券
        if (type > 0 && type <= 3) {
            if (type == 1) {
                return String.format("可抵扣%.01f元", model.getCouponMoney());
            }
            return "未知券";
        }
        return "";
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

    class CouponViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtvTime4ItemCoupon)
        TextView txtvTime;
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
        @BindView(R.id.btnFetch4ItemCoupon)
        Button btnFetch;
        @BindView(R.id.imgvStatus4ItemCoupon)
        ImageView imgvStatus;

        /**
         * The row click uses getLayoutPosition at tap time, so a row that has moved reports its
         * current position; a null listener is skipped.
         */
        CouponViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(getLayoutPosition());
                    }
                }
            });
        }
    }

    /**
     * onItemClick fires from a tap on the whole row; onItemActionClick fires from the button, with
     * canUse true only for state 1.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemActionClick(int position, boolean canUse);
    }

    /**
     * Maps 1, 2 and 3 to the three labels named in the comment above; any other value, including 0
     * or a negative number, returns 未知券.
     */
    private String getCouponTypeName(int type) {
        // 1抵扣券/2折扣券/3满减券
        String typeStr = "未知券";
        if (type > 0 && type <= 3) {
            if (type == 1) {
                typeStr = "抵扣券";
            } else if (type == 2) {
                typeStr = "折扣券";
            } else if (type == 3) {
                typeStr = "满减券";
            }
        }
        return typeStr;
    }
}
