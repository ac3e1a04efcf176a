/*
 * Exercises the profile editor against the test server: loading the member's fields, uploading a
 * picked avatar, filling region and birthday from their picker dialogs, and saving. In the save
 * test the main activity and the settings screen stay open so the test can watch them refresh
 * afterwards. System.out is captured there to see the member-data request go out. A second test
 * shows that a blank nickname is stopped by a toast and the server record is left untouched.
 */
package com.calnorio.apps.android.yclp.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.ShopTestBase;
import com.calnorio.apps.android.yclp.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import shopserver.Store;

/**
 * The profile screen: load, avatar upload, region and birthday pickers, and save.
 */
public class UserInfoTest extends ShopTestBase {

    private static String text(UserInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the Button that sits next to the field (second child of the field's parent). */
    private static void clickPickerOf(UserInfoActivity activity, int fieldId) {
        ((Button) ((RelativeLayout) activity.findViewById(fieldId).getParent()).getChildAt(1)).performClick();
    }

    @Test
    public void loadsTheProfileAndSavesTheEditsWhichTheMineTabAndSettingsFollow() throws Exception {
        login("13700000001");
        Store.Member m = server.member("13700000001");
        m.nickname = "老王";
        // Gender 2 is expected to show as the female button selected.
        m.gender = 2;
        m.city = "北京市北京市东城区";
        m.signature = "吃好每一餐";
        MainActivity main = start(MainActivity.class, null);
        // Index 3 of the main pager is selected and the settings screen is started, so both exist
        // when the save happens and can be checked for refreshing.
        main.getViewPager().setCurrentItem(3);
        SettingActivity setting = start(SettingActivity.class, null);
        UserInfoActivity info = start(UserInfoActivity.class, null);

        waitFor(() -> text(info, R.id.editNickname4UserInfo).equals("老王"));
        // The account field shows the login phone behind a fixed prefix.
        assertEquals("(* 用户登录手机号)13700000001", text(info, R.id.editAccount4UserInfo));
        assertEquals("北京市北京市东城区", text(info, R.id.editAddress4UserInfo));
        assertEquals("吃好每一餐", text(info, R.id.editSignature4UserInfo));
        assertTrue(info.findViewById(R.id.btnFemale4UserInfo).isSelected());

        info.findViewById(R.id.imgvAvatar4UserInfo).performClick();
        waitFor(() -> true);   // the picker answers, and the upload starts under its loading dialog
        // The latest dialog is the upload's loading dialog; once it exists and is no longer
        // showing, the avatar upload has finished.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());

        clickPickerOf(info, R.id.editAddress4UserInfo);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Confirming the region picker without moving it yields this value, which the test pins;
        // the birthday picker below works the same way.
        assertEquals("云南省曲靖市会泽县", text(info, R.id.editAddress4UserInfo));
        clickPickerOf(info, R.id.editBirthday4UserInfo);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("2020-06-22", text(info, R.id.editBirthday4UserInfo));
        info.findViewById(R.id.btnMale4UserInfo).performClick();
        ((EditText) info.findViewById(R.id.editNickname4UserInfo)).setText("王师傅");

        // Output is captured so the request path the app prints can be seen; the finally block
        // restores System.out even when an assert fails.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            info.findViewById(R.id.txtvSave4UserInfo).performClick();
            waitFor(info::isFinishing);
            assertEquals("保存用户信息成功", ShadowToast.getTextOfLatestToast());
            TextView nickname = setting.findViewById(R.id.txtvNickname4Seting);
            waitFor(() -> nickname.getText().toString().equals("王师傅"));
            // Seeing the member-data path in the output is taken as the sign that the profile was
            // fetched again after saving.
            waitFor(() -> log.toString().contains("member/info/getMyData"));
        } finally {
            System.setOut(out);
        }
        assertEquals("王师傅", m.nickname);
        assertEquals(1, m.gender);
        assertEquals("云南省曲靖市会泽县", m.city);
        assertEquals("2020-06-22", m.birthday);
        // The icon now points at the file the upload stored; the icon value itself becomes the
        // failure message if it does not.
        assertTrue(m.icon, m.icon.contains("/files/"));
    }

    @Test
    public void aBlankNicknameIsNotSaved() throws Exception {
        login("13700000002");
        server.member("13700000002").nickname = "阿花";
        UserInfoActivity info = start(UserInfoActivity.class, null);
        waitFor(() -> text(info, R.id.editNickname4UserInfo).equals("阿花"));
        ((EditText) info.findViewById(R.id.editNickname4UserInfo)).setText("  ");
        info.findViewById(R.id.txtvSave4UserInfo).performClick();
        // Two spaces count as blank, so the toast stops the save before any request is made.
        assertEquals("请添加用户昵称", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        assertFalse(info.isFinishing());
        assertEquals("阿花", server.member("13700000002").nickname);
        assertEquals(View.VISIBLE, info.findViewById(R.id.txtvSave4UserInfo).getVisibility());
    }
}
