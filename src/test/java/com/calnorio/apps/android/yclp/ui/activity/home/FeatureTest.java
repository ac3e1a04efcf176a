/*
 * Checks a Home section's product list against the test server. It covers the title picked from
 * the section type, paging by load-more until a short page ends it, and rows and recommendation
 * items opening the product detail. It also checks the add button for a guest, for an out-of-stock
 * product and for an in-stock one. The helpers open a section and wait for its first page, and
 * find a row by its shown name, so the tests do not depend on row order.
 */
package com.calnorio.apps.android.yclp.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnorio.apps.android.yclp.CatalogueTestBase;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.ui.activity.category.CommodityDetailActivity;
import com.calnorio.apps.android.yclp.ui.activity.login.LoginActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The feature list of a Home section: its products from the server, paged, a row opens the
 * product, and its add buttons.
 */
public class FeatureTest extends CatalogueTestBase {

    /**
     * Starts the screen for one section type, waits until the list has rows, then lays it out so
     * rows can be read.
     */
    private static FeatureActivity open(String type) {
        FeatureActivity activity = start(FeatureActivity.class, new Intent().putExtra("type", type));
        RecyclerView list = activity.findViewById(R.id.recyclerView4Feature);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        layout(activity);
        return activity;
    }

    /**
     * Walks every adapter position and returns the first row whose name view matches exactly. Rows
     * without that view, such as header rows, are skipped, and an unknown name fails the test.
     */
    private static View rowOf(FeatureActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.recyclerView4Feature);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(activity, list, i);
            View name4Row = row.findViewById(R.id.txtvName4ItemFeature);
            if (name4Row != null && name.equals(((TextView) name4Row).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void listsTheServersProductsPageByPageAndARowOpensTheProduct() {
        FeatureActivity activity = open("sms_home_new_product");
        assertEquals("新品推荐", ((TextView) activity.findViewById(R.id.txtvTitle4Feature)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView4Feature);
        // The first page holds 12 products. The empty-data view stays hidden while rows exist.
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_data).getVisibility());

        TwinklingRefreshLayout refresh = activity.findViewById(R.id.refreshLayout4Feature);
        refresh.startLoadMore();
        // One load-more brings only one more product, 13 in all, a page shorter than the first.
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        assertTrue(texts(rowOf(activity, "生抽酱油")).contains("￥ 12.5"));
        refresh.startLoadMore(); // the short last page turned load-more off
        // A condition that holds at once, used here to let the second load-more settle. The count
        // must then still be 13.
        waitFor(() -> true);
        assertEquals(13, list.getAdapter().getItemCount());

        rowOf(activity, "土豆").performClick();
        assertEquals("1008", waitForStarted(activity, CommodityDetailActivity.class).getStringExtra("commodityId"));
    }

    @Test
    public void aSectionWithBannerAndRecommendationsListsThemAboveItsProducts() {
        FeatureActivity activity = open("sms_home_season_product");
        assertEquals("时令生鲜", ((TextView) activity.findViewById(R.id.txtvTitle4Feature)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView4Feature);
        // Two rows sit above the seven products: the banner, then the recommendation strip in row
        // 1.
        assertEquals(2 + 7, list.getAdapter().getItemCount());
        View recommend = row(activity, list, 1);
        assertTrue(texts(recommend).contains("赣南脐橙\n￥15.80\n"));
        // Taps the recommended item by its text, which opens that product's detail.
        tap(recommend, "阳光玫瑰葡萄");
        assertEquals("1004", waitForStarted(activity, CommodityDetailActivity.class).getStringExtra("commodityId"));
    }

    @Test
    public void addingToTheCartAsksAGuestToLogInAndRefusesOutOfStock() throws Exception {
        // Without a login, the add button opens the login screen and closes the list.
        FeatureActivity guest = open("sms_home_season_product");
        rowOf(guest, "赣南脐橙").findViewById(R.id.btnAdd4ItemFeature).performClick();
        waitForStarted(guest, LoginActivity.class);
        assertTrue(guest.isFinishing());

        // Opens a fresh screen after signing in, since the guest one has finished.
        signIn("13800005201");
        FeatureActivity activity = open("sms_home_season_product");
        rowOf(activity, "阳光玫瑰葡萄").findViewById(R.id.btnAdd4ItemFeature).performClick();
        // The refusal is read without waiting, so it is shown at once without a request.
        assertEquals("抱歉, 该商品暂时缺货了!", ShadowToast.getTextOfLatestToast());
        rowOf(activity, "赣南脐橙").findViewById(R.id.btnAdd4ItemFeature).performClick();
        waitFor(() -> ShadowToast.showedToast("已添加到购物车"));
        // Only the in-stock product reached the cart.
        assertEquals(1, server.cartOf("13800005201").size());
        assertEquals("1003", server.cartOf("13800005201").get(0).productId);
    }
}
