package editor.modules.canvas;

import android.view.View;

import com.fennotro.sticker.Sticker;
import com.fennotro.sticker.StickerView;

import app.colorpicker.ColorPresenter;
import editor.modules.canvas.db.TemplateDatabase;
import editor.modules.drawable.DrawableOptionsLayout;
import editor.modules.text.TextOptionsLayout;

/**
 * The editor canvas: a square background with the sticker layer above it. Sticker calls go to the
 * sticker layer and act on the selected sticker.
 */
public interface CanvasEditor {

    /**
     * What the canvas tells its host.
     */
    interface Listener {
        void onTextStickerEdit(Sticker sticker);

        void onStickerSelected(Sticker sticker);

        void onTemplateLoaded();

        void onEditTextRequested();

        void onStickerDragStarted();

        void onCanvasTouched();

        void setCornerProgress(int allSide, int topLeft, int topRight, int bottomLeft, int bottomRight);

        void onStickerViewReady(StickerView stickerView);

        void hideGuidelines();

        void showGuidelines(boolean xCentred, boolean yCentred);

        void onUndoStateChanged(boolean enabled);

        void onRedoStateChanged(boolean enabled);

        void onStickerChanged(Sticker sticker);

        void hideTextInput();
    }

    // Lifecycle and view

    void initialize();

    View getView();

    void startEditing();

    /**
     * Reads the template and decodes its background; may run on a worker thread.
     */
    void loadTemplate(int templateId);

    /**
     * Shows what loadTemplate read; runs on the UI thread.
     */
    void displayTemplate();

    /**
     * Decodes the background picture; may run on a worker thread.
     */
    void prepareBackground();

    /**
     * Shows the background prepared last; runs on the UI thread.
     */
    void applyBackground();

    /**
     * Writes the canvas and its stickers as a new template and returns its id, or -1.
     */
    int saveTemplate(TemplateDatabase db, String name, String thumbPath, String ratio);

    View getBgView();

    // Background

    String getRatio();

    String getBackgroundName();

    String getBackgroundColorCode();

    String getGradient();

    String getImagePath();

    void setRatio(String ratio);

    void setBackgroundName(String backgroundName);

    void setBackgroundColorCode(String colorCode);

    void setGradient(String gradientJson);

    void setImagePath(String imagePath);

    void setBackgroundType(CanvasEditorLayout.BackgroundType type);

    void setBackgroundState(int state);

    void setShapeMask(String name, boolean on);

    void setCornerAllSideRadius(int radius);

    void setCornerRadiusTopLeft(int radius);

    void setCornerRadiusTopRight(int radius);

    void setCornerRadiusBottomLeft(int radius);

    void setCornerRadiusBottomRight(int radius);

    // History, selection and layers

    void undo();

    void redo();

    void selectLayer(int position);

    void moveLayer(int index);

    Sticker getCurrentSticker();

    void restoreSelection();

    void clearSelection();

    void bringToFront();

    void deleteSticker();

    void flipHorizontal();

    void flipVertical();

    void duplicateSticker();

    void resetSticker();

    // Adding content

    void addText(String text, String fontName);

    void updateText(String text);

    void addSticker(String stickerName, String stickerType, String type, String svgPath, String price);

    // Text

    void setTextColor(String color);

    void setTextShadowColor(String color);

    void setTextBackgroundColor(String color);

    void setStrokeColor(String color);

    void setFontName(String fontName);

    void setTextPattern(String pattern);

    void setTextTexture(String texture);

    void setTextGradient(String gradientJson);

    void setShadowRadius(float radius);

    void setTextStrokeOuterValue(float value);

    void setCurveRotation(float degrees);

    void setHorizontalRotation(float degrees);

    void setVerticalRotation(float degrees);

    void setStrokeWidth(float width);

    void setTextShadow(int on);

    void setTextSize(double size);

    void setLetterSpacing(double spacing);

    void setLineSpacing(double spacing);

    void setTextOpacity(double opacity);

    void setShadowDistance(double distance);

    void setShadowAngle(double angle);

    void setTextStyle(TextOptionsLayout.TextStyle style);

    void setTextEffect(TextOptionsLayout.TextEffect effect);

    void setTextAlignment(TextOptionsLayout.TextAlignment alignment);

    void setLetterStyle(TextOptionsLayout.LetterStyle letterStyle);

    // Drawable and shape

    void setDrawableColor(String color);

    void setDrawingMode(String mode);

    void applyDrawableAction(DrawableOptionsLayout.DrawableAction action);

    void setDrawableOpacity(int opacity);

    void setDrawableHue(int hue);

    void setBorderWidth(float width);

    void setFillMode(String gradientJson);

    void setBorderColor(String color);

    void setBorderStyle(ColorPresenter.BorderStyle style);

    void setSolidColor(String color);

    void setBorderOpacity(double opacity);

    void setSolidOpacity(double opacity);

    void setStickerRotation(double degrees);
}
