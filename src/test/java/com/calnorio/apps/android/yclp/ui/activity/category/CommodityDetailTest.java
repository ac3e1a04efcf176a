/*
 * Exercises the product detail screen against the test server: info rows, quantity and add to
 * cart, the guest and out-of-stock cases, buy now, favourites, the spec picker, the cookbook and
 * recommended grids, and the service call. open starts the activity with a "commodityId" extra,
 * waits for rows and lays the window out. rowWith then scrolls through the rows until one holds a
 * given view. Outcomes are read from the server's cart, history and favourites for the signed-in
 * phone, from toasts, and from the Intents the screen starts.
 */
package com.calnorio.apps.android.yclp.ui.activity.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calnorio.apps.android.yclp.CatalogueTestBase;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.category.CommodityModel;
import com.calnorio.apps.android.yclp.ui.activity.MainActivity;
import com.calnorio.apps.android.yclp.ui.activity.login.LoginActivity;
import com.calnorio.apps.android.yclp.ui.activity.other.CommoditySpecActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The product detail page.
 */
public class CommodityDetailTest extends CatalogueTestBase {

    /**
     * A non-empty adapter means the product request was answered; the layout pass that follows
     * creates the rows that row and rowWith read.
     */
    static CommodityDetailActivity open(String id) {
        CommodityDetailActivity activity = start(CommodityDetailActivity.class, new Intent().putExtra("commodityId", id));
        RecyclerView list = activity.findViewById(R.id.recyclerView4CommodityDetail);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        layout(activity);
        return activity;
    }

    /** The laid-out row of the given layout id (the first such row). */
    private static View rowWith(CommodityDetailActivity activity, int viewId) {
        RecyclerView list = activity.findViewById(R.id.recyclerView4CommodityDetail);
        // Each position is scrolled to and laid out through row, since a RecyclerView only holds
        // views for rows on screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(activity, list, i);
            if (row.findViewById(viewId) != null) {
                return row;
            }
        }
        // Failing here names the missing row instead of handing the caller a null.
        throw new AssertionError("no row with the view");
    }

    @Test
    public void loadsTheProductAndRecordsAFootprint() throws Exception {
        // signIn also stores the member in SystemContext, so the screen records the visit under
        // this phone.
        signIn("13800005501");
        CommodityDetailActivity activity = open("1001");
        String info = texts(rowWith(activity, R.id.txtvName4ItemCommodity));
        // Expected texts end in a newline because texts puts one TextView per line, so "￥ 9.9\n"
        // cannot match a longer price such as "￥ 9.99".
        assertTrue(info, info.contains("红富士苹果\n"));
        assertTrue(info, info.contains("￥ 9.9\n"));
        assertTrue(info, info.contains("剩余 :200份\n"));
        assertTrue(texts(rowWith(activity, R.id.txtvPlace4ItemCommodity)).contains("山东烟台\n"));
        // No trailing newline, so this text may be just the start of a longer line.
        assertTrue(texts(rowWith(activity, R.id.txtvSpec4ItemCommoditySpec)).contains("已选规格: 500g"));
        // The footprint request may be answered after the rows show, so it is awaited on its own.
        waitFor(() -> server.historyOf("13800005501").contains("1001"));
    }

    @Test
    public void quantityPlusAndMinusSetWhatAddToCartAdds() throws Exception {
        signIn("13800005502");
        CommodityDetailActivity activity = open("1001");
        RecyclerView list = activity.findViewById(R.id.recyclerView4CommodityDetail);
        // Three taps on plus and one on minus; the expected 3 means the count starts at 1: 1 + 3 -
        // 1 = 3.
        for (int i = 0; i < 3; i++) {
            row(activity, list, 0).findViewById(R.id.imgvAdd4ItemCommodity).performClick();
            // Each tap may change the adapter, so the window is laid out again before the next row
            // lookup.
            layout(activity);
        }
        row(activity, list, 0).findViewById(R.id.imgvSubtract4ItemCommodity).performClick();
        layout(activity);
        assertEquals("3", ((EditText) row(activity, list, 0).findViewById(R.id.editNum4ItemCommodity)).getText().toString());

        activity.findViewById(R.id.btnAddCart4CommodityDetail).performClick();
        // showedToast looks through every toast shown in the test, not only the latest.
        waitFor(() -> ShadowToast.showedToast("已添加到购物车"));
        assertEquals(3, server.cartOf("13800005502").get(0).quantity);
        // Add to cart leaves the detail screen open, unlike buy now.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aTypedQuantityStaysWhenTheFieldLosesFocusAndIsWhatAddToCartAdds() throws Exception {
        signIn("13800005506");
        CommodityDetailActivity activity = open("1001");
        RecyclerView list = activity.findViewById(R.id.recyclerView4CommodityDetail);
        EditText num = row(activity, list, 0).findViewById(R.id.editNum4ItemCommodity);
        num.performClick();
        num.setText("5");
        // Calling the focus listener directly with hasFocus false runs the screen's focus-loss
        // handling on the typed 5.
        num.getOnFocusChangeListener().onFocusChange(num, false);
        assertEquals("5", num.getText().toString());

        activity.findViewById(R.id.btnAddCart4CommodityDetail).performClick();
        // Waiting for any toast and then checking its text makes a failure report the toast
        // actually shown.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已添加到购物车", ShadowToast.getTextOfLatestToast());
        assertEquals(5, server.cartOf("13800005506").get(0).quantity);
    }

    @Test
    public void addToCartAsksAGuestToLogInAndRefusesOutOfStock() throws Exception {
        // No signIn yet, so this screen runs as a guest.
        CommodityDetailActivity guest = open("1001");
        guest.findViewById(R.id.btnAddCart4CommodityDetail).performClick();
        waitForStarted(guest, LoginActivity.class);
        // The guest's detail screen finishes as it hands over to login.
        assertTrue(guest.isFinishing());

        // Product 1004 is out of stock; its refusal toast is checked with no wait, straight after
        // the click.
        signIn("13800005503");
        CommodityDetailActivity activity = open("1004");
        activity.findViewById(R.id.btnAddCart4CommodityDetail).performClick();
        assertEquals("抱歉, 该商品暂时缺货了!", ShadowToast.getTextOfLatestToast());
        // Buy now on the same product must add nothing either; the cart is read after the looper
        // settles.
        activity.findViewById(R.id.btnBuy4CommodityDetail).performClick();
        waitFor(() -> true);
        assertTrue(server.cartOf("13800005503").isEmpty());
    }

    @Test
    public void buyNowAddsToTheCartAndShowsTheCartTab() throws Exception {
        signIn("13800005504");
        // The launcher is started first, so buy now has a main screen whose pager can switch to
        // the cart tab, index 2.
        MainActivity main = start(MainActivity.class, null);
        CommodityDetailActivity activity = open("1003");
        activity.findViewById(R.id.btnBuy4CommodityDetail).performClick();
        // The detail screen finishes once the item is in the cart.
        waitFor(activity::isFinishing);
        assertEquals("1003", server.cartOf("13800005504").get(0).productId);
        assertEquals(2, main.getViewPager().getCurrentItem());
    }

    @Test
    public void collectAndUncollectChangeTheFavourites() throws Exception {
        signIn("13800005505");
        CommodityDetailActivity activity = open("1001");
        View collect = activity.findViewById(R.id.btnCollect4CommodityDetail);
        // The same button toggles: the first tap adds and the second removes, each confirmed by
        // its own toast before the server list is read.
        collect.performClick();
        waitFor(() -> ShadowToast.showedToast("商品已添加收藏"));
        assertEquals("1001", server.favouritesOf("13800005505").get(0));
        collect.performClick();
        waitFor(() -> ShadowToast.showedToast("商品已取消收藏"));
        assertTrue(server.favouritesOf("13800005505").isEmpty());
    }

    @Test
    public void oneSpecShowsItsToastAndSeveralOpenTheSpecPicker() {
        // 1003 has one spec and 1001 has two; one spec gives a toast, while two start
        // CommoditySpecActivity.
        CommodityDetailActivity single = open("1003");
        rowWith(single, R.id.txtvSpec4ItemCommoditySpec).performClick();
        assertEquals("只有一种商品规格, 请勿重复选择!", ShadowToast.getTextOfLatestToast());

        CommodityDetailActivity several = open("1001");
        rowWith(several, R.id.txtvSpec4ItemCommoditySpec).performClick();
        Intent picker = waitForStarted(several, CommoditySpecActivity.class);
        // The picker receives every spec as a parcelable list under "commodities", and the second
        // entry's name is checked.
        ArrayList<CommodityModel> specs = picker.getParcelableArrayListExtra("commodities");
        assertEquals(2, specs.size());
        assertEquals("红富士苹果 家庭装", specs.get(1).getName());
    }

    @Test
    public void aCookbookAndARecommendedProductOpenTheirPages() {
        CommodityDetailActivity activity = open("1005");
        // rowWith finds the row holding the grid, and findViewById then returns the grid itself.
        GridView cookbooks = rowWith(activity, R.id.grdvCookbook4ItemCommodity).findViewById(R.id.grdvCookbook4ItemCommodity);
        assertTrue(texts(cookbooks).contains("番茄炒蛋\n"));
        // performItemClick on the first child calls the grid's item listener for position 0, as a
        // tap would.
        cookbooks.performItemClick(cookbooks.getChildAt(0), 0, 0);
        // The first cookbook's id travels as the "menuId" extra.
        assertEquals("m01", waitForStarted(activity, CookbookActivity.class).getStringExtra("menuId"));

        GridView recommended = rowWith(activity, R.id.gridView4ItemCommodity).findViewById(R.id.gridView4ItemCommodity);
        assertTrue(texts(recommended).contains("土鸡蛋\n"));
        recommended.performItemClick(recommended.getChildAt(0), 0, 0);
        assertEquals("1011", waitForStarted(activity, CommodityDetailActivity.class).getStringExtra("commodityId"));
    }

    @Test
    public void theServiceButtonOffersACall() {
        // The permission is granted before the screen opens, so the call path can start
        // ACTION_CALL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        CommodityDetailActivity activity = open("1001");
        activity.findViewById(R.id.btnService4CommodityDetail).performClick();
        // The service button shows an AlertDialog whose message includes the service line text.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("客服电话"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the looper so the positive button's work, including starting the call, has run.
        waitFor(() -> true);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialed number comes from the app, and the test pins it exactly.
        assertEquals("tel:4000000000", call.getDataString());
    }
}
