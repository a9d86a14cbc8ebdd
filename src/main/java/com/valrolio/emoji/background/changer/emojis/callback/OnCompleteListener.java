/*
 * Callback interface with a single no-argument method that signals some work has finished.
 */
package com.valrolio.emoji.background.changer.emojis.callback;

public interface OnCompleteListener {
    void onComplete();
}
