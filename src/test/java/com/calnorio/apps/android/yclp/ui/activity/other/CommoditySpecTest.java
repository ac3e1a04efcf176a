/*
 * Drives the spec picker the way a user reaches it: the product's detail page is started, its
 * second row is tapped, and the Intent that tap records is used to create the picker. One test
 * picks a spec and sets a quantity, then checks the Intent handed to order confirmation and the
 * cart the server holds afterwards. The other checks that with no spec picked, add and buy do
 * nothing and close finishes the picker.
 */
package com.calnorio.apps.android.yclp.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnorio.apps.android.yclp.CatalogueTestBase;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.model.category.CommodityModel;
import com.calnorio.apps.android.yclp.ui.activity.category.CommodityDetailActivity;
import com.calnorio.apps.android.yclp.ui.activity.me.OrderConfirmActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The spec picker that a product with several specs opens.
 */
public class CommoditySpecTest extends CatalogueTestBase {

    /** Opens the picker as the detail page of the product does. */
    private CommoditySpecActivity openFromDetail(String id) {
        // The product id travels as the commodityId extra, the same key the search and VIP screens
        // are checked to send.
        CommodityDetailActivity detail = start(CommodityDetailActivity.class, new Intent().putExtra("commodityId", id));
        RecyclerView rows = detail.findViewById(R.id.recyclerView4CommodityDetail);
        // The detail rows arrive asynchronously, so the tap below would find no row until the
        // adapter has at least one item.
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        layout(detail);
        // Position 1 is the row whose tap opens the picker; the start is only recorded, so the
        // next line creates the picker from that Intent.
        row(detail, rows, 1).performClick();
        CommoditySpecActivity picker = start(CommoditySpecActivity.class, waitForStarted(detail, CommoditySpecActivity.class));
        // Laying out the picker gives its spec list view holders, which the row lookups in the
        // tests need.
        layout(picker);
        return picker;
    }

    @Test
    public void aPickedSpecIsBoughtOrAddedInTheChosenQuantity() throws Exception {
        signIn("13800005601");
        CommoditySpecActivity picker = openFromDetail("1001");
        assertEquals("红富士苹果", ((TextView) picker.findViewById(R.id.txtvName4CommoditySpec)).getText().toString());
        RecyclerView specs = picker.findViewById(R.id.recyclerView4CommoditySpec);
        // Product 1001 offers two specs; the second, picked below, carries id 1002.
        assertEquals(2, specs.getAdapter().getItemCount());

        row(picker, specs, 1).performClick();
        assertEquals("红富士苹果 家庭装", ((TextView) picker.findViewById(R.id.txtvName4CommoditySpec)).getText().toString());
        assertEquals("￥ 45.0", ((TextView) picker.findViewById(R.id.txtvPrice4CommoditySpec)).getText().toString());
        // Two adds and one subtract must leave 2 in the quantity field, the count the buy Intent
        // and the cart row are then checked against.
        picker.findViewById(R.id.imgvAdd4CommoditySpec).performClick();
        picker.findViewById(R.id.imgvAdd4CommoditySpec).performClick();
        picker.findViewById(R.id.imgvSubtract4CommoditySpec).performClick();
        assertEquals("2", ((EditText) picker.findViewById(R.id.editNum4CommoditySpec)).getText().toString());

        picker.findViewById(R.id.btnBuy4CommoditySpec).performClick();
        // Buy hands order confirmation the picked spec, not the product opened from detail, with
        // type 1 and the chosen count as buyCount.
        Intent confirm = waitForStarted(picker, OrderConfirmActivity.class);
        assertEquals(1, confirm.getIntExtra("type", 0));
        assertEquals(2, confirm.getIntExtra("buyCount", 0));
        assertEquals("1002", ((CommodityModel) confirm.getParcelableExtra("product")).getId());

        // The picker is still open after buy, so add runs against the same pick and quantity.
        picker.findViewById(R.id.btnAdd4CommoditySpec).performClick();
        waitFor(() -> ShadowToast.showedToast("已添加到购物车"));
        assertEquals("1002", server.cartOf("13800005601").get(0).productId);
        assertEquals(2, server.cartOf("13800005601").get(0).quantity);
    }

    @Test
    public void addWithNoSpecPickedDoesNothing() throws Exception {
        signIn("13800005602");
        CommoditySpecActivity picker = openFromDetail("1001");
        picker.findViewById(R.id.btnAdd4CommoditySpec).performClick();
        // Lets queued work run once, so the missing toast and the empty cart below show that add
        // was ignored rather than not yet handled.
        waitFor(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(server.cartOf("13800005602").isEmpty());
        picker.findViewById(R.id.btnBuy4CommoditySpec).performClick();
        waitFor(() -> true);
        // No activity may be started when buy is tapped without a spec.
        assertNull(nextStarted(picker));
        View close = picker.findViewById(R.id.imgvClose4CommoditySpec);
        close.performClick();
        assertTrue(picker.isFinishing());
    }
}
