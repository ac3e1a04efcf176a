/*
 * Shows a form that either edits the address record passed in the launching intent under "address"
 * or creates a new one, then sends it to the server as a JSON request. onCreate binds the views,
 * wires the listeners in setEvent and then fills the form in loadData. The fields province, city,
 * county, flag and isDefaultAddress are shared by loadData, the address picker, the label buttons,
 * the default switch and the save paths, which read them when building the request map. Saving
 * checks the fields in a fixed order and stops with a toast at the first failure. It then calls
 * updateAddress when detailModel is set or addAddress otherwise, and either one posts an
 * AddressEvent and finishes after a code-200 reply.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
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
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.callback.DialogCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.event.AddressEvent;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.me.AddressModel;
import com.calnorio.apps.android.yclp.utils.CommonUtils;
import com.calnorio.apps.android.yclp.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class InvoiceApplyActivity extends AppCompatActivity {

    private static final String TAG = InvoiceApplyActivity.class.getSimpleName();

    @BindView(R.id.imgvBack4InvoiceApply)
    ImageView imgvBack;
    @BindView(R.id.imgvIsDefault4InvoiceApply)
    ImageView imgvIsDefault;

    @BindView(R.id.editHeader4InvoiceApply)
    EditText editHeader;

    /**
     * Sent as phoneNumber. Every save path requires it to be non-blank and to pass
     * CommonUtils.isMobilePhone.
     */
    @BindView(R.id.editTaxNo4InvoiceApply)
    EditText editTextNo;   // 手机
    /**
     * Shows province, city and county joined with no separator. Only loadData and the picker fill
     * it, and its whole text is sent as "address" beside the three separate parts.
     */
    @BindView(R.id.editType4InvoiceApply)
    EditText editType;   // 地址
    @BindView(R.id.editCompanyPhone4InvoiceApply)
    EditText editCompanyPhone;
    /**
     * Sent as detailAddress and required on every save path.
     */
    @BindView(R.id.editCompanyAddress4InvoiceApply)
    EditText editCompanyAddress;      // 详细地址
    @BindView(R.id.editBank4InvoiceApply)
    EditText editBank;
    @BindView(R.id.editBankAccount4InvoiceApply)
    EditText editBankAccount;
    /**
     * Children 0 and 1 are cast to Button in loadData, setEvent and onFlagClickListener. The
     * layout must keep two Buttons at those indexes, or the casts or later calls fail.
     */
    @BindView(R.id.llayoutType4InvoiceApply)
    LinearLayout llayoutType; // 标签

    @BindView(R.id.txtvSave4InvoiceApply)
    TextView txtvSave;

    /**
     * Sent as defaultStatus "1" or "0". It is seeded from the model in loadData and flipped by
     * onDefaultClickListener.
     */
    private boolean isDefaultAddress = false;
    /**
     * Holds "1" or "2" once a label button is tapped or loadData normalises it. For a new record
     * it stays null until a button is pressed, and that null is what gets put under "label".
     */
    private String flag = null;

    /**
     * These three hold the region parts sent as province, city and region. They stay null until
     * loadData or the picker sets them.
     */
    private String province;
    private String city;
    private String county;

    /**
     * 地址详细数据模型
     */
    private AddressModel detailModel = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_apply);
        // This must run before setEvent and loadData, because both dereference the @BindView
        // fields, which are null before binding.
        ButterKnife.bind(this);
        setEvent();
        loadData();
    }

    /**
     * Reads the optional model from the intent and, in edit mode, copies its values into the views
     * and the shared state fields.
     */
    private void loadData() {

        Intent intent = getIntent();

        // Only a Serializable stored under "address" enables edit mode. The cast throws
        // ClassCastException if that extra holds any type other than AddressModel.
        if(intent != null && intent.getSerializableExtra("address") != null) {
            detailModel = (AddressModel)intent.getSerializableExtra("address");

        }

        // The form is filled only when the model carries an id. detailModel stays set either way,
        // and that alone decides the update path on save.
        if(detailModel != null && detailModel.getId() != null) {
            editHeader.setText(detailModel.getName());
            editTextNo.setText(detailModel.getPhoneNumber());
            province = detailModel.getProvince();
            city = detailModel.getCity();
            county = detailModel.getRegion();
            // The three parts are joined with no separator, the same format the picker writes. For
            // example, parts "A", "B" and "C" show as "ABC".
            String addressModel = detailModel.getProvince() + detailModel.getCity() + detailModel.getRegion();
            editType.setText(addressModel);
            editCompanyAddress.setText(detailModel.getDetailAddress());

            LinearLayout llayout = this.llayoutType;

            Button button1 = (Button) llayout.getChildAt(0);
            Button button2 = (Button) llayout.getChildAt(1);
            // The raw flag is copied here and normalised below. For any other value, e.g. "3",
            // neither branch runs: flag stays "3", the buttons keep their layout styling and
            // showApplyUI is not called.
            flag = detailModel.getFlag();

            // A null, empty or "1" flag is treated as "1". That highlights the first button and
            // hides the header row.
            if(detailModel.getFlag() == null || detailModel.getFlag().equalsIgnoreCase("") || detailModel.getFlag().equalsIgnoreCase("1")) {
                Drawable drawable1 = this.getResources().getDrawable(R.drawable.ic_pay_select_on);
                // Bounds are required because setCompoundDrawables draws nothing for a drawable
                // whose bounds were never set.
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                Drawable drawable2 = this.getResources().getDrawable(R.drawable.ic_pay_select_off);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());

                button1.setCompoundDrawables(drawable1, null, null, null);
                button1.setTextColor(this.getResources().getColor(R.color.colorGreen));
                button2.setCompoundDrawables(drawable2, null, null, null);
                button2.setTextColor(this.getResources().getColor(R.color.colorBlack));
                flag = "1";
                showApplyUI("1");
            }else if(detailModel.getFlag().equalsIgnoreCase("2")) {
                Drawable drawable1 = this.getResources().getDrawable(R.drawable.ic_pay_select_on);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                Drawable drawable2 = this.getResources().getDrawable(R.drawable.ic_pay_select_off);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());

                button1.setCompoundDrawables(drawable2, null, null, null);
                button1.setTextColor(this.getResources().getColor(R.color.colorBlack));
                button2.setCompoundDrawables(drawable1, null, null, null);
                button2.setTextColor(this.getResources().getColor(R.color.colorGreen));
                flag = "2";
                showApplyUI("2");
            }

            if(detailModel.getDefaultStatus() == 1) {
                imgvIsDefault.setImageResource(R.drawable.ic_switch_on);
            }else {
                imgvIsDefault.setImageResource(R.drawable.ic_switch_off);
            }

            // Only a status of exactly 1 counts as default. Any other int, e.g. 0 or 2, becomes
            // false and is sent back as "0".
            isDefaultAddress = detailModel.getDefaultStatus() == 1 ? true : false;

            if(isDefaultAddress) {
                imgvIsDefault.setImageResource(R.drawable.ic_switch_on);
            }else {
                imgvIsDefault.setImageResource(R.drawable.ic_switch_off);
            }
        }

    }

    /**
     * The header row is editHeader's grandparent, which must be a LinearLayout. It is VISIBLE only
     * for "2"; null, "1" or any other value sets it to GONE. The save paths read this same
     * visibility to decide whether an empty header is an error.
     */
    private void showApplyUI(String flag) {
        if(flag == null || !flag.equalsIgnoreCase("2")) {
            ((LinearLayout) editHeader.getParent().getParent()).setVisibility(View.GONE);   // 收货人
        }else {
            ((LinearLayout) editHeader.getParent().getParent()).setVisibility(View.VISIBLE);   // 收货人
        }
    }

    private void setEvent() {
        imgvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvoiceApplyActivity.this.finish();
            }
        });

        imgvIsDefault.setOnClickListener(onDefaultClickListener);

        // Both label buttons share one listener, which tells them apart by comparing the clicked
        // view with each child.
        Button button1 = (Button) llayoutType.getChildAt(0);
        Button button2 = (Button) llayoutType.getChildAt(1);
        button1.setOnClickListener(onFlagClickListener);
        button2.setOnClickListener(onFlagClickListener);

        imgvIsDefault.setOnClickListener(onDefaultClickListener);

        ((Button) ((RelativeLayout) editType.getParent()).getChildAt(1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker button is the second child of editType's parent RelativeLayout.
                // Picking overwrites province, city, county and the editType text.
                showAddressPicker(view);
            }
        });

        // Builds the same field map for edit and add. The two paths differ only in the id entry
        // and in which request is sent.
        txtvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null detailModel means edit mode, even when loadData skipped filling the
                // form because the id was null; in that case id is put as null.
                if(detailModel != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("id", detailModel.getId());

                    // The header is required only while its row shows; showApplyUI hides it for
                    // label "1".
                    String name = editHeader.getText().toString();  // 收货人
                    if(name != null && !name.trim().equalsIgnoreCase("")) {
                        params.put("name", name);
                    }else if(((View) editHeader.getParent().getParent()).getVisibility() == View.VISIBLE) {
                        ToastUtil.showShortToast(InvoiceApplyActivity.this, "请添加收货人");
                        return;
                    }

                    String phone = editTextNo.getText().toString();  // 电话
                    // A blank phone and a malformed phone get different toasts. In both cases
                    // nothing is sent.
                    if(phone != null && !phone.trim().equalsIgnoreCase("")) {
                        if(CommonUtils.isMobilePhone(phone)) { // 判断手机号
                            params.put("phoneNumber", phone);
                        }else {
                            ToastUtil.showShortToast(InvoiceApplyActivity.this, "请输入正确的手机号");
                            return;
                        }
                    }else {
                        ToastUtil.showShortToast(InvoiceApplyActivity.this, "请添加收货人电话");
                        return;
                    }

                    String address = editType.getText().toString();  // 地址
                    // This only checks that region text exists. The separate parts sent next come
                    // from the state fields, not from this text.
                    if(address != null && !address.trim().equalsIgnoreCase("")) {
                    }else {
                        ToastUtil.showShortToast(InvoiceApplyActivity.this, "请选择收货地址");
                        return;
                    }

                    params.put("province", province);
                    params.put("city", city);
                    params.put("region", county);
                    params.put("address", address);

                    String detailAddr = editCompanyAddress.getText().toString();  // 详细地址
                    if(detailAddr != null && !detailAddr.trim().equalsIgnoreCase("")) {
                    }else {
                        ToastUtil.showShortToast(InvoiceApplyActivity.this, "请添加详细地址");
                        return;
                    }

                    params.put("detailAddress", detailAddr);
                    // These fixed values go with every request, and latitude and longitude are
                    // sent as empty strings.
                    params.put("plate", "示例路8号");
                    params.put("postCode", "655000");
                    params.put("latitude", "");
                    params.put("longitude", "");
                    // The label is whatever flag holds now, which is null for a new record whose
                    // label buttons were never tapped.
                    params.put("label", flag);
                    params.put("defaultStatus", isDefaultAddress ? "1":"0");

                    updateAddress(params);
                }else {
                    // Runs the same checks in the same order as the edit branch, but without an
                    // id.
                    Map<String, String> params = new HashMap<>();

                    String name = editHeader.getText().toString();  // 收货人
                    if(name != null && !name.trim().equalsIgnoreCase("")) {
                        params.put("name", name);
                    }else if(((View) editHeader.getParent().getParent()).getVisibility() == View.VISIBLE) {
                        ToastUtil.showShortToast(InvoiceApplyActivity.this, "请添加收货人");
                        return;
                    }

                    String phone = editTextNo.getText().toString();  // 电话
                    if(phone != null && !phone.trim().equalsIgnoreCase("")) {
                        if(CommonUtils.isMobilePhone(phone)) { // 判断手机号
                            params.put("phoneNumber", phone);
                        }else {
                            ToastUtil.showShortToast(InvoiceApplyActivity.this, "请输入正确的手机号");
                            return;
                        }
                    }else {
                        ToastUtil.showShortToast(InvoiceApplyActivity.this, "请添加收货人电话");
                        return;
                    }

                    String address = editType.getText().toString();  // 地址
                    if(address != null && !address.trim().equalsIgnoreCase("")) {

                    }else {
                        ToastUtil.showShortToast(InvoiceApplyActivity.this, "请选择收货地址");
                        return;
                    }

                    params.put("province", province);
                    params.put("city", city);
                    params.put("region", county);
                    params.put("address", address);

                    String detailAddr = editCompanyAddress.getText().toString();  // 详细地址
                    if(detailAddr != null && !detailAddr.trim().equalsIgnoreCase("")) {
                    }else {
                        ToastUtil.showShortToast(InvoiceApplyActivity.this, "请添加详细地址");
                        return;
                    }

                    params.put("detailAddress", detailAddr);
                    params.put("plate", "示例路8号");
                    params.put("postCode", "655000");
                    params.put("latitude", "");
                    params.put("longitude", "");
                    params.put("label", flag);
                    params.put("defaultStatus", isDefaultAddress ? "1":"0");

                    // Reached only after every check passes; any failure above returns without a
                    // request.
                    addAddress(params);

                }
            }
        });
    }

    /**
     * Serialises the map with Gson into a UTF-8 JSON body and posts it with the session token as
     * the Authorization header. A null token is sent as an empty header value rather than being
     * left out.
     */
    private void addAddress(Map<String, String> params) {
        String token = SystemContext.getInstance().getToken();
        token = token == null ? "":token;
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));

        // tag(this) marks the request with this activity, so OkGo can cancel it by that tag.
        OkGo.<BaseResponse<Object>>post("https://www.mall.example/app/v1/member/address/add").tag(this)
                .headers("Authorization", token)
                .upRequestBody(body)
                .execute(new DialogCallback<BaseResponse<Object>>(this) {

                    @Override
                    public void onStart(Request<BaseResponse<Object>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {
                        // Success needs a body and code 200. Any other code returns silently and
                        // leaves the screen open with no toast.
                        if(response.body() != null && response.body().getCode() == 200) {
                            ToastUtil.showShortToast(InvoiceApplyActivity.this, "添加地址成功");
                            // Subscribers on the default EventBus are notified before this screen
                            // finishes.
                            EventBus.getDefault().post(new AddressEvent());
                            InvoiceApplyActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Object>> response) {
                        // The superclass handler runs first, then a failure toast is shown. The
                        // screen stays open so the user can retry.
                        super.onError(response);
                        ToastUtil.showShortToast(InvoiceApplyActivity.this, "添加地址失败");
                    }
                });
    }

    /**
     * Same flow as addAddress, but it posts to the update endpoint and expects the map to carry
     * "id".
     */
    private void updateAddress(Map<String, String> params) {
        String token = SystemContext.getInstance().getToken();
        token = token == null ? "":token;
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));

        OkGo.<BaseResponse<Object>>post("https://www.mall.example/app/v1/member/address/update").tag(this)
                .headers("Authorization", token)
                .upRequestBody(body)
                .execute(new DialogCallback<BaseResponse<Object>>(this) {

                    @Override
                    public void onStart(Request<BaseResponse<Object>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {
                        // As with adding, only code 200 counts as success. Other codes leave the
                        // form open with no message.
                        if(response.body() != null && response.body().getCode() == 200) {
                            ToastUtil.showShortToast(InvoiceApplyActivity.this, "修改地址成功");
                            EventBus.getDefault().post(new AddressEvent());
                            InvoiceApplyActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Object>> response) {
                        super.onError(response);
                        ToastUtil.showShortToast(InvoiceApplyActivity.this, "修改地址失败");
                    }
                });
    }

    /**
     * Reads city.json from assets on every open and parses it with Gson into the Province list the
     * picker needs. Any exception, such as a missing asset or malformed JSON, is shown as a toast
     * with the exception text and no picker opens.
     */
    private void showAddressPicker(View view) {
        try {
            ArrayList<Province> data = new ArrayList<>();
            String json = ConvertUtils.toString(getAssets().open("city.json"));
            data.addAll(new Gson().<List<Province>>fromJson(json, new TypeToken<List<Province>>() {}.getType()));
            AddressPicker picker = new AddressPicker(this, data);
            // Looping lets each wheel wrap from its last item back to its first.
            picker.setCanLoop(true);
            picker.setHideProvince(false);
            picker.setTitleText("地址选择");
            picker.setSelectedTextColor(getResources().getColor(R.color.colorGreen));
            picker.setGravity(Gravity.BOTTOM);
            // Preselects fixed names whatever the form currently holds, so an edited record does
            // not start on its own region.
            picker.setSelectedItem("云南", "曲靖", "会泽");
            picker.setOnLinkageListener(new OnLinkageListener() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {
                    // Stores the three names for the request and writes them joined with no
                    // separator, the same format loadData uses.
                    InvoiceApplyActivity.this.province = province.getAreaName();
                    InvoiceApplyActivity.this.city = city.getAreaName();
                    InvoiceApplyActivity.this.county = county.getAreaName();
                    String add1 = province.getAreaName() + city.getAreaName() + county.getAreaName();
                    editType.setText(add1);
                }
            });
            picker.show();
        }catch (Exception e) {
            ToastUtil.showShortToast(InvoiceApplyActivity.this, e.toString());

        }
    }



    /**
     * Flips isDefaultAddress and the switch image first. In edit mode it then validates and sends
     * an update at once; in add mode the new value is only kept until save.
     */
    private View.OnClickListener onDefaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isDefaultAddress = !isDefaultAddress;

            if(isDefaultAddress) {
                imgvIsDefault.setImageResource(R.drawable.ic_switch_on);
            }else {
                imgvIsDefault.setImageResource(R.drawable.ic_switch_off);
            }

            // If a check below fails, the switch stays flipped on screen and in the field, but
            // nothing is sent. A later save sends the flipped value.
            if(detailModel != null) {
                Map<String, String> params = new HashMap<>();
                params.put("id", detailModel.getId());

                String name = editHeader.getText().toString();  // 收货人
                if(name != null && !name.trim().equalsIgnoreCase("")) {
                    params.put("name", name);
                }else if(((View) editHeader.getParent().getParent()).getVisibility() == View.VISIBLE) {
                    ToastUtil.showShortToast(InvoiceApplyActivity.this, "请添加收货人");
                    return;
                }

                String phone = editTextNo.getText().toString();  // 电话
                if(phone != null && !phone.trim().equalsIgnoreCase("")) {
                    if(CommonUtils.isMobilePhone(phone)) { // 判断手机号
                        params.put("phoneNumber", phone);
                    }else {
                        ToastUtil.showShortToast(InvoiceApplyActivity.this, "请输入正确的手机号");
                        return;
                    }
                }else {
                    ToastUtil.showShortToast(InvoiceApplyActivity.this, "请添加收货人电话");
                    return;
                }

                String address = editType.getText().toString();  // 地址
                if(address != null && !address.trim().equalsIgnoreCase("")) {
                }else {
                    ToastUtil.showShortToast(InvoiceApplyActivity.this, "请选择收货地址");
                    return;
                }

                params.put("province", province);
                params.put("city", city);
                params.put("region", county);

                params.put("address", address);
                String detailAddr = editCompanyAddress.getText().toString();  // 详细地址
                if(detailAddr != null && !detailAddr.trim().equalsIgnoreCase("")) {
                }else {
                    ToastUtil.showShortToast(InvoiceApplyActivity.this, "请添加详细地址");
                    return;
                }

                params.put("detailAddress", detailAddr);
                params.put("plate", "示例路8号");
                params.put("postCode", "655000");
                params.put("latitude", "");
                params.put("longitude", "");
                params.put("label", flag);
                params.put("defaultStatus", isDefaultAddress ? "1":"0");

                updateAddress(params);
            }
        }
    };

    private View.OnClickListener onFlagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The buttons are looked up on every click rather than cached, and they use the same
            // child indexes as setEvent.
            Button button1 = (Button)llayoutType.getChildAt(0);
            Button button2 = (Button)llayoutType.getChildAt(1);

            Drawable drawable1 = null;
            Drawable drawable2 = null;

            // The tapped button gets the on drawable and green text, and the other gets the off
            // drawable and black text. Button 1 sets flag to "1" and button 2 sets it to "2".
            if(v == button1) {
                drawable1 = InvoiceApplyActivity.this.getResources().getDrawable(R.drawable.ic_pay_select_on);
                drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
                drawable2 = InvoiceApplyActivity.this.getResources().getDrawable(R.drawable.ic_pay_select_off);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());

                button1.setCompoundDrawables(drawable1, null, null, null);
                button1.setTextColor(InvoiceApplyActivity.this.getResources().getColor(R.color.colorGreen));

                button2.setCompoundDrawables(drawable2, null, null, null);
                button2.setTextColor(InvoiceApplyActivity.this.getResources().getColor(R.color.colorBlack));
                flag = "1";
            }else if(v == button2) {
                drawable1 = InvoiceApplyActivity.this.getResources().getDrawable(R.drawable.ic_pay_select_on);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                drawable2 = InvoiceApplyActivity.this.getResources().getDrawable(R.drawable.ic_pay_select_off);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                button1.setCompoundDrawables(drawable2, null, null, null);
                button1.setTextColor(InvoiceApplyActivity.this.getResources().getColor(R.color.colorBlack));

                button2.setCompoundDrawables(drawable1, null, null, null);
                button2.setTextColor(InvoiceApplyActivity.this.getResources().getColor(R.color.colorGreen));
                flag = "2";
            }
            // A view that is neither button still reaches this call, with flag unchanged.
            showApplyUI(flag);
        }
    };


    /**
     * The lifecycle overrides below only call super and add no behaviour of their own.
     */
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



}
