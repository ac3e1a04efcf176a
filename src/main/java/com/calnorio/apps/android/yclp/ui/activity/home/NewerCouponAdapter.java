/*
 * RecyclerView adapter that shows coupons as rows with an amount and a usage-scope text, using
 * CouponViewHolder and the item_home_coupon_item layout. It keeps a private copy of the coupon
 * list, changed only through setList, deleteItemAtIndex and setItemAtIndex, each of which notifies
 * the RecyclerView. Row taps are reported to an optional listener as the row's layout position.
 */
package com.calnorio.apps.android.yclp.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.home.HomeCouponModel;

import java.util.ArrayList;
import java.util.List;

public class NewerCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    private List<HomeCouponModel.CouponListBean> list = new ArrayList<>();
    private OnItemClickListener listener;

    /**
     * Unlike the held list reference, the argument is copied into the adapter's own list, so later
     * changes by the caller do not show here; a null list gives an empty adapter.
     */
    public NewerCouponAdapter(Context context, Activity activity, List<HomeCouponModel.CouponListBean> list) {
        this.context = context;
        this.activity = activity;
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        // The inflater comes from the given context and is reused by onCreateViewHolder for every
        // row.
        this.inflater = LayoutInflater.from(context);
    }

    public void setList(List<HomeCouponModel.CouponListBean> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Positions outside 0 to size-1 are ignored; for a list of 3, index 3 or -1 changes nothing.
     * The full refresh also rebinds rows after the removed one, whose positions shift down by one.
     */
    public void deleteItemAtIndex(int position) {
        if (position < list.size() && position >= 0) {
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Only the changed row is refreshed, since replacing an item does not move any other row;
     * out-of-range positions are ignored.
     */
    public void setItemAtIndex(HomeCouponModel.CouponListBean item, int position) {
        if (position < list.size() && position >= 0) {
            list.set(position, item);
            notifyItemChanged(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_home_coupon_item, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponViewHolder viewHolder = (CouponViewHolder) holder;
        HomeCouponModel.CouponListBean model = list.get(position);
        // A null entry in the list still gets a row, shown with fixed amount and scope text
        // instead of model values.
        if (model != null) {
            viewHolder.txtvVouchers.setText(model.getCouponMoney());
            viewHolder.txtvScope.setText(model.getLowReduceStr());
        } else {
            viewHolder.txtvVouchers.setText("￥10.0");
            viewHolder.txtvScope.setText("满38元可用");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type is in use, so every row goes through the same CouponViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //Item点击事件
    class CouponViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtvVouchersItemHomeCoupon)
        TextView txtvVouchers;
        @BindView(R.id.txtvScope4ItemHomeCoupon)
        TextView txtvScope;

        CouponViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields from this item view through the generated
            // binding class.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getLayoutPosition gives the row's position in the current layout at tap
                        // time, so the index can differ from the one used when the holder was
                        // created.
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

    private String getCouponTypeName(int type) {
        String couponTypeName = "未知券";

        if (type <= 0 || type > 3) {
            return couponTypeName;
        }

        if (type == 1) {
            couponTypeName = "抵扣券";
        } else if (type == 2) {
            couponTypeName = "折扣券";
        } else if (type == 3) {
            couponTypeName = "满减券";
        }

        return couponTypeName;
    }
}
