/*
 * Checks the server-address screen. A typed host and port are stored with a scheme, and requests
 * for the app's fixed host then reach the test server. A blank entry is refused with a toast, and
 * the default button clears the stored address.
 */
package com.calnorio.apps.android.yclp.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.calnorio.apps.android.yclp.R;
import com.calnorio.apps.android.yclp.ShopTestBase;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The server-address setting.
 */
public class IPSettingTest extends ShopTestBase {

    @Test
    public void confirmSendsRequestsForLiteralHostsToTheStoredAddress() {
        // Clears any stored address, so the stored value below comes only from this screen.
        SystemContext.getInstance().setServerAddress(null);
        IPSettingActivity activity = start(IPSettingActivity.class, null);
        ((EditText) activity.findViewById(R.id.editIPAddress4IPSetting)).setText("127.0.0.1:" + server.getPort());
        activity.findViewById(R.id.btnConfirm4IPSetting).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("http://127.0.0.1:" + server.getPort(), SystemContext.getInstance().getServerAddress());

        AtomicReference<String> body = new AtomicReference<>();
        // A request written for the fixed app host is answered by the local test server, which
        // shows the stored address took the host's place. The AtomicReference carries the body out
        // of the asynchronous callback.
        OkGo.<String>get("https://www.shop.example/app/v1/order/getGenerateOrderInfos").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                body.set(response.body());
            }
        });
        waitFor(() -> body.get() != null);
        assertTrue(body.get().contains("\"code\":200"));
    }

    @Test
    public void defaultClearsTheAddressAndBlankShowsItsToast() {
        IPSettingActivity activity = start(IPSettingActivity.class, null);
        activity.findViewById(R.id.btnConfirm4IPSetting).performClick();
        // Blank input is refused and the screen stays open.
        assertEquals("请输入IP地址及端口号", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btnDefault4IPSetting).performClick();
        // The default button stores null, not an empty string.
        assertNull(SystemContext.getInstance().getServerAddress());
    }
}
