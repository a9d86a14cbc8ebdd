/*
 * Checks trimTransparentBorders on a blank bitmap and on one with two set pixels.
 */
package com.valrolio.emoji.background.changer.emojis.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextStickerDialogTest {
    @Test
    public void trimCropsToVisiblePixelsAndGivesNullWhenNoneAre() {
        TextStickerDialog dialog = new TextStickerDialog(RuntimeEnvironment.getApplication());
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        // An all-transparent bitmap has nothing to keep, so the result is null.
        assertNull(dialog.trimTransparentBorders(bitmap));

        bitmap.setPixel(10, 5, Color.RED);
        bitmap.setPixel(19, 9, Color.argb(1, 0, 0, 255));
        Bitmap trimmed = dialog.trimTransparentBorders(bitmap);
        // The pixels at (10, 5) and (19, 9) bound the crop: width 19 - 10 + 1 = 10 and height 9 -
        // 5 + 1 = 5. An alpha of 1 still counts as visible, so any nonzero alpha keeps a pixel.
        assertEquals(10, trimmed.getWidth());
        assertEquals(5, trimmed.getHeight());
        assertEquals(Color.RED, trimmed.getPixel(0, 0));
        assertEquals(1, Color.alpha(trimmed.getPixel(9, 4)));
    }
}
