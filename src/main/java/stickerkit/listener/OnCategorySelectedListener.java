package stickerkit.listener;

import java.util.ArrayList;

/**
 * A tap on a gallery category: its title, whether its names are shipped pictures, and the names.
 */
public interface OnCategorySelectedListener {
    void onCategorySelected(String name, boolean fromAssets, ArrayList<String> stickers);
}
