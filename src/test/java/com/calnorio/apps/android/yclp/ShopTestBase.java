package com.calnorio.apps.android.yclp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnorio.apps.android.yclp.common.SystemContext;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import shopserver.ShopServer;

/**
 * Each test gets its own stand-in shop server, and the app's server-address setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0);
        SystemContext.getInstance().setServerAddress("http://127.0.0.1:" + server.getPort());
        SystemContext.getInstance().setFirstLaunch(false);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // Screens a test leaves open stay subscribed to the default EventBus; the next test gets a
        // new bus, so they don't answer its events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Runs the main looper until the condition holds (the app's requests answer on it). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                settle();
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the requests still in flight answer, so the app has handled each answer its server state shows. */
    private static void settle() {
        long end = System.currentTimeMillis() + 10000;
        while (OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts the JSON to the stand-in server on the port, with the token in the Authorization header as the app sends it; returns the answer. */
    protected static JsonObject call(int port, String token, String path, String json) throws IOException {
        Request request = new Request.Builder().url("http://127.0.0.1:" + port + path).header("Authorization", token)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Posts as {@link #call} does and checks that the server answers code 200. */
    protected void post(String token, String path, String json) throws Exception {
        assertEquals(200, call(server.getPort(), token, path, json).get("code").getAsInt());
    }

    /** The rows the list's adapter holds, 0 before it has one. */
    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Logs the phone in on the server and keeps the token as the app does after its login. */
    protected String login(String phone) throws Exception {
        call(server.getPort(), "", "/app/v1/sso/getAuthCode", "{\"telephone\":\"" + phone + "\"}");
        JsonObject data = call(server.getPort(), "", "/app/v1/sso/loginWithAuthcde",
                "{\"telephone\":\"" + phone + "\",\"authCode\":\"" + server.getSmsCode(phone) + "\"}").getAsJsonObject("data");
        String token = data.get("token").getAsString();
        SystemContext.getInstance().setToken(token);
        SystemContext.getInstance().setLoginState(true);
        return token;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the activity has started one of the given class, and returns its Intent. */
    protected static Intent waitForStarted(Activity activity, Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The next activity that the given one started, as its class. */
    protected static Class<?> nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? null : classOf(intent);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** All texts shown under the view, for assertions on what the screen shows. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Clicks the shown view whose text is exactly the given one. */
    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
