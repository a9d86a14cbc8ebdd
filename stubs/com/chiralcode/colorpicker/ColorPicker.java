// Stand-in for a colour-picker library that no package registry serves: only what this app calls.
package com.chiralcode.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A palette of hues from left to right, from white at the top through the pure hue to black at the
 * bottom, over a strip that shows the chosen colour. A touch on the palette picks the colour under
 * the finger and tells the listener.
 */
public class ColorPicker extends View {
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    private static final int[] SHADES = {Color.WHITE, Color.TRANSPARENT, Color.BLACK};

    private final Paint paint = new Paint();
    private Bitmap palette;
    private int color;
    private OnColorSelectedListener listener;

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int paletteHeight = h - h / 8;
        if (w <= 0 || paletteHeight <= 0) {
            palette = null;
            return;
        }
        palette = Bitmap.createBitmap(w, paletteHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(palette);
        Paint shader = new Paint();
        shader.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, paletteHeight, shader);
        shader.setShader(new LinearGradient(0, 0, 0, paletteHeight, SHADES, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, paletteHeight, shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (palette == null) {
            return;
        }
        canvas.drawBitmap(palette, 0, 0, null);
        paint.setColor(color);
        canvas.drawRect(0, palette.getHeight(), getWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (palette == null) {
            return false;
        }
        int x = Math.max(0, Math.min(palette.getWidth() - 1, (int) event.getX()));
        int y = Math.max(0, Math.min(palette.getHeight() - 1, (int) event.getY()));
        setColor(palette.getPixel(x, y));
        if (listener != null) {
            listener.onColorSelected(color);
        }
        return true;
    }
}
