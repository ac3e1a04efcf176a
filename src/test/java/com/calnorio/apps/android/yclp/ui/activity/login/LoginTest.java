/*
 * Checks phone-and-SMS login against the test server. A full login stores the member's id, phone
 * and token, opens main and finishes the login screen. The main screen already open behind it
 * reloads its mine tab for the new member. Each input check shows its own toast and starts no
 * request. A wrong code leaves the token empty and the user info null.
 */
package com.calnorio.apps.android.yclp.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.ShopTestBase;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.model.me.UserInfoModel;
import com.calnorio.apps.android.yclp.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in with a phone number and the SMS code that the server sent.
 */
public class LoginTest extends ShopTestBase {

    @Test
    public void smsCodeLoginStoresTheLoginOpensMainAndTheOpenTabsReload() {
        // Main opens first on tab 3. instantiateItem hands back that tab's fragment, so its view
        // can be read both before and after the login.
        MainActivity main = start(MainActivity.class, null);
        main.getBottomNavigation().setCurrentItem(3);
        View mine = ((Fragment) main.getViewPager().getAdapter().instantiateItem(main.getViewPager(), 3)).getView();
        waitFor(() -> true);
        // 13800000011 would show as 138****0011, keeping the first three and last four digits, so
        // it must not appear before logging in.
        assertFalse(texts(mine).contains("138****0011"));

        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.editMobile4Login, "13800000011");
        login.findViewById(R.id.btnCode4Login).performClick();
        waitFor(() -> server.getSmsCode("13800000011") != null);
        type(login, R.id.editCode4Login, server.getSmsCode("13800000011"));
        // Ticks the privacy agreement. Without it, submit stops at the agreement toast.
        login.findViewById(R.id.llayoutAgreement4Login).performClick();
        login.findViewById(R.id.btnLogin4Login).performClick();

        waitForStarted(login, MainActivity.class);
        assertTrue(login.isFinishing());
        waitFor(() -> ShadowToast.showedToast("登录成功！"));
        UserInfoModel user = SystemContext.getInstance().getUserInfo();
        // The stored user is the member the server created for this phone.
        assertEquals(server.member("13800000011").id, user.getId());
        assertEquals("13800000011", user.getPhone());
        String token = SystemContext.getInstance().getToken();
        assertFalse(token.isEmpty());

        // The launcher still open behind the login reloads its tabs for the new member.
        waitFor(() -> texts(mine).contains("138****0011"));
    }

    @Test
    public void eachInputCheckShowsItsToastAndSendsNothing() {
        LoginActivity login = start(LoginActivity.class, null);
        View code = login.findViewById(R.id.btnCode4Login);
        View submit = login.findViewById(R.id.btnLogin4Login);

        // The code button checks the phone: empty first, then a short number.
        code.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.editMobile4Login, "1380000001");
        code.performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.editMobile4Login, "13800000012");
        type(login, R.id.editCode4Login, "123456");
        // Submit checks the agreement before the phone, so a valid phone and code still get the
        // agreement toast.
        submit.performClick();
        assertEquals("请先阅读优菜良品用户隐私协议!", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.llayoutAgreement4Login).performClick();
        // A single space counts as empty.
        type(login, R.id.editMobile4Login, " ");
        submit.performClick();
        assertEquals("请输入手机号码!", ShadowToast.getTextOfLatestToast());
        // Eleven digits not starting with 1 fail the format check.
        type(login, R.id.editMobile4Login, "23800000012");
        submit.performClick();
        assertEquals("请输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.editMobile4Login, "13800000012");
        type(login, R.id.editCode4Login, "");
        submit.performClick();
        assertEquals("请输入短信验证码!", ShadowToast.getTextOfLatestToast());

        // No request started: no loading dialog, no code sent, no member made, still on the screen.
        waitFor(() -> true);
        // No dialog, no code and no member: every check stopped before any request.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(server.getSmsCode("13800000012"));
        assertNull(server.member("13800000012"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndStoresNothing() {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.editMobile4Login, "13800000013");
        login.findViewById(R.id.btnCode4Login).performClick();
        waitFor(() -> server.getSmsCode("13800000013") != null);
        // Picks a code different from the one the server sent.
        String wrong = server.getSmsCode("13800000013").equals("000000") ? "111111" : "000000";
        type(login, R.id.editCode4Login, wrong);
        login.findViewById(R.id.llayoutAgreement4Login).performClick();
        login.findViewById(R.id.btnLogin4Login).performClick();

        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // The token stays an empty string and the user info stays null.
        assertEquals("", SystemContext.getInstance().getToken());
        assertNull(SystemContext.getInstance().getUserInfo());
        assertNull(server.member("13800000013"));
    }

    /**
     * Sets the text of one input on the login screen.
     */
    private static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }
}
