/*
 * Tests the feedback screen. The form must reject blank text and a malformed phone number before
 * anything reaches the server, and a valid form must be stored as an opinion on the member. The
 * call button must ask for the phone permission, show a toast when it is denied, and dial once it
 * is granted.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.ShopTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * The feedback form and its call button.
 */
public class FeedbackTest extends ShopTestBase {

    /**
     * Writes straight into the field found by its view id, bypassing the keyboard.
     */
    private static void type(FeedbackActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void checksTheFormAndStoresTheOpinionOnTheServer() throws Exception {
        login("13500000001");
        FeedbackActivity feedback = start(FeedbackActivity.class, null);
        // Text of only spaces counts as no opinion.
        type(feedback, R.id.editReason4Feedback, "   ");
        feedback.findViewById(R.id.btnSubmit4Feedback).performClick();
        assertEquals("请输入您的反馈意见！", ShadowToast.getTextOfLatestToast());

        type(feedback, R.id.editReason4Feedback, "配送很快, 青菜很新鲜");
        // A seven-digit number fails the phone check, so nothing is sent.
        type(feedback, R.id.editMobile4Feedback, "1350000");
        feedback.findViewById(R.id.btnSubmit4Feedback).performClick();
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        // Lets any pending work run, so a request that had gone out would have reached the server
        // before the check below.
        waitFor(() -> true);
        assertTrue(server.member("13500000001").opinions.isEmpty());
        assertFalse(feedback.isFinishing());

        type(feedback, R.id.editMobile4Feedback, "13500000009");
        feedback.findViewById(R.id.btnSubmit4Feedback).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("提交意见反馈成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> opinion = server.member("13500000001").opinions.get(0);
        assertEquals("配送很快, 青菜很新鲜", opinion.get("content"));
        assertEquals("13500000009", opinion.get("phone"));
    }

    @Test
    public void theCallButtonAsksForCallingThenDials() {
        // No login is needed, since calling does not touch the server.
        FeedbackActivity feedback = start(FeedbackActivity.class, null);
        feedback.findViewById(R.id.btnTelephone4Feedback).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(feedback).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Empties the started-activity queue, so the later getNextStartedActivity returns the call
        // intent itself.
        while (shadowOf(feedback).getNextStartedActivity() != null) {
            // drop the system's permission screen
        }
        // The denial is delivered by hand with the same request code, because no permission dialog
        // answers under Robolectric.
        feedback.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("你需要开启电话权限", ShadowToast.getTextOfLatestToast());

        shadowOf(feedback.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // With the permission granted, the click dials at once without asking again.
        feedback.findViewById(R.id.btnTelephone4Feedback).performClick();
        Intent call = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }
}
