/*
 * Lets the user review one order: it shows the order passed in the launching Intent under the
 * "order" extra, and collects a star rating, text, an anonymity toggle and one picture, which it
 * posts as JSON to the order comment endpoint. Picking a picture starts a PictureSelector flow
 * with request code 21. onActivityResult then previews the image and hands its path to uploadFile,
 * which stores the returned URL list in urlPaths. submitComment reads rankScore, isAnonymous,
 * urlPaths and the EditText, so a picture is only included if its upload succeeded before submit.
 * Both requests send the SystemContext token as the Authorization header.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaelli.niceratingbar.NiceRatingBar;
import com.kaelli.niceratingbar.OnRatingChangedListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.callback.DialogCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.me.OrderModel;
import com.calnorio.apps.android.yclp.model.me.OrderProductModel;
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

public class CommentActivity extends AppCompatActivity {
    private static final String TAG = "CommentActivity";

    /**
     * Application context, set in setEvent and used by the Glide loader in loadData; it stays null
     * until setEvent runs, which is why onCreate calls setEvent before loadData.
     */
    private Context context;

    private Activity activity;

    @BindView(R.id.imgvBack4Comment)
    ImageView imgvBack;

    @BindView(R.id.llayoutCommodities4Comment)
    LinearLayout llayoutCommodities;

    @BindView(R.id.txtvOrderSum4Comment)
    TextView txtvOrderSum;

    @BindView(R.id.txtvOrderMoney4Comment)
    TextView txtvOrderMoney;

    @BindView(R.id.txtvOrderFreight4Comment)
    TextView txtvOrderFreight;

    @BindView(R.id.ratingBar4Comment)
    NiceRatingBar ratingBar;

    @BindView(R.id.editComment4Comment)
    EditText editComment;

    @BindView(R.id.imgvPicture4Comment)
    ImageView imgvPicture;

    @BindView(R.id.btnAnonymous4Comment)
    Button btnAnonymous;

    @BindView(R.id.btnSubmit4Comment)
    Button btnSubmit;

    /**
     * Flipped by the anonymous button; submitComment sends it as "0" when true and "1" when false.
     */
    private boolean isAnonymous = false;

    /**
     * Last value reported by the rating listener; it stays 0 if the bar is never touched and is
     * truncated to an int on submit.
     */
    private float rankScore = 0f;

    /**
     * Order read from the Intent in loadData; while it is null, submitComment returns without
     * sending anything.
     */
    private OrderModel orderModel;

    /**
     * URLs returned by the latest successful upload; each successful upload replaces the whole
     * list rather than appending to it.
     */
    private List<String> urlPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // ButterKnife.bind fills the @BindView fields, so it must run before setEvent attaches
        // listeners to them.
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

        ratingBar.setOnRatingChangedListener(new OnRatingChangedListener() {
            @Override
            public void onRatingChanged(float v) {
                rankScore = v;
            }
        });

        // 是否匿名
        btnAnonymous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isAnonymous = !isAnonymous;
                if (isAnonymous) {
                    btnAnonymous.setBackgroundResource(R.drawable.bg_button_anonymous_on);
                } else {
                    btnAnonymous.setBackgroundResource(R.drawable.bg_button_anonymous_off);
                }
            }
        });

        // 图片
        imgvPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 21 ties this launch to the check in onActivityResult.
                PictureSelector
                        .create(CommentActivity.this, 21)
                        .selectPicture(false);
            }
        });

        // 提交评论
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitComment();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //结果回调
        if (requestCode == 21) {
            // A null data Intent leaves both the preview and urlPaths unchanged.
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                // Cropped results are previewed by decoding the file at getPath, others through
                // getUri.
                if (pictureBean.isCut()) {
                    imgvPicture.setImageBitmap(BitmapFactory.decodeFile(pictureBean.getPath()));
                } else {
                    imgvPicture.setImageURI(pictureBean.getUri());
                }
                // The upload always uses the file path; when the bean has no path, only the
                // preview changes and nothing is sent.
                String path = pictureBean.getPath();
                if (path != null) {
                    uploadFile(path);
                }
            }
        }
    }

    private void loadData() {
        Intent intent = getIntent();
        // Without an "order" extra the screen keeps its layout defaults and submit does nothing.
        orderModel = intent.getParcelableExtra("order");
        if (orderModel == null) {
            return;
        }

        // Clears old rows first so a repeated call would not duplicate the thumbnails.
        llayoutCommodities.removeAllViews();
        List<OrderProductModel> productModelList = orderModel.getProductList();
        int captionSize = productModelList != null ? productModelList.size() : 0;
        for (int i = 0; i < captionSize; i++) {
            OrderProductModel productModel = productModelList.get(i);
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.item_order_commodity_image, llayoutCommodities, false);
            ImageView imgvCommodity = view.findViewById(R.id.imgvCommodity4ItemOrder);
            String pictures = productModel.getProductPic();
            // getProductPic holds comma-separated URLs and only the first is shown: "a.jpg,b.jpg"
            // shows a.jpg, while an empty string splits to [""] and falls to the placeholder
            // drawable.
            String[] picArr = pictures.split(",");
            if (picArr != null && picArr.length > 0 && !picArr[0].isEmpty()) {
                GlideImageLoader imageLoader = new GlideImageLoader();
                imageLoader.onDisplayImage(context, imgvCommodity, picArr[0]);
            } else {
                imgvCommodity.setImageResource(R.drawable.ic_picture_jitui);
            }
            llayoutCommodities.addView(view);
        }
        llayoutCommodities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        txtvOrderMoney.setText("" + orderModel.getPayAmount());

        // The count is the number of product entries in the list, 0 when the list is null; for
        // three products the text reads 共3件.
        int count = 0;
        if (orderModel.getProductList() != null) {
            count = orderModel.getProductList().size();
        }
        txtvOrderSum.setText("共" + count + "件");

        txtvOrderFreight.setText("含运费 ￥" + orderModel.getFreightAmount());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void submitComment() {
        if (orderModel == null) {
            return;
        }
        // A missing token becomes an empty Authorization header; the request is still sent.
        String token = SystemContext.getInstance().getToken();
        if (token == null) {
            token = "";
        }
        String comment = editComment.getText().toString();
        // Joins urlPaths with commas and then cuts the trailing comma, so ["u1","u2"] becomes
        // "u1,u2" and an empty list gives "".
        StringBuilder picTmp = new StringBuilder();
        for (String path : urlPaths) {
            picTmp.append(path).append(",");
        }
        String anonymity = isAnonymous ? "0" : "1";
        // drop the trailing comma
        String picUrls = picTmp.length() > 0 ? picTmp.substring(0, picTmp.length() - 1) : "";

        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderModel.getId());
        params.put("anonymity", anonymity);
        // The rating is truncated, not rounded: 4.5 is sent as "4".
        params.put("match", String.valueOf((int) rankScore));
        // The pic key is left out entirely when no picture URL is held.
        if (picUrls.length() > 0) {
            params.put("pic", picUrls);
        }
        params.put("comment", comment);

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // The params map is serialised by Gson and sent as a JSON request body, not as form
        // fields.
        RequestBody body = RequestBody.create(mediaType, new Gson().toJson(params));

        PostRequest<BaseResponse<Void>> postRequest = OkGo.<BaseResponse<Void>>post("https://www.shop.example/app/v1/order/comment/Create");
        postRequest.tag(this).headers("Authorization", token).upRequestBody(body).execute(new DialogCallback<BaseResponse<Void>>(CommentActivity.this) {
            @Override
            public void onStart(Request<BaseResponse<Void>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseResponse<Void>> response) {
                // Success needs both a parsed body and code 200; any other code shows the failure
                // toast, and in both cases the screen closes.
                if (response.body() != null && response.body().getCode() == 200) {
                    ToastUtil.showShortToast(CommentActivity.this, "提交订单评论成功");
                } else {
                    ToastUtil.showShortToast(CommentActivity.this, "提交订单评论失败");
                }
                finish();
            }

            @Override
            public void onError(Response<BaseResponse<Void>> response) {
                // Unlike onSuccess, the error path does not finish the activity, so the user can
                // submit again.
                super.onError(response);
                ToastUtil.showShortToast(CommentActivity.this, "提交订单评论失败");
            }
        });
    }

    private void uploadFile(String filePath) {
        File image = new File(filePath);
        List<File> fileList = new ArrayList<>();
        fileList.add(image);
        String token = SystemContext.getInstance().getToken();
        if (token == null) {
            token = "";
        }
        // Sends the single file as a multipart field named "file", with the same Authorization
        // header as submitComment.
        PostRequest<BaseResponse<List<String>>> postRequest = (PostRequest<BaseResponse<List<String>>>) OkGo.<BaseResponse<List<String>>>post("https://www.shop.example/app/v1/member/info/uploadImage").tag(this).headers("Authorization", token).isMultipart(true).addFileParams("file", fileList);
        postRequest.execute(new DialogCallback<BaseResponse<List<String>>>(CommentActivity.this) {

            @Override
            public void onStart(Request<BaseResponse<List<String>>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<BaseResponse<List<String>>> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    // Replaces urlPaths with the server's list, so picking a new picture drops the
                    // previous one's URLs; on a non-200 code the old list is kept.
                    urlPaths = response.body().getData();
                }
            }

            @Override
            public void onError(Response<BaseResponse<List<String>>> response) {
                super.onError(response);
            }
        });
    }
}
