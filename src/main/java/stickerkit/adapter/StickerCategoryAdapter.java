/*
 * Binds each sticker category as one row of the shared gallery list. Up to PREVIEW_COUNT of the
 * category's first names are loaded from the app's assets as bitmaps and handed, with the title,
 * to bindCategory. A tap forwards the category's name, asset flag and names to the listener given
 * at construction.
 */
package stickerkit.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.fennotro.stickergallery.R;
import com.fennotro.stickergallery.utils.ImageUtils;
import com.fennotro.stickergallery.utils.StickerItem;

import java.util.ArrayList;

import stickerkit.listener.OnCategorySelectedListener;

/**
 * Sticker categories, one row each: the title over a preview row of its first pictures. Used by
 * the gallery screen and by the search dialog.
 */
public class StickerCategoryAdapter extends GalleryAdapter<StickerItem> {

    private static final int PREVIEW_COUNT = 5;

    private final OnCategorySelectedListener listener;

    public StickerCategoryAdapter(Context context, ArrayList<StickerItem> categories, OnCategorySelectedListener listener) {
        super(context, R.layout.gallery_item_category, categories);
        this.listener = listener;
    }

    @Override
    protected void bind(View row, StickerItem category) {
        ArrayList<Drawable> previews = new ArrayList<>();
        // The loop stops at the smaller of the list size and PREVIEW_COUNT. A 3-picture category
        // gets 3 previews; a 12-picture one gets 5.
        for (int i = 0; i < category.stickers.size() && i < PREVIEW_COUNT; i++) {
            previews.add(new BitmapDrawable(context.getResources(), ImageUtils.loadAssetBitmap(context, "stickers/" + category.stickers.get(i) + ".png")));
        }
        bindCategory(row, category.name, previews);
    }

    @Override
    protected void onItemSelected(StickerItem category) {
        // Passes the whole name list, not only the previewed ones.
        listener.onCategorySelected(category.name, category.fromAssets, category.stickers);
    }
}
