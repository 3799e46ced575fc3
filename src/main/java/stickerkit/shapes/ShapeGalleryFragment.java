/*
 * Builds the icon gallery's first screen as a list of shape packs. onCreateView reads the primary
 * colour once, then hands inflateList an inline adapter over the packs from loadPacks. bind passes
 * that colour to toDrawable for each shape of a pack and gives the drawables, with the title, to
 * bindCategory. A tap hands the pack's title and shapes to the host through showShapeList. The
 * packs are defined in code here, and their titles come from string resources.
 */
package stickerkit.shapes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fennotro.stickergallery.R;
import com.fennotro.stickergallery.activity.SvgStickerGalleryActivity;
import com.fennotro.stickergallery.utils.Shape;
import com.fennotro.stickergallery.utils.StickerPack;

import java.util.ArrayList;

import stickerkit.adapter.GalleryAdapter;

/**
 * The category screen of the icon gallery: the shape packs, each with a preview row; a tap opens
 * the pack's shapes through SvgStickerGalleryActivity.showShapeList.
 */
public class ShapeGalleryFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The colour is read once per view creation and captured by the adapter, so each preview
        // in this list gets the same colour.
        final int color = ContextCompat.getColor(getActivity(), R.color.colorPrimary);
        // The last argument is 1, as on the sticker category screen; the picture lists pass 4 to
        // the same call.
        return GalleryAdapter.inflateList(inflater, container, new GalleryAdapter<StickerPack>(getActivity(), R.layout.gallery_item_category, loadPacks(getActivity())) {
            @Override
            protected void bind(View row, StickerPack pack) {
                ArrayList<Drawable> previews = new ArrayList<>();
                // There is no preview cap here, unlike the sticker categories: a pack of four
                // shapes gives four previews.
                for (Shape shape : pack.stickers) {
                    previews.add(shape.toDrawable(color));
                }
                bindCategory(row, pack.title, previews);
            }

            // The host must be SvgStickerGalleryActivity; any other activity makes the cast throw
            // ClassCastException.
            @Override
            protected void onItemSelected(StickerPack pack) {
                ((SvgStickerGalleryActivity) getActivity()).showShapeList(pack.title, pack.stickers);
            }
        }, 1);
    }

    /**
     * The shipped shapes. Paths are SVG path data in a 0..100 by 0..100 box.
     */
    private static ArrayList<StickerPack> loadPacks(Context context) {
        // Three packs of five, four and three shapes, added in that order.
        ArrayList<StickerPack> packs = new ArrayList<>();
        ArrayList<Shape> shapes = new ArrayList<>();
        // The square is inset 10 units from each edge of the 100 box, with corners (10,10) and
        // (90,90).
        shapes.add(new Shape("square", "M10,10 H90 V90 H10 Z"));
        // Two 180-degree arcs of radius 45, from (5,50) to (95,50) and back, give a circle centred
        // on (50,50).
        shapes.add(new Shape("circle", "M5,50 A45,45 0 1,0 95,50 A45,45 0 1,0 5,50 Z"));
        shapes.add(new Shape("triangle", "M50,8 L92,88 L8,88 Z"));
        shapes.add(new Shape("diamond", "M50,5 L95,50 L50,95 L5,50 Z"));
        // The flat-topped hexagon has top and bottom edges from x 27 to x 73, and side points at x
        // 4 and x 96 on y 50.
        shapes.add(new Shape("hexagon", "M27,8 H73 L96,50 L73,92 H27 L4,50 Z"));
        packs.add(new StickerPack(context.getString(R.string.shape_pack_basic), shapes));
        shapes.clear();
        // Ten points alternate outer and inner, starting at the top point (50,5).
        shapes.add(new Shape("star", "M50,5 L61,38 L95,38 L67,59 L78,92 L50,72 L22,92 L33,59 L5,38 L39,38 Z"));
        // Two cubic lobes meet at the notch (50,18) above the bottom point (50,88).
        shapes.add(new Shape("heart", "M50,88 C20,65 5,48 5,30 C5,15 17,5 30,5 C40,5 47,11 50,18 C53,11 60,5 70,5 C83,5 95,15 95,30 C95,48 80,65 50,88 Z"));
        shapes.add(new Shape("plus", "M38,5 H62 V38 H95 V62 H62 V95 H38 V62 H5 V38 H38 Z"));
        // A cubic rises to the tip at (50,5), and an arc of radius 35 closes the bottom from
        // (85,62) to (15,62).
        shapes.add(new Shape("drop", "M50,5 C50,5 85,45 85,62 A35,35 0 0,1 15,62 C15,45 50,5 50,5 Z"));
        packs.add(new StickerPack(context.getString(R.string.shape_pack_symbols), shapes));
        shapes.clear();
        // The shaft runs from y 38 to y 62, and the head's tip is at (95,50).
        shapes.add(new Shape("arrow_right", "M5,38 H60 V15 L95,50 L60,85 V62 H5 Z"));
        shapes.add(new Shape("arrow_up", "M38,95 V40 H15 L50,5 L85,40 H62 V95 Z"));
        shapes.add(new Shape("chevron", "M20,10 L55,50 L20,90 H40 L75,50 L40,10 Z"));
        packs.add(new StickerPack(context.getString(R.string.shape_pack_arrows), shapes));
        return packs;
    }
}
