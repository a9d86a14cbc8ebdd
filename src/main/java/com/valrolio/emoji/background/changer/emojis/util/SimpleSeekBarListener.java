/*
 * Seek bar listener with empty start and stop tracking handlers, so subclasses only need to
 * implement onProgressChanged.
 */
package com.valrolio.emoji.background.changer.emojis.util;

import android.widget.SeekBar;

public abstract class SimpleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
