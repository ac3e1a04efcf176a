/*
 * Checks the Home tab of MainActivity against the seeded server: the banners, section titles,
 * daily offers, recommendations and category menu it shows, and where each tap leads. One helper
 * waits for the recommendation list's adapter before returning the Home view, another finds a
 * laid-out recommendation row by name, and a third shows and taps one banner page. Cart tests
 * compare the server's stored cart with the toasts shown. Member-zone tests change the member's
 * expiry on the server and start a fresh activity to see the new state. The last test feeds a scan
 * result and a reported location back into the activity.
 */
package com.calnorio.apps.android.yclp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.calnorio.apps.android.yclp.CatalogueTestBase;
import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.scan.QrScanAty;
import com.calnorio.apps.android.yclp.service.LocationService;
import com.calnorio.apps.android.yclp.ui.activity.MainActivity;
import com.calnorio.apps.android.yclp.ui.activity.category.CommodityDetailActivity;
import com.calnorio.apps.android.yclp.ui.activity.home.FeatureActivity;
import com.calnorio.apps.android.yclp.ui.activity.home.MessageActivity;
import com.calnorio.apps.android.yclp.ui.activity.login.LoginActivity;
import com.calnorio.apps.android.yclp.ui.activity.other.SearchActivity;
import com.calnorio.apps.android.yclp.ui.activity.other.WebActivity;
import com.calnorio.apps.android.yclp.ui.activity.vip.VIPCenterActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Home tab: its content from the server, banners, sections, the cart buttons of the
 * recommendations, the member zones, scan and locate.
 */
public class HomeFragmentTest extends CatalogueTestBase {

    /**
     * Returns the Home fragment's view once its recommendation list has an adapter, which marks
     * the Home content as loaded. The layout pass then gives the list its rows.
     */
    private static View home(MainActivity main) {
        View view = ((HomeFragment) page(main, 0)).getView();
        waitFor(() -> ((ListView) view.findViewById(R.id.listView4HomeRecommend)).getAdapter() != null);
        layout(main);
        return view;
    }

    /** The recommendation row that shows the product name. */
    private static View recommendRow(View home, String name) {
        // Only laid-out children are searched, so a name whose row is off screen fails even when
        // the adapter holds it.
        ListView list = home.findViewById(R.id.listView4HomeRecommend);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txtvName4ItemHomeRecommend)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no recommendation " + name);
    }

    @Test
    public void homeShowsTheSeededBannersSectionsDailyOffersRecommendationsAndCategoryMenu() {
        MainActivity main = start(MainActivity.class, null);
        View home = home(main);
        String shown = texts(home);

        Banner banner = home.findViewById(R.id.banner4HomeBanner);
        assertEquals(server.seed().home.banners.size(), banner.getRealCount());
        // Six section title and subtitle pairs. Each must appear as a whole line of the Home text,
        // hence the appended newline, so a longer text that merely contains the title does not
        // pass.
        for (String text : new String[]{"时令生鲜", "当季新鲜直达", "特色特产", "寻味各地好物", "特卖专场", "限时特卖",
                "一元专区", "一元尝鲜", "特价专区", "天天特价", "会员专区", "零元领菜"}) {
            assertTrue(text, shown.contains(text + "\n"));
        }
        // Only the end time of the daily offer is fixed by the seed; the date in front of it is
        // not checked.
        assertTrue(((TextView) home.findViewById(R.id.txtvEndTime4HomeActivity)).getText().toString().endsWith(" 22:00:00"));
        GridView daily = home.findViewById(R.id.gridView4HomeActivity);
        assertEquals(4, daily.getAdapter().getCount());
        // A daily offer's description and its price appear as consecutive lines.
        assertTrue(shown.contains("果香浓郁 汁多味甜\n￥ 15.8\n"));
        assertEquals(7, ((ListView) home.findViewById(R.id.listView4HomeRecommend)).getAdapter().getCount());
        assertTrue(shown.contains("红富士苹果\n"));
        assertTrue(shown.contains("阳光玫瑰葡萄\n"));
        for (String category : new String[]{"苹果梨桃", "菌菇类", "米面杂粮"}) {
            assertTrue(category, shown.contains(category + "\n"));
        }
    }

    /** Clicks the banner page of the seeded banner at the index, as a user taps the shown page. */
    private static void clickBanner(MainActivity main, View home, int index) {
        Banner banner = home.findViewById(R.id.banner4HomeBanner);
        // Stopping auto-play keeps the banner from turning away from the page set next.
        banner.stop();
        // Banner pages are addressed one past the seeded index: the banner at index 0 sits at
        // position 1, and index 3 at position 4. The false argument turns off the scroll
        // animation, so the page is current at once.
        banner.setCurrentItem(index + 1, false);
        layout(main);
        // The banner's ViewPager2 keeps its pages in the RecyclerView that is its first child. The
        // holder at the same shifted position is the page being shown.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(index + 1);
        holder.itemView.performClick();
    }

    @Test
    public void bannersOpenWhatTheirTargetTypeSays() {
        MainActivity main = start(MainActivity.class, null);
        View home = home(main);

        clickBanner(main, home, 0); // category 1: the Category tab on it
        waitFor(() -> main.getViewPager().getCurrentItem() == 1);
        View category = ((CategoryFragment) page(main, 1)).getView();
        // The first banner targets category 1, which is page 0 of the category pager.
        assertEquals(0, ((ViewPager) category.findViewById(R.id.viewPager4Categroy)).getCurrentItem());

        clickBanner(main, home, 1); // product 1001
        assertEquals("1001", waitForStarted(main, CommodityDetailActivity.class).getStringExtra("commodityId"));

        clickBanner(main, home, 2); // web page
        Intent web = waitForStarted(main, WebActivity.class);
        // The WebActivity is started from the captured intent so its title and loaded URL can be
        // read.
        WebActivity page = start(WebActivity.class, web);
        assertEquals("优惠活动", ((TextView) page.findViewById(R.id.txtvTitle4Web)).getText().toString());
        assertEquals("https://www.freshmart.example/activity/spring.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview4Web)).getLastLoadedUrl());

        // Banners 3 and 4 open feature lists, and their type extra names the list.
        clickBanner(main, home, 3);
        assertEquals("sms_home_one_purchase", waitForStarted(main, FeatureActivity.class).getStringExtra("type"));
        clickBanner(main, home, 4);
        assertEquals("sms_home_special_price", waitForStarted(main, FeatureActivity.class).getStringExtra("type"));

        clickBanner(main, home, 5); // unknown type
        // A banner type the app does not handle shows this toast.
        assertEquals("活动陆续开展中, 敬请期待...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sectionMoreButtonsAndDailyOffersOpenTheFeatureListOfTheirType() {
        MainActivity main = start(MainActivity.class, null);
        View home = home(main);
        int[] sections = {R.id.llayoutSeason4ItemHomeFeature, R.id.llayoutFeature4ItemHomeFeature, R.id.llayoutSpecial4ItemHomeFeature,
                R.id.llayoutOneYuan4ItemHomeFeature, R.id.llayoutBargain4ItemHomeFeature};
        String[] types = {"sms_home_season_product", "sms_home_characteristics_product", "sms_home_recommend_product",
                "sms_home_one_purchase", "sms_home_special_price"};
        for (int i = 0; i < sections.length; i++) {
            ((android.view.ViewGroup) home.findViewById(sections[i]).getParent()).getChildAt(1).performClick();
            assertEquals(types[i], waitForStarted(main, FeatureActivity.class).getStringExtra("type"));
        }
        home.findViewById(R.id.btnMore4HomeActivity).performClick();
        assertEquals("sms_home_fresh_product", waitForStarted(main, FeatureActivity.class).getStringExtra("type"));
        home.findViewById(R.id.btnMore4HomeRecommend).performClick();
        assertEquals("sms_home_new_product", waitForStarted(main, FeatureActivity.class).getStringExtra("type"));

        GridView daily = home.findViewById(R.id.gridView4HomeActivity);
        // Clicking the second daily offer, at position 1 with id 1, opens product 1005.
        daily.performItemClick(daily.getChildAt(1), 1, 1);
        assertEquals("1005", waitForStarted(main, CommodityDetailActivity.class).getStringExtra("commodityId"));
        recommendRow(home, "赣南脐橙").performClick();
        assertEquals("1003", waitForStarted(main, CommodityDetailActivity.class).getStringExtra("commodityId"));

        home.findViewById(R.id.rlayoutSearch4Home).performClick();
        waitForStarted(main, SearchActivity.class);
        home.findViewById(R.id.imgvMessage24Home).performClick();
        waitForStarted(main, MessageActivity.class);
    }

    @Test
    public void aGuestAddingARecommendationGoesToLogin() {
        MainActivity main = start(MainActivity.class, null);
        recommendRow(home(main), "红富士苹果").findViewById(R.id.imgvCart4ItemHomeRecommend).performClick();
        waitForStarted(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aMemberAddsARecommendationToTheCartButNotOneOutOfStock() throws Exception {
        signIn("13800005001");
        MainActivity main = start(MainActivity.class, null);
        View home = home(main);

        recommendRow(home, "阳光玫瑰葡萄").findViewById(R.id.imgvCart4ItemHomeRecommend).performClick();
        // The out-of-stock grape is refused with a toast. The apple added next is the only entry
        // the cart check then finds.
        assertEquals("抱歉, 该商品暂时缺货了!", ShadowToast.getTextOfLatestToast());

        recommendRow(home, "红富士苹果").findViewById(R.id.imgvCart4ItemHomeRecommend).performClick();
        // The wait is on the server's stored cart rather than on the toast; the one entry is then
        // checked as product 1001 with quantity 1.
        waitFor(() -> server.cartOf("13800005001").size() == 1);
        assertEquals("1001", server.cartOf("13800005001").get(0).productId);
        assertEquals(1, server.cartOf("13800005001").get(0).quantity);
        waitFor(() -> ShadowToast.showedToast("已添加到购物车"));
    }

    @Test
    public void memberZonesFollowTheMemberState() throws Exception {
        // a guest: the zero-yuan zone asks for login
        MainActivity guest = start(MainActivity.class, null);
        home(guest).findViewById(R.id.zero).performClick();
        waitForStarted(guest, LoginActivity.class);

        // a non-member: the member zone leads to the VIP center, the zero-yuan zone to its list
        signIn("13800005002");
        MainActivity main = start(MainActivity.class, null);
        View home = home(main);
        TextView vipButton = home.findViewById(R.id.vip_btn);
        // The member flags are read after login; waiting on them ensures the button text below
        // already reflects a logged-in non-member.
        waitFor(() -> !SystemContext.getInstance().isVIP() && SystemContext.getInstance().isLoginState());
        assertEquals("立即充值 >", vipButton.getText().toString());
        home.findViewById(R.id.vip_zone).performClick();
        waitForStarted(main, VIPCenterActivity.class);
        home.findViewById(R.id.zero).performClick();
        assertEquals("sms_home_member_fetch", waitForStarted(main, FeatureActivity.class).getStringExtra("type"));

        // a member: the member zone opens the member list
        server.member("13800005002").membershipExpire = System.currentTimeMillis() + 86400000L;
        MainActivity member = start(MainActivity.class, null);
        View memberHome = home(member);
        TextView memberButton = memberHome.findViewById(R.id.vip_btn);
        waitFor(() -> "去逛逛 >".equals(memberButton.getText().toString()));
        assertTrue(SystemContext.getInstance().isVIP());
        memberHome.findViewById(R.id.vip_zone).performClick();
        assertEquals("sms_home_member_area", waitForStarted(member, FeatureActivity.class).getStringExtra("type"));
    }

    @Test
    public void scanShowsTheScannedCodeAndLocateShowsTheReportedPlace() {
        // Camera and location permissions are granted first so that scanning and locating go ahead
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = start(MainActivity.class, null);
        View home = home(main);

        home.findViewById(R.id.saoyisao).performClick();
        Intent scan = waitForStarted(main, QrScanAty.class);
        // The next code must be set before the scanner activity is created, because the scanner
        // finishes during create.
        QrScanAty.setNextCode("HTTPS://Shop.Example/P/1001");
        QrScanAty scanner = Robolectric.buildActivity(QrScanAty.class, scan).create().get();
        assertTrue(scanner.isFinishing());
        shadowOf(main).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("https://shop.example/p/1001", shadowOf(dialog).getMessage().toString());

        // The place reported for this test: 曲靖市 麒麟区 at latitude 25.49, longitude 103.79.
        AMapLocation place = new AMapLocation("lbs");
        place.setLatitude(25.49);
        place.setLongitude(103.79);
        place.setProvince("云南省");
        place.setCity("曲靖市");
        place.setDistrict("麒麟区");
        place.setAddress("云南省曲靖市麒麟区");
        place.setAdCode("530302");
        AMapLocationClient.setStandInLocation(place);
        try {
            home.findViewById(R.id.llayoutLocate24Home).performClick();
            Intent service = shadowOf(main).getNextStartedService();
            assertEquals(LocationService.class.getName(), service.getComponent().getClassName());
            // The started LocationService is created by hand from the captured intent so that it
            // runs.
            Robolectric.buildService(LocationService.class, service).create();
            TextView label = (TextView) ((android.view.ViewGroup) home.findViewById(R.id.llayoutLocate24Home)).getChildAt(1);
            // The district must appear on both the Home and the Category locate labels, and the
            // city and latitude must reach SystemContext. The latitude is written with six
            // decimals, so 25.49 becomes 25.490000.
            waitFor(() -> "麒麟区".equals(label.getText().toString()));
            View categoryLocate = ((CategoryFragment) page(main, 1)).getView().findViewById(R.id.llayoutLocate24Category);
            assertEquals("麒麟区", ((TextView) ((android.view.ViewGroup) categoryLocate).getChildAt(1)).getText().toString());
            assertEquals("曲靖市", SystemContext.getInstance().getCity());
            assertEquals("25.490000", SystemContext.getInstance().getLatitude());
        } finally {
            // Clearing the location in finally keeps it from reaching later tests, even when an
            // assertion fails.
            AMapLocationClient.setStandInLocation(null);
        }
    }
}
