package editor.modules.text;

import android.view.View;

/**
 * The text options panel the editor shows under the canvas while a text sticker is selected.
 * Each control of the panel calls the Listener method its name says; the setters below only move
 * the panel's own controls to the selected sticker's values and call no Listener method.
 */
public interface TextOptions {

    /**
     * Fills the font list and puts every control at its starting value.
     */
    void initialize();

    View getView();

    void setSelectedFont(String fontName);

    void setSelectedColor(String colorCode);

    void setSelectedShadowColor(String colorCode);

    void setTextLetterStyle(TextOptionsLayout.LetterStyle letterStyle);

    void setHorizontalRotation(double degrees);

    void setVerticalRotation(double degrees);

    void setCurveRotation(double degrees);

    /**
     * Shows the tab with this index (the order of the tab row, 0 = font).
     */
    void setActiveBottomBar(int index);

    /**
     * Colours are "#aarrggbb" strings; the units of the numbers are those of CanvasEditor's setters.
     */
    interface Listener {
        void onPickTextColor();

        void onPickTextBackgroundColor();

        void onPickTextShadowColor();

        void onFontSelected(String fontName);

        /**
         * The editor overrides it with nothing to do; the panel does not call it.
         */
        void onTextPanelHidden();

        void setTextShadowColor(String color);

        void setShadowRadius(float radius);

        void setTextColor(String color);

        void setTextStrokeOuterValue(float value);

        void setTextShadow(int on);

        /**
         * A tap on the tab with this index, kept on the selected text for setActiveBottomBar.
         */
        void onTextTabSelected(int index);

        void setCurveRotation(float degrees);

        void setHorizontalRotation(float degrees);

        void setVerticalRotation(float degrees);

        void setTextBackgroundColor(String color);

        void setStrokeColor(String color);

        void setFontName(String fontName);

        void setTextPattern(String assetPath);

        void setTextTexture(String assetPath);

        void setTextGradient(String gradientJson);

        void setTextStyle(TextOptionsLayout.TextStyle style);

        void setTextEffect(TextOptionsLayout.TextEffect effect);

        void setTextAlignment(TextOptionsLayout.TextAlignment alignment);

        void setTextSize(double size);

        void setLetterStyle(TextOptionsLayout.LetterStyle letterStyle);

        void setLetterSpacing(double spacing);

        void setLineSpacing(double multiplier);

        void setTextOpacity(double opacity);

        void setShadowDistance(double distance);

        void setShadowAngle(double degrees);

        void setStrokeWidth(float width);

        // Sticker actions of the panel's "controls" tab
        void bringToFront();

        void deleteSticker();

        void flipHorizontal();

        void flipVertical();

        void duplicateSticker();

        void onStickerReset();

        void onPanelClosed();
    }
}
