/*
 * Sets up a back button and a ViewPager whose pages and titles come from CouponPagerAdapter. The
 * TabLayout is linked only after the adapter is set, so it builds one tab per page from the
 * adapter's page titles.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.calnorio.apps.android.yclp.R;

/**
 * The member's coupons, a tab per state.
 */
public class CouponActivity extends AppCompatActivity {

    @BindView(R.id.imgvBack4Coupon)
    ImageView imgvBack;
    @BindView(R.id.tabLayout4Coupon)
    TabLayout tabLayout;
    @BindView(R.id.viewPager4Coupon)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        imgvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The pager uses this activity's fragment manager, so the coupon page fragments live with
        // the activity.
        viewPager.setAdapter(new CouponPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }
}
