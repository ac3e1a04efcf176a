/*
 * Tests the favourites screen against the shop server. Favourites are added through the server's
 * API, then the tests check how the screen lists them, opens a product and adds one to the cart. A
 * second test covers the empty view, whose button sends the main screen to its category page.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.ShopTestBase;
import com.calnorio.apps.android.yclp.ui.activity.MainActivity;
import com.calnorio.apps.android.yclp.ui.activity.category.CommodityDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import shopserver.Store;

/**
 * The member's favourites: listed from the server under a header row, each opening its product or
 * going into the cart.
 */
public class CollectionTest extends ShopTestBase {

    @Test
    public void listsTheFavouritesNewestFirstAProductOpensItsDetailAndAddGrowsTheCart() throws Exception {
        String phone = "13900000921";
        String token = login(phone);
        // The products are added in the order 1003, 1007, 1001, so newest first gives 1001, 1007,
        // 1003.
        for (String id : new String[]{"1003", "1007", "1001"}) {
            post(token, "/app/v1/member/collection/addProduct", "{\"productId\":\"" + id + "\"}");
        }

        CollectionActivity activity = start(CollectionActivity.class, null);
        RecyclerView list = activity.recyclerView;
        // Four rows: one header row with the banner, followed by the three favourites.
        waitFor(() -> count(list) == 4 && list.getChildCount() == 4);
        assertEquals(View.GONE, activity.empty_data.getVisibility());
        assertTrue(list.getChildAt(0).findViewById(R.id.banner4ItemCollection) != null);
        String[] names = {"1001", "1007", "1003"};
        for (int i = 0; i < 3; i++) {
            Store.Product p = server.product(names[i]);
            assertTrue(texts(list.getChildAt(i + 1)).contains(p.name + "\n"));
        }
        // Loading more adds nothing, because all three favourites already came on the first page.
        activity.refreshLayout.startLoadMore();
        waitFor(() -> true);
        assertEquals(4, count(list));

        // Child 2 is the second favourite (child 0 is the header), so 1007 should be opened.
        list.getChildAt(2).performClick();
        assertEquals("1007", waitForStarted(activity, CommodityDetailActivity.class).getStringExtra("commodityId"));

        // Child 1 is the newest favourite, 1001; one tap adds a single unit to the server cart.
        list.getChildAt(1).findViewById(R.id.btnAdd4ItemCollection).performClick();
        waitFor(() -> !server.cartOf(phone).isEmpty());
        assertEquals("1001", server.cartOf(phone).get(0).productId);
        assertEquals(1, server.cartOf(phone).get(0).quantity);
        waitFor(() -> "已添加到购物车".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noFavouritesShowsTheEmptyViewWhoseButtonOpensTheCategoryTab() throws Exception {
        login("13900000922");
        // The main screen is started first so that finishing the favourites screen brings it to
        // the front, where its pager can be checked.
        MainActivity main = start(MainActivity.class, null);
        CollectionActivity activity = start(CollectionActivity.class, null);
        waitFor(() -> activity.empty_data.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.go_to_good).performClick();
        assertTrue(activity.isFinishing());
        waitFor(() -> main.getViewPager().getCurrentItem() == 1);
    }
}
