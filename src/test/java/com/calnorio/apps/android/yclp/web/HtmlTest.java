/*
 * Drives the login screen and the privacy page under Robolectric: tapping the privacy link must
 * start HtmlActivity for a result, and only that result decides whether the login agreement gets
 * ticked. The Intent the login screen asked with is started as its own HtmlActivity, and the
 * page's result is then handed back to the login screen by hand. The toast from the login button
 * tells which check stopped the login.
 */
package com.calnorio.apps.android.yclp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.ShopTestBase;
import com.calnorio.apps.android.yclp.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The privacy page: it shows what it is given, and agreeing ticks the login screen's agreement.
 */
public class HtmlTest extends ShopTestBase {

    /**
     * Tells ticked from unticked by the drawable resource that the first child of the agreement
     * row was created from, so no bitmaps need comparing.
     */
    private static int tick(LoginActivity login) {
        ImageView box = (ImageView) ((LinearLayout) login.findViewById(R.id.llayoutAgreement4Login)).getChildAt(0);
        return shadowOf(box.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void agreeingOnThePrivacyPageTicksTheLoginAgreement() {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.txtvPrivacy4Login).performClick();
        // Keeps the whole request, because receiveResult later matches this same Intent to find
        // the request code the login screen used.
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(HtmlActivity.class.getName(), asked.intent.getComponent().getClassName());

        HtmlActivity page = start(HtmlActivity.class, asked.intent);
        assertEquals("用户隐私协议", ((TextView) page.findViewById(R.id.txtvTitle4Html)).getText().toString());
        assertEquals("https://www.shop.example/user.html",
                shadowOf((WebView) page.findViewById(R.id.webview4Html)).getLastLoadedUrl());
        page.findViewById(R.id.btnAgree4Html).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // The box must still be unticked here, so the check after receiveResult proves that
        // RESULT_OK alone ticks it.
        assertNotEquals(R.drawable.ic_select_on, tick(login));
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertEquals(R.drawable.ic_select_on, tick(login));
        login.findViewById(R.id.btnLogin4Login).performClick();
        // With the agreement ticked, the login gets past that check and stops at the empty phone
        // number.
        assertEquals("请输入手机号码!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingThePageWithoutAgreeingTicksNothing() {
        LoginActivity login = start(LoginActivity.class, null);
        login.findViewById(R.id.txtvPrivacy4Login).performClick();
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        HtmlActivity page = start(HtmlActivity.class, intent);
        page.findViewById(R.id.imgvBack4Html).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        // A cancelled result leaves the box unticked, and with the phone also empty the agreement
        // toast shows that the agreement is checked before the phone number.
        shadowOf(login).receiveResult(intent, Activity.RESULT_CANCELED, null);
        login.findViewById(R.id.btnLogin4Login).performClick();
        assertEquals("请先阅读优菜良品用户隐私协议!", ShadowToast.getTextOfLatestToast());
    }
}
