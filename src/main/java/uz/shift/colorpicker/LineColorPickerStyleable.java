/*
 * Holds an attribute id array and constants giving each entry's position in it, all set once in
 * the static block.
 */
package uz.shift.colorpicker;

public final class LineColorPickerStyleable {

    public static final int[] LineColorPicker;
    public static final int LineColorPicker_colors;
    public static final int LineColorPicker_orientation;
    public static final int LineColorPicker_selectedColorIndex;

    static {
        LineColorPicker_colors = 0;
        LineColorPicker_orientation = 1;
        LineColorPicker_selectedColorIndex = 2;
        // Each index constant above picks its entry here, so
        // LineColorPicker[LineColorPicker_orientation] is the second id; reordering this array
        // breaks them.
        LineColorPicker = new int[]{2130903236, 2130903669, 2130903741};
    }
}
