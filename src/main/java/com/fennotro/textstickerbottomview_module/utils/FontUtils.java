package com.fennotro.textstickerbottomview_module.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fonts the text stickers can use. Each name is a font file under assets/fonts/ (copies of the
 * DejaVu fonts, cut down to the Latin letters). New text starts with fontList.get(3).
 */
public class FontUtils {

    public static List<String> fontList = new ArrayList<>(Arrays.asList(
            "DejaVuSerif.ttf",
            "DejaVuSansMono.ttf",
            "DejaVuSerif-Italic.ttf",
            "DejaVuSans.ttf"));

    private static final Map<String, Typeface> typefaces = new HashMap<>();

    /**
     * The typeface of a font name from fontList, loaded once. An unknown or unreadable name gives
     * the default typeface.
     */
    public static Typeface getTypeface(Context context, String fontName) {
        if (fontName.equals("")) {
            return Typeface.DEFAULT;
        }
        synchronized (typefaces) {
            Typeface typeface = typefaces.get(fontName);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
                } catch (RuntimeException e) {
                    typeface = Typeface.DEFAULT;
                }
                typefaces.put(fontName, typeface);
            }
            return typeface;
        }
    }
}
