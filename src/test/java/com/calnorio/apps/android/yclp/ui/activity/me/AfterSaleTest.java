/*
 * Robolectric tests that drive the after-sale request screens against the in-process shop server,
 * then check what the server stored. The first test starts from a received order's row in the
 * order list. The other two start from the member's after-sale screen, which gets its order from
 * the order list in pick mode. Each test fills the type and reason through their selection sheets
 * using the answer helper, picks pictures, and submits. It then waits until the server shows the
 * order in after-sale status 6 and the screen has finished.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.ShopTestBase;
import com.calnorio.apps.android.yclp.ui.activity.other.AfterSaleReasonActivity;
import com.calnorio.apps.android.yclp.ui.activity.other.AfterSaleTypeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Asking for after-sale service: for an order of the list, or for one chosen in the order list's
 * pick mode.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AfterSaleTest extends ShopTestBase {

    @Test
    public void anOrderOfTheListGetsAnApplicationWithTypeReasonAndUploadedPictures() throws Exception {
        // The shop helper logs this phone in and records a received order on the server; its id is
        // used later to read back what the server stored.
        OrderTest.Shop shop = new OrderTest.Shop(server, "13900000721", login("13900000721"));
        String id = shop.received("1003", 2);

        // Status 4 opens the list on the page that holds received orders; the same number is the
        // tab index passed to OrderTest.fragment.
        OrderActivity list = start(OrderActivity.class, new Intent().putExtra("orderStatus", 4));
        OrderFragment toComment = OrderTest.fragment(list, 4);
        waitFor(() -> toComment.recyclerView.getChildCount() == 1);
        clickText(OrderTest.row(toComment, 0), "申请售后");
        // Clicking the row only records the start intent, so the test starts the apply screen
        // itself from that intent.
        AfterSaleApplyActivity apply = start(AfterSaleApplyActivity.class, waitForStarted(list, AfterSaleApplyActivity.class));
        assertTrue(texts(apply.getWindow().getDecorView()).contains("共1件\n37.6\n含运费 ￥6.0\n"));

        // Each sheet is started from the field's choose button, and answer must follow right away
        // so it finds that start request.
        chooseButton(apply.editType).performClick();
        answer(apply, AfterSaleTypeActivity.class, R.id.llayoutRefund4AfterSaleType, R.id.btnConfirm4AfterSaleType);
        assertEquals("要求退款", apply.editType.getText().toString());
        chooseButton(apply.editReason).performClick();
        answer(apply, AfterSaleReasonActivity.class, R.id.llayoutReason24AfterSaleReason, R.id.btnConfirm4AfterSaleReason);
        assertEquals("商品与描述不符", apply.editReason.getText().toString());

        // Only the first picture slot is shown at first; picking a picture reveals the next slot.
        assertEquals(View.INVISIBLE, apply.imgvPicture2.getVisibility());
        apply.imgvPicture1.performClick();
        waitFor(() -> apply.imgvPicture2.getVisibility() == View.VISIBLE);
        apply.imgvPicture2.performClick();
        waitFor(() -> apply.imgvPicture3.getVisibility() == View.VISIBLE);
        apply.imgvPicture1.performClick();                  // picking the first again starts the pictures over
        waitFor(() -> apply.imgvPicture3.getVisibility() == View.INVISIBLE);
        apply.imgvPicture2.performClick();
        waitFor(() -> apply.imgvPicture3.getVisibility() == View.VISIBLE);
        apply.editRemarks.setText("有两个压坏了");
        apply.btnSubmit.performClick();

        // Both conditions are needed: the server must have switched the order to after-sale status
        // and the screen must have closed after its success toast.
        waitFor(() -> server.order(id).userStatus == 6 && apply.isFinishing());
        assertEquals("提交售后申请成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> stored = server.order(id).afterSale;
        // The refund row is stored as applyType "1"; the exchange row in the next test is stored
        // as "0".
        assertEquals("1", stored.get("applyType"));
        assertEquals("商品与描述不符", stored.get("reason"));
        assertEquals("有两个压坏了", stored.get("remarks"));
        // The pattern accepts exactly two uploaded URLs separated by a comma. One URL comes from
        // slot 1 after the restart and one from slot 2; slot 3 is shown but not filled.
        assertTrue(stored.get("pic"), stored.get("pic").matches("(http://127\\.0\\.0\\.1:\\d+/files/\\w+\\.png,?){2}"));

        // Status 6 is the after-sale tab, where the order now appears marked 售后.
        OrderActivity afterSale = start(OrderActivity.class, new Intent().putExtra("orderStatus", 6));
        OrderFragment tab = OrderTest.fragment(afterSale, 6);
        waitFor(() -> tab.recyclerView.getChildCount() == 1);
        assertTrue(texts(OrderTest.row(tab, 0)).contains("售后\n"));
    }

    @Test
    public void theMineScreenAsksForAnOrderPickedInTheOrderListAndSaysSoWhenNoneIs() throws Exception {
        OrderTest.Shop shop = new OrderTest.Shop(server, "13900000722", login("13900000722"));
        String id = shop.received("1005", 1);

        AfterSaleApplyMeActivity apply = start(AfterSaleApplyMeActivity.class, null);
        apply.btnSubmit.performClick();
        assertEquals("请选择售后订单!", ShadowToast.getTextOfLatestToast());

        apply.shouhouOrder.performClick();
        Intent request = waitForStarted(apply, OrderActivity.class);
        // TAG 1 is what puts the order list into pick mode.
        assertEquals(1, request.getIntExtra("TAG", 0));
        // A cancelled pick returns no order, and the screen reports it with a toast instead of
        // keeping a choice.
        shadowOf(apply).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertEquals("没有选择订单！", ShadowToast.getTextOfLatestToast());

        apply.shouhouOrder.performClick();
        request = waitForStarted(apply, OrderActivity.class);
        OrderActivity pick = start(OrderActivity.class, request);
        // In pick mode the pager opens on page 6, so the test moves to tab 4, where the received
        // order is listed.
        assertEquals(6, pick.viewPager.getCurrentItem());
        pick.tabLayout.getTabAt(4).select();
        OrderFragment toComment = OrderTest.fragment(pick, 4);
        waitFor(() -> toComment.recyclerView.getChildCount() == 1);
        OrderTest.row(toComment, 0).performClick();
        // In pick mode a row tap finishes the list with RESULT_OK and the order id. That result is
        // passed back to the apply screen by hand.
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals(id, shadowOf(pick).getResultIntent().getStringExtra("id"));
        shadowOf(apply).receiveResult(request, Activity.RESULT_OK, shadowOf(pick).getResultIntent());

        chooseButton(apply.editType).performClick();
        answer(apply, AfterSaleTypeActivity.class, R.id.llayoutExchange4AfterSaleType, R.id.btnConfirm4AfterSaleType);
        chooseButton(apply.editReason).performClick();
        answer(apply, AfterSaleReasonActivity.class, R.id.llayoutReason44AfterSaleReason, R.id.btnConfirm4AfterSaleReason);
        apply.btnSubmit.performClick();

        waitFor(() -> server.order(id).userStatus == 6 && apply.isFinishing());
        assertEquals("提交售后申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.order(id).afterSale.get("applyType"));
        assertEquals("少件或漏发", server.order(id).afterSale.get("reason"));
        // With no picture picked, the server stores an empty pic value.
        assertEquals("", server.order(id).afterSale.get("pic"));
    }

    @Test
    public void theMineScreenUploadsOnlyTheFirstPictureWhenItIsPickedAgain() throws Exception {
        OrderTest.Shop shop = new OrderTest.Shop(server, "13900000723", login("13900000723"));
        String id = shop.received("1005", 1);

        AfterSaleApplyMeActivity apply = start(AfterSaleApplyMeActivity.class, null);
        apply.shouhouOrder.performClick();
        // The order id is handed back directly, just as pick mode would, without opening the list.
        shadowOf(apply).receiveResult(waitForStarted(apply, OrderActivity.class), Activity.RESULT_OK, new Intent().putExtra("id", id));
        // No type is chosen in this test; the submit still succeeds, as the wait below shows.
        chooseButton(apply.editReason).performClick();
        answer(apply, AfterSaleReasonActivity.class, R.id.llayoutReason44AfterSaleReason, R.id.btnConfirm4AfterSaleReason);

        apply.imgvPicture1.performClick();
        waitFor(() -> apply.imgvPicture2.getVisibility() == View.VISIBLE);
        apply.imgvPicture2.performClick();
        waitFor(() -> apply.imgvPicture3.getVisibility() == View.VISIBLE);
        apply.imgvPicture1.performClick();
        waitFor(() -> apply.imgvPicture3.getVisibility() == View.INVISIBLE);
        apply.btnSubmit.performClick();

        waitFor(() -> server.order(id).userStatus == 6 && apply.isFinishing());
        String pic = server.order(id).afterSale.get("pic");
        // A single URL with no comma: after picture 1 is picked again, only that picture is
        // uploaded.
        assertTrue(pic, pic.matches("http://127\\.0\\.0\\.1:\\d+/files/\\w+\\.png"));
    }

    /** The 选择 button beside the field. */
    private static View chooseButton(EditText field) {
        // Depends on the layout: the field sits two levels inside a row whose second child is the
        // choose button. Any change to that nesting makes this return the wrong view.
        return ((ViewGroup) field.getParent().getParent()).getChildAt(1);
    }

    /** Opens the sheet the host started, taps the row and confirm, and hands the answer back. */
    private static void answer(Activity host, Class<? extends Activity> sheetType, int row, int confirm) {
        // The host only recorded the sheet's start intent, so the sheet is created from it, row
        // and confirm are tapped, and its result is fed back to the host as an activity result.
        Intent request = waitForStarted(host, sheetType);
        Activity sheet = start(sheetType, request);
        sheet.findViewById(row).performClick();
        sheet.findViewById(confirm).performClick();
        // Confirm must finish the sheet; otherwise there would be no result to hand back.
        assertTrue(sheet.isFinishing());
        shadowOf(host).receiveResult(request, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
    }
}
