/*
 * Supplies rows for a list of recommended commodities, each showing a picture, name, description,
 * current price, struck-through original price and an add button. getView inflates the row layout
 * only when no recycled view is given, keeps its child views in a ViewHolder attached as the row's
 * tag, then fills each child from the CommodityModel at that position. Tapping the add button on
 * any row shows the same short toast.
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
import com.calnorio.apps.android.yclp.model.category.CommodityModel;
import com.calnorio.apps.android.yclp.utils.GlideImageLoader;
import com.calnorio.apps.android.yclp.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommodityRecommendAdapter extends BaseAdapter {
    /**
     * 商品列表
     */
    private List<CommodityModel> list = new ArrayList<>();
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
     * The given list is kept as the same reference and must not be null, since getCount, getItem
     * and getView use it unchecked.
     */
    public CommodityRecommendAdapter(Activity activity, Context context, List<CommodityModel> list) {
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
    public CommodityModel getItem(int position) {
        return list.get(position);
    }

    /**
     * The position doubles as the id, so ids shift when the list changes before an item.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_commodity_recommend_item, parent, false);
            holder = new ViewHolder();
            holder.imgvPicture = convertView.findViewById(R.id.imgvPicture4ItemCommodityRecommend);
            holder.txtvTitle = convertView.findViewById(R.id.txtvTitle4ItemCommodityRecommend);
            holder.txtvDesc = convertView.findViewById(R.id.txtvDesc4ItemCommodityRecommend);
            holder.txtvPrice = convertView.findViewById(R.id.txtvPrice4ItemCommodityRecommend);
            holder.txtvPrePrice = convertView.findViewById(R.id.txtvPrePrice4ItemCommodityRecommend);
            // The strike-through is set once at inflation because recycled rows keep their paint;
            // setFlags replaces all of the paint's flags with exactly these two, which is why
            // anti-aliasing is set again alongside the strike.
            holder.txtvPrePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.imgvAdd = convertView.findViewById(R.id.imgvAdd4ItemCommodityRecommend);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommodityModel commodityModel = list.get(position);

        holder.txtvTitle.setText(commodityModel.getName());
        String desc = "";
        // Null or whitespace-only descriptions are replaced by a fixed fallback text, so the
        // description line is never blank; any other text is shown untrimmed.
        if ((commodityModel.getDesc() != null) && (!commodityModel.getDesc().trim().equalsIgnoreCase(""))) {
            desc = commodityModel.getDesc();
        } else {
            desc = "静心为您挑选";
        }
        holder.txtvDesc.setText(desc);
        // Both prices are appended after the currency sign and a space exactly as the model
        // returns them, with no formatting or rounding done here.
        holder.txtvPrice.setText("￥ " + commodityModel.getPrice());
        holder.txtvPrePrice.setText("￥ " + commodityModel.getOriginPrice());
        // Only the first comma-separated picture reference is loaded: "a.jpg,b.jpg" loads a.jpg,
        // while ",b.jpg", "" or a null value show the built-in vegetable drawable instead.
        if ((commodityModel != null) && (commodityModel.getPic() != null)) {
            List<String> picList = Arrays.asList(commodityModel.getPic().split(","));
            if ((picList != null) && (picList.size() >= 1) && !picList.get(0).isEmpty()) {
                new GlideImageLoader().onDisplayImage(context, holder.imgvPicture, picList.get(0));
            } else {
                holder.imgvPicture.setImageResource(R.drawable.ic_home_vegetables);
            }
        } else {
            holder.imgvPicture.setImageResource(R.drawable.ic_home_vegetables);
        }

        // The add icon is set on every bind rather than only at inflation, so each row shows it
        // whatever the recycled view displayed before.
        holder.imgvAdd.setImageResource(R.drawable.ic_button_add);
        // A new listener replaces the previous one on each bind; it reads nothing from the
        // position, so every row's tap does the same thing.
        holder.imgvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showShortToast(context, "推荐商品点击事件！！！");
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView imgvPicture;
        TextView txtvTitle;
        TextView txtvDesc;
        TextView txtvPrice;
        TextView txtvPrePrice;
        ImageView imgvAdd;
    }
}
