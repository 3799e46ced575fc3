/*
 * Builds the fixed list of sticker categories, each with a localized title and five asset names. A
 * single lazily created instance holds that list. The first loadCategories call fills the list,
 * and every later call returns the same list object. Callers reach the instance only through
 * getInstance, because the constructor is private.
 */
package com.fennotro.stickergallery.utils;

import android.content.Context;

import com.fennotro.stickergallery.R;

import java.util.ArrayList;

public class CategoryRepository {

    private static CategoryRepository instance;
    /**
     * Null until the first loadCategories call; after that it is the cached result handed to every
     * caller.
     */
    private ArrayList<StickerItem> categories;

    private CategoryRepository() {

    }

    public static CategoryRepository getInstance() {

        if (instance == null) {
            instance = new CategoryRepository();
        }
        return instance;
    }

    public ArrayList<StickerItem> loadCategories(Context context) {

        // Returns the cached list even when a different Context is passed, so titles keep the
        // language resolved on the first call.
        if (categories != null)
            return categories;

        categories = new ArrayList<>();

        // One scratch list is reused for all eleven categories: it is filled with five names,
        // passed to a new StickerItem, then cleared before the next group.
        ArrayList<String> shape = new ArrayList<>();
        // Within each group, names are added from 5 down to 1, so the highest-numbered asset comes
        // first.
        shape.add("arrow5");
        shape.add("arrow4");
        shape.add("arrow3");
        shape.add("arrow2");
        shape.add("arrow1");
        // Each title is read from string resources through the given Context while the list is
        // being built.
        categories.add(new StickerItem(context.getResources().getString(R.string.arrow), shape, true));

        shape.clear();

        shape.add("line5");
        shape.add("line4");
        shape.add("line3");
        shape.add("line2");
        shape.add("line1");
        categories.add(new StickerItem(context.getResources().getString(R.string.line), shape, true));

        shape.clear();

        shape.add("color_shape5");
        shape.add("color_shape4");
        shape.add("color_shape3");
        shape.add("color_shape2");
        shape.add("color_shape1");
        categories.add(new StickerItem(context.getResources().getString(R.string.color_shape), shape, true));

        shape.clear();

        shape.add("color_shape2_5");
        shape.add("color_shape2_4");
        shape.add("color_shape2_3");
        shape.add("color_shape2_2");
        shape.add("color_shape2_1");
        categories.add(new StickerItem(context.getResources().getString(R.string.color_shape2_), shape, true));

        shape.clear();

        shape.add("decorate_shape_5");
        shape.add("decorate_shape_4");
        shape.add("decorate_shape_3");
        shape.add("decorate_shape_2");
        shape.add("decorate_shape_1");
        categories.add(new StickerItem(context.getResources().getString(R.string.decorate_shape_), shape, true));

        shape.clear();

        shape.add("img_shap_5");
        shape.add("img_shap_4");
        shape.add("img_shap_3");
        shape.add("img_shap_2");
        shape.add("img_shap_1");
        categories.add(new StickerItem(context.getResources().getString(R.string.shapes), shape, true));

        shape.clear();

        shape.add("outline5");
        shape.add("outline4");
        shape.add("outline3");
        shape.add("outline2");
        shape.add("outline1");
        categories.add(new StickerItem(context.getResources().getString(R.string.outline), shape, true));

        shape.clear();

        shape.add("ribbon5");
        shape.add("ribbon4");
        shape.add("ribbon3");
        shape.add("ribbon2");
        shape.add("ribbon1");
        categories.add(new StickerItem(context.getResources().getString(R.string.ribbon), shape, true));

        shape.clear();

        shape.add("badge5");
        shape.add("badge4");
        shape.add("badge3");
        shape.add("badge2");
        shape.add("badge1");
        categories.add(new StickerItem(context.getResources().getString(R.string.badge), shape, true));

        shape.clear();

        shape.add("bs_pack2_5");
        shape.add("bs_pack2_4");
        shape.add("bs_pack2_3");
        shape.add("bs_pack2_2");
        shape.add("bs_pack2_1");
        categories.add(new StickerItem(context.getResources().getString(R.string.bs_pack2_), shape, true));

        shape.clear();

        shape.add("bs_pack3_5");
        shape.add("bs_pack3_4");
        shape.add("bs_pack3_3");
        shape.add("bs_pack3_2");
        shape.add("bs_pack3_1");
        categories.add(new StickerItem(context.getResources().getString(R.string.bs_pack3_), shape, true));

        // Leaves the scratch list empty after the last category is added.
        shape.clear();

        return categories;

    }
}
