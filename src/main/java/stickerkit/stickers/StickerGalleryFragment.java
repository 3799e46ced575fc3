/*
 * Shows the category list of the sticker and logo galleries. onCreateView loads the categories
 * from the CategoryRepository singleton and stores that list as both stickerList and
 * defaultStickerList of the host's type. It then builds a StickerCategoryAdapter whose listener
 * sends a tapped category to that host's showStickerList. Any host that is not
 * LogoStickerGalleryActivity is cast to StickersStickerGalleryActivity.
 */
package stickerkit.stickers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.fennotro.stickergallery.activity.LogoStickerGalleryActivity;
import com.fennotro.stickergallery.activity.StickersStickerGalleryActivity;
import com.fennotro.stickergallery.utils.CategoryRepository;
import com.fennotro.stickergallery.utils.StickerItem;

import java.util.ArrayList;

import stickerkit.adapter.GalleryAdapter;
import stickerkit.adapter.StickerCategoryAdapter;
import stickerkit.listener.OnCategorySelectedListener;

/**
 * The category screen of the sticker and logo galleries: CategoryRepository's categories; a tap
 * opens the category's list in the host.
 */
public class StickerGalleryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is loaded on each call of onCreateView.
        ArrayList<StickerItem> categories = CategoryRepository.getInstance().loadCategories(getActivity());
        // The hosts' search dialogs read these static lists, so fill them before search can be used.
        if (getActivity() instanceof LogoStickerGalleryActivity) {
            // Both static fields point to the same list object, not to two copies.
            LogoStickerGalleryActivity.stickerList = categories;
            LogoStickerGalleryActivity.defaultStickerList = categories;
        } else {
            StickersStickerGalleryActivity.stickerList = categories;
            StickersStickerGalleryActivity.defaultStickerList = categories;
        }
        return GalleryAdapter.inflateList(inflater, container, new StickerCategoryAdapter(getActivity(), categories, new OnCategorySelectedListener() {
            @Override
            public void onCategorySelected(String name, boolean fromAssets, ArrayList<String> stickers) {
                // The host type is checked again when the tap happens, not taken from the check
                // above.
                if (getActivity() instanceof LogoStickerGalleryActivity) {
                    ((LogoStickerGalleryActivity) getActivity()).showStickerList(name, fromAssets, stickers);
                } else {
                    ((StickersStickerGalleryActivity) getActivity()).showStickerList(name, fromAssets, stickers);
                }
            }
        }), 1);
    }
}
