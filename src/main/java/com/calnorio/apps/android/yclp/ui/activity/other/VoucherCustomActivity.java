/*
 * Shows a dialog-style screen that lists voucher combinations for an amount and returns the one
 * the user picks to the caller. On create it locks portrait on newer systems, reads the theme's
 * close animations for finish() to use, and widens the window. It then posts the starting amount
 * straight away. The recommend button and pull-to-refresh repost the amount held in money and
 * replace the list the adapter shows. Tapping a row sets RESULT_OK with the chosen model under
 * "voucherCombo" and finishes, while back and close set RESULT_CANCELED.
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
import android.widget.LinearLayout;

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
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.me.VoucherComboModel;
import com.calnorio.apps.android.yclp.model.me.VoucherComboPageModel;
import com.calnorio.apps.android.yclp.ui.activity.me.VoucherComboAdapter;
import com.calnorio.apps.android.yclp.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Extends the plain Activity and implements the adapter's click listener so row taps arrive in
 * onItemClick.
 */
public class VoucherCustomActivity extends Activity implements VoucherComboAdapter.OnItemClickListener {
    private static final String TAG = "VoucherCustomActivity";

    /**
     * Animation resources read from the theme in onCreate; either one is 0 when the theme does not
     * define it.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    @BindView(R.id.imgvBack4VoucherCustom)
    ImageView imgvBack;
    @BindView(R.id.imgvClose4VoucherCustom)
    ImageView imgvClose;
    @BindView(R.id.editVouchers4VoucherCustom)
    EditText editVouchers;
    @BindView(R.id.btnRecommend4VoucherCustom)
    Button btnRecommend;
    @BindView(R.id.refreshLayout4VoucherCustom)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView4VoucherCustom)
    RecyclerView recyclerView;

    private VoucherComboAdapter adapter;
    /**
     * The amount string last sent or about to be sent; pull-to-refresh reuses it, and only the
     * recommend button and setup change it.
     */
    private String money = "0.0";
    /**
     * Shared with the adapter; row positions reported by the adapter index into this list.
     */
    private List<VoucherComboModel> list = new ArrayList<>();
    private Context context;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only above API 26 (Android 8.0) is portrait forced; on 8.0 and earlier the orientation
        // is left to the manifest and theme.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_voucher_custom);
        ButterKnife.bind(this);

        //从主题样式中取出本页面关闭时的进入(enter)和退出(exit)动画
        int[] attrsAttrs = {android.R.attr.windowAnimationStyle};
        // First step: resolve which style resource the theme uses for window animations; 0 if
        // none.
        TypedArray typedArrayAttrs = getTheme().obtainStyledAttributes(attrsAttrs);
        int windowAnimationStyleResId = typedArrayAttrs.getResourceId(0, 0);
        typedArrayAttrs.recycle();
        // Second step: read the close enter and exit animations from that style, so finish() can
        // replay them explicitly.
        TypedArray typedArray = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[] { android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation });
        activityCloseEnterAnimation = typedArray.getResourceId(0, 0);
        activityCloseExitAnimation = typedArray.getResourceId(1, 0);
        typedArray.recycle();

        // 设置窗口居中及宽度
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Full width keeps the dialog-style window from shrinking to its content; the height is
        // left as the theme sets it.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);

        //加载资源/添加监听器/等等
        setEvent();
    }

    @Override
    public void finish() {
        super.finish();
        // Must run after super.finish() so this transition replaces the default one for closing
        // this screen.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    @Override
    public void onDestroy() {
        // Cancels every combo request tagged with this activity, so no callback touches views
        // after destruction.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * 设置监听/变量初始化/等等
     */
    private void setEvent() {
        activity = this;
        context = getApplicationContext();
        // Reads whatever the input holds at start-up; an empty field turns into "0.0" below.
        money = editVouchers.getText().toString();
        money = (null == money || money.equalsIgnoreCase("")) ? "0.0" : money;

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new VoucherComboAdapter(context, activity, list);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh resends the amount held in money, not the input's current text.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadMoreData(false, money);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
            }
        });


        // The first request goes out during setup, before the back, close and recommend listeners
        // are attached.
        loadMoreData(false, money);
        // 返回、关闭及推荐按钮的点击事件
        imgvBack.setOnClickListener(onBackClickListener);
        imgvClose.setOnClickListener(onBackClickListener);
        btnRecommend.setOnClickListener(onRecommendClickListener);
    }

    /**
     * 自定义返回(包含关闭事件)
     */
    private View.OnClickListener onBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Back and close both report RESULT_CANCELED, so the caller receives no combo.
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    };

    /**
     * 推荐组合按钮的点击事件
     */
    private View.OnClickListener onRecommendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Updates the shared money field before checking it, so even refused input replaces
            // the amount a later refresh sends; an empty field shows a toast and sends nothing.
            money = editVouchers.getText().toString();
            if(null == money || money.equalsIgnoreCase(""))
            {
                ToastUtil.showShortToast(activity, "请输入您的预购券值!");
            }
            else
            {
                loadMoreData(false, money);
            }
        }
    };

    /**
     * 加载数据
     *
     * @param isLoadMore
     */
    private void loadMoreData(boolean isLoadMore, String money) {
        // A fresh load empties the adapter at once, so old combos disappear while the request is
        // pending.
        if(!isLoadMore)
        {
            list.clear();
            adapter.setList(list);
        }

        String token = SystemContext.getInstance().getToken();
        token = (null == token) ? "" : token;
        Map<String, String> jsonBean = new HashMap<>();
        // The body has a single key, e.g. {"money":"0.0"} for the start-up request when the input
        // is empty.
        jsonBean.put("money", money);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(jsonBean));
        // 获取预购券组合列表
        OkGo.<BaseResponse<VoucherComboPageModel>>post("https://shop.example/app/v1/voucher/order/comboList")
                .tag(this)
                .headers("Authorization", token)
                .upRequestBody(body)
                .execute(new DialogCallback<BaseResponse<VoucherComboPageModel>>(this) {
                    @Override
                    public void onStart(Request<BaseResponse<VoucherComboPageModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<VoucherComboPageModel>> response) {
                        // Only a non-null body with code 200 is read; anything else stops both
                        // indicators and shows a failure toast.
                        if (null != response.body() && response.body().getCode() == 200) {
                            List<VoucherComboModel> voucherComboModelList = response.body().getData().getList();
                            // A fresh load replaces the list; the append branch is only reached
                            // with isLoadMore true.
                            if (!isLoadMore) {
                                list.clear();
                                list.addAll(voucherComboModelList);
                                refreshLayout.finishRefreshing();
                            } else {
                                list.addAll(voucherComboModelList);
                                refreshLayout.finishLoadmore();
                            }
                            adapter.setList(list);
                        } else {
                            refreshLayout.finishRefreshing();
                            refreshLayout.finishLoadmore();
                            ToastUtil.showShortToast(activity, "获取预购券组合失败!");
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<VoucherComboPageModel>> response) {
                        super.onError(response);
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                        // On failure the list is emptied and the adapter redrawn, so stale combos
                        // never remain after an error.
                        list.clear();
                        adapter.setList(list);
                    }
                });
    }

    /**
     * 适配器组件单个项目的被单击事件
     * @param position
     * 项目的索引位置
     */
    @Override
    public void onItemClick(int position) {
        // position comes from the adapter and is expected to be inside list.
        VoucherComboModel model = list.get(position);
        Intent data = new Intent();
        data.putExtra("voucherCombo", model);
        // The result must be set before finish() so the calling activity receives RESULT_OK with
        // the "voucherCombo" extra.
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
