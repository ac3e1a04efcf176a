/*
 * Shows the detail page of one product. loadData reads "commodityId" from the launching intent,
 * fetches the product into commodityModel, and refreshCommodityUI turns it into a typed list of
 * rows that CommodityAdapter draws in a one-column grid. The bottom-bar buttons act on that shared
 * state. Collect toggles the favourite through two endpoints and redraws its icon. Add-to-cart and
 * buy both post the id and the adapter's buy count, and buy then posts GoToCartEvent and closes
 * the page. Every request is tagged with this activity so that onDestroy can cancel the ones still
 * pending.
 */
package com.calnorio.apps.android.yclp.ui.activity.category;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.callback.DialogCallback;
import com.calnorio.apps.android.yclp.callback.JsonCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.event.CartEvent;
import com.calnorio.apps.android.yclp.event.GoToCartEvent;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.category.CommodityImageModel;
import com.calnorio.apps.android.yclp.model.category.CommodityModel;
import com.calnorio.apps.android.yclp.model.category.CommodityViewModel;
import com.calnorio.apps.android.yclp.model.category.MenuModel;
import com.calnorio.apps.android.yclp.ui.activity.login.LoginActivity;
import com.calnorio.apps.android.yclp.ui.activity.other.CommoditySpecActivity;
import com.calnorio.apps.android.yclp.utils.ToastUtil;
import com.calnorio.apps.android.yclp.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own pull-to-refresh listener, as the load-more listener of the list, and as the
 * adapter's click listener for the spec, recommend and cookbook rows.
 */
public class CommodityDetailActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener, CommodityAdapter.OnItemClickListener {
    private static final String TAG = "CommodityDetailActivity";

    @BindView(R.id.imgvBack4CommodityDetail)
    ImageView imgvBack;
    @BindView(R.id.imgvShare4CommodityDetail)
    ImageView imgvShare;

    @BindView(R.id.refreshLayout4CommodityDetail)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView4CommodityDetail)
    LoadMoreRecyclerView recyclerView;

    @BindView(R.id.btnService4CommodityDetail)
    Button btnService;
    @BindView(R.id.btnCollect4CommodityDetail)
    Button btnCollect;
    @BindView(R.id.btnCart4CommodityDetail)
    Button btnCart;
    @BindView(R.id.btnAddCart4CommodityDetail)
    Button btnAddCart;
    @BindView(R.id.btnBuy4CommodityDetail)
    Button btnBuy;

    /**
     * The application context, set in setEvent. It is used for the adapter and for the toasts
     * shown from network callbacks.
     */
    private Context context;
    /**
     * The activity itself, set in setEvent. The grid layout manager, the adapter and the
     * out-of-stock toasts use it.
     */
    private Activity activity;

    /**
     * The rows shown by the adapter. refreshCommodityUI replaces this field with a fresh list and
     * passes it to adapter.setList, so the empty list given to the constructor is only the initial
     * content.
     */
    private List<CommodityViewModel> list = new ArrayList<>();
    private CommodityAdapter adapter;

    /**
     * Set by loadData only when the intent carries the "commodityId" extra. Until then,
     * add-to-cart and buy return without doing anything.
     */
    private String commodityId;
    /**
     * Null until the first load returns code 200. The collect button does nothing while it is
     * null, and the cart actions skip their stock check.
     */
    private CommodityModel commodityModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail);
        // The @BindView fields are filled only after setContentView. setEvent must then run before
        // loadData, because loadData's callback uses the adapter and btnCollect.
        ButterKnife.bind(this);

        setEvent();
        loadData();
    }

    /**
     * Wires every listener and builds the list. It also fills context and activity, which later
     * callbacks rely on.
     */
    private void setEvent() {
        this.context = getApplicationContext();
        this.activity = this;

        imgvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The share icon is hidden, so the listener below fires only if the view is made visible
        // again.
        imgvShare.setVisibility(View.GONE); //移除分享
        imgvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pattern repeated for each action that needs a user: with no user info in
                // SystemContext, open LoginActivity with FLAG_ACTIVITY_CLEAR_TOP and close this
                // page.
                if (SystemContext.getInstance().getUserInfo() == null) {
                    Intent intent = new Intent(CommodityDetailActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    return;
                }
                // showShare reads commodityModel directly.
                showShare();
            }
        });

        //刷新
        refreshLayout.setColorSchemeResources(R.color.font_orange_color);
        // Pull-to-refresh calls onRefresh, which reloads the product.
        refreshLayout.setOnRefreshListener(this);

        //声明recyclerView
        final GridLayoutManager manager = new GridLayoutManager(activity, 1);
        recyclerView.setLayoutManager(manager);

        // Created with the still-empty list. Rows arrive later through setList in
        // refreshCommodityUI.
        adapter = new CommodityAdapter(context, activity, list);
        adapter.setOnItemClickListener(this);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        recyclerView.setAdapter(adapter);
        // The onLoadMore callback below has an empty body.
        recyclerView.setOnLoadMoreListener(this);

        btnCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart button only shows a toast. Reaching the cart goes through the buy
                // button instead.
                ToastUtil.showShortToast(CommodityDetailActivity.this, "小主，暂时不建议您直接跳转菜篮子!");
            }
        });
        btnService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CommodityDetailActivity.this);
                builder.setTitle("提示");
                builder.setMessage("鲜果小站客服电话: 400 000 0000");
                builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The call starts at once only if CALL_PHONE is already granted. Otherwise
                        // the request uses code 1, and onRequestPermissionsResult calls call()
                        // when the user grants it.
                        if (ContextCompat.checkSelfPermission(CommodityDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(CommodityDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        } else {
                            call();
                        }
                    }
                });
                // The empty listener only gives the dialog a cancel button. Pressing it just
                // dismisses the dialog.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.show();
            }
        });
        btnCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemContext.getInstance().getUserInfo() == null) {
                    Intent intent = new Intent(CommodityDetailActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    return;
                }

                // 商品详情尚未加载完成
                if (commodityModel == null) {
                    return;
                }

                // A collectStatus of "1" means collected, so the click cancels the favourite. Any
                // other value, including null, adds it.
                if ("1".equalsIgnoreCase(commodityModel.getCollectStatus())) {
                    cancelCollectById(commodityModel.getId());
                } else {
                    collectById(commodityModel.getId());
                }
            }
        });
        btnAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an id this returns before the login check, so a page opened with no id
                // never redirects to login.
                if (commodityId == null) {
                    return;
                }

                if (SystemContext.getInstance().getUserInfo() == null) {
                    Intent intent = new Intent(CommodityDetailActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    return;
                }

                // Stock is checked only after the product has loaded. If commodityModel is still
                // null, the request is sent with just the id and count.
                if (commodityModel != null && commodityModel.getStock() <= 0) {
                    ToastUtil.showShortToast(activity, "抱歉, 该商品暂时缺货了!");
                    return;
                }

                //添加到购物篮子!
                Map<String, String> data = new HashMap<>();
                data.put("productId", commodityId);
                // The quantity comes from the adapter's buy count. Because the map holds strings,
                // the JSON carries it as a string, e.g. productId "42" and number "2".
                data.put("number", String.valueOf(adapter.getBuyCount()));
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(data));

                String token = SystemContext.getInstance().getToken();
                // With no token stored, the Authorization header is sent empty rather than left
                // out.
                token = (token == null) ? "" : token;
                OkGo.<BaseResponse<Void>>post("https://www.greengrocer.example/app/v1/cart/operation").tag(CommodityDetailActivity.this).headers("Authorization", token).upRequestBody(requestBody).execute(new DialogCallback<BaseResponse<Void>>(CommodityDetailActivity.this) {
                    @Override
                    public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Void>> response) {
                        // Only code 200 counts as success. Any other code shows the server's
                        // message, and a null body or null message shows nothing.
                        if (response.body() != null && response.body().getCode() == 200) {
                            ToastUtil.showShortToast(context, "已添加到购物车");
                            final EventBus eventBus = EventBus.getDefault();
                            // Subscribers on the default EventBus receive CartEvent and can
                            // refresh the cart count.
                            eventBus.post(new CartEvent()); //购物车数量触发事件
                        } else if (response.body() != null && response.body().getMessage() != null) {
                            ToastUtil.showShortToast(context, response.body().getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Void>> response) {
                        super.onError(response);
                        String bErrorMsg = "未能添加到购物车";

                        // Any transport or parse failure ends in this fixed toast, shown after the
                        // base callback's own handling.
                        ToastUtil.showShortToast(context, bErrorMsg);
                    }
                });
            }
        });
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buying is add-to-cart followed by a jump to the cart, done in toCart.
                toCart();
            }
        });
    }

    /**
     * Sends the same guarded request as the add-to-cart button: id, login and stock checks, then
     * productId and buy count to the cart endpoint. It differs only in what happens on success.
     */
    private void toCart() {
        if (commodityId == null) {
            return;
        }

        if (SystemContext.getInstance().getUserInfo() == null) {
            Intent intent = new Intent(CommodityDetailActivity.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }

        if (commodityModel != null && commodityModel.getStock() <= 0) {
            ToastUtil.showShortToast(activity, "抱歉, 该商品暂时缺货了!");
            return;
        }

        //添加到购物篮子!
        Map<String, String> data = new HashMap<>();
        data.put("productId", commodityId);
        data.put("number", String.valueOf(adapter.getBuyCount()));
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(data));

        String token = SystemContext.getInstance().getToken();
        token = (token == null) ? "" : token;
        OkGo.<BaseResponse<Void>>post("https://www.greengrocer.example/app/v1/cart/operation").tag(this).headers("Authorization", token).upRequestBody(requestBody).execute(new DialogCallback<BaseResponse<Void>>(CommodityDetailActivity.this) {
            @Override
            public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseResponse<Void>> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    final EventBus eventBus = EventBus.getDefault();
                    // Posts the jump event first, then the count event, and then closes the page
                    // so the cart becomes visible.
                    eventBus.post(new GoToCartEvent()); //跳转到购物篮
                    eventBus.post(new CartEvent()); //购物车数量触发事件

                    //触发事件后退出本界面
                    finish();
                } else if (response.body() != null && response.body().getMessage() != null) {
                    ToastUtil.showShortToast(context, response.body().getMessage());
                }
            }

            @Override
            public void onError(Response<BaseResponse<Void>> response) {
                // Unlike add-to-cart, a failure here adds no toast of its own beyond what the base
                // callback does.
                super.onError(response);
            }
        });
    }

    /**
     * Builds a title from the name and subtitle joined by a newline, and a share-page address
     * carrying the product id and platform=Android. It expects commodityModel to be loaded.
     */
    private void showShare() {
        String title = String.format("%s\n%s", commodityModel.getName(), commodityModel.getSubTitle());
        String desc = String.format("%s?id=%s&platform=Android", "https://www.greengrocer.example/share/page/product-details.html", commodityModel.getId());
    }

    /**
     * Marks the product as a favourite by posting {"productId": id}. Only a code-200 reply changes
     * the button and the local model.
     */
    private void collectById(String productId) {
        String token = SystemContext.getInstance().getToken();
        token = (token == null) ? "" : token;

        Map<String, String> data = new HashMap<>();
        data.put("productId", productId);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(data));
        OkGo.<BaseResponse<Void>>post("https://www.greengrocer.example/app/v1/member/collection/addProduct").tag(this).headers("Authorization", token).upRequestBody(requestBody).execute(new DialogCallback<BaseResponse<Void>>(CommodityDetailActivity.this) {
            @Override
            public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseResponse<Void>> response) {
                // A null body or a non-200 code leaves the button and commodityModel as they were,
                // with no message.
                if (response.body() == null || response.body().getCode() != 200) {
                    return;
                }

                Void data = response.body().getData();

                btnCollect.setSelected(true);
                // Keeping the local status in step means the next click of btnCollect goes to
                // cancelCollectById.
                commodityModel.setCollectStatus("1");
                String collectStatus = commodityModel.getCollectStatus();
                if (collectStatus != null && collectStatus.equalsIgnoreCase("1")) {
                    Drawable drawableLeft = CommodityDetailActivity.this.getResources().getDrawable(R.drawable.ic_commodity_collect_on);
                    // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                    // minimum size first. The icon goes in the top slot despite the variable name.
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    btnCollect.setCompoundDrawables(null, drawableLeft, null, null);
                } else {
                    Drawable drawableLeft = CommodityDetailActivity.this.getResources().getDrawable(R.drawable.ic_commodity_collect_off);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    btnCollect.setCompoundDrawables(null, drawableLeft, null, null);
                }
                ToastUtil.showShortToast(context, "商品已添加收藏");
            }

            @Override
            public void onError(Response<BaseResponse<Void>> response) {
                super.onError(response);
                // On failure the button is left unselected, matching the state before the attempt.
                btnCollect.setSelected(false);
            }
        });
    }

    /**
     * Removes the favourite. The endpoint takes a list of ids, so the single id is wrapped, giving
     * {"ids": [id]}.
     */
    private void cancelCollectById(String productId) {
        String token = SystemContext.getInstance().getToken();
        token = (token == null) ? "" : token;

        Map<String, Object> data = new HashMap<>();
        List<String> lstIds = new ArrayList<>();
        lstIds.add(productId);
        data.put("ids", lstIds);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(data));
        OkGo.<BaseResponse<Void>>post("https://www.greengrocer.example/app/v1/member/collection/deleteProduct").tag(this).headers("Authorization", token).upRequestBody(requestBody).execute(new DialogCallback<BaseResponse<Void>>(CommodityDetailActivity.this) {
            @Override
            public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseResponse<Void>> response) {
                if (response.body() == null || response.body().getCode() != 200) {
                    return;
                }

                Void data = response.body().getData();

                btnCollect.setSelected(false);
                // Setting "0" makes the next click of btnCollect add the favourite again.
                commodityModel.setCollectStatus("0");
                String collectStatus = commodityModel.getCollectStatus();
                if (collectStatus != null && collectStatus.equalsIgnoreCase("1")) {
                    Drawable drawableLeft = CommodityDetailActivity.this.getResources().getDrawable(R.drawable.ic_commodity_collect_on);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    btnCollect.setCompoundDrawables(null, drawableLeft, null, null);
                } else {
                    Drawable drawableLeft = CommodityDetailActivity.this.getResources().getDrawable(R.drawable.ic_commodity_collect_off);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    btnCollect.setCompoundDrawables(null, drawableLeft, null, null);
                }
                ToastUtil.showShortToast(context, "商品已取消收藏");
            }

            @Override
            public void onError(Response<BaseResponse<Void>> response) {
                super.onError(response);
                // On failure the button goes back to selected, since the product is still a
                // favourite.
                btnCollect.setSelected(true);
            }
        });
    }

    /**
     * Returns quietly when there is no intent or no "commodityId" extra, leaving commodityId and
     * the rows unchanged. onRefresh calls it again to re-read the same extra.
     */
    private void loadData() {
        Intent intentData = getIntent();
        if (intentData == null) {
            return;
        }
        if (intentData.getStringExtra("commodityId") == null) {
            return;
        }
        commodityId = intentData.getStringExtra("commodityId");
        // The id fills the {productId} placeholder, so id 42 becomes the last path segment of the
        // request.
        String requestUrl = "https://www.greengrocer.example/app/v1/product/getProductById/{productId}".replace("{productId}", commodityId);
        OkGo.<BaseResponse<CommodityModel>>get(requestUrl).tag(this).execute(new DialogCallback<BaseResponse<CommodityModel>>(CommodityDetailActivity.this) {
            @Override
            public void onStart(Request<BaseResponse<CommodityModel>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseResponse<CommodityModel>> response) {
                // On a null body or a non-200 code, the previous model and rows stay on screen.
                if (response.body() == null || response.body().getCode() != 200) {
                    return;
                }

                CommodityModel data = response.body().getData();
                //数据反显
                commodityModel = data;

                //收藏状态图标
                String collectStatus = commodityModel.getCollectStatus();
                // The same on/off icon choice used after collecting and uncollecting, here taken
                // from the server's status.
                if (collectStatus != null && collectStatus.equalsIgnoreCase("1")) {
                    Drawable drawableLeft = CommodityDetailActivity.this.getResources().getDrawable(R.drawable.ic_commodity_collect_on);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    btnCollect.setCompoundDrawables(null, drawableLeft, null, null);
                } else {
                    Drawable drawableLeft = CommodityDetailActivity.this.getResources().getDrawable(R.drawable.ic_commodity_collect_off);
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    btnCollect.setCompoundDrawables(null, drawableLeft, null, null);
                }

                // The rows are rebuilt on every successful load, including refreshes. The
                // browse-history post that follows also repeats on each one.
                refreshCommodityUI(commodityModel);

                //添加到历史记录
                addBrowserHistory(commodityModel.getId());
            }

            @Override
            public void onError(Response<BaseResponse<CommodityModel>> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Builds the rows in a fixed order of types: 0, 6, then 5 if there are cookbooks, then 1 if
     * there are recommendations, then 2, one 3 per detail image, and 4 last. For example, two
     * cookbooks, no recommendations and three pictures give 0,6,5,2,3,3,3,4, which is eight rows.
     */
    private void refreshCommodityUI(CommodityModel commodityModel) {
        // A new list is built instead of clearing the old one. The field and the adapter both end
        // up pointing at it through setList.
        list = new ArrayList<>();

        CommodityViewModel<CommodityModel> vmRecommendCommodity = new CommodityViewModel<>();
        vmRecommendCommodity.setType(0);
        vmRecommendCommodity.setModel(commodityModel);
        list.add(vmRecommendCommodity);

        CommodityViewModel<CommodityModel> vmDetailAndNotUse = new CommodityViewModel<>();
        vmDetailAndNotUse.setType(6);
        vmDetailAndNotUse.setModel(commodityModel);
        list.add(vmDetailAndNotUse);

        //食谱
        List<MenuModel> cookbookList = commodityModel.getCookbookList();
        // A null or empty cookbook list adds no row, so type 5 is missing rather than empty.
        if (cookbookList != null && cookbookList.size() > 0) {
            CommodityViewModel<List<MenuModel>> vmCookbook = new CommodityViewModel<>();
            vmCookbook.setType(5);
            vmCookbook.setModel(cookbookList);
            list.add(vmCookbook);
        }

        //大家正在买
        List<CommodityModel> lstRecommends = commodityModel.getRecommandList();
        // The recommendation row follows the same rule: added only when there is at least one
        // item.
        if (lstRecommends != null && lstRecommends.size() > 0) {
            CommodityViewModel<List<CommodityModel>> vmRecommend = new CommodityViewModel<>();
            vmRecommend.setType(1);
            vmRecommend.setModel(lstRecommends);
            list.add(vmRecommend);
        }

        CommodityViewModel<CommodityModel> vmDetail = new CommodityViewModel<>();
        vmDetail.setType(2);
        vmDetail.setModel(commodityModel);
        list.add(vmDetail);


        //详情图片, 优先使用detailPictureList中的图片
        if (commodityModel.getDetailPictureList() != null && commodityModel.getDetailPictureList().size() > 0) {
            List<CommodityImageModel> lstImages = commodityModel.getDetailPictureList();
            for (int i = 0, lstImagesSize = lstImages.size(); i < lstImagesSize; i++) {
                CommodityImageModel image = lstImages.get(i);
                CommodityViewModel<CommodityImageModel> vmImage = new CommodityViewModel<>();
                vmImage.setType(3);
                vmImage.setModel(image);
                list.add(vmImage);
            }
        } else {
            List<String> lstImages = new ArrayList<>();
            // A null or blank detailpic gives no image rows. String.split drops trailing empty
            // parts but keeps inner ones, so "a.jpg,,b.jpg" gives three rows, the middle one
            // empty.
            if (commodityModel.getDetailpic() != null && !commodityModel.getDetailpic().trim().equalsIgnoreCase("")) {
                String detailPic = commodityModel.getDetailpic();
                lstImages = Arrays.asList(detailPic.split(","));
            }
            for (int i = 0, lstImagesSize = lstImages.size(); i < lstImagesSize; i++) {
                String image = lstImages.get(i);
                CommodityViewModel<String> vmImage = new CommodityViewModel<>();
                vmImage.setType(3);
                vmImage.setModel(image);
                list.add(vmImage);
            }
        }

        //添加底部视图
        CommodityViewModel<CommodityModel> vmRecommendCommodity1 = new CommodityViewModel<>();
        // The type-4 row is added last, whichever optional rows came before it.
        vmRecommendCommodity1.setType(4);
        vmRecommendCommodity1.setModel(commodityModel);
        list.add(vmRecommendCommodity1);

        adapter.setList(list);
    }

    /**
     * Records the view in the member's browsing history. It uses JsonCallback rather than
     * DialogCallback, and its result does not change the screen.
     */
    private void addBrowserHistory(String productId) {
        String token = SystemContext.getInstance().getToken();
        token = (token == null) ? "" : token;
        Map<String, String> data = new HashMap<>();
        data.put("productId", productId);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, new Gson().toJson(data));
        OkGo.<BaseResponse<Void>>post("https://www.greengrocer.example/app/v1/member/readHistory/create").tag(this).headers("Authorization", token).upRequestBody(requestBody).execute(new JsonCallback<BaseResponse<Void>>() {
            @Override
            public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseResponse<Void>> response) {
                if (response.body() != null) {
                    // The code is read but not used, so a failed history post has no visible
                    // effect.
                    response.body().getCode();
                }
            }

            @Override
            public void onError(Response<BaseResponse<Void>> response) {
                super.onError(response);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancels every request tagged with this activity before the base teardown. That covers
        // all of the requests above, including the cart, favourite and history posts.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the details; after 1000 ms it clears the list's loading flag
        // and the refresh indicator.
        loadData();
        // The delay runs regardless of when loadData's reply arrives. The indicator stops after
        // one second even if the request is still pending.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.setLoading(false);
                refreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onItemClick(int position) {
    }

    /**
     * A null or empty spec list does nothing. Exactly one spec shows a toast, and two or more open
     * CommoditySpecActivity with the list under "commodities".
     */
    @Override
    public void onSpecItemClick(View view, CommodityModel model) {
        if (model.getSpecCommodities() == null || model.getSpecCommodities().size() == 0) {
            return;
        }
        if (model.getSpecCommodities().size() == 1) {
            ToastUtil.showShortToast(context, "只有一种商品规格, 请勿重复选择!");
        } else {
            Intent intent = new Intent(CommodityDetailActivity.this, CommoditySpecActivity.class);
            intent.putParcelableArrayListExtra("commodities", model.getSpecCommodities());
            startActivity(intent);
        }
    }

    @Override
    public void onRecommendItemClick(View view, CommodityModel model) {
        // Opens another instance of this page on top for the recommended id. Back returns to the
        // current product.
        if (model == null || model.getId() == null) {
            return;
        }

        Intent intent = new Intent(CommodityDetailActivity.this, CommodityDetailActivity.class);
        intent.putExtra("commodityId", model.getId());
        startActivity(intent);
    }

    @Override
    public void onCookbookItemClick(View view, MenuModel model) {
        // Opens the recipe page with the menu id under the "menuId" extra.
        Intent intent = new Intent(CommodityDetailActivity.this, CookbookActivity.class);
        intent.putExtra("menuId", model.getId());
        startActivity(intent);
    }

    /**
     * 拨打客服电话
     */
    private void call() {
        // ACTION_CALL dials straight away and needs CALL_PHONE. This is reached only after the
        // check in the service dialog or a grant in onRequestPermissionsResult.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + "4000000000"));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request made from the service dialog. An empty grantResults array, as
        // when the request is interrupted, is treated as a denial.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                call();
            } else {
                ToastUtil.showShortToast(this, "你需要开启电话权限");
            }
        }
    }
}
