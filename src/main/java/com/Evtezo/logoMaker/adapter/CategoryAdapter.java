/*
 * Binds each Category's name into a row and, on a tap, passes that category's name and type to the
 * IndustrySelectListener given at construction. updateList can swap the whole shown list, and
 * every row is then redrawn.
 */
package com.Evtezo.logoMaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.logoMaker.R;
import com.Evtezo.logoMaker.listener.IndustrySelectListener;
import com.Evtezo.logoMaker.utility.Category;

import java.util.ArrayList;

/**
 * The list of industries; a tap reports the industry's name and type.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private final Context context;
    /**
     * Not final because updateList replaces it; getItemCount and onBindViewHolder read the current
     * list at each call.
     */
    private ArrayList<Category> categories;
    private final IndustrySelectListener listener;

    public CategoryAdapter(Context context, ArrayList<Category> categories, IndustrySelectListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    /**
     * Shows another list (the search result) in place of the current one.
     */
    public void updateList(ArrayList<Category> list) {
        // The new list is held, not copied, so the caller's later changes show at the next redraw.
        categories = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached; RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Category category = categories.get(position);
        holder.name.setText(category.getName());
        // The listener captures this bind's category, so a recycled row reports the category it
        // now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onIndustrySelected(category.getName(), category.getType());
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_category);
        }
    }
}
