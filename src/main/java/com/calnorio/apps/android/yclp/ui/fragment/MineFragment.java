/*
 * Shows the account page: a two-row list (a user header and an order section) inside a swipe
 * layout, plus a support-call button, and routes row clicks to other screens. loadData builds the
 * rows and, when a token is stored, starts a chain of two authorized GET requests: member detail
 * first, then the page data, whose result replaces the model of row 0. Login, address and voucher
 * events from EventBus rerun that chain. The fragment registers with EventBus in onCreate and
 * unregisters in onDestroy, where its tagged requests are also cancelled. Logout and the login
 * checks on every other click read and write the shared session held in SystemContext.
 */
package com.calnorio.apps.android.yclp.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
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
import com.calnorio.apps.android.yclp.event.AddressEvent;
import com.calnorio.apps.android.yclp.event.UserLoginEvent;
import com.calnorio.apps.android.yclp.event.VoucherEvent;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.me.MineViewModel;
import com.calnorio.apps.android.yclp.model.me.SysUserInfoModel;
import com.calnorio.apps.android.yclp.model.me.UserInfoModel;
import com.calnorio.apps.android.yclp.ui.activity.login.IPSettingActivity;
import com.calnorio.apps.android.yclp.ui.activity.login.LoginActivity;
import com.calnorio.apps.android.yclp.ui.activity.me.AddressActivity;
import com.calnorio.apps.android.yclp.ui.activity.me.AfterSaleApplyMeActivity;
import com.calnorio.apps.android.yclp.ui.activity.me.CollectionActivity;
import com.calnorio.apps.android.yclp.ui.activity.me.CouponActivity;
import com.calnorio.apps.android.yclp.ui.activity.me.FeedbackActivity;
import com.calnorio.apps.android.yclp.ui.activity.me.FootprintActivity;
import com.calnorio.apps.android.yclp.ui.activity.me.InvoiceApplyActivity;
import com.calnorio.apps.android.yclp.ui.activity.me.MineAdapter;
import com.calnorio.apps.android.yclp.ui.activity.me.OrderActivity;
import com.calnorio.apps.android.yclp.ui.activity.me.SettingActivity;
import com.calnorio.apps.android.yclp.ui.activity.me.UserInfoActivity;
import com.calnorio.apps.android.yclp.ui.activity.me.VoucherActivity;
import com.calnorio.apps.android.yclp.ui.activity.vip.VIPDetailsActivity;
import com.calnorio.apps.android.yclp.utils.ToastUtil;
import com.calnorio.apps.android.yclp.view.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, MineAdapter.OnItemClickListener {

    /**
     * These three fields are filled by ButterKnife in onCreateView and stay null until then.
     */
    @BindView(R.id.refreshLayout4Mine)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView4Mine)
    RecyclerView recyclerView;
    @BindView(R.id.call_phone)
    TextView call_phone;

    /**
     * Application context of the host activity, handed to the adapter and used for toasts.
     */
    private Context context;
    private Activity activity;
    private MineAdapter adapter;
    /**
     * After loadData runs, index 0 holds the user header row, which both request callbacks replace
     * by position.
     */
    private List<MineViewModel> list = new ArrayList<MineViewModel>();

    /**
     * The Bundle is empty, and no arguments are read back anywhere in this class.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the three @Subscribe methods below receive
        // their events on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must happen before initView, which configures the bound views.
        ButterKnife.bind(this, view);
        activity = getActivity();
        context = activity.getApplicationContext();
        // initView must run before loadData, because loadData calls setList on the adapter created
        // there.
        initView();
        loadData();
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every OkGo request tagged with this fragment, so the getUserInfo and
        // getOtherInfo callbacks no longer touch list or adapter after destruction.
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoUpdateEvent(AddressEvent event) {
        // The event's contents are not read; any non-null event simply refetches the user data.
        if (event != null)
        {
            getUserInfo();
        }
    }

    /**用户登录成功后的通知**/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userLoginEvent(UserLoginEvent event) {
        if (event != null)
        {
            getUserInfo();
        }
    }

    /**领取优惠券后的通知**/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoUpdateEvent(VoucherEvent event) {
        if (event != null)
        {
            getUserInfo();
        }
    }
    @Override
    public void onRefresh() {
        // Rebuilds the rows and, if a token exists, refetches.
        loadData();
        final Handler handler = new Handler();
        // The spinner is hidden after a fixed 1000 ms, whether or not the requests have finished.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public void onItemClick(int position, int type) {

        // Logout: clear the session and go back to the server settings screen
        if (type == 9) {
            // Clearing both token and user info makes the later token checks here and in loadData
            // see a logged-out user.
            SystemContext.getInstance().setToken(null);
            SystemContext.getInstance().setUserInfo(null);
            Intent intent = new Intent(activity, IPSettingActivity.class);
            // CLEAR_TASK with NEW_TASK clears the task before starting the settings screen, so the
            // back button cannot return to the logged-in screens.
            intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            // Passing 0 for both resources switches without an animation.
            activity.overridePendingTransition(0,0);
            return;
        }

        // Every click other than logout requires a non-null, non-empty token. Without one, the
        // user is sent to LoginActivity and the host activity is finished.
        final String token = SystemContext.getInstance().getToken();
        if (token != null && !token.equalsIgnoreCase("")) {
            Intent intent;
            // Types 0 to 4 and 6 open OrderActivity with orderStatus equal to the type, e.g. type
            // 3 passes 3, and type 22 also passes 6. Types not listed, such as 5 or 7, fall to
            // default and do nothing.
            switch (type) {
                case 0:
                    intent = new Intent(getActivity(), OrderActivity.class);
                    intent.putExtra("orderStatus", 0);
                    startActivity(intent);
                    break;
                case 1:
                    intent = new Intent(getActivity(), OrderActivity.class);
                    intent.putExtra("orderStatus", 1);
                    startActivity(intent);
                    break;
                case 2:
                    intent = new Intent(getActivity(), OrderActivity.class);
                    intent.putExtra("orderStatus", 2);
                    startActivity(intent);
                    break;
                case 3:
                    intent = new Intent(getActivity(), OrderActivity.class);
                    intent.putExtra("orderStatus", 3);
                    startActivity(intent);
                    break;
                case 4:
                    intent = new Intent(getActivity(), OrderActivity.class);
                    intent.putExtra("orderStatus", 4);
                    startActivity(intent);
                    break;
                case 6:
                    intent = new Intent(getActivity(), OrderActivity.class);
                    intent.putExtra("orderStatus", 6);
                    startActivity(intent);
                    break;
                case 8:
                    startActivity(new Intent(getActivity(), AfterSaleApplyMeActivity.class));
                    break;
                case 10:
                    startActivity(new Intent(getActivity(), AddressActivity.class));
                    break;
                case 11:
                    startActivity(new Intent(getActivity(), VIPDetailsActivity.class));
                    break;
                case 12:
                    startActivity(new Intent(getActivity(), FeedbackActivity.class));
                    break;
                case 13:
                    startActivity(new Intent(getActivity(), InvoiceApplyActivity.class));
                    break;
                case 14:
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                    break;
                case 15:
                    startActivity(new Intent(getActivity(), VoucherActivity.class));
                    break;
                case 16:
                    startActivity(new Intent(getActivity(), FootprintActivity.class));
                    break;
                case 17:
                    startActivity(new Intent(getActivity(), CollectionActivity.class));
                    break;
                case 18:
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                    break;
                case 19:
                    startActivity(new Intent(getActivity(), CouponActivity.class));
                    break;
                case 20:
                    // Only shows a toast; no screen is opened.
                    ToastUtil.showShortToast(context, "客服点击事件!");
                    break;
                case 21:
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    // Finishing after starting login removes this screen from the back stack.
                    getActivity().finish();
                    break;
                case 22:
                    intent = new Intent(getActivity(), OrderActivity.class);
                    intent.putExtra("orderStatus", 6);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
        else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        }
    }

    private void initView() {
        refreshLayout.setColorSchemeResources(R.color.font_orange_color);
        refreshLayout.setOnRefreshListener(this);
        // setEnabled(false) turns off the pull-to-refresh gesture, so onRefresh is not triggered
        // by swiping while this holds.
        refreshLayout.setEnabled(false);
        // Stops the swipe layout from taking part in nested scrolling with the list.
        refreshLayout.setNestedScrollingEnabled(false);

        // The adapter starts with this empty list; loadData replaces it with the real rows.
        list = new ArrayList<MineViewModel>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MineAdapter(context, activity, list);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final MyAlertDialog myAlertDialog = new MyAlertDialog(getContext());
                myAlertDialog.setMessage("是否拨打客服电话: 400 000 0000");
                myAlertDialog.setTitle("提示");
                myAlertDialog.setOnPositiveButton("联系客服", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The dialog closes before the permission prompt or the call, so it does
                        // not stay on screen behind them.
                        myAlertDialog.cancel();

                        // ACTION_CALL needs CALL_PHONE. When it is not granted, the request uses
                        // code 1, which onRequestPermissionsResult matches to finish the call.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // The fragment's own requestPermissions routes the result to this
                            // fragment's onRequestPermissionsResult, not only to the activity.
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE} , 1);
                        }
                        else {
                            call();
                        }
                    }
                });
                myAlertDialog.setOnNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myAlertDialog.cancel();
                    }

                });
                // The dialog is shown only while the fragment is attached to an activity.
                if (getActivity() != null) myAlertDialog.show();
            }
        });
    }

    /**
     * ACTION_CALL places the call directly, unlike ACTION_DIAL. It is reached only after
     * CALL_PHONE is confirmed or granted.
     */
    private void call() {
        Intent intent=new Intent();
        intent.setAction(Intent.ACTION_CALL);//设置该intent的意图为打电话
        intent.setData(Uri.parse("tel:" + "4000000000"));
        startActivity(intent);
    }

    private void loadData() {

        // A fresh list each time means a refresh replaces the rows instead of appending to them;
        // after this method the list holds exactly two rows.
        list = new ArrayList<MineViewModel>();

        /**用户信息**/
        MineViewModel vo1 = new MineViewModel<SysUserInfoModel>();
        // Header row with an empty model, so the header can render before any request returns.
        vo1.setViewType(0);
        vo1.setModel(new SysUserInfoModel());
        list.add(vo1);

        /**我的订单**/
        MineViewModel vo2 = new MineViewModel<SysUserInfoModel>();
        // The order-section row carries a null model.
        vo2.setViewType(1);
        vo2.setModel(null);
        list.add(vo2);

        adapter.setList(list);

        /**判断用户是否已经登录**/
        String token = SystemContext.getInstance().getToken();
        // A null token is treated as empty; with no token only the two placeholder rows are shown
        // and no request is sent.
        String tmp = token == null ? "" : token;
        if (tmp.equalsIgnoreCase("")) {
            return;
        }

        /**获取用户信息**/
        getUserInfo();
    }

    private void getUserInfo() {
        String token = SystemContext.getInstance().getToken();
        // The Authorization header carries the raw token, or an empty string when none is stored.
        String tmp = token == null ? "" : token;

        // tag(this) lets onDestroy cancel the request; DialogCallback is given the current
        // activity.
        OkGo.<BaseResponse<UserInfoModel>>get("https://shop.example/app/v1/member/info/getMemberDetailInfo")
                .tag(this)
                .headers("Authorization", tmp)
                .execute(new DialogCallback<BaseResponse<UserInfoModel>>(getActivity()) {
                    @Override
                    public void onStart(Request<BaseResponse<UserInfoModel>, ? extends Request> request) {
                        super.onStart(request);
                    }
                    @Override
                    public void onSuccess(Response<BaseResponse<UserInfoModel>> response) {

                        // Only a non-null body with code 200 updates the session and row 0; every
                        // other outcome still continues to getOtherInfo.
                        if (response.body() != null && response.body().getCode() == 200) {
                            UserInfoModel userInfoModel = response.body().getData();
                            // The fetched detail is stored in the shared session.
                            SystemContext.getInstance().setUserInfo(userInfoModel);
                            MineViewModel vo1 = list.get(0);
                            // Row 0 gets a new empty SysUserInfoModel here; getOtherInfo then sets
                            // the getMyData result on the same row.
                            SysUserInfoModel infoModel = new SysUserInfoModel();
                            vo1.setModel(infoModel);
                            list.set(0, vo1);
                            // Pushes the replaced row at position 0 to the adapter.
                            adapter.setItemAtIndex(0,vo1);
                        }
                        // Runs whatever the result code, so the second request follows every
                        // successful response.
                        getOtherInfo();
                    }

                    @Override
                    public void onError(Response<BaseResponse<UserInfoModel>> response) {
                        super.onError(response);
                        // Also runs on error, so the second request follows the first however it
                        // ends.
                        getOtherInfo();
                    }
                });
    }

    private void getOtherInfo() {

        String token = SystemContext.getInstance().getToken();
        String tmp = token == null ? "" : token;

        OkGo.<BaseResponse<SysUserInfoModel>>get("https://shop.example/app/v1/member/info/getMyData")
                .tag(this)
                .headers("Authorization", tmp)
                .execute(new DialogCallback<BaseResponse<SysUserInfoModel>>(getActivity()) {
                    @Override
                    public void onStart(Request<BaseResponse<SysUserInfoModel>, ? extends Request> request) {
                        super.onStart(request);
                    }
                    @Override
                    public void onSuccess(Response<BaseResponse<SysUserInfoModel>> response) {

                        // On a non-200 code or a null body, row 0 keeps the model it already had.
                        if (response.body() != null && response.body().getCode() == 200) {
                            SysUserInfoModel userInfoModel = response.body().getData();
                            MineViewModel vo1 = list.get(0);
                            vo1.setModel(userInfoModel);
                            list.set(0, vo1);
                            adapter.setItemAtIndex(0,vo1);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<SysUserInfoModel>> response) {
                        // No retry is made; row 0 is left unchanged.
                        super.onError(response);
                    }
                });

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1 is the request code used by the call-button dialog.
        if( requestCode == 1 ) {
            // An empty grantResults array, as when the request is interrupted, is handled like a
            // denial and shows the toast.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                call();
            }
            else {
                ToastUtil.showShortToast(getActivity(),"你需要开启电话权限");
            }
        }
    }
}
