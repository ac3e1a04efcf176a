/*
 * Shows a banner with one page per picture URL in the given list, using the item_home_banner_item
 * layout with its title hidden. The same list reference goes to the BannerAdapter constructor and
 * into bannerList, and each page reads its URL from bannerList by position. Each page starts with
 * the default banner image and then hands the URL to the image loader.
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
import com.calnorio.apps.android.yclp.utils.GlideImageLoader;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class CommodityBannerAdapter extends BannerAdapter<String, CommodityBannerAdapter.BannerViewHolder> {
    private Context context;
    private Activity activity;
    private List<String> bannerList;
    private LayoutInflater inflater;

    public CommodityBannerAdapter(Context context, Activity activity, List<String> listPictures) {
        super(listPictures);
        this.context = context;
        this.activity = activity;
        // Stored as the same reference that was handed to the superclass, not as a copy.
        this.bannerList = listPictures;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = BannerUtils.getView(parent, R.layout.item_home_banner_item);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        // The URL is read from bannerList at position; the data argument is not used.
        String picture = bannerList.get(position);
        // The default image is set first so a reused page does not keep the previous picture.
        holder.imgvPicture.setImageResource(R.drawable.bg_home_banner_default);
        // The title is always hidden, because this banner shows pictures only.
        holder.txtvTitle.setVisibility(View.GONE);
        GlideImageLoader g = new GlideImageLoader();
        g.onDisplayImage(context, holder.imgvPicture, picture);
    }

    /**
     * Its fields are filled by ButterKnife.bind through the generated binding class.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtvTitle4HomeBannerItem)
        TextView txtvTitle;
        @BindView(R.id.imgvPicture4HomeBannerItem)
        ImageView imgvPicture;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
