/*
 * Shows a full-width screen anchored to the bottom of the window and collects a status-filtered
 * order query into list, page by page, from JSON POST requests. onCreate binds the views,
 * registers with the EventBus, reads the theme's close animations for finish(), then calls
 * setEvent, which sets up the list layout and refresh listeners and runs the first load.
 * loadMoreData owns the paging state (page, pageSize, list) that pull-to-refresh, load-more and
 * the OrderEvent subscriber share: a refresh resets it, each full page advances page, and a short
 * page turns load-more off. onDestroy unregisters from the EventBus and cancels requests tagged
 * with this activity.
 */
package com.calnorio.apps.android.yclp.ui.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.callback.DialogCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.event.OrderEvent;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.me.OrderModel;
import com.calnorio.apps.android.yclp.ui.activity.me.CouponAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoucherDispatchActivity extends Activity {
    private static final String TAG = "VoucherDispatchActivity";

    /**
     * Animation resource ids read from the theme in onCreate and applied in finish(); each is 0
     * when the theme defines no such animation.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    @BindView(R.id.imgvBack4VoucherDispatch)
    ImageView imgvBack;
    @BindView(R.id.imgvClose4VoucherDispatch)
    ImageView imgvClose;
    @BindView(R.id.editVouchers4VoucherDispatch)
    EditText editVouchers;
    @BindView(R.id.editMobile4VoucherDispatch)
    EditText editMobile;
    @BindView(R.id.btnRecommend4VoucherDispatch)
    Button btnAdd;
    @BindView(R.id.refreshLayout4VoucherDispatch)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView4VoucherDispatch)
    RecyclerView recyclerView;

    private static final int REQUEST_CODE_PAY = 300;

    private CouponAdapter adapter; // 列表数据适配器
    /**
     * Next page to request; set back to 1 on refresh and incremented only after a reply fills a
     * whole page.
     */
    private int page = 1; // 初始化查询页码
    private int pageSize = 10; // 页面显示条数
    private List<OrderModel> list = new ArrayList<>(); // 订单列表数据源

    /**
     * Sent as userStatus in every query and compared with incoming OrderEvent statuses; nothing in
     * this class changes it from 0.
     */
    private int status = 0; // 订单状态
    private String orderId = null; // 订单编号
    private String payMethod = null; // 支付方式
    private Context context;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //判断当前版本大于8.0，设置为竖屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_voucher_dispatch);
        // Must run after setContentView so the @BindView fields resolve against the inflated
        // layout, and before setEvent, which uses them.
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; while registered, orderStatusEvent can trigger
        // reloads.
        EventBus.getDefault().register(this);

        // 动态设置退出样式 读取App主题属性对应的ID
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        // The first lookup yields the theme's window animation style, and the second reads the
        // close animations out of that style.
        int windowAnimationStyleResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        // 读取退出动画ID
        typedArray = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        activityCloseEnterAnimation = typedArray.getResourceId(0, 0);
        activityCloseExitAnimation = typedArray.getResourceId(1, 0);
        typedArray.recycle();

        // 设置在底部显示
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // setAttributes is called so the width change reaches the window.
        getWindow().setAttributes(layoutParams);

        setEvent();

        Intent intent = getIntent();
        // orderId is taken only when that extra is present; orderMoney falls back to 0.00 when
        // absent.
        if (intent != null && intent.getStringExtra("orderId") != null) {
            orderId = intent.getStringExtra("orderId");

            double orderMoney = intent.getDoubleExtra("orderMoney", 0.00); //获取订单金额

        }
    }


    private void initView() {
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the theme's close animations replace the default
        // transition; ids of 0 give no animation.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    // 初始化数据
    private void setEvent() {
        activity = this;
        context = getApplicationContext();

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager); // 线性列表数据展示

        // 为刷新布局设置监听
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pull-to-refresh restarts at page 1 and replaces the data, while load-more below
                // requests the current page and appends.
                loadMoreData(false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                loadMoreData(true);
            }
        });

        // 加载数据
        loadMoreData(false);

        // 返回事件监听
        imgvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoucherDispatchActivity.this.finish(); // 关闭页面
            }
        });
    }



    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this); //解除eventbu注册
        // Cancels requests started by loadMoreData, which tags each with this activity.
        OkGo.getInstance().cancelTag(this);
    }

    // 重载回调事件
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 接收eventbus事件，在主线程执行
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderStatusEvent(OrderEvent event) {
        int status = event.getStatus();
        // Only an event whose status matches this screen's status triggers a full reload from page
        // 1.
        if (event != null && status == this.status) {
            // 加载数据
            loadMoreData(false);
        }
    }

    /**
     * 加载数据
     * isLoadMore: true 加载更多，false 重新刷新
     */
    private void loadMoreData(final boolean isLoadMore) {
        // A refresh resets paging before the request is built, so its body always carries page 1
        // and size 10.
        if (!isLoadMore) {
            page = 1; // 初始化页码
            pageSize = 10; // 初始化单页容量
            list.clear(); // 清空数据
        }

        String token = SystemContext.getInstance().getToken();
        // A missing token is sent as an empty Authorization value rather than leaving the header
        // out.
        token = (token == null) ? "" : token;

        // Every value is a string. Example: after a full first page, load-more sends userStatus
        // "0", page "2", size "10", in HashMap order.
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("userStatus", String.valueOf(status)); // 传入用户状态
        maps.put("page", String.valueOf(page)); // 页码
        maps.put("size", String.valueOf(pageSize)); // 页面容量

        // 使用Json传参
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(maps));

        // tag(this) is what lets onDestroy's cancelTag find this request.
        OkGo.<BaseResponse<List<OrderModel>>>post("https://www.shop-api.example/app/v1/order/getOrderByStatus")
                .tag(this)
                .headers("Authorization", token)
                .upRequestBody(body)
                .execute(new DialogCallback<BaseResponse<List<OrderModel>>>(this) {

                    // 请求开始
                    @Override
                    public void onStart(Request<BaseResponse<List<OrderModel>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    // 成功回调
                    @Override
                    public void onSuccess(Response<BaseResponse<List<OrderModel>>> response) {
                        // A null body or any code other than 200 just stops both spinners, leaving
                        // list, page and the load-more setting unchanged.
                        if (response.body() == null || response.body().getCode() != 200) {
                            refreshLayout.finishRefreshing();
                            refreshLayout.finishLoadmore();
                            return;
                        }

                        List<OrderModel> data = response.body().getData();

                        // list is cleared again here so that only this reply's rows remain, even
                        // if another reply was appended after the reset in loadMoreData.
                        if (!isLoadMore) {
                            // 刷新数据
                            list.clear();
                            list.addAll(data);
                            refreshLayout.finishRefreshing();
                        } else {
                            // 载入更多
                            list.addAll(data);
                            refreshLayout.finishLoadmore();
                        }

                        // Load-more is re-enabled on every success, then disabled if the reply is
                        // short. Example: with pageSize 10, 10 rows move page from 1 to 2, while 7
                        // rows keep page at 1 and disable load-more.
                        refreshLayout.setEnableLoadmore(true);

                        if (data.size() < pageSize) {
                            refreshLayout.setEnableLoadmore(false);
                        } else {
                            page++;
                        }
                    }

                    // 失败回调
                    @Override
                    public void onError(Response<BaseResponse<List<OrderModel>>> response) {
                        // Both finish calls run because either a refresh or a load-more may have
                        // started this request.
                        super.onError(response);

                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });


    }

}
