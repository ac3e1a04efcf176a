package com.calnorio.apps.android.yclp.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.base.BaseActivity;
import com.calnorio.apps.android.yclp.common.SystemContext;

public class IPSettingActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "IPSettingActivity";

    @BindView(R.id.imgvBack4IPSetting)
    ImageView imgBack;
    @BindView(R.id.editIPAddress4IPSetting)
    EditText editIPAddress;
    @BindView(R.id.btnDefault4IPSetting)
    Button btnDefault;
    @BindView(R.id.btnConfirm4IPSetting)
    Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ip_setting);
        ButterKnife.bind(this);
        setEvent();
    }

    @Override
    protected int setStatusBarColor() {
        return getResources().getColor(R.color.colorGreen);
    }

    private void setEvent() {
        imgBack.setOnClickListener(this);
        btnDefault.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        // The field always starts empty; the currently stored address is not shown.
        editIPAddress.setText("");
    }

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

    @Override
    public void onClick(View view) {

        if (view == imgBack) {
            finish();
        } else if (view == btnConfirm) {
            changeIPAction();
        } else if (view == btnDefault) {
            setDefaultIPAciton();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void changeIPAction() {
        String ipAddress = editIPAddress.getText().toString();
        // A blank entry is rejected with a toast, and nothing is saved.
        if (ipAddress == null || ipAddress.trim().equalsIgnoreCase("")) {
            Toast.makeText(this, "请输入IP地址及端口号", Toast.LENGTH_SHORT).show();
            return;
        }
        if(!ipAddress.contains("http://") && !ipAddress.contains("https://")){
            ipAddress = "http://" + ipAddress.trim();
        }
        // Trimmed again so an entry that already had a scheme is stored without surrounding
        // spaces.
        SystemContext.getInstance().setServerAddress(ipAddress.trim());
        finish();
    }

    private void setDefaultIPAciton() {
        // Neither finishes the activity nor clears the field, so the user stays on this screen
        // after choosing the default.
        SystemContext.getInstance().setServerAddress(null);
    }
}
