/*
 * Drives the launcher and its first screens under Robolectric against the test server: the four
 * tabs and their fragments, the guide on a first launch, and the privacy dialog's confirm and
 * cancel. ShopTestBase starts a server for each test with first launch turned off, so the guide
 * test turns it back on. Results are read from the server's member record or from the Intents each
 * screen starts.
 */
package com.calnorio.apps.android.yclp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.ShopTestBase;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.ui.activity.other.NewerCouponActivity;
import com.calnorio.apps.android.yclp.ui.fragment.CartFragment;
import com.calnorio.apps.android.yclp.ui.fragment.CategoryFragment;
import com.calnorio.apps.android.yclp.ui.fragment.HomeFragment;
import com.calnorio.apps.android.yclp.ui.fragment.MineFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The launcher, the guide of a first launch, and the privacy dialog.
 */
public class StartTest extends ShopTestBase {

    @Test
    public void launcherShowsFourTabsThatEachOpenTheirPage() {
        MainActivity main = start(MainActivity.class, null);
        TabLayout tabs = main.findViewById(R.id.tabLayout4Main);
        Class<?>[] pages = {HomeFragment.class, CategoryFragment.class, CartFragment.class, MineFragment.class};
        String[] titles = {"首页", "分类", "购物车", "我的"};
        assertEquals(4, tabs.getTabCount());
        // Tab 0 starts selected, so walking down from the last tab makes every select a real
        // change of page.
        for (int i = 3; i >= 0; i--) {
            tabs.getTabAt(i).select();
            // A condition that is already true still idles the main looper once and lets running
            // requests finish, so the tab switch is handled before the asserts.
            waitFor(() -> true);
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            assertEquals(i, main.getViewPager().getCurrentItem());
            // instantiateItem hands back the fragment already held for the position when one
            // exists, so its view can be checked.
            Object page = main.getViewPager().getAdapter().instantiateItem(main.getViewPager(), i);
            assertTrue(pages[i].isInstance(page));
            // A non-null view shows the page was actually created, not only assigned.
            assertNotNull(((androidx.fragment.app.Fragment) page).getView());
        }
    }

    @Test
    public void firstLaunchShowsTheGuideAndDoneAndSkipLeadToMain() {
        // ShopTestBase clears the first-launch flag before each test, so it is set again here.
        SystemContext.getInstance().setFirstLaunch(true);
        MainActivity first = start(MainActivity.class, null);
        // On a first launch the launcher finishes at once and hands over to the guide.
        assertTrue(first.isFinishing());
        assertEquals(GuideActivity.class, nextStarted(first));

        GuideActivity guide = start(GuideActivity.class, null);
        clickText(guide.getWindow().getDecorView(), "跳过");
        assertEquals(MainActivity.class, nextStarted(guide));
        assertTrue(guide.isFinishing());

        // A fresh guide, since the first one finished after skipping.
        guide = start(GuideActivity.class, null);
        // Three presses on the next text reach the page showing the finish text; clickText fails
        // if either text is not visible.
        for (int i = 0; i < 3; i++) {
            clickText(guide.getWindow().getDecorView(), "下一步");
        }
        clickText(guide.getWindow().getDecorView(), "完成");
        assertEquals(MainActivity.class, nextStarted(guide));
    }

    @Test
    public void unreadPrivacyOpensTheDialogWhoseConfirmClosesItOnceTheServerAgrees() throws Exception {
        // A member who has just logged in has not read the policy, so the launcher asks for the
        // dialog.
        login("13800000001");
        // only created: the Home tab, which marks the policy read, makes its view once the launcher is laid out
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        // The captured Intent is reused so the dialog opens with whatever extras the launcher gave
        // it.
        Intent dialog = waitForStarted(main, PrivacyAlertActivity.class);

        PrivacyAlertActivity alert = start(PrivacyAlertActivity.class, dialog);
        // A floating window shows the alert is themed as a dialog.
        assertTrue(alert.getWindow().isFloating());
        ((Button) alert.findViewById(R.id.btnConfirm4Privacy)).performClick();
        // The alert finishes once the confirm has been answered, and only then is the member
        // record read.
        waitFor(alert::isFinishing);
        assertEquals("1", server.member("13800000001").readPrivacy);

        // A second launch reaches the coupon screen; the loop then checks that none of the Intents
        // still queued names the privacy dialog.
        MainActivity again = start(MainActivity.class, null);
        waitForStarted(again, NewerCouponActivity.class);
        for (Intent intent; (intent = shadowOf(again).getNextStartedActivity()) != null; ) {
            assertNotEquals(PrivacyAlertActivity.class.getName(), intent.getComponent().getClassName());
        }
    }

    @Test
    public void privacyCancelClosesWithNoRequest() throws Exception {
        login("13800000002");
        // Started without extras, since only the buttons matter here.
        PrivacyAlertActivity alert = start(PrivacyAlertActivity.class, null);
        ((Button) alert.findViewById(R.id.btnCancel4Privacy)).performClick();
        assertTrue(alert.isFinishing());
        // Lets any request the cancel might have sent finish before the record is read;
        // readPrivacy must still be "0".
        waitFor(() -> true);
        assertEquals("0", server.member("13800000002").readPrivacy);
    }
}
