/*
 * Builds and drives the editor's square canvas: an inner FrameLayout holding a background
 * ImageView under a StickerView, plus the background, corner-radius and shape-mask state it draws
 * and saves. The Builder only records settings and replays them through setters that touch no
 * view, so initialize must still run before anything that reaches bgView, canvasView or
 * stickerView. Loading is split in two: loadTemplate reads the database and decodes the picture
 * into volatile fields, possibly on a worker thread, then displayTemplate applies them on the UI
 * thread. saveTemplate stores corner radii as fractions of the canvas side, and displayTemplate
 * scales them back to pixels.
 */
package editor.modules.canvas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.Evtezo.logoMaker.utility.AppUtils;
import com.fennotro.sticker.Sticker;
import com.fennotro.sticker.StickerInfo;
import com.fennotro.sticker.StickerView;
import com.fennotro.stickergallery.utils.ImageUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import app.colorpicker.ColorPresenter;
import editor.modules.canvas.db.TemplateDatabase;
import editor.modules.canvas.model.TemplateInfo;
import editor.modules.drawable.DrawableOptionsLayout;
import editor.modules.text.TextOptionsLayout;

/**
 * The canvas of the editor: a square view holding the background view and, above it, the sticker
 * layer. Corner radii round the whole canvas and a shape mask cuts it to a shape; both apply to the
 * background and the stickers alike.
 */
public class CanvasEditorLayout implements CanvasEditor {

    /**
     * Saved in a template as name() and read back by backgroundTypeOf, so renaming a constant
     * makes old templates fall back to COLOR.
     */
    public enum BackgroundType {
        INSIDE_IMAGE, GRADIENT, USER_IMAGE, COLOR
    }

    public static Builder builder(Context context, CanvasEditor.Listener listener) {
        return new Builder(context, listener);
    }

    /**
     * Holds start-up background settings; every string starts as "" and the type as COLOR, the
     * same defaults as the editor's own fields, so an unset value changes nothing.
     */
    public static class Builder {
        private final Context context;
        private final CanvasEditor.Listener listener;
        private String ratio = "";
        private BackgroundType backgroundType = BackgroundType.COLOR;
        private String backgroundName = "";
        private String color = "";
        private String gradient = "";
        private String imagePath = "";

        Builder(Context context, CanvasEditor.Listener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setRatio(String ratio) {
            this.ratio = ratio;
            return this;
        }

        public Builder setBackgroundType(BackgroundType backgroundType) {
            this.backgroundType = backgroundType;
            return this;
        }

        public Builder setBackgroundName(String backgroundName) {
            this.backgroundName = backgroundName;
            return this;
        }

        public Builder setColor(String color) {
            this.color = color;
            return this;
        }

        public Builder setGradient(String gradient) {
            this.gradient = gradient;
            return this;
        }

        public Builder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        /**
         * None of these setters touches a view, which is why they can run here before initialize
         * creates the views; build does not call initialize itself. The setters also turn null
         * strings into "".
         */
        public CanvasEditor build() {
            CanvasEditorLayout editor = new CanvasEditorLayout(context, listener);
            editor.setRatio(ratio);
            editor.setBackgroundType(backgroundType);
            editor.setBackgroundName(backgroundName);
            editor.setBackgroundColorCode(color);
            editor.setGradient(gradient);
            editor.setImagePath(imagePath);
            return editor;
        }
    }

    private final Context context;
    private final CanvasEditor.Listener listener;

    private CanvasView canvasView;
    private ImageView bgView;
    private StickerView stickerView;

    private String ratio = "";
    private BackgroundType backgroundType = BackgroundType.COLOR;
    private String backgroundName = "";
    private String colorCode = "";
    private String gradient = "";
    private String imagePath = "";
    /**
     * 1 shows the background view, 0 hides it; setBackgroundState stores no other value, and
     * saveTemplate writes it into the template.
     */
    private int backgroundState = 1;
    /**
     * The picture decoded by prepareBackground for INSIDE_IMAGE and USER_IMAGE, shown by
     * applyBackground.
     */
    private volatile Bitmap preparedBitmap;

    /**
     * Corner radii in pixels, never negative; a single corner left at 0 follows allSideRadius (see
     * cornerRadius).
     */
    private int allSideRadius;
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;
    /**
     * Name of the mask that actually loaded, or "" when none did, so saveTemplate records a mask
     * only when one is in use.
     */
    private String shapeMaskName = "";
    /**
     * Read once into a local by dispatchDraw, so a draw uses one mask throughout even if
     * setShapeMask replaces it.
     */
    private Bitmap maskBitmap;

    /**
     * What loadTemplate read, waiting for displayTemplate.
     */
    private volatile TemplateInfo loadedTemplate;
    /**
     * Set only when the template exists; a missing template leaves the previous list here, but
     * displayTemplate then skips it because loadedTemplate is null.
     */
    private volatile ArrayList<StickerInfo> loadedStickers;

    private CanvasEditorLayout(Context context, CanvasEditor.Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps every string field non-null, so the equals("") checks and the template writes never
     * meet null.
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * Creates the views; nothing else does, so getView returns null and the view-touching methods
     * fail until this has run.
     */
    @Override
    public void initialize() {
        canvasView = new CanvasView(context);
        canvasView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        bgView = new ImageView(context);
        // The square view crops whatever the picture's aspect ratio is, so the background always
        // fills the canvas.
        bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        canvasView.addView(bgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The sticker layer gets the listener directly, so its selection, drag, guideline and undo
        // events reach the host without passing through this class.
        stickerView = new StickerView(context, listener);
        // Added after bgView, so the FrameLayout draws the stickers on top of the background.
        canvasView.addView(stickerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public View getView() {
        return canvasView;
    }

    @Override
    public void startEditing() {
        // Hands the sticker layer to the host once, so its layer list can be attached.
        listener.onStickerViewReady(stickerView);
    }

    @Override
    public View getBgView() {
        return bgView;
    }

    // ------------------------------------------------------------------ background

    @Override
    public String getRatio() {
        return ratio;
    }

    @Override
    public String getBackgroundName() {
        return backgroundName;
    }

    @Override
    public String getBackgroundColorCode() {
        return colorCode;
    }

    @Override
    public String getGradient() {
        return gradient;
    }

    @Override
    public String getImagePath() {
        return imagePath;
    }

    @Override
    public void setRatio(String ratio) {
        this.ratio = nonNull(ratio);
    }

    @Override
    public void setBackgroundName(String backgroundName) {
        this.backgroundName = nonNull(backgroundName);
    }

    @Override
    public void setBackgroundColorCode(String colorCode) {
        this.colorCode = nonNull(colorCode);
    }

    @Override
    public void setGradient(String gradientJson) {
        this.gradient = nonNull(gradientJson);
    }

    @Override
    public void setImagePath(String imagePath) {
        this.imagePath = nonNull(imagePath);
    }

    @Override
    public void setBackgroundType(BackgroundType type) {
        this.backgroundType = type;
    }

    /**
     * 0 leaves the canvas background transparent (stickers still show), 1 shows it.
     */
    @Override
    public void setBackgroundState(int state) {
        // Any non-zero state counts as 1. INVISIBLE rather than GONE keeps the view in layout
        // while it draws nothing.
        backgroundState = state == 0 ? 0 : 1;
        bgView.setVisibility(backgroundState == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void prepareBackground() {
        // Only INSIDE_IMAGE with a name and USER_IMAGE with a path decode anything; every other
        // case, and any exception, stores null and drops the earlier bitmap. decodeSize reads
        // canvasView, so initialize must have run first.
        Bitmap bitmap = null;
        try {
            if (backgroundType == BackgroundType.INSIDE_IMAGE && !backgroundName.equals("")) {
                // Nothing is appended to the name here, unlike the masks path, so backgroundName
                // carries its own file extension.
                bitmap = ImageUtils.loadAssetBitmap(context, "backgrounds/" + backgroundName);
            } else if (backgroundType == BackgroundType.USER_IMAGE && !imagePath.equals("")) {
                // The saved absolute path is turned into a file Uri and decoded with decodeSize()
                // as the size passed to the loader.
                bitmap = AppUtils.loadBitmapFromUri(Uri.fromFile(new File(imagePath)), context, decodeSize());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Assigned once at the end, so applyBackground on the UI thread sees either the old bitmap
        // or the finished new one; the field is volatile for that hand-over.
        preparedBitmap = bitmap;
    }

    /**
     * Shows the current background. A colour or gradient that does not parse, or a picture that
     * could not be decoded, leaves the previous background in place.
     */
    @Override
    public void applyBackground() {
        // COLOR and GRADIENT are built from the string fields on each call and need no
        // prepareBackground; the picture types show whatever prepareBackground stored last, so
        // after changing type or path call prepareBackground first.
        Drawable drawable = null;
        if (backgroundType == BackgroundType.COLOR) {
            try {
                drawable = new ColorDrawable(Color.parseColor(colorCode));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (backgroundType == BackgroundType.GRADIENT) {
            drawable = gradientDrawable(gradient);
        } else if (preparedBitmap != null) {
            drawable = new BitmapDrawable(context.getResources(), preparedBitmap);
        }
        if (drawable != null) {
            bgView.setImageDrawable(drawable);
        }
    }

    /**
     * Expects JSON such as {"Orientation":"LEFT_RIGHT","Color1":"#000000","Color2":"#FFFFFF"},
     * which gives a linear black-to-white gradient from left to right. A missing key, an
     * orientation that is not a GradientDrawable.Orientation constant name, or an unparsable
     * colour returns null, and applyBackground then keeps the old background.
     */
    private static GradientDrawable gradientDrawable(String json) {
        try {
            JSONObject object = new JSONObject(json);
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.valueOf(object.getString("Orientation"));
            int[] colors = new int[]{Color.parseColor(object.getString("Color1")), Color.parseColor(object.getString("Color2"))};
            GradientDrawable drawable = new GradientDrawable(orientation, colors);
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Never below the screen width: before layout the canvas width is 0, so with a 1080-pixel
     * screen the result is max(0, 1080) = 1080.
     */
    private int decodeSize() {
        return Math.max(canvasView.getWidth(), context.getResources().getDisplayMetrics().widthPixels);
    }

    /**
     * The canvas side in pixels; before the first layout the screen width, which is the side of
     * the editor's canvas.
     */
    private float canvasSide() {
        // For example a laid-out canvas 900 pixels wide gives 900, while before layout a
        // 1080-pixel screen gives 1080. saveTemplate and displayTemplate both scale radii by this
        // value.
        if (canvasView.getWidth() > 0) {
            return canvasView.getWidth();
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // ------------------------------------------------------------------ frame: radii and mask

    @Override
    public void setCornerAllSideRadius(int radius) {
        // Negative input is clamped, so -5 becomes 0. invalidateFrame redraws the canvas, and
        // dispatchDraw reads the new radius then; the other corner setters work the same way.
        allSideRadius = Math.max(0, radius);
        invalidateFrame();
    }

    @Override
    public void setCornerRadiusTopLeft(int radius) {
        topLeftRadius = Math.max(0, radius);
        invalidateFrame();
    }

    @Override
    public void setCornerRadiusTopRight(int radius) {
        topRightRadius = Math.max(0, radius);
        invalidateFrame();
    }

    @Override
    public void setCornerRadiusBottomLeft(int radius) {
        bottomLeftRadius = Math.max(0, radius);
        invalidateFrame();
    }

    @Override
    public void setCornerRadiusBottomRight(int radius) {
        bottomRightRadius = Math.max(0, radius);
        invalidateFrame();
    }

    /**
     * Clips the canvas to assets/masks/<name>.png: where the mask is opaque the canvas stays, where
     * it is transparent the canvas is cut away. Off, or an empty name, removes the mask.
     */
    @Override
    public void setShapeMask(String name, boolean on) {
        // When loadAssetBitmap gives null, maskBitmap and shapeMaskName both end up empty, so a
        // failed load behaves like turning the mask off.
        Bitmap mask = null;
        if (on && !name.equals("")) {
            mask = ImageUtils.loadAssetBitmap(context, "masks/" + name + ".png");
        }
        maskBitmap = mask;
        shapeMaskName = mask != null ? name : "";
        invalidateFrame();
    }

    /**
     * Only redraws; radii and mask are read at draw time by CanvasView, so no other state has to
     * change.
     */
    private void invalidateFrame() {
        canvasView.invalidate();
    }

    /**
     * A corner set on its own takes its own radius; a corner left at 0 follows the all-sides radius.
     */
    private float cornerRadius(int corner) {
        // For example, with allSideRadius 40, a top-left of 0 gives 40 and a top-left of 10 gives
        // 10. A single corner therefore cannot be made square while the all-sides radius is above
        // 0.
        return corner > 0 ? corner : allSideRadius;
    }

    /**
     * Inner, non-static class: it reads the editor's radius and mask fields directly on every draw
     * instead of keeping copies.
     */
    private class CanvasView extends FrameLayout {
        private final Path clipPath = new Path();
        private final RectF bounds = new RectF();
        private final Rect maskBounds = new Rect();
        /**
         * DST_IN keeps what is already drawn, scaled by the mask's alpha: opaque mask pixels keep
         * the canvas and transparent ones clear it. FILTER_BITMAP smooths the mask when it is
         * stretched to the canvas.
         */
        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        CanvasView(Context context) {
            super(context);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        }

        /**
         * Square: the width, or the smaller side when both are bounded. Two exact sizes (an
         * off-screen render) are taken as they are.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // For example, AT_MOST 1080 by AT_MOST 1500 gives 1080 by 1080; UNSPECIFIED width with
            // height 800 gives 800 by 800; EXACTLY 1080 with UNSPECIFIED height keeps the width,
            // 1080. The result is then passed down as EXACTLY, so the background and sticker layer
            // get the same square.
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY) {
                int side = width;
                if (widthMode == MeasureSpec.UNSPECIFIED) {
                    side = height;
                } else if (heightMode != MeasureSpec.UNSPECIFIED) {
                    side = Math.min(width, height);
                }
                width = side;
                height = side;
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // With no radius and no mask, the draw goes straight through and avoids the cost of an
            // offscreen layer.
            boolean rounded = allSideRadius > 0 || topLeftRadius > 0 || topRightRadius > 0
                    || bottomLeftRadius > 0 || bottomRightRadius > 0;
            Bitmap mask = maskBitmap;
            if (!rounded && mask == null) {
                super.dispatchDraw(canvas);
                return;
            }
            int width = getWidth();
            int height = getHeight();
            // The offscreen layer keeps the DST_IN mask from clearing whatever lies beneath this
            // view in the window; restoreToCount then composites the finished layer back.
            int save = canvas.saveLayer(0, 0, width, height, null);
            if (rounded) {
                float tl = cornerRadius(topLeftRadius);
                float tr = cornerRadius(topRightRadius);
                float br = cornerRadius(bottomRightRadius);
                float bl = cornerRadius(bottomLeftRadius);
                bounds.set(0, 0, width, height);
                clipPath.reset();
                // Path.addRoundRect takes x and y radius pairs in the order top-left, top-right,
                // bottom-right, bottom-left, which is why br comes before bl.
                clipPath.addRoundRect(bounds, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
                // The clip is set before the children draw, so the background and every sticker
                // are rounded together.
                canvas.clipPath(clipPath);
            }
            super.dispatchDraw(canvas);
            if (mask != null) {
                maskBounds.set(0, 0, width, height);
                // A null source rectangle takes the whole mask and stretches it over the full
                // canvas, so a mask of any size fits the square; it is drawn after the children so
                // it cuts them too.
                canvas.drawBitmap(mask, null, maskBounds, maskPaint);
            }
            canvas.restoreToCount(save);
        }
    }

    // ------------------------------------------------------------------ save and load

    @Override
    public int saveTemplate(TemplateDatabase db, String name, String thumbPath, String ratio) {
        // The ratio saved is the argument, not the ratio field. Radii are saved as fractions of
        // the side: with a 1080-pixel side and allSideRadius 54 the first value is "0.05000".
        // Locale.US keeps a dot as the decimal mark, so the comma separators that displayTemplate
        // splits on stay unambiguous.
        int templateId = -1;
        try {
            float side = canvasSide();
            TemplateInfo template = new TemplateInfo();
            template.setName(nonNull(name));
            template.setThumbnailPath(nonNull(thumbPath));
            template.setIndustry("");
            template.setRatio(nonNull(ratio));
            template.setProfile(backgroundType.name());
            template.setBackgroundName(backgroundName);
            template.setColor(colorCode);
            template.setGradient(gradient);
            template.setImagePath(imagePath);
            template.setCornerRadii(String.format(Locale.US, "%.5f,%.5f,%.5f,%.5f,%.5f",
                    allSideRadius / side, topLeftRadius / side, topRightRadius / side,
                    bottomLeftRadius / side, bottomRightRadius / side));
            template.setShapeMask(shapeMaskName);
            template.setBackgroundState(backgroundState);
            // The template row is written first because the stickers need its id; an id of 0 or
            // below counts as failure, and no stickers have been written yet at that point.
            templateId = db.insertTemplate(template);
            if (templateId <= 0) {
                return -1;
            }
            // Each sticker gets the new template id and its list position as its order, starting
            // at 0 for the first sticker exportStickers returns.
            ArrayList<StickerInfo> stickers = stickerView.exportStickers(context);
            for (int i = 0; i < stickers.size(); i++) {
                StickerInfo sticker = stickers.get(i);
                sticker.setTemplateId(templateId);
                sticker.setOrder(i);
                db.insertSticker(sticker);
            }
            return templateId;
        } catch (Exception e) {
            e.printStackTrace();
            // A half-written template is removed rather than left behind.
            if (templateId > 0) {
                db.deleteTemplate(templateId);
            }
            return -1;
        }
    }

    @Override
    public void loadTemplate(int templateId) {
        // Goes through the setters so null columns become "", and calls prepareBackground so the
        // picture is decoded here rather than on the UI thread. A missing template changes no
        // background field.
        TemplateDatabase db = TemplateDatabase.getInstance(context);
        TemplateInfo template = db.getTemplate(templateId);
        if (template != null) {
            // The second argument is passed through as null.
            loadedStickers = db.getStickers(templateId, null);
            setRatio(template.getRatio());
            setBackgroundType(backgroundTypeOf(template.getProfile()));
            setBackgroundName(template.getBackgroundName());
            setBackgroundColorCode(template.getColor());
            setGradient(template.getGradient());
            setImagePath(template.getImagePath());
            prepareBackground();
        }
        // Written last: a thread that reads this volatile field in displayTemplate also sees the
        // stickers and background fields written before it.
        loadedTemplate = template;
    }

    /**
     * A null or unknown profile matches no constant and falls back to COLOR.
     */
    private static BackgroundType backgroundTypeOf(String profile) {
        for (BackgroundType type : BackgroundType.values()) {
            if (type.name().equals(profile)) {
                return type;
            }
        }
        return BackgroundType.COLOR;
    }

    @Override
    public void displayTemplate() {
        TemplateInfo template = loadedTemplate;
        // Stays all zeros when no template was loaded, so setCornerProgress then reports zero for
        // every corner.
        int[] radii = new int[5];
        if (template != null) {
            applyBackground();
            setBackgroundState(template.getBackgroundState());

            // Scales each saved fraction by the current side: "0.05000" on a 1080-pixel canvas
            // gives round(54.0) = 54. Fewer than five values leave the remaining corners at 0, and
            // an unparsable value becomes 0.
            String[] fractions = nonNull(template.getCornerRadii()).split(",");
            float side = canvasSide();
            for (int i = 0; i < radii.length && i < fractions.length; i++) {
                try {
                    radii[i] = Math.round(Float.parseFloat(fractions[i].trim()) * side);
                } catch (NumberFormatException e) {
                    radii[i] = 0;
                }
            }
            // Assigned directly rather than through the corner setters, so these values are not
            // clamped; the setShapeMask call below still redraws the canvas with them.
            allSideRadius = radii[0];
            topLeftRadius = radii[1];
            topRightRadius = radii[2];
            bottomLeftRadius = radii[3];
            bottomRightRadius = radii[4];
            String mask = nonNull(template.getShapeMask());
            // An empty mask name turns the mask off, clearing any mask left from before.
            setShapeMask(mask, !mask.equals(""));

            // Sticker positions are fractions of the canvas; the sticker layer places them once it
            // has its size.
            if (loadedStickers != null) {
                stickerView.importStickers(loadedStickers);
            }
        }
        // The listener is told even when the template was missing, and gets the pixel radii so the
        // host's corner controls match the canvas.
        listener.onTemplateLoaded();
        listener.setCornerProgress(radii[0], radii[1], radii[2], radii[3], radii[4]);
    }

    // ------------------------------------------------------------------ stickers

    @Override
    public void undo() {
        // From here on every call is forwarded unchanged to the sticker layer, which acts on its
        // selected sticker; none of them checks that initialize has run.
        stickerView.undo();
    }

    @Override
    public void redo() {
        stickerView.redo();
    }

    @Override
    public void selectLayer(int position) {
        stickerView.selectLayer(position);
    }

    @Override
    public void moveLayer(int index) {
        stickerView.moveLayer(index);
    }

    @Override
    public Sticker getCurrentSticker() {
        return stickerView.getCurrentSticker();
    }

    @Override
    public void restoreSelection() {
        stickerView.restoreSelection();
    }

    @Override
    public void clearSelection() {
        stickerView.clearSelection();
    }

    @Override
    public void bringToFront() {
        stickerView.bringToFront();
    }

    @Override
    public void deleteSticker() {
        stickerView.deleteSticker();
    }

    @Override
    public void flipHorizontal() {
        stickerView.flipHorizontal();
    }

    @Override
    public void flipVertical() {
        stickerView.flipVertical();
    }

    @Override
    public void duplicateSticker() {
        stickerView.duplicateSticker();
    }

    @Override
    public void resetSticker() {
        stickerView.resetSticker();
    }

    /**
     * Text and font name go to the sticker layer as given; the canvas keeps no text state of its
     * own.
     */
    @Override
    public void addText(String text, String fontName) {
        stickerView.addText(text, fontName);
    }

    @Override
    public void updateText(String text) {
        stickerView.updateText(text);
    }

    @Override
    public void addSticker(String stickerName, String stickerType, String type, String svgPath, String price) {
        stickerView.addSticker(stickerName, stickerType, type, svgPath, price);
    }

    @Override
    public void setTextColor(String color) {
        stickerView.setTextColor(color);
    }

    @Override
    public void setTextShadowColor(String color) {
        stickerView.setTextShadowColor(color);
    }

    @Override
    public void setTextBackgroundColor(String color) {
        stickerView.setTextBackgroundColor(color);
    }

    @Override
    public void setStrokeColor(String color) {
        stickerView.setStrokeColor(color);
    }

    @Override
    public void setFontName(String fontName) {
        stickerView.setFontName(fontName);
    }

    @Override
    public void setTextPattern(String pattern) {
        stickerView.setTextPattern(pattern);
    }

    @Override
    public void setTextTexture(String texture) {
        stickerView.setTextTexture(texture);
    }

    @Override
    public void setTextGradient(String gradientJson) {
        stickerView.setTextGradient(gradientJson);
    }

    @Override
    public void setShadowRadius(float radius) {
        stickerView.setShadowRadius(radius);
    }

    @Override
    public void setTextStrokeOuterValue(float value) {
        stickerView.setTextStrokeOuterValue(value);
    }

    @Override
    public void setCurveRotation(float degrees) {
        stickerView.setCurveRotation(degrees);
    }

    @Override
    public void setHorizontalRotation(float degrees) {
        stickerView.setHorizontalRotation(degrees);
    }

    @Override
    public void setVerticalRotation(float degrees) {
        stickerView.setVerticalRotation(degrees);
    }

    @Override
    public void setStrokeWidth(float width) {
        stickerView.setStrokeWidth(width);
    }

    /**
     * The shadow flag is an int here and reaches the sticker layer without being converted or
     * checked.
     */
    @Override
    public void setTextShadow(int on) {
        stickerView.setTextShadow(on);
    }

    @Override
    public void setTextSize(double size) {
        stickerView.setTextSize(size);
    }

    @Override
    public void setLetterSpacing(double spacing) {
        stickerView.setLetterSpacing(spacing);
    }

    @Override
    public void setLineSpacing(double spacing) {
        stickerView.setLineSpacing(spacing);
    }

    @Override
    public void setTextOpacity(double opacity) {
        stickerView.setTextOpacity(opacity);
    }

    @Override
    public void setShadowDistance(double distance) {
        stickerView.setShadowDistance(distance);
    }

    @Override
    public void setShadowAngle(double angle) {
        stickerView.setShadowAngle(angle);
    }

    @Override
    public void setTextStyle(TextOptionsLayout.TextStyle style) {
        stickerView.setTextStyle(style);
    }

    @Override
    public void setTextEffect(TextOptionsLayout.TextEffect effect) {
        stickerView.setTextEffect(effect);
    }

    @Override
    public void setTextAlignment(TextOptionsLayout.TextAlignment alignment) {
        stickerView.setTextAlignment(alignment);
    }

    @Override
    public void setLetterStyle(TextOptionsLayout.LetterStyle letterStyle) {
        stickerView.setLetterStyle(letterStyle);
    }

    /**
     * The drawable and shape calls below, like the text calls above, change only the sticker layer
     * and never the canvas background or frame.
     */
    @Override
    public void setDrawableColor(String color) {
        stickerView.setDrawableColor(color);
    }

    @Override
    public void setDrawingMode(String mode) {
        stickerView.setDrawingMode(mode);
    }

    @Override
    public void applyDrawableAction(DrawableOptionsLayout.DrawableAction action) {
        stickerView.applyDrawableAction(action);
    }

    @Override
    public void setDrawableOpacity(int opacity) {
        stickerView.setDrawableOpacity(opacity);
    }

    @Override
    public void setDrawableHue(int hue) {
        stickerView.setDrawableHue(hue);
    }

    @Override
    public void setBorderWidth(float width) {
        stickerView.setBorderWidth(width);
    }

    @Override
    public void setFillMode(String gradientJson) {
        stickerView.setFillMode(gradientJson);
    }

    @Override
    public void setBorderColor(String color) {
        stickerView.setBorderColor(color);
    }

    @Override
    public void setBorderStyle(ColorPresenter.BorderStyle style) {
        stickerView.setBorderStyle(style);
    }

    @Override
    public void setSolidColor(String color) {
        stickerView.setSolidColor(color);
    }

    @Override
    public void setBorderOpacity(double opacity) {
        stickerView.setBorderOpacity(opacity);
    }

    @Override
    public void setSolidOpacity(double opacity) {
        stickerView.setSolidOpacity(opacity);
    }

    /**
     * Degrees go to the sticker layer unchanged, without wrapping or clamping here.
     */
    @Override
    public void setStickerRotation(double degrees) {
        stickerView.setStickerRotation(degrees);
    }
}
