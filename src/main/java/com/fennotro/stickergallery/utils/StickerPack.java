/*
 * Serializable pairing of a title with its own list of Shape entries.
 */
package com.fennotro.stickergallery.utils;

import java.io.Serializable;
import java.util.ArrayList;

public class StickerPack implements Serializable {


    public String title;
    public ArrayList<Shape> stickers;

    public StickerPack(String title, ArrayList<Shape> stickers) {
        this.title = title;
        // Copying means later changes to the caller's list do not reach this pack.
        this.stickers = new ArrayList<>(stickers);
    }
}
