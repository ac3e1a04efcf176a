/*
 * Checks the settings screen, which loads the member's account from the test server and opens
 * other screens from its rows. Member fields are seeded on the server before the activity starts,
 * and the test waits for the asynchronous load to show them. Row clicks are checked through the
 * intents that waitForStarted returns. The pay-password row is followed through a real password
 * set to see its type extra change. Logout and account deletion each go through their dialog,
 * where cancel must keep the session and confirm must clear it and open login.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.ShopTestBase;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.ui.activity.login.LoginActivity;
import com.calnorio.apps.android.yclp.ui.activity.other.WebActivity;
import com.calnorio.apps.android.yclp.view.UpdateAlertDialog;
import com.calnorio.apps.android.yclp.web.HtmlActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen: the account from the server, its entries, logout and account deletion.
 */
public class SettingTest extends ShopTestBase {

    @Test
    public void showsTheAccountFromTheServerAndOpensItsEntries() throws Exception {
        login("13900000001");
        // Seeded after login but before the screen starts, so the screen has to fetch these from
        // the server to show them.
        server.member("13900000001").nickname = "小明";
        server.member("13900000001").icon = "/img/avatar-xm.png";
        SettingActivity setting = start(SettingActivity.class, null);
        TextView account = setting.findViewById(R.id.txtvAccount4Seting);
        waitFor(() -> account.getText().toString().equals("账号: 13900000001"));
        assertEquals("小明", ((TextView) setting.findViewById(R.id.txtvNickname4Seting)).getText().toString());
        ImageView avatar = setting.findViewById(R.id.imgvAvatar4Seting);
        // The avatar is loaded from the seeded icon path asynchronously, so the test waits for a
        // drawable instead of asserting it at once.
        waitFor(() -> avatar.getDrawable() != null);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.btnUpgrade4Setting).getVisibility());

        setting.findViewById(R.id.llayoutPayPassword4Seting).performClick();
        Intent set = waitForStarted(setting, PayPasswordActivity.class);
        // With no pay password yet, the row asks for type 1; after the password is set through the
        // real pay screen below, the same row asks for type 2.
        assertEquals(1, set.getIntExtra("type", 0));
        PayPasswordActivity pay = start(PayPasswordActivity.class, set);
        ((EditText) pay.findViewById(R.id.editMobile4PayPassword)).setText("13900000001");
        pay.findViewById(R.id.btnCode4PayPassword).performClick();
        // Waits for the code to appear on the server itself rather than for the send-success
        // toast.
        waitFor(() -> server.getSmsCode("13900000001") != null);
        ((EditText) pay.findViewById(R.id.editCode4PayPassword)).setText(server.getSmsCode("13900000001"));
        ((EditText) pay.findViewById(R.id.editPassword4PayPassword)).setText("123456");
        ((EditText) pay.findViewById(R.id.editRetryPassword4PayPassword)).setText("123456");
        pay.findViewById(R.id.btnConfirm4PayPassword).performClick();
        waitFor(pay::isFinishing);
        setting.findViewById(R.id.llayoutPayPassword4Seting).performClick();
        assertEquals(2, waitForStarted(setting, PayPasswordActivity.class).getIntExtra("type", 0));

        setting.findViewById(R.id.llayoutAgreement4Seting).performClick();
        Intent privacy = waitForStarted(setting, HtmlActivity.class);
        assertEquals("用户隐私政策", privacy.getStringExtra("title"));
        setting.findViewById(R.id.llayoutAbout4Seting).performClick();
        assertEquals("关于我们", waitForStarted(setting, WebActivity.class).getStringExtra("title"));
        setting.findViewById(R.id.btnUpgrade4Setting).performClick();
        waitForStarted(setting, UserUpgradeActivity.class);
        ((View) avatar.getParent()).performClick();
        // Clicking the avatar's parent view is what opens the profile editor.
        waitForStarted(setting, UserInfoActivity.class);
    }

    @Test
    public void anEnterpriseMemberIsNotOfferedTheUpgrade() throws Exception {
        login("13900000002");
        server.approveEnterprise("13900000002");
        SettingActivity setting = start(SettingActivity.class, null);
        // Once the member is an approved enterprise, the upgrade button becomes INVISIBLE, which
        // keeps its space, rather than GONE.
        waitFor(() -> setting.findViewById(R.id.btnUpgrade4Setting).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void theUpdateCheckOffersTheServersNewerVersion() throws Exception {
        login("13900000004");
        // The server's version record is seeded with this code and name, and the dialog is then
        // expected to carry the name.
        server.seed().version.versionCode = 34;
        server.seed().version.versionNo = "1.5.0";
        SettingActivity setting = start(SettingActivity.class, null);
        // Called directly to run the update check whose dialog the next line waits for.
        setting.silenceUpdateAppAndDiyDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateAlertDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("1.5.0"));
    }

    @Test
    public void logoutAndDeleteAccountClearTheSessionAfterTheirDialogAndOpenLogin() throws Exception {
        // Both buttons run the same scenario, and each round logs in again because the previous
        // round's confirm cleared the session.
        for (int button : new int[]{R.id.btnLogout4Setting, R.id.btnDeleteAccount4Setting}) {
            login("13900000003");
            SettingActivity setting = start(SettingActivity.class, null);
            // Waiting for the user info to load first means the null asserted after confirming
            // comes from the logout, not from a load that never finished.
            waitFor(() -> SystemContext.getInstance().getUserInfo() != null);

            setting.findViewById(button).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            waitFor(() -> true);
            // Cancelling the dialog must leave the token non-empty and the screen open.
            assertFalse(SystemContext.getInstance().getToken().isEmpty());
            assertFalse(setting.isFinishing());

            setting.findViewById(button).performClick();
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> true);
            // Confirming leaves the token as an empty string, not null, clears the user info,
            // starts the login screen and finishes this one.
            assertEquals("", SystemContext.getInstance().getToken());
            assertNull(SystemContext.getInstance().getUserInfo());
            waitForStarted(setting, LoginActivity.class);
            assertTrue(setting.isFinishing());
        }
    }
}
