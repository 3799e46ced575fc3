package editor.modules.text;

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
 * What the text and drawable options panels share: a row of tabs over one page per tab, rows of
 * colour swatches, the palette dialog, and bars that stand for a range of values.
 */
public abstract class OptionsPanel extends LinearLayout {

    /**
     * Swatch colours, the same in every swatch row.
     */
    private static final String[] SWATCHES = {
            "#ff000000", "#ffffffff", "#ffff0000", "#ff00ff00", "#ff0000ff", "#ffffff00",
            "#ffff00ff", "#ff00ffff", "#ffff9800", "#ff9c27b0", "#ff795548", "#ff9e9e9e",
            "#ffe91e63", "#ff3f51b5", "#ff009688", "#ff8bc34a"};

    /**
     * What builder(context, listener) of a panel returns.
     */
    public interface Builder<T> {
        T build();
    }

    public interface ColorChoice {
        void onColor(int color);
    }

    public interface BarListener {
        void onValue(double value);
    }

    private final int[] tabIds;
    private final int[] pageIds;
    /**
     * True while setBarValue moves a bar to a sticker's value, so nothing is sent back to the
     * canvas.
     */
    private boolean updating = false;

    /**
     * Inflates the layout into this panel; tabIds and pageIds are in the same order, and a tab
     * shows its page.
     */
    protected OptionsPanel(Context context, int layoutId, int[] tabIds, int[] pageIds) {
        super(context);
        this.tabIds = tabIds;
        this.pageIds = pageIds;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        for (int i = 0; i < tabIds.length; i++) {
            final int index = i;
            findViewById(tabIds[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(index);
                    onTabSelected(index);
                }
            });
        }
        showPage(0);
    }

    /**
     * A tap on a tab, after its page shows.
     */
    protected void onTabSelected(int index) {
    }

    /**
     * Shows the page of that tab (the first one for an index out of range) and highlights the tab.
     */
    protected void showPage(int index) {
        if (index < 0 || index >= pageIds.length) {
            index = 0;
        }
        for (int i = 0; i < pageIds.length; i++) {
            findViewById(pageIds[i]).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        highlight(tabIds, index);
    }

    /**
     * The text of the selected view pink, the others white.
     */
    protected void highlight(int[] ids, int selected) {
        for (int i = 0; i < ids.length; i++) {
            ((TextView) findViewById(ids[i])).setTextColor(i == selected
                    ? ContextCompat.getColor(getContext(), R.color.togglePink) : Color.WHITE);
        }
    }

    /**
     * One swatch per SWATCHES colour (its content description is the colour code); a tap hands
     * the colour to the choice.
     */
    protected void addSwatches(LinearLayout row, final ColorChoice choice) {
        int size = dp(32);
        for (String code : SWATCHES) {
            final int color = Color.parseColor(code);
            View swatch = new View(getContext());
            swatch.setContentDescription(code);
            swatch.setTag(color);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    choice.onColor(color);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(dp(4), dp(4), dp(4), dp(4));
            row.addView(swatch, params);
        }
    }

    /**
     * The swatch of the selected colour framed in pink, the others in grey.
     */
    protected void showSelectedSwatch(LinearLayout row, int selected) {
        for (int i = 0; i < row.getChildCount(); i++) {
            View swatch = row.getChildAt(i);
            int color = (Integer) swatch.getTag();
            GradientDrawable background = new GradientDrawable();
            background.setColor(color);
            if (color == selected) {
                background.setStroke(dp(3), ContextCompat.getColor(getContext(), R.color.togglePink));
            } else {
                background.setStroke(dp(1), Color.GRAY);
            }
            swatch.setBackground(background);
        }
    }

    /**
     * The palette dialog, starting at that colour; OK hands the colour to the choice.
     */
    protected void showPalette(int start, final ColorChoice choice) {
        new AmbilWarnaDialog(getContext(), start, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                choice.onColor(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }
        }).show();
    }

    /**
     * A SeekBar of `steps` steps standing for min..max; a user's move sends the value.
     */
    protected SeekBar setupBar(int id, double min, double max, int steps, double start, final BarListener barListener) {
        SeekBar bar = findViewById(id);
        bar.setMax(steps);
        bar.setTag(new double[]{min, max});
        setBarValue(bar, start);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!updating) {
                    double[] range = (double[]) seekBar.getTag();
                    barListener.onValue(range[0] + (range[1] - range[0]) * progress / seekBar.getMax());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return bar;
    }

    /**
     * Moves a bar made by setupBar to that value without sending it.
     */
    protected void setBarValue(SeekBar bar, double value) {
        double[] range = (double[]) bar.getTag();
        double clamped = Math.max(range[0], Math.min(range[1], value));
        updating = true;
        bar.setProgress((int) Math.round((clamped - range[0]) / (range[1] - range[0]) * bar.getMax()));
        updating = false;
    }

    /**
     * "#aarrggbb", as the canvas setters take colours.
     */
    protected static String colorCode(int color) {
        return String.format(Locale.US, "#%08x", color);
    }

    protected int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
