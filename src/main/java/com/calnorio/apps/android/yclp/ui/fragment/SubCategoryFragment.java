/*
 * Shows a two-pane category screen: sub-categories on the left, and on the right the commodities
 * of the selected sub-category, fetched page by page over HTTP. A CategoryEvent on EventBus whose
 * title matches this fragment's title fills the left list and picks the selected row. Tapping a
 * row, pulling the right pane down, and loading more on the right all call
 * loadMoreDataAtCategoryIndex, which shares page, pageSize, commodityList and requestSeq. Tapping
 * a commodity opens its detail screen. The cart button either sends a signed-out user to login or
 * posts an add-to-cart request.
 */
package com.calnorio.apps.android.yclp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.calnorio.apps.android.yclp.callback.JsonCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.event.CartEvent;
import com.calnorio.apps.android.yclp.event.CategoryEvent;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.category.CategoryModel;
import com.calnorio.apps.android.yclp.model.category.CommodityModel;
import com.calnorio.apps.android.yclp.ui.activity.category.CategroyCommoditiesAdapter;
import com.calnorio.apps.android.yclp.ui.activity.category.CommodityDetailActivity;
import com.calnorio.apps.android.yclp.ui.activity.category.SubCategroyAdapter;
import com.calnorio.apps.android.yclp.ui.activity.login.LoginActivity;
import com.calnorio.apps.android.yclp.utils.ToastUtil;
import com.calnorio.apps.android.yclp.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubCategoryFragment extends Fragment
        implements
           LoadMoreRecyclerView.OnLoadMoreListener,
           CategroyCommoditiesAdapter.OnItemClickListener
{
    /**
     * Backing list handed to SubCategroyAdapter; it is cleared and refilled in place on each
     * matching CategoryEvent, so the adapter and the fragment see the same rows.
     */
    private List<CategoryModel> categoryList=new ArrayList<>();

    /**
     * Rows shown in the right pane; a refresh replaces them and a load-more appends to them.
     */
    private List<CommodityModel> commodityList= new ArrayList<>();
    private  SubCategroyAdapter subCategoryAdapter;
    private CategroyCommoditiesAdapter adapter;
    /**
     * Page number for the next commodity request; it is reset to 1 on refresh and advances only
     * when a full page comes back.
     */
    private int page=1;
    private int pageSize=10;
    /**
     * Incremented for every commodity request; each callback compares its captured value with
     * this, so only the newest request updates rows and spinners. For example, tapping row 1 and
     * then row 2 quickly gives seq 1 and seq 2, and a late reply for seq 1 is dropped.
     */
    private int requestSeq=0;

    @BindView(R.id.leftRefreshLayout4CategoryItem)
    SwipeRefreshLayout leftRefreshLayout;

    @BindView(R.id.leftRecyclerView4CategoryItem)
    LoadMoreRecyclerView subCategoryRecyclerView;

    @BindView(R.id.rightRefreshLayout4CategoryItem)
    TwinklingRefreshLayout rightRefreshLayout;

    @BindView(R.id.rightRecyclerView4CategoryItem)
    RecyclerView rightRecyclerView;

    private Activity activity;
    private Context context;
    private String title;
    private int subCategoryIndex=0;//子分类选中索引

    /**
     * Puts the title in the argument Bundle so it survives recreation by the system, and also in
     * the field so the event filter can use it at once.
     */
    public static SubCategoryFragment newInstance(String title) {
        SubCategoryFragment f = new SubCategoryFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        f.setArguments(args);
        f.title=title;
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for categoryChangeEvent to receive CategoryEvent posts; the matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_category, container, false);
        // Fills the four @BindView fields through SubCategoryFragment_ViewBinding; initView
        // depends on them already being set.
        ButterKnife.bind(this, view);
        activity=getActivity();
        // The application context, not the activity, is what the adapters and the toasts in
        // network callbacks receive.
        context=activity.getApplicationContext();
        initView();
        return  view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the title back from the arguments, which also covers an instance rebuilt by the
        // system, where newInstance's direct field assignment never ran.
        title=getArguments().getString("title");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Writes the current title back into the arguments so that a later onActivityCreated reads
        // the same value.
        getArguments().putString("title",title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it changes adapter data and starts a network request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void categoryChangeEvent(CategoryEvent event ){
        String eventTitle=event.getTitle() == null ? "" : event.getTitle();
        // Events meant for another title, or with no category list, are ignored, so only the
        // fragment whose title matches reloads.
        if(event == null || event.getCategoryList()==null || !eventTitle.equalsIgnoreCase(this.title)){
            return ;
        }
        List<CategoryModel> categoryModelList=event.getCategoryList();
        categoryList.clear();
        if(categoryModelList!=null){
            categoryList.addAll(categoryModelList);
        }
        subCategoryAdapter.setList(categoryList);

        // The event's select index drives both the highlight and the first commodity load; an
        // out-of-range index only stops the right pane's spinners.
        subCategoryIndex=event.getSelectIndex();
        subCategoryAdapter.setSelectedAtIndex(subCategoryIndex);
        loadMoreDataAtCategoryIndex(false,subCategoryIndex);
    }

    @Override
    public void onItemClick(int position, CommodityModel model) {
        if(model==null || model.getId()==null ){
            return ;
        }
        String id = model.getId();
        // The detail screen receives the commodity id under the "commodityId" extra.
        Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
        intent.putExtra("commodityId", id);
        startActivity(intent);
    }

    @Override
    public void onItemCartClick(int position, CommodityModel model) {
        //加入到购物车
        if(model==null|| model.getId()==null)
        {   return ;   }

        //未登录时跳转到登录页
        SystemContext systemContext = SystemContext.getInstance();
        // No user info means nobody is signed in: LoginActivity opens with CLEAR_TOP, the hosting
        // activity finishes, and no cart request is sent.
        if (systemContext.getUserInfo() == null) {
            Intent intent =new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivity(intent);
            getActivity().finish();
            return ;
        }

        // Stock of zero or less shows an out-of-stock toast instead of sending a request.
        if(model!=null && model.getStock()<=0){
            ToastUtil.showShortToast(activity,"抱歉, 该商品暂时缺货了!");
            return;
        }
        addToCart(model);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Stops both the pull-down and the load-more spinners; every path that ends without new data
     * calls it.
     */
    private void finishRightRefresh() {
        rightRefreshLayout.finishRefreshing();
        rightRefreshLayout.finishLoadmore();
    }

    /**
     * Sends the JSON body {"productId": id, "number": "1"}, so each tap adds one unit, with the
     * raw token (empty when absent) as the Authorization header.
     */
    private void addToCart(CommodityModel model) {
        Map<String, String> paramMap=new HashMap<>();
        paramMap.put("productId",model.getId());
        paramMap.put("number","1");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(paramMap));
        SystemContext systemContext = SystemContext.getInstance();
        String token = systemContext.getToken();
        token=(token == null ? "" :token);

        OkGo.<BaseResponse<Void>>post("https://api.shop.example/app/v1/cart/operation").tag(this)
                .headers("Authorization", token)
                .upRequestBody(requestBody)
                .execute(new DialogCallback<BaseResponse<Void>>(getActivity()) {
                    @Override
                    public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Void>> response) {
                        // Only a body code of 200 counts as success, and then a CartEvent lets
                        // other subscribers refresh cart state; other codes show nothing.
                        if(response.body()!=null && response.body().getCode()==200) {
                            ToastUtil.showShortToast(context, "已添加到购物车");
                            EventBus.getDefault().post(new CartEvent());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Void>> response) {
                        super.onError(response);
                        // Shown on transport or parsing failure, after DialogCallback's own error
                        // handling.
                        ToastUtil.showShortToast(context, "未能添加到购物车");
                    }
                });
    }

    private void initView() {
        leftRefreshLayout.setColorSchemeResources(R.color.font_orange_color);
        LinearLayoutManager leftRecyclerViewLayoutManager = new LinearLayoutManager(activity);
        leftRecyclerViewLayoutManager.setOrientation(RecyclerView.VERTICAL);
        leftRefreshLayout.setRefreshing(false);
        // Pulling the left list only hides its spinner after 500 ms; it does not reload the
        // sub-categories.
        leftRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    leftRefreshLayout.setRefreshing(false);
                }
            }, 500);
            }
        });

        subCategoryRecyclerView.setLayoutManager(leftRecyclerViewLayoutManager);
        subCategoryAdapter= new SubCategroyAdapter(context,activity,categoryList);
        // Tapping a sub-category highlights it, makes it the current index and reloads its
        // commodities from page 1.
        subCategoryAdapter.setOnItemClickListener(new SubCategroyAdapter.OnSubCategoryItemClickListener() {
            @Override
            public void onSubCategoryItemClick(int position) {
                subCategoryAdapter.setSelectedAtIndex(position);
                subCategoryIndex=position;
                loadMoreDataAtCategoryIndex(false,subCategoryIndex);
            }
        });
        subCategoryRecyclerView.setAdapter(subCategoryAdapter);
        subCategoryRecyclerView.setOnLoadMoreListener(this);

        LinearLayoutManager rightRecyclerViewLayoutManager = new LinearLayoutManager(activity);
        rightRecyclerViewLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Pulling down reloads page 1 of the current sub-category; pulling up fetches the next
        // page of that same sub-category.
        rightRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadMoreDataAtCategoryIndex(false,subCategoryIndex);
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                loadMoreDataAtCategoryIndex(true,subCategoryIndex);
            }
        });
        rightRecyclerView.setLayoutManager(rightRecyclerViewLayoutManager);
        adapter = new CategroyCommoditiesAdapter(context,activity,commodityList);
        adapter.setOnItemClickListener(this);
        rightRecyclerView.setAdapter(adapter);
    }


    /**
     * 加载分类对应的商品
     *
     * @param isLoadMore
     * @param index
     */
    private void loadMoreDataAtCategoryIndex(boolean isLoadMore,int index ) {
        // An empty list or an index outside 0..size-1 loads nothing, so a stale or bad index cannot
        // throw.
        if(categoryList==null || categoryList.size()==0 || index <0 || index >=categoryList.size()) {
            // Ends the spinners so a pull gesture with nothing to load does not spin forever.
            finishRightRefresh();
            return ;
        }
        CategoryModel categoryModel = categoryList.get(index);
        // A null row, or a row without an id, also ends the refresh without a request.
        if(categoryModel==null || categoryModel.getId()==null) {
            finishRightRefresh();
            return;
        }
        // A refresh resets paging to page 1 with size 10 and clears the rows before sending; a
        // load-more keeps page, which already points at the next page.
        if(!isLoadMore) {
            page=1;
            pageSize=10;
            commodityList.clear();
        }

        // The value captured here identifies this request in its callbacks.
        final int seq = ++requestSeq;
        String id = categoryModel.getId();
        SystemContext systemContext = SystemContext.getInstance();
        String token = systemContext.getToken();
        token = (token == null ? "" : token);

        // Gson turns the map into JSON with string values, for example
        // {"page":"2","size":"10","categoryId": id}.
        Map<String, String> paramMap=new HashMap<>();
        paramMap.put("page",String.valueOf(page));
        paramMap.put("size",String.valueOf(pageSize));
        paramMap.put("categoryId",id);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(paramMap));

        OkGo.<BaseResponse<List<CommodityModel>>>post("https://api.shop.example/app/v1/product/getProductsByCategoryProductId").tag(this)
                .headers("Authorization", token)
                .upRequestBody(requestBody)
                .execute(new JsonCallback<BaseResponse<List<CommodityModel>>>() {
                    @Override
                    public void onStart(Request<BaseResponse<List<CommodityModel>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<List<CommodityModel>>> response) {
                        // A reply to an older request is dropped without touching rows or
                        // spinners, since a newer request now owns them.
                        if(seq != requestSeq) {
                            return;
                        }
                        if(response.body()!=null && response.body().getCode()==200) {
                            List<CommodityModel> data = response.body().getData();
                            // A null data list counts as an empty page, which turns load-more off
                            // below.
                            if(data == null) {
                                data = new ArrayList<>();
                            }
                            if(!isLoadMore) {
                                // Cleared again so that only this reply's rows remain.
                                commodityList.clear();
                                commodityList.addAll(data);
                                rightRefreshLayout.finishRefreshing();
                                rightRefreshLayout.setEnableLoadmore(true);
                                // A full page means more may exist. With pageSize 10, a reply of
                                // 10 rows moves page to 2 and keeps load-more on; a reply of 7
                                // rows leaves page unchanged and turns load-more off.
                                if(data.size() >= pageSize) {
                                    page+=1;
                                }else{
                                    rightRefreshLayout.setEnableLoadmore(false);
                                }
                            }else{
                                // Appends the next page, then applies the same full-page rule to
                                // decide whether load-more stays on.
                                commodityList.addAll(data);
                                rightRefreshLayout.finishLoadmore();
                                rightRefreshLayout.setEnableLoadmore(true);
                                if(data.size() >= pageSize) {
                                    page+=1;
                                }else{
                                    rightRefreshLayout.setEnableLoadmore(false);
                                }
                            }
                            // Hands the adapter the whole accumulated list after each successful
                            // page.
                            adapter.setList(commodityList);
                        }else{
                            // Non-200 codes keep the existing rows and page and only stop the
                            // spinners.
                            finishRightRefresh();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<CommodityModel>>> response) {
                        super.onError(response);
                        // Only a failure of the newest request stops the spinners, so a newer load
                        // still in flight keeps its indicator.
                        if(seq == requestSeq) {
                            finishRightRefresh();
                        }
                    }
                });
    }
}
