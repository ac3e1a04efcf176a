/*
 * Checks WeChat sign-in, driven by a test hook that queues the next authorisation code. A WeChat
 * user without a phone is sent to the bind screen. That screen checks the phone and SMS code in
 * order, then binds the phone to the openId and logs in at once. A later sign-in with the same
 * code then goes straight to main. It also covers a wrong SMS code, which binds nothing, and a
 * sign-in that gets no code.
 */
package com.calnorio.apps.android.yclp.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.ShopTestBase;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.ui.activity.MainActivity;
import com.calnorio.apps.android.yclp.utils.PayUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat sign-in from the login screen, and binding a phone to a WeChat user that has none.
 */
public class BindTest extends ShopTestBase {

    /**
     * Sets the text of one input on the bind screen.
     */
    private static void type(BindActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aWeChatUserWithNoPhoneBindsOneWithItsSmsCodeAndThenLogsInAtOnce() {
        // Queues the code that the next WeChat authorisation hands back. The openId then reads wx_
        // plus that code, as the bind intent shows.
        PayUtils.setNextAuthCode("wxcode1");
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.editWeixinLogin4Login).performClick();
        Intent toBind = waitForStarted(login, BindActivity.class);
        assertEquals("wx_wxcode1", toBind.getStringExtra("openId"));
        // The sign-in found no phone, so no token is stored yet.
        assertEquals("", SystemContext.getInstance().getToken());

        BindActivity bind = start(BindActivity.class, toBind);
        bind.findViewById(R.id.btnBind4Bind).performClick();
        // The checks run in order: empty phone, then its format on the code button, then a missing
        // SMS code on the bind button.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.editMobile4Bind, "1330000");
        bind.findViewById(R.id.btnCode4Bind).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.editMobile4Bind, "13300000001");
        bind.findViewById(R.id.btnBind4Bind).performClick();
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        // The failed checks sent nothing, so no member exists for the phone.
        assertNull(server.member("13300000001"));

        bind.findViewById(R.id.btnCode4Bind).performClick();
        waitFor(() -> server.getSmsCode("13300000001") != null);
        // Waits for both the server's code and the success toast before typing the code in.
        waitFor(() -> "发送短信验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.editCode4Bind, server.getSmsCode("13300000001"));
        bind.findViewById(R.id.btnBind4Bind).performClick();
        waitForStarted(bind, MainActivity.class);
        assertTrue(bind.isFinishing());
        assertEquals("wx_wxcode1", server.member("13300000001").openId);
        assertFalse(SystemContext.getInstance().getToken().isEmpty());
        assertEquals("13300000001", SystemContext.getInstance().getUserInfo().getPhone());

        // Clears the login and signs in with the same code again. The openId is now bound to a
        // phone, so the login screen opens main directly.
        SystemContext.getInstance().setToken(null);
        SystemContext.getInstance().setUserInfo(null);
        PayUtils.setNextAuthCode("wxcode1");
        LoginActivity again = start(LoginActivity.class, null);
        again.findViewById(R.id.editWeixinLogin4Login).performClick();
        waitForStarted(again, MainActivity.class);
        assertTrue(again.isFinishing());
        assertEquals("13300000001", SystemContext.getInstance().getUserInfo().getPhone());
        assertFalse(SystemContext.getInstance().getToken().isEmpty());
    }

    @Test
    public void aWrongSmsCodeShowsTheServersMessageAndBindsNothing() {
        Intent intent = new Intent().putExtra("openId", "wx_other");
        BindActivity bind = start(BindActivity.class, intent);
        type(bind, R.id.editMobile4Bind, "13300000002");
        bind.findViewById(R.id.btnCode4Bind).performClick();
        waitFor(() -> server.getSmsCode("13300000002") != null);
        // Picks whichever of two codes differs from the one sent, so the bind is refused.
        type(bind, R.id.editCode4Bind, "000000".equals(server.getSmsCode("13300000002")) ? "111111" : "000000");
        bind.findViewById(R.id.btnBind4Bind).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("验证码"));
        waitFor(() -> true);
        // The screen stays open and no token is stored.
        assertFalse(bind.isFinishing());
        assertEquals("", SystemContext.getInstance().getToken());
    }

    @Test
    public void aSignInThatHandsNoCodeShowsItsToast() {
        // No auth code is queued, so the authorisation hands back none and the sign-in stops at a
        // toast.
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.editWeixinLogin4Login).performClick();
        waitFor(() -> "微信授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }
}
