package stickerkit.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotro.stickergallery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the galleries: one view of the given layout an item (a category row or a picture
 * cell); the subclass fills the view and acts on a tap. Keeps its own copy of the items, since the
 * hosts hand in their static lists, which updateList must not clear.
 */
public abstract class GalleryAdapter<T> extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    protected final Context context;
    private final int layout;
    private final ArrayList<T> items = new ArrayList<>();

    protected GalleryAdapter(Context context, int layout, List<T> items) {
        this.context = context;
        this.layout = layout;
        this.items.addAll(items);
    }

    /**
     * The screen of a gallery list: gallery_fragment_list holding the adapter in the given number
     * of columns, with the empty notice when there is nothing to show.
     */
    public static View inflateList(LayoutInflater inflater, ViewGroup container, GalleryAdapter<?> adapter, int columns) {
        View view = inflater.inflate(R.layout.gallery_fragment_list, container, false);
        view.findViewById(R.id.galleryEmptyText).setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.galleryRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), columns));
        recyclerView.setAdapter(adapter);
        return view;
    }

    public void updateList(List<T> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Fills the item's view.
     */
    protected abstract void bind(View view, T item);

    protected abstract void onItemSelected(T item);

    /**
     * A category row (gallery_item_category): the title over a preview row of pictures.
     */
    protected void bindCategory(View row, String title, List<Drawable> previews) {
        ((TextView) row.findViewById(R.id.categoryTitle)).setText(title);
        LinearLayout previewRow = row.findViewById(R.id.categoryPreview);
        previewRow.removeAllViews();
        int size = context.getResources().getDimensionPixelSize(R.dimen.gallery_preview_size);
        for (Drawable preview : previews) {
            ImageView picture = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(size / 4);
            picture.setLayoutParams(params);
            picture.setImageDrawable(preview);
            previewRow.addView(picture);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final T item = items.get(position);
        bind(holder.itemView, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
