/*
 * Tests the browsing history screen against the shop server. Product views are recorded on the
 * server through its API and by opening a product page, and the list then shows them newest first,
 * in pages. A row opens its product, its add button puts one unit in the cart, and the empty view
 * sends the main screen to its category page.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.ShopTestBase;
import com.calnorio.apps.android.yclp.ui.activity.MainActivity;
import com.calnorio.apps.android.yclp.ui.activity.category.CommodityDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The browsing history: what product pages record, listed from the server, paged.
 */
public class FootprintTest extends ShopTestBase {

    @Test
    public void productPagesRecordTheHistoryThatListsPagedAndOpensAndAddsToTheCart() throws Exception {
        String phone = "13900000931";
        String token = login(phone);
        // Records products 1001 to 1013 except 1003, giving twelve entries.
        for (int i = 1; i <= 13; i++) {
            String id = String.valueOf(1000 + i);
            if (!id.equals("1003")) {
                post(token, "/app/v1/member/readHistory/create", "{\"productId\":\"" + id + "\"}");
            }
        }
        // Opening the product page records 1003 itself, making thirteen entries with 1003 as the
        // newest.
        start(CommodityDetailActivity.class, new Intent().putExtra("commodityId", "1003"));
        waitFor(() -> server.historyOf(phone).size() == 13 && server.historyOf(phone).get(0).equals("1003"));

        FootprintActivity activity = start(FootprintActivity.class, null);
        RecyclerView list = activity.recyclerView;
        // The first page holds twelve rows; load more brings the thirteenth.
        waitFor(() -> count(list) == 12 && list.getChildCount() > 0);
        assertEquals(View.GONE, activity.empty_data.getVisibility());
        assertTrue(texts(list.getChildAt(0)).contains(server.product("1003").name + "\n"));
        activity.refreshLayout.startLoadMore();
        waitFor(() -> count(list) == 13);

        // There is no header row here, so child 0 is the newest entry, 1003.
        list.getChildAt(0).performClick();
        assertEquals("1003", waitForStarted(activity, CommodityDetailActivity.class).getStringExtra("commodityId"));
        list.getChildAt(0).findViewById(R.id.btnAdd4ItemFootprint).performClick();
        waitFor(() -> !server.cartOf(phone).isEmpty());
        assertEquals("1003", server.cartOf(phone).get(0).productId);
        assertEquals(1, server.cartOf(phone).get(0).quantity);
        waitFor(() -> "已添加到购物车".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noHistoryShowsTheEmptyViewWhoseButtonOpensTheCategoryTab() throws Exception {
        login("13900000932");
        // Started first so that finishing the history screen returns to it and its pager page can
        // be checked.
        MainActivity main = start(MainActivity.class, null);
        FootprintActivity activity = start(FootprintActivity.class, null);
        waitFor(() -> activity.empty_data.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.go_to_good).performClick();
        assertTrue(activity.isFinishing());
        waitFor(() -> main.getViewPager().getCurrentItem() == 1);
    }
}
