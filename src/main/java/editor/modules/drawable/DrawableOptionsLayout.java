package editor.modules.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Evtezo.logoMaker.R;

import java.util.Locale;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The drawable options panel: colour (tint), hue, opacity, drawing mode and the sticker actions.
 */
public class DrawableOptionsLayout extends LinearLayout implements DrawableOptions {

    /**
     * MOVE_x puts the sticker against that edge of the canvas, CENTER centres it, SIZE_x scales it
     * by 0.9 / 1.1 and ROTATE_x turns it by 15 degrees.
     */
    public enum DrawableAction {
        MOVE_UP, MOVE_DOWN, MOVE_LEFT, MOVE_RIGHT, CENTER, SIZE_DOWN, SIZE_UP, ROTATE_LEFT,
        ROTATE_RIGHT, FLIP_HORIZONTAL, FLIP_VERTICAL, DUPLICATE, DELETE, RESET
    }

    static final String[] SWATCHES = {
            "#ff000000", "#ffffffff", "#ffff0000", "#ff00ff00", "#ff0000ff", "#ffffff00",
            "#ffff00ff", "#ff00ffff", "#ffff9800", "#ff9c27b0", "#ff795548", "#ff9e9e9e",
            "#ffe91e63", "#ff3f51b5", "#ff009688", "#ff8bc34a"};

    private static final int[] TAB_IDS = {
            R.id.drawable_tab_color, R.id.drawable_tab_hue, R.id.drawable_tab_opacity,
            R.id.drawable_tab_mode, R.id.drawable_tab_controls};
    private static final int[] PAGE_IDS = {
            R.id.drawable_page_color, R.id.drawable_page_hue, R.id.drawable_page_opacity,
            R.id.drawable_page_mode, R.id.drawable_page_controls};
    /**
     * One button per DrawableAction, in the enum's order.
     */
    private static final int[] ACTION_IDS = {
            R.id.drawable_move_up, R.id.drawable_move_down, R.id.drawable_move_left,
            R.id.drawable_move_right, R.id.drawable_move_center, R.id.drawable_size_down,
            R.id.drawable_size_up, R.id.drawable_rotate_left, R.id.drawable_rotate_right,
            R.id.drawable_flip_h, R.id.drawable_flip_v, R.id.drawable_duplicate,
            R.id.drawable_delete, R.id.drawable_reset};
    private static final int[] MODE_IDS = {
            R.id.drawable_mode_none, R.id.drawable_mode_tint, R.id.drawable_mode_multiply,
            R.id.drawable_mode_screen, R.id.drawable_mode_overlay, R.id.drawable_mode_darken,
            R.id.drawable_mode_lighten};
    /**
     * The drawing mode each MODE_IDS button sends: "NONE" or a PorterDuff.Mode name.
     */
    private static final String[] MODES = {
            "NONE", "SRC_ATOP", "MULTIPLY", "SCREEN", "OVERLAY", "DARKEN", "LIGHTEN"};

    private static final int HUE_MIN = -180;

    private final Listener listener;
    private LinearLayout swatchRow;
    private SeekBar hueBar;
    private SeekBar opacityBar;
    private int drawableColor = Color.WHITE;
    /**
     * True while setOpacityValue / setHueValue move the bars, so nothing is sent back.
     */
    private boolean updating = false;
    private boolean shown = false;

    private DrawableOptionsLayout(Context context, Listener listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_drawable_options, this, true);
        bindViews();
    }

    public static Builder builder(Context context, Listener listener) {
        return new Builder(context, listener);
    }

    public static class Builder {
        private final Context context;
        private final Listener listener;

        private Builder(Context context, Listener listener) {
            this.context = context;
            this.listener = listener;
        }

        public DrawableOptions build() {
            if (context == null || listener == null) {
                throw new IllegalArgumentException("DrawableOptionsLayout needs a context and a listener");
            }
            return new DrawableOptionsLayout(context, listener);
        }
    }

    private void bindViews() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }

        swatchRow = findViewById(R.id.drawable_color_swatches);
        int size = dp(32);
        for (String code : SWATCHES) {
            final int color = Color.parseColor(code);
            View swatch = new View(getContext());
            swatch.setContentDescription(code);
            swatch.setTag(color);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyColor(color);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(dp(4), dp(4), dp(4), dp(4));
            swatchRow.addView(swatch, params);
        }
        findViewById(R.id.drawable_color_palette).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new AmbilWarnaDialog(getContext(), drawableColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        applyColor(color);
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                }).show();
            }
        });
        findViewById(R.id.drawable_color_from_image).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPickDrawableColor();
            }
        });

        hueBar = findViewById(R.id.drawable_hue);
        hueBar.setMax(360);
        hueBar.setOnSeekBarChangeListener(new BarListener() {
            @Override
            void onValue(int progress) {
                listener.setDrawableHue(progress + HUE_MIN);
            }
        });
        opacityBar = findViewById(R.id.drawable_opacity);
        opacityBar.setMax(255);
        opacityBar.setOnSeekBarChangeListener(new BarListener() {
            @Override
            void onValue(int progress) {
                listener.setDrawableOpacity(progress);
            }
        });

        for (int i = 0; i < MODE_IDS.length; i++) {
            final int index = i;
            findViewById(MODE_IDS[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlight(MODE_IDS, index);
                    listener.setDrawingMode(MODES[index]);
                }
            });
        }
        for (int i = 0; i < ACTION_IDS.length; i++) {
            final DrawableAction action = DrawableAction.values()[i];
            findViewById(ACTION_IDS[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.applyDrawableAction(action);
                }
            });
        }
    }

    /**
     * Sends a user's move of a bar; moves made by the setters are not sent.
     */
    private abstract class BarListener implements SeekBar.OnSeekBarChangeListener {
        abstract void onValue(int progress);

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!updating) {
                onValue(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    @Override
    public void initialize() {
        showTab(0);
        highlight(MODE_IDS, -1);
        setOpacityValue(255);
        setHueValue(0);
        showSelectedSwatch();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setOpacityValue(int opacity) {
        updating = true;
        opacityBar.setProgress(Math.max(0, Math.min(255, opacity)));
        updating = false;
    }

    @Override
    public void setHueValue(int hue) {
        updating = true;
        hueBar.setProgress(Math.max(0, Math.min(360, hue - HUE_MIN)));
        updating = false;
    }

    private void applyColor(int color) {
        drawableColor = color;
        showSelectedSwatch();
        listener.setDrawableColor(String.format(Locale.US, "#%08x", color));
    }

    private void showSelectedSwatch() {
        for (int i = 0; i < swatchRow.getChildCount(); i++) {
            View swatch = swatchRow.getChildAt(i);
            int color = (Integer) swatch.getTag();
            GradientDrawable background = new GradientDrawable();
            background.setColor(color);
            if (color == drawableColor) {
                background.setStroke(dp(3), ContextCompat.getColor(getContext(), R.color.togglePink));
            } else {
                background.setStroke(dp(1), Color.GRAY);
            }
            swatch.setBackground(background);
        }
    }

    private void showTab(int index) {
        for (int i = 0; i < PAGE_IDS.length; i++) {
            findViewById(PAGE_IDS[i]).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        highlight(TAB_IDS, index);
    }

    private void highlight(int[] ids, int selected) {
        for (int i = 0; i < ids.length; i++) {
            ((TextView) findViewById(ids[i])).setTextColor(i == selected
                    ? ContextCompat.getColor(getContext(), R.color.togglePink) : Color.WHITE);
        }
    }

    /**
     * Tells the listener each time the panel comes into view.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        boolean nowShown = isShown();
        if (!shown && nowShown && listener != null) {
            listener.onDrawableOptionsShown();
        }
        shown = nowShown;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
