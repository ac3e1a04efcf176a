/*
 * Lists commodities in a RecyclerView, where each row shows the first picture, the name, an
 * optional spec, the price and the stock, plus a cart button. The adapter keeps its own copy of
 * the given list, and setList replaces that copy and redraws every row. Row taps and cart-button
 * taps go to an optional listener along with the item at the tapped row's position.
 */
package com.calnorio.apps.android.yclp.ui.activity.category;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.category.CommodityModel;
import com.calnorio.apps.android.yclp.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CategroyCommoditiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's own list, filled by copying from the caller.
     */
    private List<CommodityModel> list;
    private Context context;
    private Activity activity;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    public CategroyCommoditiesAdapter(Context context, Activity activity, List<CommodityModel> list) {
        this.list = new ArrayList<>();
        this.context = context;
        this.activity = activity;
        this.list.clear();
        if(list!=null) {
            this.list.addAll(list);
        }
        this.inflater = LayoutInflater.from(context);
    }
    public void setList(List<CommodityModel> list) {
        this.list.clear();
        if(list!=null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_home_recommend_item, parent, false);
        return new CategoryItemHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final CategoryItemHolder myHolder = (CategoryItemHolder)holder;
        CommodityModel commodity = list.get(position);
        // getPic must not be null. Its value is split on commas and only the first entry is shown.
        // Example: "a.jpg,b.jpg" shows a.jpg. An empty string splits to a single empty entry, so
        // the default picture is used.
        String[] pics = commodity.getPic().split(",");
        if(pics!=null&& pics.length>0 && !pics[0].isEmpty()) {
            GlideImageLoader g = new GlideImageLoader();
            g.onDisplayImage(context, myHolder.imgvPicture, pics[0]);
        } else {
            myHolder.imgvPicture.setImageResource(R.drawable.ic_commodity_default);
        }
        myHolder.txtvName.setText(commodity.getName());
        // A null or empty spec hides the line with GONE, so it takes no space. Both branches set
        // the visibility because rows are reused.
        if(commodity.getSpec()!=null&&!commodity.getSpec().equals("")) {
            myHolder.txtvDesc.setText(commodity.getSpec());
            myHolder.txtvDesc.setVisibility(View.VISIBLE);
        } else {
            myHolder.txtvDesc.setVisibility(View.GONE);
        }
        // Price with two decimals; for example, 12.5 is shown as ￥12.50.
        myHolder.txtvPrice.setText(String.format("￥%.02f",commodity.getPrice()));
        // Stock count is shown as plain text.
        myHolder.txtvSoldOut.setText(""+commodity.getStock());
        myHolder.imgvCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read from list when the tap happens, at the position captured when
                // the row was bound.
                if(listener!=null) listener.onItemCartClick(position,list.get(position));
            }
        });
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) listener.onItemClick(position,list.get(position));
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind through the generated binding class.
     */
    class CategoryItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgvPicture4ItemHomeRecommend)
        ImageView imgvPicture;
        @BindView(R.id.txtvName4ItemHomeRecommend)
        TextView txtvName;
        @BindView(R.id.txtvDesc4ItemHomeRecommend)
        TextView txtvDesc;
        @BindView(R.id.txtvSoldOut4ItemHomeRecommend)
        TextView txtvSoldOut;
        @BindView(R.id.txtvPrice4ItemHomeRecommend)
        TextView txtvPrice;
        @BindView(R.id.imgvCart4ItemHomeRecommend)
        ImageView imgvCart;
        CategoryItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener {
        void onItemClick(int position, CommodityModel item);
        void onItemCartClick(int position, CommodityModel item);
    }
}
