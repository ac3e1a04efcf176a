/*
 * Lets a user file an after-sale application for one order passed in the "order" intent extra. It
 * shows the order's products, total and freight, and collects a type, a reason, remarks and up to
 * three pictures. onCreate binds the views, then setEvent wires the listeners and sets the context
 * that loadData needs, so that order of calls must hold. The type, reason and picture choices come
 * back through onActivityResult, which fills the text fields, afterSaleTypeCode and the ordered
 * filePaths list. On submit, an empty filePaths list posts the application at once; otherwise
 * uploadFiles sends the files first, keeps the returned URLs in urlPaths and only then calls
 * submitApply.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.callback.DialogCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.me.OrderModel;
import com.calnorio.apps.android.yclp.model.me.OrderProductModel;
import com.calnorio.apps.android.yclp.ui.activity.other.AfterSaleReasonActivity;
import com.calnorio.apps.android.yclp.ui.activity.other.AfterSaleTypeActivity;
import com.calnorio.apps.android.yclp.utils.GlideImageLoader;
import com.calnorio.apps.android.yclp.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class AfterSaleApplyActivity extends AppCompatActivity {

    private static final String TAG = "AfterSaleApplyActivity";
    /**
     * Application context, set in setEvent and used by loadData for image loading.
     */
    private Context context;
    private Activity activity;

    @BindView(R.id.imgvBack4AfterSaleApply)
    ImageView imgvBack;
    @BindView(R.id.llayoutCommodities4AfterSaleApply)
    LinearLayout llayoutCommodities;
    @BindView(R.id.txtvOrderSum4AfterSaleApply)
    TextView txtvOrderSum;
    @BindView(R.id.txtvOrderMoney4AfterSaleApply)
    TextView txtvOrderMoney;
    @BindView(R.id.txtvOrderFreight4AfterSaleApply)
    TextView txtvOrderFreight;
    @BindView(R.id.editReason4AfterSaleApply)
    EditText editReason;
    @BindView(R.id.editType4AfterSaleApply)
    EditText editType;
    @BindView(R.id.editRemarks4AfterSaleApply)
    EditText editRemarks;
    @BindView(R.id.imgvPicture14AfterSaleApply)
    ImageView imgvPicture1;
    @BindView(R.id.imgvPicture24AfterSaleApply)
    ImageView imgvPicture2;
    @BindView(R.id.imgvPicture34AfterSaleApply)
    ImageView imgvPicture3;
    @BindView(R.id.btnSubmit4AfterSaleApply)
    Button btnSubmit;

    /**
     * Request codes for the type and reason screens. The picture selector uses a third code, the
     * literal 21, both when it is opened and in onActivityResult.
     */
    private static final int REQUEST_CODE_AFTER_SALE_TYPE = 100;
    private static final int REQUEST_CODE_AFTER_SALE_REASON = 200;

    /**
     * Filled from the "order" extra in loadData. It stays null when the extra is absent, and then
     * no order data is shown.
     */
    private OrderModel orderModel;

    /**
     * Local paths of the chosen pictures, one per slot in slot order, kept in step with the slots
     * by onActivityResult.
     */
    private List<String> filePaths = new ArrayList<>();
    /**
     * Replaced wholesale by the URL list from a successful upload, then joined into the "pic"
     * parameter by submitApply.
     */
    private List<String> urlPaths = new ArrayList<>();

    /**
     * The slot whose click opened the picker. onActivityResult writes the picked image into it and
     * uses it to decide which paths to keep.
     */
    private ImageView currentImageView = null;
    /**
     * Sent as the "applyType" string. It is 0 for the exact "要求换货" answer (ignoring case) or a
     * cancelled choice, and 1 for any other returned type.
     */
    private int afterSaleTypeCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale_apply);
        // Binding must come before setEvent, because setEvent dereferences the bound fields at
        // once.
        ButterKnife.bind(this);
        setEvent();
        loadData();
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

        // The type button is found through the layout structure: the parent of the parent of
        // editType, child index 1. If the layout nesting changes, these casts fail with
        // ClassCastException.
        LinearLayout linearLayout = (LinearLayout) editType.getParent();
        RelativeLayout relativeLayout = (RelativeLayout)linearLayout.getParent();
        Button btnType = (Button) relativeLayout.getChildAt(1);
        btnType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AfterSaleApplyActivity.this, AfterSaleTypeActivity.class);
                startActivityForResult(intent, REQUEST_CODE_AFTER_SALE_TYPE);
            }
        });

        // Same structural lookup for the reason button, starting from editReason.
        linearLayout = (LinearLayout) editReason.getParent();
        relativeLayout = (RelativeLayout)linearLayout.getParent();
        Button btnReason = (Button) relativeLayout.getChildAt(1);
        btnReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AfterSaleApplyActivity.this, AfterSaleReasonActivity.class);
                startActivityForResult(intent, REQUEST_CODE_AFTER_SALE_REASON);
            }
        });

        // All three slots share one listener, which tells them apart through currentImageView.
        imgvPicture1.setOnClickListener(onImageClickListener);
        imgvPicture2.setOnClickListener(onImageClickListener);
        imgvPicture3.setOnClickListener(onImageClickListener);

        // With no picture chosen, the application is posted directly with an empty "pic".
        // Otherwise the upload must finish before the application is posted.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filePaths == null || filePaths.size() == 0) {
                    submitApplyWithoutPictures();
                } else {
                    uploadFiles(filePaths);
                }
            }
        });
    }

    private void loadData() {
        Intent intent = getIntent();
        orderModel = intent.getParcelableExtra("order");
        if (orderModel == null) {
            return;
        }

        // Clears earlier rows so a repeated load does not duplicate the products.
        llayoutCommodities.removeAllViews();
        List<OrderProductModel> productList = orderModel.getProductList();
        // A null product list counts as zero products, so no rows are added.
        int count = productList != null ? productList.size() : 0;
        for (int i = 0; i < count; i++) {
            OrderProductModel commodity = productList.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_order_commodity_image, llayoutCommodities, false);
            ImageView imageView = view.findViewById(R.id.imgvCommodity4ItemOrder);
            // Only the first comma-separated picture is shown. "a.jpg,b.jpg" shows a.jpg, while an
            // empty productPic splits into [""] and falls back to the default drawable.
            String[] imagePaths = commodity.getProductPic().split(",");
            if (imagePaths != null && imagePaths.length > 0 && !imagePaths[0].isEmpty()) {
                String imagePath = imagePaths[0];
                new GlideImageLoader().onDisplayImage(context, imageView, imagePath);
            } else {
                imageView.setImageResource(R.drawable.ic_picture_jitui);
            }

            llayoutCommodities.addView(view);
        }
        llayoutCommodities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Appending "" turns the amount into text for setText.
        txtvOrderMoney.setText(orderModel.getPayAmount() + "");
        count = orderModel.getProductList() != null ? orderModel.getProductList().size(): 0;
        // The count is the number of product entries, not their quantities: three entries show
        // "共3件".
        txtvOrderSum.setText("共" + count + "件");
        txtvOrderFreight.setText("含运费 \uffe5" + orderModel.getFreightAmount());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, so no callback runs against a destroyed
        // screen.
        OkGo.getInstance().cancelTag(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In the RESULT_OK branches, data is read without a null check and the returned extra is
        // expected to be present.
        if (requestCode == REQUEST_CODE_AFTER_SALE_TYPE) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("afterSaleType");
                editType.setText(result);
                if (result.equalsIgnoreCase("要求换货")) {
                    this.afterSaleTypeCode = 0;
                } else {
                    this.afterSaleTypeCode = 1;
                }
            } else {
                editType.setText("");
                afterSaleTypeCode = 0;
            }
        } else if (requestCode == REQUEST_CODE_AFTER_SALE_REASON) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("afterSaleReason");
                editReason.setText(result);
            } else {
                editReason.setText("");
            }
        } else if (requestCode == 21 && data != null) {
            PictureBean pictureBean = data.getParcelableExtra("picture_result");
            // A cropped picture is decoded from its file path. An uncropped one is shown from its
            // URI. Either way its path goes into filePaths.
            if (pictureBean.isCut()) {
                this.currentImageView.setImageBitmap(BitmapFactory.decodeFile(pictureBean.getPath()));
            } else {
                currentImageView.setImageURI(pictureBean.getUri());
            }

            // Picking slot 1 reveals slot 2 and resets slot 3 to its default and hides it.
            // Each pick drops the paths of its own slot and of the later slots, then appends its
            // path: picking slot 1 on [a, b] gives [p].
            if (currentImageView == imgvPicture1) {
                filePaths.clear();
                filePaths.add(pictureBean.getPath());
                imgvPicture2.setVisibility(View.VISIBLE);
                imgvPicture2.setImageResource(R.drawable.ic_capture_default);
                imgvPicture3.setVisibility(View.INVISIBLE);
                imgvPicture3.setImageResource(R.drawable.ic_capture_default);
            } else if (currentImageView == imgvPicture2) {
                // subList(1, …) needs at least one entry already in the list, and subList(2, …)
                // needs two. Otherwise subList throws IllegalArgumentException.
                filePaths.subList(1, filePaths.size()).clear();
                filePaths.add(pictureBean.getPath());
                // Picking slot 2 keeps the first path and reveals slot 3 reset to its default, so
                // slots can only be filled in order.
                imgvPicture2.setVisibility(View.VISIBLE);
                imgvPicture3.setVisibility(View.VISIBLE);
                imgvPicture3.setImageResource(R.drawable.ic_capture_default);
            } else if (currentImageView == imgvPicture3) {
                // Slot 3 keeps the first two paths and replaces any third: [a, b, c] becomes [a,
                // b, p].
                filePaths.subList(2, filePaths.size()).clear();
                filePaths.add(pictureBean.getPath());
            }
        }
    }

    /**
     * Records the clicked slot before opening the selector, because the result arrives later in
     * onActivityResult with no reference to the view.
     */
    private View.OnClickListener onImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //打开选择图片界面
            currentImageView = (ImageView) view;
            PictureSelector
                    .create(AfterSaleApplyActivity.this, 21)
                    .selectPicture(false);
        }
    };

    /**
     * Posts the application after an upload. The uploaded URLs are joined with a comma after each
     * one, so ["u1", "u2"] gives "u1,u2," and an empty list gives "".
     */
    private void submitApply() {
        String token = SystemContext.getInstance().getToken();
        // A missing token is sent as an empty Authorization header rather than left out.
        token = token == null ? "" : token;
        String pic = "";
        String reason = editReason.getText().toString();

        //pic 传递图片列表
        for (String url : urlPaths) {
            pic = pic + url + ",";
        }
        String remark = editRemarks.getText().toString();

        // "remarks" is sent only when the field is non-empty, while "pic" and "reason" are always
        // sent, even empty.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderModel.getId());
        params.put("applyType", String.valueOf(afterSaleTypeCode));
        params.put("pic", pic);
        params.put("reason", reason);
        if (remark != null && !remark.equalsIgnoreCase("")) {
            params.put("remarks", remark);
        }

        // The parameters go out as a JSON body built by Gson, not as form fields.
        final MediaType JSON
                = MediaType.parse("application/json; charset=utf-8");
        Gson gson = new Gson();
        String jsonString = gson.toJson(params);
        RequestBody requestBody = RequestBody.create(JSON, jsonString);

        // Tagged with this activity so that onDestroy can cancel it.
        OkGo.<BaseResponse<Void>>post("https://api.store.example/app/v1/order/afterSale/create")
                .tag(this)
                .headers("Authorization", token)
                .upRequestBody(requestBody)
                .execute(new DialogCallback<BaseResponse<Void>>(AfterSaleApplyActivity.this) {
                    @Override
                    public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Void>> response) {
                        // Only code 200 counts as success. Any answer, successful or not, closes
                        // the screen. A transport error only shows the failure toast and keeps the
                        // screen open for another try.
                        if (response.body() != null && response.body().getCode() == 200) {
                            ToastUtil.showShortToast(AfterSaleApplyActivity.this, "提交售后申请成功");
                        } else {
                            ToastUtil.showShortToast(AfterSaleApplyActivity.this, "提交售后申请失败");
                        }
                        finish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<Void>> response) {
                        super.onError(response);
                        ToastUtil.showShortToast(AfterSaleApplyActivity.this, "提交售后申请失败");
                    }
                });
    }

    /**
     * Same request as submitApply, but "pic" is always empty and urlPaths is not read.
     */
    private void submitApplyWithoutPictures() {
        String token = SystemContext.getInstance().getToken();
        token = token == null ? "" : token;
        String pic = "";
        String reason = editReason.getText().toString();

        String remark = editRemarks.getText().toString();

        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderModel.getId());
        params.put("applyType", String.valueOf(afterSaleTypeCode));
        params.put("pic", pic);
        params.put("reason", reason);
        if (remark != null && !remark.equalsIgnoreCase("")) {
            params.put("remarks", remark);
        }

        final MediaType JSON
                = MediaType.parse("application/json; charset=utf-8");
        Gson gson = new Gson();
        String jsonString = gson.toJson(params);
        RequestBody requestBody = RequestBody.create(JSON, jsonString);

        OkGo.<BaseResponse<Void>>post("https://api.store.example/app/v1/order/afterSale/create")
                .tag(this)
                .headers("Authorization", token)
                .upRequestBody(requestBody)
                .execute(new DialogCallback<BaseResponse<Void>>(AfterSaleApplyActivity.this) {
                    @Override
                    public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Void>> response) {
                        if (response.body() != null && response.body().getCode() == 200) {
                            ToastUtil.showShortToast(AfterSaleApplyActivity.this, "提交售后申请成功");
                        } else {
                            ToastUtil.showShortToast(AfterSaleApplyActivity.this, "提交售后申请失败");
                        }
                        finish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<Void>> response) {
                        super.onError(response);
                        ToastUtil.showShortToast(AfterSaleApplyActivity.this, "提交售后申请失败");
                    }
                });
    }

    /**
     * Sends every picked file in one multipart request under the repeated "file" field. Only a 200
     * response stores the returned URLs and submits the application. Any other result submits
     * nothing and leaves the screen open, and an answer with another code shows a failure message.
     */
    private void uploadFiles(final List<String> filePaths) {
        // Each path becomes a File without checking that it exists.
        List<File> files = new ArrayList<>();
        for (String filePath : filePaths) {
            File file = new File(filePath);
            files.add(file);
        }

        String token = SystemContext.getInstance().getToken();
        token = token == null ? "" : token;

        OkGo.<BaseResponse<List<String>>>post("https://api.store.example/app/v1/member/info/uploadImage")
                .tag(this)
                .headers("Authorization", token)
                .isMultipart(true)
                .addFileParams("file", files)
                .execute(new DialogCallback<BaseResponse<List<String>>>(AfterSaleApplyActivity.this) {
                    @Override
                    public void onStart(Request<BaseResponse<List<String>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<List<String>>> response) {
                        if (response.body() != null && response.body().getCode() == 200) {
                            // urlPaths must be set before submitApply runs, since that method
                            // builds "pic" from it.
                            urlPaths = response.body().getData();
                            submitApply();
                        } else {
                            ToastUtil.showShortToast(AfterSaleApplyActivity.this, "提交售后申请失败");
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<String>>> response) {
                        // A transport error only gets the superclass handling. No failure toast is
                        // shown here.
                        super.onError(response);
                    }
                });
    }
}
