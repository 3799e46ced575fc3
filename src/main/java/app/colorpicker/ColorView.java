package app.colorpicker;

import android.view.View;

/**
 * Surface a screen drives. Setters and actions are relayed to ColorViewListener, setValue* calls
 * go to the BorderControl, and pickBorderColor / pickSolidColor open a color dialog.
 */
public interface ColorView {

    /**
     * Brings the panel to its starting state; the editor calls it once after build().
     */
    void initialize();
    void setFillMode(String mode);
    void rotateLeft();
    void duplicateSticker();
    void rotateRight();
    void increaseSize();
    void resetBorderOpacity();
    void decreaseSize();
    /**
     * The implementation returns its control cast to View.
     */
    View getView();
    void setVerticalRotation(float degrees);
    void setHorizontalRotation(float degrees);
    void setBorderRadius(float radius);
    void setBorderColor(int color);
    void setSolidOpacity(double opacity);
    void setBorderOpacity(double opacity);
    void pickBorderColor();
    void pickSolidColor();
    void setBorderStyle(ColorPresenter.BorderStyle style);
    /**
     * Fill colour from the canvas (the listener's onPickSolidColor opens the picker).
     */
    void pickSolidColorFromImage();
    void setSolidColor(int color);
    /**
     * The shown implementation truncates these values to whole numbers before passing them on.
     */
    void setValueBorderOpacity(double opacity);
    void setValueBorderRadius(double radius);
    void setValueBorderStyle(String style);
    void setValueSolidOpacity(double opacity);
    /**
     * Border colour from the canvas (the listener's onPickBorderColor opens the picker).
     */
    void pickBorderColorFromImage();
    void setRotation(double rotation);
    void setAlignment(ColorPresenter.Alignment alignment);

    /**
     * Colors arrive as "#" plus eight lowercase hex digits of the ARGB int. Calls stop once the
     * presenter's weak reference to the listener is cleared.
     */
    public interface ColorViewListener {
        void setBorderColor(String color);
        void setSolidColor(String color);
        void setBorderStyle(ColorPresenter.BorderStyle style);
        /**
         * PosterMakerActivity overrides onBorderWidthChanged and onShadowPanelShown; no control of
         * this panel reaches them.
         */
        void onBorderWidthChanged(float width);
        void onRadiusChanged(float radius);
        void setHorizontalRotation(float degrees);
        void setVerticalRotation(float degrees);
        void onBorderOpacityChanged(double opacity);
        void onSolidOpacityChanged(double opacity);
        void onFillModeChanged(String mode);
        void onRotateLeft();
        void onSizeIncreased();
        void onPickBorderColor();
        void onSizeDecreased();
        void onShadowPanelShown();
        void onRotateRight();
        void onPickSolidColor();
        void onAlignmentChanged(ColorPresenter.Alignment alignment);
        void onRotationChanged(double rotation);
        void duplicateSticker();

    }
}
