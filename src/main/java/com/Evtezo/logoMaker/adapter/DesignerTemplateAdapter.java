package com.Evtezo.logoMaker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.logoMaker.R;
import com.Evtezo.logoMaker.fragment.TemplateClickListener;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import editor.modules.canvas.model.TemplateInfo;

/**
 * Templates as a grid of thumbnails: the designer templates of one industry here, the saved designs
 * through TemplateListAdapter. A tap or a long press reports the template.
 */
public class DesignerTemplateAdapter extends RecyclerView.Adapter<DesignerTemplateAdapter.ViewHolder> {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    /** Thumbnails are decoded at about this size; a grid cell is never larger. */
    private static final int THUMBNAIL_SIZE = 400;

    private final Context context;
    private final ArrayList<TemplateInfo> templates;
    private TemplateClickListener listener;

    /**
     * industryType ("Local" or "Server") does not change anything here: every thumbnail is a local
     * file or asset named by the template.
     */
    public DesignerTemplateAdapter(Context context, ArrayList<TemplateInfo> templates, String industryType) {
        this.context = context;
        this.templates = templates;
    }

    public void setOnTemplateClickListener(TemplateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_template, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.thumbnail.setImageBitmap(loadThumbnail(context, templates.get(position).getThumbnailPath()));
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    /**
     * Decodes a thumbnail named by an absolute file path or by "file:///android_asset/<path>", scaled
     * down to about THUMBNAIL_SIZE. Returns null when it cannot be read (the cell stays blank).
     */
    private static Bitmap loadThumbnail(Context context, String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(context, path, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= THUMBNAIL_SIZE) {
                options.inSampleSize *= 2;
            }
            return decode(context, path, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap decode(Context context, String path, BitmapFactory.Options options) throws Exception {
        InputStream stream = path.startsWith(ASSET_PREFIX)
                ? context.getAssets().open(path.substring(ASSET_PREFIX.length()))
                : new FileInputStream(path);
        try {
            return BitmapFactory.decodeStream(stream, null, options);
        } finally {
            stream.close();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_thumbnail);
            // the listener is read at click time, so it may be set after the adapter
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position, templates.get(position));
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemLongClick(position, templates.get(position));
                        return true;
                    }
                    return false;
                }
            });
        }
    }
}
