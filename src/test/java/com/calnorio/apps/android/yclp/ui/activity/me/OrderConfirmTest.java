/*
 * Drives the order confirmation screen end to end against the test shop server, both from the cart
 * and for one bought product. Each test logs in, seeds the server over HTTP with coupons,
 * addresses and cart rows, then starts the launcher's Cart tab to capture the Intent it fires. It
 * starts OrderConfirmActivity with that Intent and reads the screen's rows by adapter position: 1
 * address, 2 amounts and goods, 3 coupon, 4 delivery time, 5 pay method, 6 remarks. Pressing pay
 * is followed by checks on the orders, cart and card balance the server then holds. Activities
 * that the screen starts are captured and started by hand, and their results are fed back with
 * receiveResult.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.ShopTestBase;
import com.calnorio.apps.android.yclp.model.category.CommodityModel;
import com.calnorio.apps.android.yclp.ui.activity.MainActivity;
import com.calnorio.apps.android.yclp.ui.activity.other.OrderCouponActivity;
import com.calnorio.apps.android.yclp.ui.activity.other.VoucherPayActivity;
import com.calnorio.apps.android.yclp.ui.fragment.CartFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.Store;

/**
 * Order confirmation: address, coupons, amounts, delivery time, pay method, remarks, and submitting
 * from the cart (addOrder) or for one product (bugNow), with WeChat, Alipay or the card.
 */
public class OrderConfirmTest extends ShopTestBase {

    /**
     * Member token from the latest login; call sends it with every request, so it must be set
     * before call is used.
     */
    private String token;

    private JsonObject call(String path, String json) throws Exception {
        return call(server.getPort(), token, path, json);
    }

    private void addAddress(String name, String phone) throws Exception {
        // The address fields other than name and phone are fixed, and detailAddress is the name
        // followed by 家. The row text checked later is therefore 云南省昆明市五华区 plus the name plus 家.
        call("/app/v1/member/address/add", "{\"name\":\"" + name + "\",\"phoneNumber\":\"" + phone
                + "\",\"province\":\"云南省\",\"city\":\"昆明市\",\"region\":\"五华区\",\"address\":\"云南省昆明市五华区\",\"detailAddress\":\"" + name + "家\"}");
    }

    /** The rows of the confirmation list, laid out. */
    private static View row(Activity activity, int position) {
        // Measuring and laying the list out at a fixed 1080 x 6000 gives every row room. Without a
        // layout pass, findViewHolderForAdapterPosition returns null for rows not yet bound.
        RecyclerView rv = activity.findViewById(R.id.recyclerView4OrderConfirm);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(Activity activity, int position) {
        return texts(row(activity, position));
    }

    /** The launcher's Cart tab with every row selected, its pay button clicked: the Intent it starts. */
    private Intent payFromCart(int rows) {
        // Opens page 2 of the launcher's pager, which is cast to the cart fragment. Its pay button
        // starts OrderConfirmActivity with the selected rows. The returned Intent is what the test
        // then starts itself.
        MainActivity main = start(MainActivity.class, null);
        CartFragment cart = (CartFragment) main.getViewPager().getAdapter().instantiateItem(main.getViewPager(), 2);
        RecyclerView rv = cart.getView().findViewById(R.id.recyclerView4Cart);
        // The pay button is only pressed once the cart list holds the expected number of rows, so
        // the order covers all of them.
        waitFor(() -> rv.getAdapter().getItemCount() == rows);
        cart.getView().findViewById(R.id.btnPay4CartOrder).performClick();
        return waitForStarted(main, OrderConfirmActivity.class);
    }

    /**
     * Waits until the address and the first coupon show and every request has answered. The screen asks
     * calAmount with no coupon and, once coupons arrive, with the first: whichever answers last gives the
     * shown coupon discount and pay amount, so only the total and the freight are the same in every order.
     */
    private static void waitForLoad(OrderConfirmActivity confirm, String name, String coupon) {
        waitFor(() -> rowText(confirm, 1).contains(name) && rowText(confirm, 3).contains(coupon));
    }

    private OrderConfirmActivity confirmFromCart(String phone) throws Exception {
        token = login(phone);
        call("/app/v1/event/receive/1", "{}");                                  // 新人无门槛券 5, 新人满减券 10 from 49
        addAddress("张三", "13912345678");                                       // the first becomes the default
        addAddress("李四", "13987654321");
        call("/app/v1/cart/operation", "{\"productId\":\"1002\",\"number\":1}");  // 45.00
        call("/app/v1/cart/operation", "{\"productId\":\"1005\",\"number\":2}");  // 2 x 4.50
        // The confirmation Intent is built by the cart's pay button, as in the app. The cart now
        // holds two rows: 1002 once and 1005 twice.
        OrderConfirmActivity confirm = start(OrderConfirmActivity.class, payFromCart(2));
        waitForLoad(confirm, "张三", "新人满减券");
        return confirm;
    }

    @Test
    public void cartOrderShowsAddressCouponAmountsTimeAndSubmitsThroughAlipayWhichStaysUnpaid() throws Exception {
        String phone = "13800060101";
        OrderConfirmActivity confirm = confirmFromCart(phone);

        // Row 1 is the default address, the first one added, with its phone and full address.
        assertTrue(rowText(confirm, 1).contains("13912345678"));
        assertTrue(rowText(confirm, 1).contains("云南省昆明市五华区张三家"));
        // The 满减 coupon needs 49, and the cart total of 54.00 reaches it. Being the first fitting
        // coupon, it is shown with its discount of 10.
        assertEquals("新人满减券, 可抵扣(10.0)\n", rowText(confirm, 3));
        String amounts = rowText(confirm, 2);
        // Goods total 45.00 + 2 x 4.50 = 54.00; freight is 6.00. The pay amount is left unchecked,
        // as waitForLoad explains.
        assertTrue(amounts, amounts.contains("￥54.00\n￥6.00\n"));
        String time = rowText(confirm, 4).trim();
        // Before any pick, the time row shows today or tomorrow with a half-hour-style slot in
        // HH:mm~HH:mm form.
        assertTrue(time, time.matches("(今天|明天) \\d\\d:\\d\\d~\\d\\d:\\d\\d"));

        // the time picker offers the days and their slots; picking one shows it
        row(confirm, 4).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // collect walks the dialog depth-first, so wheels.get(0) is the day wheel and
        // wheels.get(1) the slot wheel.
        collect(picker.getWindow().getDecorView(), wheels);
        String[] days = wheels.get(0).getDisplayedValues();
        assertEquals("后天", days[days.length - 1]);
        String[] slots = wheels.get(1).getDisplayedValues();
        assertEquals("21:30~22:00", slots[slots.length - 1]);
        // Only the slot wheel is moved, so the day stays at index 0. That is why the expected text
        // is days[0] plus the last slot.
        wheels.get(1).setValue(slots.length - 1);
        clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals(days[0] + " 21:30~22:00", rowText(confirm, 4).trim());

        // the pay method and the remarks
        row(confirm, 5).findViewById(R.id.llayoutAlipay4ItemOrderConfirm).performClick();
        // Row 6 is re-fetched after the pay method click, since the list may have rebound its
        // rows.
        EditText remarks = row(confirm, 6).findViewById(R.id.editRemarks4ItemOrderConfirm);
        // The field is focused before the text is set, as typing into it would be.
        remarks.requestFocus();
        remarks.setText("请放门口");

        confirm.findViewById(R.id.btnPay4OrderConfirm).performClick();
        // Pay is pressed with Alipay picked. The screen finishes once the order is submitted, even
        // though the payment itself fails here.
        waitFor(confirm::isFinishing);
        assertEquals("支付宝支付失败, 稍后请到未支付订单中进行付款!", ShadowToast.getTextOfLatestToast());

        // The payment failed, so the order stays at userStatus 1. Its pay amount is 54.00 + 6.00 -
        // 10.00 = 50.00, with the coupon's 10 recorded as the discount.
        Store.Order order = server.ordersOf(phone).get(0);
        assertEquals(1, order.userStatus);                  // unpaid
        assertEquals(1, order.payType);                     // Alipay
        assertEquals(50.0, order.payAmount, 0.001);
        assertEquals(10.0, order.discountAmount, 0.001);
        assertEquals("张三", order.receiverName);
        assertEquals("请放门口", order.remarks);
        // The server stores the picked slot under a yyyy-MM-dd date rather than the day word shown
        // on screen.
        assertTrue(order.expectReceiveTime, order.expectReceiveTime.matches("\\d{4}-\\d\\d-\\d\\d 21:30~22:00"));
        assertEquals(2, order.items.size());
        // Submitting from the cart empties the member's cart even though the order is still
        // unpaid.
        assertTrue(server.cartOf(phone).isEmpty());
    }

    @Test
    public void aRefreshKeepsThePickedPayMethodAndRemarksShownAndSubmitted() throws Exception {
        String phone = "13800060106";
        OrderConfirmActivity confirm = confirmFromCart(phone);
        row(confirm, 5).findViewById(R.id.llayoutAlipay4ItemOrderConfirm).performClick();
        EditText remarks = row(confirm, 6).findViewById(R.id.editRemarks4ItemOrderConfirm);
        remarks.requestFocus();
        remarks.setText("请放门口");

        // Calls the refresh handler directly, then waits for the address and coupon to load again
        // before checking that the user's picks survived.
        confirm.onRefresh();                                // as pulling the list down does
        waitForLoad(confirm, "张三", "新人满减券");
        ViewGroup alipay = row(confirm, 5).findViewById(R.id.llayoutAlipay4ItemOrderConfirm);
        // Child 2 of the Alipay row is its tick. Its drawable must come from ic_select_on, meaning
        // Alipay is still the selected method.
        assertEquals(R.drawable.ic_select_on, shadowOf(((ImageView) alipay.getChildAt(2)).getDrawable()).getCreatedFromResId());
        assertEquals("请放门口", ((EditText) row(confirm, 6).findViewById(R.id.editRemarks4ItemOrderConfirm)).getText().toString());

        confirm.findViewById(R.id.btnPay4OrderConfirm).performClick();
        waitFor(confirm::isFinishing);
        Store.Order order = server.ordersOf(phone).get(0);
        assertEquals(1, order.payType);                     // Alipay
        assertEquals("请放门口", order.remarks);
    }

    @Test
    public void buyNowSubmitsBugNowAndWeChatStaysUnpaid() throws Exception {
        String phone = "13800060102";
        token = login(phone);
        addAddress("王五", "13911112222");
        call("/app/v1/event/receive/1", "{}");   // of 新人无门槛券 5 and 新人满减券 10 from 49, only the first fits 47.40
        JsonObject product = call("/app/v1/product/getProductById/1003", "{}").getAsJsonObject("data");
        // type 1 with buyCount and product makes the screen order one product rather than the
        // cart. The product is the server's own JSON for 1003, parsed into the app's model.
        Intent intent = new Intent().putExtra("type", 1).putExtra("buyCount", 3)
                .putExtra("product", new Gson().fromJson(product, CommodityModel.class));
        OrderConfirmActivity confirm = start(OrderConfirmActivity.class, intent);
        waitForLoad(confirm, "王五", "新人无门槛券");
        // 3 x 15.80 = 47.40 is below 49, so only the 5 coupon applies. The pay amount becomes
        // 47.40 + 6.00 - 5.00 = 48.40, as asserted below.
        assertTrue(rowText(confirm, 2).contains("￥47.40\n￥6.00\n"));   // 3 x 15.80, under 59: freight 6
        assertEquals("新人无门槛券, 可抵扣(5.0)\n", rowText(confirm, 3));

        // No pay method is clicked, so the default one is used; the toast and payType 2 show it is
        // WeChat.
        confirm.findViewById(R.id.btnPay4OrderConfirm).performClick();
        waitFor(confirm::isFinishing);
        assertEquals("微信支付失败, 稍后请到未支付订单中进行付款!", ShadowToast.getTextOfLatestToast());
        Store.Order order = server.ordersOf(phone).get(0);
        assertEquals(1, order.userStatus);
        assertEquals(2, order.payType);                     // WeChat
        assertEquals("1003", order.items.get(0).productId);
        assertEquals(3, order.items.get(0).productQuantity);
        assertEquals(48.4, order.payAmount, 0.001);
    }

    @Test
    public void withoutAddressItToastsAndWithoutDefaultTheFirstIsUsed() throws Exception {
        String phone = "13800060103";
        token = login(phone);
        call("/app/v1/cart/operation", "{\"productId\":\"1005\",\"number\":1}");
        Intent intent = payFromCart(1);
        OrderConfirmActivity confirm = start(OrderConfirmActivity.class, intent);
        // With no address, the amounts still load: 1005 once gives 10.50 here.
        waitFor(() -> rowText(confirm, 2).contains("￥10.50"));
        assertTrue(rowText(confirm, 1).contains("请添加收货地址"));
        confirm.findViewById(R.id.btnPay4OrderConfirm).performClick();
        // With no address, the pay button only toasts and creates no order, which the empty order
        // list confirms.
        assertEquals("请选择或添加地址", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        assertTrue(server.ordersOf(phone).isEmpty());

        addAddress("赵六", "13933334444");
        addAddress("钱七", "13955556666");                   // listed first once none is the default
        // Clears the default flag on every stored address, so the screen must fall back to the
        // first one listed. That is 钱七, added last.
        for (Store.Address a : server.addressesOf(phone)) a.defaultStatus = 0;
        // The same cart Intent is reused, because the cart still holds its row after the failed
        // submit.
        OrderConfirmActivity again = start(OrderConfirmActivity.class, intent);
        waitFor(() -> rowText(again, 1).contains("钱七"));
    }

    @Test
    public void anotherCouponIsPickedAndTheAmountComputedAgainAndTheGoodsAreListed() throws Exception {
        OrderConfirmActivity confirm = confirmFromCart("13800060104");

        // Tapping the coupon row starts OrderCouponActivity. The test starts that Intent itself
        // and sends the picked result back with receiveResult.
        row(confirm, 3).performClick();
        Intent couponIntent = waitForStarted(confirm, OrderCouponActivity.class);
        OrderCouponActivity coupons = start(OrderCouponActivity.class, couponIntent);
        RecyclerView list = coupons.findViewById(R.id.recyclerView4OrderCoupon);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Both received coupons fit the 54.00 total. Position 1 holds the 5 coupon, since position
        // 0 is the one already applied.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(list.findViewHolderForAdapterPosition(1).itemView).contains("新人无门槛券"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Clicking a coupon sets the result and finishes the picker at once.
        assertTrue(coupons.isFinishing());
        shadowOf(confirm).receiveResult(couponIntent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // With the 5 coupon the pay amount becomes 54.00 + 6.00 - 5.00 = 55.00, and the discount
        // shown is 5.00.
        waitFor(() -> rowText(confirm, 2).contains("￥55.00"));
        assertTrue(rowText(confirm, 2).contains("￥5.00"));
        assertEquals("新人无门槛券, 可抵扣(5.0)\n", rowText(confirm, 3));

        // The goods strip in row 2 opens OrderCommodityActivity, which lists the two cart
        // products, one of them with quantity 2.
        row(confirm, 2).findViewById(R.id.llayoutCommodities4ItemOrderConfirm).performClick();
        OrderCommodityActivity goods = start(OrderCommodityActivity.class, waitForStarted(confirm, OrderCommodityActivity.class));
        RecyclerView rows = goods.findViewById(R.id.recyclerView4OrderCommodity);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(texts(rows).contains("番茄\n"));
        assertTrue(texts(rows).contains("x 2"));
        assertTrue(texts(rows).contains("红富士苹果 家庭装"));
    }

    @Test
    public void cardPaymentAsksForAPasswordFirstThenPaysThroughVoucherPay() throws Exception {
        String phone = "13800060105";
        OrderConfirmActivity confirm = confirmFromCart(phone);
        row(confirm, 5).findViewById(R.id.llayoutVoucherPay4ItemOrderConfirm).performClick();
        // With the card picked but no pay password set, pressing pay still creates the order
        // (userStatus 1). It then starts PayPasswordActivity with type 1 instead of the card
        // payment.
        confirm.findViewById(R.id.btnPay4OrderConfirm).performClick();
        Intent setPassword = waitForStarted(confirm, PayPasswordActivity.class);
        assertEquals(1, setPassword.getIntExtra("type", 0));
        assertEquals(1, server.ordersOf(phone).get(0).userStatus);

        // Writes the password straight into the server's member record, so the next card payment
        // reaches VoucherPayActivity.
        server.member(phone).payPassword = "246810";          // as PayPasswordActivity stores it
        Store.Order order = server.ordersOf(phone).get(0);
        Intent intent = new Intent().putExtra("type", 1).putExtra("buyCount", 1)
                .putExtra("product", new Gson().fromJson(call("/app/v1/product/getProductById/1012", "{}").getAsJsonObject("data"), CommodityModel.class));
        // A second order, bought directly as product 1012, is paid by card.
        OrderConfirmActivity second = start(OrderConfirmActivity.class, intent);
        waitForLoad(second, "张三", "新人无门槛券");
        row(second, 5).findViewById(R.id.llayoutVoucherPay4ItemOrderConfirm).performClick();
        second.findViewById(R.id.btnPay4OrderConfirm).performClick();
        Intent payIntent = waitForStarted(second, VoucherPayActivity.class);
        // The card payment screen is started with orderType "1", the new order's id and its
        // amount.
        assertEquals("1", payIntent.getStringExtra("orderType"));
        String orderId = payIntent.getStringExtra("orderId");

        VoucherPayActivity pay = start(VoucherPayActivity.class, payIntent);
        // The screen shows the Intent's orderMoney, formatted with Java's default double-to-string
        // conversion.
        assertTrue(texts(pay.getWindow().getDecorView()).contains("支付金额: ￥" + payIntent.getDoubleExtra("orderMoney", 0)));
        EditText password = pay.findViewById(R.id.editPassword4VoucherPay);
        password.setText("135790");
        pay.findViewById(R.id.btnConfirm4VoucherPay).performClick();
        // A wrong password only toasts: the pay screen stays open and the order stays unpaid.
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertEquals(1, server.order(orderId).userStatus);

        password.setText("246810");
        pay.findViewById(R.id.btnConfirm4VoucherPay).performClick();
        waitFor(pay::isFinishing);
        assertEquals(2, server.order(orderId).userStatus);
        // 59.90 reaches the free-freight threshold and only the 5 coupon is left, so the charge is
        // 54.90. It is taken from a card balance of 200.
        assertEquals(200 - 54.9, server.member(phone).cardBalance, 0.001);   // 59.90, no freight, the 5 coupon left
        shadowOf(second).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertTrue(second.isFinishing());
        assertEquals("支付成功, 鲜果小铺即将为您发送货品", ShadowToast.getTextOfLatestToast());
        // Paying the second order leaves the first, cart-made order unpaid.
        assertEquals(1, server.order(order.id).userStatus);
    }

    private static void collect(View view, List<NumberPicker> out) {
        // Stops at a NumberPicker, so the picker's own inner children are never searched. Every
        // other ViewGroup is searched child by child in order.
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
