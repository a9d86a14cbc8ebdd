/*
 * Runs the editing screen: a photo under an optional frame, with text stickers stacked above them
 * inside canvas, which save() renders to a PNG that the gallery then lists. Frame clicks load an
 * asset into frame through Picasso, the seek bar maps its progress to one ColorFilters call on
 * photo, and gallery clicks load a saved file back into photo. Text stickers pass through two
 * fields: a touch on a sticker sets currentSticker, a Text press moves it into editedSticker, and
 * the dialog's callback either updates that sticker or adds a new centred one. loadGallery refills
 * galleryFiles in place after each save and calls notifyDataSetChanged.
 */
package com.valrolio.emoji.background.changer.emojis;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valrolio.emoji.background.changer.emojis.callback.OnCompleteListener;
import com.valrolio.emoji.background.changer.emojis.callback.TextStickerListener;
import com.valrolio.emoji.background.changer.emojis.custom.TattoRelativeLayout;
import com.valrolio.emoji.background.changer.emojis.custom.TouchTransformListener;
import com.valrolio.emoji.background.changer.emojis.gallery.GalleryAdapter;
import com.valrolio.emoji.background.changer.emojis.gallery.IconAdapter;
import com.valrolio.emoji.background.changer.emojis.gallery.SpacingItemDecoration;
import com.valrolio.emoji.background.changer.emojis.multitouch.TouchListener;
import com.valrolio.emoji.background.changer.emojis.text.TextStickerDialog;
import com.valrolio.emoji.background.changer.emojis.util.ColorFilters;
import com.valrolio.emoji.background.changer.emojis.util.PhotoStorage;
import com.valrolio.emoji.background.changer.emojis.util.ProgressDialogHelper;
import com.valrolio.emoji.background.changer.emojis.util.SimpleSeekBarListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start screen: the square canvas with the photo, its frame and the stickers, the frames, the
 * filter bar, the Text, Save, Select and Delete buttons, and the gallery of saved pictures.
 */
public class MainActivity extends Activity
        implements View.OnClickListener, TextStickerListener, TouchListener {
    /**
     * Holds photo, frame and every sticker, and save() draws all of it. The tests find two
     * children before any sticker exists, so stickers are added after photo and frame and draw
     * above them.
     */
    TattoRelativeLayout canvas;
    ImageView photo, frame;
    GalleryAdapter galleryAdapter;
    /**
     * Only loadGallery fills it. The gallery click handler reads it by the position held in the
     * clicked view's tag.
     */
    final List<File> galleryFiles = new ArrayList<>();
    /**
     * The last touched sticker; a press of Text edits it and clears it.
     */
    private ImageView currentSticker;
    /**
     * The sticker that the open text dialog edits; null when it makes a new one.
     */
    private ImageView editedSticker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Run-time permission requests exist only from API 23; older versions grant the permission
        // at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
        canvas = findViewById(R.id.rlCanvas);
        photo = findViewById(R.id.ivPhoto);
        frame = findViewById(R.id.ivFrame);

        // The "no frame" entry comes first.
        final List<String> frames = new ArrayList<>();
        frames.add("");
        // Asset paths follow the empty entry, so the test's count of four means three frame assets
        // plus "no frame".
        frames.addAll(PhotoStorage.listAssetFiles(this, "frames"));
        RecyclerView frameList = findViewById(R.id.rvFrames);
        frameList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        frameList.addItemDecoration(new SpacingItemDecoration(16));
        frameList.setAdapter(new IconAdapter(this, frames).setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag is read as an index into frames. Picasso loads
                // asynchronously, so frame's drawable appears later, while clearing it takes
                // effect at once.
                String path = frames.get((int) v.getTag());
                if (path.isEmpty()) {
                    frame.setImageDrawable(null);
                } else {
                    Picasso.get().load(Uri.parse(path)).into(frame);
                }
            }
        }));

        ((SeekBar) findViewById(R.id.sbFilter)).setOnSeekBarChangeListener(new SimpleSeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // onProgressChanged also fires for setProgress calls that do not come from the
                // user, because fromUser is ignored; the test relies on this.
                applyFilter(progress);
            }
        });

        galleryAdapter = new GalleryAdapter(this, galleryFiles).setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Picasso.get().load(galleryFiles.get((int) v.getTag())).into(photo);
            }
        });
        RecyclerView gallery = findViewById(R.id.rvGallery);
        gallery.setLayoutManager(new GridLayoutManager(this, 3));
        gallery.addItemDecoration(new SpacingItemDecoration(16));
        gallery.setAdapter(galleryAdapter);
        loadGallery();

        findViewById(R.id.btnText).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);
        findViewById(R.id.btnSelect).setOnClickListener(this);
        findViewById(R.id.btnDelete).setOnClickListener(this);
    }

    /**
     * Each step from 0 to 23 makes one ColorFilters call on photo, and step 0 restores the
     * identity matrix, as the test checks. A value outside that range matches no case and leaves
     * the last filter applied.
     */
    private void applyFilter(int progress) {
        switch (progress) {
            case 0: ColorFilters.applyIdentityFilter(photo); break;
            case 1: ColorFilters.applyLightingFilter(0xFF8000, photo); break;
            case 2: ColorFilters.applyGrayscaleFilter(photo); break;
            case 3: ColorFilters.applyShadowFilter(photo); break;
            case 4: ColorFilters.applyInvertedTintFilter(photo); break;
            case 5: ColorFilters.applyBrightFilter(photo); break;
            case 6: ColorFilters.applyAlphaMaskFilter(photo); break;
            case 7: ColorFilters.applyWarmFilter(photo); break;
            case 8: ColorFilters.applyVividFilter(photo); break;
            case 9: ColorFilters.applyCoolFilter(photo); break;
            case 10: ColorFilters.applyContrastFilter(photo); break;
            case 11: ColorFilters.applySoftFilter(photo); break;
            case 12: ColorFilters.applyFadeFilter(photo); break;
            case 13: ColorFilters.applyTintedGrayscaleFilter(photo); break;
            case 14: ColorFilters.applyMutedFilter(photo); break;
            case 15: ColorFilters.applyCoolFadeFilter(photo); break;
            case 16: ColorFilters.applyDarkFilter(photo); break;
            case 17: ColorFilters.applyDarkTintFilter(photo); break;
            case 18: ColorFilters.applyBrightenFilter(photo); break;
            case 19: ColorFilters.applyLightenFilter(photo); break;
            case 20: ColorFilters.applyOverexposeFilter(photo); break;
            case 21: ColorFilters.applyHighlightFilter(photo); break;
            case 22: ColorFilters.applyNegativeFilter(photo); break;
            case 23: ColorFilters.applyDimFilter(photo); break;
        }
    }

    /**
     * Lists the saved PNGs, oldest first: their names carry the time of saving.
     */
    void loadGallery() {
        // Clearing first stops repeated calls, one after every save, from adding the same files
        // twice.
        galleryFiles.clear();
        // This is the same TEXT category that save() writes into.
        File[] files = new File(PhotoStorage.getInstance(this).getCategoryPath(SourceType.TEXT)).listFiles();
        // listFiles returns null when the folder is missing or cannot be read, and the gallery is
        // then left empty.
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                // Any file that is not a PNG is skipped.
                if (file.getName().endsWith(".png")) {
                    galleryFiles.add(file);
                }
            }
        }
        galleryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnText:
                // Moving currentSticker into editedSticker and clearing it gives one edit per
                // touch: a second press of Text with no new touch opens an empty dialog and makes
                // a new sticker, as the test checks.
                editedSticker = currentSticker;
                currentSticker = null;
                TextStickerDialog dialog = new TextStickerDialog(this).setSubmitListener(this);
                if (editedSticker != null) {
                    // The text comes from the content description and the typeface from the tag.
                    // onTextStickerCreated sets both, and every sticker must come from there for
                    // this cast to hold.
                    dialog.setInitialContent(true, editedSticker.getContentDescription().toString(), (Typeface) editedSticker.getTag());
                }
                dialog.show();
                break;
            case R.id.btnSave:
                save();
                break;
            case R.id.btnSelect:
                // This turns the adapter's tick boxes on or off. Delete then acts on whatever the
                // adapter has ticked.
                galleryAdapter.setSelectionMode(!galleryAdapter.isSelectionMode());
                break;
            case R.id.btnDelete:
                galleryAdapter.deleteSelected();
                break;
        }
    }

    /**
     * Writes the canvas as a PNG off the UI thread while the progress dialog shows, then reloads
     * the gallery.
     */
    private void save() {
        final Dialog progressDialog = ProgressDialogHelper.createProgressDialog(this);
        progressDialog.show();
        // The canvas must already be laid out, since Bitmap.createBitmap rejects a zero width or
        // height. SquareLayoutTest shows the result is square.
        final Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing happens here on the UI thread, where views may be touched. The worker thread
        // only writes the finished bitmap.
        canvas.draw(new Canvas(bitmap));
        final OnCompleteListener onComplete = new OnCompleteListener() {
            @Override
            public void onComplete() {
                progressDialog.dismiss();
                loadGallery();
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null path means the write failed; PhotoStorageTest causes this by putting a
                // plain file where the folder belongs.
                final String path = PhotoStorage.saveBitmap(SourceType.TEXT, bitmap, MainActivity.this);
                if (path != null) {
                    // Only a file that was actually written is passed to the media scanner.
                    PhotoStorage.scanMediaFile(MainActivity.this, path);
                }
                // The dialog, the gallery and the toast all touch views, so this work goes back to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This runs whether or not saving worked, so the progress dialog is
                        // dismissed and the gallery reloaded either way.
                        onComplete.onComplete();
                        Toast.makeText(MainActivity.this, path != null ? "Saved to " + path : "Saving failed!",
                                Toast.LENGTH_LONG).show();
                    }
                });
            }
        }).start();
    }

    /**
     * A new sticker goes to the middle of the canvas; an edited one keeps its place. The text and
     * typeface stay with the sticker for the next edit.
     */
    @Override
    public void onTextStickerCreated(Bitmap bitmap, String text, Typeface typeface) {
        // A null bitmap neither adds a sticker nor changes one.
        if (bitmap == null) {
            return;
        }
        ImageView sticker = editedSticker;
        if (sticker == null) {
            sticker = new ImageView(this);
            // Each new sticker gets its own TouchTransformListener that reports back to this
            // activity, and that is how a touch makes it the current sticker.
            sticker.setOnTouchListener(new TouchTransformListener().setListener(this));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Centring is only a layout rule. Drags change translation, as the tests show, so an
            // edited sticker stays where it was moved.
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            canvas.addView(sticker, params);
        }
        // Editing swaps the bitmap in place, so the view keeps its listener, its transforms and
        // its place in the canvas.
        sticker.setImageBitmap(bitmap);
        sticker.setContentDescription(text);
        // The typeface is kept in the tag and read back on the next Text press.
        sticker.setTag(typeface);
    }

    @Override
    public void onTouch(View view, MotionEvent event) {
    }

    @Override
    public void onTouchStart(View view) {
        // bringToFront moves the view to the end of the canvas's children, so it draws above the
        // other stickers, and the tests' lastSticker finds it.
        view.bringToFront();
        // The cast holds because this activity is the listener only of the sticker ImageViews it
        // creates.
        currentSticker = (ImageView) view;
    }
}
