/*
 * Builds the picture-sticker options panel on OptionsPanel: five tabs over five pages, colour
 * swatches, a palette button, hue and opacity bars, drawing-mode buttons and one button per
 * sticker action. Each control forwards to the Listener. The setters and initialize move the bars
 * through setBarValue, which sends nothing back. drawableColor holds the last chosen colour; it
 * frames the matching swatch and is the starting colour of the palette.
 */
package editor.modules.drawable;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.Evtezo.logoMaker.R;

import editor.modules.text.OptionsPanel;

/**
 * The drawable options panel: colour (tint), hue, opacity, drawing mode and the sticker actions.
 */
public class DrawableOptionsLayout extends OptionsPanel implements DrawableOptions {

    /**
     * MOVE_x puts the sticker against that edge of the canvas, CENTER centres it, SIZE_x scales it
     * by 0.9 / 1.1 and ROTATE_x turns it by 15 degrees.
     */
    public enum DrawableAction {
        /**
         * bindViews pairs constants with ACTION_IDS by position, so a new action needs its button
         * at the same index there.
         */
        MOVE_UP, MOVE_DOWN, MOVE_LEFT, MOVE_RIGHT, CENTER, SIZE_DOWN, SIZE_UP, ROTATE_LEFT,
        ROTATE_RIGHT, FLIP_HORIZONTAL, FLIP_VERTICAL, DUPLICATE, DELETE, RESET
    }

    /**
     * Tab i shows page i, so TAB_IDS and PAGE_IDS must stay in the same order.
     */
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
    /**
     * Parallel to MODES: button i sends MODES[i].
     */
    private static final int[] MODE_IDS = {
            R.id.drawable_mode_none, R.id.drawable_mode_tint, R.id.drawable_mode_multiply,
            R.id.drawable_mode_screen, R.id.drawable_mode_overlay, R.id.drawable_mode_darken,
            R.id.drawable_mode_lighten};
    /**
     * The drawing mode each MODE_IDS button sends: "NONE" or a PorterDuff.Mode name.
     */
    private static final String[] MODES = {
            "NONE", "SRC_ATOP", "MULTIPLY", "SCREEN", "OVERLAY", "DARKEN", "LIGHTEN"};

    private final Listener listener;
    private LinearLayout swatchRow;
    private SeekBar hueBar;
    private SeekBar opacityBar;
    /**
     * Starts white and is not reset by initialize, so the swatch frame keeps the last choice
     * across uses of the panel.
     */
    private int drawableColor = Color.WHITE;

    private DrawableOptionsLayout(Context context, Listener listener) {
        super(context, R.layout.layout_drawable_options, TAB_IDS, PAGE_IDS);
        this.listener = listener;
        bindViews();
    }

    /**
     * Each build() call creates a new panel with its own views.
     */
    public static Builder<DrawableOptions> builder(final Context context, final Listener listener) {
        return new Builder<DrawableOptions>() {
            @Override
            public DrawableOptions build() {
                return new DrawableOptionsLayout(context, listener);
            }
        };
    }

    private void bindViews() {
        swatchRow = findViewById(R.id.drawable_color_swatches);
        // One choice shared by the swatches and the palette, so both update drawableColor and the
        // frame the same way.
        final ColorChoice apply = new ColorChoice() {
            @Override
            public void onColor(int color) {
                applyColor(color);
            }
        };
        addSwatches(swatchRow, apply);
        findViewById(R.id.drawable_color_palette).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPalette(drawableColor, apply);
            }
        });
        findViewById(R.id.drawable_color_from_image).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPickDrawableColor();
            }
        });

        // 360 steps over -180..180 makes each step one degree. Progress 270 sends -180 + 360 × 270
        // / 360 = 90, and the start value 0 sits at progress 180.
        hueBar = setupBar(R.id.drawable_hue, -180, 180, 360, 0, new BarListener() {
            @Override
            public void onValue(double value) {
                listener.setDrawableHue((int) Math.round(value));
            }
        });
        // 255 steps over 0..255, so progress equals the opacity sent; the bar starts at full
        // opacity.
        opacityBar = setupBar(R.id.drawable_opacity, 0, 255, 255, 255, new BarListener() {
            @Override
            public void onValue(double value) {
                listener.setDrawableOpacity((int) Math.round(value));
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
            // The i-th constant of values() goes with the i-th button, which relies on ACTION_IDS
            // keeping the enum's order.
            final DrawableAction action = DrawableAction.values()[i];
            findViewById(ACTION_IDS[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.applyDrawableAction(action);
                }
            });
        }
    }

    @Override
    public void initialize() {
        showPage(0);
        // An index of -1 matches no button, so every mode button is shown unselected.
        highlight(MODE_IDS, -1);
        // These go through setBarValue, so the reset moves the bars without sending values to the
        // listener.
        setOpacityValue(255);
        setHueValue(0);
        showSelectedSwatch(swatchRow, drawableColor);
    }

    @Override
    public View getView() {
        // The panel is its own view, since it extends a LinearLayout.
        return this;
    }

    @Override
    public void setOpacityValue(int opacity) {
        setBarValue(opacityBar, opacity);
    }

    @Override
    public void setHueValue(int hue) {
        setBarValue(hueBar, hue);
    }

    /**
     * Stores the colour, moves the swatch frame, then sends it as "#aarrggbb"; Color.RED is sent
     * as "#ffff0000".
     */
    private void applyColor(int color) {
        drawableColor = color;
        showSelectedSwatch(swatchRow, color);
        listener.setDrawableColor(colorCode(color));
    }
}
