/*
 * Makes saveBitmap fail by placing a plain file where its category folder belongs, and checks that
 * it returns null rather than throwing.
 */
package com.valrolio.emoji.background.changer.emojis.util;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.valrolio.emoji.background.changer.emojis.SourceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoStorageTest {
    @Test
    public void saveBitmapGivesNullWhenItsFileCannotBeWritten() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A plain file where the category folder should be: no picture can be created in it.
        File folder = new File(PhotoStorage.getInstance(context).getRootPath(), "My Emoji Photo Sticker");
        // createNewFile returns false if anything already exists at that path, so this assertion
        // also shows the folder was not created earlier.
        assertTrue(folder.createNewFile());

        assertNull(PhotoStorage.saveBitmap(SourceType.TEXT, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), context));
    }
}
