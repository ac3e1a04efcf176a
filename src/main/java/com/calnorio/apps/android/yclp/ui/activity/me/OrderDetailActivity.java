/*
 * Shows one order as a two-column grid of typed rows above a bar of up to four action buttons,
 * whose labels depend on the order's status. On creation it reads the order id from the launching
 * intent and fetches the order with the stored token. A successful result then becomes both the
 * row list and the button labels. A button click is resolved by its visible label: it opens the
 * pay, review, reorder or after-sale screens, or asks for confirmation and then posts a cancel,
 * delete or confirm-receipt request that closes the screen on success. A tap on the support row
 * offers a phone call behind a runtime permission check, and every request is tagged with the
 * activity so onDestroy can cancel it.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.callback.DialogCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.common.Type;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.OrderDetailVModel;
import com.calnorio.apps.android.yclp.model.me.OrderModel;
import com.calnorio.apps.android.yclp.ui.activity.other.PayActivity;
import com.calnorio.apps.android.yclp.utils.ToastUtil;
import com.calnorio.apps.android.yclp.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Acts as its own pull-to-refresh listener and as the adapter's item click listener, so row
 * callbacks arrive in onItemClick and onCallItemClick below.
 */
public class OrderDetailActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
        OrderDetailAdapter.OnItemClickListener {
    //Log日志
    private static final String TAG = "OrderDetailActivity";

    /**
     * Sent with the pay screen launch; onActivityResult only forwards to super, so returning from
     * payment does not reload the order.
     */
    private static final int REQUEST_CODE_PAY = 300;

    //界面顶部
    @BindView(R.id.imgvBack4OrderDetail)
    ImageView imgvBack;
    @BindView(R.id.imgvCart4OrderDetail)
    ImageView imgvCart;

    //界面中间
    @BindView(R.id.refreshLayout4OrderDetail)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView4OrderDetail)
    LoadMoreRecyclerView recyclerView;
    /**
     * Created once in setEvent over the initial empty list; later data reaches it through setList
     * rather than through a new adapter.
     */
    private OrderDetailAdapter adapter;
    /**
     * Starts empty, so the grid has no rows until an order loads; refreshOrderDetailUI replaces
     * this field, and the span lookup reads it, so it must always be the same list the adapter
     * holds.
     */
    private List<OrderDetailVModel> list = new ArrayList<>();

    //底部
    @BindView(R.id.btnAction14OrderDetail)
    Button btnAction1;
    @BindView(R.id.btnAction24OrderDetail)
    Button btnAction2;
    @BindView(R.id.btnAction34OrderDetail)
    Button btnAction3;
    @BindView(R.id.btnAction44OrderDetail)
    Button btnAction4;


    //上下文对象
    private Context context;
    /**
     * The application context in the field above is used for toasts fired from request callbacks,
     * while this activity reference feeds the layout manager and the adapter.
     */
    private Activity activity;

    /**
     * Null until the first successful load; the four action buttons get their listener only after
     * it is set, so no button handler runs with it null.
     */
    private OrderModel detailModel = null;
    /**
     * Read from the launching intent and passed unchanged to the pay screen; it is null when the
     * intent has no such extra.
     */
    private String orderType = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_order_detail);
        // Fills the @BindView fields; setEvent dereferences them straight away, so it must run
        // after this call.
        ButterKnife.bind(this);

        setEvent();
    }

    private void setEvent() {
        this.context = getApplicationContext();
        this.activity = this;

        //界面头部
        this.imgvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.this.finish();
            }
        });
        this.imgvCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showShortToast(OrderDetailActivity.this , "购物车点击事件");
                // The cart icon opens the pay screen with no extras, unlike the pay button below,
                // which passes the order id, amount and type.
                Intent intent = new Intent(OrderDetailActivity.this , PayActivity.class);
                OrderDetailActivity.this.startActivity(intent);
            }
        });

        //界面中间
        this.refreshLayout.setColorSchemeResources(R.color.font_orange_color);
        this.refreshLayout.setOnRefreshListener(this);

        // Two columns per row; the span lookup set below decides whether each row takes one column
        // or both.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity , 2);
        this.recyclerView.setLayoutManager(gridLayoutManager);

        this.adapter = new OrderDetailAdapter(context , activity , list);
        this.adapter.setOnItemClickListener(this);
        // Rows of type 3 take one column, so two of them sit side by side; every other type spans
        // both columns. For example, the types 0, 1, 2, 5, 6 built in refreshOrderDetailUI each
        // fill a full-width row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The position indexes the current list field, which is why that field and the
                // adapter's data must be replaced together.
                if (OrderDetailActivity.this.list.get(position).getType() == 3) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        this.recyclerView.setAdapter(adapter);

        //加载数据
        this.loadData();
    }


    /**
     * Returns without a request when the intent or its orderId extra is missing, which leaves the
     * grid empty and the buttons without listeners. Otherwise it sends a GET for that order and
     * hands the data to refreshOrderDetailUI only when the body's code is 200.
     */
    @SuppressWarnings("rawtypes")
    private void loadData() {
        Intent intent = getIntent();
        if (intent == null || intent.getStringExtra("orderId") == null) {
            return;
        }

        //获取传递来的参数
        final String orderId = intent.getStringExtra("orderId");
        // Stored for the pay button; unlike orderId, a missing orderType does not stop the load.
        this.orderType = intent.getStringExtra("orderType");
        //拼接参数
        String apiUrl = "https://www.shop.example/app/v1/order/orderDetail/{id}";
        // The placeholder is replaced with the raw id, so an id of "A12" makes the path end in
        // orderDetail/A12.
        apiUrl = apiUrl.replace("{id}" , orderId);

        String token = SystemContext.getInstance().getToken();

        // A missing token is sent as an empty Authorization header rather than left out; each
        // request method below repeats this.
        if (token == null) {
            token = "";
        }
        // The tag ties the request to this activity so onDestroy can cancel it.
        OkGo.<BaseResponse<OrderModel>>get(apiUrl).tag(this).headers("Authorization" , token).execute(new DialogCallback<BaseResponse<OrderModel>>(this) {
            @Override
            public void onStart(Request<BaseResponse<OrderModel>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseResponse<OrderModel>> response) {
                if (response.body() != null) {
                    // Any code other than 200 leaves the rows and buttons from the previous load
                    // in place, with no message.
                    if (response.body().getCode() == 200) {
                        OrderModel orderModel = response.body().getData();

                        OrderDetailActivity.this.refreshOrderDetailUI(orderModel);
                    }
                }

            }

            @Override
            public void onError(Response<BaseResponse<OrderModel>> response) {
                super.onError(response);

            }
        });
    }


    /**
     * Rebuilds the rows in a fixed order, each wrapping the same order with a type code for the
     * adapter: 0, 1, 2, then 4 only for after-sale orders, then 5 and 6. An after-sale order gives
     * six rows (0, 1, 2, 4, 5, 6); any other status gives five.
     */
    private void refreshOrderDetailUI(OrderModel order) {
        this.detailModel = order;

        // A new list is assigned to the field before setList, so the span lookup and the adapter
        // index the same rows after every refresh.
        this.list = new ArrayList<>();

        OrderDetailVModel vModel1 = new OrderDetailVModel();
        vModel1.setType(0);
        vModel1.setModel(order);
        this.list.add(vModel1);

        OrderDetailVModel vModel2 = new OrderDetailVModel();
        vModel2.setType(1);
        vModel2.setModel(order);
        this.list.add(vModel2);


        OrderDetailVModel vModel5 = new OrderDetailVModel();
        vModel5.setType(2);
        vModel5.setModel(order);
        this.list.add(vModel5);

        // Row type 4 goes between types 2 and 5 only when the status equals ORDER_AFTER_SALE.
        if (order.getUserStatus() == Type.ORDER_AFTER_SALE) {
            OrderDetailVModel vModel3 = new OrderDetailVModel();
            vModel3.setType(4);
            vModel3.setModel(order);
            this.list.add(vModel3);
        }


        OrderDetailVModel vModel6 = new OrderDetailVModel();
        vModel6.setType(5);
        vModel6.setModel(order);
        this.list.add(vModel6);

        OrderDetailVModel vModel4 = new OrderDetailVModel();
        vModel4.setType(6);
        vModel4.setModel(order);
        this.list.add(vModel4);

        this.adapter.setList(this.list);


        // Labels are set first; the listeners attached next read the label at click time. Each
        // successful load reattaches the same listener instance, which is harmless.
        this.showBottomButtons(this.detailModel);
        this.btnAction1.setOnClickListener(this.onActionClickListener);
        this.btnAction2.setOnClickListener(this.onActionClickListener);
        this.btnAction3.setOnClickListener(this.onActionClickListener);
        this.btnAction4.setOnClickListener(this.onActionClickListener);

    }

    /**
     * Sets each button's visibility and label from userStatus. The labels are the exact keys the
     * click listener compares, so a label changed here must be changed there too. For example,
     * ORDER_TO_PAY with cancelStatus -1 hides button 1 and shows reorder, cancel and pay on
     * buttons 2 to 4.
     */
    private void showBottomButtons(OrderModel order) {
        if (order.getUserStatus() == Type.ORDER_TO_PAY) {
            this.btnAction1.setVisibility(View.GONE);
            this.btnAction2.setText("再次购买");
            this.btnAction2.setVisibility(View.VISIBLE);
            this.btnAction3.setText("取消订单");
            // In the to-pay state, the cancel button shows only when cancelStatus is -1; any other
            // value removes it with GONE.
            if (order.getCancelStatus() == -1) {
                this.btnAction3.setVisibility(View.VISIBLE);
            } else {
                this.btnAction3.setVisibility(View.GONE);
            }
            this.btnAction4.setVisibility(View.VISIBLE);
            this.btnAction4.setText("立即支付");

        }else if (order.getUserStatus() == Type.ORDER_TO_DELIVER) {
            this.btnAction1.setVisibility(View.GONE);
            this.btnAction1.setText("");
            this.btnAction2.setVisibility(View.GONE);
            this.btnAction2.setText("");
            // In the to-deliver state the test is cancelStatus 0, and the hidden case uses
            // INVISIBLE, which keeps the button's space in the layout instead of removing it.
            if (order.getCancelStatus() == 0) {
                this.btnAction3.setVisibility(View.VISIBLE);
            } else {
                this.btnAction3.setVisibility(View.INVISIBLE);
            }
            this.btnAction3.setText("取消订单");
            this.btnAction4.setVisibility(View.VISIBLE);
            this.btnAction4.setText("再次购买");

        }else if (order.getUserStatus() == Type.ORDER_TO_RECEIVE) {
            this.btnAction1.setVisibility(View.VISIBLE);
            this.btnAction1.setText("再次购买");
            this.btnAction2.setVisibility(View.VISIBLE);
            this.btnAction2.setText("申请开票");
            this.btnAction3.setVisibility(View.VISIBLE);
            this.btnAction3.setText("查看物流");
            this.btnAction4.setVisibility(View.VISIBLE);
            this.btnAction4.setText("确认收货");

        }else if (order.getUserStatus() == Type.ORDER_TO_APPRAISE) {
            this.btnAction1.setVisibility(View.GONE);
            this.btnAction1.setText("");
            this.btnAction2.setVisibility(View.VISIBLE);
            this.btnAction2.setText("删除订单");
            this.btnAction3.setVisibility(View.VISIBLE);
            this.btnAction3.setText("再次购买");
            this.btnAction4.setVisibility(View.VISIBLE);
            this.btnAction4.setText("订单评价");

        }else if (order.getUserStatus() == Type.ORDER_FINISHED) {
            this.btnAction1.setVisibility(View.GONE);
            this.btnAction1.setText("");
            this.btnAction2.setVisibility(View.GONE);
            this.btnAction2.setText("");
            this.btnAction3.setVisibility(View.VISIBLE);
            this.btnAction3.setText("删除订单");
            this.btnAction4.setVisibility(View.VISIBLE);
            this.btnAction4.setText("再次购买");

        }else if (order.getUserStatus() == Type.ORDER_AFTER_SALE) {
            this.btnAction1.setVisibility(View.GONE);
            this.btnAction1.setText("");
            this.btnAction2.setVisibility(View.GONE);
            this.btnAction2.setText("");
            this.btnAction3.setVisibility(View.VISIBLE);
            this.btnAction3.setText("删除订单");
            this.btnAction4.setVisibility(View.VISIBLE);
            this.btnAction4.setText("查看售后");

        }else if (order.getUserStatus() == Type.ORDER_CANCELED) {
            this.btnAction1.setVisibility(View.GONE);
            this.btnAction1.setText("");
            this.btnAction2.setVisibility(View.GONE);
            this.btnAction2.setText("");
            this.btnAction3.setVisibility(View.GONE);
            this.btnAction3.setText("");
            this.btnAction4.setVisibility(View.VISIBLE);
            this.btnAction4.setText("删除订单");

        }else {
            this.btnAction1.setVisibility(View.GONE);
            this.btnAction1.setText("");
            this.btnAction2.setVisibility(View.GONE);
            this.btnAction2.setText("");
            this.btnAction3.setVisibility(View.GONE);
            this.btnAction3.setText("");
            this.btnAction4.setVisibility(View.VISIBLE);
            this.btnAction4.setText("其他");
        }
    }


    /**
     * One listener serves all four buttons and picks the action by comparing the clicked button's
     * current text with fixed labels. The action therefore follows the label set in
     * showBottomButtons, not which button was pressed.
     */
    private View.OnClickListener onActionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast holds because this listener is attached only to the four Button fields.
            Button btn = (Button) v;
            String text = btn.getText().toString();
            if ("立即支付".equalsIgnoreCase(text)) {
                Intent intent = new Intent(OrderDetailActivity.this , PayActivity.class);
                intent.putExtra("orderId" , OrderDetailActivity.this.detailModel.getId());
                intent.putExtra("orderMoney" , OrderDetailActivity.this.detailModel.getPayAmount());
                intent.putExtra("orderType" , orderType);
                // Passes the order id, its pay amount and the orderType read at load time, and
                // launches with REQUEST_CODE_PAY.
                OrderDetailActivity.this.startActivityForResult(intent , REQUEST_CODE_PAY);

            }else if ("取消订单".equalsIgnoreCase(text)) {

                // Cancel, delete and confirm-receipt each ask first; only the positive button
                // sends the request, using the id that detailModel holds at that moment, and the
                // negative buttons just dismiss.
                AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailActivity.this);
                builder.setTitle("提示");
                builder.setMessage("您确定要取消该订单吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OrderDetailActivity.this.cancelOrderAtIndex(OrderDetailActivity.this.detailModel.getId());
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();


            }else if ("删除订单".equalsIgnoreCase(text)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailActivity.this);
                builder.setTitle("提示");
                builder.setMessage("您确定要删除该订单吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OrderDetailActivity.this.deleteOrderAtIndex(OrderDetailActivity.this.detailModel.getId());
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();


            }else if ("查看物流".equalsIgnoreCase(text)) {
                //查看物流暂不处理


            }else if ("确认收货".equalsIgnoreCase(text)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailActivity.this);
                builder.setTitle("提示");
                builder.setMessage("您确定收到订单商品了吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //执行确认收货操作
                        OrderDetailActivity.this.confirmReceivedAtIndex(OrderDetailActivity.this.detailModel.getId());
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();


            }else if ("订单评价".equalsIgnoreCase(text)) {
                OrderModel model = OrderDetailActivity.this.detailModel;
                Intent intent = new Intent(OrderDetailActivity.this, CommentActivity.class);
                // The whole order goes as one extra; putExtra accepts it here, so OrderModel
                // implements Serializable or Parcelable.
                intent.putExtra("order", model);
                OrderDetailActivity.this.startActivity(intent);

            }else if ("查看售后".equalsIgnoreCase(text)) {
                ToastUtil.showShortToast(context , "售后处理！！！");

            }else if ("再次购买".equalsIgnoreCase(text)) {

                OrderModel model = OrderDetailActivity.this.detailModel;
                // Reorder opens the confirm screen with the fixed type value 3 and the full order,
                // without another request from this screen.
                Intent intent = new Intent(OrderDetailActivity.this, OrderConfirmActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("order", model);
                OrderDetailActivity.this.startActivity(intent);


            }else if ("申请开票".equalsIgnoreCase(text)) {
                ToastUtil.showShortToast(context , "申请开票--系统功能开发中...");

            } else if ("申请售后".equalsIgnoreCase(text)) {
                OrderModel model = OrderDetailActivity.this.detailModel;
                Intent intent = new Intent(OrderDetailActivity.this, AfterSaleApplyActivity.class);
                intent.putExtra("order", model);
                OrderDetailActivity.this.startActivity(intent);

            }else {
                // Reached by the fallback label from unknown statuses and by any other text not
                // listed above.
                ToastUtil.showShortToast(context , "其他未知操作！！！");

            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cancels every request tagged with this activity before teardown, so requests started
        // here stop with the screen.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();

    }

    @Override
    public void onRefresh() {
        // Starts a new fetch; the spinner is cleared after a fixed 1500 ms, whether or not the
        // request has finished. The no-argument Handler binds to the looper of the calling thread,
        // the main thread for this callback.
        this.loadData();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                OrderDetailActivity.this.refreshLayout.setRefreshing(false);
            }
        } , 1500);
    }


    @Override
    public void onActivityResult(int requestCode , int resultCode , Intent data) {
        super.onActivityResult(requestCode , resultCode , data);
    }



    /**
     * 根据订单ID取消订单
     */
    @SuppressWarnings("rawtypes")
    private void cancelOrderAtIndex(String orderId) {
        //拼接参数
        String apiUrl = "https://www.shop.example/app/v1/order/cancelOrder";

        // Posts the order id as a JSON body with the Authorization header. A code of 200 shows a
        // success toast and closes the screen; any other code does nothing visible, and a request
        // error shows the failure toast.
        String token = SystemContext.getInstance().getToken();
        if (token == null) {
            token = "";
        }

        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);

        Gson gson = new Gson();
        // Gson turns the one-entry map into a JSON object, so an id of "A12" is sent as
        // {"orderId":"A12"} with a UTF-8 JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(params));
        OkGo.<BaseResponse<String>>post(apiUrl).tag(this).headers("Authorization" , token).upRequestBody(body).execute(new DialogCallback<BaseResponse<String>>(this) {
            @Override
            public void onStart(Request<BaseResponse<String>, ? extends Request> request) {
                super.onStart(request);

            }

            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    ToastUtil.showShortToast(context, "取消订单成功!");
                    OrderDetailActivity.this.finish();

                }
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
                super.onError(response);
                ToastUtil.showShortToast(context, "取消订单失败!");

            }
        });
    }


    /**
     * 根据订单ID删除订单
     */
    @SuppressWarnings("rawtypes")
    private void deleteOrderAtIndex(String orderId) {
        //拼接参数
        String apiUrl = "https://www.shop.example/app/v1/order/closeOrder";

        // Follows the same steps as cancelOrderAtIndex, with its own endpoint and toast texts; a
        // code of 200 closes the screen.
        String token = SystemContext.getInstance().getToken();
        if (token == null) {
            token = "";
        }

        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);

        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(params));
        OkGo.<BaseResponse<String>>post(apiUrl).tag(this).headers("Authorization" , token).upRequestBody(body).execute(new DialogCallback<BaseResponse<String>>(this) {
            @Override
            public void onStart(Request<BaseResponse<String>, ? extends Request> request) {
                super.onStart(request);

            }

            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    ToastUtil.showShortToast(context, "删除订单成功!");
                    OrderDetailActivity.this.finish();

                }
            }

            @Override
            public void onError(Response<BaseResponse<String>> response) {
                super.onError(response);
                ToastUtil.showShortToast(context, "删除订单失败!");

            }
        });
    }


    /**
     * 根据订单ID处理确认收货
     */
    @SuppressWarnings("rawtypes")
    private void confirmReceivedAtIndex(String orderId) {
        //拼接参数
        String apiUrl = "https://www.shop.example/app/v1/order/confirmReceipt";

        // Same request shape as the cancel and delete methods; the response data is typed Void
        // because only the code is read.
        String token = SystemContext.getInstance().getToken();
        if (token == null) {
            token = "";
        }

        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);

        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(params));
        OkGo.<BaseResponse<Void>>post(apiUrl).tag(this).headers("Authorization" , token).upRequestBody(body).execute(new DialogCallback<BaseResponse<Void>>(this) {
            @Override
            public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                super.onStart(request);

            }

            @Override
            public void onSuccess(Response<BaseResponse<Void>> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    ToastUtil.showShortToast(context, "订单确认收货成功!");
                    OrderDetailActivity.this.finish();

                }
            }

            @Override
            public void onError(Response<BaseResponse<Void>> response) {
                super.onError(response);
                ToastUtil.showShortToast(context, "订单确认收货失败!");

            }
        });
    }


    /**
     * Row taps need no action on this screen; only the support row callback below does anything.
     */
    @Override
    public void onItemClick(int index) {

    }


    /**
     * Shows the support number; on confirm it dials at once when CALL_PHONE is granted, or else
     * asks for it with request code 1, which onRequestPermissionsResult matches before dialling.
     */
    @Override
    public void onCallItemClick(int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailActivity.this);
        builder.setTitle("提示");
        builder.setMessage("示例商城售后电话: 400 123 4567");
        builder.setPositiveButton("联系售后", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (ContextCompat.checkSelfPermission(OrderDetailActivity.this , Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(OrderDetailActivity.this , new String[] {Manifest.permission.CALL_PHONE} , 1);
                }else {
                    call();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * ACTION_CALL starts the call directly rather than opening the dialer, which is why CALL_PHONE
     * is checked before every path that reaches here.
     */
    private void call() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + "4001234567");
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode , String[] permissions , int[] grantResults) {
        super.onRequestPermissionsResult(requestCode , permissions , grantResults);
        switch (requestCode) {
            // Matches the request code passed to requestPermissions in onCallItemClick.
            case 1:
                // An empty result array, as when the permission prompt is dismissed, counts as a
                // denial and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //对授权进行操作
                    call();
                }else {
                    ToastUtil.showShortToast(OrderDetailActivity.this , "你需要开启电话权限");
                }

                break;

            default:
                break;
        }
    }
}
