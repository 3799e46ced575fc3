package stickerkit.stickers;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotro.stickergallery.R;
import com.fennotro.stickergallery.activity.LogoStickerGalleryActivity;
import com.fennotro.stickergallery.activity.StickersStickerGalleryActivity;
import com.fennotro.stickergallery.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The pictures of one category (or the saved edit images) in a grid; a tap returns the picture
 * through the host's returnSticker.
 */
public class StickerListFragment extends Fragment {

    private static final String ARG_HEADING = "heading";
    private static final String ARG_FROM_ASSETS = "fromAssets";
    private static final String ARG_NAMES = "names";

    /**
     * fromAssets: the names are shipped pictures (assets/stickers/<name>.png); otherwise they are
     * absolute paths of saved edit images.
     */
    public static Bundle createArguments(String heading, boolean fromAssets, ArrayList<String> names) {
        Bundle arguments = new Bundle();
        arguments.putString(ARG_HEADING, heading);
        arguments.putBoolean(ARG_FROM_ASSETS, fromAssets);
        arguments.putStringArrayList(ARG_NAMES, names);
        return arguments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_fragment_list, container, false);
        Bundle arguments = getArguments();
        final boolean fromAssets = arguments != null && arguments.getBoolean(ARG_FROM_ASSETS);
        ArrayList<String> names = arguments != null ? arguments.getStringArrayList(ARG_NAMES) : null;
        if (names == null) {
            names = new ArrayList<>();
        }
        TextView emptyText = view.findViewById(R.id.galleryEmptyText);
        emptyText.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.galleryRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(new PictureAdapter(getActivity(), names, fromAssets));
        return view;
    }

    /**
     * Returns the tapped picture: a shipped one by its asset path with the gallery's own type
     * (LOGO in the logo gallery, STICKER otherwise), a saved edit image by its path as editImage.
     */
    void returnPicture(String name, boolean fromAssets) {
        String stickerName = fromAssets ? "stickers/" + name + ".png" : name;
        if (getActivity() instanceof LogoStickerGalleryActivity) {
            ((LogoStickerGalleryActivity) getActivity()).returnSticker(stickerName, "Local", fromAssets ? "LOGO" : "editImage", "", "");
        } else if (getActivity() instanceof StickersStickerGalleryActivity) {
            ((StickersStickerGalleryActivity) getActivity()).returnSticker(stickerName, "Local", fromAssets ? "STICKER" : "editImage", "", "");
        }
    }

    class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.ViewHolder> {
        private final Context context;
        private final ArrayList<String> names;
        private final boolean fromAssets;

        PictureAdapter(Context context, ArrayList<String> names, boolean fromAssets) {
            this.context = context;
            this.names = names;
            this.fromAssets = fromAssets;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.gallery_item_picture, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final String name = names.get(position);
            if (fromAssets) {
                holder.picture.setImageBitmap(ImageUtils.loadAssetBitmap(context, "stickers/" + name + ".png"));
            } else {
                try {
                    holder.picture.setImageBitmap(ImageUtils.decodeBitmapFromUri(Uri.fromFile(new File(name)), context, 256));
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.picture.setImageBitmap(null);
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnPicture(name, fromAssets);
                }
            });
        }

        @Override
        public int getItemCount() {
            return names.size();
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
