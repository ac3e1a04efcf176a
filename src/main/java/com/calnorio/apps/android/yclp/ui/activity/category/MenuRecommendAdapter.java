/*
 * Feeds a grid of recommended products. Each cell shows the product name, its spec or a default
 * line, the current price, the original price struck through, the first picture, and an add
 * button. getView reuses a recycled cell when the grid passes one and keeps the cell's child views
 * in a tag holder, so findViewById runs only when a new cell is inflated.
 */
package com.calnorio.apps.android.yclp.ui.activity.category;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.category.MenuProductModel;
import com.calnorio.apps.android.yclp.utils.GlideImageLoader;
import com.calnorio.apps.android.yclp.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MenuRecommendAdapter extends BaseAdapter{
    private Activity activity;
    private Context context;
    /**
     * The empty initial list is replaced by the constructor argument, which is kept by reference
     * and must be non-null for getCount and getItem.
     */
    private List<MenuProductModel> list = new ArrayList<>();
    private LayoutInflater inflater;

    public MenuRecommendAdapter(Activity activity, Context context, List<MenuProductModel> list ) {
        this.activity = activity;
        this.context = context;
        this.list = list;
        inflater =LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MenuProductModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item ID, so IDs are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_cookbook_recommend_item, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.imgvPicture = convertView.findViewById(R.id.imgvPicture4ItemCookbookRecommend);
            viewHolder.txtvTitle = convertView.findViewById(R.id.txtvTitle4ItemCookbookRecommend);
            viewHolder.txtvDesc = convertView.findViewById(R.id.txtvDesc4ItemCookbookRecommend);
            viewHolder.txtvPrice = convertView.findViewById(R.id.txtvPrice4ItemCookbookRecommend);
            viewHolder.txtvPrePrice = convertView.findViewById(R.id.txtvPrePrice4ItemCookbookRecommend);
            // The strike-through is set once, when the cell is created; recycled cells keep it
            // because the flags stay on that view's paint.
            viewHolder.txtvPrePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            viewHolder.imgvAdd= convertView.findViewById(R.id.imgvAdd4ItemCookbookRecommend);
            convertView.setTag(viewHolder);


        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MenuProductModel commodity = list.get(position);
        viewHolder.txtvTitle.setText(commodity.getName());
        // Default text shown when the spec is null or only whitespace.
        String spec ="静心为您挑选";
        if (commodity.getSpec() != null && !commodity.getSpec().trim().equalsIgnoreCase("")) {
             spec = commodity.getSpec();
        }
        viewHolder.txtvDesc.setText(spec);
        // Prices are appended as they are after a currency sign; for example, a price of 12.5
        // shows as ￥ 12.5.
        viewHolder.txtvPrice.setText("￥ " + commodity.getPrice());
        viewHolder.txtvPrePrice.setText("￥ " + commodity.getOriginPrice());
        List<String> imgList = new ArrayList<>();

        // Only the first comma-separated picture is shown. "a.jpg,b.jpg" loads a.jpg, while an
        // empty string splits into one empty entry, so the default picture is used, and the same
        // happens for ",b.jpg".
        if (commodity != null && commodity.getPic() != null) {
            String picture = commodity.getPic();
            imgList = Arrays.asList(picture.split(","));

            if (imgList == null || imgList.size() < 1 || imgList.get(0).isEmpty()) {
                viewHolder.imgvPicture.setImageResource(R.drawable.ic_home_vegetables);
            } else {
                new GlideImageLoader().onDisplayImage(context, viewHolder.imgvPicture, imgList.get(0));
            }
        } else {
            viewHolder.imgvPicture.setImageResource(R.drawable.ic_home_vegetables);
        }

        // The icon and click handler are set again on every call, so a recycled cell gets a fresh
        // handler; the handler only shows a short toast.
        viewHolder.imgvAdd.setImageResource(R.drawable.ic_button_add);
        viewHolder.imgvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showShortToast(context, "推荐商品点击事件！！！");
            }
        });
        return convertView;
    }

    /**
     * Cached child views of one cell, stored as that cell's tag.
     */
    class ViewHolder{
        ImageView imgvPicture;
        TextView txtvTitle;
        TextView txtvDesc;
        TextView txtvPrice;
        TextView txtvPrePrice;
        ImageView imgvAdd;
    }
}
