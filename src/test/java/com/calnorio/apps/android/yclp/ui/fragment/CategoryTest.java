/*
 * Drives the Category tab of MainActivity against the seeded server data. One helper waits for the
 * category pager, another for a category's sub-page with loaded products, and a third finds a
 * product row by its name. The tests go from a tab and sub-category choice to the product list and
 * the detail screen, from the Home category menu into the tab, and through the cart button for a
 * guest and then a signed-in member. Each helper returns only after its adapter has items and a
 * layout pass has run, so callers go pager first, then sub-page, then row.
 */
package com.calnorio.apps.android.yclp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calnorio.apps.android.yclp.CatalogueTestBase;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.ui.activity.MainActivity;
import com.calnorio.apps.android.yclp.ui.activity.category.CategoryViewPagerAdapter;
import com.calnorio.apps.android.yclp.ui.activity.category.CommodityDetailActivity;
import com.calnorio.apps.android.yclp.ui.activity.login.LoginActivity;
import com.google.android.material.tabs.TabLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The Category tab: a page per category, its sub-categories and their products, and the Home
 * category menu leading to it.
 */
public class CategoryTest extends CatalogueTestBase {

    /**
     * Returns the category ViewPager of page 1 of the main pager once its adapter counts at least
     * one category. The layout pass afterwards gives the pages views that later lookups can find.
     */
    private static ViewPager pager(MainActivity main) {
        View view = ((CategoryFragment) page(main, 1)).getView();
        ViewPager pager = view.findViewById(R.id.viewPager4Categroy);
        waitFor(() -> pager.getAdapter().getCount() > 0);
        layout(main);
        return pager;
    }

    /**
     * Gets the fragment at the index from the category adapter and waits until its right-hand
     * product list has items, so callers read a filled list rather than one still loading.
     */
    private static View subPage(MainActivity main, ViewPager pager, int index) {
        View view = ((CategoryViewPagerAdapter) pager.getAdapter()).getItem(index).getView();
        RecyclerView products = view.findViewById(R.id.rightRecyclerView4CategoryItem);
        waitFor(() -> products.getAdapter().getItemCount() > 0);
        layout(main);
        return view;
    }

    /**
     * Walks every adapter position of the product list through row(), not just the visible
     * children, so it can reach products below the fold. A missing name fails the test with that
     * name in the message.
     */
    private static View productRow(MainActivity main, View subPage, String name) {
        RecyclerView list = subPage.findViewById(R.id.rightRecyclerView4CategoryItem);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(main, list, i);
            if (name.equals(((TextView) row.findViewById(R.id.txtvName4ItemHomeRecommend)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no product " + name);
    }

    @Test
    public void eachCategoryHasAPageWithItsSubCategoriesAndTheirProducts() {
        MainActivity main = start(MainActivity.class, null);
        main.getViewPager().setCurrentItem(1);
        ViewPager pager = pager(main);
        TabLayout tabs = ((CategoryFragment) page(main, 1)).getView().findViewById(R.id.tabLayout4Category);
        // Four seeded categories give four tabs; only the first and the last are checked by title.
        assertEquals(4, tabs.getTabCount());
        assertEquals("新鲜水果", tabs.getTabAt(0).getText().toString());
        assertEquals("粮油调味", tabs.getTabAt(3).getText().toString());

        View fruit = subPage(main, pager, 0);
        assertEquals("苹果梨桃\n柑橘橙柚\n浆果葡萄\n", texts(fruit.findViewById(R.id.leftRecyclerView4CategoryItem)));
        RecyclerView products = fruit.findViewById(R.id.rightRecyclerView4CategoryItem);
        assertEquals(2, products.getAdapter().getItemCount());
        assertTrue(texts(products).contains("红富士苹果 家庭装\n"));

        // another sub-category
        row(main, fruit.findViewById(R.id.leftRecyclerView4CategoryItem), 1).performClick();
        // Tapping the sub-category at position 1 swaps the list to its single product, 赣南脐橙. The
        // wait holds until both the count and the text match, since the previous list may still be
        // bound.
        waitFor(() -> products.getAdapter().getItemCount() == 1 && texts(products).contains("赣南脐橙"));
        // a short page turns load-more off: pulling up asks nothing more
        ((TwinklingRefreshLayout) fruit.findViewById(R.id.rightRefreshLayout4CategoryItem)).startLoadMore();
        // An always-true wait lets queued work run, so any load-more request would already have
        // changed the count checked next.
        waitFor(() -> true);
        assertEquals(1, products.getAdapter().getItemCount());
        productRow(main, fruit, "赣南脐橙").performClick();
        // The detail screen receives the product id as the commodityId string extra.
        assertEquals("1003", waitForStarted(main, CommodityDetailActivity.class).getStringExtra("commodityId"));

        // another category
        tabs.getTabAt(1).select();
        // Selecting the tab moves the pager, and the layout pass creates the second page's views
        // before subPage reads them.
        layout(main);
        View vegetables = subPage(main, pager, 1);
        assertEquals("叶菜类\n茄果根茎\n菌菇类\n", texts(vegetables.findViewById(R.id.leftRecyclerView4CategoryItem)));
        assertTrue(texts(vegetables.findViewById(R.id.rightRecyclerView4CategoryItem)).contains("上海青\n"));
    }

    @Test
    public void aCategoryMenuItemOnHomeOpensTheCategoryTabOnIt() {
        MainActivity main = start(MainActivity.class, null);
        View home = ((HomeFragment) page(main, 0)).getView();
        ViewPager pager = pager(main);
        waitFor(() -> texts(home).contains("菌菇类\n"));
        layout(main);
        // Tapping the 菌菇类 entry of the Home menu must switch the main pager to the Category tab
        // and the category pager to page 1. That page must then show only this sub-category's one
        // product, 香菇.
        tap(home.findViewById(R.id.banner_menu), "菌菇类");

        assertEquals(1, main.getViewPager().getCurrentItem());
        assertEquals(1, pager.getCurrentItem());
        layout(main);
        View vegetables = ((CategoryViewPagerAdapter) pager.getAdapter()).getItem(1).getView();
        RecyclerView products = vegetables.findViewById(R.id.rightRecyclerView4CategoryItem);
        waitFor(() -> texts(products).contains("香菇\n"));
        assertEquals(1, products.getAdapter().getItemCount());
    }

    @Test
    public void addingAProductToTheCartAsksAGuestToLogInAndRefusesOutOfStock() throws Exception {
        MainActivity guest = start(MainActivity.class, null);
        View fruit = subPage(guest, pager(guest), 0);
        productRow(guest, fruit, "红富士苹果").findViewById(R.id.imgvCart4ItemHomeRecommend).performClick();
        waitForStarted(guest, LoginActivity.class);
        // A guest tapping the cart is sent to login, and the main activity finishes.
        assertTrue(guest.isFinishing());

        // A new MainActivity is started after signing in, because the guest one is finishing.
        signIn("13800005401");
        MainActivity main = start(MainActivity.class, null);
        fruit = subPage(main, pager(main), 0);
        productRow(main, fruit, "红富士苹果").findViewById(R.id.imgvCart4ItemHomeRecommend).performClick();
        waitFor(() -> ShadowToast.showedToast("已添加到购物车"));
        assertEquals("1001", server.cartOf("13800005401").get(0).productId);

        // Position 2 is the 浆果葡萄 sub-category, which holds the out-of-stock grape.
        row(main, fruit.findViewById(R.id.leftRecyclerView4CategoryItem), 2).performClick();
        RecyclerView products = fruit.findViewById(R.id.rightRecyclerView4CategoryItem);
        waitFor(() -> texts(products).contains("阳光玫瑰葡萄"));
        productRow(main, fruit, "阳光玫瑰葡萄").findViewById(R.id.imgvCart4ItemHomeRecommend).performClick();
        assertEquals("抱歉, 该商品暂时缺货了!", ShadowToast.getTextOfLatestToast());
        // The refused add leaves the cart holding only the apple added above.
        assertEquals(1, server.cartOf("13800005401").size());
    }
}
