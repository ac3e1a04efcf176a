/*
 * Shows a full-width screen docked at the bottom that lists the coupons passed in the intent and
 * returns the one the user taps. onCreate binds the views and reads the theme's close animations,
 * then docks the window. It next calls setEvent to wire the vertical list, its adapter and the
 * back button, and only then copies the intent's coupon list into the adapter. Tapping an item
 * sets RESULT_OK with that coupon as the "coupon" extra and finishes; the back button finishes
 * with RESULT_CANCELED. Refresh and load-more gestures both reach loadMoreData, told apart by its
 * flag.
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
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.me.CouponModel;
import com.calnorio.apps.android.yclp.ui.activity.me.CouponOtherAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderCouponActivity extends Activity implements CouponOtherAdapter.OnItemClickListener {

    private static final String TAG = OrderCouponActivity.class.getSimpleName();
    private static final int ALIPAY_PAY_FLAG = 1;

    /**
     * Resource ids of the theme's close animations, read in onCreate and replayed in finish; they
     * are 0 when the theme defines none.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    @BindView(R.id.imgvBack4OrderCoupon)
    ImageView imgvBack;

    @BindView(R.id.refreshLayout4OrderCoupon)
    TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView4OrderCoupon)
    RecyclerView recyclerView;

    private Activity activity;
    private Context context;

    private CouponOtherAdapter adapter;
    /**
     * Shared with the adapter in setEvent; onCreate clears and refills this same instance instead
     * of replacing it, then hands it to setList.
     */
    private List<CouponModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Portrait is locked only on API levels above Oreo (26).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        this.setContentView(R.layout.activity_order_coupon);
        ButterKnife.bind(this);
        // Add code to show animation while activity is being finished.
        TypedArray ta = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        // The window animation style comes first, and the two close animations are then read from
        // that style, with 0 as the fallback.
        int resourceId = ta.getResourceId(0, 0);
        ta.recycle();
        TypedArray a;
        a = getTheme().obtainStyledAttributes(resourceId, new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        activityCloseEnterAnimation = a.getResourceId(0, 0);
        activityCloseExitAnimation = a.getResourceId(1, 0);
        a.recycle();

        // Window params, including gravity
        this.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Bottom gravity plus a MATCH_PARENT width makes the window span the screen width along
        // its bottom edge.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(params);

        // Must run before the intent is read, since the copy below calls setList on the adapter
        // created here.
        setEvent();

        Intent intent = getIntent();
        if(intent != null) {
            // When the extra is missing, the list stays empty and the adapter keeps the list it
            // was built with.
            List<CouponModel> list = intent.getParcelableArrayListExtra("couponList");

            if(list != null) {
                this.list.clear();
                List<CouponModel> couponList = intent.getParcelableArrayListExtra("couponList");
                if(couponList != null) {
                    this.list.addAll(couponList);
                }
                adapter.setList(this.list);
            }
        }
    }

    @Override
    public void finish() {

        super.finish();
        // Start the animation while finishing the activity.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    private void setEvent() {

        this.activity = this;
        this.context = getApplicationContext();

        // 优惠券
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.adapter = new CouponOtherAdapter(context, activity, this.list);
        this.adapter.setOnItemClickListener(this);
        this.recyclerView.setAdapter(this.adapter);

        // Pull-down refresh passes false and pull-up load-more passes true.
        this.refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadMoreData(false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                loadMoreData(true);
            }
        });

        this.imgvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The back button reports RESULT_CANCELED, and finish plays the close animation.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**************************************************************************************
     * 列表项事件监听
     *************************************************************************************/

    @Override
    public void onItemActionClick(int position, boolean isAction) {

    }

    @Override
    public void onItemClick(int position) {

        // The position indexes the list shared with the adapter, so it must be a row the adapter
        // currently shows. A null entry yields RESULT_CANCELED with no data.
        CouponModel data = this.list.get(position);
        if(data != null) {

            Intent intent = new Intent();
            // The chosen coupon goes into the "coupon" extra with RESULT_OK, and finish below
            // returns it to the caller.
            intent.putExtra("coupon", data);
            setResult(RESULT_OK, intent);

        } else {
            setResult(RESULT_CANCELED, null);
        }
        finish();
    }

    private void loadMoreData(boolean isLoadMore) {

    }
}
