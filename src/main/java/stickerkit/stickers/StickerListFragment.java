package stickerkit.stickers;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.fennotro.stickergallery.R;
import com.fennotro.stickergallery.activity.LogoStickerGalleryActivity;
import com.fennotro.stickergallery.activity.StickersStickerGalleryActivity;
import com.fennotro.stickergallery.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;

import stickerkit.adapter.GalleryAdapter;

/**
 * The pictures of one category (or the saved edit images) in a grid; a tap returns the picture
 * through the host's returnSticker.
 */
public class StickerListFragment extends Fragment {

    private static final String ARG_FROM_ASSETS = "fromAssets";
    private static final String ARG_NAMES = "names";

    /**
     * fromAssets: the names are shipped pictures (assets/stickers/<name>.png); otherwise they are
     * absolute paths of saved edit images. The heading is the host's title; the list does not show
     * it.
     */
    public static Bundle createArguments(String heading, boolean fromAssets, ArrayList<String> names) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(ARG_FROM_ASSETS, fromAssets);
        arguments.putStringArrayList(ARG_NAMES, names);
        return arguments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        final boolean fromAssets = arguments.getBoolean(ARG_FROM_ASSETS);
        ArrayList<String> names = arguments.getStringArrayList(ARG_NAMES);
        return GalleryAdapter.inflateList(inflater, container, new GalleryAdapter<String>(getActivity(), R.layout.gallery_item_picture, names) {
            @Override
            protected void bind(View cell, String name) {
                ((ImageView) cell.findViewById(R.id.galleryPicture)).setImageBitmap(loadPicture(name, fromAssets));
            }

            @Override
            protected void onItemSelected(String name) {
                returnPicture(name, fromAssets);
            }
        }, 4);
    }

    private Bitmap loadPicture(String name, boolean fromAssets) {
        if (fromAssets) {
            return ImageUtils.loadAssetBitmap(getActivity(), "stickers/" + name + ".png");
        }
        try {
            return ImageUtils.decodeBitmapFromUri(Uri.fromFile(new File(name)), getActivity(), 256);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the tapped picture: a shipped one by its asset path with the gallery's own type
     * (LOGO in the logo gallery, STICKER otherwise), a saved edit image by its path as editImage.
     */
    void returnPicture(String name, boolean fromAssets) {
        String stickerName = fromAssets ? "stickers/" + name + ".png" : name;
        if (getActivity() instanceof LogoStickerGalleryActivity) {
            ((LogoStickerGalleryActivity) getActivity()).returnSticker(stickerName, "Local", fromAssets ? "LOGO" : "editImage", "", "");
        } else {
            ((StickersStickerGalleryActivity) getActivity()).returnSticker(stickerName, "Local", fromAssets ? "STICKER" : "editImage", "", "");
        }
    }
}
