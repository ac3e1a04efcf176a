/*
 * Shows a member-rights grid: back and info buttons above a pull-to-refresh, four-column list. On
 * creation it binds views, wires listeners and the adapter, makes the first request and then
 * registers for EventBus events. Refresh gestures and AddressEvent posts also trigger a reload.
 * Each load resets paging and sends an authorized GET tagged with the activity. On a success code
 * it fills the shared list with seven fixed entries built on the device, then copies that list
 * into the adapter. onDestroy cancels pending requests and drops the event subscription.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.callback.DialogCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.event.AddressEvent;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.me.UserRightsModel;
import com.calnorio.apps.android.yclp.ui.activity.other.WebActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberCenterActivity extends AppCompatActivity implements MemberCenterAdapter.OnItemClickListener {

    private static final String TAG = MemberCenterActivity.class.getSimpleName();

    @BindView(R.id.imgvBack4MemberCenter)
    ImageView imgvBack;
    @BindView(R.id.imgvInfo4MemberCenter)
    ImageView imgvInfo;
    @BindView(R.id.refreshLayout4MemberCenter)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView4MemberCenter)
    RecyclerView recyclerView;

    /**
     * Next page number; it is advanced only when a load returns at least pageSize items.
     */
    private int page = 1;
    /**
     * Full-page threshold; a load that returns fewer items turns load-more off.
     */
    private int pageSize = 20;
    private Context context;
    private Activity activity;

    private MemberCenterAdapter adapter;
    /**
     * Shared by all loads. The adapter keeps its own copy, so changes here appear only after
     * adapter.setList.
     */
    private List<UserRightsModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_center);

        // Must come before setEvent, which dereferences the bound views.
        ButterKnife.bind(this);

        setEvent();

        // Paired with the unregister in onDestroy; a subscriber left registered would keep
        // receiving AddressEvent after the screen is gone.
        EventBus.getDefault().register(this);

    }

    private void setEvent() {

        // Both are set before the adapter is built below, which receives them.
        context = getApplicationContext();
        activity = this;

        imgvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MemberCenterActivity.this.finish();

            }
        });


        imgvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MemberCenterActivity.this, WebActivity.class);
                startActivity(intent);

            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull-down reload starts over from page one.
                super.onRefresh(refreshLayout);
                loadMoreData(false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                loadMoreData(false);
            }
        });

        // Four cells per row, so seven rights fill one full row and three cells of a second.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        manager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(manager);
        adapter = new MemberCenterAdapter(context, activity, list);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // Initial load, so the grid is filled without a pull gesture.
        loadMoreData(false);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addressUpdateEvent(AddressEvent addressEvent) {

        if (addressEvent != null) {

            loadMoreData(false);

        }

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
        super.onDestroy();
        // Cancels every request tagged with this activity, matching the tag set in loadMoreData.
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);

    }

    /**
     * With isLoadMore false, paging restarts: page and pageSize return to 1 and 20, and the list
     * is emptied before the request goes out. With true, they are kept and results are appended.
     */
    private void loadMoreData(boolean isLoadMore) {

        if (!isLoadMore) {

            page = 1;
            pageSize = 20;
            list.clear();

        }

        String token = SystemContext.getInstance().getToken();

        // A missing token is sent as an empty Authorization header rather than omitted.
        String authorization = token == null ? "" : token;

        // tag(this) is what lets onDestroy cancel this request.
        GetRequest<BaseResponse<Object>> request = OkGo.<BaseResponse<Object>>get("https://www.shop.example/app/v1/member/info/getMemberRights")
                .tag(this)
                .headers("Authorization", authorization);

        request.execute(new DialogCallback<BaseResponse<Object>>(this) {
            @Override
            public void onStart(Request<BaseResponse<Object>, ? extends Request> request) {
                super.onStart(request);

            }

            @Override
            public void onSuccess(Response<BaseResponse<Object>> response) {

                // Stays empty when the body is null or the code is not 200, so such a response
                // empties the grid.
                List<UserRightsModel> itemList = new ArrayList<>();

                // The rights list is built locally; the response only has to report success.
                if (response.body() != null && response.body().getCode() == 200) {

                    // The three arrays are parallel and read with the same index, so each must
                    // hold at least seven entries for the loop below. Only the first entry is
                    // marked owned.
                    String[] titles = {"生日特权", "双倍积分", "新手福袋", "购物抵扣", "专享客服", "免费配送", "专享折扣"};
                    int[] icons = {R.drawable.ic_member_right_01, R.drawable.ic_member_right_02, R.drawable.ic_member_right_03,
                            R.drawable.ic_member_right_04, R.drawable.ic_member_right_05, R.drawable.ic_member_right_06,
                            R.drawable.ic_member_right_07};
                    boolean[] owns = {true, false, false, false, false, false, false};

                    // The fixed count of seven must match the array lengths above.
                    for (int i = 0; i < 7; i++) {

                        UserRightsModel model = new UserRightsModel();
                        model.setTitle(titles[i]);
                        model.setIcon(icons[i]);
                        model.setOwned(owns[i]);

                        itemList.add(model);

                    }

                }

                if (!isLoadMore) {

                    refreshLayout.setEnableLoadmore(true);
                    // list was already cleared when the load began. Clearing again means two
                    // overlapping reloads still end with one copy of the items, not two.
                    list.clear();
                    list.addAll(itemList);
                    adapter.setList(list);
                    // Both finish calls run whichever gesture started the load, so its spinner
                    // stops either way.
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();

                    // Example: seven items against a pageSize of 20 is a short page, so load-more
                    // is switched off and page stays 1. Only a result of 20 or more items would
                    // advance page.
                    if (itemList.size() >= pageSize) {
                        page++;
                    } else {

                        refreshLayout.setEnableLoadmore(false);

                    }

                } else {

                    refreshLayout.setEnableLoadmore(true);
                    // Appends to what earlier pages left in list, then hands the whole list to the
                    // adapter.
                    list.addAll(itemList);
                    adapter.setList(list);
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();

                    if (itemList.size() >= pageSize) {
                        page++;
                    } else {

                        refreshLayout.setEnableLoadmore(false);

                    }

                }

            }

            @Override
            public void onError(Response<BaseResponse<Object>> response) {
                super.onError(response);
                // On failure the spinners stop, but list and the adapter keep their previous
                // contents.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();

            }
        });

    }

    @Override
    public void onItemClick(int position) {

    }
}
