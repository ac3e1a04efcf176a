/*
 * Shows one recipe as a RecyclerView of mixed rows. Each MenuViewModel in the list carries a type
 * code, which picks the row layout and holder class, and a payload object whose concrete class
 * must match that code. getItemViewType reads the code, onCreateViewHolder inflates the layout for
 * codes 0 to 3, and onBindViewHolder branches on the holder class to cast the payload and fill the
 * views. Ingredient and recommendation rows pass their data to nested grid adapters, and taps in
 * the recommendation grid go to the listener set through setOnItemClickListener.
 */
package com.calnorio.apps.android.yclp.ui.activity.category;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.category.MenuDetailModel;
import com.calnorio.apps.android.yclp.model.category.MenuIngredientsModel;
import com.calnorio.apps.android.yclp.model.category.MenuItemModel;
import com.calnorio.apps.android.yclp.model.category.MenuModel;
import com.calnorio.apps.android.yclp.model.category.MenuProductModel;
import com.calnorio.apps.android.yclp.model.category.MenuStepModel;
import com.calnorio.apps.android.yclp.model.category.MenuViewModel;
import com.calnorio.apps.android.yclp.utils.GlideImageLoader;
import com.calnorio.apps.android.yclp.widget.WrapGridView;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CookbookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private Activity activity;
    /**
     * Shared with the caller: the constructor keeps this reference, and setList clears and refills
     * the same object, so the caller's list changes too.
     */
    private List<MenuViewModel> list;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    private int buyCount = 1;

    public int getBuyCount() {
        return buyCount;
    }

    /**
     * The list is kept by reference, not copied, and must be non-null because getItemCount and
     * setList call methods on it.
     */
    public CookbookAdapter(Context context, Activity activity, List<MenuViewModel> list) {
        super();
        this.context = context;
        this.activity = activity;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the contents in place; a null argument only empties the list. notifyDataSetChanged
     * rebinds every row, because no finer change information is tracked.
     */
    public void setList(List<MenuViewModel> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                View view = inflater.inflate(R.layout.item_cookbook_info, parent, false);
                return new InfoViewHolder(view);
            }

            case 1: {
                View view = inflater.inflate(R.layout.item_cookbook_ingredients, parent, false);
                return new IngredientsViewHolder(view);
            }

            case 2: {
                View view = inflater.inflate(R.layout.item_cookbook_recommend, parent, false);
                return new RecommendViewHolder(view);
            }

            case 3: {
                View view = inflater.inflate(R.layout.item_cookbook_step, parent, false);
                return new StepViewHolder(view);
            }

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InfoViewHolder) {
            final InfoViewHolder infoViewHolder = (InfoViewHolder) holder;
            MenuViewModel model = list.get(position);
            MenuDetailModel menuDetailModel = (MenuDetailModel) model.getModel();
            List<String> bannerList = new ArrayList<>();
            // The picture field holds comma-separated entries; for example "a.jpg,b.jpg" gives a
            // two-page banner. A null or blank field leaves the list empty.
            if (menuDetailModel.getPic() != null && !menuDetailModel.getPic().trim().equalsIgnoreCase("")) {
                bannerList = Arrays.asList(menuDetailModel.getPic().split(","));
            }
            // A new banner adapter and indicator are set on every bind, replacing whatever a
            // recycled holder showed for an earlier row.
            infoViewHolder.bannerView.setAdapter(new CommodityBannerAdapter(context, activity, bannerList));
            infoViewHolder.bannerView.setIndicator(new CircleIndicator(context));
            infoViewHolder.bannerView.setIndicatorSelectedColorRes(R.color.colorGreen);
            infoViewHolder.bannerView.setIndicatorNormalColorRes(R.color.colorWhite);
            infoViewHolder.bannerView.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
            infoViewHolder.bannerView.setIndicatorSpace(20);
            infoViewHolder.bannerView.setIndicatorMargins(new IndicatorConfig.Margins(10));
            infoViewHolder.bannerView.setIndicatorWidth(20, 20);
            infoViewHolder.bannerView.setFocusable(false);
            infoViewHolder.bannerView.setFocusableInTouchMode(false);

            infoViewHolder.bannerView.start();
            infoViewHolder.txtvTitle.setText(menuDetailModel.getName());
            infoViewHolder.txtvSubTitle.setText(menuDetailModel.getDesc());
            // Take time and trial count are placed between fixed text; for example, a take time of
            // 15 shows as 约15分钟.
            infoViewHolder.txtvTime.setText("约" + menuDetailModel.getTakeTime() + "分钟");
            infoViewHolder.txtvTrialTimes.setText("有" +menuDetailModel.getTrialTimes() + "人试过");
            // Only a collect status of exactly 1 shows the filled favourite icon; any other value,
            // including 0, shows the empty one.
            if (menuDetailModel.getCollectStatus() == 1) {
                infoViewHolder.imgvFavour.setImageResource(R.drawable.ic_button_favor_on);
            } else {
                infoViewHolder.imgvFavour.setImageResource(R.drawable.ic_button_favor_off);
            }

            infoViewHolder.imgvFavour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else if (holder instanceof IngredientsViewHolder) {
            IngredientsViewHolder ingredientsViewHolder = (IngredientsViewHolder) holder;
            MenuViewModel model = list.get(position);
            MenuIngredientsModel menuIngredientsModel = (MenuIngredientsModel) model.getModel();
            // Main and additional ingredients go to separate grids, each getting a new adapter on
            // every bind.
            List<MenuItemModel> list1 = menuIngredientsModel.getMainIngredients();
            List<MenuItemModel> list2 = menuIngredientsModel.getAdditionIngredients();
            ingredientsViewHolder.gridView1.setAdapter(new MenuIngredientsAdapter(activity, context, list1));
            ingredientsViewHolder.gridView2.setAdapter(new MenuIngredientsAdapter(activity, context, list2));
        } else if (holder instanceof RecommendViewHolder) {
            RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
            MenuViewModel model = list.get(position);
            // For this row type the payload is a list of products rather than a single model, and
            // the cast is unchecked.
            List<MenuProductModel> recommendCommodities = (List<MenuProductModel>) model.getModel();
            // Without recommendations, show three empty placeholder items
            if (recommendCommodities == null || recommendCommodities.size() == 0) {
                recommendCommodities = new ArrayList<>();
                for (int count = 0; count < 3; count++) {
                    MenuProductModel sampleCommodityModel = new MenuProductModel();
                    recommendCommodities.add(sampleCommodityModel);
                }
            }

            recommendViewHolder.gridView.setAdapter(new MenuRecommendAdapter(activity, context, recommendCommodities));
            // Copied into an effectively final local so the anonymous listener can capture the
            // list, which may have been replaced by placeholders above.
            List<MenuProductModel> finalRecommendCommodities = recommendCommodities;
            recommendViewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The grid position indexes the same list the grid adapter shows, so tapping a
                    // placeholder passes one of the freshly constructed models.
                    MenuProductModel model = finalRecommendCommodities.get(position);
                    // Precondition: a listener must be set through setOnItemClickListener before a
                    // tap, because it is used here without a null check.
                    listener.onRecommendItemClick(recommendViewHolder.gridView, model);
                }
            });
        } else if (holder instanceof StepViewHolder) {
            StepViewHolder stepViewHolder = (StepViewHolder) holder;
            MenuViewModel model = list.get(position);
            MenuStepModel menuStepModel = (MenuStepModel) model.getModel();
            stepViewHolder.txtvTitle.setText(menuStepModel.getDesc());
            // Any non-null picture, blank or not, goes to GlideImageLoader; only null falls back
            // to the default drawable.
            if (menuStepModel.getPic() != null) {
                new GlideImageLoader().onDisplayImage(context, stepViewHolder.imgvPicture, menuStepModel.getPic());
            } else {
                stepViewHolder.imgvPicture.setImageResource(R.drawable.ic_order_picture_default);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type code is returned as is, so it must be 0 to 3 for onCreateViewHolder to
        // build a matching holder.
        MenuViewModel model = list.get(position);
        return model.getType();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Of the three callbacks, this class calls only onRecommendItemClick.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the recipe header views; ButterKnife.bind in the constructor fills the annotated
     * fields through the matching ViewBinding class.
     */
    class InfoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner4ItemCookbook)
        Banner bannerView;
        @BindView(R.id.txtvTitle4ItemCookbook)
        TextView txtvTitle;
        @BindView(R.id.txtvSubTitle4ItemCookbook)
        TextView txtvSubTitle;
        @BindView(R.id.txtvTime4ItemCookbook)
        TextView txtvTime;
        @BindView(R.id.imgvFavor4ItemCookbook)
        ImageView imgvFavour;
        @BindView(R.id.txtvTrialTimes4ItemCookbook)
        TextView txtvTrialTimes;

        public InfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the two ingredient grids, filled by ButterKnife.bind when the holder is built.
     */
    class IngredientsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gridView14ItemCookbookIngredients)
        WrapGridView gridView1;
        @BindView(R.id.gridView24ItemCookbookIngredients)
        WrapGridView gridView2;

        public IngredientsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the recommendation grid, bound by ID in the constructor.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gridView4ItemCookbook)
        WrapGridView gridView;

        RecommendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds one cooking step's description text and picture.
     */
    class StepViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtvTitle4ItemCookbookStep)
        TextView txtvTitle;
        @BindView(R.id.imgvPicture4ItemCookbookStep)
        ImageView imgvPicture;

        public StepViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback contract for the hosting screen. Implementers must supply all three methods,
     * although this adapter triggers only the recommendation one.
     */
    public  interface OnItemClickListener {
        void onItemClick(int position);
        void onCookbookItemClick(View view, MenuModel menuModel);
        void onRecommendItemClick(View view, MenuProductModel productModel);
    }
}
