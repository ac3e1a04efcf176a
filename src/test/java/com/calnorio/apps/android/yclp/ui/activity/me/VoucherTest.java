/*
 * Covers the stored-value card screens against the test server: the card page with its voucher
 * grid, gift totals and pay button, the count editor and combo picker it opens for a result, the
 * paged top-up and spending tabs, and the dispatch screen. Grid rows are found by their shown text
 * through a recursive search that waits for binding. A voucher is tapped by climbing from its name
 * to its card layout. Child screens are started separately, so their results are fed back to the
 * card page by hand. The inner Shop class calls the server API with the login token to create
 * addresses, orders and card payments for the list tests.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.ShopTestBase;
import com.calnorio.apps.android.yclp.ui.activity.other.VoucherCustomActivity;
import com.calnorio.apps.android.yclp.ui.activity.other.VoucherDispatchActivity;
import com.calnorio.apps.android.yclp.ui.activity.other.VoucherEditActivity;
import com.calnorio.apps.android.yclp.utils.RSAUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.Store;

/**
 * The stored-value card: the card page (vouchers, counts, gift tiers, combos, paying a top-up), its
 * detail (top-ups and spending) and the dispatch screen.
 */
public class VoucherTest extends ShopTestBase {

    @Test
    public void cardPageShowsTheCardAndVouchersTapsCountWithTheGiftTiersAndPayingLeavesAnUnpaidTopUp() throws Exception {
        login("13900000901");
        VoucherActivity activity = start(VoucherActivity.class, null);
        View list = activity.recyclerView;
        // Rows bind asynchronously, so the test waits for both a voucher name and the member's
        // name before reading the list.
        waitFor(() -> texts(list).contains("500元储值卡") && texts(list).contains("用户0901"));
        String shown = texts(list);
        assertTrue(shown.contains("过期时间: " + server.member("13900000901").cardExpire + "\n"));
        // The card starts with a balance of 200, which must still be 200 after the failed payment
        // below.
        assertTrue(shown.contains("可用卡券余额 200.00元\n"));
        assertTrue(shown.contains("￥50\n50元储值卡\nx 0\n"));

        // A tap on a card that is not selected only selects it, so the first tap leaves x 0 and
        // the second makes x 1.
        tapVoucher(list, "100元储值卡");
        assertTrue(texts(list).contains("100元储值卡\nx 0\n"));
        tapVoucher(list, "100元储值卡");
        assertTrue(texts(list).contains("100元储值卡\nx 1\n"));
        assertTrue(texts(list).contains("卡券面值: ￥100\n卡券赠值: ￥0\n合计价值: ￥100\n"));
        // Selecting 500 and tapping once more gives 500 x 1; re-selecting 100 and tapping once
        // gives 100 x 2. That makes a face value of 500 + 2 × 100 = 700 and a gift of 56, so the
        // total is 756 at a price of 700.
        tapVoucher(list, "500元储值卡");
        tapVoucher(list, "500元储值卡");
        tapVoucher(list, "100元储值卡");
        tapVoucher(list, "100元储值卡");
        assertTrue(texts(list).contains("100元储值卡\nx 2\n"));
        assertTrue(texts(list).contains("卡券面值: ￥700\n卡券赠值: ￥56\n合计价值: ￥756\n卡券价格: ￥700\n"));

        // The payment fails in this environment with the unpaid-order toast, yet the server
        // already holds the recharge order: amount 700, gift 56, payType 2 and unpaid.
        scrolledTo(activity.recyclerView, 3, R.id.btnPay4ItemVoucher).performClick();
        waitFor(() -> "微信支付失败, 稍后请到未支付订单中进行付款!".equals(ShadowToast.getTextOfLatestToast()));
        List<Store.RechargeOrder> orders = server.rechargeOrdersOf("13900000901");
        assertEquals(1, orders.size());
        assertEquals(700, orders.get(0).amount, 0.001);
        assertEquals(56, orders.get(0).gift, 0.001);
        assertEquals(2, orders.get(0).payType);
        assertFalse(orders.get(0).paid);
        // The failed payment credits nothing to the card.
        assertEquals(200, server.member("13900000901").cardBalance, 0.001);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void editScreenSetsTheCountOfASelectedVoucherAndRefusesZeroOrBlank() throws Exception {
        login("13900000902");
        VoucherActivity activity = start(VoucherActivity.class, null);
        View list = activity.recyclerView;
        waitFor(() -> texts(list).contains("200元储值卡"));
        // Pressing the count of an unselected voucher only shows a toast and starts no activity.
        countOf(list, "200元储值卡").performClick();
        assertEquals("选择购物券才能编辑数量", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        tapVoucher(list, "200元储值卡");
        countOf(list, "200元储值卡").performClick();
        Intent request = waitForStarted(activity, VoucherEditActivity.class);
        VoucherEditActivity edit = start(VoucherEditActivity.class, request);
        View root = edit.getWindow().getDecorView();
        assertTrue(texts(root).contains("￥200\n200元储值卡\n"));
        EditText num = edit.findViewById(R.id.editNum4VoucherEdit);
        // Blank, zero and an eleven-digit value all get the same toast and keep the editor open.
        for (String typed : new String[]{"", "0", "99999999999"}) {
            num.setText(typed);
            edit.findViewById(R.id.btnConfirm4VoucherEdit).performClick();
            assertEquals("请选择购物券的数量再提交!", ShadowToast.getTextOfLatestToast());
            assertFalse(edit.isFinishing());
        }
        num.setText("3");
        edit.findViewById(R.id.btnConfirm4VoucherEdit).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // The edit screen was started on its own, so its result is handed back to the card page by
        // hand.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        waitFor(() -> texts(list).contains("200元储值卡\nx 3\n"));
        // 3 × 200 gives a face value of 600, with a gift of 48.
        assertTrue(texts(list).contains("卡券面值: ￥600\n卡券赠值: ￥48\n"));

        countOf(list, "200元储值卡").performClick();
        Intent again = waitForStarted(activity, VoucherEditActivity.class);
        VoucherEditActivity delete = start(VoucherEditActivity.class, again);
        delete.findViewById(R.id.btnDelete4VoucherEdit).performClick();
        // Delete's own result code and intent are passed on whatever they are, and the count drops
        // back to x 0.
        shadowOf(activity).receiveResult(again, shadowOf(delete).getResultCode(), shadowOf(delete).getResultIntent());
        waitFor(() -> texts(list).contains("200元储值卡\nx 0\n"));
    }

    @Test
    public void customScreenSuggestsCombosForAnAmountAndTheChosenOneSetsTheCountsPaidByAlipay() throws Exception {
        login("13900000903");
        VoucherActivity activity = start(VoucherActivity.class, null);
        View list = activity.recyclerView;
        waitFor(() -> texts(list).contains("200元储值卡"));
        list.findViewById(R.id.txtvCombo4ItemVoucher).performClick();
        Intent request = waitForStarted(activity, VoucherCustomActivity.class);
        VoucherCustomActivity custom = start(VoucherCustomActivity.class, request);
        RecyclerView combos = custom.findViewById(R.id.recyclerView4VoucherCustom);
        // Before any amount is typed, the list shows the preset combos, such as one with a value
        // of 210 at a price of 200.
        waitFor(() -> texts(combos).contains("尝鲜套餐, 价值210, 价格200元\n内含: 100元储值卡 x 1,50元储值卡 x 2\n"));

        custom.findViewById(R.id.btnRecommend4VoucherCustom).performClick();
        assertEquals("请输入您的预购券值!", ShadowToast.getTextOfLatestToast());
        ((EditText) custom.findViewById(R.id.editVouchers4VoucherCustom)).setText("350");
        custom.findViewById(R.id.btnRecommend4VoucherCustom).performClick();
        // For 350 the first row is a custom combo of 200 + 100 + 50 = 350 with a value of 368,
        // followed by a preset, and the preset seen before is no longer listed.
        waitFor(() -> texts(combos).startsWith("为您定制: 350元, 价值368, 价格350元\n"
                + "内含: 200元储值卡 x 1,100元储值卡 x 1,50元储值卡 x 1\n家庭套餐"));
        assertFalse(texts(combos).contains("尝鲜套餐"));
        // Tapping a combo picks it and closes the screen at once.
        combos.getChildAt(0).performClick();
        assertTrue(custom.isFinishing());

        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(custom).getResultIntent());
        // The chosen combo sets the counts: a face value of 350 and a gift of 18, which together
        // make the value of 368 shown on the combo.
        waitFor(() -> texts(list).contains("卡券面值: ￥350\n卡券赠值: ￥18\n"));
        assertTrue(texts(list).contains("200元储值卡\nx 1\n"));
        assertTrue(texts(list).contains("500元储值卡\nx 0\n"));

        // Row 2 holds the payment options; choosing Alipay makes the order's payType 1, where the
        // default gave 2.
        scrolledTo(activity.recyclerView, 2, R.id.llayoutAlipay4ItemVoucher).performClick();
        scrolledTo(activity.recyclerView, 3, R.id.btnPay4ItemVoucher).performClick();
        waitFor(() -> "支付宝支付失败, 稍后请到未支付订单中进行付款!".equals(ShadowToast.getTextOfLatestToast()));
        Store.RechargeOrder order = server.rechargeOrdersOf("13900000903").get(0);
        assertEquals(350, order.amount, 0.001);
        assertEquals(1, order.payType);
        // The order has one voucher entry per kind in the combo: 200, 100 and 50.
        assertEquals(3, order.vouchers.size());
        assertFalse(order.paid);
    }

    @Test
    public void detailLinkOpensTheTopUpsAndTheCardSpendingEachPagedAndAnOrderOpensItsDetail() throws Exception {
        String phone = "13900000904";
        Shop shop = new Shop(phone, login(phone));
        String last = null;
        // Eleven card-paid orders make the spending list one longer than a page of 10; the list is
        // expected to reach 11, so the unpaid order made after them does not count toward it.
        for (int i = 0; i < 11; i++) {
            last = shop.orderPaidByCard("1005");
        }
        shop.orderUnpaid("1005");

        VoucherActivity card = start(VoucherActivity.class, null);
        waitFor(() -> texts(card.recyclerView).contains("明细"));
        clickText(card.recyclerView, "明细");
        VoucherHomeActivity home = start(VoucherHomeActivity.class, waitForStarted(card, VoucherHomeActivity.class));
        assertEquals("充值记录", home.tabLayout.getTabAt(0).getText().toString());
        assertEquals("消费记录", home.tabLayout.getTabAt(1).getText().toString());

        VoucherChangeFragment topUps = (VoucherChangeFragment) home.viewPager.getAdapter().instantiateItem(home.viewPager, 0);
        // Waiting for laid-out children as well as the item count lets the first row be read
        // straight after.
        waitFor(() -> count(topUps.recyclerView) == 10 && topUps.recyclerView.getChildCount() > 0);
        // The newest top-up, first in the server's card records, is expected on the first row with
        // a plus sign.
        String newest = "+" + server.member(phone).cardRecords.get(0).totalAmount + "\n";
        assertTrue(texts(topUps.recyclerView.getChildAt(0)).contains("购买购物卡券\n"));
        assertTrue(texts(topUps.recyclerView.getChildAt(0)).contains(newest));
        topUps.refreshLayout.startLoadMore();
        waitFor(() -> count(topUps.recyclerView) == 12);

        home.tabLayout.getTabAt(1).select();
        VoucherOrderFragment spending = (VoucherOrderFragment) home.viewPager.getAdapter().instantiateItem(home.viewPager, 1);
        waitFor(() -> count(spending.recyclerView) == 10 && spending.recyclerView.getChildCount() > 0);
        assertTrue(texts(spending.recyclerView.getChildAt(0)).contains("待发货\n"));
        spending.refreshLayout.startLoadMore();
        waitFor(() -> count(spending.recyclerView) == 11);

        spending.recyclerView.getChildAt(0).performClick();
        Intent detail = waitForStarted(home, OrderDetailActivity.class);
        // The first spending row is the last order paid by card, and its detail opens with that
        // order's id.
        assertEquals(last, detail.getStringExtra("orderId"));
    }

    @Test
    public void dispatchScreenLoadsTheMembersOrdersOfItsStatus() throws Exception {
        String phone = "13900000905";
        Shop shop = new Shop(phone, login(phone));
        // One order is unpaid and one is card-paid; the paid one is newer, so it is expected first
        // in what the screen loads.
        String unpaid = shop.orderUnpaid("1005");
        String paid = shop.orderPaidByCard("1003");
        VoucherDispatchActivity dispatch = start(VoucherDispatchActivity.class, new Intent().putExtra("orderId", unpaid));
        // The screen keeps what it loads (every order, newest first) but binds no adapter to show it.
        java.lang.reflect.Field field = VoucherDispatchActivity.class.getDeclaredField("list");
        field.setAccessible(true);
        List<?> loaded = (List<?>) field.get(dispatch);
        // The wait reads the same list object taken from the field, so the test expects the screen
        // to fill that list in place.
        waitFor(() -> loaded.size() == 2);
        assertEquals(paid, ((com.calnorio.apps.android.yclp.model.me.OrderModel) loaded.get(0)).getId());
        View root = dispatch.getWindow().getDecorView();
        assertTrue(root.findViewById(R.id.editVouchers4VoucherDispatch).isShown());
        assertTrue(root.findViewById(R.id.editMobile4VoucherDispatch).isShown());
        root.findViewById(R.id.imgvBack4VoucherDispatch).performClick();
        assertTrue(dispatch.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** Scrolls the list to the row as the user would, and returns its view of the id. */
    private static View scrolledTo(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        // A one-slot array lets the lambda store the view it finds; the wait lasts until the
        // scrolled row is bound and holds the id.
        View[] found = new View[1];
        waitFor(() -> (found[0] = list.findViewById(id)) != null);
        return found[0];
    }

    /** Taps the card of the voucher with this name in the grid, once the grid shows it. */
    private static void tapVoucher(View list, String name) {
        View view = nameOf(list, name);
        // Climbs from the name's TextView to the enclosing card layout, which carries the click.
        while (view.getId() != R.id.llayoutCard4ItemVoucherSelectItem) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Gives the click's work a turn before the caller reads the list.
        waitFor(() -> true);
    }

    private static View countOf(View list, String name) {
        // The count sits beside the name under the same parent.
        return ((View) nameOf(list, name).getParent()).findViewById(R.id.txtvNum4ItemVoucherSelectItem);
    }

    private static View nameOf(View list, String name) {
        View[] found = new View[1];
        // Waits until the grid has bound a view with exactly this text.
        waitFor(() -> (found[0] = find(list, name)) != null);
        return found[0];
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose text equals the
     * given string; contentEquals compares the characters whatever CharSequence type the view
     * holds.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The member's own acts on the server, done as the app would send them. */
    private class Shop {
        private final String phone;
        private final String token;
        /**
         * Created on the first order and reused for every later one.
         */
        private String addressId;
        /**
         * Set once the pay password exists, so later card payments skip setting it again.
         */
        private boolean passwordSet;

        Shop(String phone, String token) {
            this.phone = phone;
            this.token = token;
        }

        JsonObject post(String path, String json) throws Exception {
            JsonObject body = call(server.getPort(), token, path, json);
            // Any reply code other than 200 fails the test, with the path and the reply in the
            // message.
            assertEquals(path + " -> " + body, 200, body.get("code").getAsInt());
            return body;
        }

        String orderUnpaid(String productId) throws Exception {
            if (addressId == null) {
                addressId = post("/app/v1/member/address/add", "{\"name\":\"张三\",\"phoneNumber\":\"" + phone
                        + "\",\"province\":\"云南省\",\"city\":\"曲靖市\",\"region\":\"会泽县\",\"detailAddress\":\"古城街1号\","
                        + "\"defaultStatus\":\"1\"}").getAsJsonObject("data").get("id").getAsString();
            }
            // Buys one of the product at once with the saved address, and the reply's data id is
            // the new order's id.
            return post("/app/v2/order/bugNow", "{\"productId\":\"" + productId + "\",\"number\":1,\"addressId\":\""
                    + addressId + "\",\"payType\":4}").getAsJsonObject("data").get("id").getAsString();
        }

        /** An order paid from the card, with money put on the card at the counter for it. */
        String orderPaidByCard(String productId) throws Exception {
            String id = orderUnpaid(productId);
            // The first card payment sets the pay password from a fresh SMS code; the same
            // password, encrypted the same way, then pays every order.
            if (!passwordSet) {
                post("/app/v1/payPassword/sendCode/1", "{}");
                post("/app/v1/payPassword/add", "{\"code\":\"" + server.getSmsCode(phone) + "\",\"password\":\""
                        + RSAUtils.RSA.encrypt("135790") + "\"}");
                passwordSet = true;
            }
            // The card is credited exactly the order's pay amount just before paying, so each
            // payment is covered.
            server.creditCard(phone, server.order(id).payAmount);
            post("/app/v1/voucherPay/pay", "{\"orderId\":\"" + id + "\",\"orderType\":\"1\",\"payPassword\":\""
                    + RSAUtils.RSA.encrypt("135790") + "\"}");
            return id;
        }
    }
}
