/*
 * Renders membership plan rows from VIPListModel.ListBean in item_vip_center_list. Each item's
 * state flag picks one of two visual styles, and the row also shows the name, the price and a
 * per-day text taken from the description. convert sets every styled view in both branches, so
 * recycled rows carry no stale look.
 */
package com.calnorio.apps.android.yclp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.base.BaseRecyclerListAdapter;
import com.calnorio.apps.android.yclp.model.me.VIPListModel;

import java.util.List;

public class VIPCenterListAdapter extends BaseRecyclerListAdapter<VIPListModel.ListBean> {

    private Context mContext;

    public VIPCenterListAdapter(List<VIPListModel.ListBean> data, Context context) {
        super(R.layout.item_vip_center_list, data);
        this.mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, VIPListModel.ListBean item) {
        LinearLayout root = helper.getView(R.id.root);
        LinearLayout ji = helper.getView(R.id.liji_ji);
        TextView textYear = helper.getView(R.id.text_youpin01);
        TextView textMonth = helper.getView(R.id.text_youpin);
        TextView name = helper.getView(R.id.title);
        TextView price = helper.getView(R.id.price);
        TextView priceDay = helper.getView(R.id.pay_day_price);
        TextView kaitongji = helper.getView(R.id.lijikaitong01);
        ImageView bg = helper.getView(R.id.image_zan_ji);

        // A true state picks the filled green button, white button text, the month label and the
        // extra image. A false state picks the outlined button, green text and the year label, and
        // hides the image.
        if (item.isState()) {
            root.setBackground(mContext.getResources().getDrawable(R.drawable.bg_vip_yue));
            ji.setBackground(mContext.getResources().getDrawable(R.drawable.bg_grenn_button));
            textYear.setVisibility(View.GONE);
            textMonth.setVisibility(View.VISIBLE);
            bg.setVisibility(View.VISIBLE);
            kaitongji.setTextColor(mContext.getResources().getColor(R.color.white));

        } else {
            root.setBackground(mContext.getResources().getDrawable(R.drawable.bg_vip_nian));
            ji.setBackground(mContext.getResources().getDrawable(R.drawable.bg_grenn_button_line));
            textYear.setVisibility(View.VISIBLE);
            textMonth.setVisibility(View.GONE);
            bg.setVisibility(View.GONE);
            kaitongji.setTextColor(mContext.getResources().getColor(R.color.colorGreen));
        }


        name.setText(item.getName());
        // The price is turned into text by string concatenation, so it shows as its raw number
        // with no currency sign.
        price.setText(item.getPrice() + "");
        // A null description clears the per-day field.
        if (item.getDescription() != null) {
            priceDay.setText(item.getDescription());
        } else {
            priceDay.setText("");
        }

    }
}
