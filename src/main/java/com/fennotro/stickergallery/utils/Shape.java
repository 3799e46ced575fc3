package com.fennotro.stickergallery.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;

import androidx.core.graphics.PathParser;

import java.io.Serializable;

/**
 * A shape of the icon gallery: its name and its outline as SVG path data in a 0..100 by 0..100 box
 * (the svgPath the canvas draws a shape sticker from).
 */
public class Shape implements Serializable {

    public String name;
    public String svgPath;

    public Shape(String name, String svgPath) {
        this.name = name;
        this.svgPath = svgPath;
    }

    /**
     * The outline filled with one colour, scaled to the bounds the drawable gets.
     */
    public Drawable toDrawable(int color) {
        ShapeDrawable drawable = new ShapeDrawable(new PathShape(PathParser.createPathFromPathData(svgPath), 100f, 100f));
        drawable.getPaint().setColor(color);
        // ImageView draws nothing for a drawable with no intrinsic size (ShapeDrawable's default)
        drawable.setIntrinsicWidth(100);
        drawable.setIntrinsicHeight(100);
        return drawable;
    }
}
