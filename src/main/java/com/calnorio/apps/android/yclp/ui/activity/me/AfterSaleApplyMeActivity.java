/*
 * Collects an after-sale request for one order and posts it to the mall server as JSON. The user
 * picks an order, an after-sale type and a reason through other activities started for a result.
 * onActivityResult writes each answer back into fields and text boxes, and up to three pictures
 * are picked into slots that fill in order. On submit, any held picture paths are first uploaded
 * in one multipart request, and the returned URLs are joined into the request's pic value; with no
 * pictures the request goes out with an empty pic. Both submit paths stop with a toast before
 * posting the request if no order was chosen.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.calnorio.apps.android.yclp.ui.activity.other.AfterSaleReasonActivity;
import com.calnorio.apps.android.yclp.ui.activity.other.AfterSaleTypeActivity;
import com.calnorio.apps.android.yclp.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class AfterSaleApplyMeActivity extends AppCompatActivity {

    private static final String TAG = "AfterSaleApplyMeActivity";

    /**
     * Request codes that onActivityResult uses to tell the three picker screens apart; the picture
     * selector uses its own code, 21, passed in the image click listener.
     */
    private static final int REQUEST_CODE_AFTER_SALE_TYPE = 100;
    private static final int REQUEST_CODE_AFTER_SALE_ORDER = 10;
    private static final int REQUEST_CODE_AFTER_SALE_REASON = 200;

    /**
     * Local paths of chosen pictures in slot order: index 0 for the first slot, 1 for the second,
     * 2 for the third. A non-empty list routes submit through uploadFiles.
     */
    private List<String> filePaths = new ArrayList<>();
    /**
     * Server URLs of uploaded pictures, replaced as a whole by uploadFiles before submitApply
     * joins them.
     */
    private List<String> urlPaths = new ArrayList<>();
    /**
     * Slot the picture selector was last opened for; onActivityResult writes the chosen picture
     * into it.
     */
    private ImageView currentImageView = null;
    /**
     * 0 when the label "要求换货" was chosen, 1 for any other label; stays 0 if no type was ever
     * chosen, and is sent as applyType.
     */
    private int afterSaleTypeCode = 0;
    /**
     * Set from the order picker's "id" extra; null until then, which blocks submission.
     */
    private String orderId;

    @BindView(R.id.imgvBack4AfterSaleApply)
    ImageView imgvBack;

    @BindView(R.id.shouhouOrder)
    LinearLayout shouhouOrder;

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
     * Shared by all three picture slots; it remembers which slot was tapped before opening the
     * selector with request code 21, the value onActivityResult checks.
     */
    private View.OnClickListener onImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            currentImageView = (ImageView) v;
            PictureSelector
                    .create(AfterSaleApplyMeActivity.this, 21)
                    .selectPicture(false);

        }
    };

    private Context context;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale_apply_me);

        // Binding must happen before setEvent, which dereferences the bound views.
        ButterKnife.bind(this);

        setEvent();
    }

    private void setEvent() {
        context = this.getApplicationContext();
        activity = this;

        imgvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the order list with orderStatus 6 and TAG 1 as extras; the chosen order's id comes
        // back in onActivityResult.
        shouhouOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AfterSaleApplyMeActivity.this, OrderActivity.class);
                intent.putExtra("orderStatus", 6);
                intent.putExtra("TAG", 1);
                startActivityForResult(intent, REQUEST_CODE_AFTER_SALE_ORDER);
            }
        });

        // The choose button is the second child of the row that holds the field's container
        Button btnChooseAfterSaleType = (Button) ((RelativeLayout) ((LinearLayout) editType.getParent()).getParent()).getChildAt(1);
        btnChooseAfterSaleType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AfterSaleApplyMeActivity.this, AfterSaleTypeActivity.class);
                startActivityForResult(intent, REQUEST_CODE_AFTER_SALE_TYPE);
            }
        });

        Button btnChooseAfterSaleReason = (Button) ((RelativeLayout) ((LinearLayout) editReason.getParent()).getParent()).getChildAt(1);
        btnChooseAfterSaleReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AfterSaleApplyMeActivity.this, AfterSaleReasonActivity.class);
                startActivityForResult(intent, REQUEST_CODE_AFTER_SALE_REASON);
            }
        });

        // All three slots share one listener; the tapped slot is told apart by the view passed to
        // onClick.
        imgvPicture1.setOnClickListener(onImageClickListener);
        imgvPicture2.setOnClickListener(onImageClickListener);
        imgvPicture3.setOnClickListener(onImageClickListener);

        // With no pictures the request goes out at once with an empty pic; otherwise the upload
        // runs first and submitApply is called from its success callback.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filePaths == null || filePaths.size() == 0) {
                    submitApplyWithoutPictures();
                } else {
                    uploadFiles(filePaths);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch matches one picker; results with any other request code are ignored.
        if (requestCode == REQUEST_CODE_AFTER_SALE_TYPE) {
            if (resultCode == RESULT_OK) {
                String afterSaleType = data.getStringExtra("afterSaleType");
                editType.setText(afterSaleType);
                // Only this exact label, compared ignoring case, maps to code 0; every other
                // returned label maps to 1.
                if (afterSaleType.equalsIgnoreCase("要求换货")) {
                    afterSaleTypeCode = 0;
                } else {
                    afterSaleTypeCode = 1;
                }
            } else {
                // Cancelling the type picker clears the field and resets the code to its default
                // 0.
                editType.setText("");
                afterSaleTypeCode = 0;
            }
        } else if (requestCode == REQUEST_CODE_AFTER_SALE_ORDER) {
            // orderId is taken from any returned data whatever the result code; only missing data
            // shows the toast, and the previous orderId is kept.
            if (data != null) {
                orderId = data.getStringExtra("id");
            } else {
                ToastUtil.showToast("没有选择订单！");
            }
        } else if (requestCode == REQUEST_CODE_AFTER_SALE_REASON) {
            if (resultCode == RESULT_OK) {
                String afterSaleReason = data.getStringExtra("afterSaleReason");
                editReason.setText(afterSaleReason);
            } else {
                editReason.setText("");
            }
        } else if (requestCode == 21) {
            // No data means the selector was left without a choice; the slot and the path list
            // stay unchanged.
            if (data == null) {
                return;
            }
            PictureBean pictureBean = data.getParcelableExtra("picture_result");
            // A cropped picture is decoded from its file path, an uncropped one is shown by URI;
            // either way the path is what gets stored and uploaded.
            if (pictureBean.isCut()) {
                currentImageView.setImageBitmap(BitmapFactory.decodeFile(pictureBean.getPath()));
            } else {
                currentImageView.setImageURI(pictureBean.getUri());
            }
            if (currentImageView == imgvPicture1) {
                // Paths from the slot's index onward are dropped, since later slots are reset, and
                // the new path is appended in their place.
                filePaths.clear();
                filePaths.add(pictureBean.getPath());
                // Choosing slot 1 opens slot 2 for the next picture and hides slot 3, so slots
                // fill strictly in order.
                imgvPicture2.setVisibility(View.VISIBLE);
                imgvPicture2.setImageResource(R.drawable.ic_capture_default);
                imgvPicture3.setVisibility(View.INVISIBLE);
                imgvPicture3.setImageResource(R.drawable.ic_capture_default);
            } else if (currentImageView == imgvPicture2) {
                // Example: with three pictures held, replacing slot 2 turns [p1, p2, p3] into [p1]
                // and then [p1, p2new], and slot 3 goes back to the default image.
                filePaths.subList(1, filePaths.size()).clear();
                filePaths.add(pictureBean.getPath());
                imgvPicture2.setVisibility(View.VISIBLE);
                imgvPicture3.setVisibility(View.VISIBLE);
                imgvPicture3.setImageResource(R.drawable.ic_capture_default);
            } else if (currentImageView == imgvPicture3) {
                // Keeps the first two paths and replaces whatever followed them.
                filePaths.subList(2, filePaths.size()).clear();
                filePaths.add(pictureBean.getPath());
            }
        }
    }

    /**
     * Sends the application after uploadFiles has filled urlPaths; the request matches
     * submitApplyWithoutPictures except for the pic value.
     */
    private void submitApply() {
        if (orderId == null || orderId.equals("")) {
            ToastUtil.showToast("请选择售后订单！");
            return;
        }
        // A missing token is sent as an empty Authorization header rather than left out.
        String token = SystemContext.getInstance().getToken();
        if (token == null) {
            token = "";
        }
        String afterSaleReason = editReason.getText().toString();
        String afterSalePics = "";
        // Each URL is followed by a comma, so ["a", "b"] gives "a,b," with a trailing comma; an
        // empty list gives an empty string.
        for (String urlPath : urlPaths) {
            afterSalePics += urlPath + ",";
        }


        String style = editRemarks.getText().toString();

        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        params.put("applyType", String.valueOf(afterSaleTypeCode));
        params.put("pic", afterSalePics);
        params.put("reason", afterSaleReason);

        // remarks is left out of the JSON entirely when the text box is empty.
        if (style != null && !style.equalsIgnoreCase("")) {
            params.put("remarks", style);
        }

        // Gson turns the map into a flat JSON object whose values are all strings.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(mediaType, json);

        OkGo.<BaseResponse<Void>>post("https://www.mall.example/app/v1/order/afterSale/create").tag(this)
                .headers("Authorization", token)
                .upRequestBody(body)
                .execute(new DialogCallback<BaseResponse<Void>>(this) {
                    @Override
                    public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Void>> response) {
                        // A parsed reply with any code other than 200 counts as failure, yet the
                        // activity closes after either toast.
                        if (response.body() != null && response.body().getCode() == 200) {
                            ToastUtil.showShortToast(AfterSaleApplyMeActivity.this, "提交售后申请成功");
                        } else {
                            ToastUtil.showShortToast(AfterSaleApplyMeActivity.this, "提交售后申请失败");
                        }
                        finish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<Void>> response) {
                        // On a transport or parse error the toast is shown and the activity stays
                        // open, so the user can submit again.
                        super.onError(response);

                        ToastUtil.showShortToast(AfterSaleApplyMeActivity.this, "提交售后申请失败");
                    }
                });

    }

    /**
     * Used when no picture was chosen; checks the order, then posts with pic set to an empty
     * string.
     */
    private void submitApplyWithoutPictures() {
        if (orderId == null || orderId.equals("")) {
            ToastUtil.showToast("请选择售后订单!");
            return;
        }
        String token = SystemContext.getInstance().getToken();
        if (token == null) {
            token = "";
        }

        String afterSaleReason = editReason.getText().toString();
        String style = editRemarks.getText().toString();

        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        params.put("applyType", String.valueOf(afterSaleTypeCode));
        params.put("pic", "");
        params.put("reason", afterSaleReason);

        if (style != null && !style.equalsIgnoreCase("")) {
            params.put("remarks", style);
        }

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(mediaType, json);

        OkGo.<BaseResponse<Void>>post("https://www.mall.example/app/v1/order/afterSale/create").tag(this)
                .headers("Authorization", token)
                .upRequestBody(body)
                .execute(new DialogCallback<BaseResponse<Void>>(this) {
                    @Override
                    public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Void>> response) {
                        if (response.body() != null && response.body().getCode() == 200) {
                            ToastUtil.showShortToast(AfterSaleApplyMeActivity.this, "提交售后申请成功");
                        } else {
                            ToastUtil.showShortToast(AfterSaleApplyMeActivity.this, "提交售后申请失败");
                        }
                        // The screen closes once the server replies, whether the reply code was
                        // 200 or not.
                        finish();
                    }

                    @Override
                    public void onError(Response<BaseResponse<Void>> response) {
                        super.onError(response);

                        ToastUtil.showShortToast(AfterSaleApplyMeActivity.this, "提交售后申请失败");
                    }
                });
    }

    /**
     * Sends every picture in one multipart request under the "file" key. On code 200 the returned
     * URL list replaces urlPaths and submitApply runs. Otherwise a failure message is shown.
     */
    private void uploadFiles(List<String> filePaths) {
        // Each stored path becomes a File, in slot order, and all go under the single "file" form
        // key.
        List<File> files = new ArrayList<>();
        for (String filePath : filePaths) {
            files.add(new File(filePath));
        }

        String token = SystemContext.getInstance().getToken();
        if (token == null) {
            token = "";
        }

        OkGo.<BaseResponse<List<String>>>post("https://www.mall.example/app/v1/member/info/uploadImage")
                .tag(this)
                .headers("Authorization", token)
                .isMultipart(true)
                .addFileParams("file", files)
                .execute(new DialogCallback<BaseResponse<List<String>>>(this) {
                    @Override
                    public void onStart(Request<BaseResponse<List<String>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<List<String>>> response) {
                        if (response.body() != null && response.body().getCode() == 200) {
                            // The returned list replaces urlPaths rather than being appended to
                            // it, so a repeated submit does not carry earlier URLs.
                            urlPaths = response.body().getData();

                            submitApply();
                        } else {
                            ToastUtil.showShortToast(AfterSaleApplyMeActivity.this, "提交售后申请失败");
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<String>>> response) {
                        // Only the base callback's handling runs here: this class shows no toast
                        // and submitApply is not called.
                        super.onError(response);
                    }
                });
    }
}
