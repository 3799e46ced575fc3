package com.fennotro.stickergallery.utils;

import java.util.ArrayList;

/**
 * A sticker-gallery category: its title, the names of its pictures and whether those names are
 * shipped pictures (assets/stickers/<name>.png) or absolute paths of saved edit images.
 */
public class StickerItem {

    public String name;
    public ArrayList<String> stickers;
    public boolean fromAssets;

    public StickerItem(String name, ArrayList<String> stickers, boolean fromAssets) {
        this.name = name;
        // CategoryRepository refills and clears one list for every category, so keep a copy.
        this.stickers = new ArrayList<>(stickers);
        this.fromAssets = fromAssets;
    }
}
