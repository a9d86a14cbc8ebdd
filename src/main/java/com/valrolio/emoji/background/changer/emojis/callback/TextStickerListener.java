/*
 * Callback that receives a rendered text sticker bitmap together with the text and typeface used
 * to draw it.
 */
package com.valrolio.emoji.background.changer.emojis.callback;

import android.graphics.Bitmap;
import android.graphics.Typeface;

public interface TextStickerListener {
    void onTextStickerCreated(Bitmap bitmap, String text, Typeface typeface);
}
