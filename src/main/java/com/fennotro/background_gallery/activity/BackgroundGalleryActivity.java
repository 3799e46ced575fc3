/*
 * Lets the user pick a canvas background and sends it back to the caller as an activity result.
 * onCreate reads the current values from the launch intent, works out which kind is active, and
 * fills three lists: asset pictures, fixed colours and fixed gradients. All three use one adapter
 * class, and isCurrent decides which entry is marked and scrolled into view. A tap on any entry,
 * or a picked gallery picture that resolves to a file path, ends the screen through returnResult
 * with RESULT_OK, and the ratio goes back unchanged.
 */
package com.fennotro.background_gallery.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.logoMaker.R;
import com.fennotro.background_gallery.utils.UriUtils;
import com.fennotro.stickergallery.utils.ImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Background gallery of the editor (request 1925). It offers the built-in pictures of
 * assets/backgrounds/, a set of colours, a set of two-colour gradients and the user's own picture,
 * and returns the choice as Profile plus the five background extras the editor reads. Back returns
 * nothing.
 */
public class BackgroundGalleryActivity extends AppCompatActivity {

    /** The app's request code for the system image picker. */
    private static final int REQUEST_PICK_IMAGE = 1910;
    /**
     * The folder is both listed for names and read for previews. The value returned to the editor
     * is the bare file name, without this folder.
     */
    private static final String ASSET_FOLDER = "backgrounds";

    /**
     * Opaque ARGB ints. Each becomes one colour entry whose returned value is its lowercase
     * eight-digit code; for example, 0xfff44336 gives "#fff44336".
     */
    private static final int[] COLORS = {
            0xffffffff, 0xff000000, 0xff9e9e9e, 0xfff44336, 0xffff9800, 0xffffeb3b,
            0xff4caf50, 0xff009688, 0xff2196f3, 0xff3f51b5, 0xff9c27b0, 0xffe91e63
    };

    /** Orientation, first colour and second colour of each offered gradient. */
    private static final Object[][] GRADIENTS = {
            {GradientDrawable.Orientation.TOP_BOTTOM, 0xfff44336, 0xffffeb3b},
            {GradientDrawable.Orientation.LEFT_RIGHT, 0xff2196f3, 0xff9c27b0},
            {GradientDrawable.Orientation.TL_BR, 0xff4caf50, 0xff009688},
            {GradientDrawable.Orientation.TR_BL, 0xffff9800, 0xffe91e63},
            {GradientDrawable.Orientation.TOP_BOTTOM, 0xff3f51b5, 0xff000000},
            {GradientDrawable.Orientation.LEFT_RIGHT, 0xffffffff, 0xff9e9e9e}
    };

    /**
     * Copied back into every result unchanged and never read otherwise.
     */
    private String ratio;
    /**
     * One of INSIDE_IMAGE, COLOR, GRADIENT or USER_IMAGE, the same strings the items and results
     * use. An entry can only be marked current when its profile equals this.
     */
    private String currentProfile;
    private String currentBackgroundName;
    private String currentColor;
    private String currentGradient;
    private String currentImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_gallery);

        Intent intent = getIntent();
        // Missing extras become "", so the equals checks here and in isCurrent never meet null.
        ratio = nonNull(intent.getStringExtra("Ratio"));
        currentBackgroundName = nonNull(intent.getStringExtra("BackgroundName"));
        currentColor = nonNull(intent.getStringExtra("Color"));
        currentGradient = nonNull(intent.getStringExtra("Gradient"));
        currentImagePath = nonNull(intent.getStringExtra("Image_Path"));
        // The editor does not send its background type. The canvas keeps the values of earlier
        // backgrounds, so the kind is inferred from the most specific value that is set.
        if (!currentImagePath.equals("")) {
            // The order of the checks sets precedence. With Image_Path empty but both Gradient and
            // BackgroundName set, the profile is GRADIENT.
            currentProfile = "USER_IMAGE";
        } else if (!currentGradient.equals("")) {
            currentProfile = "GRADIENT";
        } else if (!currentBackgroundName.equals("")) {
            currentProfile = "INSIDE_IMAGE";
        } else {
            currentProfile = "COLOR";
        }

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult hands the caller RESULT_CANCELED with no data.
                finish();
            }
        });

        ArrayList<BackgroundItem> backgrounds = new ArrayList<>();
        for (String name : listBackgroundAssets()) {
            backgrounds.add(new BackgroundItem("INSIDE_IMAGE", name, null));
        }
        setupList(R.id.rv_backgrounds, backgrounds);

        ArrayList<BackgroundItem> colors = new ArrayList<>();
        for (int color : COLORS) {
            colors.add(new BackgroundItem("COLOR", colorCode(color), new int[]{color}));
        }
        setupList(R.id.rv_colors, colors);

        ArrayList<BackgroundItem> gradients = new ArrayList<>();
        for (Object[] gradient : GRADIENTS) {
            GradientDrawable.Orientation orientation = (GradientDrawable.Orientation) gradient[0];
            int[] pair = new int[]{(Integer) gradient[1], (Integer) gradient[2]};
            // The value is the gradient's JSON, built once here. The colour pair and the
            // orientation are kept for drawing the preview and for comparing in isCurrent.
            BackgroundItem item = new BackgroundItem("GRADIENT", gradientJson(orientation, pair), pair);
            // Only gradient items get an orientation; the other kinds leave it null. Only the
            // gradient branches of isCurrent and the adapter read it.
            item.orientation = orientation;
            gradients.add(item);
        }
        setupList(R.id.rv_gradients, gradients);

        if (currentProfile.equals("USER_IMAGE")) {
            // The user's picture has no list entry, so its selection border goes on the picker's
            // container instead.
            findViewById(R.id.lay_user_image).setBackgroundResource(R.drawable.border_selection);
        }
        findViewById(R.id.btn_user_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                try {
                    // A device with no app for ACTION_PICK throws ActivityNotFoundException, and
                    // the user gets a toast instead.
                    startActivityForResult(pick, REQUEST_PICK_IMAGE);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(BackgroundGalleryActivity.this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a cancelled pick are ignored, and the gallery stays open.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            // The content URI is turned into a file path. A null path, or a result with no data,
            // shows a toast and keeps the gallery open.
            String path = data != null ? UriUtils.getFilePath(data.getData(), this) : null;
            if (path == null) {
                Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
                return;
            }
            returnResult("USER_IMAGE", "", "", "", path);
        }
    }

    /** Every result carries all six extras; the ones the profile does not use are "". */
    private void returnResult(String profile, String backgroundName, String color, String gradient, String imagePath) {
        Intent result = new Intent();
        result.putExtra("Ratio", ratio);
        result.putExtra("Profile", profile);
        result.putExtra("BackgroundName", backgroundName);
        result.putExtra("Color", color);
        result.putExtra("Gradient", gradient);
        result.putExtra("Image_Path", imagePath);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    private void setupList(int listId, ArrayList<BackgroundItem> items) {
        RecyclerView list = findViewById(listId);
        // Each list scrolls to its first entry that isCurrent accepts. Lists of another kind match
        // nothing, because isCurrent compares profiles first.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        list.setLayoutManager(layoutManager);
        list.setAdapter(new BackgroundAdapter(items));
        for (int i = 0; i < items.size(); i++) {
            if (isCurrent(items.get(i))) {
                layoutManager.scrollToPosition(i);
                break;
            }
        }
    }

    private boolean isCurrent(BackgroundItem item) {
        if (!item.profile.equals(currentProfile)) {
            return false;
        }
        try {
            if (item.profile.equals("INSIDE_IMAGE")) {
                return item.value.equals(currentBackgroundName);
            } else if (item.profile.equals("COLOR")) {
                // Compared as ints, so any form Color.parseColor accepts will match; for example,
                // "#F44336" and "#fff44336" both give 0xfff44336. A value it cannot parse throws
                // and lands in the catch.
                return Color.parseColor(currentColor) == item.colors[0];
            } else {
                // Compared by value, so "#FF0000" and "#ffff0000" are the same colour.
                JSONObject json = new JSONObject(currentGradient);
                // The orientation must match by enum name, such as "TL_BR". A missing key throws
                // JSONException, and the entry is not current.
                return item.orientation.name().equals(json.getString("Orientation"))
                        && Color.parseColor(json.getString("Color1")) == item.colors[0]
                        && Color.parseColor(json.getString("Color2")) == item.colors[1];
            }
        } catch (Exception e) {
            // An unreadable current value matches nothing.
            return false;
        }
    }

    /** The picture files of assets/backgrounds/, by name. */
    private String[] listBackgroundAssets() {
        ArrayList<String> names = new ArrayList<>();
        try {
            // Sorting gives the list a stable order. Only the four picture extensions are kept,
            // matched without regard to case.
            String[] files = getAssets().list(ASSET_FOLDER);
            if (files != null) {
                Arrays.sort(files);
                for (String name : files) {
                    String lower = name.toLowerCase();
                    if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".webp")) {
                        names.add(name);
                    }
                }
            }
        } catch (Exception e) {
            // If listing fails, the picture list is simply empty.
            e.printStackTrace();
        }
        return names.toArray(new String[0]);
    }

    /** "#aarrggbb", the form the editor writes. */
    private static String colorCode(int color) {
        // %08x prints an int's two's-complement bits, so a negative colour such as 0xff000000
        // becomes "#ff000000" and not a value with a minus sign.
        return String.format("#%08x", color);
    }

    /** The same JSON the editor's gradient editor writes. */
    private static String gradientJson(GradientDrawable.Orientation orientation, int[] colors) {
        // For TL_BR with 0xff4caf50 and 0xff009688, this holds Orientation "TL_BR", Color1
        // "#ff4caf50" and Color2 "#ff009688": the three keys isCurrent reads back.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Orientation", orientation.name());
            jsonObject.put("Color1", colorCode(colors[0]));
            jsonObject.put("Color2", colorCode(colors[1]));
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // An empty value cannot be parsed by isCurrent, so that entry is never marked current.
            return "";
        }
    }

    private static String nonNull(String value) {
        return value != null ? value : "";
    }

    /** One offer: its profile, the value returned for it (name, colour code or gradient JSON). */
    private static class BackgroundItem {
        final String profile;
        final String value;
        /**
         * One int for a colour, two for a gradient, and null for an asset picture.
         */
        final int[] colors;
        GradientDrawable.Orientation orientation;

        BackgroundItem(String profile, String value, int[] colors) {
            this.profile = profile;
            this.value = value;
            this.colors = colors;
        }
    }

    private class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.Holder> {
        private final ArrayList<BackgroundItem> items;

        BackgroundAdapter(ArrayList<BackgroundItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_background, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final BackgroundItem item = items.get(position);
            if (item.profile.equals("INSIDE_IMAGE")) {
                holder.preview.setBackground(null);
                // The asset is decoded on every bind, and nothing here keeps the decoded bitmap.
                holder.preview.setImageBitmap(ImageUtils.loadAssetBitmap(BackgroundGalleryActivity.this, ASSET_FOLDER + "/" + item.value));
            } else if (item.profile.equals("COLOR")) {
                holder.preview.setImageDrawable(null);
                holder.preview.setBackgroundColor(item.colors[0]);
            } else {
                holder.preview.setImageDrawable(null);
                holder.preview.setBackground(new GradientDrawable(item.orientation, item.colors));
            }
            holder.preview.setContentDescription(item.value);
            // The marker shows only for the entry that matches the launch values. It never needs
            // updating on tap, because any tap ends the screen.
            holder.selection.setVisibility(isCurrent(item) ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each kind fills only its own extra and passes "" for the others, the form
                    // returnResult sends back.
                    if (item.profile.equals("INSIDE_IMAGE")) {
                        returnResult("INSIDE_IMAGE", item.value, "", "", "");
                    } else if (item.profile.equals("COLOR")) {
                        returnResult("COLOR", "", item.value, "", "");
                    } else {
                        returnResult("GRADIENT", "", "", item.value, "");
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView preview;
            final View selection;

            Holder(View itemView) {
                super(itemView);
                preview = itemView.findViewById(R.id.iv_background);
                selection = itemView.findViewById(R.id.v_selected);
            }
        }
    }
}
