/*
 * Drives the Cart tab of the launcher against the test server's cart. Items go into the cart
 * through the server's cart operation endpoint, then openCart starts the launcher, switches to tab
 * 2 and keeps the launcher and the fragment in fields that every view helper reads, so it must run
 * first in each test. row lays the list out at a fixed size before looking up a view holder, and
 * the dialog helpers act on the latest dialog shown. The tests check sums and selection, quantity
 * changes with the delete confirmation, deleting selected rows and clearing, remarks, and the
 * start of order confirmation.
 */
package com.calnorio.apps.android.yclp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.ShopTestBase;
import com.calnorio.apps.android.yclp.event.CartEvent;
import com.calnorio.apps.android.yclp.model.cart.CartItemModel;
import com.calnorio.apps.android.yclp.ui.activity.MainActivity;
import com.calnorio.apps.android.yclp.ui.activity.me.OrderConfirmActivity;
import com.calnorio.apps.android.yclp.view.AddRemarksDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The Cart tab: listing, selection and sums, quantities, delete and clear, remarks, and going to pay.
 */
public class CartFragmentTest extends ShopTestBase {

    /**
     * Set by openCart; the helpers dereference them, so they throw if used before it.
     */
    private MainActivity main;
    private CartFragment cart;

    /** Puts products in the member's cart on the server, as the product screens do. */
    private void addToCart(String token, String productId, int number) throws Exception {
        // number is the quantity put in for the product; rows come back with the latest added
        // first, as the orderings in the tests show.
        call(server.getPort(), token, "/app/v1/cart/operation", "{\"productId\":\"" + productId + "\",\"number\":" + number + "}");
    }

    /** Opens the launcher on the Cart tab and waits until it shows the given number of rows. */
    private void openCart(int rows) {
        main = start(MainActivity.class, null);
        // Position 2 is the Cart tab, the same index whose title in tabLayout4Main is checked in
        // the first test.
        main.getViewPager().setCurrentItem(2);
        cart = (CartFragment) main.getViewPager().getAdapter().instantiateItem(main.getViewPager(), 2);
        // The sum text is filled after the rows, so for a non-empty cart the wait also needs it;
        // for an empty cart only the row count counts, since the sum stays empty.
        waitFor(() -> recycler().getAdapter().getItemCount() == rows && (rows == 0 || !text(R.id.txtvSum4CartOrder).isEmpty()));
    }

    private RecyclerView recycler() {
        return cart.getView().findViewById(R.id.recyclerView4Cart);
    }

    /** The shown row at the position, laid out. */
    private View row(int position) {
        RecyclerView rv = recycler();
        // An exact 1080 x 4000 layout gives the list room to bind every row of these small carts;
        // without a layout findViewHolderForAdapterPosition finds no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int id) {
        return ((TextView) cart.getView().findViewById(id)).getText().toString();
    }

    private void click(int id) {
        cart.getView().findViewById(id).performClick();
    }

    private static void dialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if the latest dialog is not showing, so a button is never clicked on a
        // dismissed one.
        assertTrue(dialog.isShowing());
        clickText(dialog.getWindow().getDecorView(), text);
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtvMessage4MyAlert)).getText().toString();
    }

    @Test
    public void cartTabListsTheServerCartAndTheSumFollowsTheSelection() throws Exception {
        String token = login("13800060001");
        addToCart(token, "1001", 2);   // 9.90 each
        addToCart(token, "1005", 3);   // 4.50 each, listed first
        openCart(2);

        assertTrue(texts(row(0)).contains("番茄"));
        assertTrue(texts(row(0)).contains("X 3"));
        assertTrue(texts(row(1)).contains("红富士苹果"));
        // Every row starts selected: 3 x 4.50 + 2 x 9.90 = 13.50 + 19.80 = 33.30, across 2
        // selected rows.
        assertEquals("￥33.30", text(R.id.txtvSum4CartOrder));
        assertEquals("全选(2)", text(R.id.txtvSelectedNum4CartOrder));

        row(0).findViewById(R.id.imgvSelect4CartOrder).performClick();
        // Unselecting the tomato row leaves only 2 x 9.90 = 19.80.
        assertEquals("￥19.80", text(R.id.txtvSum4CartOrder));
        assertEquals("全选(1)", text(R.id.txtvSelectedNum4CartOrder));

        // Select all with one row unselected selects both again.
        click(R.id.imgvSelectAll4CartOrder);
        assertEquals("￥33.30", text(R.id.txtvSum4CartOrder));
        // The tab title counts units, 3 + 2 = 5, not rows.
        assertEquals("购物车(5)", main.<com.google.android.material.tabs.TabLayout>findViewById(R.id.tabLayout4Main).getTabAt(2).getText().toString());
        // Tapping select all while all rows are selected clears every selection, so the sum drops
        // to 0.00.
        click(R.id.imgvSelectAll4CartOrder);
        assertEquals("￥0.00", text(R.id.txtvSum4CartOrder));
        assertEquals("全选(0)", text(R.id.txtvSelectedNum4CartOrder));
    }

    @Test
    public void aGuestSeesAnEmptyCart() {
        openCart(0);
        waitFor(() -> true);
        assertEquals(0, recycler().getAdapter().getItemCount());
        // With no rows the sum text is left empty rather than showing 0.00.
        assertEquals("", text(R.id.txtvSum4CartOrder));
    }

    @Test
    public void plusAndMinusChangeTheServerQuantityByOneAndMinusAtOneAsksThenDeletes() throws Exception {
        String phone = "13800060002";
        String token = login(phone);
        addToCart(token, "1005", 3);
        openCart(1);

        // Each tap changes the server quantity by one; the wait reads the server, so the next tap
        // starts from the updated row.
        row(0).findViewById(R.id.imgvSubtract4CartOrder).performClick();
        waitFor(() -> server.cartOf(phone).get(0).quantity == 2);
        row(0).findViewById(R.id.imgvAdd4CartOrder).performClick();
        waitFor(() -> server.cartOf(phone).get(0).quantity == 3);
        assertTrue(texts(row(0)).contains("X 3"));
        row(0).findViewById(R.id.imgvSubtract4CartOrder).performClick();
        waitFor(() -> server.cartOf(phone).get(0).quantity == 2);
        row(0).findViewById(R.id.imgvSubtract4CartOrder).performClick();
        waitFor(() -> server.cartOf(phone).get(0).quantity == 1);
        // At quantity 1 the sum is one tomato, 4.50.
        waitFor(() -> "￥4.50".equals(text(R.id.txtvSum4CartOrder)));

        // Minus at quantity 1 does not lower the quantity; it asks for confirmation first.
        row(0).findViewById(R.id.imgvSubtract4CartOrder).performClick();
        assertEquals("您确定要删除该商品吗?", dialogMessage());
        // Cancelling keeps the row at quantity 1.
        dialogButton("再想想");
        waitFor(() -> true);
        assertEquals(1, server.cartOf(phone).get(0).quantity);

        row(0).findViewById(R.id.imgvSubtract4CartOrder).performClick();
        dialogButton("立即删除");
        // Confirming deletes the row on the server and empties the list, which then shows the
        // empty view.
        waitFor(() -> server.cartOf(phone).isEmpty() && recycler().getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, cart.getView().findViewById(R.id.empty_data).getVisibility());
    }

    @Test
    public void deleteRemovesTheSelectedRowsAndClearEmptiesTheCartEachAfterItsDialog() throws Exception {
        String phone = "13800060003";
        String token = login(phone);
        addToCart(token, "1001", 1);
        addToCart(token, "1003", 1);
        addToCart(token, "1005", 1);   // rows: 1005, 1003, 1001
        openCart(3);

        // Unselecting 1003 leaves 1005 and 1001 selected, so delete removes those two and keeps
        // 1003.
        row(1).findViewById(R.id.imgvSelect4CartOrder).performClick();
        click(R.id.imgvClear4Cart);
        assertEquals("您确定要删除选中的商品吗?", dialogMessage());
        dialogButton("立即删除");
        waitFor(() -> server.cartOf(phone).size() == 1 && recycler().getAdapter().getItemCount() == 1);
        assertEquals("1003", server.cartOf(phone).get(0).productId);
        assertTrue(texts(row(0)).contains("赣南脐橙"));

        addToCart(token, "1008", 2);
        EventBus.getDefault().post(new CartEvent());   // as the product screens do: the cart reloads, all selected
        waitFor(() -> recycler().getAdapter().getItemCount() == 2);
        // With every row selected after the reload, the same button offers to clear the whole cart
        // instead of deleting selected rows.
        click(R.id.imgvClear4Cart);
        assertEquals("您确定要清空购物车吗?", dialogMessage());
        dialogButton("再想想");
        // Cancelling leaves both server rows in place.
        assertEquals(2, server.cartOf(phone).size());
        click(R.id.imgvClear4Cart);
        dialogButton("立即清空");
        waitFor(() -> server.cartOf(phone).isEmpty() && recycler().getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, cart.getView().findViewById(R.id.empty_data).getVisibility());
    }

    @Test
    public void aRemarkChosenInTheDialogIsStoredOnTheServerRowAndShown() throws Exception {
        String phone = "13800060004";
        String token = login(phone);
        addToCart(token, "1001", 1);
        openCart(1);
        assertTrue(texts(row(0)).contains("添加备注"));   // the server row has no remark

        row(0).findViewById(R.id.add_remarks).performClick();
        waitFor(() -> true);
        // The remarks dialog is added as a child fragment of the cart, the first one in the list
        // here.
        DialogFragment dialog = (DialogFragment) cart.getChildFragmentManager().getFragments().get(0);
        assertTrue(dialog instanceof AddRemarksDialog);
        View view = dialog.getView();
        GridView tags = view.findViewById(R.id.grdvTags4AddRemarks);
        assertEquals(1, tags.getAdapter().getCount());
        EditText edit = view.findViewById(R.id.editRemarks4AddRemarks);
        edit.setText("切块");
        // Tapping the only tag appends it to the typed text after a space.
        tags.performItemClick(tags.getAdapter().getView(0, null, tags), 0, 0);
        assertEquals("切块 新鲜直供", edit.getText().toString());
        view.findViewById(R.id.btnConfirm4AddRemarks).performClick();

        // Confirm stores the combined remark on the server row; the row label then switches from
        // adding to editing a remark.
        waitFor(() -> "切块 新鲜直供".equals(server.cartOf(phone).get(0).remark));
        waitFor(() -> ShadowToast.showedToast("添加成功"));
        assertTrue(texts(row(0)).contains("备注编辑"));
        row(0).findViewById(R.id.add_remarks).performClick();
        waitFor(() -> true);
        AddRemarksDialog again = null;
        // Only a dialog that is still added counts, and the last one in the list wins.
        for (androidx.fragment.app.Fragment f : cart.getChildFragmentManager().getFragments()) {
            if (f instanceof AddRemarksDialog && f.isAdded()) again = (AddRemarksDialog) f;
        }
        assertNotNull(again);
        // The reopened dialog is prefilled with the stored remark.
        assertEquals("切块 新鲜直供", ((EditText) again.getView().findViewById(R.id.editRemarks4AddRemarks)).getText().toString());
    }

    @Test
    public void payWithNothingSelectedToastsAndWithRowsOpensOrderConfirmation() throws Exception {
        String token = login("13800060005");
        addToCart(token, "1001", 2);
        addToCart(token, "1005", 1);
        openCart(2);

        waitFor(() -> true);
        while (nextStarted(main) != null) ;   // the launcher's own starts (privacy, coupons)
        // Every row is selected on load, so this tap unselects all of them.
        click(R.id.imgvSelectAll4CartOrder);
        click(R.id.btnPay4CartOrder);
        assertEquals("请选择您需要购买的商品!", ShadowToast.getTextOfLatestToast());
        // Pay with nothing selected starts no activity.
        assertEquals(null, nextStarted(main));

        // Row 1 is product 1001, since 1005 was added later and is listed first.
        row(1).findViewById(R.id.imgvSelect4CartOrder).performClick();
        click(R.id.btnPay4CartOrder);
        Intent intent = waitForStarted(main, OrderConfirmActivity.class);
        // Type 2 marks an order made from cart rows, passed as cartList; the buy-now path in the
        // spec picker uses type 1.
        assertEquals(2, intent.getIntExtra("type", 0));
        List<CartItemModel> rows = intent.getParcelableArrayListExtra("cartList");
        assertEquals(1, rows.size());
        assertEquals("1001", rows.get(0).getProductId());
        assertEquals(2, rows.get(0).getQuantity());
        // Each passed row keeps its server cart id.
        assertFalse(rows.get(0).getCartId().isEmpty());
    }
}
