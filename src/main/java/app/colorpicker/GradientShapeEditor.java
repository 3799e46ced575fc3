/*
 * Builds a tabbed shape-editing panel by inflating one layout into itself and wiring every control
 * to a ColorView that it holds only weakly. Most controls forward their value straight on, but the
 * gradient tab keeps its own state: two colours and one orientation. That state is drawn into four
 * preview bitmaps and sent on as a JSON string through setFillMode. The constructor stores both
 * references before it calls initViews, and initViews must finish before any selection helper
 * runs, because it fills the view arrays those helpers loop over. The BorderControl methods at the
 * end carry values the other way, from outside back into the seek bars and the border style
 * highlight.
 */
package app.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennotro.drawableshapeview_module.utils.StartPointSeekBar;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * As a BorderControl, it accepts opacity, radius and border style values from outside and shows
 * them. Every user change goes out through listenerRef instead.
 */
public class GradientShapeEditor extends RelativeLayout implements
        BorderControl {
    /**
     * Used for inflation, for the colour dialog and for colour resource lookups. Unlike
     * listenerRef, it is not null-checked at any of these uses.
     */
    private WeakReference<Context> contextRef = null;
    /**
     * Each use checks get() for null first. Once the ColorView has been collected, clicks and
     * slider moves are dropped silently rather than failing.
     */
    private WeakReference<ColorView> listenerRef = null;
    /**
     * The five tab labels, txt1 to txt5, in the same order as the five panels. setTabSelected
     * matches entries by view id, not by index.
     */
    private TextView[] tabViews = new TextView[5];
    /**
     * Filled only at the end of initViews, so setGradientSelected and setOrientation must not run before
     * initViews completes.
     */
    ImageView[] gradientViews = new ImageView[4];
    /**
     * The seven border style labels, txt_b1 to txt_b7. They are matched by id in
     * setBorderSelected, and exactly one is pink at a time.
     */
    private TextView[] borderStyleViews = new TextView[7];
    /**
     * Index 0 is the start colour and index 1 is the end colour. The colour dialog writes them,
     * the flip button swaps them, and both the previews and the JSON read them.
     */
    int[] colors = {Color.parseColor("#f50c0c"), Color.parseColor("#ffb400")};
    /**
     * The last orientation picked from the four previews. Only the gradient_1 to gradient_4 click
     * handlers change it. The cancel button leaves it as it is.
     */
    GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
    /**
     * Packs the current gradient into keys Orientation, Color1 and Color2, with each colour
     * written as "#" plus Integer.toHexString of the packed ARGB int. For example, the default
     * start colour 0xFFF50C0C becomes "#fff50c0c". If put throws, the stack trace is printed and
     * nothing is sent.
     */
    private void sendGradientJson() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("Orientation", orientation);
            obj.put("Color1", "#" + Integer.toHexString(colors[0]));
            obj.put("Color2", "#" + Integer.toHexString(colors[1]));

            if (listenerRef.get() != null) {
                listenerRef.get().setFillMode(obj.toString());
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    /**
     * Draws the same colour pair four times: top-bottom, left-right, TL_BR and TR_BL. Each is
     * rendered as a 100x100 linear-gradient bitmap into gradient_1 to gradient_4. It ignores the
     * orientation field, so only a change of colour needs a redraw.
     */
    private void updateGradientPreviews() {
        GradientDrawable gradientDrawable;
        Bitmap bitmap;

        // gradient 1
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{colors[0], colors[1]});
        gradientDrawable.mutate();
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        bitmap = com.fennotro.drawableshapeview_module.utils.ShapeUtils.drawableToBitmap(gradientDrawable, 100, 100);
        ((ImageView) findViewById(R.id.gradient_1)).setImageBitmap(bitmap);

        // gradient 2
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{colors[0], colors[1]});
        gradientDrawable.mutate();
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        bitmap = com.fennotro.drawableshapeview_module.utils.ShapeUtils.drawableToBitmap(gradientDrawable, 100, 100);
        ((ImageView) findViewById(R.id.gradient_2)).setImageBitmap(bitmap);

        // gradient 3
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{colors[0], colors[1]});
        gradientDrawable.mutate();
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        bitmap = com.fennotro.drawableshapeview_module.utils.ShapeUtils.drawableToBitmap(gradientDrawable, 100, 100);
        ((ImageView) findViewById(R.id.gradient_3)).setImageBitmap(bitmap);

        // gradient 4
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, new int[]{colors[0], colors[1]});
        gradientDrawable.mutate();
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        bitmap = com.fennotro.drawableshapeview_module.utils.ShapeUtils.drawableToBitmap(gradientDrawable, 100, 100);
        ((ImageView) findViewById(R.id.gradient_4)).setImageBitmap(bitmap);
    }


    /**
     * Opens the colour dialog preset to the colour being edited. "start" selects colors[0], and
     * any other string selects colors[1]. OK hands the colour to onColorPicked. Cancel leaves all
     * state unchanged.
     */
    private void openColorPicker(String which) {
        int defaultColor = which.equals("start") ? colors[0] : colors[1];
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(contextRef.get(), defaultColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                onColorPicked(color, which);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                // no op
            }
        });
        dialog.show();
    }

    /**
     * Stores the chosen colour in the slot named by which, then paints that swatch with it.
     */
    private void onColorPicked(int color, String which) {
        String hex;
        if (which.equals("start")) {
            colors[0] = color;
            // The swatch colour goes through a hex round trip. For example, 0xFF00FF00 gives
            // "ff00ff00", and Color.parseColor("#ff00ff00") gives the same int back.
            hex = Integer.toHexString(color);
            ((ImageView) findViewById(R.id.img_start)).setBackgroundColor(Color.parseColor("#" + hex));
        } else {
            colors[1] = color;
            hex = Integer.toHexString(color);
            ((ImageView) findViewById(R.id.img_end)).setBackgroundColor(Color.parseColor("#" + hex));
        }

        // The previews are redrawn, then the gradient is sent, then the highlight is set again. If
        // the cancel button had cleared the fill, picking a colour sends a gradient again and
        // restores the highlight for the stored orientation.
        updateGradientPreviews();
        sendGradientJson();
        setOrientation(orientation);
    }

    /**
     * Maps an orientation to the id of its highlight view. Only TOP_BOTTOM, LEFT_RIGHT and TL_BR
     * have their own branch. TR_BL and every other Orientation value, such as BOTTOM_TOP, fall
     * through to iv_4.
     */
    private void setOrientation(GradientDrawable.Orientation orientation) {
        int gradientId;
        if (orientation == GradientDrawable.Orientation.TOP_BOTTOM) {
            gradientId = R.id.iv_1;
        } else if (orientation == GradientDrawable.Orientation.LEFT_RIGHT) {
            gradientId = R.id.iv_2;
        } else if (orientation == GradientDrawable.Orientation.TL_BR) {
            gradientId = R.id.iv_3;
        } else {
            gradientId = R.id.iv_4;
        }
        setGradientSelected(gradientId);
    }

    /**
     * Both weak references must be set before initViews, because initViews dereferences contextRef
     * at once to get the inflater.
     */
    public GradientShapeEditor(Context context, ColorView listener) {
        super(context);
        contextRef = new WeakReference<>(context);
        listenerRef = new WeakReference<>(listener);
        initViews();
    }

    /**
     * INVISIBLE hides all five panels but keeps their layout space. Each tab handler calls this
     * first and then shows exactly one panel.
     */
    void hideAllLayouts() {
        findViewById(R.id.controls_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.border_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.solid_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id.gradient_layout).setVisibility(View.INVISIBLE);
        findViewById(R.id._3d_layout).setVisibility(View.INVISIBLE);
    }

    /**
     * Inflates layout_shape as children of this view, then finds and wires each control. The order
     * of steps matters. Each view array is filled before the helper that loops over it first runs,
     * and gradientViews is filled last, after which no helper here uses it.
     */
    public void initViews() {
        LayoutInflater mInflater = (LayoutInflater) contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.layout_shape, this);

        tabViews[0] = findViewById(R.id.txt1);
        tabViews[1] = findViewById(R.id.txt2);
        tabViews[2] = findViewById(R.id.txt3);
        tabViews[3] = findViewById(R.id.txt4);
        tabViews[4] = findViewById(R.id.txt5);
        // Runs after tabViews is filled, because setTabSelected iterates every entry.
        setTabSelected(R.id.txt1);


        borderStyleViews[0] = findViewById(R.id.txt_b1);
        borderStyleViews[1] = findViewById(R.id.txt_b2);
        borderStyleViews[2] = findViewById(R.id.txt_b3);
        borderStyleViews[3] = findViewById(R.id.txt_b4);
        borderStyleViews[4] = findViewById(R.id.txt_b5);
        borderStyleViews[5] = findViewById(R.id.txt_b6);
        borderStyleViews[6] = findViewById(R.id.txt_b7);
        // Highlights the first border style, as setTabSelected does for the first tab.
        // borderStyleViews must already be full by this point.
        setBorderSelected(R.id.txt_b1);


        // Shows the controls panel to match the txt1 highlight set just above.
        findViewById(R.id.controls_layout).setVisibility(View.VISIBLE);

        ((LinearLayout) findViewById(R.id.tab_Controls)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllLayouts();
                setTabSelected(R.id.txt1);
                findViewById(R.id.controls_layout).setVisibility(View.VISIBLE);

            }
        });
        ((LinearLayout) findViewById(R.id.tab_Border)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllLayouts();
                setTabSelected(R.id.txt2);
                findViewById(R.id.border_layout).setVisibility(View.VISIBLE);
            }
        });
        ((LinearLayout) findViewById(R.id.tab_Solid)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllLayouts();
                setTabSelected(R.id.txt3);
                findViewById(R.id.solid_layout).setVisibility(View.VISIBLE);
            }
        });
        ((LinearLayout) findViewById(R.id.tab_Gradient)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllLayouts();
                setTabSelected(R.id.txt4);
                findViewById(R.id.gradient_layout).setVisibility(View.VISIBLE);

            }
        });
        ((LinearLayout) findViewById(R.id.tab_3d)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllLayouts();
                setTabSelected(R.id.txt5);
                findViewById(R.id._3d_layout).setVisibility(View.VISIBLE);
            }
        });


        // One palette is built from ShapeUtils.colorCodes and shared by the border and solid
        // pickers. Color.parseColor throws IllegalArgumentException on any code it cannot parse,
        // which would abort initViews here.
        int[] paletteColors = new int[com.fennotro.drawableshapeview_module.utils.ShapeUtils.colorCodes.length];

        for (int i = 0; i < paletteColors.length; i++) {
            paletteColors[i] = Color.parseColor(com.fennotro.drawableshapeview_module.utils.ShapeUtils.colorCodes[i]);
        }

        ((LineColorPicker) findViewById(R.id.lineColorPicker_Border)).setColors(paletteColors);
        ((LineColorPicker) findViewById(R.id.lineColorPicker_Border)).setSelectedColor(Color.WHITE);
        ((LineColorPicker) findViewById(R.id.lineColorPicker_Border)).setOnColorChangedListener(new OnColorChangedListener() {
            // Sends each palette tap straight on as the border colour. Both pickers start with
            // WHITE selected.
            @Override
            public void onColorChanged(int color) {
                if (listenerRef.get() != null) {
                    listenerRef.get().setBorderColor(color);
                }
            }
        });

        ((LineColorPicker) findViewById(R.id.lineColorPicker_Solid)).setColors(paletteColors);
        ((LineColorPicker) findViewById(R.id.lineColorPicker_Solid)).setSelectedColor(Color.WHITE);
        ((LineColorPicker) findViewById(R.id.lineColorPicker_Solid)).setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                if (listenerRef.get() != null) {
                    listenerRef.get().setSolidColor(color);
                }
            }
        });


        ((ImageView) findViewById(R.id.border_Color_From_Image)).setOnClickListener(new OnClickListener() {
            // Colour sampling from an image is left entirely to the ColorView, for both border and
            // fill.
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().pickBorderColorFromImage();
                }
            }
        });
        ((ImageView) findViewById(R.id.solid_Color_From_Image)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().pickSolidColorFromImage();
                }
            }
        });


        ((ImageView) findViewById(R.id.border_ColorPicker)).setOnClickListener(new OnClickListener() {
            // Opens the ColorView's own picker. The AmbilWarna dialog in this class is used only
            // for the two gradient colours.
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().pickBorderColor();
                }
            }
        });
        ((ImageView) findViewById(R.id.solid_ColorPicker)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().pickSolidColor();
                }
            }
        });


        ((ImageView) findViewById(R.id.border_color_cancel)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    // cancel = no border colour
                    listenerRef.get().setBorderColor(Color.TRANSPARENT);
                }
            }
        });
        ((ImageView) findViewById(R.id.solid_color_cancel)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    // cancel = no fill colour
                    listenerRef.get().setSolidColor(Color.TRANSPARENT);
                }
            }
        });


        ((StartPointSeekBar) findViewById(R.id.sb_border_opacity)).setRange(0.0, 255.0);
        ((StartPointSeekBar) findViewById(R.id.sb_border_opacity)).setProgress(255.0);
        ((StartPointSeekBar) findViewById(R.id.sb_border_opacity)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            // The bar above runs from 0 to 255 and starts at 255. Its raw double progress is
            // forwarded without rounding.
            @Override
            public void onValueChanged(StartPointSeekBar bubbleSeekBar, double progress) {
                if (listenerRef.get() != null) {
                    listenerRef.get().setBorderOpacity(progress);
                }
            }
        });

        ((StartPointSeekBar) findViewById(R.id.sb_solid_opacity)).setRange(0.0, 255.0);
        ((StartPointSeekBar) findViewById(R.id.sb_solid_opacity)).setProgress(255.0);
        ((StartPointSeekBar) findViewById(R.id.sb_solid_opacity)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            // The solid opacity bar uses the same 0 to 255 range and start value as the border
            // bar, forwarded as a double.
            @Override
            public void onValueChanged(StartPointSeekBar bubbleSeekBar, double progress) {
                if (listenerRef.get() != null) {
                    listenerRef.get().setSolidOpacity(progress);
                }
            }
        });

        ((StartPointSeekBar) findViewById(R.id.sb_border_radius)).setRange(0.0, 10.0);
        ((StartPointSeekBar) findViewById(R.id.sb_border_radius)).setProgress(5.0);
        ((StartPointSeekBar) findViewById(R.id.sb_border_radius)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            // The radius bar runs from 0 to 10 and starts at 5. The value is narrowed to float
            // before it is forwarded.
            @Override
            public void onValueChanged(StartPointSeekBar bubbleSeekBar, double progress) {
                if (listenerRef.get() != null) {
                    listenerRef.get().setBorderRadius((float) progress);
                }
            }
        });


        ((ImageButton) findViewById(R.id.btnMoveUp)).setOnClickListener(new OnClickListener() {
            // The five move buttons each send one fixed ColorPresenter.Alignment value. This view
            // keeps no alignment state.
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().setAlignment(ColorPresenter.Alignment.TOP);
                }
            }
        });
        ((ImageButton) findViewById(R.id.btnMoveLeft)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().setAlignment(ColorPresenter.Alignment.LEFT);
                }
            }
        });
        ((ImageButton) findViewById(R.id.btnCenter)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().setAlignment(ColorPresenter.Alignment.CENTER);
                }
            }
        });
        ((ImageButton) findViewById(R.id.btnMoveRight)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().setAlignment(ColorPresenter.Alignment.RIGHT);
                }
            }
        });
        ((ImageButton) findViewById(R.id.btnMoveDown)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().setAlignment(ColorPresenter.Alignment.BOTTOM);
                }
            }
        });


        ((LinearLayout) findViewById(R.id.btn_dec_size)).setOnClickListener(new OnClickListener() {
            // The size, rotate and duplicate buttons are stateless triggers. All changes happen in
            // the ColorView.
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().decreaseSize();
                }
            }
        });
        ((LinearLayout) findViewById(R.id.btn_inc_size)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().increaseSize();
                }
            }
        });

        ((LinearLayout) findViewById(R.id.btn_left_rotate)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().rotateLeft();
                }
            }
        });
        ((LinearLayout) findViewById(R.id.btn_right_rotate)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().rotateRight();
                }
            }
        });

        ((RelativeLayout) findViewById(R.id.btn_duplicate)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenerRef.get() != null) {
                    listenerRef.get().duplicateSticker();
                }
            }
        });


        ((StartPointSeekBar) findViewById(R.id.sb_sticker_vertical)).setRange(-30.0, 30.0);
        ((StartPointSeekBar) findViewById(R.id.sb_sticker_vertical)).setProgress(0.0);
        ((StartPointSeekBar) findViewById(R.id.sb_sticker_vertical)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            // The vertical bar runs from -30 to 30 and starts at 0, in the middle. Its value is
            // cast to float, and the horizontal bar below works the same way.
            @Override
            public void onValueChanged(StartPointSeekBar bubbleSeekBar, double progress) {
                if (listenerRef.get() != null) {
                    listenerRef.get().setVerticalRotation((float) progress);
                }
            }
        });

        ((StartPointSeekBar) findViewById(R.id.sb_sticker_horizontal)).setRange(-30.0, 30.0);
        ((StartPointSeekBar) findViewById(R.id.sb_sticker_horizontal)).setProgress(0.0);
        ((StartPointSeekBar) findViewById(R.id.sb_sticker_horizontal)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onValueChanged(StartPointSeekBar bubbleSeekBar, double progress) {
                if (listenerRef.get() != null) {
                    listenerRef.get().setHorizontalRotation((float) progress);
                }
            }
        });

        ((StartPointSeekBar) findViewById(R.id.sb_sticker_rotation)).setRange(-180.0, 180.0);
        ((StartPointSeekBar) findViewById(R.id.sb_sticker_rotation)).setProgress(0.0);
        ((StartPointSeekBar) findViewById(R.id.sb_sticker_rotation)).setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onValueChanged(StartPointSeekBar bubbleSeekBar, double progress) {
                // The rotation bar runs from -180 to 180 and starts at 0. Unlike the tilt bars, it
                // forwards the raw double.
                if (listenerRef.get() != null) {
                    listenerRef.get().setRotation(progress);
                }
            }
        });



        // Clicking the start swatch edits colors[0]. The literal "start" is the only value
        // openColorPicker tells apart.
        ImageView img_start = findViewById(R.id.img_start);
        img_start.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openColorPicker("start");
            }
        });

        // Any string other than "start" makes openColorPicker edit colors[1].
        ImageView img_end = findViewById(R.id.img_end);
        img_end.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openColorPicker("end");
            }
        });

        // Swaps the two colours using a temporary. For example, {0xFFF50C0C, 0xFFFFB400} becomes
        // {0xFFFFB400, 0xFFF50C0C}. Both swatches are then repainted, the previews redrawn and the
        // gradient sent. The orientation highlight is left untouched.
        ImageView img_flip = findViewById(R.id.img_flip);
        img_flip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int temp = colors[0];
                colors[0] = colors[1];
                colors[1] = temp;

                ((ImageView) findViewById(R.id.img_start)).setBackgroundColor(colors[0]);
                ((ImageView) findViewById(R.id.img_end)).setBackgroundColor(colors[1]);

                updateGradientPreviews();
                sendGradientJson();
            }
        });

        ((RelativeLayout) findViewById(R.id.btn_style1)).setOnClickListener(new OnClickListener() {
            // The highlight moves only when a listener exists. If the ColorView is gone, both the
            // style and the highlight stay as they were. The same holds for buttons style2 to
            // style7.
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null) {
                    listenerRef.get().setBorderStyle(ColorPresenter.BorderStyle.STYLE1);
                    setBorderSelected(R.id.txt_b1);
                }
            }
        });



        ((RelativeLayout) findViewById(R.id.btn_style2)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null) {
                    listenerRef.get().setBorderStyle(ColorPresenter.BorderStyle.STYLE2);
                    setBorderSelected(R.id.txt_b2);
                }
            }
        });
        ((RelativeLayout) findViewById(R.id.btn_style3)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null) {
                    listenerRef.get().setBorderStyle(ColorPresenter.BorderStyle.STYLE3);
                    setBorderSelected(R.id.txt_b3);
                }
            }
        });
        ((RelativeLayout) findViewById(R.id.btn_style4)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null) {
                    listenerRef.get().setBorderStyle(ColorPresenter.BorderStyle.STYLE4);
                    setBorderSelected(R.id.txt_b4);
                }
            }
        });
        ((RelativeLayout) findViewById(R.id.btn_style5)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null) {
                    listenerRef.get().setBorderStyle(ColorPresenter.BorderStyle.STYLE5);
                    setBorderSelected(R.id.txt_b5);
                }
            }
        });

        ((RelativeLayout) findViewById(R.id.btn_style6)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null) {
                    listenerRef.get().setBorderStyle(ColorPresenter.BorderStyle.STYLE6);
                    setBorderSelected(R.id.txt_b6);
                }
            }
        });

        ((RelativeLayout) findViewById(R.id.btn_style7)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listenerRef.get() != null) {
                    listenerRef.get().setBorderStyle(ColorPresenter.BorderStyle.STYLE7);
                    setBorderSelected(R.id.txt_b7);
                }
            }
        });

        // Passing id 0 matches none of the four highlight views, so every gradient highlight is
        // cleared. An empty fill-mode string is sent instead of JSON. The orientation and colours
        // are kept for a later colour pick to send again.
        ImageView gradient_cancel = findViewById(R.id.gradient_cancel);
        gradient_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setGradientSelected(0);
                if (listenerRef.get() != null) {
                    listenerRef.get().setFillMode("");
                }
            }
        });

        // The field is set before sendGradientJson runs, because that method reads orientation
        // rather than taking it as an argument. gradient_2 to gradient_4 below follow the same
        // order.
        ImageView gradient_1 = findViewById(R.id.gradient_1);
        gradient_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                setGradientSelected(R.id.iv_1);
                sendGradientJson();
            }
        });

        ImageView gradient_2 = findViewById(R.id.gradient_2);
        gradient_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                setGradientSelected(R.id.iv_2);
                sendGradientJson();
            }
        });

        ImageView gradient_3 = findViewById(R.id.gradient_3);
        gradient_3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                orientation = GradientDrawable.Orientation.TL_BR;
                setGradientSelected(R.id.iv_3);
                sendGradientJson();
            }
        });

        ImageView gradient_4 = findViewById(R.id.gradient_4);
        gradient_4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                orientation = GradientDrawable.Orientation.TR_BL;
                setGradientSelected(R.id.iv_4);
                sendGradientJson();
            }
        });

        // Filled only after every listener is attached. initViews never calls setGradientSelected,
        // so no preview starts highlighted.
        gradientViews[0] = findViewById(R.id.iv_1);
        gradientViews[1] = findViewById(R.id.iv_2);
        gradientViews[2] = findViewById(R.id.iv_3);
        gradientViews[3] = findViewById(R.id.iv_4);

        ((ImageView) findViewById(R.id.img_start)).setBackgroundColor(colors[0]);
        ((ImageView) findViewById(R.id.img_end)).setBackgroundColor(colors[1]);

        // The first previews use the default colour pair. Nothing is sent to the ColorView until
        // the user touches the gradient tab.
        updateGradientPreviews();


    }

    /**
     * Moves the solid opacity bar to a value supplied from outside, so the slider matches the
     * current shape.
     */
    @Override
    public void setValueSolidOpacity(double progress) {
        ((StartPointSeekBar) findViewById(R.id.sb_solid_opacity)).setProgress(progress);
    }

    /**
     * The int argument widens to double before it reaches setProgress.
     */
    @Override
    public void setBorderOpacity(int progress) {
        ((StartPointSeekBar) findViewById(R.id.sb_border_opacity)).setProgress(progress);
    }

    @Override
    public void setValueBorderOpacity(double progress) {
        ((StartPointSeekBar) findViewById(R.id.sb_border_opacity)).setProgress(progress);
    }

    /**
     * This is not an interface override. It takes an int and widens it, just as setBorderOpacity
     * does.
     */
    public void setBorderRadius(int progress) {
        ((StartPointSeekBar) findViewById(R.id.sb_border_radius)).setProgress(progress);
    }

    @Override
    public void setValueBorderRadius(double progress) {
        ((StartPointSeekBar) findViewById(R.id.sb_border_radius)).setProgress(progress);
    }

    /**
     * Maps the exact, case-sensitive names "Style1" to "Style7" to their label ids. Any other
     * string falls back to txt_b1. A null argument logs "null" but then throws
     * NullPointerException at the first equals.
     */
    @Override
    public void setValueBorderStyle(String borderStyle) {
        Log.i("borderStyle", borderStyle + "");
        int borderId;
        if (borderStyle.equals("Style1")) {
            borderId = R.id.txt_b1;
        } else if (borderStyle.equals("Style2")) {
            borderId = R.id.txt_b2;
        } else if (borderStyle.equals("Style3")) {
            borderId = R.id.txt_b3;
        } else if (borderStyle.equals("Style4")) {
            borderId = R.id.txt_b4;
        } else if (borderStyle.equals("Style5")) {
            borderId = R.id.txt_b5;
        } else if (borderStyle.equals("Style6")) {
            borderId = R.id.txt_b6;
        } else if (borderStyle.equals("Style7")) {
            borderId = R.id.txt_b7;
        } else {
            borderId = R.id.txt_b1;
        }
        setBorderSelected(borderId);
    }

    /**
     * Colours the label whose id equals the argument pink and every other label white. An id that
     * matches none leaves all seven white.
     */
    public void setBorderSelected(int id) {
        for (int i = 0; i < borderStyleViews.length; i++) {
            if (borderStyleViews[i].getId() == id) {
                borderStyleViews[i].setTextColor(ContextCompat.getColor(contextRef.get(), ColorIds.togglePink));
            } else {
                borderStyleViews[i].setTextColor(ContextCompat.getColor(contextRef.get(), ColorIds.white));
            }
        }

    }

    /**
     * Works like setBorderSelected, but unmatched labels get ColorIds.textColor instead of white.
     */
    public void setTabSelected(int id) {
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i].getId() == id) {
                tabViews[i].setTextColor(ContextCompat.getColor(contextRef.get(), ColorIds.togglePink));
            } else {
                tabViews[i].setTextColor(ContextCompat.getColor(contextRef.get(), ColorIds.textColor));
            }
        }

    }
    /**
     * The matching view gets the border_selection background, and setBackgroundResource(0) removes
     * the background from the others. Calling it with 0 clears all four.
     */
    public void setGradientSelected(int id) {
        for (int i = 0; i < gradientViews.length; i++) {
            if (gradientViews[i].getId() == id) {
                gradientViews[i].setBackgroundResource(ResourceIds.border_selection);
            } else {
                gradientViews[i].setBackgroundResource(0);
            }
        }

    }


}
