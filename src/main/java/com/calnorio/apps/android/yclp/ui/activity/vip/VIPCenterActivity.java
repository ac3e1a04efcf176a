/*
 * Lists VIP membership plans in a horizontal row, tracks which plan and payment method the user
 * picked, and pays in two network steps. onCreate fetches the plans through the Retrofit
 * UserService and selects the first one. Item clicks move the selection by updating list states,
 * index and the price labels together. Submit creates a VIP order for list.get(index) with
 * payType, and the order id from the reply goes to the prepay request that matches payType. The
 * prepay data is passed to PayUtils.pay, and a reported success shows a toast and closes the
 * activity.
 */
package com.calnorio.apps.android.yclp.ui.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.YCLPApplication;
import com.calnorio.apps.android.yclp.adapter.VIPCenterListAdapter;
import com.calnorio.apps.android.yclp.base.BaseActivity;
import com.calnorio.apps.android.yclp.base.StaggerItemDecorationHome;
import com.calnorio.apps.android.yclp.callback.DialogCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.me.VIPListModel;
import com.calnorio.apps.android.yclp.model.me.VIPOrderModel;
import com.calnorio.apps.android.yclp.retrofit.HttpResponse;
import com.calnorio.apps.android.yclp.retrofit.HttpResponseObserver;
import com.calnorio.apps.android.yclp.retrofit.UserService;
import com.calnorio.apps.android.yclp.retrofit.VerifyInfo;
import com.calnorio.apps.android.yclp.utils.PayUtils;
import com.calnorio.apps.android.yclp.utils.ToastUtil;
import com.calnorio.apps.android.yclp.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * vip会员中心
 */
public class VIPCenterActivity extends BaseActivity {

  @BindView(R.id.rcv)
  RecyclerView recyclerView;

  /**
   * pay_price, btn_price, btn_description and btn_type are rewritten together whenever a plan
   * becomes selected, in getList or in the item click listener.
   */
  @BindView(R.id.pay_price)
  TextView pay_price;

  @BindView(R.id.alipay_image)
  ImageView alipay_image;

  @BindView(R.id.image_weixin)
  ImageView image_weixin;

  @BindView(R.id.btn_description)
  TextView btn_description;

  @BindView(R.id.btn_price)
  TextView btn_price;

  @BindView(R.id.btn_type)
  TextView btn_type;

  private StaggeredGridLayoutManager layoutManager;
  private VIPCenterListAdapter adapter;

  /**
   * Only page 1 with 20 items is ever requested. page never changes, and getList runs once, from
   * onCreate.
   */
  private int page = 1;
  private int pageSize = 20;

  /**
   * The same list object is handed to the adapter. State changes and appended items reach the
   * screen after notifyDataSetChanged or setAdapter.
   */
  private List<VIPListModel.ListBean> list = new ArrayList<>();

  /**
   * Position of the selected plan in list. The value 0 matches the default selection made in
   * getList.
   */
  private int index = 0;

    /*
     * 支付方式: 1:支付宝 2:微信
     * */
  private int payType = 2;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_vip_center);
    ButterKnife.bind(this);
    // One span with horizontal orientation gives a single row that scrolls sideways.
    layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addItemDecoration(new StaggerItemDecorationHome(Util.dip2px(12), Util.dip2px(12), 0, 0, 1));
    adapter = new VIPCenterListAdapter(list, this);
    // After a click, only the clicked position has state true and every other item has false. For
    // example, tapping position 1 with type 3 sets index to 1, puts that plan's price after "需支付￥"
    // and into btn_price, and sets btn_type to "/季". A type other than 2, 3 or 4 leaves btn_type
    // showing its previous text.
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (list != null && list.size() > 0) {
          for (int i = 0; i < list.size(); i++) {
            if (i == position) {
              list.get(i).setState(true);
              index = position;
              pay_price.setText("需支付￥" + list.get(i).getPrice());
              btn_price.setText(list.get(i).getPrice() + "");
              btn_description.setText(list.get(i).getDescription() != null ? list.get(i).getDescription() : "");
              switch (list.get(i).getType()) {
                case 2: {
                  btn_type.setText("/月");
                }
                break;
                case 3: {
                  btn_type.setText("/季");
                }
                break;
                case 4: {
                  btn_type.setText("/年");
                }
                break;
              }
            } else {
              list.get(i).setState(false);
            }
          }
          // This call is needed because the state flags change in place; without it the adapter
          // would not redraw them.
          VIPCenterActivity.this.adapter.notifyDataSetChanged();
        }
      }
    });
    getList();
  }

  /**
   * Handles back, the two payment-method rows and the submit button. Each payment row swaps the
   * two select icons and sets payType, so exactly one of the two icons shows as on after a tap.
   */
  @OnClick({R.id.back, R.id.pay_alipay, R.id.pay_weixin, R.id.lg_submit})
  public void sayHall(View view) {
    Intent intent = new Intent();
    switch (view.getId()) {
      case R.id.back: {
        finish();
        break;
      }
      case R.id.pay_alipay: {
        alipay_image.setImageDrawable(getResources().getDrawable(R.drawable.ic_select_on));
        image_weixin.setImageDrawable(getResources().getDrawable(R.drawable.ic_select_off));
        payType = 1;
        break;
      }
      case R.id.pay_weixin: {
        image_weixin.setImageDrawable(getResources().getDrawable(R.drawable.ic_select_on));
        alipay_image.setImageDrawable(getResources().getDrawable(R.drawable.ic_select_off));
        payType = 2;
        break;
      }
      case R.id.lg_submit: {
        submit();
        break;
      }
      default:
        break;
    }
  }

  /**
   * The request runs on the io scheduler and delivers on the main thread, so the callbacks can
   * update views. Fetched plans are appended to list, and the first one is marked selected with
   * its labels filled as an item click would. The adapter is attached only here, so if the data or
   * its list is null the RecyclerView has no adapter. The method returns true whether or not the
   * request succeeds.
   */
  private boolean getList() {
    UserService userService = YCLPApplication.getRetrofit().create(UserService.class);
    userService.getVIPList(VerifyInfo.getVIPList(page, pageSize))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new HttpResponseObserver<VIPListModel>() {
              @Override
              public void onSuccess(HttpResponse<VIPListModel> verificationHttpResponse) {
                if (verificationHttpResponse.getData() != null && verificationHttpResponse.getData().getList() != null) {
                  list.addAll(verificationHttpResponse.getData().getList());
                  if (list.size() > 0) {
                    list.get(0).setState(true);
                    pay_price.setText("需支付￥" + list.get(0).getPrice());
                    btn_price.setText(list.get(0).getPrice() + "");
                    btn_description.setText(list.get(0).getDescription() != null ? list.get(0).getDescription() : "");
                    switch (list.get(0).getType()) {
                      case 2: {
                        btn_type.setText("/月");
                      }
                      break;
                      case 3: {
                        btn_type.setText("/季");
                      }
                      break;
                      case 4: {
                        btn_type.setText("/年");
                      }
                      break;
                    }
                  }
                  recyclerView.setAdapter(adapter);
                }
              }

              @Override
              public void onFail(HttpResponse httpResponse) {
                // Server-side failures show the message carried by the HttpResponse.
                ToastUtil.showToast(httpResponse.getMsg());
              }

              @Override
              public void onError(Throwable e) {
                Log.i("TAG", e.getMessage());
              }
            });
    return true;
  }

  /**
   * Returns false, without sending any request, while no plans are loaded. Otherwise the selected
   * plan's id and payType go to setVIPData. payType is read again when the reply arrives, so a
   * method change made in between decides which prepay call is made.
   */
  private boolean submit() {
    if (list == null || list.size() == 0)
      return false;

    UserService userService = YCLPApplication.getRetrofit().create(UserService.class);
    userService.setVIPData(VerifyInfo.setVIPData(list.get(index).getId(), payType))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new HttpResponseObserver<VIPOrderModel>() {
              @Override
              public void onSuccess(HttpResponse<VIPOrderModel> vipOrderModelHttpResponse) {
                if (vipOrderModelHttpResponse.getData() != null) {
                  /*
                   * 支付方式: 1:支付宝 2:微信
                   * */
                  if (payType == 1) {
                    // The order id is converted to a String by concatenation before it is posted.
                    getAlipayPayInfo(vipOrderModelHttpResponse.getData().getId() + "");
                  } else if (payType == 2) {
                    getWeiXinPayInfo(vipOrderModelHttpResponse.getData().getId() + "");
                  }
                }
              }

              @Override
              public void onFail(HttpResponse httpResponse) {
                ToastUtil.showToast(httpResponse.getMsg());
              }

              // Transport errors end here, and the user sees no message.
              @Override
              public void onError(Throwable e) {
              }
            });
    return true;
  }

  /**
   * Returns the green color resource to the base class for the status bar.
   */
  @Override
  protected int setStatusBarColor() {
    return getResources().getColor(R.color.colorGreen);
  }

  /**
   * Requests prepay parameters for the created order from the weixin prepay endpoint, with the
   * token as Authorization. orderType is fixed at "3" in both prepay methods of this class. The
   * reply's data is a string map that is passed to PayUtils.pay unchanged.
   */
  private void getWeiXinPayInfo(String orderId) {

    String token = SystemContext.getInstance().getToken();
    if (token == null) {
      token = "";
    }
    Map<String, String> mapArgs = new HashMap<>();

    mapArgs.put("orderId", orderId);
    mapArgs.put("orderType", "3");

    //用Gson把参数集合转换为json字符串
    Gson gson = new Gson();
    String json = gson.toJson(mapArgs);
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

    OkGo.<BaseResponse<Map<String, String>>>post("https://www.payshop.example/app/v1/weixinpay/unifiedorder/v2")
            .tag(this)
            .headers("Authorization", token)
            .upRequestBody(requestBody)
            .execute(new DialogCallback<BaseResponse<Map<String, String>>>(VIPCenterActivity.this) {
              @Override
              public void onStart(Request<BaseResponse<Map<String, String>>, ? extends Request> request) {
                super.onStart(request);
              }

              @Override
              public void onSuccess(Response<BaseResponse<Map<String, String>>> response) {
                // If the data is null, nothing else happens: no toast appears and the activity
                // stays open.
                Map<String, String> payInfo = response.body().getData();
                if (payInfo != null) {
                  // The returned instance is not kept. This call with the activity comes right
                  // before each static pay call in this class.
                  PayUtils.getInstance(VIPCenterActivity.this);
                  // PayUtils numbers the methods the other way round from payType: 1 here is the
                  // weixin path, and the callback checks for payTpe 1. Result code 1 means success
                  // and closes the activity, 0 means failure, and any other code is reported as
                  // cancelled.
                  PayUtils.pay(
                          1,
                          payInfo,
                          new PayUtils.PayCallBack() {
                            @Override
                            public void callBack(int payTpe, int result_Code, String result_Msg) {
                              if (payTpe == 1) {
                                if (result_Code == 1) {
                                  ToastUtil.showShortToast(VIPCenterActivity.this, "微信支付成功");
                                  finish();
                                } else if (result_Code == 0) {
                                  ToastUtil.showShortToast(VIPCenterActivity.this, "微信支付失败");
                                } else {
                                  ToastUtil.showShortToast(VIPCenterActivity.this, "取消微信支付");
                                }
                              } else {
                                ToastUtil.showShortToast(VIPCenterActivity.this, "微信支付失败, 其他错误, 请联系客服!");
                              }
                            }
                          });
                }
              }

              @Override
              public void onError(Response<BaseResponse<Map<String, String>>> response) {
                super.onError(response);
                // Uses the HTTP response message, not the body's message. A null or empty message
                // falls back to a fixed failure text.
                if (response != null && response.message() != null && !response.message().equalsIgnoreCase("")) {
                  ToastUtil.showShortToast(VIPCenterActivity.this, response.message());
                } else {
                  ToastUtil.showShortToast(VIPCenterActivity.this, "获取预支付信息失败!");
                }
              }
            });

  }


  /**
   * Same request shape as getWeiXinPayInfo, but sent to the Alipay endpoint. The reply's data is a
   * single String passed to PayUtils.pay with type 2.
   */
  private void getAlipayPayInfo(String orderId) {

    String token = SystemContext.getInstance().getToken();
    if (token == null) {
      token = "";
    }
    Map<String, String> mapArgs = new HashMap<>();

    mapArgs.put("orderId", orderId);
    mapArgs.put("orderType", "3");

    //用Gson把参数集合转换为json字符串
    Gson gson = new Gson();
    String json = gson.toJson(mapArgs);
    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

    OkGo.<BaseResponse<String>>post("https://www.payshop.example/app/v1/pay/alipay/v2")
            .tag(this)
            .headers("Authorization", token)
            .upRequestBody(requestBody)
            .execute(new DialogCallback<BaseResponse<String>>(VIPCenterActivity.this) {
              @Override
              public void onStart(Request<BaseResponse<String>, ? extends Request> request) {
                super.onStart(request);
              }

              @Override
              public void onSuccess(Response<BaseResponse<String>> response) {
                String payInfo = response.body().getData();
                PayUtils.getInstance(VIPCenterActivity.this);
                PayUtils.pay(
                        2,
                        payInfo,
                        new PayUtils.PayCallBack() {
                          @Override
                          public void callBack(int payTpe, int result_Code, String result_Msg) {
                            // Mirrors the weixin callback with payTpe 2. Code 1 closes the
                            // activity, 0 is failure and other codes are cancellation. Any other
                            // payTpe shows the general error text.
                            if (payTpe == 2) {
                              if (result_Code == 1) {
                                ToastUtil.showShortToast(VIPCenterActivity.this, "支付宝支付成功");
                                finish();
                              } else if (result_Code == 0) {
                                ToastUtil.showShortToast(VIPCenterActivity.this, "支付宝支付失败!");
                              } else {
                                ToastUtil.showShortToast(VIPCenterActivity.this, "取消了支付宝支付");
                              }
                            } else {
                              ToastUtil.showShortToast(VIPCenterActivity.this, "支付宝支付失败, 其他错误, 请联系客服!");
                            }
                          }
                        });

              }

              @Override
              public void onError(Response<BaseResponse<String>> response) {
                super.onError(response);
                if (response != null && response.message() != null && !response.message().equalsIgnoreCase("")) {
                  ToastUtil.showShortToast(VIPCenterActivity.this, response.message());
                } else {
                  ToastUtil.showShortToast(VIPCenterActivity.this, "获取预支付信息失败!");
                }
              }

            });

  }

}
