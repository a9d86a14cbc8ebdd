/*
 * Lets a touch-transform listener report back to its owner; MainActivity uses onTouchStart to
 * choose the current sticker.
 */
package com.valrolio.emoji.background.changer.emojis.multitouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Told of every touch event on a transformed view, and of the first finger going down on it.
 */
public interface TouchListener {
    void onTouch(View view, MotionEvent event);

    void onTouchStart(View view);
}
