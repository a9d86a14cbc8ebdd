/*
 * Static presets that each set a color filter on an ImageView and return that view for chaining.
 * All but one use ColorMatrixColorFilter, whose 4x5 matrix computes each output channel (red,
 * green, blue, alpha) per row as weighted input channels plus an offset on the 0–255 scale,
 * clamped to that range. Setting a filter replaces the previous one, so presets never stack.
 */
package com.valrolio.emoji.background.changer.emojis.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.widget.ImageView;

public class ColorFilters {
    public static ImageView applyLightingFilter(int color, ImageView imageView) {
        // Each channel is multiplied by the matching channel of color over 255, then addColor adds
        // 1 to blue only; color 0x808080 turns a red of 200 into about 100. Alpha is untouched.
        int addColor = 0x1;
        imageView.setColorFilter(new LightingColorFilter(color, addColor));
        return imageView;
    }



    public static ImageView applyGrayscaleFilter(ImageView imageView) {
        // Red, green and blue all become 0.213R + 0.715G + 0.072B; the weights sum to 1, so white
        // stays white and pure red becomes gray 54.
        float[] matrix = {
                0.213f, 0.715f, 0.072f, 0, 0,
                0.213f, 0.715f, 0.072f, 0, 0,
                0.213f, 0.715f, 0.072f, 0, 0,
                0, 0, 0, 1, 0,
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    /**
     * Saturation 0 grays each pixel, then postConcat applies the blue ×0.8 scale after that step,
     * so a gray of 100 ends as (100, 100, 80).
     */
    private static ColorMatrix createGrayscaleMatrix() {
        ColorMatrix colorMatrix = new ColorMatrix();
        //感光（去色）设为0，则为黑白，大于1则加强
        colorMatrix.setSaturation(0.0f);

        ColorMatrix tempColorMatrix = new ColorMatrix();
        tempColorMatrix.setScale(1f, 1f, 0.8f, 1.0f);
        colorMatrix.postConcat(tempColorMatrix);

        return colorMatrix;
    }

    /**
     * Subtracts 60, 60 and 90 from red, green and blue. Alpha is luminance plus 255, clamped, so
     * every pixel turns fully opaque: (200,200,200) becomes (140,140,110).
     */
    public static ImageView applyShadowFilter(ImageView imageView) {
        float[] matrix = {
                1, 0, 0, 0, -60,
                0, 1, 0, 0, -60,
                0, 0, 1, 0, -90,
                0.213f, 0.715f, 0.072f, 0, 255,
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    /**
     * Darkens like applyShadowFilter, but alpha is 255 minus luminance, so white becomes
     * transparent and black becomes opaque.
     */
    public static ImageView applyInvertedTintFilter(ImageView imageView) {
        float[] matrix = {
                1, 0, 0, 0, -60,
                0, 1, 0, 0, -60,
                0, 0, 1, 0, -90,
                -0.213f, -0.715f, -0.072f, 0, 255,
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    /**
     * Adds 0x5A (90) to blue only; alpha clamps to 255 as in applyShadowFilter.
     */
    public static ImageView applyBrightFilter(ImageView imageView) {
        float[] matrix = {
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0x5A,
                0.213f, 0.715f, 0.072f, 0, 255,
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }


    /**
     * The output is black, with the input red as its alpha: a red of 200 gives alpha 200.
     */
    public static ImageView applyAlphaMaskFilter(ImageView imageView){
        float[] matrix = {
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                1, 0, 0, 0, 0,
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    /**
     * Diagonal matrices like this one only scale each channel and then clamp. Red ×1.375 takes 200
     * to 275, which clamps to 255; alpha ×1.68 takes 100 to 168.
     */
    public static ImageView applyWarmFilter(ImageView imageView) {
        float[] matrix = {
                1.375F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 1.390625F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 1.1640625F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 1.6796875F, 0.0F,
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    /**
     * Red gains the most (×1.52) and blue the least (×1.016); alpha ×1.28.
     */
    public static ImageView applyVividFilter(ImageView imageView) {
        float[] matrix = {
                1.5234375F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 1.203125F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 1.015625F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 1.28125F, 0.0F,
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    /**
     * Blue gains the most (×1.5) and red the least (×1.04); alpha ×1.49.
     */
    public static ImageView applyCoolFilter(ImageView imageView) {
        float[] matrix = {
                1.0390625F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 1.3671875F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 1.5F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 1.4921875F, 0.0F,
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    /**
     * Red and green are scaled by about 1.56, blue is unchanged, and alpha ×1.52.
     */
    public static ImageView applyContrastFilter(ImageView imageView) {
        float[] matrix = {
                1.5625F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 1.565625F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 1.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 1.5234375F, 0.0F,
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    /**
     * Alpha ×0.80 makes opaque pixels partly transparent, with 255 becoming about 205; red dips
     * slightly.
     */
    public static ImageView applySoftFilter(ImageView imageView) {
        float[] matrix = {
                0.9609375F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 1.6171875F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 1.40625F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 0.8046875F, 0.0F,
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    /**
     * Red is cut to ×0.71 while green and blue rise to about ×1.35; alpha nearly doubles, so 128
     * reaches 255.
     */
    public static ImageView applyFadeFilter(ImageView imageView) {
        float[] matrix = {
                0.7109375F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 1.34375F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 1.35625F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 1.9921875F, 0.0F,
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    public static ImageView applyTintedGrayscaleFilter(ImageView imageView) {
        ColorMatrix colorMatrix = createGrayscaleMatrix();
        imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        return imageView;
    }

    /**
     * Mild gains: red ×1.07, green ×1.25, blue ×1.14, alpha ×1.41.
     */
    public static ImageView applyMutedFilter(ImageView imageView) {
        float[] matrix = {
                1.0703125F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 1.25F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 1.140625F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 1.4140625F, 0.0F,
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    /**
     * Green drops to ×0.67 and blue to ×0.40 while red rises; alpha ×0.73 fades the image.
     */
    public static ImageView applyCoolFadeFilter(ImageView imageView) {
        float[] matrix = {
                1.1953125F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.671875F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.3984375F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 0.7265625F, 0.0F,
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    /**
     * Same color scales as applyCoolFadeFilter, but alpha ×1.87, so pixels grow more opaque
     * instead of fading.
     */
    public static ImageView applyDarkFilter(ImageView imageView) {
        float[] matrix = {
                1.1953125F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.671875F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.3984375F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 1.8671875F, 0.0F,
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }
    /**
     * Blue ×-1.8 always clamps to 0. Alpha becomes input alpha minus input red, so an opaque pixel
     * with red 200 keeps alpha 55.
     */
    public static ImageView applyDarkTintFilter(ImageView imageView) {
        float[] matrix = {
                0.5F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.2F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, -1.8F, 0.0F, 0.0F,
                -1.0F, 0.0F, 0.0F, 1.0F, 0.0F,
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    /**
     * Each color becomes 3.2c - 280.5, a steep stretch around the fixed point 127.5: inputs up to
     * 87 go to 0, and inputs from 168 up go to 255.
     */
    public static ImageView applyBrightenFilter(ImageView imageView) {
        float[] matrix = {
                3.2F, 0.0F, 0.0F, 0.0F, -280.5F,
                0.0F, 3.2F, 0.0F, 0.0F, -280.5F,
                0.0F, 0.0F, 3.2F, 0.0F, -280.5F,
                0.0F, 0.0F, 0.0F, 1.0F, 0.0F,
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    /**
     * Each color becomes 1.5c - 63.75, a milder stretch around 127.5: inputs up to 42 go to 0,
     * inputs from 213 up go to 255, and 200 becomes 236.
     */
    public static ImageView applyLightenFilter(ImageView imageView) {
        float[] matrix = {
                1.5F, 0.0F, 0.0F, 0.0F, -63.75F,
                0.0F, 1.5F, 0.0F, 0.0F, -63.75F,
                0.0F, 0.0F, 1.5F, 0.0F, -63.75F,
                0.0F, 0.0F, 0.0F, 1.0F, 0.0F,
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    /**
     * Doubles the colors, so 128 and above saturate, and halves alpha, leaving opaque pixels near
     * 128.
     */
    public static ImageView applyOverexposeFilter(ImageView imageView) {
        float[] matrix = {
                2.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 2.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 2.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 0.5F, 0.0F,
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    public static ImageView applyHighlightFilter(ImageView imageView) {
        float[] matrix = {
                2.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 2.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 2.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 1.0F, 0.0F,
                -0.1F, -0.1F, -0.1F, 0.0F, 1.0F,
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    /**
     * Every pixel takes the fixed color (60, 60, 90). Only alpha, 255 minus luminance, depends on
     * the input, so white areas vanish.
     */
    public static ImageView applyNegativeFilter(ImageView imageView) {
        float[] matrix = {
                0F, 0.0F, 0.0F, 0.0F, 60,
                0.0F, 0F, 0.0F, 0.0F, 60,
                0.0F, 0.0F, 0F, 0.0F, 90,
                -0.213f, -0.715f, -0.072f, 0, 255,
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    /**
     * Subtracts 60, 60 and 90 and keeps alpha; a blue below 90 goes to 0.
     */
    public static ImageView applyDimFilter(ImageView imageView) {
        float[] matrix = {
                1F, 0.0F, 0.0F, 0.0F, -60,
                0.0F, 1F, 0.0F, 0.0F, -60,
                0.0F, 0.0F, 1F, 0.0F, -90,
                0F, 0, 0, 1, 0,
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }

    /**
     * Passes every channel through unchanged, replacing and so undoing any earlier preset.
     */
    public static ImageView applyIdentityFilter(ImageView imageView) {
        float[] matrix = {
                1F, 0.0F, 0.0F, 0.0F, 0,
                0.0F, 1F, 0.0F, 0.0F, 0,
                0.0F, 0.0F, 1F, 0.0F, 0,
                0, 0, 0, 1, 0,
        };
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
        return imageView;
    }
}
