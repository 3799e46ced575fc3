package stickerkit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotro.stickergallery.R;
import com.fennotro.stickergallery.utils.ImageUtils;
import com.fennotro.stickergallery.utils.StickerItem;

import java.util.ArrayList;

import stickerkit.listener.OnCategorySelectedListener;

/**
 * Sticker categories, one row each: the title over a preview row of its first pictures. Used by
 * the gallery screen and by the search dialog.
 */
public class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.ViewHolder> {

    private static final int PREVIEW_COUNT = 5;

    private final Context context;
    // Own copy: the hosts hand in their static category lists, which updateList must not clear.
    private final ArrayList<StickerItem> categories = new ArrayList<>();
    private final OnCategorySelectedListener listener;

    public StickerCategoryAdapter(Context context, ArrayList<StickerItem> categories, OnCategorySelectedListener listener) {
        this.context = context;
        this.categories.addAll(categories);
        this.listener = listener;
    }

    public void updateList(ArrayList<StickerItem> list) {
        categories.clear();
        categories.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.gallery_item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final StickerItem category = categories.get(position);
        holder.title.setText(category.name);
        holder.preview.removeAllViews();
        int size = context.getResources().getDimensionPixelSize(R.dimen.gallery_preview_size);
        for (int i = 0; i < category.stickers.size() && i < PREVIEW_COUNT; i++) {
            ImageView picture = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(size / 4);
            picture.setLayoutParams(params);
            picture.setScaleType(ImageView.ScaleType.FIT_CENTER);
            picture.setImageBitmap(ImageUtils.loadAssetBitmap(context, "stickers/" + category.stickers.get(i) + ".png"));
            holder.preview.addView(picture);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCategorySelected(category.name, category.fromAssets, category.stickers);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final LinearLayout preview;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.categoryTitle);
            preview = itemView.findViewById(R.id.categoryPreview);
        }
    }
}
