/*
 * Shows member product cards in a list and lets the user open a product's detail screen or put one
 * unit of it in the cart. convert fills each visible card and wires two click handlers. The cart
 * handler checks login and stock before calling addToCart. addToCart posts a JSON body to the cart
 * endpoint with the stored token. On a response with code 200 it shows a toast and posts a
 * CartEvent on the default EventBus for its subscribers.
 */
package com.calnorio.apps.android.yclp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.makeramen.roundedimageview.RoundedImageView;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.bean.MemberCenterBean;
import com.calnorio.apps.android.yclp.callback.DialogCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.event.CartEvent;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.ui.activity.category.CommodityDetailActivity;
import com.calnorio.apps.android.yclp.ui.activity.login.LoginActivity;
import com.calnorio.apps.android.yclp.utils.ImageUtils;
import com.calnorio.apps.android.yclp.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class GoodAdapter extends BaseRecyclerAdapter<MemberCenterBean.MemberProductListBean> {

    private Context mContext;


    public GoodAdapter(List<MemberCenterBean.MemberProductListBean> data, Context context) {
        super(R.layout.item_home_recommend_goods_good, data);
        this.mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, final MemberCenterBean.MemberProductListBean item) {
        LinearLayout root = helper.getView(R.id.root);

        // Items whose state flag is true stay in the list but are hidden by collapsing the root
        // view, and their inner views and listeners are left as last bound.
        if (!item.isState()) {
            root.setVisibility(View.VISIBLE);
            RoundedImageView mImg = helper.getView(R.id.iv);
            TextView mName = helper.getView(R.id.anchor_tv_title);
            TextView mPrice = helper.getView(R.id.old_price);
            TextView mDescription = helper.getView(R.id.description);
            TextView mVipPrice = helper.getView(R.id.price);


            ImageUtils.loadImage(mContext, item.getPic(), mImg);
            mName.setText(item.getName());
            // The original price gets a yuan sign and a strike-through, while the member price
            // below is shown as a bare number.
            mPrice.setText("￥" + item.getOriginPrice());
            mPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            mVipPrice.setText(item.getPrice() + "");

            // A null or empty description hides its view so it takes no space. Otherwise the view
            // is made visible, which also undoes a GONE left on a recycled view.
            if (item.getDescription() != null && !item.getDescription().equals("")) {
                mDescription.setText(item.getDescription());
                mDescription.setVisibility(View.VISIBLE);
            } else {
                mDescription.setVisibility(View.GONE);
            }

            // Tapping the card opens the product detail screen and passes the id as a string under
            // the commodityId extra, so id 42 becomes "42".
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

            helper.getView(R.id.imgvCart4ItemHomeRecommend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // No stored user info means the user is not logged in, so the login screen
                    // opens instead and nothing is added.
                    if (SystemContext.getInstance().getUserInfo() == null) {
                        //打开登录
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                        return;
                    }

                    //库存不足
                    if (item != null) {
                        // Stock of zero or below stops here with an out-of-stock toast, and no
                        // request is sent.
                        if (item.getStock() <= 0) {
                            ToastUtil.showShortToast(mContext, "抱歉, 该商品暂时缺货了!");
                            return;
                        }
                    }

                    // This is reached only when the user is logged in and the item has stock.
                    addToCart(item);
                }

            });

        } else {
            root.setVisibility(View.GONE);
        }


    }


    /**
     * 添加到购物车
     **/
    private void addToCart(MemberCenterBean.MemberProductListBean model) {
        // The body is a JSON object of two strings, for example productId "42" and number "1", so
        // each tap adds exactly one unit.
        Map<String, String> paramsMap = new HashMap<>();
        //商品编号
        paramsMap.put("productId", String.valueOf(model.getId()));
        //商品数量
        paramsMap.put("number", "1");

        // Gson serialises the map, and the body is sent raw as UTF-8 JSON rather than as form
        // fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(paramsMap));

        // A missing token becomes an empty string, so the Authorization header is never given
        // null.
        String authToken = SystemContext.getInstance().getToken();
        if (authToken == null) authToken = "";

        // The request is tagged with this adapter. DialogCallback receives mContext cast to
        // Activity, so the adapter must be built with an Activity context or the cast throws
        // ClassCastException.
        OkGo.<BaseResponse<Void>>post("https://api.example/app/v1/cart/operation")
                .tag(this)
                .headers("Authorization", authToken)
                .upRequestBody(body)
                .execute(new DialogCallback<BaseResponse<Void>>((Activity) mContext) {

                    @Override
                    public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Void>> response) {
                        // A missing body or any code other than 200 ends here silently, with no
                        // toast and no CartEvent.
                        if (response.body() == null || response.body().getCode() != 200) return;
                        ToastUtil.showShortToast(mContext, "已添加到购物车");
                        //广播通知购物车数据更新
                        EventBus.getDefault().post(new CartEvent());
                    }

                    @Override
                    public void onError(Response<BaseResponse<Void>> response) {
                        // The superclass handling runs first, and then a failure toast is shown.
                        super.onError(response);
                        ToastUtil.showShortToast(mContext, "未能添加到购物车");
                    }
                });
    }
}
