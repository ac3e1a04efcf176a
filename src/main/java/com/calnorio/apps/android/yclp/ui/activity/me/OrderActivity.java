/*
 * Builds an OrderPagerAdapter from the "TAG" extra (0 when absent) and sets it on the pager. It
 * then asks the adapter for the page index of the "orderStatus" extra, shows that page first, and
 * links the tabs last so they take their titles from the adapter.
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
 * Order list with a tab per status; extra "orderStatus" picks the first tab, "TAG" 1 is pick mode.
 */
public class OrderActivity extends AppCompatActivity {

    @BindView(R.id.imgvBack4Order)
    ImageView imgvBack;
    @BindView(R.id.tabLayout4Order)
    TabLayout tabLayout;
    @BindView(R.id.viewPager4Order)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        imgvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        OrderPagerAdapter adapter = new OrderPagerAdapter(getSupportFragmentManager(), getIntent().getIntExtra("TAG", 0));
        viewPager.setAdapter(adapter);
        // One page on each side of the current page is kept alive, so moving to a neighbouring tab
        // does not rebuild its fragment.
        viewPager.setOffscreenPageLimit(1);
        // A negative index from getIndexOfStatus is clamped to 0, so an unmatched status opens on
        // the first tab.
        viewPager.setCurrentItem(Math.max(0, adapter.getIndexOfStatus(getIntent().getIntExtra("orderStatus", 0))));
        tabLayout.setupWithViewPager(viewPager);
    }
}
