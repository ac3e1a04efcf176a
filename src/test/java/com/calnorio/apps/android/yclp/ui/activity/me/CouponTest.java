/*
 * Tests the coupon screen, which has one pager tab per coupon state. Each tab's fragment loads its
 * coupons from the shop server in pages, with load more for the rest and an empty view when there
 * are none. Coupons are given to the member directly on the server, and their state or expiry is
 * set there to decide which tab they land in.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calnorio.apps.android.yclp.ShopTestBase;

import org.junit.Test;

import shopserver.Store;

/**
 * The member's coupons: a tab per state, each paged from the server.
 */
public class CouponTest extends ShopTestBase {

    @Test
    public void tabsListTheCouponsOfTheirStatePagedAndAnEmptyTabShowsItsEmptyView() throws Exception {
        String phone = "13900000911";
        login(phone);
        // Eleven unused coupons are one more than the first page of ten, so load more must bring
        // in the eleventh.
        for (int i = 0; i < 11; i++) {
            server.giveCoupon(phone, "c01");
        }
        Store.UserCoupon used = server.giveCoupon(phone, "c03");
        // State 2 marks this coupon as used, so it appears only on the 已使用 tab.
        used.state = 2;

        CouponActivity activity = start(CouponActivity.class, null);
        String[] titles = {"未使用", "已过期", "已使用"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], activity.tabLayout.getTabAt(i).getText().toString());
        }

        CouponFragment unused = fragment(activity, 0);
        // Both the adapter count and the laid-out children are waited for, because the row text
        // can only be read once a row view exists.
        waitFor(() -> count(unused.recyclerView) == 10 && unused.recyclerView.getChildCount() > 0);
        String row = texts(unused.recyclerView.getChildAt(0));
        assertTrue(row.contains("5.0\n无门槛\n抵扣券\n新人无门槛券\n"));
        assertTrue(row.contains("到期时间: " + server.couponsOf(phone).get(0).expiryTime + "\n"));
        assertEquals(View.GONE, unused.empty_data.getVisibility());
        unused.refreshLayout.startLoadMore();
        waitFor(() -> count(unused.recyclerView) == 11);

        activity.tabLayout.getTabAt(2).select();
        CouponFragment usedTab = fragment(activity, 2);
        waitFor(() -> count(usedTab.recyclerView) == 1 && usedTab.recyclerView.getChildCount() == 1);
        String usedRow = texts(usedTab.recyclerView.getChildAt(0));
        assertTrue(usedRow.contains("满99元可用\n满减券\n会员满减券\n"));

        activity.tabLayout.getTabAt(1).select();
        CouponFragment expired = fragment(activity, 1);
        // No coupon is expired in this test, so the expired tab shows its empty view and an empty
        // list.
        waitFor(() -> expired.empty_data.getVisibility() == View.VISIBLE);
        assertEquals(0, count(expired.recyclerView));
    }

    @Test
    public void aCouponPastItsExpiryMovesToTheExpiredTab() throws Exception {
        String phone = "13900000912";
        login(phone);
        // Only the expiry is moved one second into the past, and the state stays untouched. Expiry
        // alone is enough to move the coupon to the expired tab.
        server.giveCoupon(phone, "c02").expiresAt = System.currentTimeMillis() - 1000;

        CouponActivity activity = start(CouponActivity.class, null);
        CouponFragment unused = fragment(activity, 0);
        waitFor(() -> unused.empty_data.getVisibility() == View.VISIBLE);
        activity.tabLayout.getTabAt(1).select();
        CouponFragment expired = fragment(activity, 1);
        waitFor(() -> count(expired.recyclerView) == 1 && expired.recyclerView.getChildCount() == 1);
        assertTrue(texts(expired.recyclerView.getChildAt(0)).contains("新人满减券\n"));
        assertEquals(View.GONE, expired.empty_data.getVisibility());
    }

    private static CouponFragment fragment(CouponActivity activity, int tab) {
        // Asks the pager's adapter for the item at that position, which here is the tab's
        // CouponFragment.
        return (CouponFragment) activity.viewPager.getAdapter().instantiateItem(activity.viewPager, tab);
    }
}
