/*
 * Shows the name, unit value, count and total of the voucher passed in, and lets the user change
 * the count before returning. onCreate binds the views, reads the theme's close animations,
 * attaches the listeners in setEvent, then reads the extras and calls loadData. The increase and
 * decrease buttons change the model's count and redraw through loadVoucherData, while confirm
 * reads the count from the text field instead. Confirm and delete both set RESULT_OK with the
 * model and position; close finishes without setting a result.
 */
package com.calnorio.apps.android.yclp.ui.activity.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.me.VoucherModel;
import com.calnorio.apps.android.yclp.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Centered, full-width screen that edits the count of one voucher passed as the "voucher" extra.
 * On confirm, or on delete with the count at 0, it returns the model together with its
 * "itemPosition".
 */
public class VoucherEditActivity extends Activity {
    private static final String TAG = "VoucherEditActivity";

    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    @BindView(R.id.txtvVoucherPrice4VoucherEdit)
    TextView txtvVoucherPrice;
    @BindView(R.id.txtvVoucherName4VoucherEdit)
    TextView txtvVoucherName;
    @BindView(R.id.txtvPrice4VoucherEdit)
    TextView txtvPrice;
    @BindView(R.id.txtvName4VoucherEdit)
    TextView txtvName;
    @BindView(R.id.txtvSum4VoucherEdit)
    TextView txtvSum;
    @BindView(R.id.imgvClose4VoucherEdit)
    ImageView imgvClose;
    @BindView(R.id.imgvDecrease4VoucherEdit)
    ImageView imgvDecrease;
    @BindView(R.id.imgvIncrease4VoucherEdit)
    ImageView imgvIncrease;
    @BindView(R.id.editNum4VoucherEdit)
    EditText editNum;
    @BindView(R.id.btnConfirm4VoucherEdit)
    Button btnConfirm;
    @BindView(R.id.btnDelete4VoucherEdit)
    Button btnDelete;

    /**
     * Set from the "voucher" extra and changed in place by the count listeners; confirm and delete
     * put it into the result.
     */
    private VoucherModel voucherModel;
    /**
     * -1 when the extra is absent; loadData treats any negative value like a missing voucher.
     */
    private int itemPosition;

    private Context context;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //判断当前版本大于8.0，设置为竖屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_voucher_edit);
        ButterKnife.bind(this);

        // 动态设置退出样式 读取App主题属性对应的ID
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        // 读取退出动画ID
        typedArray = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        activityCloseEnterAnimation = typedArray.getResourceId(0, 0);
        activityCloseExitAnimation = typedArray.getResourceId(1, 0);
        typedArray.recycle();

        // 设置居中显示
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);

        setEvent();

        Intent intent = getIntent();
        voucherModel = (VoucherModel) intent.getSerializableExtra("voucher");
        itemPosition = intent.getIntExtra("itemPosition", -1);
        loadData();
    }

    // 加载数据
    private void loadData() {
        try {
            // A missing voucher or negative position shows zero count, zero totals and a
            // placeholder name instead of model data.
            if (voucherModel == null || itemPosition < 0) {
                editNum.setText("0");
                txtvVoucherPrice.setText("￥" + 0);
                txtvVoucherName.setText("未知购物券");
                txtvName.setText("未知购物券");
                // Gives "￥0.00 x 0"; %.02f formats with two decimals.
                String strNumSum = String.format("￥%.02f x %d", 0F, 0);
                txtvPrice.setText(strNumSum);
                String strPrice = "总计: " + String.format("%.02f", 0.0) + "元";
                txtvSum.setText(strPrice);
                return ;
            }

            editNum.setText(voucherModel.getCount() + "");
            // %.0f rounds to a whole number with HALF_UP, so a value of 9.5 shows as "￥10".
            txtvVoucherPrice.setText("￥" + String.format("%.0f", voucherModel.getVoucherValue()));
            txtvVoucherName.setText(voucherModel.getName());
            txtvName.setText(voucherModel.getName());
            String strNumSum = String.format("￥%.0f x %d", voucherModel.getVoucherValue(), voucherModel.getCount());
            txtvPrice.setText(strNumSum);
            // The total is value times count in floating point. Example: value 25.0 and count 3
            // give "总计: 75元".
            String strPrice = "总计: " + String.format("%.0f", voucherModel.getVoucherValue() * (voucherModel.getCount() * 1.0)) + "元";
            txtvSum.setText(strPrice);
        } catch (Exception ex) {
            // 格式化或显示失败时忽略
        }
    }

    // 加载数据
    private void loadVoucherData() {
        // Redraw after an increase or decrease. Unlike loadData it uses two decimals and leaves
        // txtvName alone. Example: value 25.0 and count 3 show "￥25.00 x 3" and "总计: 75.00元".
        editNum.setText(voucherModel.getCount() + "");
        txtvVoucherPrice.setText("￥" + voucherModel.getVoucherValue());
        txtvVoucherName.setText(voucherModel.getName());
        String strNumSum = String.format("￥%.02f x %d", voucherModel.getVoucherValue(), voucherModel.getCount());
        txtvPrice.setText(strNumSum);
        String strPrice = "总计: " + String.format("%.02f", voucherModel.getVoucherValue() * voucherModel.getCount()) + "元";
        txtvSum.setText(strPrice);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    // 设置事件监听
    private void setEvent() {
        activity = this;
        context = getApplicationContext();

        imgvClose.setOnClickListener(onCloseClickListener);
        imgvDecrease.setOnClickListener(onDecreaseClickListener);
        imgvIncrease.setOnClickListener(onIncreaseClickListener);
        btnConfirm.setOnClickListener(onConfirmClickListener);
        btnDelete.setOnClickListener(onDeleteClickListener);
    }


    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this); //解除eventbu注册
    }

    // 重载回调事件
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private View.OnClickListener onIncreaseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // There is no upper limit; the text field is rewritten from the model by
            // loadVoucherData.
            int count = voucherModel.getCount() + 1;
            voucherModel.setCount(count);
            loadVoucherData();
        }
    };

    private View.OnClickListener onDecreaseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int count = voucherModel.getCount();
            // The buttons stop at 1, so a count of 0 can only come from the text field or delete.
            if (count > 1) {
                count--;
            } else {
                return ;
            }
            voucherModel.setCount(count);
            loadVoucherData();
        }
    };

    private View.OnClickListener onCloseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VoucherEditActivity.this.finish();
        }
    };

    private View.OnClickListener onConfirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The count is read from the text field, not the model. Empty, non-numeric or
            // out-of-int-range text leaves the model unchanged and keeps count at 0.
            int count = 0;
            String strCount = editNum.getText().toString();
            if (!strCount.equals("")) {
                try {
                    count = Integer.parseInt(strCount);
                    // The model is updated as soon as parsing succeeds, even with 0 or a negative
                    // count that the check below then rejects.
                    voucherModel.setCount(count);
                } catch (NumberFormatException ex) {
                    count = 0;
                }
            }

            // Example: text "3" returns count 3, while "0", "-2" or "abc" shows the toast and
            // keeps the screen open.
            if (voucherModel != null && count > 0) {
                Intent intent = new Intent();
                intent.putExtra("voucher", voucherModel);
                intent.putExtra("itemPosition", itemPosition);
                // The caller receives the edited model and the position it passed in.
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.showShortToast(VoucherEditActivity.this, "请选择购物券的数量再提交!");
            }
        }
    };

    private View.OnClickListener onDeleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Delete ignores the text field, so the result carries count 0, which confirm never
            // returns because it requires at least 1.
            voucherModel.setCount(0);
            editNum.setText("0");
            // 删除项
            setResult(Activity.RESULT_OK, new Intent().putExtra("voucher", voucherModel).putExtra("itemPosition", itemPosition));
            finish();
        }
    };


}
