/*
 * Names three of the sticker-gallery module's layouts in stickerkit; each field takes the R.layout
 * value of the same name.
 */
package stickerkit;

import com.fennotro.stickergallery.R;

/**
 * The sticker-gallery module's layouts: each stands for com.fennotro.stickergallery.R.layout.
 */
public final class LayoutRes {

    public static final int activity_sticker_gallery = R.layout.activity_sticker_gallery;
    public static final int activity_crop_sticker = R.layout.activity_crop_sticker;
    public static final int dialog_category_search = R.layout.dialog_category_search;

    private LayoutRes() {
    }
}
