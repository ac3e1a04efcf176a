/*
 * Binds each VIPListModel.ListBean to one row of the item_add_remarks_list layout, showing its
 * name as a chip whose look follows the item's state flag. The context given to the constructor
 * supplies the color resources, and convert restyles the row in full on every bind.
 */
package com.calnorio.apps.android.yclp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.base.BaseRecyclerListAdapter;
import com.calnorio.apps.android.yclp.model.me.VIPListModel;

import java.util.List;

public class AddRemarksAdapter extends BaseRecyclerListAdapter<VIPListModel.ListBean> {

    private Context mContext;

    public AddRemarksAdapter(List<VIPListModel.ListBean> data, Context context) {
        super(R.layout.item_add_remarks_list, data);
        this.mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, VIPListModel.ListBean item) {
        TextView name = helper.getView(R.id.name);

        name.setText(item.getName());

        // Both branches set the background and the text color, so a recycled row never keeps the
        // other state's style.
        if (item.isState()) {
            name.setBackgroundResource(R.drawable.back_main_cr_line);
            name.setTextColor(mContext.getResources().getColor(R.color.main_color));
        }else {
            name.setBackgroundResource(R.drawable.back_ash_line);
            name.setTextColor(mContext.getResources().getColor(R.color.colorBlack666));
        }

    }
}
