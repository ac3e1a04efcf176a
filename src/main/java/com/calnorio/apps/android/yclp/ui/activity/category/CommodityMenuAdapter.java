/*
 * Supplies rows for a list of menu entries, each showing a picture, name, description, preparation
 * time and a favor icon. getView inflates the row layout only when no recycled view is passed in,
 * keeps the child views in a ViewHolder stored as the row's tag, then fills them from the
 * MenuModel at the given position. The list passed to the constructor is kept as the same
 * reference, so the caller's later changes to it are what the adapter reads.
 */
package com.calnorio.apps.android.yclp.ui.activity.category;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.category.MenuModel;
import com.calnorio.apps.android.yclp.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommodityMenuAdapter extends BaseAdapter {
    /**
     * 菜单列表
     */
    private List<MenuModel> list = new ArrayList<>();
    /**
     * 上下文
     */
    private Context context;
    private Activity activity;
    /**
     * 加载器
     */
    private LayoutInflater inflater;


    /**
     * list must not be null: getCount, getItem and getView all use it without a check.
     */
    public CommodityMenuAdapter(Activity activity, Context context, List<MenuModel> list) {
        this.activity = activity;
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MenuModel getItem(int position) {
        return list.get(position);
    }

    /**
     * The position doubles as the id, so an item's id changes when items before it are inserted or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row pays for inflation and findViewById; a recycled row takes the holder
        // saved in its tag, which relies on every row here coming from this same layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_commodity_menu_item, parent, false);
            holder = new ViewHolder();
            holder.imgvPicture = convertView.findViewById(R.id.imgvPicture4ItemCommodityMenu);
            holder.txtvTitle = convertView.findViewById(R.id.txtvTitle4ItemCommodityMenu);
            holder.txtvSubTitle = convertView.findViewById(R.id.txtvSubTitle4ItemCommodityMenu);
            holder.txtvTime = convertView.findViewById(R.id.txtvTime4ItemCommodityMenu);
            holder.imgvFavor = convertView.findViewById(R.id.imgvFavor4ItemCommodityMenu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MenuModel menuModel = list.get(position);
        holder.txtvTitle.setText(menuModel.getName());

        String desc = "";
        // A description that is null or only whitespace shows as an empty string; otherwise the
        // untrimmed text is shown, so " spicy " keeps its spaces.
        if ((menuModel.getDesc() != null) && (!menuModel.getDesc().trim().equalsIgnoreCase(""))) {
            desc = menuModel.getDesc();
        }

        holder.txtvSubTitle.setText(desc);
        // The take time goes into a fixed template: a value of 15 displays as 约15分钟.
        holder.txtvTime.setText("约" + menuModel.getTakeTime() + "分钟");
        // getPic holds comma-separated picture references and only the first is loaded:
        // "a.jpg,b.jpg" loads a.jpg, while ",b.jpg" or "" split into an empty first element and
        // fall back to the built-in vegetable drawable, as does a null value.
        if ((menuModel != null) && (menuModel.getPic() != null)) {
            List<String> picList = Arrays.asList(menuModel.getPic().split(","));
            if ((picList != null) && (picList.size() >= 1) && !picList.get(0).isEmpty()) {
                new GlideImageLoader().onDisplayImage(context, holder.imgvPicture, picList.get(0));
            } else {
                holder.imgvPicture.setImageResource(R.drawable.ic_home_vegetables);
            }
        } else {
            holder.imgvPicture.setImageResource(R.drawable.ic_home_vegetables);
        }

        holder.imgvFavor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView imgvPicture;
        TextView txtvTitle;
        TextView txtvSubTitle;
        TextView txtvTime;
        ImageView imgvFavor;
    }
}
