/*
 * Builds three CouponFragment tabs up front, one for each coupon state, with titles and states
 * paired by index (0 to state 1, 1 to state 3, 2 to state 2). getItem hands out these same
 * fragment instances. getIndexOfStatus and getStatusOfIndex convert between a tab position and its
 * state.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CouponPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles = {"未使用", "已过期", "已使用"};
    private int[] status = {1, 3, 2};

    public CouponPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments.clear();
        for (int i = 0; i < titles.length; i++) {
            CouponFragment couponFragment = CouponFragment.newInstance(status[i]);
            fragments.add(couponFragment);
        }
    }

    /**
     * Linear search over the state array; a state with no tab gives -1.
     */
    public int getIndexOfStatus(int status) {
        int index = -1;
        for (int i = 0, length = this.status.length; i < length; i++) {
            if (status == this.status[i]) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * An index outside the tab range gives 0, which matches no tab's state.
     */
    public int getStatusOfIndex(int index) {
        int status = 0;
        if (index < 0 || index >= this.status.length) {
            return status;
        }
        status = this.status[index];
        return status;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
