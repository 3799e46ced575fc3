package app.colorpicker;

import android.view.View;

/**
 * Surface a screen drives. Setters and show/hide calls are relayed to ColorViewListener, setValue*
 * calls go to the BorderControl, and pick* calls open a color dialog.
 */
public interface ColorView {

    void setFillMode(String mode);
    void showBorderPanel();
    void showSolidPanel();
    void hideBorderPanel();
    void hideSolidPanel();
    void resetBorderOpacity();
    void toggleBorderSide();
    void previewBorderWidth(float value);
    /**
     * The implementation returns its control cast to View.
     */
    View getView();
    void setBorderWidth(float width);
    void setBorderRadius(float radius);
    void showFontOptions();
    void setBorderColor(int color);
    void setSolidOpacity(double opacity);
    void setOpacity(double opacity);
    void pickBorderColor();
    void pickSolidColor();
    void setFontFamily(String font);
    void showTextAlignment();
    void setSolidColor(int color);
    void showShadowOptions();
    /**
     * The shown implementation truncates these values to whole numbers before passing them on.
     */
    void setValueBorderOpacity(double opacity);
    void setValueBorderRadius(double radius);
    void setValueBorderStyle(String style);
    void setValueSolidOpacity(double opacity);
    void showAlignmentPanel();
    void setRotation(double rotation);
    void setAlignment(ColorPresenter.Alignment gravity);

    /**
     * Colors arrive as "#" plus unpadded lowercase hex of the ARGB int. Calls stop once the
     * presenter's weak reference to the listener is cleared.
     */
    public interface ColorViewListener {
        void onBorderColorChanged(String color);
        void onSolidColorChanged(String color);
        void onFontChanged(String fontFamily);
        void onBorderWidthChanged(float width);
        void onRadiusChanged(float radius);
        void onWidthChanged(float width);
        void onOpacityChanged(double opacity);
        void onSolidOpacityChanged(double opacity);
        void onFillModeChanged(String mode);
        void onBorderPanelShown();
        void onSolidPanelShown();
        void onFontOptionsShown();
        void onFontPanelShown();
        void onBorderPanelHidden();
        void onShadowPanelShown();
        void onSolidPanelHidden();
        void onTextPanelShown();
        void onAlignmentChanged(ColorPresenter.Alignment gravity);
        void onRotationChanged(double rotation);
        void onBorderOpacityReset();

    }
}
