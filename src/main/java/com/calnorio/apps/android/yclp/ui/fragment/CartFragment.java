/*
 * Shows the signed-in user's shopping cart as a paged list and keeps it in step with the server
 * through authorised JSON POST requests. loadMoreData fills the shared list that the CartAdapter
 * renders. Adapter callbacks for quantity, selection and remarks lead to update requests, and the
 * row is changed locally only after a 200 reply. After each change, showSumInfo recomputes the
 * footer from the adapter's selected rows and posts the selected quantity as a CartCountEvent.
 * EventBus registration spans onCreate to onDestroy, so cart and login events reload the list from
 * page one.
 */
package com.calnorio.apps.android.yclp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.calnorio.apps.android.yclp.event.CartCountEvent;
import com.calnorio.apps.android.yclp.event.CartEvent;
import com.calnorio.apps.android.yclp.event.GoToCategoryEvent;
import com.calnorio.apps.android.yclp.event.UserLoginEvent;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.cart.CartItemModel;
import com.calnorio.apps.android.yclp.ui.activity.cart.CartAdapter;
import com.calnorio.apps.android.yclp.ui.activity.category.CommodityDetailActivity;
import com.calnorio.apps.android.yclp.ui.activity.login.LoginActivity;
import com.calnorio.apps.android.yclp.ui.activity.me.OrderConfirmActivity;
import com.calnorio.apps.android.yclp.utils.ToastUtil;
import com.calnorio.apps.android.yclp.view.AddRemarksDialog;
import com.calnorio.apps.android.yclp.view.MyAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives row callbacks from CartAdapter and the entered remark from AddRemarksDialog through
 * clickItem; it also subscribes itself to EventBus for reload events.
 */
public class CartFragment extends Fragment implements CartAdapter.OnItemClickListener,AddRemarksDialog.OnGiftSendListener {
    private Context context;
    private Activity activity;
    @BindView(R.id.empty_data)
    LinearLayout empty_data;
    @BindView(R.id.recyclerView4Cart)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout4Cart)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Next page to request, counted from 1; it moves forward only after a reply that fills a whole
     * page.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * The same list object is handed to the adapter in setView, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<CartItemModel> list= new ArrayList<>();
    private  CartAdapter adapter;
    @BindView(R.id.imgvSelectAll4CartOrder)
    ImageView imgvSelectAll;
    @BindView(R.id.txtvSelectedNum4CartOrder)
    TextView txtvSelectedNum;
    @BindView(R.id.btnPay4CartOrder)
    Button btnPay;
    @BindView(R.id.txtvSum4CartOrder)
    TextView txtvSum;
    @BindView(R.id.imgvClear4Cart)
    ImageView imgvClear;
    /**
     * Only the most recent remarks dialog is kept, so a later remark success can dismiss it.
     */
    private AddRemarksDialog typeListDialog;
    /**
     * Tag names offered in the remarks dialog; they are rebuilt on every remarks click.
     */
    private String[] titles = {};
    /**
     * Adapter position of the row whose remark is being edited, or -1 when no edit is pending;
     * clickItem uses it as the target.
     */
    private int index = -1;
    /**
     * Attaches an empty arguments Bundle; nothing in this class reads arguments back.
     */
    public static CartFragment newInstance() {
        CartFragment fragment = new CartFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events can still arrive after the view
        // is destroyed but before the fragment itself is.
        EventBus.getDefault().register(this);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        ButterKnife.bind(this, view);
        activity = this.getActivity();
        // The application context is used for toasts and the adapter, while the activity is kept
        // for dialogs, layout managers and intents.
        context = activity.getApplicationContext();
        // setView must run first because loadMoreData calls the adapter it creates.
        setView();
        loadMoreData(false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cartUpdateEvent(CartEvent event) {
        if (event != null) {
            loadMoreData(false);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userLoginEvent(UserLoginEvent event) {
        if (event != null) {
            loadMoreData(false);
        }
    }

    @Override
    public void onItemClick(int position, CartItemModel model) {
        String commodity = model.getProductId();
        if (commodity != null) {
            Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
            intent.putExtra("commodityId", commodity);
            startActivity(intent);
        }
    }
    @OnClick(R.id.go_to_good)
    public void sayHall(View view) {
        if (view.getId() == R.id.go_to_good) {
            EventBus.getDefault().post(new GoToCategoryEvent());
        }
    }
    @Override
    public void onItemAddClick(int position, int num) {
        updateCartItemAtIndex(position, num,true);
    }

    @Override
    public void onItemSubtractClick(int position, int num) {
        // At a count of 1 or less, a decrement means removal, so the user must confirm first;
        // confirming sends num - 1, which is 0 for a count of 1, and on success the row is
        // deleted.
        if (num <= 1) {
            MyAlertDialog myAlertDialog = new MyAlertDialog(getContext());
            myAlertDialog.setMessage("您确定要删除该商品吗?");
            myAlertDialog.setTitle("提示");
            myAlertDialog.setOnPositiveButton("立即删除", new View.OnClickListener() {
                public void onClick(View v) {
                    myAlertDialog.cancel();
                    updateCartItemAtIndex(position, num - 1,false);
                }
            });
            myAlertDialog.setOnNegativeButton("再想想", new View.OnClickListener() {
                public void onClick(View v) {
                    myAlertDialog.cancel();
                }
            });
            myAlertDialog.show();
            return;
        }
        // Counts above one are decremented without confirmation, for example 3 sends 2.
        updateCartItemAtIndex(position, num - 1, false);
    }

    @Override
    public void onItemSelectedClick(int positon, boolean selected) {
        adapter.setItemSelected(positon, selected);
        showSumInfo();
    }
    /**
     * Remembers the row in index so that the later clickItem callback knows which cart item to
     * update, then passes the tag titles, a title and the current remark to a new dialog.
     */
    protected void showLiveTpeDialog(int positon, String message) {
        index = positon;
        typeListDialog = new AddRemarksDialog();
        typeListDialog.setCancelable(false);
        Bundle bundle = new Bundle();
        bundle.putStringArray("type_list",titles );
        bundle.putString("title", "添加备注");

        bundle.putString("message",message);
        typeListDialog.setArguments(bundle);
        // On the freshly built dialog this check normally fails, so the show branch is the one
        // that runs.
        if (typeListDialog.isAdded()){
            typeListDialog.dismiss();
        }else {
            typeListDialog.show(getChildFragmentManager(),"");
        }
        // The listener is set after show, so clickItem reaches this fragment only through this
        // call.
        typeListDialog.setmOnGiftSendListener(this);
    }
    @Override
    public void onItemAddRemarksClick(int positon, CartItemModel model) {
        // titles is rebuilt from this item's tags, and is empty when the item has none.
        if (model.getProductTagList()!=null&&model.getProductTagList().size()>0){
            titles = new String[model.getProductTagList().size()];
            for (int i=0;i<model.getProductTagList().size();i++){
                titles[i]=model.getProductTagList().get(i).getNameX();
            }
        } else {
            titles = new String[0];
        }
       // A null remark is passed to the dialog as an empty string, so the dialog always gets a
       // non-null message.
       if (model.getRemark() == null){
           showLiveTpeDialog(positon,"");
       }else {
           showLiveTpeDialog(positon, model.getRemark());
       }
    }


    /**
     * Pull-to-refresh restarts from page one and load-more appends the next page; both go through
     * loadMoreData.
     */
    private void setView() {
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
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter gets the fragment's own list, which every later update relies on.
        adapter = new CartAdapter(context, activity, list);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        imgvSelectAll.setOnClickListener(onSelectAllClickListener);
        imgvClear.setOnClickListener(onDeleteClickListener);
        btnPay.setOnClickListener(onPayClickListener);
    }
    /**
     * With loadMore false, paging and the list are reset before the request; with true, the
     * current page number is requested and the rows are appended.
     */
    private void loadMoreData(boolean loadMore) {
        if (!loadMore) {
            page = 1;
            pageSize = 20;
            list.clear();
        }
        String usertoken = SystemContext.getInstance().getToken();
        if (usertoken == null) {
            usertoken = "";
        }
        // With no token, the list is emptied in the adapter and no request is made, so a
        // signed-out user sees an empty cart.
        if (usertoken.equalsIgnoreCase("")) {
            page = 1;
            pageSize = 20;
            list.clear();
            adapter.setList(list);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(pageSize));
        // The body is a JSON object of string values, for example {"page":"1","size":"20"}.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        OkGo.<BaseResponse<List<CartItemModel>>>post("https://www.shop.example/app/v1/cart/list")//
                .tag(this)//
                .headers("Authorization", usertoken)//
                .upRequestBody(requestBody)//
                .execute(new DialogCallback<BaseResponse<List<CartItemModel>>>(getActivity()) {
                    @Override
                    public void onStart(Request<BaseResponse<List<CartItemModel>>, ? extends Request> request) {
                        super.onStart(request);
                    }
                    @Override
                    public void onSuccess(Response<BaseResponse<List<CartItemModel>>> response) {
                        if (response.body() != null && response.body().getCode() == 200) {
                            List<CartItemModel> list = response.body().getData();
                            // The empty view appears only when the first page comes back empty; an
                            // empty later page leaves it hidden.
                            if (page == 1 && list.size() == 0) {
                                empty_data.setVisibility(View.VISIBLE);
                            } else {
                                empty_data.setVisibility(View.GONE);
                            }
                            // A refresh replaces the list with the reply, while load-more appends
                            // it; both then mark every row selected.
                            if (!loadMore) {
                                refreshLayout.setEnableLoadmore(true);
                                CartFragment.this.list.clear();
                                CartFragment.this.list.addAll(list);
                                adapter.setList(CartFragment.this.list);
                                adapter.setAllSelected();
                                refreshLayout.finishRefreshing();
                                // A full page suggests there may be more, so page advances: 20
                                // rows with pageSize 20 move page from 1 to 2, while 7 rows turn
                                // load-more off.
                                if (list.size() >= pageSize) {
                                    page++;
                                } else {
                                    refreshLayout.setEnableLoadmore(false);
                                }
                            } else {
                                // Load-more is switched on before the size check, which may turn
                                // it off again for a short page.
                                refreshLayout.setEnableLoadmore(true);
                                CartFragment.this.list.addAll(list);
                                adapter.setList(CartFragment.this.list);
                                adapter.setAllSelected();
                                refreshLayout.finishRefreshing();
                                refreshLayout.finishLoadmore();
                                if (list.size() >= pageSize) {
                                    page++;
                                } else {
                                    refreshLayout.setEnableLoadmore(false);
                                }
                            }
                            // Because every row was just selected, the footer shows the whole
                            // cart's total and count.
                            showSumInfo();
                        } else {
                            // A reply other than 200 leaves the list as it was and only stops the
                            // refresh and load-more spinners.
                            refreshLayout.finishRefreshing();
                            refreshLayout.finishLoadmore();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<CartItemModel>>> response) {
                        super.onError(response);
                        refreshLayout.finishRefreshing();
                        refreshLayout.finishLoadmore();
                    }
                });
    }
    /**
     * Sums quantity times price over the selected rows for the total and quantity alone for the
     * event count; the label counts rows instead, so two selected rows of quantity 2 at 3.5 and
     * quantity 1 at 10 show 17.00 with a label of 2, and 3 is posted.
     */
    private void showSumInfo(){
        final List<CartItemModel> selectedList = adapter.getSelectedList();
        double total = 0.0;
        int count = 0;
        for (CartItemModel n : selectedList) {
            total += (double)n.getQuantity() * n.getPrice();
            count += n.getQuantity();
        }
        // The format is "%.02f", which gives two decimal places, so 17 is shown as 17.00 after the
        // currency sign.
        txtvSum.setText("￥"+String.format("%.02f",total));

        if (selectedList != null && selectedList.size() != 0) {
            // The clear and pay controls are clickable only while at least one row is selected.
            imgvClear.setClickable(true);
            btnPay.setClickable(true);
            txtvSelectedNum.setText("全选(" + selectedList.size() + ")");
            if (adapter.isAllSelected()) {
                imgvSelectAll.setImageResource(R.drawable.ic_select_on);
            } else {
                imgvSelectAll.setImageResource(R.drawable.ic_select_off);
            }
        } else {

            imgvClear.setClickable(false);
            btnPay.setClickable(false);
            imgvSelectAll.setImageResource(R.drawable.ic_select_off);
            txtvSelectedNum.setText("全选(" + 0 + ")");
        }
        // This runs on every path, including an empty selection, where 0 is posted.
        CartCountEvent cartCountEvent = new CartCountEvent(count);
        EventBus.getDefault().post(cartCountEvent);
    }
    /**
     * Sends the new quantity for one row. On a 200 reply the row is updated, or removed when the
     * quantity is 0; on any other reply or an error, the row is rolled back one step from num.
     */
    private void updateCartItemAtIndex(final int position, final int num, final boolean add) {
        // Positions larger than the list size skip the request.
        if (adapter.getList().size() < position) {
            return;
        }
        final CartItemModel cartItem = adapter.getList().get(position);
        String usertoken = SystemContext.getInstance().getToken();
        if (usertoken == null) {
            usertoken = "";
        }
        Map<String, String> params = new HashMap<>();
        // The server gets the product id, the target quantity as a string and the cart row id.
        params.put("productId", cartItem.getProductId());
        params.put("number", String.valueOf(num));
        params.put("cartId", cartItem.getCartId());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        OkGo.<BaseResponse<Void>>post("https://www.shop.example/app/v1/cart/operation")//
                .tag(this)//
                .headers("Authorization", usertoken)//
                .upRequestBody(requestBody)//
                .execute(new JsonCallback<BaseResponse<Void>>() {
                    @Override
                    public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                    }
                    @Override
                    public void onSuccess(Response<BaseResponse<Void>> response) {
                        if (response.body() != null && response.body().getCode() == 200) {
                            // The quantity is changed on the model only after the server accepts
                            // it.
                            cartItem.setQuantity(num);
                            if (num > 0) {
                                adapter.setItem(position, cartItem);
                            } else {
                                // At quantity 0 the row leaves the adapter, and the empty view
                                // follows the remaining size.
                                adapter.deleteItem(position, cartItem);
                                if (adapter.getList().size() == 0) {
                                    empty_data.setVisibility(View.VISIBLE);
                                } else {
                                    empty_data.setVisibility(View.GONE);
                                }
                            }

                        } else {
                            // The server's message is shown when there is a reply body, and the
                            // HTTP message otherwise.
                            ToastUtil.showShortToast(context, response.body() != null ? response.body().getMessage() : response.message());
                            // The rollback assumes num was one step past the old count: an add
                            // request for 3 resets to 2, and a subtract request for 1 resets to 2.
                            if (add ){
                                cartItem.setQuantity(num - 1);
                            }else {
                                cartItem.setQuantity(num + 1);
                            }
                            adapter.setItem(position, cartItem);
                        }
                        showSumInfo();
                    }
                    @Override
                    public void onError(Response<BaseResponse<Void>> response) {
                        super.onError(response);
                        // A failed request rolls back the same way as a rejected one, then the row
                        // and totals are redrawn.
                        ToastUtil.showShortToast(context, response.message());
                        if (add ){
                            cartItem.setQuantity(num - 1);
                        }else {
                            cartItem.setQuantity(num + 1);
                        }
                        adapter.setItem(position, cartItem);
                        showSumInfo();
                    }
                });
    }

    /**
     * Toggles the selection between all and none depending on whether every row is already
     * selected, then redraws the footer.
     */
    private View.OnClickListener onSelectAllClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (adapter.isAllSelected()) {
                adapter.setAllUnselected();
            } else {
                adapter.setAllSelected();
            }
            showSumInfo();
        }
    };

    /**
     * When signed in, a full selection asks to clear the whole cart and a partial one asks to
     * delete only the selected rows; when signed out, it opens login and finishes the host
     * activity.
     */
    private View.OnClickListener onDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String token = SystemContext.getInstance().getToken();
            if (token != null && !token.equalsIgnoreCase("")) {
            // A full selection goes to clearCart, and any other selection goes to deleteFromCart.
            if (adapter.isAllSelected()) {
                final MyAlertDialog myAlertDialog = new MyAlertDialog(getContext());
                myAlertDialog.setMessage("您确定要清空购物车吗?");
                myAlertDialog.setTitle("提示");
                myAlertDialog.setOnPositiveButton("立即清空", new View.OnClickListener() {
                    public void onClick(View v) {
                        clearCart();
                        myAlertDialog.cancel();
                    }
                });
                myAlertDialog.setOnNegativeButton("再想想", new View.OnClickListener() {
                    public void onClick(View v) {
                        myAlertDialog.cancel();
                    }
                });
                myAlertDialog.show();
            } else {
                final MyAlertDialog myAlertDialog = new MyAlertDialog(getContext());
                myAlertDialog.setMessage("您确定要删除选中的商品吗?");
                myAlertDialog.setTitle("提示");
                myAlertDialog.setOnPositiveButton("立即删除", new View.OnClickListener() {
                    public void onClick(View v) {
                        deleteFromCart();
                        myAlertDialog.cancel();
                    }
                });
                myAlertDialog.setOnNegativeButton("再想想", new View.OnClickListener() {
                    public void onClick(View v) {
                        myAlertDialog.cancel();
                    }
                });
                myAlertDialog.show();
            }
            }else {
                // The host activity is finished after starting login, so the user does not come
                // back to this screen.
                Intent it4Login = new Intent(getActivity(), LoginActivity.class);
                startActivity(it4Login);
                getActivity().finish();
            }
        }
    };
    private View.OnClickListener onPayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            String token = SystemContext.getInstance().getToken();
            if (token != null && !token.equalsIgnoreCase("")) {
                // Checkout needs at least one selected row; otherwise a toast is shown and nothing
                // is started.
                List<CartItemModel> selectedList = adapter.getSelectedList();
                if (selectedList.size() > 0) {
                    Intent itOrder = new Intent(getActivity(), OrderConfirmActivity.class);
                    // The type extra of 2 goes to OrderConfirmActivity together with the selected
                    // rows.
                    itOrder.putExtra("type",2);
                    // The cast requires getSelectedList to return an ArrayList of Parcelable
                    // items; anything else throws ClassCastException.
                    itOrder.putParcelableArrayListExtra("cartList", (ArrayList<? extends Parcelable>) selectedList);
                    startActivity(itOrder);
                } else {
                    ToastUtil.showShortToast(context, "请选择您需要购买的商品!");
                }
            } else {
                Intent it4Login = new Intent(getActivity(), LoginActivity.class);
                startActivity(it4Login);
                getActivity().finish();
            }
        }
    };
    /**
     * Asks the server to empty the whole cart and clears the local list only on a 200 reply.
     */
    private void clearCart() {
        String usertoken = SystemContext.getInstance().getToken();
        if (usertoken == null) {
            usertoken = "";
        }
        // The map stays empty, so the request body is the JSON "{}".
        HashMap<String, List<String>> params = new HashMap<>();

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        OkGo.<BaseResponse<Void>>post("https://www.shop.example/app/v1/cart/clear")//
                .tag(this)//
                .headers("Authorization", usertoken)//
                .upRequestBody(requestBody)//
                .execute(new DialogCallback<BaseResponse<Void>>(getActivity()) {
                    @Override
                    public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                    }
                    @Override
                    public void onSuccess(Response<BaseResponse<Void>> response) {
                        // The list is emptied locally only when the server replies with 200.
                        if (response.body() != null && response.body().getCode() == 200) {
                            list.clear();
                            adapter.setList(list);
                        } else {
                            ToastUtil.showShortToast(context, "清空购物车失败!");
                        }
                        // The empty view follows the list size on every reply, so after a failure
                        // the old rows keep it hidden.
                        if (list.size() == 0) {
                            empty_data.setVisibility(View.VISIBLE);
                        } else {
                            empty_data.setVisibility(View.GONE);
                        }
                        showSumInfo();
                    }

                    @Override
                    public void onError(Response<BaseResponse<Void>> response) {
                        // On a network error the list is left as it is, and the footer is
                        // recomputed.
                        super.onError(response);
                        ToastUtil.showShortToast(context, "清空购物车失败!");
                        showSumInfo();
                    }
                });
    }
    /**
     * Sends the cart ids of the selected rows and, on success, removes exactly those models from
     * the list.
     */
    private void deleteFromCart() {
        final List<String> cartIds = new ArrayList<>();
        // The selection is taken before the request, so rows selected while the request is running
        // are not removed.
        final List<CartItemModel> selectModels = adapter.getSelectedList();
        for (CartItemModel cartItemModel : selectModels) {
            cartIds.add(cartItemModel.getCartId());
        }
        String usertoken = SystemContext.getInstance().getToken();
        if (usertoken == null) {
            usertoken = "";
        }
        Map<String, List<String>> params = new HashMap<>();
        // The ids go out as one JSON array, for example {"cartId":["a","b"]}.
        params.put("cartId", cartIds);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        OkGo.<BaseResponse<Void>>post("https://www.shop.example/app/v1/cart/delete")//
                .tag(this)//
                .headers("Authorization", usertoken)//
                .upRequestBody(requestBody)//
                .execute(new DialogCallback<BaseResponse<Void>>(getActivity()) {
                    @Override
                    public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                    }
                    @Override
                    public void onSuccess(Response<BaseResponse<Void>> response) {
                        if (response.body() != null && response.body().getCode() == 200) {
                            // List.remove(Object) removes each model by equals, once per selected
                            // model.
                            for (CartItemModel n : selectModels) {
                                list.remove(n);
                            }
                        } else {
                            ToastUtil.showShortToast(context, "清空购物车失败!");
                        }
                            // The adapter is given the list on success and on failure, so a
                            // rejected delete just redraws the old rows.
                            adapter.setList(list);
                        if (list.size() == 0) {
                            empty_data.setVisibility(View.VISIBLE);
                        } else {
                            empty_data.setVisibility(View.GONE);
                        }
                            showSumInfo();
                    }

                    @Override
                    public void onError(Response<BaseResponse<Void>> response) {
                        super.onError(response);
                        ToastUtil.showShortToast(context, "清空购物车失败!");
                        showSumInfo();
                    }
                });

    }

    /**
     * Saves the remark for the row at position. The remark is written to the model before the
     * request, so the model keeps it whatever the server replies; the row is redrawn only on
     * success.
     */
    private void updateCartRemarks(final int position, String remark) {
        final CartItemModel cartItem = adapter.getList().get(position);
        cartItem.setRemark(remark);
        String usertoken = SystemContext.getInstance().getToken();
        if (usertoken == null) {
            usertoken = "";
        }
        Map<String, String> params = new HashMap<>();
        // Only the cart row id and the remark text are sent.
        params.put("cartId", cartItem.getCartId());
        params.put("remark", remark);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        OkGo.<BaseResponse<Void>>post("https://www.shop.example/app/v1/cart/remark")//
                .tag(this)//
                .headers("Authorization", usertoken)//
                .upRequestBody(requestBody)//
                .execute(new JsonCallback<BaseResponse<Void>>() {
                    @Override
                    public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                    }
                    @Override
                    public void onSuccess(Response<BaseResponse<Void>> response) {
                        if (response.body() != null && response.body().getCode() == 200) {
                            adapter.setItem(position, cartItem);
                            ToastUtil.showShortToast(context,"添加成功");
                            // On success the open dialog is closed and index goes back to -1,
                            // ending the edit.
                            if (typeListDialog != null){
                                typeListDialog.dismiss();
                                index = -1;
                            }
                        }
                    }
                    // Errors only show a toast; the dialog stays open and index keeps its value.
                    @Override
                    public void onError(Response<BaseResponse<Void>> response) {
                        super.onError(response);
                        ToastUtil.showShortToast(context, response.message());

                    }
                });
    }

    @Override
    public void clickItem(String message) {
        updateCartRemarks(index, message);
    }
}
