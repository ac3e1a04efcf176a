/*
 * Pays an unpaid order through PayActivity and the screens it starts. unpaidOrder logs in through
 * the test server, creates an address and a buy-now order, and builds the Intent the order list
 * would send, leaving the session token in a field. The card test walks the voucher screen through
 * a short balance, a wrong password and a correct one, then feeds its result back to the pay
 * screen. The other tests cover a member with no pay password and the two app payments, which end
 * in a failure toast and leave the order unpaid.
 */
package com.calnorio.apps.android.yclp.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.ShopTestBase;
import com.calnorio.apps.android.yclp.ui.activity.me.PayPasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The pay screen opened for an unpaid order (as the order list opens it): card, WeChat and Alipay.
 */
public class PayTest extends ShopTestBase {

    /**
     * Session token from the latest unpaidOrder call, used by its requests to the test server.
     */
    private String token;

    /** An unpaid order of 2 x 15.80 + 6.00 freight, and the Intent the order list opens PayActivity with. */
    private Intent unpaidOrder(String phone) throws Exception {
        token = login(phone);
        // The order needs an address, so one is created first and its id is read from the data
        // object of the answer.
        String addressId = call(server.getPort(), token, "/app/v1/member/address/add",
                "{\"name\":\"孙八\",\"phoneNumber\":\"13977778888\",\"address\":\"昆明市\",\"detailAddress\":\"1号\"}").getAsJsonObject("data").get("id").getAsString();
        // Two of product 1003 with payType 4; the same payType is checked on the order after the
        // card payment.
        String orderId = call(server.getPort(), token, "/app/v2/order/bugNow",
                "{\"addressId\":\"" + addressId + "\",\"productId\":\"1003\",\"number\":2,\"payType\":4}").getAsJsonObject("data").get("id").getAsString();
        // orderMoney must match the order: 2 x 15.80 is 31.60, plus 6.00 freight gives 37.6, the
        // amount the screen shows and the card is charged. orderType is passed as a String.
        return new Intent().putExtra("orderId", orderId).putExtra("orderMoney", 37.6).putExtra("orderType", "1");
    }

    @Test
    public void anUnpaidOrderIsPaidByTheCard() throws Exception {
        String phone = "13800060301";
        Intent intent = unpaidOrder(phone);
        String orderId = intent.getStringExtra("orderId");
        // Without a pay password on the server the card path asks to set one, as the next test
        // shows, so this one sets it first.
        server.member(phone).payPassword = "112233";
        PayActivity pay = start(PayActivity.class, intent);
        assertTrue(texts(pay.getWindow().getDecorView()).contains("￥ 37.6"));

        pay.findViewById(R.id.btnPay4Pay).performClick();         // no method chosen: nothing happens
        waitFor(() -> true);
        assertNull(shadowOf(pay).getNextStartedActivity());

        pay.findViewById(R.id.llayoutVoucherPay4Pay).performClick();
        pay.findViewById(R.id.btnPay4Pay).performClick();
        Intent voucherIntent = waitForStarted(pay, VoucherPayActivity.class);
        assertEquals(orderId, voucherIntent.getStringExtra("orderId"));
        VoucherPayActivity voucher = start(VoucherPayActivity.class, voucherIntent);
        ((EditText) voucher.findViewById(R.id.editPassword4VoucherPay)).setText("112233");
        // 30 is below the 37.6 owed, so the first confirm must fail on balance and leave the order
        // at userStatus 1.
        server.member(phone).cardBalance = 30;
        voucher.findViewById(R.id.btnConfirm4VoucherPay).performClick();
        waitFor(() -> "储值卡余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.order(orderId).userStatus);
        server.member(phone).cardBalance = 200;
        // Clearing the toast history makes the next wait see only the answer to this confirm, not
        // the balance toast.
        ShadowToast.reset();
        ((EditText) voucher.findViewById(R.id.editPassword4VoucherPay)).setText("11223");   // one digit deleted again
        voucher.findViewById(R.id.btnConfirm4VoucherPay).performClick();
        // Waits for either outcome, so a wrong password that finished the screen would fail the
        // asserts below rather than hang.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || voucher.isFinishing());
        assertEquals(1, server.order(orderId).userStatus);
        assertFalse(voucher.isFinishing());
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        ((EditText) voucher.findViewById(R.id.editPassword4VoucherPay)).setText("112233");
        voucher.findViewById(R.id.btnConfirm4VoucherPay).performClick();
        waitFor(voucher::isFinishing);
        // With balance 200 and the right password the status goes from 1 to 2, and 200 - 37.6 =
        // 162.4 stays on the card.
        assertEquals(2, server.order(orderId).userStatus);
        assertEquals(4, server.order(orderId).payType);
        assertEquals(200 - 37.6, server.member(phone).cardBalance, 0.001);

        // The voucher screen's result reaches PayActivity only when handed over here; PayActivity
        // then finishes with the success toast.
        shadowOf(pay).receiveResult(voucherIntent, shadowOf(voucher).getResultCode(), shadowOf(voucher).getResultIntent());
        assertTrue(pay.isFinishing());
        assertEquals("支付成功, 优菜良品即将为您发送货品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAPayPasswordTheCardAsksToSetOne() throws Exception {
        String phone = "13800060302";
        PayActivity pay = start(PayActivity.class, unpaidOrder(phone));
        pay.findViewById(R.id.llayoutVoucherPay4Pay).performClick();
        pay.findViewById(R.id.btnPay4Pay).performClick();
        Intent set = waitForStarted(pay, PayPasswordActivity.class);
        // The set-password screen is started with type 1, and the pay screen stays open behind it.
        assertEquals(1, set.getIntExtra("type", 0));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void weChatAndAlipayGoThroughThePaymentStandInAndTheOrderStaysUnpaid() throws Exception {
        String phone = "13800060303";
        Intent intent = unpaidOrder(phone);
        String orderId = intent.getStringExtra("orderId");

        PayActivity pay = start(PayActivity.class, intent);
        pay.findViewById(R.id.llayoutWeixin4Pay).performClick();
        pay.findViewById(R.id.btnPay4Pay).performClick();
        waitFor(pay::isFinishing);
        assertEquals("微信支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.order(orderId).userStatus);

        // The first PayActivity has finished, so a fresh one is created from the same Intent for
        // Alipay.
        PayActivity again = start(PayActivity.class, intent);
        again.findViewById(R.id.llayoutAlipay4Pay).performClick();
        again.findViewById(R.id.btnPay4Pay).performClick();
        waitFor(again::isFinishing);
        assertEquals("支付宝支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.order(orderId).userStatus);
        // The balance is never set in this test, so 200 is a new member's card balance on the test
        // server, and neither app payment charged it.
        assertEquals(200, server.member(phone).cardBalance, 0.001);
    }
}
