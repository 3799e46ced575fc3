package com.fennotro.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One sticker on the canvas. It is the child view of StickerView that draws it: a full-size view
 * that draws its content (content units, 0..getContentWidth() by 0..getContentHeight()) through
 * its own matrix: tilt about the content centre, then scale and flips, rotation, and finally the
 * centre put at (centerX, centerY) in canvas pixels.
 */
public abstract class Sticker extends View {

    float centerX = Float.NaN;
    float centerY = Float.NaN;
    float stickerScale = 1f;
    float angle = 0f;
    boolean flippedHorizontally = false;
    boolean flippedVertically = false;
    /** 3D tilt in degrees: horizontal turns about the vertical axis, vertical about the horizontal. */
    float horizontalRotation = 0f;
    float verticalRotation = 0f;
    boolean locked = false;
    /** Size and angle when added, for resetSticker. */
    float initialScale = 1f;
    float initialAngle = 0f;

    private final Matrix drawMatrix = new Matrix();
    private final Camera camera = new Camera();

    Sticker(Context context) {
        super(context);
    }

    abstract float getContentWidth();

    abstract float getContentHeight();

    abstract void drawContent(Canvas canvas);

    /** A new sticker of the same kind; copyFrom then gives it every property of this one. */
    abstract Sticker newInstance();

    /** "TEXT", "STICKER" or "SHAPE": the type the sticker is saved under. */
    abstract String getKind();

    /** The image key it is saved under ("" for text). */
    abstract String getImageKey();

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    public float getHorizontalRotation() {
        return horizontalRotation;
    }

    public float getVerticalRotation() {
        return verticalRotation;
    }

    /** The matrix from content units to canvas pixels, with the 3D tilt when withTilt. */
    Matrix getStickerMatrix(boolean withTilt) {
        Matrix matrix = drawMatrix;
        matrix.reset();
        float w = getContentWidth();
        float h = getContentHeight();
        if (withTilt && (horizontalRotation != 0f || verticalRotation != 0f)) {
            camera.save();
            camera.rotateX(verticalRotation);
            camera.rotateY(horizontalRotation);
            camera.getMatrix(matrix);
            camera.restore();
            if (matrix.isIdentity()) {
                // a host whose Camera does not project (the test host) gets the same view
                // worked out here
                setProjectedTilt(matrix, w, h);
            }
            matrix.preTranslate(-w / 2f, -h / 2f);
        } else {
            matrix.setTranslate(-w / 2f, -h / 2f);
        }
        matrix.postScale(flippedHorizontally ? -stickerScale : stickerScale, flippedVertically ? -stickerScale : stickerScale);
        matrix.postRotate(angle);
        matrix.postTranslate(centerX, centerY);
        return new Matrix(matrix);
    }

    /**
     * The tilt as Camera shows it: the content, centred on the origin, turned about its horizontal
     * axis by verticalRotation and its vertical axis by horizontalRotation, seen in perspective
     * from Camera's default distance (576 units in front).
     */
    private void setProjectedTilt(Matrix matrix, float w, float h) {
        float[] src = new float[]{-w / 2f, -h / 2f, w / 2f, -h / 2f, w / 2f, h / 2f, -w / 2f, h / 2f};
        float[] dst = new float[8];
        double ax = Math.toRadians(verticalRotation);
        double ay = Math.toRadians(horizontalRotation);
        for (int i = 0; i < 8; i += 2) {
            double x = src[i];
            double y = src[i + 1];
            double y1 = y * Math.cos(ax);
            double z1 = -y * Math.sin(ax);
            double x2 = x * Math.cos(ay) - z1 * Math.sin(ay);
            double z2 = x * Math.sin(ay) + z1 * Math.cos(ay);
            double factor = 576.0 / (576.0 + z2);
            dst[i] = (float) (x2 * factor);
            dst[i + 1] = (float) (y1 * factor);
        }
        matrix.setPolyToPoly(src, 0, dst, 0, 4);
    }

    /** The sticker's box on the canvas (axis-aligned, tilt included). */
    public RectF getMappedBounds() {
        RectF rect = new RectF(0, 0, getContentWidth(), getContentHeight());
        getStickerMatrix(true).mapRect(rect);
        return rect;
    }

    /** The four corners on the canvas, clockwise from top-left of the content, without tilt. */
    float[] getMappedCorners() {
        float w = getContentWidth();
        float h = getContentHeight();
        float[] points = new float[]{0, 0, w, 0, w, h, 0, h};
        getStickerMatrix(false).mapPoints(points);
        return points;
    }

    /** True when the canvas point lies on the sticker; slack widens small stickers (canvas px). */
    boolean containsPoint(float x, float y, float slack) {
        Matrix inverse = new Matrix();
        if (!getStickerMatrix(false).invert(inverse)) {
            return false;
        }
        float[] point = new float[]{x, y};
        inverse.mapPoints(point);
        float margin = slack / Math.max(stickerScale, 0.01f);
        return point[0] >= -margin && point[0] <= getContentWidth() + margin
                && point[1] >= -margin && point[1] <= getContentHeight() + margin;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Float.isNaN(centerX) || getContentWidth() <= 0 || getContentHeight() <= 0) {
            return;
        }
        int save = canvas.save();
        canvas.concat(getStickerMatrix(true));
        drawContent(canvas);
        canvas.restoreToCount(save);
    }

    /** A picture of the content alone, at most maxSize pixels on its longer side (layer rows). */
    public Bitmap createThumbnail(int maxSize) {
        float w = getContentWidth();
        float h = getContentHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        float factor = maxSize / Math.max(w, h);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(w * factor)), Math.max(1, Math.round(h * factor)), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(factor, factor);
        drawContent(canvas);
        return bitmap;
    }

    /**
     * The state as JSON. Positions are fractions of the canvas (width, height) and the scale is
     * per canvas pixel of width, so the same JSON read on a canvas of another size scales.
     */
    JSONObject toJson(float canvasWidth, float canvasHeight) throws JSONException {
        JSONObject json = new JSONObject();
        canvasWidth = Math.max(1f, canvasWidth);
        canvasHeight = Math.max(1f, canvasHeight);
        if (Float.isNaN(centerX)) {
            // not placed yet: the centre, and the scale is still per canvas pixel
            json.put("x", 0.5);
            json.put("y", 0.5);
            json.put("scale", (double) stickerScale);
            json.put("initialScale", (double) stickerScale);
            json.put("unplaced", true);
        } else {
            json.put("x", (double) (centerX / canvasWidth));
            json.put("y", (double) (centerY / canvasHeight));
            json.put("scale", (double) (stickerScale / canvasWidth));
            json.put("initialScale", (double) (initialScale / canvasWidth));
        }
        json.put("angle", (double) angle);
        json.put("initialAngle", (double) initialAngle);
        json.put("flipH", flippedHorizontally);
        json.put("flipV", flippedVertically);
        json.put("horizontalRotation", (double) horizontalRotation);
        json.put("verticalRotation", (double) verticalRotation);
        json.put("locked", locked);
        writeProperties(json);
        return json;
    }

    void fromJson(JSONObject json, float canvasWidth, float canvasHeight) {
        centerX = (float) json.optDouble("x", 0.5) * canvasWidth;
        centerY = (float) json.optDouble("y", 0.5) * canvasHeight;
        stickerScale = (float) json.optDouble("scale", getDefaultScale()) * canvasWidth;
        initialScale = (float) json.optDouble("initialScale", stickerScale / canvasWidth) * canvasWidth;
        angle = (float) json.optDouble("angle", 0);
        initialAngle = (float) json.optDouble("initialAngle", 0);
        flippedHorizontally = json.optBoolean("flipH", false);
        flippedVertically = json.optBoolean("flipV", false);
        horizontalRotation = (float) json.optDouble("horizontalRotation", 0);
        verticalRotation = (float) json.optDouble("verticalRotation", 0);
        locked = json.optBoolean("locked", false);
        if (json.optBoolean("unplaced", false)) {
            centerX = Float.NaN;
            centerY = Float.NaN;
            stickerScale = (float) json.optDouble("scale", getDefaultScale());
            initialScale = stickerScale;
        }
        readProperties(json);
        invalidate();
    }

    /** The scale per canvas pixel of width a new sticker of this kind starts with. */
    abstract float getDefaultScale();

    abstract void writeProperties(JSONObject json) throws JSONException;

    abstract void readProperties(JSONObject json);

    /** A full copy, in the same place (undo snapshots, duplicate). */
    Sticker copy() {
        Sticker copy = newInstance();
        try {
            // canvas size 1 keeps pixel values as they are
            copy.fromJson(toJson(1f, 1f), 1f, 1f);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        copy.copyResourcesFrom(this);
        return copy;
    }

    /** Shares loaded pictures with a copy, so copies need not load them again. */
    void copyResourcesFrom(Sticker other) {
    }

    static int parseColor(String code, int fallback) {
        if (code == null || code.equals("")) {
            return fallback;
        }
        try {
            return android.graphics.Color.parseColor(code);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    static boolean isColor(String code) {
        if (code == null || code.equals("")) {
            return false;
        }
        try {
            android.graphics.Color.parseColor(code);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
