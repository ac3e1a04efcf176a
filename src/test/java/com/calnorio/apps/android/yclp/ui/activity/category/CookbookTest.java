/*
 * Drives the cookbook screen against the test shop server. It opens a menu by its id and checks
 * that the info, ingredient, recommended-product and step rows come from the server's data. It
 * also checks that the collect toggle, add-to-cart and buy buttons change the member's favourites,
 * cart and orders on the server. Each test starts activities itself through the base class and
 * waits on the adapter or a toast, since the screen's requests finish asynchronously.
 */
package com.calnorio.apps.android.yclp.ui.activity.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnorio.apps.android.yclp.CatalogueTestBase;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.ui.activity.me.OrderConfirmActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import shopserver.Store;

/**
 * The cookbook page: its steps, ingredients and recommended products, and collect, add and buy.
 */
public class CookbookTest extends CatalogueTestBase {

    /**
     * Starts the screen for one menu and blocks until its list has rows. It then lays out the
     * activity, because the row lookups below need bound view holders.
     */
    private static CookbookActivity open(String menuId) {
        CookbookActivity activity = start(CookbookActivity.class, new Intent().putExtra("menuId", menuId));
        RecyclerView list = activity.findViewById(R.id.recyclerView4Cookbook);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        layout(activity);
        return activity;
    }

    @Test
    public void loadsItsStepsIngredientsAndRecommendedProducts() {
        CookbookActivity activity = open("m01");
        RecyclerView list = activity.findViewById(R.id.recyclerView4Cookbook);
        // Three fixed rows (info, ingredients, recommended products), then one row per step, four
        // here. Row 6, read below, holds the last step.
        assertEquals(3 + 4, list.getAdapter().getItemCount());
        String info = texts(row(activity, list, 0));
        assertTrue(info, info.contains("番茄炒蛋\n酸甜下饭的家常菜\n约15分钟\n"));
        String ingredients = texts(row(activity, list, 1));
        assertTrue(ingredients, ingredients.contains("番茄\n2个\n"));
        assertTrue(ingredients, ingredients.contains("盐\n适量\n"));
        // The recommended products sit in a grid inside row 2 rather than as rows of the main
        // list.
        GridView recommended = row(activity, list, 2).findViewById(R.id.gridView4ItemCookbook);
        assertTrue(texts(recommended).contains("生抽酱油\n"));
        assertTrue(texts(row(activity, list, 6)).contains("倒回鸡蛋翻匀, 撒葱花出锅。\n"));

        // Clicks the grid's second item at position 1. The intent started for the product detail
        // carries that product's id.
        recommended.performItemClick(recommended.getChildAt(1), 1, 1);
        assertEquals("1011", waitForStarted(activity, CommodityDetailActivity.class).getStringExtra("commodityId"));
    }

    @Test
    public void collectAddToCartAndBuyWorkAsTheCodeSays() throws Exception {
        signIn("13800005701");
        CookbookActivity activity = open("m01");

        // One button toggles the favourite: the first tap adds the menu on the server and the
        // second removes it, each confirmed by its own toast.
        activity.findViewById(R.id.btnCollect4Cookbook).performClick();
        waitFor(() -> ShadowToast.showedToast("商品已添加收藏"));
        assertTrue(server.member("13800005701").menuFavourites.contains("m01"));
        activity.findViewById(R.id.btnCollect4Cookbook).performClick();
        waitFor(() -> ShadowToast.showedToast("商品已取消收藏"));
        assertTrue(server.member("13800005701").menuFavourites.isEmpty());

        activity.findViewById(R.id.btnAddCart4Cookbook).performClick();
        waitFor(() -> ShadowToast.showedToast("已添加到购物车"));
        assertEquals(2, server.cartOf("13800005701").size()); // the main ingredients the shop sells

        // Posts the address straight to the server's API with the signed-in token. This gives the
        // confirmation page a receiver to show in row 1 before paying.
        call(server.getPort(), SystemContext.getInstance().getToken(), "/app/v1/member/address/add",
                "{\"name\":\"张三\",\"phoneNumber\":\"13912345678\",\"province\":\"云南省\",\"city\":\"昆明市\",\"region\":\"五华区\",\"address\":\"云南省昆明市五华区\",\"detailAddress\":\"1号\"}");
        activity.findViewById(R.id.btnBuy4Cookbook).performClick();
        Intent confirm = waitForStarted(activity, OrderConfirmActivity.class);
        // Buying from a cookbook opens the confirmation with type 1 and a count of 1.
        assertEquals(1, confirm.getIntExtra("type", 0));
        assertEquals(1, confirm.getIntExtra("buyCount", 0));
        // The test starts the confirmation itself from the recorded intent.
        OrderConfirmActivity order = start(OrderConfirmActivity.class, confirm);
        RecyclerView rows = order.findViewById(R.id.recyclerView4OrderConfirm);
        waitFor(() -> texts(row(order, rows, 1)).contains("张三"));
        // Goods are 4.50 + 32.00 = 36.50, then the freight.
        assertTrue(texts(row(order, rows, 2)).contains("￥36.50\n￥6.00\n"));     // the ingredients' amount
        order.findViewById(R.id.btnPay4OrderConfirm).performClick();    // WeChat, which answers unpaid
        // The page closes after the unpaid answer, and by then the order already exists on the
        // server.
        waitFor(order::isFinishing);
        Store.Order made = server.ordersOf("13800005701").get(0);
        assertEquals(2, made.items.size());
        assertEquals("1005", made.items.get(0).productId);             // 番茄 4.50
        assertEquals("1011", made.items.get(1).productId);             // 土鸡蛋 32.00
        assertEquals(1, made.items.get(1).productQuantity);
        assertEquals(4.5 + 32 + 6, made.payAmount, 0.001);              // freight 6 under 59
    }
}
