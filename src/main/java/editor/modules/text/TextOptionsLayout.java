/*
 * Builds the text options panel as a single view. bindViews wires each tab page's controls once,
 * at construction, so taps, bar moves and switch changes reach the listener, while the public
 * setters only move controls to the selected sticker's values. Four colour targets share the
 * swatchRows and targetColors arrays by index. The two gradient colours and the orientation are
 * kept here, so every change resends the whole gradient as JSON. initialize must be called after
 * building to fill the font, texture and pattern rows, and tab taps and setActiveBottomBar use the
 * same tab index.
 */
package editor.modules.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Evtezo.logoMaker.R;
import com.fennotro.textstickerbottomview_module.utils.FontUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.listener.ItemListener;
import yuku.ambilwarna.font.BoldTypefaceSpan;

/**
 * The text options panel: a row of tabs under one page per tab. Every control calls the
 * TextOptions.Listener method its name says, with CanvasEditor's units.
 */
public class TextOptionsLayout extends OptionsPanel implements TextOptions, ItemListener {

    /**
     * NORMAL clears every style; each other value toggles that style on the selected text.
     */
    public enum TextStyle {
        NORMAL, BOLD, ITALIC, UNDERLINE, STRIKE
    }

    public enum TextEffect {
        /**
         * Order must match EFFECT_IDS: the button at index i sends TextEffect.values()[i], so NONE
         * pairs with text_effect_none and GLOW with text_effect_glow.
         */
        NONE, SHADOW, OUTLINE, GLOW
    }

    public enum TextAlignment {
        /**
         * Order must match ALIGN_IDS, whose click loop turns a button's index into the constant at
         * that position.
         */
        LEFT, CENTER, RIGHT
    }

    /**
     * NORMAL shows the text as typed.
     */
    public enum LetterStyle {
        /**
         * Order must match LETTER_IDS in both directions: a tap sends values()[i], and
         * setTextLetterStyle highlights by ordinal.
         */
        NORMAL, UPPER, LOWER, CAPITALIZE
    }

    // Tabs and pages in the same order; setActiveBottomBar takes an index into them.
    private static final int[] TAB_IDS = {
            R.id.text_tab_font, R.id.text_tab_color, R.id.text_tab_bg, R.id.text_tab_stroke,
            R.id.text_tab_shadow, R.id.text_tab_fill, R.id.text_tab_size, R.id.text_tab_spacing,
            R.id.text_tab_opacity, R.id.text_tab_align, R.id.text_tab_style, R.id.text_tab_effect,
            R.id.text_tab_letter, R.id.text_tab_curve, R.id.text_tab_3d, R.id.text_tab_controls};
    /**
     * Sixteen entries, font at 0 through controls at 15, paired with TAB_IDS position by position;
     * an id added to one array without the other shifts every later pairing.
     */
    private static final int[] PAGE_IDS = {
            R.id.text_page_font, R.id.text_page_color, R.id.text_page_bg, R.id.text_page_stroke,
            R.id.text_page_shadow, R.id.text_page_fill, R.id.text_page_size, R.id.text_page_spacing,
            R.id.text_page_opacity, R.id.text_page_align, R.id.text_page_style, R.id.text_page_effect,
            R.id.text_page_letter, R.id.text_page_curve, R.id.text_page_3d, R.id.text_page_controls};

    /**
     * Left, center, right, in the same order as TextAlignment.
     */
    private static final int[] ALIGN_IDS = {R.id.text_align_left, R.id.text_align_center, R.id.text_align_right};
    private static final int[] EFFECT_IDS = {R.id.text_effect_none, R.id.text_effect_shadow, R.id.text_effect_outline, R.id.text_effect_glow};
    /**
     * Normal, upper, lower, capitalize, in the same order as LetterStyle, since setTextLetterStyle
     * indexes this array with the enum's ordinal.
     */
    private static final int[] LETTER_IDS = {R.id.text_letter_normal, R.id.text_letter_upper, R.id.text_letter_lower, R.id.text_letter_capitalize};

    // Which colour a swatch row, palette or pick sets.
    private static final int TARGET_TEXT = 0;
    private static final int TARGET_BACKGROUND = 1;
    private static final int TARGET_STROKE = 2;
    /**
     * Highest target: swatchRows and targetColors have four slots, 0 to 3, and applyColor treats
     * any target other than 0, 1 and 2 as the shadow.
     */
    private static final int TARGET_SHADOW = 3;

    private final Listener listener;
    /**
     * One swatch row per target index, filled in bindViews and re-highlighted by applyColor and
     * the two colour setters.
     */
    private final LinearLayout[] swatchRows = new LinearLayout[4];
    /**
     * Current colour per target: the palette dialog starts from it and its swatch is highlighted.
     */
    private final int[] targetColors = {Color.WHITE, Color.TRANSPARENT, Color.BLACK, Color.BLACK};
    /**
     * Names behind the font row, in row order; a tapped item looks its name up here by position.
     */
    private final List<String> fonts = new ArrayList<>();
    private LinearLayout fontList;
    private String selectedFont = "";
    /**
     * The three bars are kept so the rotation setters can move them later; the other bars are not
     * kept.
     */
    private SeekBar curveBar;
    private SeekBar horizontalBar;
    private SeekBar verticalBar;
    private Switch shadowSwitch;
    /**
     * Start colour at index 0 and end colour at index 1, as painted on the two gradient buttons;
     * they persist between taps, so a change to one colour or to the orientation sends both.
     */
    private final int[] gradientColors = {Color.parseColor("#f50c0c"), Color.parseColor("#ffb400")};
    /**
     * One of the four strings the orientation buttons set, sent unchanged as the gradient's
     * Orientation.
     */
    private String gradientOrientation = "TOP_BOTTOM";

    /**
     * Private, so panels are made only through builder(); bindViews runs last, once the parent has
     * the layout and the tab and page ids.
     */
    private TextOptionsLayout(Context context, Listener listener) {
        super(context, R.layout.layout_text_options, TAB_IDS, PAGE_IDS);
        this.listener = listener;
        bindViews();
    }

    /**
     * Each build() call makes a new panel with the same context and listener.
     */
    public static Builder<TextOptions> builder(final Context context, final Listener listener) {
        return new Builder<TextOptions>() {
            @Override
            public TextOptions build() {
                return new TextOptionsLayout(context, listener);
            }
        };
    }

    /**
     * Looks up each control and installs its handler once, from the constructor.
     */
    private void bindViews() {
        fontList = findViewById(R.id.text_font_list);

        // colours: swatches, palette dialog, pick from the canvas
        swatchRows[TARGET_TEXT] = findViewById(R.id.text_color_swatches);
        swatchRows[TARGET_BACKGROUND] = findViewById(R.id.text_bg_swatches);
        swatchRows[TARGET_STROKE] = findViewById(R.id.text_stroke_swatches);
        swatchRows[TARGET_SHADOW] = findViewById(R.id.text_shadow_swatches);
        // Each row gets its swatches and a highlight on its target's starting colour from
        // targetColors; swatchTarget is a final copy of the loop index for the anonymous class.
        for (int target = 0; target < swatchRows.length; target++) {
            final int swatchTarget = target;
            addSwatches(swatchRows[target], new ColorChoice() {
                @Override
                public void onColor(int color) {
                    applyColor(swatchTarget, color);
                }
            });
            showSelectedSwatch(swatchRows[target], targetColors[target]);
        }
        setPaletteButton(R.id.text_color_palette, TARGET_TEXT);
        setPaletteButton(R.id.text_bg_palette, TARGET_BACKGROUND);
        setPaletteButton(R.id.text_stroke_palette, TARGET_STROKE);
        setPaletteButton(R.id.text_shadow_palette, TARGET_SHADOW);
        // These three buttons only ask the listener to start a pick; no colour is stored or sent
        // from here.
        findViewById(R.id.text_color_from_image).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPickTextColor();
            }
        });
        findViewById(R.id.text_bg_from_image).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPickTextBackgroundColor();
            }
        });
        findViewById(R.id.text_shadow_from_image).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPickTextShadowColor();
            }
        });
        // Goes through applyColor rather than the listener alone, so targetColors and the
        // background swatch highlight follow the cleared colour too.
        findViewById(R.id.text_bg_none).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                applyColor(TARGET_BACKGROUND, Color.TRANSPARENT);
            }
        });

        // stroke
        setupBar(R.id.text_stroke_width, 0, 20, 40, 0, new BarListener() {
            @Override
            public void onValue(double value) {
                listener.setStrokeWidth((float) value);
            }
        });
        setupBar(R.id.text_stroke_outer, 0, 20, 40, 0, new BarListener() {
            @Override
            public void onValue(double value) {
                listener.setTextStrokeOuterValue((float) value);
            }
        });

        // shadow
        shadowSwitch = findViewById(R.id.text_shadow_switch);
        // This also fires when applyColor checks the switch for a new shadow colour, but only if
        // the switch was off, since a CompoundButton reports only real changes; setTextShadow then
        // gets 1.
        shadowSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.setTextShadow(isChecked ? 1 : 0);
            }
        });
        setupBar(R.id.text_shadow_radius, 0, 25, 50, 5, new BarListener() {
            @Override
            public void onValue(double value) {
                listener.setShadowRadius((float) value);
            }
        });
        setupBar(R.id.text_shadow_distance, 0, 50, 50, 5, new BarListener() {
            @Override
            public void onValue(double value) {
                listener.setShadowDistance(value);
            }
        });
        setupBar(R.id.text_shadow_angle, 0, 360, 360, 45, new BarListener() {
            @Override
            public void onValue(double value) {
                listener.setShadowAngle(value);
            }
        });

        // fill: gradient of two colours, texture, pattern
        setGradientColorButton(R.id.text_gradient_start, 0);
        setGradientColorButton(R.id.text_gradient_end, 1);
        setGradientOrientationButton(R.id.text_gradient_tb, "TOP_BOTTOM");
        setGradientOrientationButton(R.id.text_gradient_lr, "LEFT_RIGHT");
        setGradientOrientationButton(R.id.text_gradient_tlbr, "TL_BR");
        setGradientOrientationButton(R.id.text_gradient_trbl, "TR_BL");
        // The three none buttons send an empty string in place of gradient JSON or an asset path;
        // the kept gradient colours and orientation stay as they are for the next gradient change.
        findViewById(R.id.text_gradient_none).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setTextGradient("");
            }
        });
        findViewById(R.id.text_texture_none).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setTextTexture("");
            }
        });
        findViewById(R.id.text_pattern_none).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setTextPattern("");
            }
        });

        // size, spacing, opacity
        setupBar(R.id.text_size, 10, 300, 290, 60, new BarListener() {
            @Override
            public void onValue(double value) {
                listener.setTextSize(value);
            }
        });
        setupBar(R.id.text_letter_spacing, 0, 1, 100, 0, new BarListener() {
            @Override
            public void onValue(double value) {
                listener.setLetterSpacing(value);
            }
        });
        setupBar(R.id.text_line_spacing, 0.5, 3, 250, 1, new BarListener() {
            @Override
            public void onValue(double value) {
                listener.setLineSpacing(value);
            }
        });
        setupBar(R.id.text_opacity, 0, 255, 255, 255, new BarListener() {
            @Override
            public void onValue(double value) {
                listener.setTextOpacity(value);
            }
        });

        // alignment, style, effect, letter style
        for (int i = 0; i < ALIGN_IDS.length; i++) {
            final int index = i;
            findViewById(ALIGN_IDS[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped button is highlighted within ALIGN_IDS before the listener is
                    // told.
                    highlight(ALIGN_IDS, index);
                    listener.setTextAlignment(TextAlignment.values()[index]);
                }
            });
        }
        // Style buttons get no highlight, unlike the alignment, effect and letter buttons, since
        // BOLD to STRIKE toggle on the text rather than pick one state.
        setStyleButton(R.id.text_style_normal, TextStyle.NORMAL);
        setStyleButton(R.id.text_style_bold, TextStyle.BOLD);
        setStyleButton(R.id.text_style_italic, TextStyle.ITALIC);
        setStyleButton(R.id.text_style_underline, TextStyle.UNDERLINE);
        setStyleButton(R.id.text_style_strike, TextStyle.STRIKE);
        for (int i = 0; i < EFFECT_IDS.length; i++) {
            final int index = i;
            findViewById(EFFECT_IDS[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlight(EFFECT_IDS, index);
                    listener.setTextEffect(TextEffect.values()[index]);
                }
            });
        }
        for (int i = 0; i < LETTER_IDS.length; i++) {
            final int index = i;
            findViewById(LETTER_IDS[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlight(LETTER_IDS, index);
                    listener.setLetterStyle(LetterStyle.values()[index]);
                }
            });
        }

        // curve and 3D tilt
        curveBar = setupBar(R.id.text_curve, -360, 360, 720, 0, new BarListener() {
            @Override
            public void onValue(double value) {
                listener.setCurveRotation((float) value);
            }
        });
        horizontalBar = setupBar(R.id.text_3d_horizontal, -30, 30, 60, 0, new BarListener() {
            @Override
            public void onValue(double value) {
                listener.setHorizontalRotation((float) value);
            }
        });
        verticalBar = setupBar(R.id.text_3d_vertical, -30, 30, 60, 0, new BarListener() {
            @Override
            public void onValue(double value) {
                listener.setVerticalRotation((float) value);
            }
        });

        // sticker actions
        findViewById(R.id.text_front).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.bringToFront();
            }
        });
        findViewById(R.id.text_duplicate).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.duplicateSticker();
            }
        });
        findViewById(R.id.text_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.deleteSticker();
            }
        });
        findViewById(R.id.text_flip_h).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.flipHorizontal();
            }
        });
        findViewById(R.id.text_flip_v).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.flipVertical();
            }
        });
        findViewById(R.id.text_reset).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStickerReset();
            }
        });
        findViewById(R.id.text_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, then the host is hidden; getParent() returns a
                // ViewParent, which need not be a View, hence the check.
                listener.onPanelClosed();
                // The panel sits alone in its host container: closing hides the container.
                if (getParent() instanceof View) {
                    ((View) getParent()).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Nothing else in this class fills the font, texture and pattern rows, so they stay empty
     * until this runs; FontUtils.fontList is passed as a new list.
     */
    @Override
    public void initialize() {
        onListUpdated("fonts", new ArrayList<>(FontUtils.fontList));
        addAssetChoices(findViewById(R.id.text_texture_list), "textures", true);
        addAssetChoices(findViewById(R.id.text_pattern_list), "patterns", false);
    }

    /**
     * The panel is itself the view, so the same object is returned on every call.
     */
    @Override
    public View getView() {
        return this;
    }

    // ---------------------------------------------------------------- font list (ItemListener)

    /**
     * Rebuilds the font row: each name is shown in its own typeface.
     */
    @Override
    public void onListUpdated(String fontType, ArrayList<String> fontNames) {
        // fontType is not read; the whole row is rebuilt from fontNames, dropping earlier items,
        // and each item's text and typeface are left to showSelectedFont, which reads the name
        // back from the tag.
        fonts.clear();
        fonts.addAll(fontNames);
        fontList.removeAllViews();
        int pad = dp(12);
        for (int i = 0; i < fonts.size(); i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setPadding(pad, pad, pad, pad);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(18);
            item.setTag(fonts.get(i));
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap takes the same path an ItemListener caller would, passing the position
                    // and the name stored there.
                    onItemSelected(position, fonts.get(position));
                }
            });
            fontList.addView(item, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // This runs after every item exists, so each gets its label and the selected one its
        // highlight.
        showSelectedFont();
    }

    @Override
    public void onItemSelected(int position, String fontName) {
        // The highlight moves first, then the listener gets setFontName and onFontSelected, both
        // with the same name.
        selectedFont = fontName;
        showSelectedFont();
        listener.setFontName(fontName);
        listener.onFontSelected(fontName);
    }

    @Override
    public void setSelectedFont(String fontName) {
        // Only the highlight moves; unlike onItemSelected, no listener method is called.
        selectedFont = fontName;
        showSelectedFont();
    }

    /**
     * The selected font's name is drawn bold and pink, the others plain and white.
     */
    private void showSelectedFont() {
        for (int i = 0; i < fontList.getChildCount(); i++) {
            TextView item = (TextView) fontList.getChildAt(i);
            String fontName = (String) item.getTag();
            Typeface typeface = FontUtils.getTypeface(getContext(), fontName);
            // The label drops everything from the last dot on: "Lobster.ttf" shows as "Lobster",
            // "a.b.otf" as "a.b", and a name without a dot shows whole.
            String label = fontName.contains(".") ? fontName.substring(0, fontName.lastIndexOf('.')) : fontName;
            if (fontName.equals(selectedFont)) {
                SpannableString text = new SpannableString(label);
                // The selected item's typeface comes from a span over the whole label rather than
                // setTypeface; the plain branch sets a plain string, which drops any span left
                // from an earlier selection.
                text.setSpan(new BoldTypefaceSpan(typeface), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                item.setText(text);
                item.setTextColor(ContextCompat.getColor(getContext(), R.color.togglePink));
            } else {
                item.setText(label);
                item.setTypeface(typeface);
                item.setTextColor(Color.WHITE);
            }
        }
    }

    // ---------------------------------------------------------------- colours

    private void setPaletteButton(int id, final int target) {
        findViewById(id).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The palette opens at the target's current colour, and its choice goes through
                // applyColor, the same path as a swatch tap.
                showPalette(targetColors[target], new ColorChoice() {
                    @Override
                    public void onColor(int color) {
                        applyColor(target, color);
                    }
                });
            }
        });
    }

    private void applyColor(int target, int color) {
        // Stored first, so the next palette opened for this target starts at this colour.
        targetColors[target] = color;
        showSelectedSwatch(swatchRows[target], color);
        String code = colorCode(color);
        // The code string is made once and sent to the one listener method for this target; any
        // target past TARGET_STROKE lands in the shadow branch.
        if (target == TARGET_TEXT) {
            listener.setTextColor(code);
        } else if (target == TARGET_BACKGROUND) {
            listener.setTextBackgroundColor(code);
        } else if (target == TARGET_STROKE) {
            listener.setStrokeColor(code);
        } else {
            listener.setTextShadowColor(code);
            // a shadow colour is only seen with the shadow on
            shadowSwitch.setChecked(true);
        }
    }

    @Override
    public void setSelectedColor(String colorCode) {
        // A null, empty or unparsable code leaves the stored colour and the highlight as they
        // were, and nothing is sent to the listener.
        Integer color = parseColor(colorCode);
        if (color != null) {
            targetColors[TARGET_TEXT] = color;
            showSelectedSwatch(swatchRows[TARGET_TEXT], color);
        }
    }

    @Override
    public void setSelectedShadowColor(String colorCode) {
        // Same rule as setSelectedColor, for the shadow target; background and stroke have no such
        // setter.
        Integer color = parseColor(colorCode);
        if (color != null) {
            targetColors[TARGET_SHADOW] = color;
            showSelectedSwatch(swatchRows[TARGET_SHADOW], color);
        }
    }

    // ---------------------------------------------------------------- fill

    private void setGradientColorButton(final int id, final int index) {
        final TextView button = findViewById(id);
        // The button is painted with the stored colour at the start and repainted on each pick, so
        // it shows what the next gradient will send.
        button.setBackgroundColor(gradientColors[index]);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPalette(gradientColors[index], new ColorChoice() {
                    @Override
                    public void onColor(int color) {
                        gradientColors[index] = color;
                        button.setBackgroundColor(color);
                        // Both colours and the current orientation go out together, not just the
                        // one that changed.
                        sendGradient();
                    }
                });
            }
        });
    }

    private void setGradientOrientationButton(int id, final String orientation) {
        findViewById(id).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking an orientation resends the gradient at once, with the colours already
                // kept.
                gradientOrientation = orientation;
                sendGradient();
            }
        });
    }

    private void sendGradient() {
        try {
            JSONObject gradient = new JSONObject();
            // The result is one object with keys Orientation, Color1 and Color2, the two colours
            // as colorCode strings; the listener gets this whole object on each change.
            gradient.put("Orientation", gradientOrientation);
            gradient.put("Color1", colorCode(gradientColors[0]));
            gradient.put("Color2", colorCode(gradientColors[1]));
            listener.setTextGradient(gradient.toString());
        } catch (JSONException e) {
            // Reached only if JSONObject.put refuses a value; the listener then gets nothing for
            // this change.
            e.printStackTrace();
        }
    }

    /**
     * One thumbnail per picture in assets/folder; a tap sends its asset path ("textures/x.png").
     */
    private void addAssetChoices(LinearLayout row, final String folder, final boolean texture) {
        String[] names;
        try {
            // A failed or null listing adds nothing to the row.
            names = getContext().getAssets().list(folder);
        } catch (IOException e) {
            names = null;
        }
        if (names == null) {
            return;
        }
        // Thumbnails are 40 dp squares with 4 dp margins on every side, so each takes 48 dp along
        // the row.
        int size = dp(40);
        for (String name : names) {
            final String path = folder + "/" + name;
            // If the asset cannot be opened or decoded, bitmap stays null; the thumbnail is still
            // added, without a picture, and still sends its path when tapped.
            Bitmap bitmap = null;
            try {
                InputStream in = getContext().getAssets().open(path);
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ImageView thumbnail = new ImageView(getContext());
            // texture picks both the scale type and the listener method: FIT_XY and setTextTexture
            // for textures, CENTER_CROP and setTextPattern for patterns.
            thumbnail.setScaleType(texture ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
            thumbnail.setImageBitmap(bitmap);
            thumbnail.setContentDescription(path);
            thumbnail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (texture) {
                        listener.setTextTexture(path);
                    } else {
                        listener.setTextPattern(path);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(dp(4), dp(4), dp(4), dp(4));
            row.addView(thumbnail, params);
        }
    }

    // ---------------------------------------------------------------- style buttons

    private void setStyleButton(int id, final TextStyle style) {
        findViewById(id).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setTextStyle(style);
            }
        });
    }

    @Override
    public void setTextLetterStyle(LetterStyle letterStyle) {
        // The ordinal indexes LETTER_IDS, e.g. LOWER, ordinal 2, highlights text_letter_lower;
        // only the highlight moves.
        highlight(LETTER_IDS, letterStyle.ordinal());
    }

    // ---------------------------------------------------------------- bars

    @Override
    public void setHorizontalRotation(double degrees) {
        // The three rotation setters only move their kept bar; the bars' own handlers send the
        // value to the listener as a float when dragged.
        setBarValue(horizontalBar, degrees);
    }

    @Override
    public void setVerticalRotation(double degrees) {
        setBarValue(verticalBar, degrees);
    }

    @Override
    public void setCurveRotation(double degrees) {
        setBarValue(curveBar, degrees);
    }

    // ---------------------------------------------------------------- tabs

    @Override
    public void setActiveBottomBar(int index) {
        // Same index as TAB_IDS and PAGE_IDS, e.g. 13 shows the curve page and 15 the controls
        // page.
        showPage(index);
    }

    @Override
    protected void onTabSelected(int index) {
        // Reports each tab tap, so the listener can hand the index back later through
        // setActiveBottomBar to reopen that page.
        listener.onTextTabSelected(index);
    }

    // ---------------------------------------------------------------- helpers

    private static Integer parseColor(String code) {
        // Null or empty returns null without calling Color.parseColor.
        if (code == null || code.isEmpty()) {
            return null;
        }
        try {
            // Color.parseColor takes "#rrggbb", "#aarrggbb" or one of its colour names, e.g.
            // "#80ff0000" is half-transparent red; anything else throws IllegalArgumentException,
            // which becomes null here.
            return Color.parseColor(code);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
