/*
 * Binds MemberFetchListBean entries to item_vip_zero_goods cards with an image, a name and two
 * prices, and opens the product detail screen on tap. Unlike GoodAdapter it has no cart button and
 * hides no rows by state, so every item is shown.
 */
package com.calnorio.apps.android.yclp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.bean.MemberCenterBean;
import com.calnorio.apps.android.yclp.ui.activity.category.CommodityDetailActivity;
import com.calnorio.apps.android.yclp.utils.ImageUtils;

import java.util.List;

public class GoodZeroAdapter extends BaseRecyclerAdapter<MemberCenterBean.MemberFetchListBean> {

    private Context mContext;


    public GoodZeroAdapter(List<MemberCenterBean.MemberFetchListBean> data, Context context) {
        super(R.layout.item_vip_zero_goods, data);
        this.mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, final MemberCenterBean.MemberFetchListBean item) {

        RoundedImageView mImg = helper.getView(R.id.iv);
        LinearLayout root = helper.getView(R.id.root);
        TextView mName = helper.getView(R.id.anchor_tv_title);
        TextView mPrice = helper.getView(R.id.old_price);
        TextView mVipPrice = helper.getView(R.id.price);


        ImageUtils.loadImage(mContext, item.getPic(), mImg);
        mName.setText(item.getName());
        // Here the original price has no currency sign, only a strike-through; the other price is
        // a bare number too.
        mPrice.setText(item.getOriginPrice() + "");
        mPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        mVipPrice.setText(item.getPrice() + "");



        // The listener captures the final item, so each card opens the detail screen with its own
        // id, passed as a string under the commodityId extra.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CommodityDetailActivity.class);
                //商品编号
                intent.putExtra("commodityId", item.getId() + "");
                //启动
                mContext.startActivity(intent);

            }
        });

    }

}
