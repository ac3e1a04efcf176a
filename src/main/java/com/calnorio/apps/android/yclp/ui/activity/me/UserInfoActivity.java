/*
 * Shows the signed-in member's profile and lets the user edit and save it. onCreate binds the
 * views, wires the click handlers, then fetches the member detail with the cached token as the
 * Authorization header; the result is stored in SystemContext and read back to fill the form.
 * Picking an avatar shows the image at once and uploads it, keeping the first returned path in
 * avatarUrl; the address and birthday pickers write their text into the form and the birthday
 * field. Saving gathers the form into a map, posts it as JSON, and on code 200 posts an
 * AddressEvent and closes the screen.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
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
import cn.addapp.pickers.picker.DatePicker;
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
import com.calnorio.apps.android.yclp.utils.ImageUtils;
import com.calnorio.apps.android.yclp.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户信息
 */
public class UserInfoActivity extends AppCompatActivity {

    private static final String TAG = "UserInfoActivity";

    @BindView(R.id.imgvBack4UserInfo)
    ImageView imgvBack;

    @BindView(R.id.txtvSave4UserInfo)
    TextView txtvSave;

    @BindView(R.id.imgvAvatar4UserInfo)
    ImageView imgvAvatar;

    @BindView(R.id.editNickname4UserInfo)
    EditText editNickname;

    @BindView(R.id.editAccount4UserInfo)
    EditText editAccount;

    @BindView(R.id.btnMale4UserInfo)
    Button btnMale;

    @BindView(R.id.btnFemale4UserInfo)
    Button btnFemale;

    @BindView(R.id.editAddress4UserInfo)
    EditText editAddress;

    @BindView(R.id.editBirthday4UserInfo)
    EditText editBirthday;

    @BindView(R.id.editSignature4UserInfo)
    EditText editSignature;

    /**
     * Set only by a successful avatar upload; while null, the save request carries no icon key, so
     * saving before the upload finishes leaves the icon unchanged.
     */
    private String avatarUrl = null;
    /**
     * These three hold the area names from the last address pick; the save request sends the
     * address text field instead.
     */
    private String province;
    private String city;
    private String county;

    /**
     * Set only by the birthday picker in this session, so a birthday loaded from the server is not
     * resent unless the user picks again.
     */
    private String birthday = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        // Binding must come before setEvent and loadData, because both use the bound view fields,
        // which are null until then.
        ButterKnife.bind(this);

        setEvent();

        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setEvent() {
        imgvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The address picker button is found by position: it must stay the second child (index 1)
        // of the RelativeLayout that holds the address field, or this cast fails or the wrong view
        // gets the listener.
        Button btnChooseAddress = (Button) ((RelativeLayout)editAddress.getParent()).getChildAt(1);
        btnChooseAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddressPicker(view);
            }
        });

        // Same positional rule as the address button: index 1 inside the birthday field's parent
        // RelativeLayout.
        Button btnPickBirthday = (Button) ((RelativeLayout)editBirthday.getParent()).getChildAt(1);
        btnPickBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBirthdayPicker(view);
            }
        });

        btnMale.setOnClickListener(onGenderClickListener);
        btnFemale.setOnClickListener(onGenderClickListener);

        txtvSave.setOnClickListener(onSubmitClickListener);
        imgvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 21 ties this launch to the branch in onActivityResult; the false
                // argument is passed straight to the picture selector.
                PictureSelector.create(UserInfoActivity.this, 21)
                        .selectPicture(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null intent gate this branch; the result code itself is
        // not checked.
        if (requestCode == 21 && data != null) {
            PictureBean pictureBean = data.getParcelableExtra("picture_result");
            if (pictureBean.isCut()) {
                //裁剪成功，将裁剪后的图片设置到头像上
                imgvAvatar.setImageBitmap(BitmapFactory.decodeFile(pictureBean.getPath()));
            } else {
                //未裁剪，直接按路径加载
                ImageUtils.loadImageIcon(pictureBean.getPath(), imgvAvatar);
            }

            // The upload runs whether or not the picture was cropped, using the same path that was
            // just shown.
            uploadFile(pictureBean.getPath());
        }
    }

    private void loadData() {
        // Male is shown selected as a default until the server's data arrives and showUserInfo
        // sets the real gender.
        btnMale.setSelected(true);
        btnFemale.setSelected(false);
        Drawable drawable1 = getResources().getDrawable(R.drawable.ic_select_on);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        btnMale.setCompoundDrawables(drawable1, null, null, null);

        Drawable drawable2 = getResources().getDrawable(R.drawable.ic_select_off);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        btnFemale.setCompoundDrawables(drawable2, null, null, null);

        String token = SystemContext.getInstance().getToken();
        if(token == null){
            token = "";
        }

        // The tag ties the request to this activity so that OkGo can cancel requests by this tag.
        OkGo.<BaseResponse<UserInfoModel>>get("https://www.app-host.example/app/v1/member/info/getMemberDetailInfo")     // 请求方式和请求url
                .tag(this)                       					// 请求的 tag, 主要用于取消对应的请求
                .headers("Authorization", token)
                .execute(new DialogCallback<BaseResponse<UserInfoModel>>(this) {
                    @Override
                    public void onStart(Request<BaseResponse<UserInfoModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<UserInfoModel>> response) {
                        // Only a non-null body with code 200 updates the form; any other code
                        // leaves the defaults on screen without a message.
                        if(response.body() != null && response.body().getCode() == 200){

                            UserInfoModel userInfoModel = response.body().getData();

                            // The model is cached in SystemContext first and read back, so the
                            // form shows whatever the shared cache holds after the store.
                            SystemContext.getInstance().setUserInfo(userInfoModel);

                            userInfoModel = SystemContext.getInstance().getUserInfo();

                            showUserInfo(userInfoModel);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<UserInfoModel>> response) {
                        super.onError(response);
                    }
                });
    }

    private void showUserInfo(UserInfoModel userInfoModel){
        // Only the avatar comes from the argument; every other field below is read from the cached
        // user info in SystemContext.
        ImageUtils.loadImageIcon(userInfoModel.getIcon(), imgvAvatar);
        UserInfoModel tmpUserInfo = SystemContext.getInstance().getUserInfo();
        String account = tmpUserInfo.getPhone();
        if(account == null){
            account = "";
        }
        // The phone is shown after a fixed label; with no phone on record the field holds only the
        // label.
        editAccount.setText("(* 用户登录手机号)"+account);
        String nickname = tmpUserInfo.getNickname();
        if(nickname == null){
            nickname = "";
        }
        editNickname.setText(nickname);
        String address = tmpUserInfo.getCity();
        if(address == null){
            address = "";
        }
        editAddress.setText(address);
        String birthday = tmpUserInfo.getBirthday();
        if(birthday == null){
            birthday = "";
        }
        editBirthday.setText(birthday);
        int gender = tmpUserInfo.getGender();
        // Gender values 0 and 1 both show as male, and any other value shows as female; submit
        // then sends 1 for male and 2 for female, so a loaded 0 is saved back as 1.
        if(gender == 1 || gender == 0){
            btnMale.setSelected(true);
            btnFemale.setSelected(false);
            Drawable drawable1 = getResources().getDrawable(R.drawable.ic_select_on);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            btnMale.setCompoundDrawables(drawable1, null, null, null);

            Drawable drawable2 = getResources().getDrawable(R.drawable.ic_select_off);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            btnFemale.setCompoundDrawables(drawable2, null, null, null);
        }else{
            btnMale.setSelected(false);
            btnFemale.setSelected(true);
            Drawable drawable1 = getResources().getDrawable(R.drawable.ic_select_off);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            btnMale.setCompoundDrawables(drawable1, null, null, null);

            Drawable drawable2 = getResources().getDrawable(R.drawable.ic_select_on);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            btnFemale.setCompoundDrawables(drawable2, null, null, null);
        }

        String signature = tmpUserInfo.getPersonalizedSignature();
        editSignature.setText(signature);

    }

    private void showAddressPicker(View view) {
        try {
            ArrayList<Province> data = new ArrayList<>();
            // Province, city and county data come from the city.json asset, parsed with Gson
            // through a TypeToken for List<Province>; an I/O or parse failure is caught below and
            // shown as a toast with the exception text.
            String json = ConvertUtils.toString(getAssets().open("city.json"));
            data.addAll((List<Province>) new Gson().fromJson(json, new TypeToken<List<Province>>() {}.getType()));

            AddressPicker picker = new AddressPicker(this, data);
            picker.setCanLoop(true);//不禁用循环
            picker.setHideProvince(false);//显示省级
            picker.setTitleText("地址选择");
            picker.setSelectedTextColor(getResources().getColor(R.color.colorGreen));
            picker.setGravity(Gravity.BOTTOM);

            // The wheels open on a fixed province, city and county, not on the user's saved
            // address.
            picker.setSelectedItem("云南", "曲靖", "会泽");
            picker.setOnLinkageListener(new OnLinkageListener() {
                @Override
                public void onAddressPicked(Province province, City city, County county) {

                    UserInfoActivity.this.province = province.getAreaName();
                    UserInfoActivity.this.city = city.getAreaName();
                    UserInfoActivity.this.county = county.getAreaName();
                    // The three names are joined with no separator; this joined text is what
                    // submit sends as the city value.
                    String textAddress = province.getAreaName() + city.getAreaName() + county.getAreaName();
                    editAddress.setText(textAddress);
                }
            });
            picker.show();
        } catch (Exception e) {
            ToastUtil.showShortToast(this, e.toString());
        }
    }

    public void showBirthdayPicker(View view) {

        DatePicker picker = new DatePicker(this);
        picker.setTopPadding(15);
        // Dates can be picked between the start of 1920 and the end of 2120, and the wheels open
        // on a fixed default date.
        picker.setRangeStart(1920, 1, 1);//开始日期
        picker.setRangeEnd(2120, 12, 31);//结束日期
        picker.setSelectedItem(2020, 06, 22);//默认选中日期
        picker.setWeightEnable(true);
        picker.setSelectedTextColor(getResources().getColor(R.color.colorGreen));
        picker.setGravity(Gravity.BOTTOM);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Year, month and day are joined with hyphens exactly as the picker passes them as
                // strings, then stored for submit and shown in the field.
                String birthday = year+"-"+month+"-"+day;
                UserInfoActivity.this.birthday = birthday;
                editBirthday.setText(birthday);
            }
        });
        // While the wheels turn, the title shows the current date; each callback gets only the
        // part that changed and reads the other two from the picker.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }


    /**
     * Shared by both gender buttons: any view other than btnMale selects female. The selected
     * state set here is what submit reads; the drawables only show it.
     */
    private View.OnClickListener onGenderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view == btnMale){
                btnMale.setSelected(true);
                btnFemale.setSelected(false);
                Drawable drawable1 = getResources().getDrawable(R.drawable.ic_select_on);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                btnMale.setCompoundDrawables(drawable1, null, null, null);

                Drawable drawable2 = getResources().getDrawable(R.drawable.ic_select_off);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                btnFemale.setCompoundDrawables(drawable2, null, null, null);

            }else{
                btnMale.setSelected(false);
                btnFemale.setSelected(true);
                Drawable drawable1 = getResources().getDrawable(R.drawable.ic_select_off);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                btnMale.setCompoundDrawables(drawable1, null, null, null);

                Drawable drawable2 = getResources().getDrawable(R.drawable.ic_select_on);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                btnFemale.setCompoundDrawables(drawable2, null, null, null);
            }
        }
    };

    private View.OnClickListener onSubmitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Map<String, String> userInfoParams = new HashMap<>();

            // A nickname that is empty or only whitespace stops the save with a toast before any
            // request is made.
            String nickname = editNickname.getText().toString();
            if(nickname == null || nickname.trim().equalsIgnoreCase("")){
                ToastUtil.showShortToast(UserInfoActivity.this, "请添加用户昵称");
                return;
            }

            userInfoParams.put("nickname", nickname);

            editAccount.getText().toString();

            if(nickname == null || nickname.trim().equalsIgnoreCase("")){
                ToastUtil.showShortToast(UserInfoActivity.this, "请添加联系人");
                return;
            }
            UserInfoModel userInfo = SystemContext.getInstance().getUserInfo();
            // The username sent is the cached phone, not the account field's text, and it is an
            // empty string when there is no cached user or phone.
            String userAccount = "";
            if(userInfo != null && userInfo.getPhone() != null){
                userAccount = userInfo.getPhone();
            }

            userInfoParams.put("username", userAccount);

            // Male maps to "1" and female to "2", based only on btnMale's selected state.
            String gender = "1";
            if(btnMale.isSelected()){
                gender = "1";
            }else{
                gender = "2";
            }
            userInfoParams.put("gender", gender);

            if(avatarUrl != null){
                userInfoParams.put("icon", avatarUrl);
            }

            String signature = editSignature.getText().toString();
            userInfoParams.put("personalizedSignature", signature);

            String address = editAddress.getText().toString();
            userInfoParams.put("city", address);

            if(birthday != null){
                userInfoParams.put("birthday", birthday);
            }
            updateUserInfo(userInfoParams);
        }

    };

    private void updateUserInfo(Map<String, String> userInfoParams){
        String token = SystemContext.getInstance().getToken();
        if(token == null){
            token = "";
        }
        // The map is sent as a JSON object body, with all of its values as strings.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody rb = RequestBody.create(mediaType,  new Gson().toJson(userInfoParams));

        OkGo.<BaseResponse<Object>>post("https://www.app-host.example/app/v1/member/info/updateMemberDetailInfo")     // 请求方式和请求url
                .tag(this)                       					// 请求的 tag, 主要用于取消对应的请求
                .headers("Authorization", token).upRequestBody(rb)
                .execute(new DialogCallback<BaseResponse<Object>>(this) {
                    @Override
                    public void onStart(Request<BaseResponse<Object>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {
                        // On code 200, the AddressEvent lets EventBus subscribers react to the
                        // saved profile before this screen closes; any other code gives no toast
                        // and keeps the screen open.
                        if(response.body() != null && response.body().getCode() == 200){
                            ToastUtil.showShortToast(UserInfoActivity.this, "保存用户信息成功");
                            EventBus.getDefault().post(new AddressEvent());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<Object>> response) {
                        super.onError(response);
                        // The failure toast is shown only on onError, not for a response whose
                        // code is not 200.
                        ToastUtil.showShortToast(UserInfoActivity.this, "保存用户信息失败");
                    }
                });
    }

    private void uploadFile(String filePath){
        // The picked file is sent in a multipart request as the single entry of the "file"
        // parameter.
        File imageFile = new File(filePath);

        List<File> fileList = new ArrayList<>();
        fileList.add(imageFile);

        String token = SystemContext.getInstance().getToken();
        if(token == null){
            token = "";
        }

        OkGo.<BaseResponse<List<String>>>post("https://www.app-host.example/app/v1/member/info/uploadImage")     // 请求方式和请求url
                .tag(this)                       					// 请求的 tag, 主要用于取消对应的请求
                .headers("Authorization", token).isMultipart(true)
                .addFileParams("file", fileList)
                .execute(new DialogCallback<BaseResponse<List<String>>>(this) {
                    @Override
                    public void onStart(Request<BaseResponse<List<String>>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<List<String>>> response) {
                        if(response.body() != null && response.body().getCode() == 200){
                            List<String> pathList = response.body().getData();
                            // The server returns a list of paths; only the first is kept, and an
                            // empty or null list leaves avatarUrl unchanged.
                            if(pathList != null && pathList.size() >= 1){
                                UserInfoActivity.this.avatarUrl = pathList.get(0);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<String>>> response) {
                        super.onError(response);
                    }
                });

    }

}
