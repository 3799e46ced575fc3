/*
 * Passes panel events from a ColorView caller to a ColorViewListener held by weak reference. It
 * also pushes displayed values into a GradientShapeEditor that the constructor creates and that
 * serves as both the BorderControl and the View returned to the screen. Construction goes through
 * newBuilder(...).build(), which rejects a null context or listener. Colors go out as "#" plus
 * eight lowercase hex digits, whether set directly or chosen in the AmbilWarna dialog. Each
 * listener call is skipped once the weak reference is cleared.
 */
package app.colorpicker;

import android.content.Context;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Locale;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Forwards view events to a listener and opens color picker dialogs.
 */
public class ColorPresenter implements ColorView {
    /**
     * Held weakly, so the presenter does not keep the context alive on its own. resetBorderOpacity
     * checks it before use, while showColorDialog passes contextRef.get() straight to the dialog.
     */
    private WeakReference<Context> contextRef;
    private WeakReference<ColorView.ColorViewListener> listenerRef;
    /**
     * getView casts this field to View, so whatever is assigned here must implement BorderControl
     * and also be a View.
     */
    private BorderControl control = null;
    /**
     * Starting color given to the AmbilWarna dialog. As an ARGB int, -1 is 0xFFFFFFFF, opaque
     * white. This class only reads it, so every dialog opens on the same color unless code
     * elsewhere in the package changes this field.
     */
    int color = -1;

    /**
     * A null context or listener throws before any field is set, so no presenter exists without
     * both. The Builder stores the newBuilder arguments unchecked, so these checks are the only
     * null checks.
     */
    private ColorPresenter(Builder builder) {
        if (builder.context == null) {
            throw new RuntimeException("Context cannot be null");
        }
        if (builder.listener == null) {
            throw new RuntimeException("ColorViewListener cannot be null");
        }
        this.contextRef = new WeakReference<>(builder.context);
        this.listenerRef = new WeakReference<>(builder.listener);
        // Built last, once both references are set, so the editor is handed a presenter whose
        // context and listener are already in place.
        this.control = new GradientShapeEditor(contextRef.get(), this);
    }

    /**
     * The panel starts with an opaque border.
     */
    @Override
    public void initialize() {
        resetBorderOpacity();
    }


    @Override
    public void setFillMode(String mode) {
        if (listenerRef.get() != null) {
            listenerRef.get().onFillModeChanged(mode);
        }
    }

    @Override
    public void rotateLeft() {
        if (listenerRef.get() != null) {
            listenerRef.get().onRotateLeft();
        }
    }

    @Override
    public void duplicateSticker() {
        if (listenerRef.get() != null) {
            listenerRef.get().duplicateSticker();
        }
    }

    @Override
    public void rotateRight() {
        if (listenerRef.get() != null) {
            listenerRef.get().onRotateRight();
        }
    }

    @Override
    public void increaseSize() {
        if (listenerRef.get() != null) {
            listenerRef.get().onSizeIncreased();
        }
    }

    @Override
    public void resetBorderOpacity() {
        // The guard is on the context rather than the listener because this call goes to the
        // editor, not the listener. 255 is the top of the 0–255 alpha range, so the border becomes
        // fully opaque.
        if (contextRef.get() != null) {
            control.setBorderOpacity(255);
        }
    }

    @Override
    public void decreaseSize() {
        if (listenerRef.get() != null) {
            listenerRef.get().onSizeDecreased();
        }
    }

    @Override
    public View getView() {
        // The cast throws ClassCastException if control is ever replaced by a BorderControl that
        // is not a View.
        return (View) control; // Return the view to be displayed
    }

    @Override
    public void setVerticalRotation(float degrees) {
        if (listenerRef.get() != null) {
            listenerRef.get().setVerticalRotation(degrees);
        }
    }

    @Override
    public void setHorizontalRotation(float degrees) {
        if (listenerRef.get() != null) {
            listenerRef.get().setHorizontalRotation(degrees);
        }
    }

    @Override
    public void setBorderRadius(float radius) {
        if (listenerRef.get() != null) {
            listenerRef.get().onRadiusChanged(radius);
        }
    }


    /**
     * Always eight hex digits, e.g. 0xFF00FF00 becomes "#ff00ff00" and transparent (the cancel
     * buttons) "#00000000", which Color.parseColor reads back.
     */
    @Override
    public void setBorderColor(int color) {
        if (listenerRef.get() != null) {
            listenerRef.get().setBorderColor(String.format(Locale.US, "#%08x", color));
        }
    }


    @Override
    public void setSolidOpacity(double opacity) {
        if (listenerRef.get() != null) {
            listenerRef.get().onSolidOpacityChanged(opacity);
        }
    }

    @Override
    public void setBorderOpacity(double opacity) {
        if (listenerRef.get() != null) {
            listenerRef.get().onBorderOpacityChanged(opacity);
        }
    }

    @Override
    public void pickBorderColor() {
        showColorDialog("Border");
    }

    private void showColorDialog(String colorType) {
        // The "Border" or "Solid" tag decides which listener setter receives the chosen color. The
        // dialog opens on the color field.
        AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(contextRef.get(), color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int selectedColor) {
                // The selected color uses the same eight-digit "#" + hex format as setBorderColor
                // and setSolidColor, so listeners see one format from every path.
                if (colorType.equals("Border")) {

                    if (listenerRef.get() != null)
                        listenerRef.get().setBorderColor(String.format(Locale.US, "#%08x", selectedColor));
                }else {

                    // Any tag other than "Border" lands here, so pickSolidColor's "Solid" and any
                    // unknown tag both set the fill color.
                    if (listenerRef.get() != null)
                        listenerRef.get().setSolidColor(String.format(Locale.US, "#%08x", selectedColor));
                }

            }

            // Cancelling sends nothing to the listener, so the earlier border or fill color stays
            // in effect.
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                // Handle color picker cancellation if needed
            }
        });
        colorPicker.show();
    }

    @Override
    public void pickSolidColor() {
        showColorDialog("Solid");
    }

    @Override
    public void setBorderStyle(BorderStyle style) {
        if (listenerRef.get() != null) {
            listenerRef.get().setBorderStyle(style);
        }
    }

    @Override
    public void pickSolidColorFromImage() {
        if (listenerRef.get() != null) {
            listenerRef.get().onPickSolidColor();
        }
    }

    @Override
    public void setSolidColor(int color) {
        if (listenerRef.get() != null) {
            listenerRef.get().setSolidColor(String.format(Locale.US, "#%08x", color));

        }
    }

    @Override
    public void setValueBorderOpacity(double value) {
        if (control != null) {
            // The cast to int drops the fraction before the value widens back to double in
            // BorderControl. For example, 37.9 arrives as 37.0, and -0.5 arrives as 0.0.
            control.setValueBorderOpacity((int) value);
        }
    }

    @Override
    public void setValueBorderRadius(double value) {
        if (control != null) {
            // Same truncation as setValueBorderOpacity, so a radius of 12.6 reaches the editor as
            // 12.0.
            control.setValueBorderRadius((int) value);
        }
    }

    @Override
    public void setValueBorderStyle(String style) {
        if (control != null) {
            // Passed through unchanged. The BorderStyle comment gives the expected form as
            // "Style1" to "Style7".
            control.setValueBorderStyle(style);
        }
    }

    @Override
    public void setValueSolidOpacity(double value) {
        if (control != null) {
            // Fill opacity is truncated in the same way, for example 99.99 becomes 99.0.
            control.setValueSolidOpacity((int) value);
        }
    }

    @Override
    public void pickBorderColorFromImage() {
        if (listenerRef.get() != null) {
            listenerRef.get().onPickBorderColor();
        }
    }

    @Override
    public void setRotation(double rotation) {
        if (listenerRef.get() != null) {
            listenerRef.get().onRotationChanged(rotation);
        }

    }

    @Override
    public void setAlignment(Alignment alignment) {
        if (listenerRef.get() != null) {
            listenerRef.get().onAlignmentChanged(alignment);
        }

    }


    /**
     * Reaches the listener unchanged through onAlignmentChanged.
     */
    public enum Alignment {
        LEFT, RIGHT, TOP, BOTTOM,CENTER
    }

    /**
     * STYLE1 is a solid border, STYLE2..STYLE7 dash patterns. A shape reports its style as
     * "Style1".."Style7" (setValueBorderStyle).
     */
    public enum BorderStyle {
        STYLE1, STYLE2, STYLE3, STYLE4, STYLE5, STYLE6, STYLE7
    }

    /**
     * The constructor is private, so newBuilder is the only way to get a Builder. Its fields are
     * set once and then read only by the ColorPresenter constructor.
     */
    public static class Builder {
        private final Context context;
        private final ColorView.ColorViewListener listener;

        private Builder(Context context, ColorView.ColorViewListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Throws RuntimeException here, not in newBuilder, when the context or listener given
         * earlier was null.
         */
        public ColorPresenter build() {
            return new ColorPresenter(this);
        }
    }

    /**
     * Stores both arguments without checks; the checks run when build() is called.
     */
    public static Builder newBuilder(Context context, ColorView.ColorViewListener listener) {
        return new Builder(context, listener);
    }
}
