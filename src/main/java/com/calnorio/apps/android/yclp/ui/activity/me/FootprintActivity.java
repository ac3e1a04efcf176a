/*
 * Shows the user's browsing history as a two-column grid of products, fetched page by page from a
 * history endpoint. Pull-to-refresh reloads from the first page and pull-up appends the next one.
 * The activity keeps its own list and page counter, copies the list into the adapter after each
 * change, and uses the adapter's callbacks to open a product's detail screen or post the product
 * to the cart endpoint. An empty-state panel appears when the first page comes back empty, and its
 * button posts an event and closes the screen.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.base.StaggerItemDecorationBase;
import com.calnorio.apps.android.yclp.callback.DialogCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.event.CartEvent;
import com.calnorio.apps.android.yclp.event.GoToCategoryEvent;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.category.CommodityModel;
import com.calnorio.apps.android.yclp.model.me.FootprintModel;
import com.calnorio.apps.android.yclp.ui.activity.category.CommodityDetailActivity;
import com.calnorio.apps.android.yclp.utils.ToastUtil;
import com.calnorio.apps.android.yclp.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class FootprintActivity extends AppCompatActivity implements FootprintAdapter.OnItemClickListener {

  private static final String TAG = "FootprintActivity";

  @BindView(R.id.imgvBack4MyFootprint)
  ImageView imgvBack;
  @BindView(R.id.txtvAdd4MyFootprint)
  TextView txtvAdd;
  @BindView(R.id.refreshLayout4MyFootprint)
  TwinklingRefreshLayout refreshLayout;
  @BindView(R.id.recyclerView4MyFootprint)
  RecyclerView recyclerView;
  @BindView(R.id.empty_data)
  LinearLayout empty_data;


  private Context context;
  private Activity activity;


  private FootprintAdapter adapter;


  /**
   * Next page to request; it starts at 1 and moves on only after a full page arrives.
   */
  private int page = 1;
  private int pageSize = 12;
  /**
   * Activity-side copy of all loaded entries. The adapter holds its own copy, so positions from
   * its callbacks match this list only because setList is called after every change here.
   */
  private List<FootprintModel> list = new ArrayList<FootprintModel>();


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_footprint);
    // Views must be bound before setEvent, which attaches listeners to them and starts the first
    // load.
    ButterKnife.bind(this);
    setEvent();
  }


  private void setEvent() {
    context = getApplicationContext();
    activity = this;


    imgvBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FootprintActivity.this.finish();
      }
    });


    txtvAdd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(FootprintActivity.this, AddressAddActivity.class);
        startActivity(intent);
      }
    });


    // Pull-down reloads from page one and replaces the list, while pull-up fetches the current
    // page and appends it.
    refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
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


    GridLayoutManager manager = new GridLayoutManager(activity, 2);
    recyclerView.setLayoutManager(manager);
    adapter = new FootprintAdapter(context, activity, list);
    adapter.setOnItemClickListener(this);
    // Each item takes one of the two spans, so every row holds two entries.
    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        return 1;
      }
    });
    adapter = new FootprintAdapter(context, activity, list);
    adapter.setOnItemClickListener(this);
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new StaggerItemDecorationBase(Util.dip2px(10), Util.dip2px(10), Util.dip2px(0), Util.dip2px(10), 2));


    // Runs only after the adapter is attached, since loadMoreData calls adapter.setList straight
    // away.
    loadData();
  }

  /**
   * Posts GoToCategoryEvent on the default bus for any subscriber, then finishes this screen.
   */
  @OnClick(R.id.go_to_good)
  public void sayHall(View view) {
    if (view.getId() == R.id.go_to_good) {
      EventBus.getDefault().post(new GoToCategoryEvent());
      finish();
    }
  }

  private void loadData() {
    loadMoreData(false);
  }

  /**
   * For a refresh, resets paging and empties the list before the request, so the grid clears while
   * the new first page loads.
   */
  private void loadMoreData(final boolean isLoadMore) {
    if (!isLoadMore) {
      page = 1;
      pageSize = 12;
      list.clear();
      adapter.setList(list);
    }
    String authorization = SystemContext.getInstance().getToken();
    // Without a saved token, the Authorization header is sent as an empty string rather than left
    // out.
    if (authorization == null) {
      authorization = "";
    }

    // The body is JSON with both numbers as strings, for example {"page":"2","size":"12"} on the
    // second load.
    Map<String, String> data = new HashMap<String, String>();
    data.put("page", String.valueOf(page));
    data.put("size", String.valueOf(pageSize));

    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(data));
    OkGo.<BaseResponse<List<FootprintModel>>>post("https://www.shop.example/app/v1/member/readHistory/list")
        .tag(this)
        .headers("Authorization", authorization)
        .upRequestBody(body)
        .execute(new DialogCallback<BaseResponse<List<FootprintModel>>>(this) {
          @Override
          public void onStart(Request<BaseResponse<List<FootprintModel>>, ? extends Request> request) {
            super.onStart(request);
          }

          @Override
          public void onSuccess(Response<BaseResponse<List<FootprintModel>>> response) {
            // Only a body with code 200 changes the list.
            if (response.body() != null && response.body().getCode() == 200) {
              List<FootprintModel> models = response.body().getData();
              // The empty-state panel shows only when the first page has no entries; any later
              // page, even an empty one, hides it.
              if (page == 1 && models.size() == 0) {
                empty_data.setVisibility(View.VISIBLE);
              } else {
                empty_data.setVisibility(View.GONE);
              }

              if (!isLoadMore) {
                refreshLayout.setEnableLoadmore(true);
                // Replaces rather than appends, so the list holds exactly the first page.
                list.clear();
                list.addAll(models);
                adapter.setList(list);
                refreshLayout.finishRefreshing();
                // A full page means more may follow. With pageSize 12, receiving 12 entries moves
                // page from 1 to 2, while receiving 7 leaves page at 1 and turns pull-up off.
                if (models.size() >= pageSize) {
                  page = page + 1;
                } else {
                  refreshLayout.setEnableLoadmore(false);
                }
              } else {
                refreshLayout.setEnableLoadmore(true);
                list.addAll(models);
                adapter.setList(list);
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                if (models.size() >= pageSize) {
                  page = page + 1;
                } else {
                  refreshLayout.setEnableLoadmore(false);
                }
              }
            } else {
              // A missing body or a code other than 200 leaves the list and page unchanged and
              // only stops the indicators.
              refreshLayout.finishRefreshing();
              refreshLayout.finishLoadmore();
            }
          }

          @Override
          public void onError(Response<BaseResponse<List<FootprintModel>>> response) {
            super.onError(response);
            // Errors likewise keep the list and page, so the same page is requested on the next
            // pull.
            refreshLayout.finishRefreshing();
            refreshLayout.finishLoadmore();
          }
        });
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
  public void onItemClick(int position) {
    // Only entries whose product and product id are both present open the detail screen, with the
    // id passed as the commodityId extra.
    CommodityModel commodityModel = list.get(position).getProduct();
    if (commodityModel != null && commodityModel.getId() != null) {
      Intent intent = new Intent(this, CommodityDetailActivity.class);
      intent.putExtra("commodityId", commodityModel.getId());
      startActivity(intent);
    }
  }

  @Override
  public void onAddItemClick(int position, CommodityModel commodityModel) {
    addToCart(commodityModel);
  }

  /**
   * Posts one unit of the product to the cart endpoint as JSON {"productId": id, "number": "1"},
   * sending an empty Authorization header when no token is saved.
   */
  private void addToCart(CommodityModel commodityModel) {
    Map<String, Object> data = new HashMap<String, Object>();
    data.put("productId", commodityModel.getId());
    data.put("number", "1");

    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(data));



    String httpUrl = "https://www.shop.example/app/v1/cart/operation";
    String token = SystemContext.getInstance().getToken();
    if (token == null) {
      token = "";
    }
    PostRequest request = OkGo.<BaseResponse<Void>>post(httpUrl).tag(this).headers("Authorization", token);
    request.upRequestBody(body).execute(new DialogCallback<BaseResponse<Void>>(this) {
      @Override
      public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
        super.onStart(request);
      }

      @Override
      public void onSuccess(Response<BaseResponse<Void>> response) {
        if (response.body() != null) {
          // Only code 200 shows the added toast and posts CartEvent; any other code gives the user
          // no feedback.
          if (response.body().getCode() == 200) {
            ToastUtil.showShortToast(context, "已添加到购物车");
            EventBus.getDefault().post(new CartEvent());
          }
        }
      }

      @Override
      public void onError(Response<BaseResponse<Void>> response) {
        super.onError(response);
        // Transport or parse errors show a failure toast after the base callback's own error
        // handling.
        ToastUtil.showShortToast(context, "未能添加到购物车");
      }
    });
  }
}
