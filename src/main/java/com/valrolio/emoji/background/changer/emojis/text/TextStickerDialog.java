/*
 * Full-screen dialog in which the user types text and picks a color and a font, while a preview
 * TextView mirrors every change. onCreate looks up the views, fills a horizontal font list from
 * the assets "fonts" folder and attaches the listeners. The three toolbar buttons switch which
 * single panel is visible: the text input, the color picker or the font list. On tick, the preview
 * is drawn into a bitmap, cropped to its non-transparent pixels and handed to the submit listener
 * with the trimmed text and the current typeface. Initial content is read only in onCreate, so
 * setInitialContent must be called before the dialog is first shown.
 */
package com.valrolio.emoji.background.changer.emojis.text;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrolio.emoji.background.changer.emojis.R;
import com.valrolio.emoji.background.changer.emojis.callback.TextStickerListener;
import com.valrolio.emoji.background.changer.emojis.util.KeyboardUtils;
import com.chiralcode.colorpicker.ColorPicker;
import com.chiralcode.colorpicker.OnColorSelectedListener;

import java.io.IOException;

/**
 * TextStickerDialog.java
 * Dialog for creating a text sticker.
 * Allow user to choose text, font and color.
 */
public class TextStickerDialog extends Dialog
        implements View.OnClickListener,
        OnColorSelectedListener, TextWatcher {
    //region View
    TextView previewText;
    EditText textInput;
    ColorPicker colorPicker;
    LinearLayout fontListLayout;
    HorizontalScrollView fontScrollView;
    /**
     * The button for the open panel is disabled and the other two are enabled.
     */
    ImageView textButton, colorButton, fontButton, tickButton, crossButton;
    //endregion

    //region Variables
    int color;
    boolean editMode;
    /**
     * Used to inflate font rows, read assets and show toasts, and cast to Activity to hide the
     * keyboard, so it must be an Activity context or the color and font buttons throw
     * ClassCastException.
     */
    private Context context;
    TextStickerListener submitListener;
    /**
     * Preset text and typeface; onCreate applies them only when the text is non-null and
     * non-empty, so a typeface given without text is ignored.
     */
    private String initialText;
    private Typeface initialTypeface;
    //endregion

    //region Constructor
    public TextStickerDialog(final Context context) {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        this.context = context;
    }
    //endregion

    //region Bitmap manipulation stuff
    private Bitmap captureTextBitmap() {
        // Draws the preview TextView at its current laid-out size into a new bitmap. The view must
        // already be measured, because a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap b;
        try {
            // ARGB_8888 keeps the alpha channel that trimTransparentBorders scans; the RGB_565
            // fallback has none, so every pixel reads as opaque and the trim keeps the whole
            // bitmap.
            b = Bitmap.createBitmap(previewText.getWidth(), previewText.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            // In the unlikely event of a out-of-memory error, drop to lower quality
            b = Bitmap.createBitmap(previewText.getWidth(), previewText.getHeight(), Bitmap.Config.RGB_565);
        }
        Canvas c = new Canvas(b);
        previewText.draw(c);
        return b;
    }

    /**
     * Finds the bounding box of all pixels with nonzero alpha and returns a sub-bitmap of exactly
     * that box, or null if there is none. Example: in a 10x10 bitmap whose only visible pixels are
     * (2,3) and (5,7), the box spans x 2..5 and y 3..7, giving a 4x5 result. Each pixel is read
     * with getPixel, so the cost grows with width times height.
     */
    Bitmap trimTransparentBorders(Bitmap bmp) {
        // Bounds start inverted, with the minimum at the size and the maximum at -1, so the first
        // visible pixel sets all four; a pair left untouched shows that no visible pixel was
        // found.
        int minY = bmp.getHeight(),
                minX = bmp.getWidth(),
                maxY = -1,
                maxX = -1;
        for (int y = 0; y < bmp.getHeight(); y++) {
            for (int x = 0; x < bmp.getWidth(); x++) {
                // Shifting by 24 and masking with 0xff isolates the alpha byte of the ARGB int;
                // any alpha above zero, however faint, counts as content.
                if (((bmp.getPixel(x, y) >> 24) & 0xff) > 0) {
                    if (x < minX) minX = x;
                    if (x > maxX) maxX = x;
                    if (y < minY) minY = y;
                    if (y > maxY) maxY = y;
                }
            }
        }

        if ((maxX < minX) || (maxY < minY)) return null; // Bitmap is entirely transparent

        // Both bounds are inclusive, hence the +1: minX 2 and maxX 5 give a width of 4.
        return Bitmap.createBitmap(bmp, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }
    //endregion -----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    //region Interface
    public TextStickerDialog setSubmitListener(TextStickerListener listener) {
        // Returns this so setup can be chained, e.g. new
        // TextStickerDialog(ctx).setSubmitListener(l).show(); the listener is read only when tick
        // is pressed.
        submitListener = listener;
        return this;
    }

    /**
     * Stores values that onCreate consumes, so calling this after the dialog has been created
     * changes nothing on screen.
     */
    public TextStickerDialog setInitialContent(boolean editMode, String text, Typeface typeface) {
        this.editMode = editMode;
        this.initialText = text;
        this.initialTypeface = typeface;
        return this;
    }

    //endregion -----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    //region Custom methods
    @Override
    public void onColorSelected(int pickedColor) {
        // The picked color is kept only on the preview TextView, which is what captureTextBitmap
        // draws.
        previewText.setTextColor(pickedColor);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Copies every edit of the input into the preview, so the preview holds exactly the text
        // that tick validates and renders.
        previewText.setText(s);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Re-enables all three toolbar buttons; onClick then disables the one whose panel it opens.
     */
    public void enableToolbarButtons() {
        textButton.setEnabled(true);
        colorButton.setEnabled(true);
        fontButton.setEnabled(true);
    }

    /**
     * Hides all three panels so that onClick can show exactly one.
     */
    public void hideAllPanels() {
        textInput.setVisibility(View.GONE);
        colorPicker.setVisibility(View.GONE);
        fontScrollView.setVisibility(View.GONE);
    }

    //font click listener
    View.OnClickListener fontClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each font row carries its Typeface as the view tag, set in loadFonts, so the click
            // only reads it back and applies it to the preview.
            Typeface typeface = (Typeface) v.getTag();
            previewText.setTypeface(typeface);
        }
    };

    /**
     * Creates a Typeface for every file in the assets "fonts" folder and appends one inflated row
     * per font to the horizontal list, drawing the row's label in that font. Rows are appended
     * without clearing, so calling this again duplicates them. Only listing the folder throws
     * IOException here, so if that fails no rows are added and the trace is printed.
     */
    public void loadFonts() {
        LayoutInflater inflater = LayoutInflater.from(context);
        try {
            String[] fileList = context.getAssets().list("fonts");
            for (int i = 0; i < fileList.length; i++) {
                String fileName = fileList[i];
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fileName);
                Log.e("Font", fileName);
                // Inflating with a null parent drops the row root's layout params from XML, and
                // addView gives the row the LinearLayout defaults.
                View fontItem = inflater.inflate(R.layout.item_font, null);
                fontItem.setTag(typeface);
                TextView tvFont = fontItem.findViewById(R.id.tvFont);
                tvFont.setTypeface(typeface);
                fontItem.setOnClickListener(fontClickListener);

                fontListLayout.addView(fontItem);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //endregion -----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    //region Normal listeners
    @Override
    public void onClick(View v) {
        // Each toolbar case resets the panels and buttons, then shows its own panel and disables
        // its own button.
        switch (v.getId()) {
            case R.id.ivColor:
                hideAllPanels();
                enableToolbarButtons();
                colorPicker.setVisibility(View.VISIBLE);
                colorButton.setEnabled(false);
                // The color and font panels take no typing, so the keyboard is dismissed; the text
                // case leaves the keyboard alone.
                KeyboardUtils.hideKeyboard((Activity) context);
                break;
            case R.id.ivText:
                hideAllPanels();
                enableToolbarButtons();
                textInput.setVisibility(View.VISIBLE);
                textButton.setEnabled(false);
                break;
            case R.id.ivFont:
                hideAllPanels();
                enableToolbarButtons();
                fontScrollView.setVisibility(View.VISIBLE);
                fontButton.setEnabled(false);
                KeyboardUtils.hideKeyboard((Activity) context);
                break;
            case R.id.ivTick:
                // The trimmed text drives both the empty check and what the listener receives, so
                // whitespace-only input is rejected; the bitmap is still drawn from the untrimmed
                // preview.
                String text = previewText.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(context, "Please enter text!", Toast.LENGTH_LONG).show();
                } else {
                    // The dialog closes before the listener runs; with no listener set, tick only
                    // closes it.
                    dismiss();
                    if (submitListener != null) {
                        Bitmap image = captureTextBitmap();
                        // Becomes null if the preview drew no visible pixel, and is passed on
                        // unchanged.
                        image = trimTransparentBorders(image);
                        submitListener.onTextStickerCreated(image, text, previewText.getTypeface());
                    }
                }
                break;
            case R.id.ivCross:
                // Closes without calling the listener.
                dismiss();
                break;
        }
    }
    //endregion -----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background means only the layout's own drawing shows around the
        // content.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_view_text);
        // Touches outside the dialog don't close it; tick and cross do.
        setCanceledOnTouchOutside(false);

        //region Views initializations
        RelativeLayout rootLayout = findViewById(R.id.rl_root);
        fontListLayout = findViewById(R.id.llFonts);
        fontScrollView = findViewById(R.id.svFonts);
        previewText = findViewById(R.id.tvPreview);
        colorButton = findViewById(R.id.ivColor);
        textButton = findViewById(R.id.ivText);
        fontButton = findViewById(R.id.ivFont);
        tickButton = findViewById(R.id.ivTick);
        crossButton = findViewById(R.id.ivCross);
        colorPicker = findViewById(R.id.colorPicker);
        textInput = findViewById(R.id.etText);

        // Only the text input starts visible, which matches the text button being disabled below.
        fontScrollView.setVisibility(View.GONE);
        colorPicker.setVisibility(View.GONE);
        //endregion

        //region Default setups
        color = Color.WHITE;
        // The picker starts at white. The preview color changes only when a color is passed to
        // onColorSelected().
        colorPicker.setColor(color);
        // The text panel is the active one on open, so its button starts disabled.
        textButton.setEnabled(false);
        //endregion -----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

        //region Setup listeners
        colorPicker.setOnColorSelectedListener(this);
        // Must run after fontListLayout has been looked up, since the font rows are added to it.
        loadFonts();
        colorButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        crossButton.setOnClickListener(this);
        tickButton.setOnClickListener(this);
        textInput.addTextChangedListener(this);
        //endregion -----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

        // initialize with preset text
        if(this.initialText!=null && !this.initialText.isEmpty()){
            // The text watcher is already attached, so textInput.setText also pushes the text to
            // the preview through onTextChanged; the typeface is applied only when preset text
            // exists.
            previewText.setText(this.initialText);
            textInput.setText(this.initialText);
            if(this.initialTypeface!=null)
                previewText.setTypeface(this.initialTypeface);
        }
    }
}
