/*
 * Shows a full-width panel pinned to the bottom of the screen for choosing one spec variant of a
 * commodity and a quantity, then either opens order confirmation or posts the choice to the cart
 * service. onCreate binds the views, reads the close animations from the theme and calls setEvent
 * to build the three-column grid and every listener. It then fills the header from the first entry
 * of the "commodities" extra and loads the whole list into the adapter. Only onItemClick sets
 * selectModel, so both action buttons do nothing useful until a grid cell is tapped. buyCount is
 * shared by the plus and minus buttons, the text watcher and both actions.
 */
package com.calnorio.apps.android.yclp.ui.activity.other;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.callback.DialogCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.event.CartEvent;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.category.CommodityModel;
import com.calnorio.apps.android.yclp.model.me.UserInfoModel;
import com.calnorio.apps.android.yclp.ui.activity.login.LoginActivity;
import com.calnorio.apps.android.yclp.ui.activity.me.OrderConfirmActivity;
import com.calnorio.apps.android.yclp.utils.GlideImageLoader;
import com.calnorio.apps.android.yclp.utils.Logger;
import com.calnorio.apps.android.yclp.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 *  选择商品规格
 */
public class CommoditySpecActivity extends Activity implements CommoditySpecAdapter.OnItemClickListener{
    private static final String TAG = "CommoditySpecActivity";

    @BindView(R.id.imgvBack4CommoditySpec)          ImageView imgvBack;
    @BindView(R.id.imgvClose4CommoditySpec)         ImageView imgvClose;
    @BindView(R.id.imgvPicture4CommoditySpec)       ImageView imgvPicture;
    @BindView(R.id.txtvName4CommoditySpec)          TextView txtvName;
    @BindView(R.id.txtvSubTitle4CommoditySpec)      TextView txtvSubTitle;
    @BindView(R.id.txtvPrice4CommoditySpec)         TextView txtvPrice;

    @BindView(R.id.recyclerView4CommoditySpec)      RecyclerView recyclerView;
    private CommoditySpecAdapter adapter;

    @BindView(R.id.btnBuy4CommoditySpec)            Button btnBuy;
    @BindView(R.id.btnAdd4CommoditySpec)            Button btnAddToCart;

    @BindView(R.id.imgvAdd4CommoditySpec)           ImageView imgvAdd;
    @BindView(R.id.imgvSubtract4CommoditySpec)      ImageView imgvSubtract;
    @BindView(R.id.editNum4CommoditySpec)           EditText editNum;

    /**
     * Activity-side copy of the specs in the same order as the adapter's copy; onItemClick uses an
     * adapter position as an index into it.
     */
    private List<CommodityModel> list = new ArrayList<>();

    /**
     * Stays null until a grid cell is tapped, even though the header already shows the first spec.
     */
    private CommodityModel selectModel = null;
    /**
     * Quantity sent with both actions; it starts at 0, becomes 1 once commodities arrive, and the
     * minus button and the text watcher keep it at 1 or more.
     */
    private int buyCount = 0;

    /**
     * Resource ids read from the theme in onCreate and replayed in finish; each is 0 when the
     * theme defines no such animation.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check is strictly greater than O, so on API 26 itself the orientation is left free.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_commodity_spec);
        ButterKnife.bind(this);

        //---设置Activity动画
        TypedArray activityStyle = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        // This is a two-step lookup: first the theme's window animation style resource, then the
        // close enter and exit animations read from that style. A missing attribute yields 0.
        int windowAnimationStyleResId = activityStyle.getResourceId(0, 0);
        activityStyle.recycle();

        // The first TypedArray was recycled above, so the variable can safely be reused for the
        // second lookup.
        activityStyle = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        activityCloseEnterAnimation = activityStyle.getResourceId(0, 0);
        activityCloseExitAnimation = activityStyle.getResourceId(1, 0);
        activityStyle.recycle();
        //---设置Activity动画

        getWindow().setGravity(Gravity.BOTTOM);

        // With bottom gravity and MATCH_PARENT width, the window spans the screen width and sits
        // at the bottom like a sheet.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);

        // Must run before the intent block, because it creates the adapter that setList is called
        // on below.
        setEvent();

        Intent intent = getIntent();
        // Without the extra nothing is filled in, and buyCount stays 0.
        if(intent != null && intent.<CommodityModel>getParcelableArrayListExtra("commodities") != null) {
            List<CommodityModel> commodityList = intent.getParcelableArrayListExtra("commodities");
            // An empty list here would throw IndexOutOfBoundsException.
            CommodityModel commodity = commodityList.get(0);

            txtvName.setText(commodity.getName());
            txtvSubTitle.setText(commodity.getSubTitle());
            txtvPrice.setText("￥ " + commodity.getPrice());
            buyCount = 1;

            List<String> picList = new ArrayList<>();
            // albumPics is a comma-separated string and only its first entry is shown, e.g.
            // "a.jpg,b.jpg" displays a.jpg. A null or blank value leaves the picture unchanged.
            if(commodity.getAlbumPics() != null && !commodity.getAlbumPics().trim().equalsIgnoreCase("")) {
                picList = Arrays.asList(commodity.getAlbumPics().split(","));
            }

            GlideImageLoader imageLoader = new GlideImageLoader();
            if(!picList.isEmpty()) {
                imageLoader.onDisplayImage(this, imgvPicture, picList.get(0));
            }

            // The list is refilled so that indices in onItemClick line up with the rows the
            // adapter shows.
            list.clear();
            list.addAll(commodityList);
            adapter.setList(list);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the theme's close animation ids read in onCreate are
        // applied to this exit.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    private void setEvent() {
        // Three columns; since every item spans 1, seven specs lay out as rows of 3, 3 and 1.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter copies the list at construction while it is still empty, so the specs only
        // reach it later through setList.
        adapter = new CommoditySpecAdapter(getApplicationContext(), this, list);
        adapter.setOnItemClickListener(this);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return 1;           //只占用一个位置
            }
        });
        recyclerView.setAdapter(adapter);

        imgvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        imgvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked before the selection, so a guest who taps Buy is sent to login
                // even with no spec chosen.
                UserInfoModel userInfoModel = SystemContext.getInstance().getUserInfo();
                if(userInfoModel == null) {
                    Intent intent = new Intent(CommoditySpecActivity.this, LoginActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP reuses a LoginActivity already in the task by
                    // closing the activities above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    return;
                }

                // Like add-to-cart, buying without a selected spec does nothing.
                if(selectModel == null) {
                    return;
                }

                //类型为1的客户在库存小于或等于0时，不允许购买
                if(selectModel != null && userInfoModel != null && userInfoModel.getCliType() == 1 && selectModel.getStock() <= 0) {
                    ToastUtil.showShortToast(CommoditySpecActivity.this, "抱歉, 该商品暂时缺货了!");
                    return;
                }

                // This activity stays open behind the confirmation screen; the chosen spec and
                // quantity travel as extras.
                Intent intent = new Intent(CommoditySpecActivity.this, OrderConfirmActivity.class);
                intent.putExtra("type", 1);                 //单件商品购买
                intent.putExtra("product", selectModel);
                intent.putExtra("buyCount", buyCount);

                startActivity(intent);
            }
        });
        btnAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap with no spec chosen, or a spec without an id, is ignored. Here the
                // selection is checked before login, the reverse of the Buy button.
                if(selectModel != null && selectModel.getId() != null) {
                    //未登录用户不能添加到购物车
                    UserInfoModel userInfoModel = SystemContext.getInstance().getUserInfo();
                    if(userInfoModel == null) {
                        Intent intent = new Intent(CommoditySpecActivity.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        return;
                    }

                    // Unlike Buy, this stock check applies to every client type.
                    if(selectModel != null && selectModel.getStock() <= 0) {
                        ToastUtil.showShortToast(CommoditySpecActivity.this, "抱歉, 该商品暂时缺货了!");
                        return;
                    }

                    // With buyCount 2 the body is {"productId": id, "number": "2"}; the quantity
                    // is sent as a string.
                    Map<String, Object> map = new HashMap<>();
                    map.put("productId", selectModel.getId());
                    map.put("number", String.valueOf(buyCount));

                    MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                    RequestBody body = RequestBody.create(mediaType, new Gson().toJson(map));

                    String url = "https://shop.example/app/v1/cart/operation";
                    String token = SystemContext.getInstance().getToken();
                    // A missing token is sent as an empty Authorization header rather than leaving
                    // the header out.
                    if(token == null) {
                        token = "";
                    }

                    OkGo.<BaseResponse<Void>>post(url)
                            .tag(this)
                            .headers("Authorization", token)
                            .upRequestBody(body)
                            .execute(new DialogCallback<BaseResponse<Void>>(CommoditySpecActivity.this) {
                                @Override
                                public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                                    super.onStart(request);
                                }

                                @Override
                                public void onSuccess(Response<BaseResponse<Void>> response) {
                                    if(response.body() == null || response.body().getCode() != 200) {

                                    } else {
                                        // Only a body with code 200 counts as success; posting
                                        // CartEvent lets subscribers reload the cart list.
                                        ToastUtil.showShortToast(CommoditySpecActivity.this, "已添加到购物车");

                                        //通知刷新购物车列表
                                        EventBus.getDefault().post(new CartEvent());
                                    }
                                }

                                @Override
                                public void onError(Response<BaseResponse<Void>> response) {
                                    // super.onError runs DialogCallback's own error handling
                                    // before the failure toast is shown.
                                    super.onError(response);
                                    ToastUtil.showShortToast(CommoditySpecActivity.this, "未能添加到购物车");
                                }
                            });
                }
            }
        });

        imgvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no upper bound. setText also fires the text watcher, which re-parses
                // the same value.
                buyCount++;
                editNum.setText("" + buyCount);
            }
        });
        imgvSubtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This keeps the floor at 1, so tapping minus at 1 just rewrites "1".
                if(buyCount > 1) {
                    buyCount--;
                }
                editNum.setText("" + buyCount);
            }
        });

        editNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Logger.i("数量加减 + before", charSequence.toString());
                // Tracks the text as it was before the edit; afterTextChanged then overwrites
                // buyCount with the new value.
                if(charSequence.toString().length() == 0) {
                    buyCount = 0;

                } else {
                    try {
                        buyCount = Integer.parseInt(charSequence.toString());
                    } catch (NumberFormatException e) {
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Logger.i("数量加减 + onChanged", charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text that fails to parse, such as an overflowing "99999999999", keeps the
                // previous buyCount. If the field is cleared, buyCount becomes 0 and the text is
                // reset to "1". That reset re-enters this watcher, which parses 1 and stops, since
                // 1 is above 0.
                if(editable.toString().length() >= 1) {
                    try {
                        buyCount = Integer.parseInt(editable.toString());
                    } catch (NumberFormatException e) {
                    }

                } else {
                    buyCount = 0;
                }

                if(buyCount <= 0) {
                    editNum.setText("1");
                }
            }
        });
    }

    @Override
    public void onItemClick(int index) {
        // index is the adapter position, valid only because this list and the adapter's copy share
        // the same order.
        CommodityModel commodity = list.get(index);
        adapter.setItemSelected(index);

        txtvName.setText(commodity.getName());
        txtvSubTitle.setText(commodity.getSubTitle());
        txtvPrice.setText("￥ " + commodity.getPrice());

        List<String> picList = new ArrayList<>();
        if(commodity.getAlbumPics() != null && !commodity.getAlbumPics().trim().equalsIgnoreCase("")) {
            picList = Arrays.asList(commodity.getAlbumPics().split(","));
        }

        GlideImageLoader imageLoader = new GlideImageLoader();
        if(!picList.isEmpty()) {
            imageLoader.onDisplayImage(this, imgvPicture, picList.get(0));
        }

        // Set last; this is the only place a selection is recorded for the Buy and add-to-cart
        // buttons.
        selectModel = commodity;
    }
}
