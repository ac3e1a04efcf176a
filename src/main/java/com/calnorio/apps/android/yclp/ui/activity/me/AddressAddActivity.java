/*
 * Shows a form for one delivery address and either creates a new entry or edits an existing one,
 * depending on whether an AddressModel with an id arrives in the intent extra "address". onCreate
 * binds the views, attaches listeners, asks for location permission (starting LocationService once
 * it is held) and then fills or clears the form. The picker screen returns a PoiItem, from which
 * onActivityResult fills province, city, district and coordinates, and those fields are later
 * copied into the request map. Save, delete and, in edit mode, the default switch each validate
 * the form, post JSON with the stored token, and on a 200 code post an AddressEvent on EventBus
 * and finish.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.callback.DialogCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.event.AddressEvent;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.me.AddressModel;
import com.calnorio.apps.android.yclp.service.LocationService;
import com.calnorio.apps.android.yclp.ui.activity.MainActivity;
import com.calnorio.apps.android.yclp.utils.CommonUtils;
import com.calnorio.apps.android.yclp.utils.ToastUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Implements EasyPermissions.PermissionCallbacks so onRequestPermissionsResult can hand results
 * back to this activity. The state shared by the listeners below is the bound views plus the plain
 * fields; every request map is rebuilt from them at click time.
 */
public class AddressAddActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    private static final String TAG = "AddressAddActivity";

    /**
     * Filled by ButterKnife.bind in onCreate, so none of these views may be used before that call.
     */
    @BindView(R.id.imgvBack4AddressAdd)
    ImageView imgvBack;
    @BindView(R.id.imgvLocation4AddressAdd)
    ImageView imgvLocation;

    @BindView(R.id.editReceiver4AddressAdd)
    EditText editReceiver;
    @BindView(R.id.editMobile4AddressAdd)
    EditText editMobile;
    @BindView(R.id.editAddress4AddressAdd)
    EditText editAddress;
    @BindView(R.id.editDetailAddress4AddressAdd)
    EditText editDetailAddress;
    @BindView(R.id.llayoutFlag4AddressAdd)
    LinearLayout llayoutFlag;
    @BindView(R.id.imgvIsDefault4AddressAdd)
    ImageView imgvIsDefault;

    @BindView(R.id.txtvSave4AddressAdd)
    TextView txtvSave;
    @BindView(R.id.btnDelete4AddressAdd)
    Button btnDelete;

    /**
     * Current state of the default switch, sent as "defaultStatus" with "1" for true and "0" for
     * false.
     */
    private boolean isDefaultAddress = false;

    /**
     * Region parts set either from the model in loadData or from the picked PoiItem; county goes
     * out under the key "region". For a new entry they are null until a place is picked.
     */
    private String province;
    private String city;
    private String county;
    /**
     * Assigned only in onActivityResult, from the picked point's latitude and longitude; loadData
     * does not set them.
     */
    private String latitude;
    private String longitude;

    /**
     * Label code sent as "label". The three buttons in llayoutFlag map to it as child 0 to "1",
     * child 1 to "3" and child 2 to "2".
     */
    private String flag = null;
    /**
     * Non-null means edit mode: save calls updateAddress instead of addAddress, the default switch
     * sends an update at once, and the model is handed to the picker.
     */
    private AddressModel detailModel = null;

    /**
     * Matched in onActivityResult to recognise the picker's result.
     */
    public static int REQUEST_CODE_LOCATION = 2000;

    private View.OnClickListener onBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AddressAddActivity.this.finish();
        }
    };

    /**
     * Both branches run the same checks in the same order: receiver name, phone not blank, phone
     * format, address, detail address. The first one that fails shows a toast and returns, so no
     * request is sent. The edit branch also puts "id" and calls updateAddress; the other calls
     * addAddress.
     */
    private View.OnClickListener onSaveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (detailModel != null) {
                Map<String, String> params = new HashMap<>();

                // Id of the existing record, which is what makes the server request an update.
                params.put("id", detailModel.getId());

                String name = editReceiver.getText().toString();
                // trim() makes input made only of whitespace count as empty; for example "  " is
                // rejected here.
                if (name == null || name.trim().equalsIgnoreCase("")) {
                    ToastUtil.showShortToast(AddressAddActivity.this, "请添加收货人");
                    return;
                }
                params.put("name", name);

                String mobile = editMobile.getText().toString();
                if (mobile == null || mobile.trim().equalsIgnoreCase("")) {
                    ToastUtil.showShortToast(AddressAddActivity.this, "请添加收货人电话");
                    return;
                }

                // Format is checked only after the blank check passes, so an empty field gets the
                // first message rather than this one.
                if (!CommonUtils.isMobilePhone(mobile)) {
                    ToastUtil.showShortToast(AddressAddActivity.this, "请输入正确的手机号");
                    return;
                }

                params.put("phoneNumber", mobile);

                String address = editAddress.getText().toString();
                if (address == null || address.trim().equalsIgnoreCase("")) {
                    ToastUtil.showShortToast(AddressAddActivity.this, "请选择收货地址");
                    return;
                }

                // These come from the fields set by loadData or the picker, not from the text box;
                // the text box's content is sent separately as "address".
                params.put("province", province);
                params.put("city", city);
                params.put("region", county);
                params.put("address", address);//大致地址

                String detailAddress = editDetailAddress.getText().toString();
                if (detailAddress == null || detailAddress.trim().equalsIgnoreCase("")) {
                    ToastUtil.showShortToast(AddressAddActivity.this, "请添加详细地址");
                    return;
                }

                params.put("detailAddress", detailAddress);

                // Plate and post code are always sent as empty strings.
                params.put("plate", "");
                params.put("postCode", "");
                params.put("latitude", latitude);
                params.put("longitude", longitude);
                params.put("label", flag);
                // For example, with the switch on the map holds "defaultStatus" -> "1".
                params.put("defaultStatus", isDefaultAddress ? "1" : "0");

                updateAddress(params);

            } else {
                // New-entry branch: the same checks and keys without "id", then addAddress.
                Map<String, String> params = new HashMap<>();

                String name = editReceiver.getText().toString();
                if (name == null || name.trim().equalsIgnoreCase("")) {
                    ToastUtil.showShortToast(AddressAddActivity.this, "请添加收货人");
                    return;
                }
                params.put("name", name);

                String mobile = editMobile.getText().toString();
                if (mobile == null || mobile.trim().equalsIgnoreCase("")) {
                    ToastUtil.showShortToast(AddressAddActivity.this, "请添加收货人电话");
                    return;
                }

                if (!CommonUtils.isMobilePhone(mobile)) {
                    ToastUtil.showShortToast(AddressAddActivity.this, "请输入正确的手机号");
                    return;
                }

                params.put("phoneNumber", mobile);

                String address = editAddress.getText().toString();
                if (address == null || address.trim().equalsIgnoreCase("")) {
                    ToastUtil.showShortToast(AddressAddActivity.this, "请选择收货地址");
                    return;
                }

                params.put("province", province);
                params.put("city", city);
                params.put("region", county);
                params.put("address", address);//大致地址

                String detailAddress = editDetailAddress.getText().toString();
                if (detailAddress == null || detailAddress.trim().equalsIgnoreCase("")) {
                    ToastUtil.showShortToast(AddressAddActivity.this, "请添加详细地址");
                    return;
                }

                params.put("detailAddress", detailAddress);

                params.put("plate", "");
                params.put("postCode", "");
                params.put("latitude", latitude);
                params.put("longitude", longitude);
                params.put("label", flag);
                params.put("defaultStatus", isDefaultAddress ? "1" : "0");

                addAddress(params);
            }
        }
    };

    /**
     * Opens AddressPickerActivity with the current model (null when adding) and waits for a result
     * with REQUEST_CODE_LOCATION.
     */
    private View.OnClickListener onLocateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(AddressAddActivity.this, AddressPickerActivity.class);
            intent.putExtra("address", detailModel);
            AddressAddActivity.this.startActivityForResult(intent, REQUEST_CODE_LOCATION);
        }
    };

    /**
     * The state and icon flip before any check, so they stay flipped even when a check below
     * returns early. In edit mode the whole form is then validated and sent to updateAddress at
     * once, so the change is saved without pressing save. When adding, the new value is only kept
     * locally and goes out with the next save.
     */
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            isDefaultAddress = !isDefaultAddress;

            if (isDefaultAddress) {
                imgvIsDefault.setImageResource(R.drawable.ic_switch_on);
            } else {
                imgvIsDefault.setImageResource(R.drawable.ic_switch_off);
            }

            Map<String, String> params = new HashMap<>();

            if (detailModel != null) {
                params.put("id", detailModel.getId());

                String name = editReceiver.getText().toString();
                if (name == null || name.trim().equalsIgnoreCase("")) {
                    ToastUtil.showShortToast(AddressAddActivity.this, "请添加收货人");
                    return;
                }
                params.put("name", name);

                String mobile = editMobile.getText().toString();
                if (mobile == null || mobile.trim().equalsIgnoreCase("")) {
                    ToastUtil.showShortToast(AddressAddActivity.this, "请添加收货人电话");
                    return;
                }

                if (!CommonUtils.isMobilePhone(mobile)) {
                    ToastUtil.showShortToast(AddressAddActivity.this, "请输入正确的手机号");
                    return;
                }

                params.put("phoneNumber", mobile);

                String address = editAddress.getText().toString();
                if (address == null || address.trim().equalsIgnoreCase("")) {
                    ToastUtil.showShortToast(AddressAddActivity.this, "请选择收货地址");
                    return;
                }

                params.put("province", province);
                params.put("city", city);
                params.put("region", county);
                params.put("address", address);//大致地址

                String detailAddress = editDetailAddress.getText().toString();
                if (detailAddress == null || detailAddress.trim().equalsIgnoreCase("")) {
                    ToastUtil.showShortToast(AddressAddActivity.this, "请添加详细地址");
                    return;
                }

                params.put("detailAddress", detailAddress);

                params.put("plate", "");
                params.put("postCode", "");
                params.put("latitude", latitude);
                params.put("longitude", longitude);
                params.put("label", flag);
                params.put("defaultStatus", isDefaultAddress ? "1" : "0");

                updateAddress(params);
            }
        }
    };

    /**
     * Finds which label button was clicked by comparing references with the three children of
     * llayoutFlag, sets flag to that button's code and repaints. A view that matches none of them
     * leaves flag unchanged.
     */
    private View.OnClickListener onFlagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Button btnHome = (Button) llayoutFlag.getChildAt(0);
            Button btnCompany = (Button) llayoutFlag.getChildAt(1);
            Button btnSchool = (Button) llayoutFlag.getChildAt(2);

            if (view == btnHome) {
                flag = "1";
            } else if (view == btnCompany) {
                flag = "3";
            } else if (view == btnSchool) {
                flag = "2";
            }

            showSelectdFlag(flag);
        }
    };

    /**
     * Deletes only when the model has a non-empty id; in add mode, or with a missing id, a toast
     * is shown and nothing is sent.
     */
    private View.OnClickListener onDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (detailModel != null && detailModel.getId() != null && !detailModel.getId().equalsIgnoreCase("")) {
                Map<String, String> params = new HashMap<>();

                params.put("id", detailModel.getId());

                deleteAddress(params);
            } else {
                ToastUtil.showShortToast(AddressAddActivity.this, "地址信息有误!");
                return;
            }
        }
    };

    /**
     * Order matters: the layout must be inflated before ButterKnife can bind, listeners are
     * attached to the bound views, and loadData runs last so that it can set text, icons and
     * button visibility on views that are already wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        // Sets the default handler for every thread in the process, not only for this activity.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler());
        ButterKnife.bind(AddressAddActivity.this);

        setEvent();

        locationAction();

        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Reads the extra only when present. A model without an id is still kept in detailModel,
        // but the form then falls through to the blank new-entry state with delete hidden.
        Intent intent = getIntent();

        if (intent != null && intent.getSerializableExtra("address") != null) {
            detailModel = (AddressModel) intent.getSerializableExtra("address");
        }

        if (detailModel != null && detailModel.getId() != null) {
            editReceiver.setText(detailModel.getName());
            editMobile.setText(detailModel.getPhoneNumber());

            province = detailModel.getProvince();
            city = detailModel.getCity();
            county = detailModel.getRegion();

            // Uses the stored address text when it is not blank; otherwise it joins the parts, for
            // example province "A", city "B", region "C" gives "ABC".
            String detailAddress = detailModel.getAddress();
            if (detailAddress != null && !detailAddress.trim().equalsIgnoreCase("")) {
                detailAddress = detailModel.getAddress();
            } else {
                detailAddress = detailModel.getProvince() + detailModel.getCity() + detailModel.getRegion();
            }

            editAddress.setText(detailAddress);
            editDetailAddress.setText(detailModel.getDetailAddress());

            // The model's label goes straight into flag so that a save keeps it unless another
            // button is pressed.
            flag = detailModel.getFlag();
            showSelectdFlag(flag);
            // defaultStatus is compared as an int; only 1 turns the switch on.
            isDefaultAddress = detailModel.getDefaultStatus() == 1;
            if (isDefaultAddress) {
                imgvIsDefault.setImageResource(R.drawable.ic_switch_on);
            } else {
                imgvIsDefault.setImageResource(R.drawable.ic_switch_off);
            }
            btnDelete.setVisibility(View.VISIBLE);
        } else {
            // New entry: fields cleared, label preset to "1" so child 0 shows as selected, switch
            // off, delete hidden.
            editReceiver.setText("");
            editMobile.setText("");

            province = null;
            city = null;
            county = null;

            editAddress.setText("");
            editDetailAddress.setText("");

            flag = "1";
            showSelectdFlag(flag);
            isDefaultAddress = false;
            imgvIsDefault.setImageResource(R.drawable.ic_switch_off);
            btnDelete.setVisibility(View.GONE);
        }
    }

    /**
     * The annotation makes EasyPermissions call this method again once request 1010 is fully
     * granted, which then reaches startLocation. The same permission list as MainActivity is used.
     */
    @AfterPermissionGranted(1010)
    private void locationAction() {
        if (EasyPermissions.hasPermissions(AddressAddActivity.this, MainActivity.locatePermissions)) {
            // 已经拥有权限
            startLocation();
        } else {
            // Do not have permissions, request them now
            String hint = getResources().getString(R.string.hint_permission_location);

            // 动态获取权限
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(AddressAddActivity.this, 1010, MainActivity.locatePermissions)
                            .setRationale(hint)
                            .setPositiveButtonText("确定")
                            .setNegativeButtonText("取消")
                            .build());
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // 启动定位服务
        startService(new Intent(AddressAddActivity.this, LocationService.class));
    }


    /**
     * Repaints all three label buttons on every call: the one matching flag gets the selected
     * background and green text, the others the normal background and black text. Null, empty or
     * any code other than "1", "2" or "3" leaves all three unselected. For example "3" highlights
     * child 1.
     */
    private void showSelectdFlag(String flag) {
        Button btnHome = (Button) llayoutFlag.getChildAt(0);
        Button btnCompany = (Button) llayoutFlag.getChildAt(1);
        Button btnSchool = (Button) llayoutFlag.getChildAt(2);

        if (flag == null || flag.equalsIgnoreCase("")) {
            btnHome.setBackgroundResource(R.drawable.bg_rectangle_address_flag);
            btnHome.setTextColor(getResources().getColor(R.color.colorBlack));
            btnCompany.setBackgroundResource(R.drawable.bg_rectangle_address_flag);
            btnCompany.setTextColor(getResources().getColor(R.color.colorBlack));
            btnSchool.setBackgroundResource(R.drawable.bg_rectangle_address_flag);
            btnSchool.setTextColor(getResources().getColor(R.color.colorBlack));
        } else {
            if (flag.equalsIgnoreCase("1")) {
                btnHome.setBackgroundResource(R.drawable.bg_rectangle_address_flag_selected);
                btnHome.setTextColor(getResources().getColor(R.color.colorGreen));
                btnCompany.setBackgroundResource(R.drawable.bg_rectangle_address_flag);
                btnCompany.setTextColor(getResources().getColor(R.color.colorBlack));
                btnSchool.setBackgroundResource(R.drawable.bg_rectangle_address_flag);
                btnSchool.setTextColor(getResources().getColor(R.color.colorBlack));
            } else if (flag.equalsIgnoreCase("2")) {
                btnHome.setBackgroundResource(R.drawable.bg_rectangle_address_flag);
                btnHome.setTextColor(getResources().getColor(R.color.colorBlack));
                btnCompany.setBackgroundResource(R.drawable.bg_rectangle_address_flag);
                btnCompany.setTextColor(getResources().getColor(R.color.colorBlack));
                btnSchool.setBackgroundResource(R.drawable.bg_rectangle_address_flag_selected);
                btnSchool.setTextColor(getResources().getColor(R.color.colorGreen));
            } else if (flag.equalsIgnoreCase("3")) {
                btnHome.setBackgroundResource(R.drawable.bg_rectangle_address_flag);
                btnHome.setTextColor(getResources().getColor(R.color.colorBlack));
                btnCompany.setBackgroundResource(R.drawable.bg_rectangle_address_flag_selected);
                btnCompany.setTextColor(getResources().getColor(R.color.colorGreen));
                btnSchool.setBackgroundResource(R.drawable.bg_rectangle_address_flag);
                btnSchool.setTextColor(getResources().getColor(R.color.colorBlack));
            } else {
                btnHome.setBackgroundResource(R.drawable.bg_rectangle_address_flag);
                btnHome.setTextColor(getResources().getColor(R.color.colorBlack));
                btnCompany.setBackgroundResource(R.drawable.bg_rectangle_address_flag);
                btnCompany.setTextColor(getResources().getColor(R.color.colorBlack));
                btnSchool.setBackgroundResource(R.drawable.bg_rectangle_address_flag);
                btnSchool.setTextColor(getResources().getColor(R.color.colorBlack));
            }
        }
    }

    /**
     * Wires every listener. The label buttons and the locate button are found by their position in
     * the layout, so the casts depend on that structure: llayoutFlag must hold three Buttons, and
     * editAddress's parent must be a RelativeLayout whose child 1 is a Button.
     */
    private void setEvent() {
        imgvBack.setOnClickListener(onBackClickListener);
        imgvLocation.setOnClickListener(onLocateClickListener);
        imgvIsDefault.setOnClickListener(onDefaultClickListener);

        Button btnHome = (Button) llayoutFlag.getChildAt(0);
        Button btnCompany = (Button) llayoutFlag.getChildAt(1);
        Button btnSchool = (Button) llayoutFlag.getChildAt(2);

        btnHome.setOnClickListener(onFlagClickListener);
        btnCompany.setOnClickListener(onFlagClickListener);
        btnSchool.setOnClickListener(onFlagClickListener);

        imgvIsDefault.setOnClickListener(onDefaultClickListener);

        // A second way to open the picker besides imgvLocation; both use the same listener.
        RelativeLayout rlayoutAddress = (RelativeLayout) editAddress.getParent();
        Button btnLocate = (Button) rlayoutAddress.getChildAt(1);
        btnLocate.setOnClickListener(onLocateClickListener);

        txtvSave.setOnClickListener(onSaveClickListener);

        btnDelete.setOnClickListener(onDeleteClickListener);
    }

    /**
     * Posts the new address as JSON. A missing token is replaced by an empty Authorization header,
     * and tag(this) lets requests be looked up by this activity.
     */
    private void addAddress(Map<String, String> params) {
        String token = SystemContext.getInstance().getToken();
        if (token == null) {
            token = "";
        }

        // Gson turns the map into a JSON object with string values, for example
        // {"name":"x","defaultStatus":"0"}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        OkGo.<BaseResponse<Object>>post("https://www.shop.example/app/v1/member/address/add")
                .tag(this)
                .headers("Authorization", token)
                .upRequestBody(body)
                .execute(new DialogCallback<BaseResponse<Object>>(AddressAddActivity.this) {
                    @Override
                    public void onStart(Request<BaseResponse<Object>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {
                        // Only a body code of 200 counts as success; any other code shows nothing
                        // and leaves the screen open.
                        if (response.body() != null && response.body().getCode() == 200) {
                            ToastUtil.showShortToast(AddressAddActivity.this, "添加地址成功");
                            // Lets other screens that listen for AddressEvent reload their address
                            // lists before this one closes.
                            EventBus.getDefault().post(new AddressEvent());
                            AddressAddActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Object>> response) {
                        super.onError(response);
                        // Prefers the response message when it is not empty, otherwise shows a
                        // fixed failure text.
                        if (response != null && response.message() != null && !response.message().equalsIgnoreCase("")) {
                            ToastUtil.showShortToast(AddressAddActivity.this, response.message());
                        } else {
                            ToastUtil.showShortToast(AddressAddActivity.this, "添加地址失败");
                        }
                    }
                });
    }

    /**
     * Same flow as addAddress, but with the update path and its own messages; params must contain
     * "id".
     */
    private void updateAddress(Map<String, String> params) {
        String token = SystemContext.getInstance().getToken();
        if (token == null) {
            token = "";
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        OkGo.<BaseResponse<Object>>post("https://www.shop.example/app/v1/member/address/update")
                .tag(this)
                .headers("Authorization", token)
                .upRequestBody(body)
                .execute(new DialogCallback<BaseResponse<Object>>(AddressAddActivity.this) {
                    @Override
                    public void onStart(Request<BaseResponse<Object>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {
                        // Same success rule as adding: code 200 shows a toast, posts AddressEvent
                        // and closes.
                        if (response.body() != null && response.body().getCode() == 200) {
                            ToastUtil.showShortToast(AddressAddActivity.this, "修改地址成功");
                            EventBus.getDefault().post(new AddressEvent());
                            AddressAddActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Object>> response) {
                        super.onError(response);
                        // Same fallback as adding: the server message if present, else a fixed
                        // text.
                        if (response != null && response.message() != null && !response.message().equalsIgnoreCase("")) {
                            ToastUtil.showShortToast(AddressAddActivity.this, response.message());
                        } else {
                            ToastUtil.showShortToast(AddressAddActivity.this, "修改地址失败");
                        }
                    }
                });
    }

    /**
     * Unwraps an InvocationTargetException to reach its target. The messages it reads are not
     * stored, so the only output is the stack trace of ex itself.
     */
    private static void handleException(Exception ex) {
        if (ex instanceof InvocationTargetException) {
            Throwable targetException = ((InvocationTargetException) ex).getTargetException();
            if (targetException != null) {
                targetException.getMessage();
            }
        } else {
            ex.getMessage();
        }
        ex.printStackTrace();
    }

    /**
     * Sends only "id". Unlike add and update, the error path always shows a fixed message instead
     * of the response message.
     */
    private void deleteAddress(Map<String, String> params) {
        String token = SystemContext.getInstance().getToken();
        if (token == null) {
            token = "";
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        OkGo.<BaseResponse<Object>>post("https://www.shop.example/app/v1/member/address/delete")
                .tag(this)
                .headers("Authorization", token)
                .upRequestBody(body)
                .execute(new DialogCallback<BaseResponse<Object>>(AddressAddActivity.this) {
                    @Override
                    public void onStart(Request<BaseResponse<Object>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {
                        // On code 200 it notifies listeners and closes, as the other two requests
                        // do.
                        if (response.body() != null && response.body().getCode() == 200) {
                            ToastUtil.showShortToast(AddressAddActivity.this, "删除地址成功");
                            EventBus.getDefault().post(new AddressEvent());
                            AddressAddActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Object>> response) {
                        super.onError(response);
                        ToastUtil.showShortToast(AddressAddActivity.this, "删除地址失败");
                    }
                });
    }

    /**
     * Accepts only the picker's result with RESULT_OK and reads the PoiItem under
     * "selectedAddress". The district comes from getAdName, and the coordinates are turned into
     * strings, for example 39.9 becomes "39.9".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_LOCATION && resultCode == Activity.RESULT_OK) {
            PoiItem address = data.getParcelableExtra("selectedAddress");

            province = address.getProvinceName();
            city = address.getCityName();
            county = address.getAdName();

            latitude = String.valueOf(address.getLatLonPoint().getLatitude());
            longitude = String.valueOf(address.getLatLonPoint().getLongitude());

            // Display text is the four parts joined with no separator, for example "P"+"C"+"D"+"T"
            // gives "PCDT".
            String detailAddress = address.getProvinceName() + address.getCityName() + address.getAdName() + address.getTitle();

            // In edit mode the model is updated too, so opening the picker again passes the latest
            // place.
            if (detailModel != null) {
                detailModel.setAddress(detailAddress);
                detailModel.setLatitude(latitude);
                detailModel.setLongitude(longitude);
            }

            editAddress.setText(detailAddress);
        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 将结果转发给 EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty; after a full grant, the annotated locationAction starts the location service.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Left empty, so a denial only means LocationService is not started; the form still works.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
