/*
 * Screen that lists messages in a vertical LoadMoreRecyclerView inside a SwipeRefreshLayout, with
 * a back button that closes the activity. onCreate inflates the layout, binds the views through
 * ButterKnife and then wires the listeners and adapter in setEvent, which ends by handing five
 * built MessageModel entries to the adapter. The activity itself is the refresh, load-more and
 * item-click listener for these widgets.
 */
package com.calnorio.apps.android.yclp.ui.activity.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.MessageModel;
import com.calnorio.apps.android.yclp.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Function：消息管理
 */
public class MessageActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener, MessageAdapter.OnItemClickListener {

    private static final String TAG = "MessageActivity";

    private Activity activity;
    private Context context;

    @BindView(R.id.imgvBack4Message)
    ImageView imgvBack;
    @BindView(R.id.txtvRead4Message)
    TextView txtvRead; //设置全部已读
    @BindView(R.id.refreshLayout4Message)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView4Message)
    LoadMoreRecyclerView recyclerView;

    private MessageAdapter adapter;

    private int page = 1;
    private int pageSize = 10;
    private List<MessageModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Binding must happen before setEvent, since setEvent dereferences every bound view field.
        ButterKnife.bind(this);

        setEvent();
    }

    private void setEvent() {
        // The application context, not the activity, is what gets passed to MessageAdapter as its
        // context; the activity is passed separately.
        context = getApplicationContext();
        activity = this;

        imgvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txtvRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
            }
        });

        // Sets the color of the spinning refresh indicator, and registers this activity so a
        // pull-down gesture calls onRefresh.
        refreshLayout.setColorSchemeResources(R.color.font_orange_color);
        refreshLayout.setOnRefreshListener(this);

        getResources().getInteger(R.integer.grid_span_count);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        ((LinearLayoutManager) layoutManager).setOrientation(OrientationHelper.VERTICAL);
        // The layout manager must be set before the adapter so the RecyclerView can lay out its
        // rows.
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MessageAdapter(context, activity, list);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Registers this activity to be called by LoadMoreRecyclerView through onLoadMore.
        recyclerView.setOnLoadMoreListener(this);

        addTestData();
    }

    /**
     * Builds five messages with ids "0" to "4", all of type "1" with the same title and content,
     * and passes the new list to the adapter through setList.
     */
    private void addTestData() {
        list = new ArrayList<>();
        for (int i=0; i<5; i++) {
            MessageModel model = new MessageModel();
            model.setMessageId(i + "");
            model.setMessageType("1");
            model.setTitle("系统消息");
            model.setContent("小助手为你服务");

            list.add(model);
        }

        adapter.setList(list);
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

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(int position) {

    }
}
