package com.calnorio.apps.android.yclp.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.adapter.MyLoadMoreView;
import com.calnorio.apps.android.yclp.refresh.CoolSwipeRefreshLayout;
import com.calnorio.apps.android.yclp.widget.CustomLoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Activity base for a paged list under a pull-to-refresh layout. The subclass sets its content
 * view, then calls initViews and initData (each calling super first). initData and a pull to
 * refresh load the first page through requestData; the list's load-more asks for the next page.
 */
public class BaseMoreActivity extends BaseActivity {

    private static final int FIRST_PAGE = 1;

    protected int page = FIRST_PAGE;

    private Unbinder unbinder;

    private CustomLoadingDialog progressDialog;

    /**
     * Binds the subclass's ButterKnife fields and clicks, so it must run after setContentView.
     */
    public void initViews() {
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    /**
     * Loads the first page.
     */
    public void initData() {
        page = FIRST_PAGE;
        requestData();
    }

    /**
     * Fetches the current page; subclasses do the request (page tells which one).
     */
    public void requestData() {
    }

    public boolean isFirstPage() {
        return page == FIRST_PAGE;
    }

    public Context getContext() {
        return this;
    }

    /**
     * Inflates a layout (e.g. a list header) with the content frame as the parent of its layout
     * params, without attaching it.
     */
    public View inflate(int layoutRes) {
        ViewGroup parent = findViewById(android.R.id.content);
        return LayoutInflater.from(this).inflate(layoutRes, parent, false);
    }

    /**
     * Finds the refresh layout of the content view and makes a pull reload the first page.
     */
    public CoolSwipeRefreshLayout initSwipeRefreshLayout() {
        CoolSwipeRefreshLayout refreshLayout = findRefreshLayout(findViewById(android.R.id.content));
        if (refreshLayout == null) {
            throw new IllegalStateException("The content view has no CoolSwipeRefreshLayout");
        }
        refreshLayout.setColorSchemeResources(R.color.colorGreen);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = FIRST_PAGE;
                requestData();
            }
        });
        return refreshLayout;
    }

    private CoolSwipeRefreshLayout findRefreshLayout(View view) {
        if (view instanceof CoolSwipeRefreshLayout) return (CoolSwipeRefreshLayout) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CoolSwipeRefreshLayout found = findRefreshLayout(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public void stopRefreshing(CoolSwipeRefreshLayout refreshLayout) {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Sets the list's layout manager (a vertical list if it has none) and the load-more footer;
     * reaching the footer asks requestData for the next page.
     */
    public void configQuickAdapter(BaseQuickAdapter adapter, RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        adapter.setLoadMoreView(new MyLoadMoreView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                requestData();
            }
        }, recyclerView);
    }

    public void showProgressDialog() {
        if (isFinishing()) return;
        if (progressDialog == null) {
            progressDialog = new CustomLoadingDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("加载中...");
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
