/*
 * Shows a read-only list of order products that arrives in the launching intent under the extra
 * "orderProducts", in a vertical RecyclerView inside a TwinklingRefreshLayout. onCreate binds the
 * views, then setEvent wires the back button and the refresh listeners and builds the adapter.
 * Only after that does it read the intent list into the `list` field and push it to the adapter
 * through loadMoreData. Pull-to-refresh and load-more fetch nothing new: both just resend the same
 * list and close their indicators.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.cart.CartItemModel;

import java.util.ArrayList;
import java.util.List;

public class OrderCommodityActivity extends AppCompatActivity {

    private static final String TAG = "OrderCommodityActivity";
    private Context context;

    @BindView(R.id.imgvBack4OrderCommodity)
    ImageView imgvBack;
    @BindView(R.id.refreshLayout4OrderCommodity)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView4OrderCommodity)
    RecyclerView recyclerView;

    private Activity activity;
    private OrderCommodityAdapter adapter;
    /**
     * Starts as an empty list, so the adapter has something to copy before the intent is read; it
     * stays empty when the extra is missing.
     */
    private List<CartItemModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_commodity);
        ButterKnife.bind(this);

        // This must run before loadMoreData, because the adapter is created inside setEvent and
        // loadMoreData dereferences it.
        setEvent();
        Intent intent = getIntent();
        if (intent != null) {
            ArrayList<CartItemModel> objects = intent.getParcelableArrayListExtra("orderProducts");
            if (objects != null) {
                // Replaces the field with the intent's list. The adapter holds its own copy, so
                // rows change only at the next setList call.
                list = intent.getParcelableArrayListExtra("orderProducts");
            }
        }
        loadMoreData();
    }

    private void setEvent() {
        context = getApplicationContext();
        activity = this;
        imgvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadMoreData();
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                loadMoreData();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter copies `list` here, while it is still the empty initial list.
        adapter = new OrderCommodityAdapter(context, activity, list);
        recyclerView.setAdapter(adapter);
        // This first call pushes the empty list; onCreate calls loadMoreData again once the intent
        // data has been read.
        loadMoreData();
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
    }

    /**
     * The adapter clears its copy, refills it from `list` and redraws. Both finish calls then stop
     * whichever indicator the user triggered, so a refresh ends at once.
     */
    private void loadMoreData() {
        refreshLayout.setEnableLoadmore(true);
        adapter.setList(list);
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
    }
}
