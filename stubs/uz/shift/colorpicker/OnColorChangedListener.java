// Replacement for LineColorPicker (uz.shift.colorpicker), which is not served here: a small working version.
package uz.shift.colorpicker;

/**
 * Told the colour the user touched on a LineColorPicker.
 */
public interface OnColorChangedListener {
    void onColorChanged(int color);
}
