/*
 * Shows a narrow, centered, dialog-style screen that lists a coupon event's coupons side by side
 * and lets the user claim them or close. onCreate binds the views, reads the theme's close
 * animations for finish to replay, sizes the window and then calls setEvent, which reads the event
 * from the intent and wires the adapter and buttons. The fetch button sends one GET request tagged
 * with this activity, and a successful response finishes the screen. onDestroy cancels requests
 * carrying that tag. Pull-to-refresh is switched off in setEvent.
 */
package com.calnorio.apps.android.yclp.ui.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.callback.DialogCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.model.home.HomeCouponModel;
import com.calnorio.apps.android.yclp.ui.activity.home.NewerCouponAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewerCouponActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = NewerCouponActivity.class.getSimpleName();

    /**
     * Resource ids of the theme's activity close animations. They are read in onCreate and passed
     * to overridePendingTransition in finish, and are 0 when the theme defines none.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    @BindView(R.id.btnFetch4NewerCoupon)
    Button btnFetch;                                            // 领取优惠券

    @BindView(R.id.btnClose4NewerCoupon)
    Button btnClose;                                            // 关闭

    @BindView(R.id.refreshLayout4NewerCoupon)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView4NewerCoupon)
    RecyclerView recyclerView;

    private Activity activity;
    private Context context;

    /**
     * Event read from the intent extra. Its id is sent when claiming; while it is null, the fetch
     * button only closes the screen.
     */
    private HomeCouponModel couponActivity = null;                                    // 优惠券活动信息
    /**
     * This instance is replaced at the start of setEvent before the adapter is created, so the
     * adapter holds the list filled there.
     */
    private List<HomeCouponModel.CouponListBean> couponList = new ArrayList<>();      // 优惠券列表
    private NewerCouponAdapter couponAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Portrait is locked only on API levels above Oreo (26); on 26 and below, the orientation
        // is left as it is.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        this.setContentView(R.layout.activity_newer_coupon);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and setEvent relies on them being set.
        ButterKnife.bind(this);
        // Add code to show animation while activity is being finished.
        TypedArray ta = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        // The first lookup gives the theme's window animation style, and the second reads both
        // close animations from that style; 0 is the fallback when either is missing.
        int resourceId = ta.getResourceId(0, 0);
        ta.recycle();
        TypedArray a;
        a = getTheme().obtainStyledAttributes(resourceId, new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        activityCloseEnterAnimation = a.getResourceId(0, 0);
        activityCloseExitAnimation = a.getResourceId(1, 0);
        a.recycle();

        // Window params, including gravity
        this.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The width is 265 dp converted to pixels. On a density 3.0 screen, 265 * 3.0 = 795 px,
        // and the int cast truncates any fraction.
        params.width = (int) (265.0 * metrics.density);
        this.getWindow().setAttributes(params);

        // Runs last because it uses the bound views and the intent.
        setEvent();
    }

    @Override
    public void finish() {

        // The theme's close animations are applied right after super.finish so they replace the
        // default exit transition.
        super.finish();
        // Start the animation while finishing the activity.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    private void setEvent() {

        this.couponList = new ArrayList<>();
        // The extra may be absent, giving null. Coupons are copied only when both the event and
        // its coupon list exist, so the adapter can start with an empty list.
        HomeCouponModel couponActivity = (HomeCouponModel) this.getIntent().getSerializableExtra("couponActivity");
        this.couponActivity = couponActivity;
        if(couponActivity != null) {
            if(couponActivity.getCouponList() != null) {
               this.couponList.addAll(couponActivity.getCouponList());
            }
        }

        this.activity = this;
        this.context = getApplicationContext();
        this.refreshLayout.setColorSchemeResources(R.color.font_orange_color);
        // Turning off the swipe gesture and nested scrolling stops a drag from triggering a
        // refresh, leaving the layout as a plain container for the coupon list.
        this.refreshLayout.setEnabled(false);
        this.refreshLayout.setNestedScrollingEnabled(false);

        // 优惠券
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the application context and the activity separately, plus the list
        // filled above.
        this.couponAdapter = new NewerCouponAdapter(context, activity, this.couponList);
        recyclerView.setAdapter(this.couponAdapter);

        btnFetch.setOnClickListener(this.onFetchClickListener);
        btnClose.setOnClickListener(this.onBackClickListener);
    }

    @Override
    public void onDestroy() {

        // Cancelling by this activity's tag drops the claim request started in fetchCouponList,
        // whose success callback would otherwise call finish after destruction.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {


    }

    /**************************************************************************************************
     * 获取新人优惠券列表信息
     *************************************************************************************************/

    /**
     * 领取优惠券
     */
    private View.OnClickListener onFetchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // With an event present, its numeric id becomes the URL segment (id 42 becomes "42");
            // without one, the button just closes the screen.
            if(NewerCouponActivity.this.couponActivity != null) {
                long id = couponActivity.getId();
                fetchCouponList(id+"");
            } else {
                NewerCouponActivity.this.finish();
            }
        }
    };

    /**
     * 领取优惠券
     */
    private void fetchCouponList(String activityId) {

        String url = "https://api.coupons.example/app/v1/event/receive/{eventId}";
        // The event id replaces the {eventId} placeholder in the request path.
        url = url.replace("{eventId}", activityId);

        String token = SystemContext.getInstance().getToken();
        // A missing token is replaced so the Authorization header is never given null.
        if (token == null) {
            token = "";
        }

        // The request is tagged with this activity so that onDestroy can cancel it. DialogCallback
        // is built with this activity, and onStart and onError defer to it.
        OkGo.<String>get(url)
                .tag(this)                                        // 请求标签
                .headers("Authorization", token)        // 添加认证令牌
                .execute(new DialogCallback<String>(this) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);

                    }

                    @Override
                    public void onSuccess(Response<String> response) {

                        // The response body is not read: any success just closes the screen,
                        // without setting a result.
                        NewerCouponActivity.this.finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Close the dialog
     */
    private View.OnClickListener onBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closing reports RESULT_CANCELED before finishing with the close animation.
            setResult(RESULT_CANCELED);
            finish();
        }
    };
}
