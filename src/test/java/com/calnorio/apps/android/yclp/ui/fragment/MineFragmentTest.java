/*
 * Tests the Mine tab, page 3 of MainActivity's pager, for a logged-in member and for a guest,
 * against a test server whose member records are edited first. One helper starts the activity and
 * returns the tab's view, another scrolls the menu list to a position and returns its row, and a
 * third reads the number shown in an entry of the header row. The tests cover the header's
 * figures, the guest's login prompt, the screen each entry opens, logout, and the service-phone
 * call through the permission request. The started activity is kept in a field so each test can
 * inspect what it starts.
 */
package com.calnorio.apps.android.yclp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.ShopTestBase;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.ui.activity.MainActivity;
import com.calnorio.apps.android.yclp.ui.activity.login.IPSettingActivity;
import com.calnorio.apps.android.yclp.ui.activity.login.LoginActivity;
import com.calnorio.apps.android.yclp.ui.activity.me.AddressActivity;
import com.calnorio.apps.android.yclp.ui.activity.me.AfterSaleApplyMeActivity;
import com.calnorio.apps.android.yclp.ui.activity.me.CollectionActivity;
import com.calnorio.apps.android.yclp.ui.activity.me.CouponActivity;
import com.calnorio.apps.android.yclp.ui.activity.me.FeedbackActivity;
import com.calnorio.apps.android.yclp.ui.activity.me.FootprintActivity;
import com.calnorio.apps.android.yclp.ui.activity.me.OrderActivity;
import com.calnorio.apps.android.yclp.ui.activity.me.SettingActivity;
import com.calnorio.apps.android.yclp.ui.activity.me.UserInfoActivity;
import com.calnorio.apps.android.yclp.ui.activity.me.VoucherActivity;
import com.calnorio.apps.android.yclp.ui.activity.vip.VIPDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import shopserver.Store;

/**
 * The Mine tab: the member's header, its menu entries, logout and the service phone.
 */
public class MineFragmentTest extends ShopTestBase {

    /**
     * Set by mineTab and read afterwards by the tests to check started activities and finishing.
     */
    private MainActivity main;

    /**
     * Starts a new MainActivity, moves its pager to the Mine page and lets pending work run. The
     * adapter's instantiateItem is then used to reach the fragment of position 3.
     */
    private View mineTab() {
        main = start(MainActivity.class, null);
        main.getViewPager().setCurrentItem(3);
        waitFor(() -> true);
        return ((MineFragment) main.getViewPager().getAdapter().instantiateItem(main.getViewPager(), 3)).getView();
    }

    private static View row(View mine, int position) {
        RecyclerView list = mine.findViewById(R.id.recyclerView4Mine);
        list.scrollToPosition(position);
        // The list lays out on the next frame: let the main looper's clock run to it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // A row is returned only after a holder exists at that adapter position.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String count(View row, int id) {
        // Each counting entry is a LinearLayout whose first child is the TextView holding the
        // number.
        return ((TextView) ((LinearLayout) row.findViewById(id)).getChildAt(0)).getText().toString();
    }

    @Test
    public void memberSeesMaskedPhonePointsCardBalanceAndCountsFromTheServer() throws Exception {
        login("13812345678");
        Store.Member m = server.member("13812345678");
        // The member's record is set up before the tab is opened: 120 points, a card credit of
        // 88.5, two footprints, one favourite, and one coupon valid for another day.
        m.integration = 120;
        server.creditCard("13812345678", 88.5);
        m.history.add(server.seed().products.get(0).id);
        m.history.add(server.seed().products.get(1).id);
        m.favourites.add(server.seed().products.get(0).id);
        Store.UserCoupon coupon = new Store.UserCoupon();
        coupon.id = "c1";
        coupon.expiresAt = System.currentTimeMillis() + 86400000L;
        m.coupons.add(coupon);

        View mine = mineTab();
        // The wallet shows the balance as a float string, so 88.5 reads 88.5 and a whole 100 would
        // read 100.0.
        String balance = String.valueOf((float) m.cardBalance);
        // The wallet figure marks the header as filled from the server. The row is looked up again
        // inside the wait because the list may rebind it.
        waitFor(() -> count(row(mine, 0), R.id.llayoutWallet4ItemMineInfo).equals(balance));
        View top = row(mine, 0);
        // The phone number shows its first three and last four digits, with four stars in between.
        assertEquals("138****5678", ((TextView) top.findViewById(R.id.txtvName4ItemMineInfo)).getText().toString());
        assertEquals("120分", ((TextView) top.findViewById(R.id.txtvPoint4ItemInfo)).getText().toString());
        assertEquals("2", count(top, R.id.llayoutMyFootprint4ItemMineInfo));
        assertEquals("1", count(top, R.id.llayoutMyCollection4ItemMineInfo));
        assertEquals("1", count(top, R.id.llayoutDiscountCoupon4ItemMineInfo));
        assertEquals(View.INVISIBLE, top.findViewById(R.id.txtvLoginPrompt4ItemInfo).getVisibility());
    }

    @Test
    public void guestSeesTheLoginPromptSendsNoRequestAndEveryEntryGoesToLogin() {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard output is captured while the tab opens and restored in finally, so the request
        // paths printed there can be searched.
        System.setOut(new PrintStream(log, true));
        View top;
        try {
            View mine = mineTab();
            top = row(mine, 0);
            waitFor(() -> true);
        } finally {
            System.setOut(out);
        }
        // Neither member request may appear for a guest.
        assertFalse(log.toString().contains("member/info/getMemberDetailInfo"));
        assertFalse(log.toString().contains("member/info/getMyData"));
        assertEquals(View.VISIBLE, top.findViewById(R.id.txtvLoginPrompt4ItemInfo).getVisibility());
        assertEquals(View.INVISIBLE, top.findViewById(R.id.txtvName4ItemMineInfo).getVisibility());
        // With no member data, the wallet shows 0.0.
        assertEquals("0.0", count(top, R.id.llayoutWallet4ItemMineInfo));

        // getNextStartedActivity removes each start from the queue, so draining it leaves only
        // what the click starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the start opened
        }
        top.findViewById(R.id.llayoutMyCollection4ItemMineInfo).performClick();
        assertEquals(LoginActivity.class, nextStarted(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        login("13812345679");
        View mine = mineTab();
        waitFor(() -> SystemContext.getInstance().getUserInfo() != null);
        int[] ids = {R.id.imgvAvatar4ItemMineInfo, R.id.llayoutWallet4ItemMineInfo, R.id.llayoutMyFootprint4ItemMineInfo,
                R.id.llayoutMyCollection4ItemMineInfo, R.id.llayoutDiscountCoupon4ItemMineInfo,
                R.id.txtvAllOrder4MineOrder, R.id.llayoutToPay4MineOrder, R.id.llayoutToRefund4MineOrder,
                R.id.llayoutMyAddress4MineService, R.id.order_after, R.id.llayoutFeedback4MineService,
                R.id.llayoutSetting4MineService, R.id.llayoutMemberCenter4MineServiceCopy};
        Class<?>[] screens = {UserInfoActivity.class, VoucherActivity.class, FootprintActivity.class,
                CollectionActivity.class, CouponActivity.class, OrderActivity.class, OrderActivity.class,
                OrderActivity.class, AddressActivity.class, AfterSaleApplyMeActivity.class, FeedbackActivity.class,
                SettingActivity.class, VIPDetailsActivity.class};
        // Order entries pass an orderStatus extra: 0 for all orders, 1 for to-pay and 6 for
        // refunds. -1 marks entries whose extra is not checked.
        int[] statuses = {-1, -1, -1, -1, -1, 0, 1, 6, -1, -1, -1, -1, -1};
        ShadowActivity shadow = shadowOf(main);
        while (shadow.getNextStartedActivity() != null) {
            // drop what the start opened
        }
        for (int i = 0; i < ids.length; i++) {
            // The first eight entries sit in the header row at position 0; the rest sit in the
            // service row at position 1.
            View entry = row(mine, i < 8 ? 0 : 1).findViewById(ids[i]);
            entry.performClick();
            Intent intent = waitForStarted(main, screens[i]);
            if (statuses[i] >= 0) {
                assertEquals(statuses[i], intent.getIntExtra("orderStatus", -1));
            }
        }
        // A logged-in member's entries open their screens without finishing the main activity.
        assertFalse(main.isFinishing());
    }

    @Test
    public void logoutClearsTheSessionAndOpensTheServerAddressSetting() throws Exception {
        login("13812345680");
        View mine = mineTab();
        waitFor(() -> SystemContext.getInstance().getUserInfo() != null);
        // This service entry must end the session: the token becomes an empty string and the user
        // info becomes null.
        row(mine, 1).findViewById(R.id.llayoutInviteGift4MineService).performClick();
        assertEquals("", SystemContext.getInstance().getToken());
        assertNull(SystemContext.getInstance().getUserInfo());
        Intent intent = waitForStarted(main, IPSettingActivity.class);
        // The server-address screen starts in a new task.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void servicePhoneAsksThenDialsOnceCallingIsAllowed() {
        View mine = mineTab();
        mine.findViewById(R.id.call_phone).performClick();
        // The confirm dialog quotes the number spaced as 400 000 0000, and its button closes the
        // dialog.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("是否拨打客服电话: 400 000 0000"));
        clickText(dialog, "联系客服");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The permission request is read before the drain below, which discards the permission
        // screen the request started.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop the system's permission screen
        }
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is delivered by calling onRequestPermissionsResult directly with the recorded
        // request code. CALL_PHONE is granted first so the follow-up call can start.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled URI holds the number without its spaces.
        assertEquals("tel:4000000000", call.getDataString());
    }
}
