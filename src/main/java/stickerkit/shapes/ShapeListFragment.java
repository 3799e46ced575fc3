/*
 * Shows the shapes of the pack last opened as a picture list. onCreateView reads
 * SvgStickerGalleryActivity's static shapeList, so showShapeList must have set it before this view
 * is created. Each shape is drawn with the primary colour, and a tap sends its name and outline
 * back through returnShape.
 */
package stickerkit.shapes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fennotro.stickergallery.R;
import com.fennotro.stickergallery.activity.SvgStickerGalleryActivity;
import com.fennotro.stickergallery.utils.Shape;

import java.util.ArrayList;

import stickerkit.adapter.GalleryAdapter;

/**
 * The shapes of the pack SvgStickerGalleryActivity.showShapeList stored in its static shapeList; a
 * tap returns the shape (type SHAPE, svgPath its outline).
 */
public class ShapeListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<Shape> shapes = SvgStickerGalleryActivity.shapeList;
        final int color = ContextCompat.getColor(getActivity(), R.color.colorPrimary);
        return GalleryAdapter.inflateList(inflater, container, new GalleryAdapter<Shape>(getActivity(), R.layout.gallery_item_picture, shapes) {
            @Override
            protected void bind(View cell, Shape shape) {
                ((ImageView) cell.findViewById(R.id.galleryPicture)).setImageDrawable(shape.toDrawable(color));
            }

            // Only name and svgPath come from the shape; source "Local", type "SHAPE" and the
            // empty fourth value are fixed.
            @Override
            protected void onItemSelected(Shape shape) {
                ((SvgStickerGalleryActivity) getActivity()).returnShape(shape.name, "Local", "SHAPE", "", shape.svgPath);
            }
        }, 4);
    }
}
