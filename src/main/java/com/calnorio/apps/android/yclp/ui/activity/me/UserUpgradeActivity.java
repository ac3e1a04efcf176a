/*
 * Collects a store's business details, an address picked from a province/city/county picker and
 * two photos, then posts them as a JSON enterprise certification request. Tapping either photo
 * view records it in currentImageView and opens the picture selector with request code 21.
 * onActivityResult shows the picked image in that view and uploads the file at once, and the
 * upload callback stores the returned URL in licenseImageUrl or frontImageUrl depending on which
 * view is current. The submit listener checks each text field in turn, stops at the first blank
 * one with a toast, and adds whichever photo URLs have arrived by then. On a code-200 reply it
 * posts an AddressEvent on the default EventBus and finishes.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.picker.AddressPicker;
import cn.addapp.pickers.util.ConvertUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.callback.DialogCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.event.AddressEvent;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.me.UserInfoModel;
import com.calnorio.apps.android.yclp.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class UserUpgradeActivity extends AppCompatActivity {
    private static final String TAG = "UserUpgradeActivity";

    @BindView(R.id.imgvBack4UserUpgrade)
    ImageView imgvBack;
    @BindView(R.id.txtvSave4UserUpgrade)
    TextView txtvSave;
    @BindView(R.id.editName4UserUpgrade)
    EditText editName;
    @BindView(R.id.editContacts4UserUpgrade)
    EditText editContacts;
    @BindView(R.id.editMobile4UserUpgrade)
    EditText editMobile;
    @BindView(R.id.editAddress4UserUpgrade)
    EditText editAddress;
    @BindView(R.id.editDetailAddress4UserUpgrade)
    EditText editDetailAddress;
    @BindView(R.id.editTaxNo4UserUpgrade)
    EditText editTaxNo;
    @BindView(R.id.imgvLicense4UserUpgrade)
    ImageView imgvLicense;
    @BindView(R.id.imgvStoreFront4UserUpgrade)
    ImageView imgvStoreFront;
    @BindView(R.id.btnSubmit4UserUpgrade)
    Button btnSubmit;

    /**
     * Shared by the photo tap listeners, onActivityResult and the upload callback; the callback
     * compares it with imgvLicense when the reply arrives, so the target field follows whichever
     * view was tapped last.
     */
    private ImageView currentImageView;

    /**
     * Set by the address picker listener along with editAddress; submit reads the text of
     * editAddress, not these fields.
     */
    private String province;
    private String city;
    private String county;
    
    /**
     * Null until an upload for that photo returns code 200 with a non-empty URL list; while it is
     * null, submit leaves the matching key out of the request.
     */
    private String licenseImageUrl = null;
    private String frontImageUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_upgrade);

        // Binding has to happen before setEvent, because setEvent dereferences the bound views.
        ButterKnife.bind(this);

        setEvent();
    }

    private void setEvent() {
        imgvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserUpgradeActivity.this.finish();
            }
        });

        // The address picker button is not bound by id but taken as child index 1 of editAddress's
        // parent RelativeLayout, so reordering that layout's children attaches this listener to
        // another view or makes the cast throw ClassCastException.
        RelativeLayout relativeLayout = (RelativeLayout) editAddress.getParent();
        Button button = (Button)relativeLayout.getChildAt(1);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddressPicker(v);
            }
        });

        btnSubmit.setOnClickListener(onSubmitClickListener);

        imgvLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recorded before launching so that the result and the later upload know which
                // view this pick belongs to.
                currentImageView = (ImageView) v;
                // Request code 21 is what onActivityResult checks to recognise this result.
                PictureSelector
                        .create(UserUpgradeActivity.this, 21)
                        .selectPicture(false);
            }
        });

        imgvStoreFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageView = (ImageView) v;
                PictureSelector
                        .create(UserUpgradeActivity.this, 21)
                        .selectPicture(false);
            }
        });
    }

    /**
     * Handles only request code 21 with non-null data. It reads the PictureBean stored under the
     * picture_result extra and shows it in the view recorded at tap time, decoded from its path
     * when cut and loaded from its URI otherwise, then uploads the file at that path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //结果回调
        if (requestCode == 21) {
            //从picture_result字段中获取返回参数，如果是裁剪后的图片，则isCut为true
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                if (pictureBean.isCut()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(pictureBean.getPath());
                    currentImageView.setImageBitmap(bitmap);
                } else {
                    currentImageView.setImageURI(pictureBean.getUri());
                }

                // The path is uploaded in both branches, so the preview shows before the server
                // has the file.
                String pathName = pictureBean.getPath();
                uploadFile(pathName);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels OkGo requests tagged with this activity, which is the tag uploadFile uses, so
        // those callbacks do not touch the views after destroy.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * Checks name, contacts, phone, address, detail address and tax number in that order; the
     * first one that is empty or only whitespace gets a toast and the click returns without
     * sending anything. Values are sent untrimmed, so " Shop " passes the check and goes out with
     * its spaces.
     */
    private View.OnClickListener onSubmitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Map<String, String> params = new HashMap<>();

            String storeName = editName.getText().toString();
            if( (storeName == null) || (storeName.trim().equalsIgnoreCase("")) ) {
                ToastUtil.showShortToast(UserUpgradeActivity.this, "请添加企业名称");
                return;
            }
            params.put("storeName", storeName);

            String contactName = editContacts.getText().toString();
            if( (contactName == null) || (contactName.trim().equalsIgnoreCase("")) ) {
                ToastUtil.showShortToast(UserUpgradeActivity.this, "请添加联系人");
                return;
            }
            params.put("contacts", contactName);

            String mobile = editMobile.getText().toString();
            if( (mobile == null) || (mobile.trim().equalsIgnoreCase("")) ) {
                ToastUtil.showShortToast(UserUpgradeActivity.this, "请添加收货人电话");
                return;
            }
            params.put("phone", mobile);

            String address = editAddress.getText().toString();
            if( (address == null) || (address.trim().equalsIgnoreCase("")) ) {
                ToastUtil.showShortToast(UserUpgradeActivity.this, "请选择收货地址");
                return;
            }
            params.put("address", address);

            String detailAddress = editDetailAddress.getText().toString();
            if( (detailAddress == null) || (detailAddress.trim().equalsIgnoreCase("")) ) {
                ToastUtil.showShortToast(UserUpgradeActivity.this, "请添加详细地址");
                return;
            }
            params.put("detailAddress", detailAddress);

            String taxNo = editTaxNo.getText().toString();
            if( (taxNo == null) || (taxNo.trim().equalsIgnoreCase("")) ) {
                ToastUtil.showShortToast(UserUpgradeActivity.this, "请添加营业执照编号");
                return;
            }
            params.put("taxNumber", taxNo);

            // With no stored user info, memberId is sent as an empty string rather than being left
            // out.
            UserInfoModel userInfoModel = SystemContext.getInstance().getUserInfo();
            params.put("memberId", userInfoModel == null ? "" : userInfoModel.getId());

            // The photo URLs are optional at this point: if an upload has not returned yet, or
            // returned nothing usable, its key is simply absent.
            if( licenseImageUrl != null ) {
                params.put("businessLicense", licenseImageUrl);
            }

            if( frontImageUrl != null ) {
                params.put("storefront", frontImageUrl);
            }

            enterpriseConfirm(params);
        }
    };

    /**
     * Serializes params with Gson into a JSON body and posts it with the stored token as the
     * Authorization header, or an empty string when no token is stored. Only a body with code 200
     * leads to the success toast, the AddressEvent and finish. A null body or any other code does
     * nothing, and on error a failure toast follows DialogCallback's own handling.
     */
    private void enterpriseConfirm(Map<String, String> params) {
        String url = "https://shop.example/app/v1/sso/enterpriseCertification";

        String token = SystemContext.getInstance().getToken();
        if( token == null ) {
            token = "";
        }

        String contentType = "application/json; charset=utf-8";
        // Every map value is a String, so for example storeName "A" becomes the JSON member
        // "storeName":"A".
        RequestBody body = RequestBody.create(MediaType.parse(contentType), new Gson().toJson(params));

        OkGo.<BaseResponse<Object>>post(url)
                .tag(getApplicationContext())
                .headers("Authorization", token)
                .upRequestBody(body)
                .execute(new DialogCallback<BaseResponse<Object>>(this){
                    @Override
                    public void onStart(Request<BaseResponse<Object>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<Object>> response) {
                        if( response.body() == null ) {
                            return;
                        }

                        if( response.body().getCode() == 200 ) {
                            ToastUtil.showShortToast(UserUpgradeActivity.this, "提交企业认证成功");
                            EventBus.getDefault().post(new AddressEvent());
                            UserUpgradeActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<BaseResponse<Object>> response) {
                        super.onError(response);
                        ToastUtil.showShortToast(UserUpgradeActivity.this, "提交企业认证失败");
                    }
                });
    }

    /**
     * Reads the province list from the city.json asset with Gson on every tap and shows a looping
     * three-level picker at the bottom with a fixed default selection. Any exception, such as a
     * missing asset or malformed JSON, shows its text in a toast and the picker does not open.
     */
    private void showAddressPicker(View v) {
        try {
            ArrayList<Province> options1Items = new ArrayList<>();
            String res = ConvertUtils.toString(getAssets().open("city.json"));
            List<Province> provinceList = new Gson().fromJson(res, new TypeToken<List<Province>>() {
            }.getType());
            options1Items.addAll(provinceList);

            AddressPicker picker = new AddressPicker(this, options1Items);
            picker.setCanLoop(true);//不禁用循环
            picker.setHideProvince(false);//不影藏省份

            picker.setTitleText("地址选择");
            picker.setSelectedTextColor(getResources().getColor(R.color.colorGreen));

            picker.setGravity(Gravity.BOTTOM);//底部对齐
            picker.setSelectedItem("云南", "曲靖", "会泽");
            //监听选择结果
            picker.setOnLinkageListener(new OnLinkageListener() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // The picked names are kept in the fields and joined with no separator into
                    // editAddress, whose text submit sends as address.
                    UserUpgradeActivity.this.province = province.getAreaName();
                    UserUpgradeActivity.this.city = city.getAreaName();
                    UserUpgradeActivity.this.county = county.getAreaName();
                    String address = UserUpgradeActivity.this.province +
                            UserUpgradeActivity.this.city +
                            UserUpgradeActivity.this.county;

                    UserUpgradeActivity.this.editAddress.setText(address);
                }
            });
            picker.show();
        } catch (Exception e) {
            ToastUtil.showShortToast(UserUpgradeActivity.this, e.toString());
        }
    }

    /**
     * Posts one image as a multipart file part named file and tags the request with this activity
     * so onDestroy can cancel it. On code 200 the first URL in the returned list goes to
     * licenseImageUrl if currentImageView is imgvLicense when the reply arrives, and to
     * frontImageUrl otherwise. A null body, another code or an empty list leaves both fields
     * unchanged.
     */
    private void uploadFile(String pathName) {
        File file = new File(pathName);
        List<File> files = new ArrayList<>();
        files.add(file);

        String url = "https://shop.example/app/v1/member/info/uploadImage";

        String token = SystemContext.getInstance().getToken();
        if( token == null ) {
            token = "";
        }

        OkGo.<BaseResponse<List<String>>>post(url)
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
                public void onSuccess(com.lzy.okgo.model.Response<BaseResponse<List<String>>> response) {
                    if (response.body() == null) {
                        return;
                    }

                    if (response.body().getCode() == 200) {
                        List<String> imageUrlList = response.body().getData();
                        if( (imageUrlList == null) || (imageUrlList.size() < 1) ) {
                            return;
                        }

                        if( currentImageView == imgvLicense ) {
                            licenseImageUrl = imageUrlList.get(0);
                        } else {
                            frontImageUrl = imageUrlList.get(0);
                        }
                    }
                }

                // Nothing is added here, so after a failed upload that photo keeps its earlier
                // URL, or null.
                @Override
                public void onError(Response<BaseResponse<List<String>>> response) {
                    super.onError(response);
                }
            });
    }
}
