/*
 * Covers the membership screens against the test server, whose member record the tests edit
 * directly before opening a screen. The member page is reached from the Mine tab and checked for a
 * member's name, expiry, plan, coupons, free items and product list; a non-member gets the renew
 * link instead. The plans screen is reached from the Home tab, and submitting creates one unpaid
 * membership order whose plan and pay type follow the selection, while the app payments answer
 * with a failure toast. An expired token makes both screens show the server's message and load
 * nothing.
 */
package com.calnorio.apps.android.yclp.ui.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.ShopTestBase;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.ui.activity.MainActivity;
import com.calnorio.apps.android.yclp.ui.activity.category.CommodityDetailActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import shopserver.Store;

/**
 * The VIP membership screens: the member page (VIPDetailsActivity) and the plans (VIPCenterActivity).
 */
public class VIPTest extends ShopTestBase {

    @Test
    public void mineTabShowsTheMembershipProductsZeroYuanAndCouponsAndAProductOpensAndGoesToTheCart() throws Exception {
        login("13910000001");
        Store.Member member = server.member("13910000001");
        // Thirty days ahead; the 30L keeps the product in long arithmetic, since 30 x 24 x 3600 x
        // 1000 = 2,592,000,000 would overflow an int.
        member.membershipExpire = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        member.membershipName = "月卡会员";
        MainActivity main = start(MainActivity.class, null);
        ((TabLayout) main.findViewById(R.id.tabLayout4Main)).getTabAt(3).select();
        RecyclerView mine = main.findViewById(R.id.recyclerView4Mine);
        waitFor(() -> mine.getAdapter().getItemCount() == 2);
        // The entry sits in the second item, which is bound only after scrolling to it, so
        // findViewById returns null until then.
        mine.scrollToPosition(1);
        waitFor(() -> main.findViewById(R.id.llayoutMemberCenter4MineServiceCopy) != null);
        main.findViewById(R.id.llayoutMemberCenter4MineServiceCopy).performClick();

        VIPDetailsActivity vip = start(VIPDetailsActivity.class, waitForStarted(main, VIPDetailsActivity.class));
        View root = vip.getWindow().getDecorView();
        // The test waits for the free-items heading as its sign that the page's data has arrived
        // before the texts are read.
        waitFor(() -> texts(root).contains("零元领菜"));
        String shown = texts(root);
        assertTrue(shown, shown.contains("用户0001\n"));
        // The expiry is formatted as yyyy-MM-dd from the same millisecond value set on the server,
        // so the date matches on whatever day the test runs.
        assertTrue(shown, shown.contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date(member.membershipExpire)) + "\n"));
        assertTrue(shown, shown.contains("月卡会员\n"));
        assertTrue(shown, shown.contains("会员专享券\n") && shown.contains("满"));
        assertTrue(shown, shown.contains("上海青\n") && shown.contains("生抽酱油\n"));
        // guoqi, the renew link, is hidden for a current member and shown for a non-member in the
        // next test.
        assertEquals(View.GONE, root.findViewById(R.id.guoqi).getVisibility());

        RecyclerView products = vip.findViewById(R.id.rcv);
        // The apple row is found by scrolling, since rows off screen have no child view to read.
        View apple = productRow(products, "红富士苹果");
        assertTrue(texts(apple).contains("8.9\n"));
        apple.findViewById(R.id.root).performClick();
        assertEquals("1001", waitForStarted(vip, CommodityDetailActivity.class).getStringExtra("commodityId"));

        // The same row's cart icon adds 1001 to the member's server cart; the test waits on the
        // server cart before the toast.
        apple.findViewById(R.id.imgvCart4ItemHomeRecommend).performClick();
        waitFor(() -> server.cartOf("13910000001").size() == 1);
        assertEquals("1001", server.cartOf("13910000001").get(0).productId);
        waitFor(() -> "已添加到购物车".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNonMemberSeesTheRenewLinkWhichOpensThePlans() throws Exception {
        login("13910000002");
        VIPDetailsActivity vip = start(VIPDetailsActivity.class, new Intent());
        View root = vip.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("普通用户"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.guoqi).getVisibility());
        root.findViewById(R.id.guoqi).performClick();
        // The renew link starts the plans screen.
        assertEquals(VIPCenterActivity.class, nextStarted(vip));
    }

    @Test
    public void homeTabOpensThePlansAndBuyingMakesAnUnpaidOrderThatLeavesANonMember() throws Exception {
        login("13910000003");
        MainActivity main = start(MainActivity.class, null);
        TextView vipButton = main.findViewById(R.id.vip_btn);
        // The button text is waited for as the sign that the Home tab has loaded this member's
        // state before the zone is tapped.
        waitFor(() -> "立即充值 >".equals(vipButton.getText().toString()));
        main.findViewById(R.id.vip_zone).performClick();

        VIPCenterActivity center = start(VIPCenterActivity.class, waitForStarted(main, VIPCenterActivity.class));
        View root = center.getWindow().getDecorView();
        TextView payPrice = root.findViewById(R.id.pay_price);
        waitFor(() -> payPrice.getText().length() > 0);
        // The first plan is selected on load: 15.0 per month.
        assertEquals("需支付￥15.0", payPrice.getText().toString());
        assertEquals("/月", ((TextView) root.findViewById(R.id.btn_type)).getText().toString());
        RecyclerView plans = root.findViewById(R.id.rcv);
        waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 3);
        assertTrue(texts(plans).contains("月卡会员\n"));

        plans.scrollToPosition(1);
        // Scrolling alone does not bind the row; the wait lets layout create its view holder
        // before it is read and tapped.
        waitFor(() -> plans.findViewHolderForAdapterPosition(1) != null);
        assertTrue(texts(plans.findViewHolderForAdapterPosition(1).itemView).contains("季卡会员\n"));
        plans.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Picking the quarterly plan updates price, period and description: three months at 15.0
        // would be 45.0, so 40.0 saves the 5 yuan the text states.
        assertEquals("需支付￥40.0", payPrice.getText().toString());
        assertEquals("/季", ((TextView) root.findViewById(R.id.btn_type)).getText().toString());
        assertEquals("90天会员权益, 立省5元", ((TextView) root.findViewById(R.id.btn_description)).getText().toString());
        // WeChat is the pay method selected by default, checked through the resource id the icon's
        // drawable was created from.
        assertEquals(R.drawable.ic_select_on, shadowOf(((ImageView) root.findViewById(R.id.image_weixin)).getDrawable()).getCreatedFromResId());
        root.findViewById(R.id.pay_alipay).performClick();
        waitFor(() -> true);
        assertEquals(R.drawable.ic_select_on, shadowOf(((ImageView) root.findViewById(R.id.alipay_image)).getDrawable()).getCreatedFromResId());
        // Choosing Alipay swaps the two icons.
        assertEquals(R.drawable.ic_select_off, shadowOf(((ImageView) root.findViewById(R.id.image_weixin)).getDrawable()).getCreatedFromResId());
        root.findViewById(R.id.lg_submit).performClick();

        waitFor(() -> "支付宝支付失败!".equals(ShadowToast.getTextOfLatestToast()));
        List<Store.MembershipOrder> orders = server.membershipOrdersOf("13910000003");
        assertEquals(1, orders.size());
        // The order records plan 2, the quarterly one, and pay type 1 for Alipay; the next test
        // shows WeChat as 2 with plan 1.
        assertEquals(2, orders.get(0).planId);
        assertEquals(1, orders.get(0).payType);
        assertFalse(orders.get(0).paid);
        assertFalse(server.member("13910000003").isVip());
        // A failed payment leaves the plans screen open and the member without VIP.
        assertFalse(center.isFinishing());
    }

    @Test
    public void theDefaultPayMethodIsWeChatWhichAlsoAnswersUnpaid() throws Exception {
        login("13910000005");
        VIPCenterActivity center = start(VIPCenterActivity.class, new Intent());
        TextView payPrice = center.findViewById(R.id.pay_price);
        waitFor(() -> payPrice.getText().length() > 0);
        center.findViewById(R.id.lg_submit).performClick();

        waitFor(() -> "微信支付失败".equals(ShadowToast.getTextOfLatestToast()));
        List<Store.MembershipOrder> orders = server.membershipOrdersOf("13910000005");
        assertEquals(1, orders.size());
        assertEquals(1, orders.get(0).planId);
        assertEquals(2, orders.get(0).payType);
        assertFalse(server.member("13910000005").isVip());
    }

    @Test
    public void aFailingAnswerShowsTheServerMessageOnBothScreens() throws Exception {
        login("13910000004");
        // The token is replaced after login, so every request from these screens gets the server's
        // token error.
        SystemContext.getInstance().setToken("expired");
        VIPCenterActivity center = start(VIPCenterActivity.class, new Intent());
        waitFor(() -> "用户token失效!".equals(ShadowToast.getTextOfLatestToast()));
        // When the answer fails, no plans are listed and no order is created.
        assertEquals(0, ((RecyclerView) center.findViewById(R.id.rcv)).getChildCount());
        assertEquals(0, server.membershipOrdersOf("13910000004").size());

        // Reset so the second wait needs a new toast from the member page rather than the one left
        // by the plans screen.
        ShadowToast.reset();
        VIPDetailsActivity vip = start(VIPDetailsActivity.class, new Intent());
        waitFor(() -> "用户token失效!".equals(ShadowToast.getTextOfLatestToast()));
        // The free-items section never appears on the member page.
        assertFalse(texts(vip.getWindow().getDecorView()).contains("零元领菜"));
    }

    /** The product row of the list that shows the name, scrolled into view. */
    private static View productRow(RecyclerView list, String name) {
        View[] found = new View[1];
        // Each position is scrolled to in turn and the laid-out children are checked, because only
        // rows on screen exist as child views; the loop stops after the first position where a
        // match turns up.
        for (int position = 0; found[0] == null && position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            waitFor(() -> true);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                TextView title = row.findViewById(R.id.anchor_tv_title);
                if (title != null && name.contentEquals(title.getText())) {
                    found[0] = row;
                }
            }
        }
        // Reaching the end without a match is a test failure, not a null return.
        if (found[0] == null) {
            throw new AssertionError("no product row shows " + name);
        }
        return found[0];
    }
}
