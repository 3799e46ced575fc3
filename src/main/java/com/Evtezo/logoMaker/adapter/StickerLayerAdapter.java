/*
 * Drives a drag-reorderable layer list. The constructor copies the sticker view's stickers (shapes
 * included) into the static stickerList and reverses it, so row 0 is the topmost sticker; the drag
 * items passed in only supply stable ids through getUniqueItemId. Binding draws each row from
 * stickerList by position. The lock toggle flips that sticker's lock, redraws the sticker view and
 * asks the layer fragment to refresh. A row tap is mapped back to the sticker view's bottom-first
 * index by looking the sticker up. The item list and stickerList are kept apart, so rows only
 * match stickers while both have the same length and order.
 */
package com.Evtezo.logoMaker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.Evtezo.logoMaker.R;
import com.Evtezo.logoMaker.fragment.StickerLayerFragment;
import com.fennotro.sticker.Sticker;
import com.fennotro.sticker.StickerView;
import com.fennotro.sticker.TextSticker;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rows of the layer panel, topmost sticker first: a picture of the sticker, its text for a text
 * sticker, its lock toggle and a grab handle. Each item pairs a sticker index with its view.
 */
public class StickerLayerAdapter extends DragItemAdapter<Pair<Long, View>, StickerLayerAdapter.ViewHolder> {

    /** The stickers of the rows, topmost first (the sticker view's list reversed). */
    public static List<Sticker> stickerList = new ArrayList<>();

    /** The layer panel's listener (PosterMakerActivity's). */
    public interface LayerListener {
        /** A row was tapped; position is the sticker's index in the sticker view (bottom first). */
        void onLayerSelected(int position);

        void onLayerMoved(int index);
    }

    private final Context context;
    private final StickerView stickerView;
    private final int layoutId;
    private final int grabHandleId;
    private final boolean dragOnLongPress;
    private LayerListener itemListener;
    private StickerLayerFragment layerFragment;

    public StickerLayerAdapter(Context context, StickerView stickerView, ArrayList<Pair<Long, View>> list, int layoutId, int grabHandleId, boolean dragOnLongPress) {
        this.context = context;
        this.stickerView = stickerView;
        this.layoutId = layoutId;
        this.grabHandleId = grabHandleId;
        this.dragOnLongPress = dragOnLongPress;
        // The list is copied before it is reversed, so the sticker view's own list keeps its
        // bottom-first order. The field is static, so each new adapter replaces the list that any
        // code reads through the class.
        stickerList = new ArrayList<>(stickerView.getStickerListWithShape());
        Collections.reverse(stickerList);
        setItemList(list);
    }

    public void setItemListener(LayerListener itemListener) {
        this.itemListener = itemListener;
    }

    /** The panel whose select-all icon follows the rows' locks. */
    public void setLayerFragment(StickerLayerFragment layerFragment) {
        this.layerFragment = layerFragment;
    }

    @Override
    public long getUniqueItemId(int position) {
        // Pair.first is the row's stable id. The drag list uses it to follow a row while it is
        // being moved.
        return mItemList.get(position).first;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Guarded because the item list and stickerList are separate lists. For example, with 3
        // items and 2 stickers, row 2 gets no picture, an empty label and the unlocked icon.
        Sticker sticker = position < stickerList.size() ? stickerList.get(position) : null;
        Bitmap thumbnail = sticker != null ? sticker.createThumbnail(120) : null;
        holder.picture.setImageBitmap(thumbnail);
        holder.label.setText(sticker instanceof TextSticker ? ((TextSticker) sticker).getText() : "");
        holder.showLock(sticker != null && sticker.isLocked());
    }

    class ViewHolder extends DragItemAdapter.ViewHolder {
        final ImageView picture;
        final TextView label;
        final ImageView lock;

        ViewHolder(View itemView) {
            // grabHandleId and dragOnLongPress go to the drag library's holder, which uses them to
            // decide how a drag starts on this row.
            super(itemView, grabHandleId, dragOnLongPress);
            picture = itemView.findViewById(R.id.backimg);
            label = itemView.findViewById(R.id.txt_layer);
            lock = itemView.findViewById(R.id.img_lock);
            lock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same bounds check as binding. It also rejects NO_POSITION (-1) while the row
                    // is being moved or removed.
                    int position = getBindingAdapterPosition();
                    if (position < 0 || position >= stickerList.size()) {
                        return;
                    }
                    Sticker sticker = stickerList.get(position);
                    // The lock is changed on the shared Sticker object itself, so the canvas sees
                    // it at once; invalidate then makes the sticker view draw again.
                    sticker.setLocked(!sticker.isLocked());
                    showLock(sticker.isLocked());
                    stickerView.invalidate();
                    layerFragment.refreshLockState(false);
                }
            });
        }

        /** off_fp shows a locked sticker, on_fp an unlocked one (as the select-all icon). */
        void showLock(boolean locked) {
            lock.setImageResource(locked ? R.drawable.off_fp : R.drawable.on_fp);
            lock.setContentDescription(context.getString(locked ? R.string.layer_locked : R.string.layer_unlocked));
        }

        @Override
        public void onItemClicked(View view) {
            int position = getBindingAdapterPosition();
            if (position < 0 || position >= stickerList.size()) {
                return;
            }
            // indexOf searches the sticker view's current list, so a sticker removed since this
            // adapter was built gives -1 and the tap is ignored. For example, row 0 of 4 stickers
            // maps back to index 3.
            int index = stickerView.getStickerListWithShape().indexOf(stickerList.get(position));
            if (index >= 0) {
                itemListener.onLayerSelected(index);
            }
        }
    }
}
