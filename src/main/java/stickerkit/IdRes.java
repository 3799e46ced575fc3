/*
 * Gives the sticker-gallery module's view ids names in the stickerkit package, so code can read
 * IdRes fields instead of that module's R class. Each field takes the value of the R.id field of
 * the same name, and the class holds nothing else but a private constructor.
 */
package stickerkit;

import com.fennotro.stickergallery.R;

/**
 * The sticker-gallery module's view ids: each stands for com.fennotro.stickergallery.R.id.
 */
public final class IdRes {

    /**
     * Names are the module's own, spelling included (cutom, btn_bck), so each field matches its
     * R.id counterpart name for name.
     */
    public static final int adContainerView = R.id.adContainerView;
    public static final int back = R.id.back;
    public static final int btn_Gallery = R.id.btn_Gallery;
    public static final int btn_MyEditSticker = R.id.btn_MyEditSticker;
    public static final int content_main = R.id.content_main;
    public static final int content_main_List = R.id.content_main_List;
    public static final int img_search = R.id.img_search;
    public static final int lay_button = R.id.lay_button;
    public static final int recyclerView_category = R.id.recyclerView_category;
    public static final int searchView = R.id.searchView;
    public static final int tv_title = R.id.tv_title;
    public static final int btn_bck = R.id.btn_bck;
    public static final int cropimage = R.id.cropimage;
    public static final int cutom = R.id.cutom;
    public static final int done = R.id.done;
    public static final int footer = R.id.footer;
    public static final int header = R.id.header;
    public static final int headertext = R.id.headertext;
    public static final int square = R.id.square;
    /**
     * Fifteen ids, ratio1 to ratio15, numbered without gaps.
     */
    public static final int ratio1 = R.id.ratio1;
    public static final int ratio2 = R.id.ratio2;
    public static final int ratio3 = R.id.ratio3;
    public static final int ratio4 = R.id.ratio4;
    public static final int ratio5 = R.id.ratio5;
    public static final int ratio6 = R.id.ratio6;
    public static final int ratio7 = R.id.ratio7;
    public static final int ratio8 = R.id.ratio8;
    public static final int ratio9 = R.id.ratio9;
    public static final int ratio10 = R.id.ratio10;
    public static final int ratio11 = R.id.ratio11;
    public static final int ratio12 = R.id.ratio12;
    public static final int ratio13 = R.id.ratio13;
    public static final int ratio14 = R.id.ratio14;
    public static final int ratio15 = R.id.ratio15;

    /**
     * Private and never called within the class, so only the static fields are used.
     */
    private IdRes() {
    }
}
