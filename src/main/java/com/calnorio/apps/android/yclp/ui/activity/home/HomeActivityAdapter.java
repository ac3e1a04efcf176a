/*
 * Backs a list widget that shows commodities as rows with subtitle, current price, original price
 * and first picture, recycling row views through a ViewHolder stored as the view's tag.
 */
package com.calnorio.apps.android.yclp.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.category.CommodityModel;
import com.calnorio.apps.android.yclp.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeActivityAdapter extends BaseAdapter {
    private List<CommodityModel> list = new ArrayList<>();
    private Context context;
    private Activity activity;

    private LayoutInflater inflater;

    public HomeActivityAdapter(Activity activity, Context context, List<CommodityModel> list) {
        this.activity = activity;
        this.context = context;
        // The caller's list is held by reference, so later changes to it are seen by getCount and
        // getView.
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CommodityModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row view already carries its ViewHolder as tag, so the findViewById lookups
        // run only when a new row is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_daily_rush_item,
                    parent, false);
            holder = new ViewHolder();

            holder.txtvTitle = (TextView) convertView.findViewById(R.id.txtvTitle4ItemHomeActivityItem);
            holder.txtvPrice = (TextView) convertView.findViewById(R.id.txtvPrice4ItemHomeActivityItem);
            holder.txtvPrePrice = (TextView) convertView.findViewById(R.id.txtvPrePrice4ItemHomeActivityItem);
            holder.imgvPicture = (ImageView) convertView.findViewById(R.id.imgvPicture4ItemHomeActivityItem);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommodityModel model = list.get(position);
        // The title shows the subtitle, not the name.
        holder.txtvTitle.setText(model.getSubTitle());
        holder.txtvPrice.setText("￥ " + model.getPrice());
        holder.txtvPrePrice.setText(" ￥ " + model.getOriginPrice());
        // A null or blank pic shows the default picture; otherwise the first comma-separated entry
        // is loaded.
        if (model != null && model.getPic() != null && !model.getPic().trim().equalsIgnoreCase("")) {
            List<String> picList = Arrays.asList(model.getPic().split(","));
            // split drops trailing empty strings, so a pic made only of commas yields an empty
            // list and also falls back to the default picture.
            if (picList.size() > 0) {
                new GlideImageLoader().onDisplayImage(context, holder.imgvPicture, picList.get(0));
            } else {
                holder.imgvPicture.setImageResource(R.drawable.ic_commodity_default);
            }
        } else {
            holder.imgvPicture.setImageResource(R.drawable.ic_commodity_default);
        }

        return convertView;
    }

    /**
     * Holds the four looked-up views of one row so rebinding skips the lookups.
     */
    class ViewHolder {
        TextView txtvTitle;
        TextView txtvPrice;
        TextView txtvPrePrice;
        ImageView imgvPicture;
    }
}
