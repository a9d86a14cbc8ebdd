// Stand-in for a colour-picker library that no package registry serves: only what this app calls.
package com.chiralcode.colorpicker;

/**
 * Told of each colour that the user picks on a ColorPicker.
 */
public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
