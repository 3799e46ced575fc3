/*
 * Lists the image files (.jpg, .jpeg and .png, in any letter case) in the public DCIM "Logo Maker"
 * folder as square thumbnails, and opens ShareActivity with the tapped file's absolute path. The
 * creations list belongs to the activity and is read by position by the inner CreationAdapter.
 * loadCreations refills it, sorts it and notifies the adapter on each onResume. onResume runs
 * after onCreate has attached the adapter.
 */
package com.Evtezo.logoMaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.logoMaker.R;
import com.Evtezo.logoMaker.utility.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * "My creations": the pictures exported to DCIM/Logo Maker (AppUtils.saveLogoImage), newest first,
 * in a two-column grid. A tap opens the share screen on that picture.
 */
public class FolderActivity extends AppCompatActivity {

    private static final int COLUMNS = 2;

    private RecyclerView creationsList;
    private View emptyView;
    /**
     * Only loadCreations changes this list, and it notifies the adapter after each change.
     */
    private final ArrayList<File> creations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = findViewById(R.id.txt_empty);
        creationsList = findViewById(R.id.rv_creations);
        creationsList.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        creationsList.setAdapter(new CreationAdapter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so pictures exported meanwhile show up.
        loadCreations();
    }

    private void loadCreations() {
        creations.clear();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Logo Maker");
        // listFiles() returns null when the folder does not exist yet or cannot be read; the list
        // then stays empty and the empty view shows.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase();
                // Only regular files with an image extension are kept; subfolders and other files
                // are skipped.
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                    creations.add(file);
                }
            }
        }
        // Newest first. The file names carry the export time in milliseconds
        // ("LogoMaker-<millis>.png"), so equal modification times fall back to the name.
        Collections.sort(creations, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are swapped to sort in descending order. Example: a is
                // LogoMaker-100.png and b is LogoMaker-200.png, both with the same time; byTime is
                // 0, b's name compared to a's is positive, so b comes first.
                int byTime = Long.compare(b.lastModified(), a.lastModified());
                return byTime != 0 ? byTime : b.getName().compareTo(a.getName());
            }
        });
        // Notified only after sorting, so positions already match the final order.
        creationsList.getAdapter().notifyDataSetChanged();
        // Exactly one of the empty message and the grid is visible.
        emptyView.setVisibility(creations.isEmpty() ? View.VISIBLE : View.GONE);
        creationsList.setVisibility(creations.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void openShare(File file) {
        Intent intent = new Intent(FolderActivity.this, ShareActivity.class);
        intent.putExtra("outputImagePath", file.getAbsolutePath());
        startActivity(intent);
    }

    private class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout params but not attached; the RecyclerView
            // attaches it, and those params are what gets resized below.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_creation, parent, false);
            // Square cells: as tall as a column is wide.
            int side = parent.getResources().getDisplayMetrics().widthPixels / COLUMNS;
            view.getLayoutParams().height = side;
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final File file = creations.get(position);
            try {
                // The cell height set in onCreateViewHolder is the size passed to the decoder, so
                // each thumbnail is decoded for the size it is shown at.
                holder.thumbnail.setImageBitmap(AppUtils.decodeScaledBitmap(file.getAbsolutePath(), holder.itemView.getLayoutParams().height));
            } catch (Exception e) {
                // A file that fails to decode is logged; the cell is still bound with its name and
                // click.
                e.printStackTrace();
            }
            holder.thumbnail.setContentDescription(file.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Captures this bind's file, so a recycled holder gets a fresh listener for
                    // its new position.
                    openShare(file);
                }
            });
        }

        @Override
        public int getItemCount() {
            return creations.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView thumbnail;

            Holder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.iv_creation);
            }
        }
    }
}
