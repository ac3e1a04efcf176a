/*
 * Drives a voucher purchase list in a RecyclerView whose rows are typed by
 * VoucherVModel.getType(): 0 is account info, 1 is the voucher selection grid, 2 is the payment
 * method choice and 3 is the pay button. Each row's getModel() payload is cast according to that
 * type, so callers must pair types and payloads correctly. The selection payload must sit at index
 * 1, because the face-value sum always reads list.get(1). Clicks from every row, and from the
 * nested grid adapter, go to one OnItemClickListener. The bonus in the selection row comes from
 * the tier table given to setPresentsList.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.calnorio.apps.android.yclp.model.me.VoucherCardModel;
import com.calnorio.apps.android.yclp.model.me.VoucherModel;
import com.calnorio.apps.android.yclp.model.me.VoucherPresentsModel;
import com.calnorio.apps.android.yclp.model.me.VoucherVModel;
import com.calnorio.apps.android.yclp.widget.WrapGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the click listener of each nested VoucherSelectAdapter and relays its child
 * clicks with group position 1.
 */
public class VoucherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        VoucherSelectAdapter.OnItemClickListener {

    /**
     * The adapter's own list: callers' lists are copied in, not kept. Later changes to a caller's
     * list are not seen until setList is called again.
     */
    private List<VoucherVModel> list = new ArrayList<>();
    /**
     * Bonus tiers, searched in list order. setList leaves them untouched, and replacing them does
     * not refresh the view by itself.
     */
    private List<VoucherPresentsModel> presentsList = new ArrayList<>();

    private LayoutInflater inflater;

    /**
     * Null until setOnItemClickListener is called. The click handlers call it directly.
     */
    private OnItemClickListener listener;

    /**
     * The context is used for the inflater and for each nested grid adapter, and the activity is
     * also passed to each grid adapter.
     */
    private android.content.Context context;
    private Activity activity;

    /**
     * A null list gives an empty adapter. The inflater is created once here and reused for every
     * row.
     */
    public VoucherAdapter(final Context context, final Activity activity, final List<VoucherVModel>
            list) {
        this.context = context;
        this.activity = activity;

        this.list.clear();

        if (list != null) {
            this.list.addAll(list);
        }

        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces all rows and redraws the whole list; a null list empties it.
     */
    public void setList(final List<VoucherVModel> list) {

        this.list.clear();

        if (list != null) {
            this.list.addAll(list);
        }

        notifyDataSetChanged();
    }

    /**
     * An out-of-range position is ignored. Otherwise only that row is rebound, which for the
     * selection row recomputes its sums.
     */
    public void setItem(final VoucherVModel vModel, final int position) {

        if (position < 0 || position >= list.size()) {
            return;
        }

        list.set(position, vModel);

        notifyItemChanged(position);
    }

    /**
     * No notify call is made here, so new bonus figures appear only on the next bind of the
     * selection row, e.g. after setItem or setList.
     */
    public void setPresentsList(final List<VoucherPresentsModel> presentsList) {

        this.presentsList.clear();

        if (presentsList != null) {
            this.presentsList.addAll(presentsList);
        }
    }

    /**
     * Picks one tier and returns voucherCount × getPercentBy100() / 100, or 0 when no tier matches
     * or the table is empty. Example tiers: [big 100, 5] and [small 101, 10]. A count of 300 fails
     * the first tier (300 > 100) and matches the last (300 ≥ 101), giving 300 × 10 / 100 = 30.
     */
    private double getPresentsWithVouchers(final int voucherCount) {

        if (presentsList == null || presentsList.size() == 0) {
            return 0;
        }

        int index = -1;
        final int len = presentsList.size();
        VoucherPresentsModel model;

        for (int i = 0; i < len; i++) {

            model = presentsList.get(i);

            // Tiers before the last check only their upper bound, so the first whose big value is
            // not exceeded wins; their small values are never read.
            if (i < (len - 1) && voucherCount <= model.getBigValue()) {
                index = i;
                break;
            }

            // The last tier has no upper limit: it takes any count at or above its small value. A
            // count beyond every earlier big value but below this small value gives 0.
            if (i == (len - 1) && voucherCount >= model.getSmallValue()) {
                index = i;
                break;
            }
        }

        if (index < 0) {
            return 0;
        }

        model = presentsList.get(index);

        // The cast to double keeps the fraction, e.g. 250 with 7 gives 17.5 rather than 17.
        return ((double) voucherCount) * model.getPercentBy100() / 100;
    }

    /**
     * Sums count × face value over the option list in row 1's payload. Example: counts 2 and 3 at
     * values 50 and 100 give 2×50 + 3×100 = 400.
     */
    private double getVoucherValues() {

        double values = 0;

        List<VoucherModel> voucherModelList = (List<VoucherModel>) list.get(1).getModel();

        for (final VoucherModel model : voucherModelList) {

            // A count of zero or below adds nothing, so it cannot lower the total.
            if (model.getCount() <= 0) {
                continue;
            }

            values += ((double) model.getCount()) * model.getVoucherValue();
        }

        return values;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view;

        switch (viewType) {

            case 0:
                // attachToRoot is false because RecyclerView adds the view itself; parent is
                // passed so the layout params resolve.
                view = inflater.inflate(R.layout.item_voucher_info, parent, false);
                return new InfoViewHolder(view);

            case 1:
                view = inflater.inflate(R.layout.item_voucher_select, parent, false);
                return new SelectViewHolder(view);

            case 2:
                view = inflater.inflate(R.layout.item_voucher_pay_method, parent, false);
                return new PayMethodViewHolder(view);

            case 3:
                view = inflater.inflate(R.layout.item_voucher_pay, parent, false);
                return new PayViewHolder(view);

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof InfoViewHolder) {

            final InfoViewHolder viewHolder = (InfoViewHolder) holder;

            // A null card payload falls back to a placeholder nickname, an expired label and a
            // zero balance.
            final VoucherCardModel model = (VoucherCardModel) list.get(position).getModel();

            if (model != null) {
                viewHolder.txtvNickname.setText(model.getNickname());
                viewHolder.txtvExpiration.setText("过期时间: " + model.getExpireTime());
                // %.02f prints two decimals, e.g. 12.5 shows as 12.50.
                viewHolder.txtvVouchers.setText("可用卡券余额 " + String.format("%.02f", model
                        .getVouchers()) + "元");
            } else {
                viewHolder.txtvNickname.setText("账户昵称");
                viewHolder.txtvExpiration.setText("过期时间: 已过期");
                viewHolder.txtvVouchers.setText("可用卡券余额 " + String.format("%.02f", 0.00) + "元");
            }

            viewHolder.txtvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    listener.onVoucherDetailClick(position);
                }
            });

            viewHolder.txtvDispatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    listener.onVoucherDispatchClick(position);
                }
            });

        } else if (holder instanceof SelectViewHolder) {

            final SelectViewHolder viewHolder = (SelectViewHolder) holder;

            // A new grid adapter is built on every bind of this row. This adapter registers as its
            // listener, so grid taps return through onItemClick.
            final List<VoucherModel> voucherModelList = (List<VoucherModel>) list.get(position)
                    .getModel();

            final VoucherSelectAdapter adapter = new VoucherSelectAdapter(activity, context,
                    voucherModelList);

            adapter.setOnItemClickListener(this);
            viewHolder.gridView.setAdapter(adapter);
            // A transparent selector hides the grid's default pressed highlight.
            viewHolder.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

            viewHolder.txtvCombo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    listener.onVoucherCustomClick(position);
                }
            });

            // Always sums row 1, not the bound position; the two coincide only because the
            // selection row sits at index 1.
            double voucherValues = getVoucherValues();

            String voucherValuesStr = String.format("卡券面值: ￥%.0f", voucherValues);

            viewHolder.txtvVoucherValue.setText(voucherValuesStr);

            // The tier lookup gets the truncated sum, while the labels round it. For example,
            // 399.9 is looked up as 399 but shown by %.0f as 400.
            double presentsInVouchers = getPresentsWithVouchers((int) voucherValues);

            String presentsInVouchersStr = String.format("卡券赠值: ￥%.0f", presentsInVouchers);

            viewHolder.txtvPresentsValue.setText(presentsInVouchersStr);

            // Example: a face value of 400 plus a bonus of 20 shows as 420.
            String sumInVouchersStr = String.format("合计价值: ￥%.0f", voucherValues + presentsInVouchers);

            viewHolder.txtvSumValue.setText(sumInVouchersStr);

            // The price label shows the same face-value sum, without the bonus.
            String voucherPriceStr = String.format("卡券价格: ￥%.0f", voucherValues);

            viewHolder.txtvVoucherPrice.setText(voucherPriceStr);

        } else if (holder instanceof PayMethodViewHolder) {

            final PayMethodViewHolder viewHolder = (PayMethodViewHolder) holder;

            // The payload is the chosen method as a string. Anything other than "alipay" (case
            // ignored), null included, marks the weixin row.
            final String payMethod = (String) list.get(position).getModel();

            if ("alipay".equalsIgnoreCase(payMethod)) {

                // Child index 2 of each row must be the ImageView that shows the selection mark.
                ImageView imgv = (ImageView) viewHolder.llayoutAlipay.getChildAt(2);
                imgv.setImageResource(R.drawable.ic_select_on);

                imgv = (ImageView) viewHolder.llayoutWeixin.getChildAt(2);
                imgv.setImageResource(R.drawable.ic_select_off);

            } else {

                ImageView imgv = (ImageView) viewHolder.llayoutAlipay.getChildAt(2);
                imgv.setImageResource(R.drawable.ic_select_off);

                imgv = (ImageView) viewHolder.llayoutWeixin.getChildAt(2);
                imgv.setImageResource(R.drawable.ic_select_on);
            }

            // Updates both marks at once and then reports the choice. Updating the stored payload
            // is left to the listener, e.g. through setItem; until then a rebind shows the old
            // mark.
            viewHolder.llayoutWeixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    ImageView imgv = (ImageView) viewHolder.llayoutAlipay.getChildAt(2);
                    imgv.setImageResource(R.drawable.ic_select_off);

                    imgv = (ImageView) viewHolder.llayoutWeixin.getChildAt(2);
                    imgv.setImageResource(R.drawable.ic_select_on);

                    listener.onPayItemClick(position, "weixin");
                }
            });

            viewHolder.llayoutAlipay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    ImageView imgv = (ImageView) viewHolder.llayoutAlipay.getChildAt(2);
                    imgv.setImageResource(R.drawable.ic_select_on);

                    imgv = (ImageView) viewHolder.llayoutWeixin.getChildAt(2);
                    imgv.setImageResource(R.drawable.ic_select_off);

                    listener.onPayItemClick(position, "alipay");
                }
            });

        } else if (holder instanceof PayViewHolder) {

            PayViewHolder viewHolder = (PayViewHolder) holder;

            // Both the whole row and its button report the same pay click.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    listener.onPayClick(position);
                }
            });


            viewHolder.btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    listener.onPayClick(position);
                }
            });

        }
    }

    @Override
    public int getItemViewType(final int position) {
        // The row type comes straight from the model and selects the holder in onCreateViewHolder.
        return list.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Child clicks from the selection grid are reported with group 1, the fixed index of the
     * selection row.
     */
    @Override
    public void onItemClick(final int childPosition) {
        listener.onVoucherItemClick(1, childPosition);
    }

    @Override
    public void onItemNumClick(final int childPosition) {
        // Taps on an option's number also report the fixed group 1.
        listener.onVoucherItemEditClick(1, childPosition);
    }

    /**
     * Each holder binds its annotated fields in its constructor, so the fields are ready as soon
     * as onCreateViewHolder returns.
     */
    class InfoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtvNickname4ItemVoucher)
        TextView txtvNickname;
        @BindView(R.id.txtvExpiration4ItemVoucher)
        TextView txtvExpiration;
        @BindView(R.id.txtvVouchers4ItemVoucher)
        TextView txtvVouchers;
        @BindView(R.id.txtvDetail4ItemVoucher)
        TextView txtvDetail;
        @BindView(R.id.txtvDispatch4ItemVoucher)
        TextView txtvDispatch;

        public InfoViewHolder(final View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    class SelectViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtvTitle4ItemVoucher)
        TextView txtvTitle;
        @BindView(R.id.txtvCombo4ItemVoucher)
        TextView txtvCombo;
        @BindView(R.id.gridView4ItemVoucher)
        WrapGridView gridView;
        @BindView(R.id.txtvVoucherValue4ItemVoucher)
        TextView txtvVoucherValue;
        @BindView(R.id.txtvPresentsValue4ItemVoucher)
        TextView txtvPresentsValue;
        @BindView(R.id.txtvSumValue4ItemVoucher)
        TextView txtvSumValue;
        @BindView(R.id.txtvVoucherPrice4ItemVoucher)
        TextView txtvVoucherPrice;

        public SelectViewHolder(final View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Both rows must have an ImageView at child index 2 for the selection marks.
     */
    class PayMethodViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.llayoutWeixin4ItemVoucher)
        LinearLayout llayoutWeixin;
        @BindView(R.id.llayoutAlipay4ItemVoucher)
        LinearLayout llayoutAlipay;

        public PayMethodViewHolder(final View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    class PayViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.btnPay4ItemVoucher)
        Button btnPay;

        public PayViewHolder(final View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Calls from this adapter always pass groupPosition 1; the other methods receive the position
     * captured when the row was bound.
     */
    public interface OnItemClickListener {

        public void onVoucherItemClick(
                int groupPosition,
                int childPosition
        );

        public void onVoucherItemEditClick(
                int groupPosition,
                int childPosition
        );

        public void onVoucherDetailClick(int position);

        public void onVoucherDispatchClick(int position);

        public void onVoucherCustomClick(int position);

        /**
         * This adapter passes payMethod as either "weixin" or "alipay".
         */
        public void onPayItemClick(int position, String payMethod);

        public void onPayClick(int position);
    }

    /**
     * Must be called before any row can be tapped, because every handler calls the listener
     * without checking it.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.listener = listener;
    }

}
