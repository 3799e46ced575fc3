package com.fennotro.drawableshapeview_module.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Helpers of the shape options panel (app.colorpicker.GradientShapeEditor).
 */
public final class ShapeUtils {

    /**
     * The colours of the shape panel's border and fill stripes, as Color.parseColor strings.
     */
    public static final String[] colorCodes = {
            "#FFFFFF", "#000000", "#FF0000", "#0000FF", "#00FF00", "#FFFF00", "#FF9800", "#E91E63",
            "#9C27B0", "#3F51B5", "#00BCD4", "#009688", "#795548", "#9E9E9E"};

    private ShapeUtils() {
    }

    /**
     * Draws the drawable into a new width x height bitmap (the drawable keeps those bounds).
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
