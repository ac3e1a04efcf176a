/*
 * Supplies the pages of a youth Banner carousel from a list of HomeBannerModel. Each page inflates
 * a banner item layout, shows a placeholder, then loads the model's picture with Glide, making
 * animated GIFs repeat. The model's url is stored in a hidden title view.
 */
package com.calnorio.apps.android.yclp.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.home.HomeBannerModel;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class HomeBannerAdapter extends BannerAdapter<HomeBannerModel, HomeBannerAdapter.BannerViewHolder> {
    private List<HomeBannerModel> bannerList;
    private Context context;
    private Activity activity;

    private LayoutInflater inflater;

    public HomeBannerAdapter(Context context, Activity activity, List<HomeBannerModel> datas) {
        // The base adapter and bannerList get the same list reference.
        super(datas);
        this.context = context;
        this.activity = activity;
        this.bannerList = datas;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = BannerUtils.getView(parent, R.layout.item_home_banner_item);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, HomeBannerModel data, int position, int size) {
        // The model is read from bannerList at position rather than taken from the data argument.
        HomeBannerModel model = bannerList.get(position);

        // The placeholder is set first so a reused page does not show its previous picture while
        // Glide loads the new one.
        holder.imgvPicture.setImageResource(R.drawable.bg_home_banner_default);
        if (model.getPic() != null) {

            //GIF图片循环播放
            Glide.with(context).load(model.getPic()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                            boolean isFirstResource) {
                    // Returning false leaves Glide to handle the failure itself.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    // Only animated results are changed; each gets a loop count of 1000.
                    if (resource instanceof GifDrawable) {
                        ((GifDrawable) resource).setLoopCount(1000);
                    }

                    // Returning false lets Glide still put the drawable into the ImageView.
                    return false;
                }
            }).into(holder.imgvPicture);
        } else {
            holder.imgvPicture.setImageResource(R.drawable.bg_home_banner_default);
        }
        holder.txtvTitle.setText(model.getUrl());
        // INVISIBLE keeps the title's space in the layout while hiding the url text.
        holder.txtvTitle.setVisibility(View.INVISIBLE);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        //图像
        @BindView(R.id.imgvPicture4HomeBannerItem)
        ImageView imgvPicture;

        //标题
        @BindView(R.id.txtvTitle4HomeBannerItem)
        TextView txtvTitle;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind fills imgvPicture and txtvTitle from the page view.
            ButterKnife.bind(this, itemView);
        }
    }
}
