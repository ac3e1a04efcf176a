/*
 * Checks the address screens against the test server. Each test signs in and seeds addresses
 * through the server's API. It then starts each activity itself from the intent recorded by the
 * previous one, since Robolectric only records started activities, and hands results back with
 * receiveResult. It covers paging with the default first, the add page's checks and place picker,
 * editing, switching the default, deleting, and choosing an address during order confirmation.
 * After each save or delete the list reloads, and the server's stored records are checked field by
 * field.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.ShopTestBase;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.event.AddressEvent;
import com.calnorio.apps.android.yclp.model.category.CommodityModel;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import shopserver.Store;

/**
 * Addresses: the list and its pages, add with its checks and a picked place, edit, the default
 * switch, delete, and choosing one in the order confirmation.
 */
public class AddressTest extends ShopTestBase {

    /**
     * Set by each test's login and used by addAddress for the API calls.
     */
    private String token;

    /**
     * Creates an address directly on the server, with label 1 and a detail address of the name
     * plus 家.
     */
    private void addAddress(String name, String phone) throws Exception {
        call(server.getPort(), token, "/app/v1/member/address/add", "{\"name\":\"" + name + "\",\"phoneNumber\":\""
                + phone + "\",\"province\":\"云南省\",\"city\":\"昆明市\",\"region\":\"五华区\",\"address\":\"云南省昆明市五华区\",\"detailAddress\":\"" + name + "家\",\"label\":\"1\"}");
    }

    /**
     * Measures and lays out the list at a fixed 1080 by 8000, so the rows the tests read have
     * bound view holders.
     */
    private static RecyclerView list(AddressActivity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView4Address);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv;
    }

    private static View row(AddressActivity a, int position) {
        // Throws if the position has no bound view holder.
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void set(AddressAddActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void save(AddressAddActivity a) {
        a.findViewById(R.id.txtvSave4AddressAdd).performClick();
    }

    @Test
    public void theListLoadsByPagesWithTheDefaultFirst() throws Exception {
        token = login("13800060401");
        // Adds 23 addresses with phones 13900000010 to 13900000032. The first one added becomes
        // the default.
        for (int i = 0; i < 23; i++) addAddress("收货人" + i, "139000000" + (10 + i));
        AddressActivity a = start(AddressActivity.class, null);
        // The first page holds 20 rows, and the default address is row 0.
        waitFor(() -> list(a).getAdapter().getItemCount() == 20);
        assertTrue(texts(row(a, 0)).contains("收货人0\n13900000010\n默认\n"));   // the default, listed first
        assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.txtvFlag4ItemAddress).getVisibility());
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.txtvFlag4ItemAddress).getVisibility());

        ((TwinklingRefreshLayout) a.findViewById(R.id.refreshLayout4Address)).startLoadMore();
        // Load-more brings the remaining three.
        waitFor(() -> list(a).getAdapter().getItemCount() == 23);

        EventBus.getDefault().post(new AddressEvent());
        // The event clears the list at once, then the first page of 20 comes back.
        assertEquals(0, list(a).getAdapter().getItemCount());   // no row left to tap while it reloads
        waitFor(() -> list(a).getAdapter().getItemCount() == 20);
    }

    @Test
    public void addChecksEachFieldAndAPickedPlaceFillsTheRegion() throws Exception {
        String phone = "13800060402";
        token = login(phone);
        AddressActivity list = start(AddressActivity.class, null);
        list.findViewById(R.id.txtvAdd4Address).performClick();
        // Each screen is started by the test from the intent the previous one recorded.
        AddressAddActivity a = start(AddressAddActivity.class, waitForStarted(list, AddressAddActivity.class));

        // The save checks run in order: receiver, phone, phone format, chosen place, then detail
        // address.
        save(a);
        assertEquals("请添加收货人", ShadowToast.getTextOfLatestToast());
        set(a, R.id.editReceiver4AddressAdd, "周九");
        save(a);
        assertEquals("请添加收货人电话", ShadowToast.getTextOfLatestToast());
        set(a, R.id.editMobile4AddressAdd, "1391234");
        save(a);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        set(a, R.id.editMobile4AddressAdd, "13912349876");
        save(a);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        // the located place and a typed name, picked in AddressPickerActivity
        SystemContext context = SystemContext.getInstance();
        // The located place that the picker offers as its first entry.
        context.setLatitude("25.040609");
        context.setLongitude("102.712251");
        context.setProvince("云南省");
        context.setCity("昆明市");
        context.setCounty("五华区");
        context.setAddress("云南省昆明市五华区华山南路");
        a.findViewById(R.id.imgvLocation4AddressAdd).performClick();
        Intent pickIntent = waitForStarted(a, AddressPickerActivity.class);
        AddressPickerActivity picker = start(AddressPickerActivity.class, pickIntent);
        EditText search = picker.findViewById(R.id.editSearch4AddressPicker);
        search.setText("翠湖小区");
        // The search adds the typed name as the second entry and checks it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView places = picker.findViewById(R.id.lstvResult4AddressPicker);
        assertEquals(2, places.getAdapter().getCount());
        assertEquals("云南省昆明市五华区华山南路", places.getAdapter().getItem(0));
        assertEquals("翠湖小区", places.getAdapter().getItem(1));
        assertEquals(1, places.getCheckedItemPosition());
        picker.findViewById(R.id.txtvConfirm4AddressPicker).performClick();
        assertTrue(picker.isFinishing());
        // Delivers the picker's result to the add page by hand.
        shadowOf(a).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The region prefix from the location is joined with the picked name: 云南省昆明市五华区 plus 翠湖小区.
        assertEquals("云南省昆明市五华区翠湖小区", ((EditText) a.findViewById(R.id.editAddress4AddressAdd)).getText().toString());

        save(a);
        assertEquals("请添加详细地址", ShadowToast.getTextOfLatestToast());
        set(a, R.id.editDetailAddress4AddressAdd, "3栋201");
        ((LinearLayout) a.findViewById(R.id.llayoutFlag4AddressAdd)).getChildAt(1).performClick();   // 公司
        // Turns on the default for a new address. It is saved only with the address.
        a.findViewById(R.id.imgvIsDefault4AddressAdd).performClick();
        save(a);
        waitFor(a::isFinishing);
        assertEquals("添加地址成功", ShadowToast.getTextOfLatestToast());

        Store.Address saved = server.addressesOf(phone).get(0);
        assertEquals("周九", saved.name);
        assertEquals("云南省", saved.province);
        assertEquals("昆明市", saved.city);
        assertEquals("五华区", saved.region);
        assertEquals("云南省昆明市五华区翠湖小区", saved.address);
        assertEquals("3栋201", saved.detailAddress);
        assertEquals("3", saved.flag);
        assertEquals(1, saved.defaultStatus);
        assertEquals("25.040609", saved.latitude);
        // The list that opened the add page reloads and shows the new address.
        waitFor(() -> list(list).getAdapter().getItemCount() == 1);   // the list reloads on the event
    }

    @Test
    public void editTheDefaultSwitchAndDelete() throws Exception {
        String phone = "13800060403";
        token = login(phone);
        // The first address added is the default.
        addAddress("吴一", "13911110001");   // the default
        addAddress("郑二", "13911110002");
        AddressActivity list = start(AddressActivity.class, null);
        waitFor(() -> list(list).getAdapter().getItemCount() == 2);

        // Tapping a row opens the edit page filled with that address, with the delete button
        // shown.
        row(list, 1).performClick();
        AddressAddActivity edit = start(AddressAddActivity.class, waitForStarted(list, AddressAddActivity.class));
        assertEquals("郑二", ((EditText) edit.findViewById(R.id.editReceiver4AddressAdd)).getText().toString());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.btnDelete4AddressAdd).getVisibility());
        set(edit, R.id.editReceiver4AddressAdd, "郑二娘");
        ((LinearLayout) edit.findViewById(R.id.llayoutFlag4AddressAdd)).getChildAt(2).performClick();   // 学校
        save(edit);
        waitFor(edit::isFinishing);
        assertEquals("修改地址成功", ShadowToast.getTextOfLatestToast());
        Store.Address second = server.addressesOf(phone).get(0);
        assertEquals("郑二娘", second.name);
        // The third flag child, tapped above, is saved as flag 2. The second child was saved as 3
        // in the add test.
        assertEquals("2", second.flag);
        waitFor(() -> texts(row(list, 1)).contains("郑二娘"));

        // the default switch of an existing address is saved at once
        row(list, 1).findViewById(R.id.btnEdit4ItemAddress).performClick();
        AddressAddActivity other = start(AddressAddActivity.class, waitForStarted(list, AddressAddActivity.class));
        // On an existing address the default switch saves and closes the page without a separate
        // save.
        other.findViewById(R.id.imgvIsDefault4AddressAdd).performClick();
        waitFor(other::isFinishing);
        assertEquals(1, second.defaultStatus);
        // The earlier default loses its flag.
        assertEquals(0, server.addressesOf(phone).get(1).defaultStatus);
        // The new default moves to row 0.
        waitFor(() -> texts(row(list, 0)).contains("郑二娘"));

        row(list, 0).performClick();
        AddressAddActivity last = start(AddressAddActivity.class, waitForStarted(list, AddressAddActivity.class));
        // Deletes the current default. The remaining address, 吴一, has defaultStatus 1 again
        // afterwards.
        last.findViewById(R.id.btnDelete4AddressAdd).performClick();
        waitFor(last::isFinishing);
        assertEquals("删除地址成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.addressesOf(phone).size());
        assertEquals("吴一", server.addressesOf(phone).get(0).name);
        assertEquals(1, server.addressesOf(phone).get(0).defaultStatus);
        waitFor(() -> list(list).getAdapter().getItemCount() == 1);
    }

    @Test
    public void choosingAnAddressInTheOrderConfirmationReturnsIt() throws Exception {
        String phone = "13800060404";
        token = login(phone);
        addAddress("冯三", "13911110003");   // the default
        addAddress("陈四", "13911110004");
        // Gives the member the coupon that the confirmation lists in row 3.
        call(server.getPort(), token, "/app/v1/event/receive/1", "{}");   // 新人无门槛券 5
        String product = call(server.getPort(), token, "/app/v1/product/getProductById/1005", "{}").getAsJsonObject("data").toString();
        // Buys one unit of product 1005, passed as a CommodityModel built from the server's JSON.
        Intent intent = new Intent().putExtra("type", 1).putExtra("buyCount", 1)
                .putExtra("product", new Gson().fromJson(product, CommodityModel.class));
        OrderConfirmActivity confirm = start(OrderConfirmActivity.class, intent);
        RecyclerView rows = confirm.findViewById(R.id.recyclerView4OrderConfirm);
        // Waits until both the default address row and the coupon row have loaded.
        waitFor(() -> texts(confirmRow(rows, 1)).contains("冯三") && texts(confirmRow(rows, 3)).contains("新人无门槛券"));

        confirmRow(rows, 1).performClick();
        Intent choose = waitForStarted(confirm, AddressActivity.class);
        // In this mode a tapped row finishes the list with a result instead of opening the edit
        // page.
        assertEquals("selectAddress", choose.getStringExtra("from"));
        AddressActivity list = start(AddressActivity.class, choose);
        waitFor(() -> list(list).getAdapter().getItemCount() == 2);
        row(list, 1).performClick();
        assertTrue(list.isFinishing());
        // Hands the chosen address back to the confirmation.
        shadowOf(confirm).receiveResult(choose, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        waitFor(() -> texts(confirmRow(rows, 1)).contains("陈四"));
        long until = System.currentTimeMillis() + 1000;
        // Nothing on screen marks when the amount request returns, so the test waits a full
        // second.
        waitFor(() -> System.currentTimeMillis() > until);   // the amount is asked for again
        // 4.50 + 6.00 freight − 4.50 discount = 6.00, the amount paid below.
        assertTrue(texts(confirmRow(rows, 2)).contains("￥4.50\n￥6.00\n￥4.50\n￥6.00"));   // 4.50 + freight - the coupon, which still counts

        confirm.findViewById(R.id.btnPay4OrderConfirm).performClick();
        waitFor(confirm::isFinishing);
        assertEquals("陈四", server.ordersOf(phone).get(0).receiverName);
        assertEquals(6.0, server.ordersOf(phone).get(0).payAmount, 0.001);
    }

    /**
     * Same as the list helper, at a 6000 height, for the confirmation's rows.
     */
    private static View confirmRow(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
