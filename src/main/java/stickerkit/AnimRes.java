package stickerkit;

import com.fennotro.stickergallery.R;

/**
 * The sticker-gallery module's animations: each stands for com.fennotro.stickergallery.R.anim.
 */
public final class AnimRes {

    public static final int slide_in_right = R.anim.slide_in_right;
    public static final int slide_out_right = R.anim.slide_out_right;

    private AnimRes() {
    }
}
