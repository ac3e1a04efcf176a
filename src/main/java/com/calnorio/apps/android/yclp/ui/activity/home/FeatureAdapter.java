/*
 * Drives a RecyclerView list that mixes three kinds of rows: a banner carousel, a row of
 * recommended commodities and single commodity cards. Each FeatureViewModel supplies an int type
 * and a model object. getItemViewType returns that type, onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder casts the model to what that holder expects. Clicks on
 * rows, on recommended items and on add buttons all go to the one OnItemClickListener set through
 * setOnItemClickListener.
 */
package com.calnorio.apps.android.yclp.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.category.CommodityModel;
import com.calnorio.apps.android.yclp.model.home.FeatureViewModel;
import com.calnorio.apps.android.yclp.model.home.HomeBannerModel;
import com.calnorio.apps.android.yclp.utils.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter keeps its own list and refills it from the caller's, so later changes to the
     * caller's list are not shown until setList is called.
     */
    private List<FeatureViewModel> list = new ArrayList<>();
    private Context context;

    private LayoutInflater inflater;
    private OnItemClickListener listener;

    private Activity activity;

    /**
     * A null list leaves the adapter empty; the inflater is built once here and reused for every
     * row.
     */
    public FeatureAdapter(Context context, Activity activity, List<FeatureViewModel> list) {
        this.context = context;
        this.activity = activity;
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<FeatureViewModel> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        // Every visible row is rebound, including the banner, which is set up again.
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 0 is the banner, 1 the recommend row and 2 a
        // commodity card; any other type reaches default.
        switch (viewType) {
            case 0:
                View view0 = inflater.inflate(R.layout.item_feature_banner, parent, false);
                return new FeatureBannerHolder(view0);
            case 1:
                View view1 = inflater.inflate(R.layout.item_feature_middle, parent, false);
                return new FeatureRecommendHolder(view1);
            case 2:
                View view2 = inflater.inflate(R.layout.item_feature, parent, false);
                return new FeatureItemHolder(view2);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FeatureBannerHolder) {
            FeatureBannerHolder itemHolder = (FeatureBannerHolder) holder;
            // A type 0 entry must carry a List of HomeBannerModel as its model.
            List<HomeBannerModel> bannerModelList = (List<HomeBannerModel>) list.get(position).getModel();

            // Each bind builds a new HomeBannerAdapter and indicator, so a rebound banner shows
            // the current model list.
            itemHolder.bannerView.setAdapter(new HomeBannerAdapter(context, activity, bannerModelList));
            itemHolder.bannerView.setIndicator(new CircleIndicator(context));
            itemHolder.bannerView.setIndicatorSelectedColorRes(R.color.colorBlack);
            itemHolder.bannerView.setIndicatorNormalColorRes(R.color.colorWhite);
            itemHolder.bannerView.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
            itemHolder.bannerView.setIndicatorSpace(20);
            itemHolder.bannerView.setIndicatorMargins(new IndicatorConfig.Margins(10));
            itemHolder.bannerView.setIndicatorWidth(20, 20);
            // Paging starts only after the adapter and indicator are fully configured.
            itemHolder.bannerView.start();
        } else if (holder instanceof FeatureRecommendHolder) {
            FeatureRecommendHolder itemHolder = (FeatureRecommendHolder) holder;

            FeatureViewModel model = list.get(position);
            // Holders are reused, so the views added on an earlier bind are removed first; without
            // this each rebind would append another copy of the items.
            itemHolder.llayoutRecommend.removeAllViews();

            // A type 1 entry must carry a List of CommodityModel; each element becomes one
            // inflated child view.
            List<CommodityModel> commodityModelList = (List<CommodityModel>) model.getModel();
            for (int commodityIndex = 0, count = commodityModelList.size(); commodityIndex < count; ++commodityIndex) {
                CommodityModel commodityModel = commodityModelList.get(commodityIndex);

                // Inflated with the layout as parent for its layout params but not attached;
                // addView below attaches it.
                View view = inflater.inflate(R.layout.item_feature_middle_item, itemHolder.llayoutRecommend, false);
                ImageView imgvPicture = (ImageView) view.findViewById(R.id.imgvPicture4ItemFeatureMiddleItem);
                TextView txtvTitle = (TextView) view.findViewById(R.id.txtvTitle4ItemFeatureMiddleItem);
                TextView txtvPrice = (TextView) view.findViewById(R.id.txtvPrice4ItemFeatureMiddleItem);

                new GlideImageLoader().onDisplayImage(context, imgvPicture, commodityModel.getPic());
                txtvTitle.setText(commodityModel.getName());
                // Two decimal places: a price of 12.5 shows as ￥12.50.
                txtvPrice.setText(String.format("￥%.02f", commodityModel.getPrice()));
                itemHolder.llayoutRecommend.addView(view);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Reports the adapter position of the whole recommend row, not the
                            // commodity's place within it, plus the clicked commodity; the
                            // listener field is read at click time.
                            listener.onRecommendItemClick(position, commodityModel);
                        }
                    }
                });
            }
        } else if (holder instanceof FeatureItemHolder) {
            FeatureItemHolder itemHolder = (FeatureItemHolder) holder;

            // A type 2 entry must carry a single CommodityModel.
            CommodityModel commodityModel = (CommodityModel) list.get(position).getModel();

            // Only the first entry of the comma-separated pic string is shown, so "a.jpg,b.jpg"
            // loads a.jpg; a pic string starting with a comma leaves that entry empty and the
            // placeholder drawable is used.
            List<String> picList = Arrays.asList(commodityModel.getPic().split(","));
            if (picList != null && picList.size() > 0 && !picList.get(0).isEmpty()) {
                new GlideImageLoader().onDisplayImage(context, itemHolder.imgvPicture, picList.get(0));
            } else {
                itemHolder.imgvPicture.setImageResource(R.drawable.ic_home_vegetables);
            }

            itemHolder.txtvName.setText(commodityModel.getName());
            itemHolder.txtvDesc.setText(commodityModel.getSubTitle());
            // Unlike the recommend row, the price is appended as is, with a space after the sign
            // and no fixed decimals.
            itemHolder.txtvPrice.setText("￥ " + commodityModel.getPrice());
            itemHolder.btnAdd.setBackgroundResource(R.drawable.ic_button_add);
            // Set on every bind, replacing the listener from the holder's previous row; position
            // is the one captured at this bind.
            itemHolder.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAddItemClick(position, commodityModel);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's type picks the holder in onCreateViewHolder, so it must be 0, 1 or 2.
        return list.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * One listener serves all rows; recommend and add clicks check it for null before calling.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class FeatureRecommendHolder extends RecyclerView.ViewHolder {
        //推荐
        @BindView(R.id.llayoutRecommend4Feature)
        LinearLayout llayoutRecommend;

        public FeatureRecommendHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // getLayoutPosition is read when the click happens, so the reported position follows
            // the holder's current place in the list.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getLayoutPosition());
                }
            });
        }
    }

    class FeatureItemHolder extends RecyclerView.ViewHolder {
        //图像
        @BindView(R.id.imgvPicture4ItemFeature)
        ImageView imgvPicture;

        //名称
        @BindView(R.id.txtvName4ItemFeature)
        TextView txtvName;

        //描述
        @BindView(R.id.txtvDesc4ItemFeature)
        TextView txtvDesc;

        //单价
        @BindView(R.id.txtvPrice4ItemFeature)
        TextView txtvPrice;

        //添加按钮
        @BindView(R.id.btnAdd4ItemFeature)
        Button btnAdd;

        public FeatureItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the card outside the add button reports only the row position.
                    listener.onItemClick(getLayoutPosition());
                }
            });
        }
    }

    class FeatureBannerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner4ItemFeature)
        Banner bannerView;

        public FeatureBannerHolder(@NonNull View itemView) {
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
     * Callbacks for three click sources: whole rows, items inside the recommend row, and the add
     * button on commodity cards.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onRecommendItemClick(int index, CommodityModel commodityModel);

        void onAddItemClick(int position, CommodityModel commodityModel);
    }
}
