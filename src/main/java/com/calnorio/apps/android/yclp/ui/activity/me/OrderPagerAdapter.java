/*
 * Supplies eight order-list pages to a ViewPager, one fragment per order status. All fragments are
 * built in the constructor and kept in a list for the adapter's life. Tab titles come from titles,
 * and each page maps to a status code through the parallel status array.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private String[] titles = new String[]{"全部", "待付款", "待发货", "待收货", "待评价", "已完成", "售后", "已取消"};
    /**
     * status[i] pairs with titles[i]; the constructor loops over titles.length and indexes status
     * with the same i, so both arrays must stay the same length.
     */
    private int[] status = new int[] {0, 1, 2, 3, 4, 5, 6, 7};
    private int TAG = 0;

    public OrderPagerAdapter(FragmentManager fm, int TAG) {
        super(fm);

        this.fragments.clear();
        this.TAG = TAG;

        for(int i = 0; i < titles.length; i++) {
            // Each fragment gets its page's status code, its tab title and the TAG given to the
            // adapter.
            fragments.add(OrderFragment.newInstance(status[i], titles[i], this.TAG));
        }
    }

    /**
     * This is a linear search over the status codes; a code that is not in the array gives -1.
     */
    public int getIndexOfStatus(int status) {
        for(int i = 0; i < this.status.length; i++) {
            if(status == this.status[i]) {
                return i;
            }
        }
        return -1;
    }

    public int getStatusOfIndex(int index) {
        if(index >= 0 && index < status.length) {
            return status[index];
        }
        // An index outside 0 to 7 falls back to 0, which is the same code the first tab uses.
        return 0;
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
