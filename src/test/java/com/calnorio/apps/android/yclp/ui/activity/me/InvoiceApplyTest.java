/*
 * Tests the invoice form. Saving runs the checks in a fixed order, each showing its own toast, and
 * only a form that passes every check is posted to the server's address book. The type chosen on
 * the form decides the stored flag and whether the header row is shown.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.calnorio.apps.android.yclp.ShopTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Store;

/**
 * The invoice form: its checks, and a valid form sent to the server's address book.
 */
public class InvoiceApplyTest extends ShopTestBase {

    @Test
    public void eachCheckShowsItsToastInTurnAndAValidFormIsStored() throws Exception {
        String phone = "13900000731";
        login(phone);
        InvoiceApplyActivity form = start(InvoiceApplyActivity.class, null);

        // The checks run in order: name, phone, phone format, region, detail. Each save below
        // fixes one field and expects the next check's toast.
        assertEquals("请添加收货人", save(form));
        // The second type option shows the header row and is stored as flag "2".
        form.llayoutType.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, ((View) form.editHeader.getParent().getParent()).getVisibility());
        form.editHeader.setText("示例科技有限公司");
        assertEquals("请添加收货人电话", save(form));
        form.editTextNo.setText("1390000");
        assertEquals("请输入正确的手机号", save(form));
        form.editTextNo.setText(phone);
        assertEquals("请选择收货地址", save(form));
        ((RelativeLayout) form.editType.getParent()).getChildAt(1).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("云南省曲靖市会泽县", form.editType.getText().toString());
        assertEquals("请添加详细地址", save(form));
        // None of the failed saves reached the server.
        assertTrue(server.addressesOf(phone).isEmpty());

        form.editCompanyAddress.setText("经开区示例大道1号");
        // Marking the record as default is stored as defaultStatus 1.
        form.imgvIsDefault.performClick();
        form.txtvSave.performClick();
        waitFor(form::isFinishing);
        assertEquals("添加地址成功", ShadowToast.getTextOfLatestToast());
        Store.Address stored = server.addressesOf(phone).get(0);
        assertEquals("示例科技有限公司", stored.name);
        assertEquals(phone, stored.phoneNumber);
        assertEquals("云南省|曲靖市|会泽县|云南省曲靖市会泽县|经开区示例大道1号",
                stored.province + "|" + stored.city + "|" + stored.region + "|" + stored.address + "|" + stored.detailAddress);
        assertEquals("2", stored.flag);
        assertEquals(1, stored.defaultStatus);
        // Plate and post code are not typed anywhere on the form, yet the stored record is
        // expected to carry these values.
        assertEquals("示例路8号 655000", stored.plate + " " + stored.postCode);
    }

    @Test
    public void aPersonalRecordIsSavedWithItsHeaderRowHidden() throws Exception {
        String phone = "13900000732";
        login(phone);
        InvoiceApplyActivity form = start(InvoiceApplyActivity.class, null);
        // The first type option hides the header row and is stored as flag "1". The save then
        // passes with no name entered.
        form.llayoutType.getChildAt(0).performClick();
        assertEquals(View.GONE, ((View) form.editHeader.getParent().getParent()).getVisibility());
        form.editTextNo.setText(phone);
        // The region is typed directly here instead of picked from the dialog.
        form.editType.setText("云南省曲靖市会泽县");
        form.editCompanyAddress.setText("经开区示例大道1号");
        form.txtvSave.performClick();
        waitFor(form::isFinishing);
        assertEquals("1", server.addressesOf(phone).get(0).flag);
    }

    /** Presses 保存 and returns the toast it shows. */
    private static String save(InvoiceApplyActivity form) {
        // Clearing the toasts first makes sure the returned text comes from this save and not from
        // an earlier one.
        ShadowToast.reset();
        form.txtvSave.performClick();
        return ShadowToast.getTextOfLatestToast();
    }
}
