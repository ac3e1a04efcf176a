/*
 * Drives the pay-password screen against the test server in its add and update modes, chosen by
 * the int "type" extra that open passes. Each test logs in first so the server knows the member.
 * sendCode returns only once the send-success toast appears, so the code read from the server
 * afterwards is the one just sent. The form's own checks run in a fixed order, each shown by its
 * toast, before the server refuses a wrong code and a right one stores the password on the member
 * record.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.ShopTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The pay password: its SMS code, setting it and changing it.
 */
public class PayPasswordTest extends ShopTestBase {

    private PayPasswordActivity open(int type) {
        return start(PayPasswordActivity.class, new Intent().putExtra("type", type));
    }

    /**
     * Sets all four fields in one go, so each confirm below sees a full form in which exactly one
     * thing is wrong.
     */
    private static void fill(Activity a, String mobile, String code, String password, String again) {
        ((EditText) a.findViewById(R.id.editMobile4PayPassword)).setText(mobile);
        ((EditText) a.findViewById(R.id.editCode4PayPassword)).setText(code);
        ((EditText) a.findViewById(R.id.editPassword4PayPassword)).setText(password);
        ((EditText) a.findViewById(R.id.editRetryPassword4PayPassword)).setText(again);
    }

    private static void confirm(Activity a) {
        a.findViewById(R.id.btnConfirm4PayPassword).performClick();
    }

    private void sendCode(Activity a, String phone) {
        ((EditText) a.findViewById(R.id.editMobile4PayPassword)).setText(phone);
        a.findViewById(R.id.btnCode4PayPassword).performClick();
        // Waiting on the success toast rather than on the button means the server has answered
        // before the caller reads the code.
        waitFor(() -> "发送短信验证码成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theSmsCodeIsSentAndABlankOrMalformedPhoneShowsItsToast() throws Exception {
        String phone = "13800060201";
        login(phone);
        PayPasswordActivity a = open(PayPasswordActivity.PayPasswordTypeAdd);
        assertEquals("设置支付密码", ((TextView) a.findViewById(R.id.txtvTitle4PayPassword)).getText().toString());

        ((EditText) a.findViewById(R.id.editMobile4PayPassword)).setText(" ");
        // A phone of only a space counts as blank and gets the empty-number toast, while the
        // seven-digit number below gets the malformed-number toast.
        a.findViewById(R.id.btnCode4PayPassword).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.editMobile4PayPassword)).setText("1380006");
        a.findViewById(R.id.btnCode4PayPassword).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Waiting once here gives any request from the two rejected clicks time to arrive, so the
        // null below shows neither reached the server.
        waitFor(() -> true);
        assertNull(server.getSmsCode(phone));   // the login's code was used up

        sendCode(a, phone);
        assertTrue(server.getSmsCode(phone) != null);
        assertFalse(a.findViewById(R.id.btnCode4PayPassword).isEnabled());   // the countdown runs
    }

    @Test
    public void settingChecksLengthMatchAndCodeThenTheServerStoresIt() throws Exception {
        String phone = "13800060202";
        login(phone);
        PayPasswordActivity a = open(PayPasswordActivity.PayPasswordTypeAdd);
        sendCode(a, phone);
        String code = server.getSmsCode(phone);

        fill(a, phone, "", "123456", "123456");
        confirm(a);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        // Five digits is one below the six-character minimum; the code is present and both entries
        // match, so only the length check can fire.
        fill(a, phone, code, "12345", "12345");
        confirm(a);
        assertEquals("密码长度至少为6位", ShadowToast.getTextOfLatestToast());
        fill(a, phone, code, "123456", "123465");
        confirm(a);
        assertEquals("两次输入的密码不一致, 请重新输入", ShadowToast.getTextOfLatestToast());
        // Picks a code that cannot equal the real one: "111111" when the server's code happens to
        // be "000000", otherwise "000000".
        fill(a, phone, "000000".equals(code) ? "111111" : "000000", "123456", "123456");
        confirm(a);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.member(phone).payPassword);

        // A fresh code is requested before the valid attempt, and it is read only after sendCode
        // has seen the success toast.
        sendCode(a, phone);
        fill(a, phone, server.getSmsCode(phone), "123456", "123456");
        confirm(a);
        waitFor(a::isFinishing);
        assertEquals("设置支付密码成功！", ShadowToast.getTextOfLatestToast());
        // Besides finishing, the screen reports RESULT_OK to whoever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("123456", server.member(phone).payPassword);
    }

    @Test
    public void changingTheCodeCheckedPasswordIsStored() throws Exception {
        String phone = "13800060203";
        login(phone);
        // The password is put on the server record directly, so the update path runs without going
        // through add first.
        server.member(phone).payPassword = "123456";
        PayPasswordActivity a = open(PayPasswordActivity.PayPasswordTypeUpdate);
        assertEquals("修改支付密码", ((TextView) a.findViewById(R.id.txtvTitle4PayPassword)).getText().toString());
        sendCode(a, phone);
        fill(a, phone, server.getSmsCode(phone), "654321", "654321");
        confirm(a);
        waitFor(a::isFinishing);
        assertEquals("修改支付密码成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", server.member(phone).payPassword);
    }
}
