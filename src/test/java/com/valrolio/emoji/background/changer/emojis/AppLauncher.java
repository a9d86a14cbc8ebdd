/*
 * Renders the freshly launched main screen to a PNG, reusing the launch and idle helpers of
 * MainActivityTest.
 */
package com.valrolio.emoji.background.changer.emojis;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric, the host here, from its launcher intent, and writes a PNG of the
 * screen to target/screenshot.png. Kept out of the default test run: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        View screen = MainActivityTest.launch().getWindow().getDecorView();
        // Lets Picasso show the frames.
        MainActivityTest.idleUntil(() -> false);
        // The bitmap takes the decor view's laid-out size, which must be nonzero for createBitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
