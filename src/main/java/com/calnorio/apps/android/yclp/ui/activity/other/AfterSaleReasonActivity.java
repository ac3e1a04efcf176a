/*
 * A single-choice picker, placed at the bottom of the window at full width, where the user taps
 * one of four reason rows and confirms. onCreate inflates and binds the views, reads the theme's
 * close animations, sizes the window and then calls setEvent to attach the click handlers. The row
 * listener writes the chosen text into reason, and the confirm button sends it back as the
 * "afterSaleReason" extra with RESULT_OK. Back and close call finish without setting a result.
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

public class AfterSaleReasonActivity extends Activity {

    private static final String TAG = "AfterSaleReasonActivity";

    @BindView(R.id.imgvBack4AfterSaleReason)
    ImageView imgvBack;
    @BindView(R.id.imgvClose4AfterSaleReason)
    ImageView imgvClose;
    @BindView(R.id.llayoutReason14AfterSaleReason)
    LinearLayout llayoutReason1;
    @BindView(R.id.llayoutReason24AfterSaleReason)
    LinearLayout llayoutReason2;
    @BindView(R.id.llayoutReason34AfterSaleReason)
    LinearLayout llayoutReason3;
    @BindView(R.id.llayoutReason44AfterSaleReason)
    LinearLayout llayoutReason4;
    @BindView(R.id.btnConfirm4AfterSaleReason)
    Button btnConfirm;

    /**
     * Close-animation resource ids taken from the theme in onCreate and replayed by finish(); each
     * is 0 when the theme defines none.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    /**
     * Stays null until a row is tapped, so confirming before any choice puts a null extra in the
     * result.
     */
    private String reason = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // SDK_INT > 26 means API 27 and later; on API 26 and below the orientation is not locked
        // here.
        if (Build.VERSION.SDK_INT > 26)  //高于8.0的系统
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //只允许竖屏

        setContentView(R.layout.activity_after_sale_reason);
        // Binding must follow setContentView so that the annotated ids exist in the inflated
        // layout. setEvent depends on these fields being non-null.
        ButterKnife.bind(this);

        // The lookup takes two steps. First it reads the window animation style resource, then the
        // close enter and exit animations inside that style. Each TypedArray is recycled once its
        // values are read.
        TypedArray activityStyle = getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowAnimationStyle });
        int windowAnimationStyleResId = activityStyle.getResourceId(0, 0);
        activityStyle.recycle();
        activityStyle = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[] { android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation });
        activityCloseEnterAnimation = activityStyle.getResourceId(0, 0);
        activityCloseExitAnimation = activityStyle.getResourceId(1, 0);
        activityStyle.recycle();

        // Gravity and width are set on the window's attributes, so the layout sits along the
        // bottom edge and spans the full screen width.
        this.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(params);

        setEvent();
        
    }

    @Override
    public void finish() {
        // Calling overridePendingTransition right after super.finish() gives back, close and
        // confirm the theme's close animation, since all three end in this method.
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
        // All four rows share one listener, which tells them apart by comparing the clicked view
        // with each field.
        llayoutReason1.setOnClickListener(onTypeClickListener);
        llayoutReason2.setOnClickListener(onTypeClickListener);
        llayoutReason3.setOnClickListener(onTypeClickListener);
        llayoutReason4.setOnClickListener(onTypeClickListener);
        // Sends whatever reason holds at that moment. The caller reads it from the result intent
        // under "afterSaleReason".
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("afterSaleReason", reason);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * Works as a radio group. The tapped row's icon is switched on, the other three are switched
     * off, and reason takes that row's string. Each row's child at index 1 must be an ImageView or
     * the cast throws.
     */
    private View.OnClickListener onTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Views are compared by identity with the bound fields, so a view that matches none
            // changes nothing.
            if (v == llayoutReason1) {
                ((ImageView)llayoutReason1.getChildAt(1)).setImageResource(R.drawable.ic_pay_select_on);
                ((ImageView)llayoutReason2.getChildAt(1)).setImageResource(R.drawable.ic_pay_select_off);
                ((ImageView)llayoutReason3.getChildAt(1)).setImageResource(R.drawable.ic_pay_select_off);
                ((ImageView)llayoutReason4.getChildAt(1)).setImageResource(R.drawable.ic_pay_select_off);

                reason = getResources().getString(R.string.after_sale_reason_1);
            } else if (v == llayoutReason2) {
                ((ImageView)llayoutReason1.getChildAt(1)).setImageResource(R.drawable.ic_pay_select_off);
                ((ImageView)llayoutReason2.getChildAt(1)).setImageResource(R.drawable.ic_pay_select_on);
                ((ImageView)llayoutReason3.getChildAt(1)).setImageResource(R.drawable.ic_pay_select_off);
                ((ImageView)llayoutReason4.getChildAt(1)).setImageResource(R.drawable.ic_pay_select_off);

                reason = getResources().getString(R.string.after_sale_reason_2);
            } else if (v == llayoutReason3) {
                ((ImageView)llayoutReason1.getChildAt(1)).setImageResource(R.drawable.ic_pay_select_off);
                ((ImageView)llayoutReason2.getChildAt(1)).setImageResource(R.drawable.ic_pay_select_off);
                ((ImageView)llayoutReason3.getChildAt(1)).setImageResource(R.drawable.ic_pay_select_on);
                ((ImageView)llayoutReason4.getChildAt(1)).setImageResource(R.drawable.ic_pay_select_off);

                reason = getResources().getString(R.string.after_sale_reason_3);
            } else if (v == llayoutReason4) {
                ((ImageView)llayoutReason1.getChildAt(1)).setImageResource(R.drawable.ic_pay_select_off);
                ((ImageView)llayoutReason2.getChildAt(1)).setImageResource(R.drawable.ic_pay_select_off);
                ((ImageView)llayoutReason3.getChildAt(1)).setImageResource(R.drawable.ic_pay_select_off);
                ((ImageView)llayoutReason4.getChildAt(1)).setImageResource(R.drawable.ic_pay_select_on);

                reason = getResources().getString(R.string.after_sale_reason_4);
            }
        }
    };
}
