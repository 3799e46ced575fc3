package app.colorpicker;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Forwards view events to a listener and opens color picker dialogs.
 */
public class ColorPresenter implements ColorView {
    /**
     * Weak so this presenter never keeps the Context alive by itself.
     */
    private WeakReference<Context> contextRef;
    /**
     * Weak for the same reason; the caller must keep its own strong reference to the listener, or
     * events stop arriving.
     */
    private WeakReference<ColorView.ColorViewListener> listenerRef;
    private BorderControl control = null;
    /**
     * Starting color for every picker dialog. As an ARGB int, -1 is 0xFFFFFFFF, opaque white.
     */
    int color = -1;

    /**
     * Only reached through Builder.build(). Fails fast on a null Context or listener rather than
     * dropping every later event.
     */
    private ColorPresenter(Builder builder) {
        if (builder.context == null) {
            throw new RuntimeException("Context cannot be null");
        }
        if (builder.listener == null) {
            throw new RuntimeException("PremiumPresenterListener cannot be null");
        }
        this.contextRef = new WeakReference<>(builder.context);
        this.listenerRef = new WeakReference<>(builder.listener);
        // contextRef.get() cannot be null here, because builder.context still holds a strong
        // reference to it.
        this.control = new GradientShapeEditor(contextRef.get(), this);
        setupPresenter();
    }

    private void setupPresenter() {
    }


    @Override
    public void setFillMode(String mode) {
        if (listenerRef.get() != null) {
            listenerRef.get().onFillModeChanged(mode);
        }
    }

    @Override
    public void showBorderPanel() {
        if (listenerRef.get() != null) {
            listenerRef.get().onBorderPanelShown();
        }
    }

    @Override
    public void showSolidPanel() {
        if (listenerRef.get() != null) {
            listenerRef.get().onBorderOpacityReset();
        }
    }

    @Override
    public void hideBorderPanel() {
        if (listenerRef.get() != null) {
            listenerRef.get().onSolidPanelHidden();
        }
    }

    @Override
    public void hideSolidPanel() {
        if (listenerRef.get() != null) {
            listenerRef.get().onSolidPanelShown();
        }
    }

    @Override
    public void resetBorderOpacity() {
        // Guarded on the Context rather than the listener, since this goes to the control instead
        // of the listener.
        if (contextRef.get() != null) {
            control.setBorderOpacity(255);
        }
    }

    @Override
    public void toggleBorderSide() {
        if (listenerRef.get() != null) {
            listenerRef.get().onBorderPanelHidden();
        }
    }

    @Override
    public void previewBorderWidth(float width) {
        if (listenerRef.get() != null) {
            listenerRef.get().onBorderWidthChanged(width);
        }
    }

    @Override
    public View getView() {
        // Throws ClassCastException unless control is also a View.
        return (View) control; // Return the view to be displayed
    }

    @Override
    public void setBorderWidth(float width) {
        if (listenerRef.get() != null) {
            listenerRef.get().onRadiusChanged(width);
        }
    }

    @Override
    public void setBorderRadius(float radius) {
        if (listenerRef.get() != null) {
            listenerRef.get().onWidthChanged(radius);
        }
    }

    @Override
    public void showFontOptions() {
        if (listenerRef.get() != null) {
            listenerRef.get().onFontOptionsShown();
        }
    }


    /**
     * Integer.toHexString adds no leading zeros. An opaque color gives eight digits, e.g.
     * 0xFF00FF00 becomes "#ff00ff00". When alpha is below 0x10 the string is shorter, e.g.
     * 0x000000FF becomes "#ff".
     */
    @Override
    public void setBorderColor(int color) {
        if (listenerRef.get() != null) {
            listenerRef.get().onBorderColorChanged("#" + Integer.toHexString(color));
        }
    }


    @Override
    public void setSolidOpacity(double opacity) {
        if (listenerRef.get() != null) {
            listenerRef.get().onOpacityChanged(opacity);
        }
    }

    @Override
    public void setOpacity(double opacity) {
        if (listenerRef.get() != null) {
            listenerRef.get().onSolidOpacityChanged(opacity);
        }
    }

    @Override
    public void pickBorderColor() {
        showColorDialog("Border");
    }

    /**
     * Only the exact string "Border" goes to the border callback. Any other value, including
     * "Solid", goes to the solid callback. The dialog starts at color and is built on the current
     * Context.
     */
    private void showColorDialog(String colorType) {
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(contextRef.get(), color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int selectedColor) {
                // The selected color uses the same "#" + hex format as setBorderColor and
                // setSolidColor, so listeners see one format from every path.
                if (colorType.equals("Border")) {

                    if (listenerRef.get() != null)
                        listenerRef.get().onBorderColorChanged("#" + Integer.toHexString(selectedColor));
                }else {

                    if (listenerRef.get() != null)
                        listenerRef.get().onSolidColorChanged("#" + Integer.toHexString(selectedColor));
                }

            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                // Handle color picker cancellation if needed
            }
        });
        // The dialog is not stored. Nothing here can dismiss or reuse it after it is shown.
        colorPicker.show();
    }

    @Override
    public void pickSolidColor() {
        showColorDialog("Solid");
    }

    @Override
    public void setFontFamily(String font) {
        if (listenerRef.get() != null) {
            listenerRef.get().onFontChanged(font);
        }
    }

    @Override
    public void showTextAlignment() {
        if (listenerRef.get() != null) {
            listenerRef.get().onTextPanelShown();
        }
    }

    @Override
    public void setSolidColor(int color) {
        if (listenerRef.get() != null) {
            listenerRef.get().onSolidColorChanged("#" + Integer.toHexString(color));

        }
    }

    @Override
    public void showShadowOptions() {
        if (listenerRef.get() != null) {
            listenerRef.get().onShadowPanelShown();
        }
    }

    /**
     * The cast drops the fraction before the value is widened back to double for BorderControl,
     * e.g. 12.9 arrives as 12.0 and -0.7 as 0.0.
     */
    @Override
    public void setValueBorderOpacity(double value) {
        if (control != null) {
            control.setValueBorderOpacity((int) value);
        }
    }

    @Override
    public void setValueBorderRadius(double value) {
        if (control != null) {
            control.setValueBorderRadius((int) value);
        }
    }

    @Override
    public void setValueBorderStyle(String style) {
        if (control != null) {
            control.setValueBorderStyle(style);
        }
    }

    /**
     * Truncated to a whole number the same way as the border values.
     */
    @Override
    public void setValueSolidOpacity(double value) {
        if (control != null) {
            control.setValueSolidOpacity((int) value);
        }
    }

    @Override
    public void showAlignmentPanel() {
        if (listenerRef.get() != null) {
            listenerRef.get().onFontPanelShown();
        }
    }

    @Override
    public void setRotation(double rotation) {
        if (listenerRef.get() != null) {
            listenerRef.get().onRotationChanged(rotation);
        }

    }

    @Override
    public void setAlignment(Alignment gravity) {
        if (listenerRef.get() != null) {
            listenerRef.get().onAlignmentChanged(gravity);
        }

    }


    /**
     * Passed through setAlignment to the listener unchanged.
     */
    public enum Alignment {
        LEFT, RIGHT, TOP, BOTTOM,CENTER
    }

    /**
     * Holds the constructor arguments. Nulls are accepted here and only rejected in build().
     */
    public static class Builder {
        private final Context context;
        private final ColorView.ColorViewListener listener;

        /**
         * Private, so newBuilder is the only way in.
         */
        private Builder(Context context, ColorView.ColorViewListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Every call creates a new presenter with its own control.
         */
        public ColorPresenter build() {
            return new ColorPresenter(this);
        }
    }

    public static Builder newBuilder(Context context, ColorView.ColorViewListener listener) {
        return new Builder(context, listener);
    }
}
