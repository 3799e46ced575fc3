package stickerkit.shapes;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotro.stickergallery.R;
import com.fennotro.stickergallery.activity.SvgStickerGalleryActivity;
import com.fennotro.stickergallery.utils.Shape;

import java.util.ArrayList;

/**
 * The shapes of the pack SvgStickerGalleryActivity.showShapeList stored in its static shapeList; a
 * tap returns the shape (type SHAPE, svgPath its outline).
 */
public class ShapeListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_fragment_list, container, false);
        ArrayList<Shape> shapes = SvgStickerGalleryActivity.shapeList != null ? SvgStickerGalleryActivity.shapeList : new ArrayList<Shape>();
        view.findViewById(R.id.galleryEmptyText).setVisibility(shapes.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.galleryRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(new ShapeAdapter(getActivity(), shapes));
        return view;
    }

    class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ViewHolder> {
        private final Context context;
        private final ArrayList<Shape> shapes;

        ShapeAdapter(Context context, ArrayList<Shape> shapes) {
            this.context = context;
            this.shapes = shapes;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.gallery_item_picture, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final Shape shape = shapes.get(position);
            holder.picture.setImageDrawable(shape.toDrawable(ContextCompat.getColor(context, R.color.colorPrimary)));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof SvgStickerGalleryActivity) {
                        ((SvgStickerGalleryActivity) getActivity()).returnShape(shape.name, "Local", "SHAPE", "", shape.svgPath);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return shapes.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView picture;

            ViewHolder(View itemView) {
                super(itemView);
                picture = itemView.findViewById(R.id.galleryPicture);
            }
        }
    }
}
