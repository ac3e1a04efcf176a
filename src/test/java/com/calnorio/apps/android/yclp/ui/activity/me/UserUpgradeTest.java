/*
 * Tests the enterprise certification form under Robolectric's native graphics mode. One test walks
 * the six text fields in order to show that each blank one has its own toast and that nothing
 * reaches the server. The other fills every field, picks the region and uploads two pictures
 * through pickAndUpload. It then submits and reads back from the server what it received,
 * including the member id and both stored file paths.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.ShopTestBase;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.model.me.UserInfoModel;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The enterprise certification form.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserUpgradeTest extends ShopTestBase {

    private static void type(UserUpgradeActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks the image to pick a picture, then waits for the upload's loading dialog to close.
     */
    private static void pickAndUpload(UserUpgradeActivity activity, int imageId) {
        activity.findViewById(imageId).performClick();
        waitFor(() -> true);   // the picker answers, and the upload starts under its loading dialog
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachBlankFieldShowsItsToastInFormOrder() throws Exception {
        login("13600000001");
        UserUpgradeActivity form = start(UserUpgradeActivity.class, null);
        int[] fields = {R.id.editName4UserUpgrade, R.id.editContacts4UserUpgrade, R.id.editMobile4UserUpgrade,
                R.id.editAddress4UserUpgrade, R.id.editDetailAddress4UserUpgrade, R.id.editTaxNo4UserUpgrade};
        String[] toasts = {"请添加企业名称", "请添加联系人", "请添加收货人电话", "请选择收货地址", "请添加详细地址", "请添加营业执照编号"};
        // Each round clicks submit, expects the toast of the first blank field, then fills that
        // field with "x", so the next click moves one field on and the checking order is proved.
        // The last field is filled but not submitted again.
        for (int i = 0; i < fields.length; i++) {
            form.findViewById(R.id.btnSubmit4UserUpgrade).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            type(form, fields[i], "x");
        }
        waitFor(() -> true);
        // None of the six clicks finished the form or left an enterprise record on the server.
        assertFalse(form.isFinishing());
        assertNull(server.member("13600000001").enterprise);
    }

    @Test
    public void aValidFormWithItsPicturesIsSentAndStored() throws Exception {
        login("13600000002");
        // A user info carrying the server's member id is placed in SystemContext, and that id is
        // expected back as memberId in what the server received.
        UserInfoModel me = new UserInfoModel();
        me.setId(server.member("13600000002").id);
        me.setUsername("13600000002");
        SystemContext.getInstance().setUserInfo(me);
        UserUpgradeActivity form = start(UserUpgradeActivity.class, null);
        type(form, R.id.editName4UserUpgrade, "会泽鲜菜店");
        type(form, R.id.editContacts4UserUpgrade, "张三");
        type(form, R.id.editMobile4UserUpgrade, "13600000009");
        ((Button) ((RelativeLayout) form.findViewById(R.id.editAddress4UserUpgrade).getParent()).getChildAt(1)).performClick();
        // The region picker is opened by the button that is the second child of the address
        // field's parent, and confirming it unchanged gives the region checked next.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("云南省曲靖市会泽县", ((EditText) form.findViewById(R.id.editAddress4UserUpgrade)).getText().toString());
        type(form, R.id.editDetailAddress4UserUpgrade, "古城街1号");
        type(form, R.id.editTaxNo4UserUpgrade, "91530326MA6K000000");
        pickAndUpload(form, R.id.imgvLicense4UserUpgrade);
        pickAndUpload(form, R.id.imgvStoreFront4UserUpgrade);

        form.findViewById(R.id.btnSubmit4UserUpgrade).performClick();
        waitFor(form::isFinishing);
        assertEquals("提交企业认证成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = server.member("13600000002").enterprise;
        assertEquals("会泽鲜菜店", sent.get("storeName"));
        assertEquals("张三", sent.get("contacts"));
        assertEquals("13600000009", sent.get("phone"));
        assertEquals("云南省曲靖市会泽县", sent.get("address"));
        assertEquals("古城街1号", sent.get("detailAddress"));
        assertEquals("91530326MA6K000000", sent.get("taxNumber"));
        assertEquals(me.getId(), sent.get("memberId"));
        assertTrue(sent.get("businessLicense").contains("/files/"));
        assertTrue(sent.get("storefront").contains("/files/"));
        // Each picture must be stored as its own file.
        assertFalse(sent.get("businessLicense").equals(sent.get("storefront")));
        // Submitting moves the member's certification status to 1.
        assertEquals(1, server.member("13600000002").certificationStatus);
    }
}
