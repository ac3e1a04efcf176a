/*
 * Feeds a RecyclerView with the rows of a product page. Each list entry is a CommodityViewModel:
 * its type picks the row layout and its model holds that row's data. getItemViewType returns the
 * entry's type, onCreateViewHolder inflates the matching layout for types 0 to 6, and
 * onBindViewHolder casts the model to what that row expects: a CommodityModel, a list of menus or
 * products, or an image. The purchase quantity lives in buyCount, which every info row shares; the
 * plus and minus buttons and typing change it, and callers read it through getBuyCount. Clicks on
 * the spec row and on the two grids go to the listener set by setOnItemClickListener.
 */
package com.calnorio.apps.android.yclp.ui.activity.category;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.category.CommodityImageModel;
import com.calnorio.apps.android.yclp.model.category.CommodityModel;
import com.calnorio.apps.android.yclp.model.category.CommodityViewModel;
import com.calnorio.apps.android.yclp.model.category.MenuModel;
import com.calnorio.apps.android.yclp.utils.GlideImageLoader;
import com.calnorio.apps.android.yclp.widget.WrapGridView;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommodityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private Context context;
    private List<CommodityViewModel> list;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * Starts at 1, and the minus button never takes it below 1. Typing can set it to 0 or to any
     * whole number Integer.parseInt accepts, negatives included.
     */
    private int buyCount = 1;//商品数量

    private String preStr = null;
    /**
     * True after a plus or minus tap and false after a tap on the quantity box. It decides whether
     * gaining focus empties the box and whether an empty or non-positive entry is reset to "1".
     */
    private boolean TAG = false;

    /**
     * The list is kept by reference, so setList later empties and refills that same list object.
     */
    public CommodityAdapter(Context context, Activity activity, List<CommodityViewModel> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }
    public int getBuyCount() {
        return buyCount;
    }

    /**
     * Replaces the contents in place rather than swapping the reference; a null argument leaves
     * the adapter empty. notifyDataSetChanged then redraws every row.
     */
    public void setList(List<CommodityViewModel> list) {
        this.list.clear();
        if (list != null)
            this.list.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_commodity_info, parent, false);
                return new InfoViewHolder(view);
            case 1:
                view = inflater.inflate(R.layout.item_commodity_recommend, parent, false);
                return new RecommendViewHolder(view);
            case 2:
                view = inflater.inflate(R.layout.item_commodity_detail, parent, false);
                return new DetailViewHolder(view);
            case 3:
                view = inflater.inflate(R.layout.item_commodity_picture, parent, false);
                return new PictureViewHolder(view);
            case 4:
                view = inflater.inflate(R.layout.item_commodity_advertise, parent, false);
                return new AdvertiseViewHolder(view);
            case 5:
                view = inflater.inflate(R.layout.item_commodity_menu, parent, false);
                return new CookbookViewHolder(view);
            case 6:
                view = inflater.inflate(R.layout.item_commodity_spec_select,parent,false);
                return new SpecViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InfoViewHolder) {//商品主图信息
            final InfoViewHolder viewHolder = (InfoViewHolder) holder;
            final CommodityModel model = (CommodityModel) this.list.get(position).getModel();

            List<String> list = new ArrayList<>();
            // albumPics holds comma-separated image addresses; "a.jpg,b.jpg" gives two banner
            // pages. A null or blank value leaves the banner with an empty list.
            if (model.getAlbumPics() != null && !model.getAlbumPics().trim().equalsIgnoreCase(""))
                list = Arrays.asList(model.getAlbumPics().split(","));

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // The banner is made square at the full screen width; a 1080-pixel-wide display gives
            // a 1080 by 1080 banner.
            int width = dm.widthPixels;
            viewHolder.bannerView.setLayoutParams(new LinearLayout.LayoutParams(width, width));
            // A new banner adapter is built on every bind, so each rebind after a plus or minus
            // tap also rebuilds the banner pages.
            viewHolder.bannerView.setAdapter(new CommodityBannerAdapter(context, activity, list));
            viewHolder.bannerView.setIndicator(new CircleIndicator(context));
            viewHolder.bannerView.setIndicatorSelectedColorRes(R.color.colorGreen);
            viewHolder.bannerView.setIndicatorNormalColorRes(R.color.colorWhite);
            viewHolder.bannerView.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
            viewHolder.bannerView.setIndicatorSpace(20);
            viewHolder.bannerView.setIndicatorMargins(new IndicatorConfig.Margins(10));
            viewHolder.bannerView.setIndicatorWidth(20, 20);
            viewHolder.bannerView.setFocusable(false);
            viewHolder.bannerView.setFocusableInTouchMode(false);
            viewHolder.bannerView.start();
            viewHolder.txtvName.setText(model.getName());


            viewHolder.txtvPrice.setText("￥ " + model.getPrice());
            viewHolder.txtvPrePrice.setText("￥ " + model.getOriginPrice());
            viewHolder.txtvDesc.setText(model.getSpec());
            viewHolder.txtvStock.setText("剩余 :" + model.getStock() + "份");
            // The box shows the shared count, so each rebind requested by plus or minus refreshes
            // it from buyCount.
            viewHolder.editNum.setText(buyCount + "");

            // The box is re-enabled on every bind because plus and minus disable it before they
            // request the rebind.
            viewHolder.editNum.setEnabled(true);
            //改写输入框监听事件
            viewHolder.editNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TAG = false;
                    viewHolder.editNum.setFocusable(true);
                    viewHolder.editNum.setFocusableInTouchMode(true);
                    viewHolder.editNum.requestFocus();
                }
            });

            // Plus sets TAG so that focus will not wipe the box and the watcher will reset values
            // of 0 or below. It then stops focus, increments the count, disables the box and
            // rebinds this row; a count of 3 becomes 4 and the rebind writes "4".
            viewHolder.imgvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TAG = true;
                    viewHolder.editNum.setFocusable(false);
                    viewHolder.editNum.setFocusableInTouchMode(false);
                    buyCount ++;
                    viewHolder.editNum.setEnabled(false);
                    notifyItemChanged(position);
                }
            });
            // Minus works like plus but stops at 1: with a count of 1, a tap leaves it at 1 and
            // still rebinds the row.
            viewHolder.imgvSubtract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TAG = true;
                    viewHolder.editNum.setFocusableInTouchMode(false);
                    viewHolder.editNum.setFocusable(false);
                    if (buyCount > 1) {
                        buyCount --;


                    }
                    viewHolder.editNum.setEnabled(false);

                    notifyItemChanged(position);
                }
            });

            // Empties the box only when focus arrives after a tap on the box itself (TAG false).
            // After plus or minus, TAG is true and the shown count stays.
            viewHolder.editNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View arg0, boolean hasFocus) {
                    if (!TAG && hasFocus) {
                        viewHolder.editNum.setText("");
                    }
                }
            });
            // The holder keeps its watcher so a rebound or recycled view carries exactly one.
            // Without the removal, each bind would stack another watcher on the same EditText, and
            // every one of them would write buyCount.
            preStr = null;
            if (viewHolder.numWatcher != null)
                viewHolder.editNum.removeTextChangedListener(viewHolder.numWatcher);
            viewHolder.editNum.addTextChangedListener(viewHolder.numWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Reads the text before the change: empty text gives 0, a number sets buyCount
                    // to that number, and unparsable text leaves buyCount as it was.
                    if(s.toString().length() == 0) {
                        buyCount = 0;
                    }else {
                        try {
                            buyCount = Integer.parseInt(s.toString());
                        } catch (NumberFormatException e) {
                        }
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try{
                        if(s.toString().length() >=1){
                            buyCount = Integer.parseInt(s.toString());
                        }else {
                            buyCount = 0;
                        }
                        if(buyCount<=0    && TAG){
                            viewHolder.editNum.setText("1");
                        }
                        viewHolder.editNum.setSelection(s.toString().length());//设置光标
                    }catch (Exception e){
                    }
                }
            });
        } else if (holder instanceof SpecViewHolder) {
            final SpecViewHolder viewHolder = (SpecViewHolder) holder;
            final CommodityModel commodityModel = (CommodityModel) this.list.get(position).getModel();
            // A null model or a null spec shows the label with an "unknown" value instead of
            // failing.
            String spec ="";
            if(commodityModel != null && commodityModel.getSpec() != null)
                spec = "已选规格: " + commodityModel.getSpec();
            else
                spec = "已选规格: 未知";
            viewHolder.txtvSpec.setText(spec);
            // A tap anywhere on the row passes the model, possibly null, to onSpecItemClick.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onSpecItemClick(viewHolder.itemView, commodityModel);
                }
            });
        } else if (holder instanceof CookbookViewHolder) {//菜谱推荐
            final CookbookViewHolder viewHolder = (CookbookViewHolder) holder;
            // Here the model is a list of MenuModel. A null or empty list is replaced by two blank
            // MenuModel placeholders, so the grid still shows two cells.
            List<MenuModel> recommendCookbooks = (List<MenuModel>) this.list.get(position).getModel();
            if (recommendCookbooks == null || recommendCookbooks.size() == 0) {
                recommendCookbooks = new ArrayList<>();
                for (int i = 0; i < 2; i++)
                    recommendCookbooks.add(new MenuModel());
            }
            viewHolder.gridView.setAdapter(new CommodityMenuAdapter(activity, context, recommendCookbooks));
            // A final copy is taken because the click listener below captures the list. That list
            // is the one the grid adapter was built from, so a clicked cell's position indexes the
            // same item, placeholders included.
            final List<MenuModel> finalRecommendCookbooks = recommendCookbooks;
            viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MenuModel menu = finalRecommendCookbooks.get(position);
                    listener.onCookbookItemClick(viewHolder.gridView, menu);
                }
            });
        } else if (holder instanceof RecommendViewHolder) {//商品推荐
            final RecommendViewHolder viewHolder = (RecommendViewHolder) holder;
            // Here the model is a list of CommodityModel. A null or empty list is replaced by
            // three blank CommodityModel placeholders, so the grid still shows three cells.
            List<CommodityModel> recommendCommodities = (List<CommodityModel>) this.list.get(position).getModel();
            if (recommendCommodities == null || recommendCommodities.size() == 0) {
                recommendCommodities = new ArrayList<>();
                for (int i = 0; i < 3; i++)
                    recommendCommodities.add(new CommodityModel());
            }
            viewHolder.gridView.setAdapter(new CommodityRecommendAdapter(activity, context, recommendCommodities));
            final List<CommodityModel> finalRecommendCommodities = recommendCommodities;
            viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The cell position indexes the list the grid adapter received, so a
                    // placeholder cell hands a blank CommodityModel to the listener.
                    CommodityModel commodity = finalRecommendCommodities.get(position);
                    listener.onRecommendItemClick(viewHolder.gridView, commodity);
                }
            });
        } else if (holder instanceof DetailViewHolder) {//商品详情信息
            DetailViewHolder viewHolder = (DetailViewHolder) holder;
            // Copies four fields straight from the model into the detail texts; the model must be
            // a CommodityModel.
            CommodityModel model = (CommodityModel) this.list.get(position).getModel();

            viewHolder.txtvPlace.setText(model.getAgriculturalPlace());
            viewHolder.txtvSpecification.setText(model.getSpec());
            viewHolder.txtvExpires.setText(model.getExpirationDate());
            viewHolder.txtvtxtvStoreMethod.setText(model.getStoreWay());
        } else if (holder instanceof PictureViewHolder) {//商品详情图片
            PictureViewHolder viewHolder = (PictureViewHolder) holder;
            CommodityViewModel viewModel = this.list.get(position);
            // A String model is treated as an image address and loaded with the layout parameters
            // left as they are. Any other model must be a CommodityImageModel and is sized to the
            // screen first.
            if (viewModel.getModel() instanceof String) {
                String url = (String) viewModel.getModel();
                GlideImageLoader loader = new GlideImageLoader();
                loader.onDisplayImage(context, viewHolder.imgvPicture, url);
            } else {
                CommodityImageModel image = (CommodityImageModel) viewModel.getModel();

                //屏幕宽度减去左右边距，按图片宽高比计算高度
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics dm = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(dm);
                // The width is the screen width minus 12 dp on each side, and the height keeps the
                // image's aspect ratio. At 1080 pixels and density 3 the width is 1080 - 72 =
                // 1008; an 800 by 600 image then gets 1008 * 600 / 800 = 756 pixels of height.
                int width = (int) (dm.widthPixels - 12 * 2 * dm.density);
                int height = (int) (width * image.getHeight() * 1.0f / image.getWidth());

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                // The margins match the width calculation: 12 dp left and right (36 pixels at
                // density 3), 2 dp on top and none below.
                int l = (int) (12 * dm.density);
                int r = (int) (12 * dm.density);
                int t = (int) (2 * dm.density);
                params.setMargins(l, t, r, 0);
                viewHolder.imgvPicture.setLayoutParams(params);

                GlideImageLoader loader = new GlideImageLoader();
                loader.onDisplayImage(context, viewHolder.imgvPicture, image.getSrc());
            }
        } else if (holder instanceof AdvertiseViewHolder) {
            AdvertiseViewHolder viewHolder = (AdvertiseViewHolder) holder;
            CommodityModel model = (CommodityModel) this.list.get(position).getModel();

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's own type selects the row layout and must be one of the values 0 to 6 that
        // onCreateViewHolder handles.
        return list.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //定义一个接口监听实现点击事件
    public interface OnItemClickListener {

        void onItemClick(int position);
        void onSpecItemClick(View view,CommodityModel model);//选择规格
        /**
         * The view passed is the whole grid, not the tapped cell, and the menu may be a blank
         * placeholder.
         */
        void onCookbookItemClick(View view, MenuModel menu);
        /**
         * As with cookbooks, the view is the grid itself and the model may be a blank placeholder.
         */
        void onRecommendItemClick(View view, CommodityModel model);
    }

    /**
     * Must be called before any spec row or grid cell is tapped, because the click handlers call
     * the listener without a null check.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class InfoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner4ItemCommodity)
        Banner bannerView;
        @BindView(R.id.txtvPrice4ItemCommodity)
        TextView txtvPrice;
        @BindView(R.id.txtvPrePrice4ItemCommodity)
        TextView txtvPrePrice;
        @BindView(R.id.txtvName4ItemCommodity)
        TextView txtvName;
        @BindView(R.id.txtvDesc4ItemCommodity)
        TextView txtvDesc;
        @BindView(R.id.txtvStock4ItemCommodity)
        TextView txtvStock;

        @BindView(R.id.imgvSubtract4ItemCommodity)
        ImageView imgvSubtract;
        @BindView(R.id.editNum4ItemCommodity)
        EditText editNum;
        @BindView(R.id.imgvAdd4ItemCommodity)
        ImageView imgvAdd;
        /**
         * Holds the watcher attached by the last bind, so the next bind can remove it before
         * adding a new one.
         */
        TextWatcher numWatcher;

        public InfoViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields from the item view and throws if any id
            // is missing or has the wrong view type.
            ButterKnife.bind(this, itemView);
        }
    }
    class SpecViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.txtvSpec4ItemCommoditySpec)
        TextView txtvSpec;
        public SpecViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    class CookbookViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.grdvCookbook4ItemCommodity)
        WrapGridView gridView;

        CookbookViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gridView4ItemCommodity)
        WrapGridView gridView;

        RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class DetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtvPlace4ItemCommodity)
        TextView txtvPlace;
        @BindView(R.id.txtvSpecification4ItemCommodity)
        TextView txtvSpecification;
        @BindView(R.id.txtvExpires4ItemCommodity)
        TextView txtvExpires;
        @BindView(R.id.txtvStoreMethod4ItemCommodity)
        TextView txtvtxtvStoreMethod;
        public DetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    class PictureViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgvPicture4ItemCommodity)
        ImageView imgvPicture;

        public PictureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds no view fields; its inflated layout is shown as is, and onBindViewHolder sets nothing
     * on it.
     */
    class AdvertiseViewHolder extends RecyclerView.ViewHolder {

        public AdvertiseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
