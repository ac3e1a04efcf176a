/*
 * Shows a member's VIP details: a two-column staggered product list whose header holds the
 * member's profile, section titles, a three-column rcv_zero grid and a horizontal coupon row.
 * requestData shows a progress dialog and reaches getData, which fetches member-center data
 * through Retrofit on an IO thread and handles the result on the main thread. On success the
 * header texts, avatar and renew link are filled, the product list is rebuilt and passed to
 * fillData, and both header lists get new adapters. On failure or error only the refresh indicator
 * and the dialog are closed. initViews must run before any response arrives, because the callbacks
 * write to the views it looks up.
 */
package com.calnorio.apps.android.yclp.ui.activity.vip;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.YCLPApplication;
import com.calnorio.apps.android.yclp.adapter.GoodAdapter;
import com.calnorio.apps.android.yclp.adapter.GoodZeroAdapter;
import com.calnorio.apps.android.yclp.adapter.VIPCouponAdapter;
import com.calnorio.apps.android.yclp.base.BaseMoreActivity;
import com.calnorio.apps.android.yclp.base.StaggerItemDecorationHomeGood;
import com.calnorio.apps.android.yclp.base.StaggerItemVIPCouponGood;
import com.calnorio.apps.android.yclp.base.StaggerItemVIPZeroGood;
import com.calnorio.apps.android.yclp.bean.MemberCenterBean;
import com.calnorio.apps.android.yclp.refresh.CoolSwipeRefreshLayout;
import com.calnorio.apps.android.yclp.retrofit.HttpResponse;
import com.calnorio.apps.android.yclp.retrofit.HttpResponseObserver;
import com.calnorio.apps.android.yclp.retrofit.UserService;
import com.calnorio.apps.android.yclp.utils.ImageUtils;
import com.calnorio.apps.android.yclp.utils.ToastUtil;
import com.calnorio.apps.android.yclp.utils.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VIPDetailsActivity extends BaseMoreActivity {

    private RecyclerView recyclerView;

    private StaggeredGridLayoutManager layoutManager;

    private StaggeredGridLayoutManager layoutManagerZero;

    private StaggeredGridLayoutManager layoutManagerLi;

    private CoolSwipeRefreshLayout swipeRefreshLayout;

    private GoodAdapter adapter;

    /**
     * This one list is reused across requests: each successful response clears and refills it, and
     * the product adapter is built on it the first time fillData runs.
     */
    private List<MemberCenterBean.MemberProductListBean> list = new ArrayList<>();

    private List<MemberCenterBean.CouponListBean> listLi = new ArrayList<>();

    private GoodZeroAdapter adapterZero;

    private VIPCouponAdapter adapterCoupon;

    private RecyclerView recyclerViewLi;

    /**
     * Inflated apart from the activity layout. Its child views are looked up in initViews, and the
     * first fillData call adds it to the product adapter as a header, so it scrolls with the
     * products.
     */
    private View headerView;

    private RecyclerView recyclerViewZero;

    /**
     * All of these live in headerView, not in the activity layout, which is why initViews finds
     * them through headerView.
     */
    private TextView coupon_title,member_fetch_title,member_fetch_title_sub,memberProductSubTitle,memberProductTitle,
                    nickname,expireTime,memberType,guoqi;

    private RoundedImageView avr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The status bar color is set only on API 21 and above, where Window.setStatusBarColor
        // exists. The flag changes above it run on every version.
        if(Build.VERSION.SDK_INT>=21){
            window.setStatusBarColor(getResources().getColor(R.color.main_color));
        }
        // The layout must be set before initViews, which finds rcv and the other views in the
        // activity view.
        setContentView(R.layout.activity_vip_details);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        super.initViews();
        headerView = inflate(R.layout.header_vip_details);
        swipeRefreshLayout = initSwipeRefreshLayout();
        recyclerView = findViewById(R.id.rcv);
        recyclerViewZero = headerView.findViewById(R.id.rcv_zero);
        recyclerViewLi = headerView.findViewById(R.id.rcv_li);
        coupon_title = headerView.findViewById(R.id.coupon_title);
        member_fetch_title = headerView.findViewById(R.id.member_fetch_title);
        member_fetch_title_sub = headerView.findViewById(R.id.member_fetch_title_sub);
        memberProductSubTitle = headerView.findViewById(R.id.memberProductSubTitle);
        memberProductTitle = headerView.findViewById(R.id.memberProductTitle);
        guoqi = headerView.findViewById(R.id.guoqi);
        nickname = headerView.findViewById(R.id.name);
        expireTime = headerView.findViewById(R.id.time);
        memberType = headerView.findViewById(R.id.memberType);
        avr = headerView.findViewById(R.id.avr);

        // Opens the VIP center screen. This link is visible only when the response asks for a
        // renewal (see onSuccess).
        guoqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(VIPDetailsActivity.this,VIPCenterActivity.class);
                startActivity(intent);
            }
        });

        headerView.findViewById(R.id.zero_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the product list by the first minus the third entry, and the second
                // minus the fourth entry, of Util.getLocation's array, minus 140 on each axis. For
                // example, {0, 1200, 0, 300} scrolls by (-140, 760).
                int [] location = Util.getLocation(member_fetch_title);
                recyclerView.smoothScrollBy(location[0]-location[2]-140,location[1]-location[3]-140);

            }
        });
        // Same scroll as zero_top, but aimed at the member product title instead of the member
        // fetch title.
        headerView.findViewById(R.id.vip_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int [] location = Util.getLocation(memberProductTitle);
                recyclerView.smoothScrollBy(location[0]-location[2]-140,location[1]-location[3]-140);

            }
        });


        // The product list uses two vertical columns, rcv_zero uses three, and the coupon list is
        // a single horizontal row.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManagerZero = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        layoutManagerLi = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);


        // Each decoration takes 8dp, 8dp, 0dp and 8dp in pixels, plus a last argument equal to the
        // span count of the layout manager it is paired with below. Change the two together.
        StaggerItemDecorationHomeGood staggerItemDecoration =  new StaggerItemDecorationHomeGood(Util.dip2px(8), Util.dip2px(8), Util.dip2px(0),Util.dip2px(8),2);
        StaggerItemVIPZeroGood staggerItemVIPZeroGood =  new StaggerItemVIPZeroGood(Util.dip2px(8), Util.dip2px(8), Util.dip2px(0),Util.dip2px(8),3);
        StaggerItemVIPCouponGood staggerItemVIPCouponGood =  new StaggerItemVIPCouponGood(Util.dip2px(8), Util.dip2px(8), Util.dip2px(0),Util.dip2px(8),1);

        recyclerView.setLayoutManager(layoutManager);
        recyclerViewZero.setLayoutManager(layoutManagerZero);
        recyclerViewLi.setLayoutManager(layoutManagerLi);
        recyclerView.addItemDecoration(staggerItemDecoration);
        recyclerViewZero.addItemDecoration(staggerItemVIPZeroGood);
        recyclerViewLi.addItemDecoration(staggerItemVIPCouponGood);



    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void requestData() {
        super.requestData();
        // The dialog is shown before the request starts. It is closed when the request finishes.
        showProgressDialog();
        refreshListView();

    }

    private void refreshListView() {
        // The refresh indicator and dialog are closed in the request callbacks.
        getData();
    }

    /**
     * Only the back view is handled here, and it closes the screen. The click arrives through the
     * binding's debouncing listener.
     */
    @OnClick({R.id.back})
    public void sayHall(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
    /**
     * Starts an asynchronous request and returns true at once. The return value does not reflect
     * the outcome, which arrives later in the observer callbacks.
     */
    private boolean getData() {
        UserService service = YCLPApplication.getRetrofit().create(UserService.class);
        Observable<HttpResponse<MemberCenterBean>> memberDetail = service.getVIPDetails();
        memberDetail.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpResponseObserver<MemberCenterBean>() {
            @Override
            public void onSuccess(HttpResponse<MemberCenterBean> memberCenterBeanHttpResponse) {
                // The indicators are closed first on every path, including a success whose data is
                // null.
                stopRefreshing(swipeRefreshLayout);
                dismissProgressDialog();
                // With null data nothing on screen changes, so the views keep whatever the
                // previous response set.
                if(memberCenterBeanHttpResponse.getData() != null){
                    coupon_title.setText(memberCenterBeanHttpResponse.getData().getCouponTitle());
                    member_fetch_title.setText(memberCenterBeanHttpResponse.getData().getMemberFetchTitle());
                    member_fetch_title_sub.setText(memberCenterBeanHttpResponse.getData().getMemberFetchSubTitle());
                    memberProductSubTitle.setText(memberCenterBeanHttpResponse.getData().getMemberProductSubTitle());
                    memberProductTitle.setText(memberCenterBeanHttpResponse.getData().getMemberProductTitle());
                    nickname.setText(memberCenterBeanHttpResponse.getData().getMembershipUser().getNickname());
                    expireTime.setText(memberCenterBeanHttpResponse.getData().getMembershipUser().getExpireTime());
                    memberType.setText(memberCenterBeanHttpResponse.getData().getMembershipUser().getMemberType());
                    ImageUtils.loadImageIcon(memberCenterBeanHttpResponse.getData().getMembershipUser().getAvatar(),avr);
                    // The renew link is shown only when needRenew is true; otherwise GONE removes
                    // it from the layout.
                    guoqi.setVisibility(memberCenterBeanHttpResponse.getData().isNeedRenew()?View.VISIBLE:View.GONE);
                    if(memberCenterBeanHttpResponse.getData().getMemberProductList() != null && memberCenterBeanHttpResponse.getData().getMemberProductList().size() != 0){
                        list.clear();
                        list.addAll(memberCenterBeanHttpResponse.getData().getMemberProductList());
                        // Every product gets the single discount value from the top level of the
                        // response, so each bean carries it for the item adapter.
                        for (int i = 0;i< list.size();i++){
                            list.get(i).setMemberProductDiscount(memberCenterBeanHttpResponse.getData().getMemberProductDiscount());
                        }

                        fillData(list);
                    }else {
                        // With a null or empty product list, the list is replaced by one bean with
                        // state true in place of products.
                        MemberCenterBean.MemberProductListBean bean = new MemberCenterBean.MemberProductListBean();
                        bean.setState(true);
                        list.clear();
                        list.add(bean);
                        fillData(list);
                    }
                    // New adapters replace the old ones on every successful response instead of
                    // being refreshed in place.
                    adapterZero = new GoodZeroAdapter(memberCenterBeanHttpResponse.getData().getMemberFetchList(),getContext());
                    recyclerViewZero.setAdapter(adapterZero);

                    adapterCoupon = new VIPCouponAdapter(memberCenterBeanHttpResponse.getData().getCouponList(),getContext());
                    recyclerViewLi.setAdapter(adapterCoupon);

                }
            }

            @Override
            public void onFail(HttpResponse httpResponse) {
                // onFail shows the server's message as a toast, while onError below only closes
                // the indicators and shows nothing.
                stopRefreshing(swipeRefreshLayout);
                dismissProgressDialog();
                ToastUtil.showToast(httpResponse.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                stopRefreshing(swipeRefreshLayout);
                dismissProgressDialog();
            }
        });
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void fillData(List<MemberCenterBean.MemberProductListBean> data) {

        // The first call creates the adapter, attaches the header and configures it through
        // configQuickAdapter. Later calls go through refresh, which gets true as its second
        // argument when the current page is not the first. Afterwards, a list of fewer than 10
        // items ends load-more, and 10 or more only completes the current load. The one-bean list
        // built for an empty response has size 1, so it always ends load-more.
        if (adapter == null) {
            adapter = new GoodAdapter(data, getContext());
            recyclerView.setAdapter(adapter);
            adapter.addHeaderView(headerView);
            configQuickAdapter(adapter, recyclerView);
        } else {
            adapter.refresh(data, !isFirstPage());
        }
        //数据不足一页，显示没有更多数据布局
        if (data.size() < 10) adapter.loadMoreEnd(true);
        else adapter.loadMoreComplete();
    }

}
