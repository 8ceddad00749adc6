package com.draralia.drwidget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.draralia.drwidget.new_api.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start, not a test (surefire leaves it out; the README runs it): MainActivity under
 * Robolectric with the content servers' stand-in running and storage as a device has it, its
 * window written as a PNG to -Dstart.png (target/start.png). -Dstart.tab=ID first presses that
 * navigation bar button, e.g. bFavourities.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws IOException {
        AppHost.prepareDevice();
        AppHost.startServers();
        try {
            MainActivity activity = AppHost.startMain();
            String tab = System.getProperty("start.tab");
            if (tab != null && !tab.isEmpty()) {
                int id = activity.getResources().getIdentifier(tab, "id", activity.getPackageName());
                AppHost.click(activity.findViewById(id));
            }
            AppHost.settle();
            View window = activity.getWindow().getDecorView();
            window.getViewTreeObserver().dispatchOnPreDraw();
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(System.getProperty("start.png", "target/start.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            AppHost.stopServers();
        }
    }
}
