package editor.modules.drawable;

import android.view.View;

/**
 * The options panel the editor shows while a picture sticker (not a shape) is selected. Each
 * control calls the Listener method its name says; the setters only move the panel's own bars
 * to the selected sticker's values.
 */
public interface DrawableOptions {

    void initialize();

    View getView();

    /**
     * 0..255, as DrawableSticker.getOpacityValue().
     */
    void setOpacityValue(int opacity);

    /**
     * -180..180 degrees, as DrawableSticker.getHueValue().
     */
    void setHueValue(int hue);

    interface Listener {
        void onPickDrawableColor();

        /**
         * The editor overrides it with nothing to do; the panel does not call it.
         */
        void onDrawableOptionsShown();

        /**
         * A PorterDuff.Mode name such as "SRC_ATOP" or "MULTIPLY", or "NONE" for the original
         * colours.
         */
        void setDrawingMode(String mode);

        /**
         * "#aarrggbb".
         */
        void setDrawableColor(String color);

        void applyDrawableAction(DrawableOptionsLayout.DrawableAction action);

        void setDrawableOpacity(int opacity);

        void setDrawableHue(int hue);
    }
}
