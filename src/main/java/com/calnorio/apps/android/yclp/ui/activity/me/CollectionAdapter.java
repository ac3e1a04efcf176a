/*
 * Adapts the collection rows to a RecyclerView, where each row's type picks the holder: 0 for the
 * banner header and 1 for a product tile. The adapter keeps its own copy of the rows, filled in
 * the constructor and replaced by setList, which also redraws everything. Product tiles show the
 * first picture, name, description and price. Taps on a tile or on its add button go out through
 * OnItemClickListener with the row position.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.category.CommodityModel;
import com.calnorio.apps.android.yclp.model.home.HomeBannerModel;
import com.calnorio.apps.android.yclp.model.me.CollectionModel;
import com.calnorio.apps.android.yclp.model.me.CollectionViewModel;
import com.calnorio.apps.android.yclp.ui.activity.home.HomeBannerAdapter;
import com.calnorio.apps.android.yclp.utils.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Private copy of the rows, so changes to the caller's list are seen only after setList.
     */
    private List<CollectionViewModel> list = new ArrayList<>();
    private OnItemClickListener listener;

    private LayoutInflater inflater;
    private Context context;
    private Activity activity;

    /**
     * Copies the given rows instead of keeping the caller's list, and null gives an empty adapter.
     */
    public CollectionAdapter(Context context, Activity activity, List<CollectionViewModel> list) {
        this.context = context;
        this.activity = activity;
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces all rows and calls notifyDataSetChanged, so the whole grid rebinds, and null clears
     * it.
     */
    public void setList(List<CollectionViewModel> models) {
        this.list.clear();
        if (models != null) {
            this.list.addAll(models);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the row's type from getItemViewType, and only 0 and 1 are given a holder
        // here.
        switch (viewType) {
            case 0://头部
                View view0 = inflater.inflate(R.layout.item_collection_top, parent, false);
                return new CollectionTopHolder(view0);
            case 1://产品
                View view1 = inflater.inflate(R.layout.item_collection, parent, false);
                return new CollectionItemHolder(view1);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CollectionTopHolder) {
            CollectionTopHolder collectionTopHolder = (CollectionTopHolder) holder;
            // The banner gets a single blank HomeBannerModel, and what it displays is up to
            // HomeBannerAdapter.
            List<HomeBannerModel> banners = new ArrayList<>();
            banners.add(new HomeBannerModel());
            collectionTopHolder.bannerView.setAdapter(new HomeBannerAdapter(context, activity, banners));

            collectionTopHolder.bannerView.setIndicator(new CircleIndicator(context));
            collectionTopHolder.bannerView.setIndicatorSelectedColorRes(R.color.colorBlack);
            collectionTopHolder.bannerView.setIndicatorNormalColorRes(R.color.colorWhite);
            collectionTopHolder.bannerView.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
            collectionTopHolder.bannerView.setIndicatorSpace(20);
            collectionTopHolder.bannerView.setIndicatorMargins(new IndicatorConfig.Margins(10));
            collectionTopHolder.bannerView.setIndicatorWidth(20, 20);
            // This runs on every bind of the header, so each rebind sets up the banner and starts
            // it again.
            collectionTopHolder.bannerView.start();
        } else if (holder instanceof CollectionItemHolder) {
            CollectionItemHolder collectionItemHolder = (CollectionItemHolder) holder;

            CollectionViewModel item = list.get(position);
            // The cast relies on the activity storing a CollectionModel in every type-1 row.
            CommodityModel commodityModel = ((CollectionModel) item.getModel()).getProduct();
            // pic holds comma-separated picture addresses and only the first is shown: for a,b the
            // tile shows a. An empty pic splits into one empty string, so the placeholder drawable
            // is used instead.
            List<String> pictures = Arrays.asList(commodityModel.getPic().split(","));
            if (pictures != null && pictures.size() > 0 && !pictures.get(0).isEmpty()) {
                new GlideImageLoader().onDisplayImage(context, collectionItemHolder.imgvPicture, pictures.get(0));
            } else {
                collectionItemHolder.imgvPicture.setImageResource(R.drawable.ic_home_vegetables);
            }

            collectionItemHolder.txtvName.setText(commodityModel.getName());
            collectionItemHolder.txtvDesc.setText(commodityModel.getDesc());
            // The price follows the currency sign and a space, so 12.5 shows as ￥ 12.5.
            collectionItemHolder.txtvPrice.setText("￥ " + commodityModel.getPrice());

            collectionItemHolder.btnAdd.setBackgroundResource(R.drawable.ic_button_add);
            // A new listener is set on each bind and captures that bind's position and product, so
            // a reused holder reports the row it now shows.
            collectionItemHolder.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddItemClick(position, commodityModel);
                    }
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The row's stored type doubles as the view type, so it has to be 0 or 1 for
        // onCreateViewHolder.
        return list.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Header holder. Tapping it also reports its position, but the activity ignores that tap
     * because the banner row holds no CollectionModel.
     */
    class CollectionTopHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner4ItemCollection)
        Banner bannerView;

        public CollectionTopHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getLayoutPosition());
                }
            });
        }
    }

    /**
     * Product tile holder whose views are bound by ButterKnife. A tap anywhere on the tile reports
     * the tile's position.
     */
    class CollectionItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgvPicture4ItemCollection)
        ImageView imgvPicture;
        @BindView(R.id.txtvName4ItemCollection)
        TextView txtvName;
        @BindView(R.id.txtvDesc4ItemCollection)
        TextView txtvDesc;
        @BindView(R.id.txtvPrice4ItemCollection)
        TextView txtvPrice;
        @BindView(R.id.btnAdd4ItemCollection)
        Button btnAdd;

        public CollectionItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time rather than bind time, so it matches
                    // where the tile currently sits.
                    listener.onItemClick(getLayoutPosition());
                }
            });
        }
    }

    /**
     * One callback is for a tile tap by position. The other is for the add button and also passes
     * the product bound to that tile.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onAddItemClick(int position, CommodityModel commodityModel);
    }

    /**
     * Both holders read this field when a click happens, so a listener set after holders are
     * created still receives their taps.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
