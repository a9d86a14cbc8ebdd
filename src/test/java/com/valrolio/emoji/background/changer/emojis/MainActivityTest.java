/*
 * Drives MainActivity through Robolectric as a user would: typing text stickers, touching and
 * dragging them, picking frames, moving the filter seek bar, saving the canvas, and ticking and
 * deleting gallery pictures. Each test starts a fresh activity through launch(). idleUntil waits
 * for asynchronous work, Picasso loads and the save thread, by alternating real sleeps with
 * advancing the paused main looper. Assertions read the activity's package-private fields canvas,
 * photo, frame and galleryFiles directly.
 */
package com.valrolio.emoji.background.changer.emojis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    /** Starts the app as its launcher does, after the host's part: the Picasso provider. */
    static MainActivity launch() {
        // This must happen before anything calls Picasso.get().
        Robolectric.setupContentProvider(PicassoProvider.class);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Lets background threads and the main looper run until done holds, for 5 s at most. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // done is checked before each wait, so the method returns at once if it already holds. The
        // sleep lets other threads run, and idleFor then runs what they posted to the main looper;
        // 100 rounds of 50 ms make the 5 s limit.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Before
    public void setUp() {
        activity = launch();
    }

    /** Types the text into a newly opened text dialog and presses its tick. */
    private void submitText(String text) {
        activity.findViewById(R.id.btnText).performClick();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.etText).setText(text);
        // Runs anything the text change posted before the tick is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ivTick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ImageView lastSticker() {
        // This relies on the newest or last touched sticker being the canvas's last child.
        return (ImageView) activity.canvas.getChildAt(activity.canvas.getChildCount() - 1);
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void textAddsASticker_editsTheTouchedOne_andRefusesEmptyText() {
        // Blank text is refused with a toast and adds no child, so the canvas still holds only its
        // two starting views.
        submitText("   ");
        assertEquals("Please enter text!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, activity.canvas.getChildCount());

        submitText("Hi");
        assertEquals(3, activity.canvas.getChildCount());
        ImageView sticker = lastSticker();
        Bitmap first = ((BitmapDrawable) sticker.getDrawable()).getBitmap();
        assertEquals("Hi", sticker.getContentDescription());

        // The down event reaches onTouchStart and makes this the current sticker, so the next Text
        // press edits it.
        touch(sticker, MotionEvent.ACTION_DOWN, 1, 1);
        touch(sticker, MotionEvent.ACTION_UP, 1, 1);
        activity.findViewById(R.id.btnText).performClick();
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.etText);
        assertEquals("Hi", input.getText().toString());
        input.setText("Hello there");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ivTick).performClick();
        // The edit reuses the same view: the count stays at 3, and the longer text gives a wider
        // bitmap.
        assertEquals(3, activity.canvas.getChildCount());
        assertEquals("Hello there", sticker.getContentDescription());
        assertTrue(((BitmapDrawable) sticker.getDrawable()).getBitmap().getWidth() > first.getWidth());

        // The press above used the sticker up: the next text makes a new one.
        submitText("New");
        assertEquals(4, activity.canvas.getChildCount());
    }

    @Test
    public void oneFingerMoveDragsASticker() {
        submitText("Drag");
        ImageView sticker = lastSticker();
        touch(sticker, MotionEvent.ACTION_DOWN, 5, 5);
        // The one move from (5, 5) to (25, 15) shifts the sticker by (20, 10).
        touch(sticker, MotionEvent.ACTION_MOVE, 25, 15);
        touch(sticker, MotionEvent.ACTION_UP, 25, 15);
        assertEquals(20f, sticker.getTranslationX(), 1e-3);
        assertEquals(10f, sticker.getTranslationY(), 1e-3);
    }

    @Test
    public void aFrameGoesOverThePhotoAndNoFrameTakesItAway() throws Exception {
        RecyclerView frames = activity.findViewById(R.id.rvFrames);
        assertEquals(4, frames.getAdapter().getItemCount());
        frames.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Picasso loads off the main thread, so the test waits for the drawable.
        idleUntil(() -> activity.frame.getDrawable() != null);
        assertNotNull(activity.frame.getDrawable());

        frames.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clearing the frame is synchronous, so no wait is needed.
        assertNull(activity.frame.getDrawable());
    }

    @Test
    public void theSeekBarPutsAFilterOnThePhoto() {
        SeekBar seekBar = activity.findViewById(R.id.sbFilter);
        // setProgress fires the listener just as a drag would.
        seekBar.setProgress(1);
        assertEquals(0xFF8000, ((LightingColorFilter) activity.photo.getColorFilter()).getColorMultiply());
        seekBar.setProgress(2);
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) activity.photo.getColorFilter()).getColorMatrix(matrix);
        assertEquals(0.213f, matrix.getArray()[0], 1e-6);
        seekBar.setProgress(0);
        ((ColorMatrixColorFilter) activity.photo.getColorFilter()).getColorMatrix(matrix);
        // Step 0 restores exactly the identity matrix.
        assertArrayEquals(new ColorMatrix().getArray(), matrix.getArray(), 0);
    }

    private File saveCanvas() throws Exception {
        int before = activity.galleryFiles.size();
        activity.findViewById(R.id.btnSave).performClick();
        // The list grows only after the worker thread posts back and loadGallery runs. The newest
        // file is last because the list is sorted by name.
        idleUntil(() -> activity.galleryFiles.size() > before);
        return activity.galleryFiles.get(activity.galleryFiles.size() - 1);
    }

    @Test
    public void saveWritesAPngThatTheGalleryShowsAndOpens() throws Exception {
        submitText("Saved");
        File file = saveCanvas();
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(file));
        assertEquals(activity.canvas.getWidth(), saved.getWidth());
        // The height is compared with the width on purpose, because the canvas is square.
        assertEquals(activity.canvas.getWidth(), saved.getHeight());
        assertEquals("Saved to " + file.getPath(), ShadowToast.getTextOfLatestToast());
        // The progress dialog is closed once saving completes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        RecyclerView gallery = activity.findViewById(R.id.rvGallery);
        // Lets the RecyclerView lay out the new row before its holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, gallery.getAdapter().getItemCount());
        gallery.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivGallery).performClick();
        idleUntil(() -> activity.photo.getDrawable() != null);
        assertNotNull(activity.photo.getDrawable());
    }

    @Test
    public void selectAndDeleteRemoveTheCheckedPicture() throws Exception {
        File kept = saveCanvas();
        // Saved files are named by the time of saving, so the 2 ms pause makes the second name
        // differ from the first.
        Thread.sleep(2);
        File deleted = saveCanvas();
        assertNotEquals(kept, deleted);
        RecyclerView gallery = activity.findViewById(R.id.rvGallery);

        activity.findViewById(R.id.btnSelect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 holds the newer file, the one this test deletes.
        RecyclerView.ViewHolder row = gallery.findViewHolderForAdapterPosition(1);
        CheckBox checkBox = row.itemView.findViewById(R.id.acCheckBoxDelete);
        assertEquals(View.VISIBLE, checkBox.getVisibility());
        checkBox.performClick();
        // A recycled row shows the tick of the file it now holds.
        gallery.getAdapter().bindViewHolder(row, 0);
        // Binding position 0 into this row must clear the tick, and binding 1 back must restore
        // it, so ticks follow files and not rows.
        assertFalse(checkBox.isChecked());
        gallery.getAdapter().bindViewHolder(row, 1);
        assertTrue(checkBox.isChecked());
        activity.findViewById(R.id.btnDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the ticked file leaves the disk and the list, and after Delete the tick boxes are
        // hidden again.
        assertFalse(deleted.exists());
        assertTrue(kept.exists());
        assertEquals(1, gallery.getAdapter().getItemCount());
        assertEquals(View.GONE, gallery.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.acCheckBoxDelete).getVisibility());
    }
}
