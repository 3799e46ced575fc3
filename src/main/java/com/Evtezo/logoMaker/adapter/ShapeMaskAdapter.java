/*
 * Builds every row in code with no layout file: onCreateViewHolder makes a padded square frame
 * holding a grey-tinted ImageView, and onBindViewHolder fills it from a cache of bitmaps keyed by
 * mask name, borders the row equal to selectedPosition and wires the tap. A tap hands the row's
 * current position and name to the listener and changes nothing here. selectedPosition is only
 * written from outside, and the border is drawn only at bind time, so it moves only when rows are
 * bound again.
 */
package com.Evtezo.logoMaker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.logoMaker.R;
import com.fennotro.stickergallery.utils.ImageUtils;

import java.util.HashMap;

import editor.modules.common.listener.OnItemSelectedListener;

/**
 * The row of shape masks under the corner bars: one thumbnail per mask (assets/masks/<name>.png).
 * A tap only reports the pick; the host decides whether it applies and then sets selectedPosition.
 */
public class ShapeMaskAdapter extends RecyclerView.Adapter<ShapeMaskAdapter.ViewHolder> {

    /**
     * The highlighted mask, -1 for none.
     */
    public int selectedPosition = -1;

    private final Context context;
    private final String[] names;
    private final OnItemSelectedListener listener;
    /**
     * Decoded thumbnails by mask name, filled on first bind and kept while the adapter lives. The
     * check below uses containsKey, so a null result is cached like any other and that name is not
     * loaded again.
     */
    private final HashMap<String, Bitmap> thumbnails = new HashMap<>();

    public ShapeMaskAdapter(Context context, String[] names, OnItemSelectedListener listener) {
        this.context = context;
        this.names = names;
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;

        ViewHolder(View itemView, ImageView thumbnail) {
            super(itemView);
            this.thumbnail = thumbnail;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Sizes are in dp turned into pixels. At a density of 2.0 the item is 104 px square with
        // 14 px padding, which leaves 76 px for the picture, and it gets a 7 px margin on each
        // side.
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (52 * density);
        int padding = (int) (7 * density);
        FrameLayout item = new FrameLayout(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(padding / 2, 0, padding / 2, 0);
        item.setLayoutParams(params);
        item.setPadding(padding, padding, padding, padding);
        item.setClickable(true);
        ImageView thumbnail = new ImageView(context);
        thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Every thumbnail is tinted one flat grey, so only the mask's shape shows and not its own
        // colours.
        thumbnail.setColorFilter(Color.parseColor("#616161"));
        item.addView(thumbnail, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return new ViewHolder(item, thumbnail);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String name = names[position];
        holder.thumbnail.setImageBitmap(thumbnail(name));
        holder.itemView.setContentDescription(name);
        // Resource 0 removes the border. A recycled holder needs this when it last showed the
        // selected row.
        holder.itemView.setBackgroundResource(position == selectedPosition ? R.drawable.border_selection : 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not taken from bind, because rows can
                // move after binding. NO_POSITION during a pending layout change drops the tap.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    listener.onItemSelected(index, names[index]);
                }
            }
        });
    }

    private Bitmap thumbnail(String name) {
        if (!thumbnails.containsKey(name)) {
            thumbnails.put(name, ImageUtils.loadAssetBitmap(context, "masks/" + name + ".png"));
        }
        return thumbnails.get(name);
    }

    @Override
    public int getItemCount() {
        return names.length;
    }
}
