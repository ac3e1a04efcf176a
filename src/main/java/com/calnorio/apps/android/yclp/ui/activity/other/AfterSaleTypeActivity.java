/*
 * A single-choice picker, placed at the bottom of the window at full width, with two rows,
 * exchange and refund. onCreate binds the views, reads the theme's close animations and sizes the
 * window before setEvent attaches the handlers. The row listener stores the chosen string in type,
 * and confirm returns it as the "afterSaleType" extra with RESULT_OK. Back and close finish
 * without a result.
 */
package com.calnorio.apps.android.yclp.ui.activity.other;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnorio.apps.android.yclp.R;

public class AfterSaleTypeActivity extends Activity {

    private static final String TAG = "AfterSaleTypeActivity";

    @BindView(R.id.imgvBack4AfterSaleType)
    ImageView imgvBack;
    @BindView(R.id.imgvClose4AfterSaleType)
    ImageView imgvClose;
    @BindView(R.id.llayoutRefund4AfterSaleType)
    LinearLayout llayoutRefund;
    @BindView(R.id.llayoutExchange4AfterSaleType)
    LinearLayout llayoutExchange;
    @BindView(R.id.btnConfirm4AfterSaleType)
    Button btnConfirm;

    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    /**
     * Null until a row is tapped, so confirming first sends a null extra.
     */
    private String type = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT > 26)  //高于8.0的系统
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //只允许竖屏

        setContentView(R.layout.activity_after_sale_type);
        ButterKnife.bind(this);

        // Reads the close enter and exit animations from inside the theme's window animation
        // style, recycling each TypedArray right after use; a missing value becomes 0.
        TypedArray activityStyle = getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowAnimationStyle });
        int windowAnimationStyleResId = activityStyle.getResourceId(0, 0);
        activityStyle.recycle();
        activityStyle = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[] { android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation });
        activityCloseEnterAnimation = activityStyle.getResourceId(0, 0);
        activityCloseExitAnimation = activityStyle.getResourceId(1, 0);
        activityStyle.recycle();

        // Places the window at the bottom edge and stretches it to full width.
        this.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(params);

        setEvent();
        
    }

    @Override
    public void finish() {
        // Applies the theme's close animation to every exit that goes through finish().
        super.finish();
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    private void setEvent() {
        imgvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imgvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both rows share one listener, so the selection logic lives in one place.
        llayoutExchange.setOnClickListener(onTypeClickListener);
        llayoutRefund.setOnClickListener(onTypeClickListener);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller receives the current type under the "afterSaleType" key.
                Intent data = new Intent();
                data.putExtra("afterSaleType", type);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    private View.OnClickListener onTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any view other than the exchange row is treated as refund. Since this listener is
            // attached only to the two rows, the else branch always means the refund row. The
            // child at index 1 of each row must be an ImageView.
            if (v == llayoutExchange) {
                ((ImageView)llayoutExchange.getChildAt(1)).setImageResource(R.drawable.ic_pay_select_on);
                ((ImageView)llayoutRefund.getChildAt(1)).setImageResource(R.drawable.ic_pay_select_off);

                type = getResources().getString(R.string.after_sale_type_exchange);
            } else {
                ((ImageView)llayoutExchange.getChildAt(1)).setImageResource(R.drawable.ic_pay_select_off);
                ((ImageView)llayoutRefund.getChildAt(1)).setImageResource(R.drawable.ic_pay_select_on);

                type = getResources().getString(R.string.after_sale_type_refund);
            }
        }
    };
}
