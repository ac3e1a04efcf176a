/*
 * Shows the signed-in user's settings screen. It fills in profile details from the server and
 * opens sub-screens for the profile, pay password, privacy policy, about page and account upgrade.
 * Sign-out clears local state after a confirmation dialog. The profile loads on create and again
 * whenever an AddressEvent arrives over EventBus, and SystemContext holds the token and cached
 * user info that the requests and the sign-out steps share. Updating has two stages on
 * UpdateAppManager: a first check parses the version reply into versionResult and offers a custom
 * dialog, and accepting it starts a silent download whose parser reuses that stored versionResult.
 * UpdateAppHttpUtil sends the update library's network calls through OkGo and drives a progress
 * notification while downloading.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vector.update_app.HttpManager;
import com.vector.update_app.SilenceUpdateCallback;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.utils.AppUpdateUtils;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.YCLPApplication;
import com.calnorio.apps.android.yclp.bean.VersionResult;
import com.calnorio.apps.android.yclp.callback.DialogCallback;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.event.AddressEvent;
import com.calnorio.apps.android.yclp.model.BaseResponse;
import com.calnorio.apps.android.yclp.model.me.UserInfoModel;
import com.calnorio.apps.android.yclp.retrofit.HttpResponse;
import com.calnorio.apps.android.yclp.retrofit.HttpResponseObserver;
import com.calnorio.apps.android.yclp.retrofit.UserService;
import com.calnorio.apps.android.yclp.ui.activity.login.LoginActivity;
import com.calnorio.apps.android.yclp.ui.activity.other.WebActivity;
import com.calnorio.apps.android.yclp.utils.ImageUtils;
import com.calnorio.apps.android.yclp.utils.ToastUtil;
import com.calnorio.apps.android.yclp.view.UpdateAlertDialog;
import com.calnorio.apps.android.yclp.web.HtmlActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Retrofit;

public class SettingActivity extends AppCompatActivity {

    private static final String TAG = "SettingActivity";

    @BindView(R.id.imgvBack4Setting)
    ImageView imgvBack;
    @BindView(R.id.imgvAvatar4Seting)
    RoundedImageView imgvAvatar;
    @BindView(R.id.txtvNickname4Seting)
    TextView txtvNickname;
    @BindView(R.id.txtvAccount4Seting)
    TextView txtvAccount;
    @BindView(R.id.llayoutClearCache4Seting)
    LinearLayout llayoutClearCache;
    @BindView(R.id.llayoutAppVersion4Seting)
    LinearLayout llayoutAppVersion;
    @BindView(R.id.llayoutPayPassword4Seting)
    LinearLayout llayoutPayPassword;
    @BindView(R.id.llayoutAgreement4Seting)
    LinearLayout llayoutAgreement;
    @BindView(R.id.llayoutAbout4Seting)
    LinearLayout llayoutAbout;
    @BindView(R.id.btnUpgrade4Setting)
    Button btnUpgrade;
    @BindView(R.id.btnLogout4Setting)
    Button btnLogout;
    @BindView(R.id.btnDeleteAccount4Setting)
    Button btnDelete;

    /**
     * Latest version record from the server. getUpdataList and the first update check's parser
     * write it, and the silent-download parser reads it again, so it carries state from one check
     * to the next.
     */
    private VersionResult versionResult = null;
    /**
     * Version label shown in the update dialog; it is filled from versionResult only when a parse
     * finds a record, and otherwise stays empty.
     */
    private String versionNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView so the annotated fields find their views, and must
        // precede setEvent and loadData, which dereference them.
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        setEvent();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; without it the default bus would keep this activity
        // and keep delivering events to it after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any non-null AddressEvent re-runs the profile request. It is delivered on the main thread,
     * where loadData's callbacks update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoUpdateEvent(AddressEvent event) {
        if(event == null)
            return;

        loadData();
    }

    /**
     * Attaches every click handler once, from onCreate, after the views are bound.
     */
    private void setEvent() {

        // 返回
        imgvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 个人资料
        ((LinearLayout)imgvAvatar.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, UserInfoActivity.class);
                startActivity(intent);
            }
        });

        // 当前版本
        ((TextView)llayoutAppVersion.getChildAt(1)).setText("1.4.8");

        // 清理缓存
        llayoutClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showShortToast(SettingActivity.this, "当前暂无缓存文件及数据, 无需清理");
            }
        });

        llayoutAppVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // 支付密码
        llayoutPayPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SystemContext decides the mode passed to PayPasswordActivity: extra type 1 when
                // a pay password still needs to be set, otherwise type 2.
                boolean isNeedSetPayPassword = SystemContext.getInstance().isNeedSetPayPassword();

                Intent intent = new Intent(SettingActivity.this, PayPasswordActivity.class);

                if (isNeedSetPayPassword) {
                    intent.putExtra("type", 1);
                } else {
                    intent.putExtra("type", 2);
                }

                startActivity(intent);
            }
        });

        // 隐私政策
        llayoutAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, HtmlActivity.class);
                intent.putExtra("title", "用户隐私政策");
                intent.putExtra("url", "https://www.mall-app.example/user.html");
                startActivity(intent);
            }
        });

        // 关于我们
        llayoutAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, WebActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("url", "https://www.mall-app.example/");
                startActivity(intent);
            }
        });

        // 用户升级
        btnUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, UserUpgradeActivity.class);
                startActivity(intent);
            }
        });

        // 退出登录
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                builder.setTitle("提示");
                builder.setMessage("您确定要退出登录吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The token and cached profile are cleared first, so the login screen and
                        // any later request see a signed-out state. CLEAR_TOP then removes
                        // activities above an existing LoginActivity in the task, and finish drops
                        // this screen as well.
                        SystemContext.getInstance().setToken(null);
                        SystemContext.getInstance().setUserInfo(null);

                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });

        // 注销账户
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                builder.setTitle("提示");
                builder.setMessage("您确定要注销当前账号吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs the same local sign-out steps as logout: token and profile cleared,
                        // login screen shown, this screen finished.
                        SystemContext.getInstance().setToken(null);
                        SystemContext.getInstance().setUserInfo(null);

                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });
    }

    /**
     * Starts an asynchronous fetch and returns true at once, before any reply, so the value says
     * nothing about success. Only onSuccess writes versionResult; a failure or error leaves its
     * earlier value in place.
     */
    private boolean getUpdataList() {
        Retrofit retrofit = YCLPApplication.getRetrofit();
        UserService userService = retrofit.create(UserService.class);
        userService.getUpdataList(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResponseObserver<VersionResult>() {
                    @Override
                    public void onSuccess(HttpResponse<VersionResult> versionResultHttpResponse) {
                        versionResult = versionResultHttpResponse.getData();
                    }

                    @Override
                    public void onFail(HttpResponse httpResponse) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

        return true;
    }

    /**
     * 8.0安装权限赋予
     *
     * */

    public void checkPermission() {
        //先检测版本，8.0的手机才需要进行下面的赋予权限
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // On API 26 and up, installing an APK needs the unknown-sources permission. If it is
            // missing, the system settings screen opens and the flow resumes in onActivityResult
            // under request code 10086; if it is granted, the update starts directly.
            if (!getPackageManager().canRequestPackageInstalls()) {
                Uri packageUri = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                startActivityForResult(intent, 10086);
            } else
                updateAPK(); //权限已赋予，跟8.0之前一样
            //下载APK，并安装

        } else
            updateAPK(); //版本为8.0以下，跟之前一样
        //下载APK，并安装
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request 10086 continues to the update. A cancel or any other
        // request goes to the default handling, and no download starts.
        if (resultCode == Activity.RESULT_OK && requestCode == 10086) {
            updateAPK();
            //下载APK，并安装
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateAPK() {
        silenceUpdateAppAndDiyDialog();
    }

    /**
     * Fetches the member profile with the stored token as the Authorization header, or an empty
     * string when none is stored. A 200 reply is cached in SystemContext and shown. Any other
     * outcome leaves the shown text unchanged and only sets the upgrade button from the cached
     * profile.
     */
    private void loadData() {
        String token = SystemContext.getInstance().getToken();
        if (token == null) {
            token = "";
        }

        OkGo.<BaseResponse<UserInfoModel>>get("https://www.mall-app.example/app/v1/member/info/getMemberDetailInfo")
                .tag(this)
                .headers("Authorization", token)
                .execute(new DialogCallback<BaseResponse<UserInfoModel>>(this) {
                    @Override
                    public void onStart(Request<BaseResponse<UserInfoModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<UserInfoModel>> response) {
                        // A missing body or any code other than 200 counts as failure, and nothing
                        // is cached. The button then follows the cached profile: it is hidden only
                        // when cliType equals 2 and stays visible when no profile is cached.
                        if (response.body() == null || response.body().getCode() != 200) {
                            UserInfoModel userInfoModel = SystemContext.getInstance().getUserInfo();
                            if (userInfoModel != null && userInfoModel.getCliType() == 2) {
                                btnUpgrade.setVisibility(View.INVISIBLE);
                            } else {
                                btnUpgrade.setVisibility(View.VISIBLE);
                            }
                            return;
                        }

                        UserInfoModel userInfoModel = response.body().getData();
                        // The view shows what SystemContext returns after setUserInfo rather than
                        // the raw reply, and the lines below assume that value is non-null.
                        SystemContext.getInstance().setUserInfo(userInfoModel);
                        userInfoModel = SystemContext.getInstance().getUserInfo();

                        String phone = userInfoModel.getPhone();
                        // A null phone or nickname is replaced with empty text; concatenation
                        // would otherwise print the word null after the label.
                        if (phone == null) {
                            phone = "";
                        }
                        txtvAccount.setText("账号: " + phone);

                        String nickname = userInfoModel.getNickname();
                        if (nickname == null) {
                            nickname = "";
                        }
                        txtvNickname.setText(nickname);

                        ImageUtils.loadImageIcon(userInfoModel.getIcon(), imgvAvatar);


                        // The same rule as the failure paths: cliType 2 hides the upgrade button.
                        // INVISIBLE still keeps the button's space in the layout, unlike GONE.
                        if (userInfoModel != null && userInfoModel.getCliType() == 2) {
                            btnUpgrade.setVisibility(View.INVISIBLE);
                        } else {
                            btnUpgrade.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<UserInfoModel>> response) {
                        super.onError(response);

                        UserInfoModel userInfoModel = SystemContext.getInstance().getUserInfo();
                        if (userInfoModel != null && userInfoModel.getCliType() == 2) {
                            btnUpgrade.setVisibility(View.INVISIBLE);
                        } else {
                            btnUpgrade.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * First update stage: it queries the version endpoint with type 2 through UpdateAppHttpUtil
     * and turns the reply into an UpdateAppBean. When the manager decides an update exists,
     * hasNewApp opens the custom dialog.
     */
    public void silenceUpdateAppAndDiyDialog() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        UpdateAppManager updateAppManager = new UpdateAppManager
                .Builder()
                //必须设置，当前Activity
                .setActivity(this)
                .hideDialogOnDownloading()
                //必须设置，更新地址
                .setUpdateUrl("https://www.mall-app.example/app/v1/version/new")
                .setParams(params)
                //设置我们的网络访问使用的方式
                .setHttpManager(new UpdateAppHttpUtil())
                .build();

        updateAppManager.checkNewApp(new UpdateCallback() {
            @Override
            protected UpdateAppBean parseJson(String json) {
                UpdateAppBean updateAppBean = new UpdateAppBean();
                // Gson parses the reply as HttpResponse<VersionResult>. If that yields null,
                // versionResult keeps whatever an earlier fetch stored. If that is null as well,
                // an empty bean goes back to the manager.
                HttpResponse<VersionResult> reply = new Gson().fromJson(json, new TypeToken<HttpResponse<VersionResult>>() {}.getType());
                if (reply != null) {
                    versionResult = reply.getData();
                }

                if (versionResult != null) {
                    versionNo = versionResult.getVersionNo();
                    // An update is flagged only when versionCode exceeds 33: 34 gives Yes, 33
                    // gives No. The bean's version text comes from getSort, while getVersionNo
                    // only feeds the dialog's label.
                    updateAppBean
                            //是否更新Yes,No
                            .setUpdate(versionResult.getVersionCode() > 33 ? "Yes" : "No")
                            //新版本号
                            .setNewVersion(versionResult.getSort())
                            //下载地址
                            .setApkFileUrl(versionResult.getLink())
                            //更新内容
                            .setUpdateLog(versionResult.getSummary())
                            //是否强制更新
                            .setConstraint(versionResult.isForce());
                }

                return updateAppBean;

            }

            @Override
            protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                showSilenceDiyDialog(updateApp, updateAppManager);
            }
        });
    }

    /**
     * Prepares the download notification at progress 0 of 100 and stores the manager, builder and
     * notification in fields that the progress callback later updates; it runs from the download's
     * onStart, so each download rebuilds them. On API 26 and up a low-importance channel is
     * created and the builder is tied to its id, because notifications without a channel are not
     * shown there.
     */
    private void initNotification() {
        notificationManager = (NotificationManager) YCLPApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ID = "template";
            String CAHNNEL_NAME = "框架";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CAHNNEL_NAME, NotificationManager.IMPORTANCE_LOW);

            builder = new NotificationCompat.Builder(YCLPApplication.getInstance());
            builder.setContentTitle("正在更新...")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(YCLPApplication.getInstance().getResources(), R.mipmap.ic_launcher))
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setAutoCancel(false)
                    .setContentText("下载进度:" + 0 + "%")
                    .setChannelId(CHANNEL_ID)
                    .setProgress(100, 0, false);
            notificationManager.createNotificationChannel(notificationChannel);
            notification = builder.build();
        } else {
            builder = new NotificationCompat.Builder(YCLPApplication.getInstance());
            builder.setContentTitle("正在更新...")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(YCLPApplication.getInstance().getResources(), R.mipmap.ic_launcher))
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setAutoCancel(false)
                    .setContentText("下载进度:" + 0 + "%")
                    .setProgress(100, 0, false)
            ;
            notification = builder.build();
        }
    }

    /**
     * Set by initNotification and read by the progress callback and the install step; they stay
     * null until a download first starts.
     */
    private NotificationManager notificationManager;
    private Notification notification;
    private NotificationCompat.Builder builder;

    /**
     * Shows the custom update dialog. A non-forced update gets a negative button that dismisses; a
     * forced one gets no negative action. Accepting starts a second check with
     * SilenceUpdateCallback, which downloads in the background and then installs.
     */
    private void showSilenceDiyDialog(final UpdateAppBean updateApp, final UpdateAppManager updateAppManager) {
        String downloadNotes = updateApp.getUpdateLog();
        final UpdateAlertDialog updateAlertDialog = new UpdateAlertDialog(this);
        updateAlertDialog.setVersionNo(versionNo);
        updateAlertDialog.setMessage(downloadNotes);
        if (!updateApp.isConstraint()) {
            updateAlertDialog.setOnNegativeButton(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateAlertDialog.dismiss();
                }
            });
        }

        updateAlertDialog.setOnPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(SettingActivity.this, "安装文件后台静默下载中....", Toast.LENGTH_SHORT).show();
                // This second check goes through the same manager and HTTP adapter and so fetches
                // again. Its parser ignores that JSON and rebuilds the bean from the versionResult
                // left by the first check.
                updateAppManager.checkNewApp(new SilenceUpdateCallback() {
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        UpdateAppBean updateAppBean = new UpdateAppBean();

                        if (versionResult != null) {
                            versionNo = versionResult.getVersionNo();
                            updateAppBean
                                    //是否更新Yes,No
                                    .setUpdate(versionResult.getVersionCode() > 33 ? "Yes" : "No")
                                    //新版本号
                                    .setNewVersion(versionResult.getSort())
                                    //下载地址
                                    .setApkFileUrl(versionResult.getLink())
                                    //更新内容
                                    .setUpdateLog(versionResult.getSummary())
                                    //是否强制更新
                                    .setConstraint(versionResult.isForce());
                        }

                        return updateAppBean;
                    }

                    @Override
                    protected void showDialog(UpdateAppBean updateApp, UpdateAppManager updateAppManager, File apkFile) {
                        //安装
                        if (notificationManager != null) {
                            notificationManager.cancelAll();
                        }
                        AppUpdateUtils.installApp(SettingActivity.this, apkFile);
                    }
                });

                // Only a forced update relabels the positive button with the downloading notice;
                // the dialog itself is not dismissed here in either case.
                if (updateApp.isConstraint()) {
                    updateAlertDialog.setOnPositiveButton("安装文件后台静默下载中....");
                }
            }
        });

        updateAlertDialog.show();
    }
    /**
     * Lets UpdateAppManager do its HTTP work through OkGo. The error paths still call onResponse
     * with the error body, which may be null, so failures reach the same parse step as successes.
     */
    class UpdateAppHttpUtil implements HttpManager {

        @Override
        public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
            // 添加头部。
            String token = SystemContext.getInstance().getToken();
            // An absent token goes out as an empty Authorization header, as in loadData.
            if (token == null) {
                token = "";
            }

            OkGo.<String>get(url)
                    .params(params)
                    .headers("Authorization", token)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            callBack.onResponse(response.body());
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            callBack.onResponse(response.body());
                        }
                    });
        }

        @Override
        public void asyncPost(String url, Map<String, String> params, final Callback callBack) {
            OkGo.<String>get(url)
                    .params(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            callBack.onResponse(response.body());
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            callBack.onResponse(response.body());
                        }
                    });
        }

        @Override
        public void download(String url, String path, String fileName, final FileCallback callback) {
            // Download flow: onStart notifies the library and builds the notification. Each
            // progress tick updates both the library and the notification, and the finished file
            // goes to onResponse, which leads to installation.
            OkGo.<File>get(url).execute(new com.lzy.okgo.callback.FileCallback() {

                @Override
                public void onStart(Request<File, ? extends Request> request) {
                    super.onStart(request);
                    callback.onBefore();
                    // Must run before the first progress tick, because downloadProgress uses
                    // builder and notificationManager without null checks.
                    initNotification();

                }

                @Override
                public void onSuccess(Response<File> response) {
                    callback.onResponse(response.body());
                }

                @Override
                public void downloadProgress(Progress progress) {
                    super.downloadProgress(progress);
                    callback.onProgress(progress.fraction, progress.totalSize);
                    // fraction runs from 0.0 to 1.0 and is truncated to a whole percent, so 0.457
                    // becomes 45 and shows as 45%. Notifying with the fixed id 1 replaces the same
                    // notification each time rather than stacking new ones.
                    builder.setProgress(100, (int) (progress.fraction * 100), false);
                    builder.setContentText("下载进度:" + ((int) (progress.fraction * 100)) + "%");
                    notification = builder.build();
                    notificationManager.notify(1, notification);

                }

                @Override
                public void onError(Response<File> response) {
                    super.onError(response);
                    // The library receives a fixed failure text whatever the HTTP error was.
                    callback.onError("下载失败");
                }
            });
        }
    }

}
