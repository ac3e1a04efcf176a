package com.calnorio.apps.android.yclp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calnorio.apps.android.yclp.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): the stand-in shop server on this machine, the server-address setting pointed at
 * it, then the manifest's launcher as Android starts it. Saves target/start.png and prints the texts on
 * the screen. Not part of the test run: `mvn -B test -Dtest=StartApp`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ShopTestBase {

    @Test
    public void start() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("\u00a5") || texts(main.getWindow().getDecorView()).contains("￥"));
        View view = main.getWindow().getDecorView();
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("stand-in shop server on port " + server.getPort() + "; the screen shows:\n" + texts(view));
    }
}
