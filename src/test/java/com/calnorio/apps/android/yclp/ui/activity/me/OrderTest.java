/*
 * Tests the order list, one tab per status, and the order detail with the buttons each status
 * shows. Orders are seeded through Shop, which calls the shop server's HTTP paths with the
 * member's token just as the app does. It places cart orders, pays them from the card with a
 * once-set pay password, and has the server ship them. The tests then open OrderActivity on a
 * given tab and read each OrderFragment's RecyclerView. They press row or detail buttons, confirm
 * the question dialog, and check the order's userStatus or deleted flag on the server. Status
 * codes seen are 1 unpaid, 2 paid, 4 received and 7 cancelled.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.ShopTestBase;
import com.calnorio.apps.android.yclp.model.me.OrderModel;
import com.calnorio.apps.android.yclp.ui.activity.other.PayActivity;
import com.calnorio.apps.android.yclp.utils.RSAUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import shopserver.ShopServer;
import shopserver.Store;

/**
 * The order list (a tab per status), the order detail and the actions of each status.
 */
public class OrderTest extends ShopTestBase {

    @Test
    public void eachTabListsTheOrdersOfItsStatusPagedAndAnEmptyTabShowsItsHint() throws Exception {
        Shop shop = shop("13900000701");
        // Eleven unpaid orders: one more than fits on the first page, so loading more is needed to
        // see the last.
        for (int i = 0; i < 11; i++) {
            shop.order("1005", 1);
        }
        // A twelfth order is paid, moving it to the to-ship tab. It costs 2 x 15.80 + 6.00 freight
        // = 37.60.
        shop.pay(shop.order("1003", 2));

        // orderStatus 1 opens the activity on tab index 1, the unpaid tab.
        OrderActivity activity = start(OrderActivity.class, new Intent().putExtra("orderStatus", 1));
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("待付款", activity.tabLayout.getTabAt(activity.tabLayout.getSelectedTabPosition()).getText().toString());
        OrderFragment toPay = fragment(activity, 1);
        waitFor(() -> count(toPay) == 10);
        assertTrue(texts(row(toPay, 0)).contains("待支付"));
        // The first page holds 10 rows. Loading more adds the eleventh.
        toPay.refreshLayout.startLoadMore();
        waitFor(() -> count(toPay) == 11);

        activity.tabLayout.getTabAt(2).select();
        OrderFragment toShip = fragment(activity, 2);
        // The recyclerView child count is awaited too, since the adapter can hold the row before
        // it is laid out.
        waitFor(() -> count(toShip) == 1 && toShip.recyclerView.getChildCount() == 1);
        assertTrue(texts(row(toShip, 0)).contains("待发货\n"));
        assertTrue(texts(row(toShip, 0)).contains("37.6\n"));
        assertEquals(View.GONE, toShip.empty_data.getVisibility());

        activity.tabLayout.getTabAt(3).select();
        OrderFragment toReceive = fragment(activity, 3);
        waitFor(() -> toReceive.empty_data.getVisibility() == View.VISIBLE);
        assertEquals("您还没有待收货订单列表哦~", toReceive.tips.getText().toString());
        assertEquals(0, count(toReceive));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // real text sizes
    public void aRowOpensTheDetailWithGoodsAmountsAddressTimesAndTheButtonsOfItsStatus() throws Exception {
        Shop shop = shop("13900000702");
        String id = shop.order("1003", 2);
        shop.pay(id);
        server.shipOrder(id);
        Store.Order order = server.order(id);

        OrderActivity list = start(OrderActivity.class, new Intent().putExtra("orderStatus", 3));
        OrderFragment toReceive = fragment(list, 3);
        waitFor(() -> toReceive.recyclerView.getChildCount() == 1);
        row(toReceive, 0).performClick();
        Intent intent = waitForStarted(list, OrderDetailActivity.class);
        assertEquals(id, intent.getStringExtra("orderId"));

        OrderDetailActivity detail = start(OrderDetailActivity.class, intent);
        waitFor(() -> texts(detail.recyclerView).contains("卖家已发货"));
        String shown = texts(detail.recyclerView);
        View header = detail.findViewById(R.id.llayoutTopBg4OrderDetail);   // the adapter gives it 174dp
        int height = header.getHeight();
        // Measures the header with unbounded height. The content needs no more than the height the
        // adapter gave it.
        header.measure(View.MeasureSpec.makeMeasureSpec(header.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertTrue(header.getMeasuredHeight() <= height);   // its content, the address last, is not cut off
        // Scrolls to the last item so the rows carrying the order number and times are bound.
        // Their text is appended to what was read before the scroll.
        detail.recyclerView.scrollToPosition(detail.recyclerView.getAdapter().getItemCount() - 1);
        waitFor(() -> texts(detail.recyclerView).contains(order.orderSN));
        shown += texts(detail.recyclerView);
        // 2 x 15.80 = 31.60 goods, 6.00 freight and 0.00 discount give 37.60. Each text must end
        // with a newline in the joined view text, so partial matches fail.
        for (String text : new String[]{"赣南脐橙", "x 2", "￥31.60", "￥6.00", "￥0.00", "￥37.60", "张三 13900000702",
                "云南省曲靖市会泽县古城街1号", "发货时间: " + order.deliveryTime, order.orderSN, order.createTime, "共1件"}) {
            assertTrue(text + " in " + shown, shown.contains(text + "\n"));
        }
        assertEquals("再次购买 申请开票 查看物流 确认收货", buttons(detail));
    }

    @Test
    public void anUnpaidOrderIsPaidOrCancelledAfterItsDialogFromTheListAndTheDetail() throws Exception {
        Shop shop = shop("13900000703");
        String older = shop.order("1005", 1);
        String newer = shop.order("1001", 1);

        OrderActivity list = start(OrderActivity.class, new Intent().putExtra("orderStatus", 1));
        OrderFragment toPay = fragment(list, 1);
        waitFor(() -> toPay.recyclerView.getChildCount() == 2);
        // Row 0 is the newer order, so the list puts the latest order first.
        clickText(row(toPay, 0), "立即支付");
        Intent pay = waitForStarted(list, PayActivity.class);
        assertEquals(newer, pay.getStringExtra("orderId"));
        // PayActivity gets the order id and the server's pay amount as orderMoney.
        assertEquals(server.order(newer).payAmount, pay.getDoubleExtra("orderMoney", 0), 0.001);

        clickText(row(toPay, 0), "取消订单");
        confirm("您确定要取消该订单吗？");
        // Cancelling sets userStatus 7 and removes the row from the unpaid tab. The older order
        // stays unpaid.
        waitFor(() -> server.order(newer).userStatus == 7 && count(toPay) == 1);
        assertEquals(1, server.order(older).userStatus);

        OrderDetailActivity detail = detail(older);
        assertEquals("再次购买 取消订单 立即支付", buttons(detail));
        // The action buttons are found by text from the root view, so whichever of the four holds
        // the label is clicked.
        clickText(detail.btnAction4.getRootView(), "立即支付");
        assertEquals(older, waitForStarted(detail, PayActivity.class).getStringExtra("orderId"));
        clickText(detail.btnAction4.getRootView(), "取消订单");
        confirm("您确定要取消该订单吗？");
        waitFor(detail::isFinishing);
        assertEquals(7, server.order(older).userStatus);
        assertEquals("取消订单成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aShippedOrderIsReceivedAfterItsDialogFromTheListAndTheDetail() throws Exception {
        Shop shop = shop("13900000704");
        String first = shop.shipped("1005", 1);
        String second = shop.shipped("1003", 1);

        OrderActivity list = start(OrderActivity.class, new Intent().putExtra("orderStatus", 3));
        OrderFragment toReceive = fragment(list, 3);
        waitFor(() -> toReceive.recyclerView.getChildCount() == 2);
        clickText(row(toReceive, 0), "确认收货");
        confirm("您确定收到订单商品了吗？");
        // Confirming receipt sets userStatus 4 and drops the row from the to-receive tab. Row 0 is
        // the second, newer order.
        waitFor(() -> server.order(second).userStatus == 4 && count(toReceive) == 1);

        OrderDetailActivity detail = detail(first);
        clickText(detail.btnAction4.getRootView(), "确认收货");
        confirm("您确定收到订单商品了吗？");
        waitFor(detail::isFinishing);
        assertEquals(4, server.order(first).userStatus);
        assertTrue(server.order(first).receiveTime != null);
    }

    @Test
    public void cancelledAndReceivedOrdersAreDeletedAfterTheirDialog() throws Exception {
        Shop shop = shop("13900000705");
        String cancelled = shop.order("1005", 1);
        // Cancelled directly on the server through the app's path, so the cancelled tab (index 7)
        // has one order.
        shop.post("/app/v1/order/cancelOrder", "{\"orderId\":\"" + cancelled + "\"}");
        String received = shop.received("1003", 1);

        OrderActivity list = start(OrderActivity.class, new Intent().putExtra("orderStatus", 7));
        OrderFragment cancelledTab = fragment(list, 7);
        waitFor(() -> cancelledTab.recyclerView.getChildCount() == 1);
        assertTrue(texts(row(cancelledTab, 0)).contains("已取消\n"));
        clickText(row(cancelledTab, 0), "删除订单");
        confirm("您确定要删除该订单吗？");
        // Deleting marks the order deleted on the server. The tab then shows its empty hint.
        waitFor(() -> server.order(cancelled).deleted && cancelledTab.empty_data.getVisibility() == View.VISIBLE);

        OrderDetailActivity detail = detail(received);
        assertEquals("删除订单 再次购买 订单评价", buttons(detail));
        clickText(detail.btnAction4.getRootView(), "删除订单");
        confirm("您确定要删除该订单吗？");
        waitFor(detail::isFinishing);
        assertTrue(server.order(received).deleted);
    }

    @Test
    public void buyAgainConfirmsTheOrdersGoodsAndOrdersThemAgain() throws Exception {
        Shop shop = shop("13900000706");
        String id = shop.order("1003", 3);
        shop.pay(id);

        OrderActivity list = start(OrderActivity.class, new Intent().putExtra("orderStatus", 2));
        OrderFragment toShip = fragment(list, 2);
        waitFor(() -> toShip.recyclerView.getChildCount() == 1);
        clickText(row(toShip, 0), "再次购买");
        Intent intent = waitForStarted(list, OrderConfirmActivity.class);
        // Buy again starts the confirmation with type 3 and the whole order as a Parcelable
        // instead of cart rows or one product.
        assertEquals(3, intent.getIntExtra("type", 0));
        assertEquals(id, ((OrderModel) intent.getParcelableExtra("order")).getId());

        OrderConfirmActivity confirm = start(OrderConfirmActivity.class, intent);
        waitFor(() -> texts(confirm.getWindow().getDecorView()).contains("张三")
                && texts(confirm.getWindow().getDecorView()).contains("￥47.40\n"));
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("再次购买\n"));
        confirm.btnPay.performClick();
        waitFor(() -> server.ordersOf("13900000706").size() == 2);
        // Once two orders exist, get(0) is the new one. It is unpaid, while the first was paid.
        Store.Order again = server.ordersOf("13900000706").get(0);
        assertEquals(1, again.userStatus);
        assertEquals("1003", again.items.get(0).productId);
        assertEquals(3, again.items.get(0).productQuantity);
    }

    // ---------------------------------------------------------------- helpers

    static OrderFragment fragment(OrderActivity activity, int tab) {
        // The tab index is passed to the pager adapter unchanged. Tab 7 is the cancelled tab used
        // in the deletion test.
        return (OrderFragment) ((OrderPagerAdapter) activity.viewPager.getAdapter()).getItem(tab);
    }

    static int count(OrderFragment fragment) {
        RecyclerView.Adapter<?> adapter = fragment.recyclerView.getAdapter();
        // -1 means the adapter is not yet set, so a wait for 0 rows cannot pass before the list
        // has loaded.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    static View row(OrderFragment fragment, int position) {
        // Rows are bound asynchronously, so this waits until the holder exists before reading it.
        waitFor(() -> fragment.recyclerView.findViewHolderForAdapterPosition(position) != null);
        return fragment.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the detail of the order by its own Intent and waits until it shows the order. */
    static OrderDetailActivity detail(String orderId) {
        OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent().putExtra("orderId", orderId));
        // The detail is ready once its last button has a click listener and the list has at least
        // one child, so button texts read afterwards are final.
        waitFor(() -> detail.btnAction4.hasOnClickListeners() && detail.recyclerView.getChildCount() > 0);
        return detail;
    }

    /** The shown bottom buttons of the detail, in order. */
    static String buttons(OrderDetailActivity detail) {
        StringBuilder out = new StringBuilder();
        // Reads btnAction1 to btnAction4 in order, skipping hidden ones, and joins their texts
        // with single spaces.
        for (android.widget.Button b : new android.widget.Button[]{detail.btnAction1, detail.btnAction2, detail.btnAction3, detail.btnAction4}) {
            if (b.getVisibility() == View.VISIBLE) {
                out.append(out.length() > 0 ? " " : "").append(b.getText());
            }
        }
        return out.toString();
    }

    /** Presses 确定 on the question dialog that is showing. */
    static void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Fails if the showing dialog is not the expected question before its positive button is
        // pressed.
        assertEquals(message, ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    Shop shop(String phone) throws Exception {
        // Logs the member in and keeps their token for the Shop's calls.
        return new Shop(server, phone, login(phone));
    }

    /**
     * Orders made as the app makes them, with plain HTTP calls to the paths it uses and the
     * member's token: an address, the goods in the cart, addOrder; paid from the stored-value card.
     */
    static final class Shop {
        private final ShopServer server;
        private final String phone;
        private final String token;
        /**
         * Created on the first order and reused for every later one.
         */
        private String addressId;
        /**
         * The pay password is set once per Shop, before its first card payment.
         */
        private boolean passwordSet;

        Shop(ShopServer server, String phone, String token) {
            this.server = server;
            this.phone = phone;
            this.token = token;
        }

        JsonObject post(String path, String json) throws IOException {
            JsonObject body = call(server.getPort(), token, path, json);
            // Any reply code other than 200 fails the test at once, with the path and reply body
            // in the message.
            if (body.get("code").getAsInt() != 200) {
                throw new AssertionError(path + " -> " + body);
            }
            return body;
        }

        /** Puts the goods in the cart and orders them (to pay); returns the order id. */
        String order(String productId, int number) throws IOException {
            if (addressId == null) {
                // The address is added as the default, with an empty address field and 古城街1号 as
                // the detail. That is why the detail screen shows 云南省曲靖市会泽县古城街1号.
                addressId = post("/app/v1/member/address/add", "{\"name\":\"张三\",\"phoneNumber\":\"" + phone
                        + "\",\"province\":\"云南省\",\"city\":\"曲靖市\",\"region\":\"会泽县\",\"address\":\"\","
                        + "\"detailAddress\":\"古城街1号\",\"label\":\"1\",\"defaultStatus\":\"1\"}")
                        .getAsJsonObject("data").get("id").getAsString();
            }
            post("/app/v1/cart/operation", "{\"productId\":\"" + productId + "\",\"number\":\"" + number + "\"}");
            List<Store.CartRow> cart = server.cartOf(phone);
            // The newest cart row is taken as the last in the server's list. Only that row is
            // ordered, with payType 4 and no coupon.
            String cartId = cart.get(cart.size() - 1).cartId;
            return post("/app/v2/order/addOrder", "{\"addressId\":\"" + addressId + "\",\"carIds\":[\"" + cartId
                    + "\"],\"payType\":4,\"userCouponId\":\"\"}").getAsJsonObject("data").get("id").getAsString();
        }

        /** Pays the order from the stored-value card, credited at the counter for it. */
        void pay(String orderId) throws Exception {
            if (!passwordSet) {
                // Asks the server to send a code, reads it back from the server, and sets 135790
                // as the password. The password is RSA-encrypted as the app sends it.
                post("/app/v1/payPassword/sendCode/1", "{}");
                post("/app/v1/payPassword/add", "{\"code\":\"" + server.getSmsCode(phone) + "\",\"password\":\""
                        + RSAUtils.RSA.encrypt("135790") + "\"}");
                passwordSet = true;
            }
            // The card is credited with exactly the order's pay amount before paying, so the
            // balance is sufficient for each order.
            server.creditCard(phone, server.order(orderId).payAmount);
            post("/app/v1/voucherPay/pay", "{\"orderId\":\"" + orderId + "\",\"orderType\":\"1\",\"payPassword\":\""
                    + RSAUtils.RSA.encrypt("135790") + "\"}");
        }

        /** An order paid and shipped by the shop. */
        String shipped(String productId, int number) throws Exception {
            String id = order(productId, number);
            pay(id);
            server.shipOrder(id);
            return id;
        }

        /** An order shipped and then received by the member. */
        String received(String productId, int number) throws Exception {
            String id = shipped(productId, number);
            // Confirming receipt over HTTP moves the shipped order to received.
            post("/app/v1/order/confirmReceipt", "{\"orderId\":\"" + id + "\"}");
            return id;
        }
    }
}
