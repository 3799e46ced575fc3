/*
 * Draws one picture or shape on the canvas in content units; Sticker maps those units to pixels
 * through the sizes given by getContentWidth and getContentHeight. The full constructor runs
 * loadResources, which parses the outline or else loads the picture. At draw time, shapePath
 * decides which of the two paths drawContent takes. Setters clamp or check their input and
 * invalidate. writeProperties and readProperties carry the style fields. The parsed path and the
 * bitmap are not saved; copies share them through copyResourcesFrom.
 */
package com.fennotro.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.core.graphics.PathParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A picture (types STICKER, LOGO, editImage) or a shape (type SHAPE) on the canvas. A picture
 * takes a tint with a drawing mode, a hue shift and an opacity; a shape is an SVG outline in a
 * 0..100 box, drawn with a fill (colour or gradient, with its opacity) and a border (colour,
 * width, dash style, opacity). A SHAPE without outline shows its picture.
 */
public class DrawableSticker extends Sticker {

    /** Content size of a picture's longer side and of a shape's 0..100 box, in content units. */
    private static final float PICTURE_SIZE = 300f;
    /**
     * The 0..100 outline box becomes 300 units, the same as PICTURE_SIZE; border widths are scaled
     * by the same factor.
     */
    private static final float SHAPE_SCALE = 3f;
    /** Room around a shape's box for its border. */
    private static final float SHAPE_PAD = 16f;

    private String stickerName = "";
    private String stickerType = "STICKER";
    private String svgPath = "";

    private String tintColorCode = "";
    /** A PorterDuff.Mode name, or "NONE" for the picture's own colours. */
    private String drawingMode = "NONE";
    /**
     * Alpha 0..255 applied by drawContent to the whole content as one layer.
     */
    private int opacity = 255;
    /**
     * Degrees in -180..180 turned round the colour wheel; 0 leaves the picture as it is.
     */
    private int hue = 0;

    private String borderColorCode = "#ff000000";
    private float borderWidth = 2f;
    /**
     * Index of a dash pattern in dashPattern, kept in 1..7 by the setter.
     */
    private int borderStyle = 1;
    /**
     * Alpha 0..255 kept as a double and rounded when drawn, as solidOpacity is.
     */
    private double borderOpacity = 255;
    private String solidColorCode = "#ff808080";
    private double solidOpacity = 255;
    /**
     * JSON with Color1, Color2 and Orientation keys for a gradient fill.
     */
    private String fillGradient = "";

    private Bitmap picture;
    /**
     * Cached hue-shifted copy of picture, valid only for the hue in huePictureValue; copies do not
     * share it and build their own.
     */
    private Bitmap huePicture;
    private int huePictureValue;
    /**
     * Outline in 0..100 units; it is never changed in place, because drawShape transforms a copy.
     */
    private Path shapePath;

    /**
     * Loads nothing; newInstance uses it, and copy() then hands over the loaded resources.
     */
    DrawableSticker(Context context) {
        super(context);
    }

    DrawableSticker(Context context, String stickerName, String type, String svgPath) {
        super(context);
        this.stickerName = stickerName == null ? "" : stickerName;
        this.stickerType = type == null ? "STICKER" : type;
        this.svgPath = svgPath == null ? "" : svgPath;
        loadResources();
    }

    @Override
    Sticker newInstance() {
        return new DrawableSticker(getContext());
    }

    @Override
    String getKind() {
        // A SHAPE whose outline could not be parsed is saved as STICKER, matching how it is drawn.
        return isShape() ? "SHAPE" : "STICKER";
    }

    @Override
    String getImageKey() {
        return stickerName;
    }

    /** A new picture or shape spans two fifths of the canvas width. */
    @Override
    float getDefaultScale() {
        // Example: on a canvas 1000 px wide, fromJson turns this into a scale of about 1.333, so
        // 300 content units span 400 px.
        return 0.4f / PICTURE_SIZE;
    }

    /** True for a shape drawn from its outline. */
    boolean isShape() {
        return stickerType.equals("SHAPE") && shapePath != null;
    }

    /** True when nothing could be loaded to show. */
    boolean isEmpty() {
        return shapePath == null && picture == null;
    }

    /** Parses a shape's outline; without a readable outline, loads the picture. */
    void loadResources() {
        if (stickerType.equals("SHAPE") && !svgPath.equals("")) {
            try {
                // PathParser throws a RuntimeException on malformed path data; the catch sends
                // such a shape to the picture branch below.
                shapePath = PathParser.createPathFromPathData(svgPath);
            } catch (RuntimeException e) {
                shapePath = null;
            }
        }
        if (shapePath == null) {
            // The picture may still be null, which leaves the sticker empty.
            picture = StickerPictures.load(getContext(), stickerName);
        }
    }

    @Override
    void copyResourcesFrom(Sticker other) {
        if (other instanceof DrawableSticker) {
            // The same Bitmap and Path objects are shared; neither is altered here, so sharing
            // them between copies holds.
            picture = ((DrawableSticker) other).picture;
            shapePath = ((DrawableSticker) other).shapePath;
        }
    }

    public String getStickerType() {
        return stickerType;
    }

    public String getBorderStyle() {
        // Example: style 3 is reported as "Style3".
        return "Style" + borderStyle;
    }

    public double getBorderWidth() {
        return borderWidth;
    }

    public double getBorderOpacity() {
        return borderOpacity;
    }

    public double getSolidOpacity() {
        return solidOpacity;
    }

    public int getOpacityValue() {
        return opacity;
    }

    public int getHueValue() {
        return hue;
    }

    // ---- setters (StickerView applies them to the selected sticker) ----

    /** A tint shows in the drawing mode; with mode NONE a new tint switches to SRC_ATOP. */
    void setTintColor(String code) {
        if (isColor(code)) {
            tintColorCode = code;
            // The first tint becomes visible at once; a mode the user already chose is kept.
            if (drawingMode.equals("NONE")) {
                drawingMode = "SRC_ATOP";
            }
            invalidate();
        }
    }

    void setDrawingMode(String mode) {
        // The mode must be "NONE" or a PorterDuff.Mode name, because drawContent passes it to
        // PorterDuff.Mode.valueOf.
        drawingMode = mode;
        invalidate();
    }

    void setOpacity(int opacity) {
        this.opacity = Math.max(0, Math.min(255, opacity));
        invalidate();
    }

    void setHue(int hue) {
        this.hue = Math.max(-180, Math.min(180, hue));
        invalidate();
    }

    void setBorderColor(String code) {
        if (isColor(code)) {
            borderColorCode = code;
            invalidate();
        }
    }

    void setBorderWidth(float width) {
        borderWidth = Math.max(0f, Math.min(10f, width));
        invalidate();
    }

    /** 1 is solid, 2..7 dash patterns. */
    void setBorderStyle(int style) {
        borderStyle = Math.max(1, Math.min(7, style));
        invalidate();
    }

    void setBorderOpacity(double opacity) {
        borderOpacity = Math.max(0, Math.min(255, opacity));
        invalidate();
    }

    void setSolidColor(String code) {
        if (isColor(code)) {
            solidColorCode = code;
            // A solid colour replaces any gradient fill.
            fillGradient = "";
            invalidate();
        }
    }

    void setSolidOpacity(double opacity) {
        solidOpacity = Math.max(0, Math.min(255, opacity));
        invalidate();
    }

    /** Gradient JSON, or "" for the solid fill. */
    void setFillMode(String json) {
        // The JSON is not checked here; drawShape falls back to the solid fill when it cannot be
        // parsed.
        fillGradient = json;
        invalidate();
    }

    // ---- drawing ----

    @Override
    float getContentWidth() {
        return contentSize(picture != null ? picture.getWidth() : 0);
    }

    @Override
    float getContentHeight() {
        return contentSize(picture != null ? picture.getHeight() : 0);
    }

    /** A shape's padded box, or a picture side scaled so the longer side is PICTURE_SIZE. */
    private float contentSize(int pictureSide) {
        if (shapePath != null) {
            // Every shape is square: 100 * 3 + 2 * 16 = 332 units, whatever picture is loaded.
            return 100f * SHAPE_SCALE + 2 * SHAPE_PAD;
        }
        if (picture == null) {
            return 0f;
        }
        // Example: a 600 x 400 picture gives 300 x 200 units.
        return PICTURE_SIZE * pictureSide / Math.max(picture.getWidth(), picture.getHeight());
    }

    @Override
    void drawContent(Canvas canvas) {
        float w = getContentWidth();
        float h = getContentHeight();
        int save;
        if (opacity < 255) {
            // The layer blends fill and border as a single image, so their overlap does not
            // darken; opacity 128 shows the whole content at about half strength.
            save = canvas.saveLayerAlpha(0, 0, w, h, opacity);
        } else {
            save = canvas.save();
        }
        if (shapePath != null) {
            drawShape(canvas);
        } else if (picture != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            int tint = parseColor(tintColorCode, Color.TRANSPARENT);
            // A tint applies only with a mode other than NONE and a tint code set.
            if (!drawingMode.equals("NONE") && !tintColorCode.equals("")) {
                paint.setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.valueOf(drawingMode)));
            }
            Bitmap shown = getHuePicture();
            // The source rectangle spans the whole bitmap and the destination the content box, so
            // bitmap pixels scale to content units.
            canvas.drawBitmap(shown, new Rect(0, 0, shown.getWidth(), shown.getHeight()), new RectF(0, 0, w, h), paint);
        }
        canvas.restoreToCount(save);
    }

    /** The picture with its colours turned round the colour wheel by hue degrees. */
    private Bitmap getHuePicture() {
        // With no hue shift the original bitmap is drawn and no cache is made.
        if (hue == 0) {
            return picture;
        }
        // The copy is rebuilt only when the hue differs from the one it was made for.
        if (huePicture == null || huePictureValue != hue) {
            huePicture = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(hueMatrix(hue)));
            new Canvas(huePicture).drawBitmap(picture, 0, 0, paint);
            huePictureValue = hue;
        }
        return huePicture;
    }

    /** The usual hue-rotation colour matrix (luminance weights 0.213, 0.715, 0.072). */
    private static ColorMatrix hueMatrix(float degrees) {
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        // Rows give the new red, green and blue; alpha passes through. At 0 degrees (cos 1, sin 0)
        // the matrix reduces to the identity.
        return new ColorMatrix(new float[]{
                lr + cos * (1 - lr) + sin * (-lr), lg + cos * (-lg) + sin * (-lg), lb + cos * (-lb) + sin * (1 - lb), 0, 0,
                lr + cos * (-lr) + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb + cos * (-lb) + sin * (-0.283f), 0, 0,
                lr + cos * (-lr) + sin * (-(1 - lr)), lg + cos * (-lg) + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0});
    }

    private void drawShape(Canvas canvas) {
        // Working on a copy keeps the shared outline in 0..100 units.
        Path path = new Path(shapePath);
        Matrix matrix = new Matrix();
        matrix.setScale(SHAPE_SCALE, SHAPE_SCALE);
        // Scale then shift: outline point (0, 0) lands at (16, 16) and (100, 100) at (316, 316).
        matrix.postTranslate(SHAPE_PAD, SHAPE_PAD);
        path.transform(matrix);

        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setStyle(Paint.Style.FILL);
        int solidAlpha = (int) Math.round(solidOpacity);
        Shader shader = null;
        if (!fillGradient.equals("")) {
            try {
                JSONObject json = new JSONObject(fillGradient);
                // Both gradient ends take the fill opacity; a missing colour key falls back to
                // black or white.
                int color1 = withAlpha(parseColor(json.optString("Color1"), Color.BLACK), solidAlpha);
                int color2 = withAlpha(parseColor(json.optString("Color2"), Color.WHITE), solidAlpha);
                float size = 100f * SHAPE_SCALE;
                float[] line = TextSticker.gradientLine(json.optString("Orientation", "TOP_BOTTOM"), size, size);
                // The gradient line is worked out for the 300-unit box, then shifted by the
                // padding to match the transformed path.
                shader = new LinearGradient(line[0] + SHAPE_PAD, line[1] + SHAPE_PAD, line[2] + SHAPE_PAD, line[3] + SHAPE_PAD,
                        color1, color2, Shader.TileMode.CLAMP);
            } catch (JSONException e) {
                // Malformed gradient JSON leaves the shader null, so the solid colour below is
                // used.
                shader = null;
            }
        }
        if (shader != null) {
            fill.setShader(shader);
        } else {
            fill.setColor(withAlpha(parseColor(solidColorCode, Color.GRAY), solidAlpha));
        }
        canvas.drawPath(path, fill);

        // A zero width or zero opacity draws no border at all.
        if (borderWidth > 0f && borderOpacity > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            // Example: border width 2 strokes 6 units wide.
            float strokeWidth = borderWidth * SHAPE_SCALE;
            border.setStrokeWidth(strokeWidth);
            border.setStrokeJoin(Paint.Join.ROUND);
            border.setColor(withAlpha(parseColor(borderColorCode, Color.BLACK), (int) Math.round(borderOpacity)));
            float[] dashes = dashPattern(borderStyle, strokeWidth);
            if (dashes != null) {
                border.setPathEffect(new DashPathEffect(dashes, 0f));
                if (borderStyle == 4) {
                    // Style 4's 0.1-unit dashes with round caps show as dots.
                    border.setStrokeCap(Paint.Cap.ROUND);
                }
            }
            canvas.drawPath(path, border);
        }
    }

    /** Style 1 is solid; 2..7 are dashes, dots and dash-dots, scaled with the border width. */
    private static float[] dashPattern(int style, float width) {
        // The unit is at least 3, so thin borders still get visible gaps. Example: width 6 with
        // style 2 gives 24 units on and 12 off.
        float u = Math.max(width, 3f);
        switch (style) {
            case 2:
                return new float[]{4 * u, 2 * u};
            case 3:
                return new float[]{2 * u, 2 * u};
            case 4:
                return new float[]{0.1f, 2 * u};
            case 5:
                return new float[]{5 * u, 1.5f * u, u, 1.5f * u};
            case 6:
                return new float[]{5 * u, 1.5f * u, u, 1.5f * u, u, 1.5f * u};
            case 7:
                return new float[]{8 * u, 4 * u};
            default:
                return null;
        }
    }

    private static int withAlpha(int color, int alpha) {
        // Scales the colour's own alpha: #80FF0000 at alpha 128 gives about 64.
        return Color.argb(Color.alpha(color) * Math.max(0, Math.min(255, alpha)) / 255, Color.red(color), Color.green(color), Color.blue(color));
    }

    // ---- saving ----

    @Override
    void writeProperties(JSONObject json) throws JSONException {
        // Only the name, type and svgPath identifying the resources are written, not the bitmap or
        // the parsed path.
        json.put("stickerName", stickerName);
        json.put("stickerType", stickerType);
        json.put("svgPath", svgPath);
        json.put("tintColor", tintColorCode);
        json.put("drawingMode", drawingMode);
        json.put("opacity", opacity);
        json.put("hue", hue);
        json.put("borderColor", borderColorCode);
        json.put("borderWidth", (double) borderWidth);
        json.put("borderStyle", borderStyle);
        json.put("borderOpacity", borderOpacity);
        json.put("solidColor", solidColorCode);
        json.put("solidOpacity", solidOpacity);
        json.put("fillGradient", fillGradient);
    }

    @Override
    void readProperties(JSONObject json) {
        // Name and type keep their current values when their keys are missing; every other field
        // resets to its default.
        stickerName = json.optString("stickerName", stickerName);
        stickerType = json.optString("stickerType", stickerType);
        svgPath = json.optString("svgPath", "");
        tintColorCode = json.optString("tintColor", "");
        drawingMode = json.optString("drawingMode", "NONE");
        opacity = json.optInt("opacity", 255);
        hue = json.optInt("hue", 0);
        borderColorCode = json.optString("borderColor", "#ff000000");
        borderWidth = (float) json.optDouble("borderWidth", 2);
        borderStyle = json.optInt("borderStyle", 1);
        borderOpacity = json.optDouble("borderOpacity", 255);
        solidColorCode = json.optString("solidColor", "#ff808080");
        solidOpacity = json.optDouble("solidOpacity", 255);
        fillGradient = json.optString("fillGradient", "");
        // An unknown mode name becomes NONE, so drawContent's PorterDuff.Mode.valueOf does not
        // throw.
        if (!drawingMode.equals("NONE")) {
            try {
                PorterDuff.Mode.valueOf(drawingMode);
            } catch (IllegalArgumentException e) {
                drawingMode = "NONE";
            }
        }
    }
}
