/*
 * Shows recommended goods in a classic AdapterView list, one row per CommodityModel, and reports
 * row taps and cart-icon taps to one optional OnItemClickListener. getView reuses recycled rows
 * through a ViewHolder kept in the view tag and rebinds picture, name, price, description and
 * stock on every call. The row list is the caller's own List object, which setList clears and
 * refills in place.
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
import java.util.List;

/**
 * Function：商品适配器
 */
public class HomeRecommendAdapter extends BaseAdapter {

    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Replaced by the constructor argument, so this initial empty list is only used if no
     * constructor assigns it; getCount and getItem read whatever list is held here.
     */
    private List<CommodityModel> list = new ArrayList<>();

    private OnItemClickListener listener;

    /**
     * The list is stored by reference, not copied, so later setList calls clear and refill the
     * caller's own list object too.
     */
    public HomeRecommendAdapter(Activity activity, Context context, List<CommodityModel> list) {
        this.activity = activity;
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Clearing this.list before addAll would also empty the argument when both are the same
     * object, so that case is copied first; for example, passing the held 3-item list back keeps 3
     * rows instead of 0. A null argument leaves the adapter empty.
     */
    public void setList(List<CommodityModel> list) {
        if (list == this.list) {
            list = new ArrayList<>(list);
        }
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }

        this.notifyDataSetChanged();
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
        // The id is just the position, so ids are not stable when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once and cached in the tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_recommend_item, viewGroup, false);

            viewHolder = new ViewHolder();
            viewHolder.imgvCart = (ImageView) convertView.findViewById(R.id.imgvCart4ItemHomeRecommend);
            viewHolder.imgvPicture = (ImageView) convertView.findViewById(R.id.imgvPicture4ItemHomeRecommend);
            viewHolder.txtvName = (TextView) convertView.findViewById(R.id.txtvName4ItemHomeRecommend);
            viewHolder.txtvDesc = (TextView) convertView.findViewById(R.id.txtvDesc4ItemHomeRecommend);
            viewHolder.txtvSoldOut = (TextView) convertView.findViewById(R.id.txtvSoldOut4ItemHomeRecommend);
            viewHolder.txtvPrice = (TextView) convertView.findViewById(R.id.txtvPrice4ItemHomeRecommend);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CommodityModel model = list.get(position);
        new GlideImageLoader().onDisplayImage(context, viewHolder.imgvPicture, model.getPic());
        viewHolder.txtvName.setText(model.getName());
        viewHolder.txtvPrice.setText("￥ " + model.getPrice());
        // A null or empty description hides the field so it takes no space in the row.
        if (model.getDesc() == null || model.getDesc().equals("")) {
            viewHolder.txtvDesc.setVisibility(View.GONE);
        } else {
            // Visibility is set back explicitly because a recycled row may still be GONE from an
            // earlier item with no description.
            viewHolder.txtvDesc.setVisibility(View.VISIBLE);
            viewHolder.txtvDesc.setText(model.getDesc());
        }

        viewHolder.txtvSoldOut.setText("" + model.getStock());
        // 放入购物车
        viewHolder.imgvCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read from the list at tap time using the position captured for this
                // bind, not the model object bound above.
                if (listener != null) {
                    listener.onItemCartClick(position, list.get(position));
                }
            }
        });

        // Both click listeners are replaced on every bind so a recycled row reports its current
        // position rather than the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, list.get(position));
                }
            }
        });

        return convertView;
    }

    public class ViewHolder {
        ImageView imgvCart;
        ImageView imgvPicture;
        TextView txtvName;
        TextView txtvDesc;
        TextView txtvSoldOut;
        TextView txtvPrice;
    }

    /**
     * Null is allowed; both click handlers check for it and then do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, CommodityModel model);
        void onItemCartClick(int position, CommodityModel model);
    }
}
