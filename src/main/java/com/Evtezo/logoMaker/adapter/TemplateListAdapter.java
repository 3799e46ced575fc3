package com.Evtezo.logoMaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.logoMaker.R;
import com.Evtezo.logoMaker.fragment.TemplateClickListener;

import java.util.ArrayList;

import editor.modules.canvas.model.TemplateInfo;

/**
 * The user's saved designs as a grid of thumbnails (a tap opens, a long press shows the options).
 */
public class TemplateListAdapter extends RecyclerView.Adapter<TemplateListAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<TemplateInfo> templates;
    private TemplateClickListener listener;

    public TemplateListAdapter(Context context, ArrayList<TemplateInfo> templates) {
        this.context = context;
        this.templates = templates;
    }

    public void setTemplateClickListener(TemplateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_template, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.thumbnail.setImageBitmap(
                DesignerTemplateAdapter.loadThumbnail(context, templates.get(position).getThumbnailPath()));
    }

    @Override
    public int getItemCount() {
        return templates.size();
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
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position, templates.get(position));
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemLongClick(position, templates.get(position));
                        return true;
                    }
                    return false;
                }
            });
        }
    }
}
