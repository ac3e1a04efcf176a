/*
 * Shows two pages, the top-up records and the spending records, in a ViewPager with tabs. An
 * inline FragmentPagerAdapter serves fragments from a fixed array and titles from a parallel
 * array. Tabs are linked after the adapter is set so their labels come from getPageTitle.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.calnorio.apps.android.yclp.R;

/**
 * The card's top-ups and its spending.
 */
public class VoucherHomeActivity extends AppCompatActivity {

    @BindView(R.id.imgvBack4VoucherHome)
    ImageView imgvBack;
    @BindView(R.id.tabLayout4VoucherHome)
    TabLayout tabLayout;
    @BindView(R.id.viewPager4VoucherHome)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_home);
        ButterKnife.bind(this);
        imgvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragments are created once here. FragmentPagerAdapter calls getItem only for a
        // position that has no fragment yet.
        final Fragment[] fragments = {VoucherChangeFragment.newInstance(), VoucherOrderFragment.newInstance()};
        // The titles must stay index-aligned with fragments: the count comes from fragments, so a
        // shorter titles array would fail in getPageTitle.
        final String[] titles = {"充值记录", "消费记录"};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
    }
}
