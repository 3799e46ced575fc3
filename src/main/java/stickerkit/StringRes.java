/*
 * Names five of the sticker-gallery module's string resources in stickerkit; each field takes the
 * R.string value of the same name, and the private constructor leaves only static use.
 */
package stickerkit;

import com.fennotro.stickergallery.R;

/**
 * The sticker-gallery module's strings: each stands for com.fennotro.stickergallery.R.string.
 */
public final class StringRes {

    public static final int choose_sticker = R.string.choose_sticker;
    public static final int edit_image = R.string.edit_image;
    public static final int please_wait_ = R.string.please_wait_;
    public static final int select_Picture = R.string.select_Picture;
    public static final int something_wrong = R.string.something_wrong;

    private StringRes() {
    }
}
