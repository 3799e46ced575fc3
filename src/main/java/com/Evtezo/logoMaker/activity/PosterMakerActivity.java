/*
 * Runs the logo editor screen. It builds a canvas editor from the launching intent's extras, then
 * loads either a saved template or only a background, and it hosts the text, drawable and shape
 * option panels, forwarding most of their callbacks one to one to that editor. Bottom-bar buttons,
 * sticker selection and canvas touches decide which edit panel is visible and which tool tab is
 * highlighted. Gallery, colour-picker and purchase screens report back through onActivityResult by
 * request code: 1923 purchase, 1924 sticker, 1925 background, 1926 colour. Saving either stores
 * the design with a thumbnail, or renders a temporary template at a chosen square size and opens
 * the share screen.
 */
package com.Evtezo.logoMaker.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Evtezo.logoMaker.R;
import com.Evtezo.logoMaker.adapter.ShapeMaskAdapter;
import com.Evtezo.logoMaker.adapter.StickerLayerAdapter;
import com.Evtezo.logoMaker.base.BaseActivity;
import com.Evtezo.logoMaker.canvas.TemplateRenderer;
import com.Evtezo.logoMaker.fragment.MyDraftTemplateActivity;
import com.Evtezo.logoMaker.fragment.StickerLayerFragment;
import com.Evtezo.logoMaker.utility.AppUtils;
import com.Evtezo.logoMaker.utility.GuidelineImageView;
import com.Evtezo.logoMaker.utility.Templates;
import com.Evtezo.logoMaker.utility.ViewHelper;
import com.fennotro.background_gallery.activity.BackgroundGalleryActivity;
import com.fennotro.drawableshapeview_module.utils.StartPointSeekBar;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;
import com.fennotro.sticker.DrawableSticker;
import com.fennotro.sticker.Sticker;
import com.fennotro.sticker.StickerInfo;
import com.fennotro.sticker.StickerView;
import com.fennotro.sticker.TextSticker;
import com.fennotro.stickergallery.activity.LogoStickerGalleryActivity;
import com.fennotro.stickergallery.activity.StickersStickerGalleryActivity;
import com.fennotro.stickergallery.activity.SvgStickerGalleryActivity;
import com.fennotro.textstickerbottomview_module.utils.FontUtils;

import editor.modules.canvas.CanvasEditor;
import editor.modules.canvas.CanvasEditorLayout;
import editor.modules.canvas.db.TemplateDatabase;
import editor.modules.canvas.model.TemplateInfo;
import editor.modules.common.listener.OnItemSelectedListener;
import editor.modules.drawable.DrawableOptions;
import editor.modules.drawable.DrawableOptionsLayout;
import app.colorpicker.ColorPresenter;
import app.colorpicker.ColorView;
import editor.modules.text.TextOptions;
import editor.modules.text.TextOptionsLayout;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import yuku.ambilwarna.AmbilWarnaDialog;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity implements four listener interfaces, so the canvas editor, the text panel, the
 * drawable panel and the colour/shape panel all call back into this one object. Each builder in
 * onCreate is handed this activity as its listener, which is what connects those callbacks to the
 * overrides below.
 */
public class PosterMakerActivity extends BaseActivity implements CanvasEditor.Listener, TextOptions.Listener, DrawableOptions.Listener, ColorView.ColorViewListener {

    @BindView(R.id.lay_background)
    RelativeLayout mBackgroundGallery;
    @BindView(R.id.mAddLogos)
    RelativeLayout mAddLogos;
    @BindView(R.id.mAddText)
    RelativeLayout mAddText;
    @BindView(R.id.mAddIcons)
    RelativeLayout mAddIcons;
    @BindView(R.id.mAddSticker)
    RelativeLayout mAddSticker;
    @BindView(R.id.btn_gridLine)
    ImageView btn_gridLine;
    @BindView(R.id.btn_layControls)
    ImageView btn_layControls;
    /**
     * The undo and redo buttons are not bound by ButterKnife. onCreate looks them up only inside
     * the branch that has intent extras, so they stay null when the activity finishes early.
     */
    ImageView btn_Undo;
    ImageView btn_Redo;
    @BindView(R.id.mMidView)
    RelativeLayout mMidView;
    /**
     * This flag is true while the text input is editing an existing TextSticker. onTextStickerEdit
     * and onEditTextRequested set it. The mDone click reads it to choose updateText over addText,
     * and the mAddText and mCross clicks reset it to false.
     */
    boolean editingText = false;
    @BindView(R.id.mCornerRoundedLayout)
    LinearLayout mCornerRoundedLayout;
    @BindView(R.id.sb_top_left_corner)
    StartPointSeekBar sb_top_left_corner;
    @BindView(R.id.sb_top_right_corner)
    StartPointSeekBar sb_top_right_corner;
    @BindView(R.id.sb_bottom_left_corner)
    StartPointSeekBar sb_bottom_left_corner;
    @BindView(R.id.sb_bottom_right_corner)
    StartPointSeekBar sb_bottom_right_corner;
    @BindView(R.id.sb_All_side_corner)
    StartPointSeekBar sb_All_side_corner;
    @BindView(R.id.lay_Gradient)
    RelativeLayout lay_Gradient;
    @BindView(R.id.center_top_view)
    RelativeLayout mCenterTopView;
    @BindView(R.id.setup_view1)
    RelativeLayout mCanvasContainer;
    @BindView(R.id.mSave)
    ImageView mSave;
    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mBackgroundEditLayout)
    RelativeLayout mBackgroundEditLayout;
    @BindView(R.id.mEditText)
    EditText mEditText;
    @BindView(R.id.mTextView)
    LinearLayout mTextView;
    @BindView(R.id.mTextEditLayout)
    LinearLayout mTextEditLayout;
    @BindView(R.id.mDrawableEditLayout)
    LinearLayout mDrawableEditLayout;
    @BindView(R.id.mShapeEditLayout)
    LinearLayout mShapeEditLayout;
    @BindView(R.id.mBottom)
    LinearLayout mBottom;
    /**
     * The layer list panel and its container. onCreate creates the fragment, and the fragment is
     * only attached once the editor reports its StickerView through onStickerViewReady.
     */
    public StickerLayerFragment layersFragment;
    public FrameLayout layContainer;

    /**
     * Captures the canvas container as a bitmap, both for the colour picker's snapshot and for the
     * saved design's thumbnail.
     */
    private ViewHelper screenshotHelper;
    /**
     * After onCreate both canvas fields point to the same editor object, so calls through either
     * name reach the same canvas. Both stay null if the activity finishes for lack of extras.
     */
    private CanvasEditor canvasController = null;
    private CanvasEditor canvasEditor = null;
    private TextOptions textOptionsPanel = null;
    private DrawableOptions drawableOptionsPanel = null;
    private ColorView shapeOptionsPanel = null;
    private boolean gridVisible = false;
    /**
     * screenWidth is the full display width in pixels and sets the corner seek bar ranges.
     * screenHeight is the display height minus 50dp. Both are passed to the renderer as the size
     * of an export.
     */
    float screenWidth;
    float screenHeight;
    /**
     * All three load tasks share this dialog, and each onPreExecute replaces it with a new one.
     * For a template load it is dismissed by onTemplateLoaded, not by the task itself.
     */
    ProgressDialog progressDialog = null;
    /**
     * A premium shape picked without a subscription is parked here while the purchase screen is
     * open, so request 1923 can apply it afterwards. The values -1 and "" mean nothing is pending.
     */
    int pendingShapeIndex = -1;
    String pendingShapeValue = "";
    /**
     * The six tool tabs, filled in onCreate in the order img1_ to img6_. Icon i and label i belong
     * to the same tab, and updateToolHighlight colours them together.
     */
    private ImageView[] toolIcons = new ImageView[6];
    private TextView[] toolLabels = new TextView[6];
    /**
     * Four overlay views that draw a selection border over the gradient orientation previews.
     * Their order follows R.id.iv_1_ to iv_4_.
     */
    private ImageView[] gradientOptionViews = new ImageView[4];
    ImageView startColorView;
    ImageView endColorView;
    ImageView gradientPreviewTopBottom;
    ImageView gradientPreviewLeftRight;
    ImageView gradientPreviewTlBr;
    ImageView gradientPreviewTrBl;
    /**
     * Records which panel asked for the colour picker. This code sets "TEXT", "STICKER" or
     * "SHAPE". The request 1926 result reads it to reopen the right panel for a drawable colour.
     */
    String targetType = "";
    /**
     * This field is static so ColorPickerActivity can reach the canvas snapshot that
     * openColorPicker takes just before starting it.
     */
    public static Bitmap sharedBitmap;
    private GuidelineImageView guidelineView;
    /**
     * Start and end colours used by the gradient editor; index 0 is the start colour.
     * applyGradientFromJson replaces the array, while the flip button and the colour pickers edit
     * it in place.
     */
    int[] gradientColors = new int[]{Color.parseColor("#f50c0c"), Color.parseColor("#ffb400")};
    GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
    ShapeMaskAdapter shapeAdapter;
    /**
     * Holds the "Template_Type" extra. The value "MY_DESIGN" changes the template loading message
     * and makes a saved design flag the drafts screen for a reload.
     */
    String templateType = "";
    /**
     * All three dialogs are built on first use and then reused. The show logic in onClick,
     * onBackPressed and showSaveDialog only builds one while its field is null.
     */
    AlertDialog backDialog = null;
    AlertDialog saveDialog = null;
    AlertDialog sizeDialog = null;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_maker);
        ButterKnife.bind(PosterMakerActivity.this);


        screenshotHelper = new ViewHelper();


        // Each panel is built with this activity as both context and listener. It is initialized
        // before its view is added to its host layout in the bottom bar.
        textOptionsPanel = TextOptionsLayout.builder(PosterMakerActivity.this, PosterMakerActivity.this).build();
        textOptionsPanel.initialize();
        drawableOptionsPanel = DrawableOptionsLayout.builder(PosterMakerActivity.this, PosterMakerActivity.this).build();
        drawableOptionsPanel.initialize();
        shapeOptionsPanel = ColorPresenter.newBuilder(PosterMakerActivity.this, PosterMakerActivity.this).build();
        shapeOptionsPanel.initialize();

        mTextEditLayout.addView(textOptionsPanel.getView());
        mDrawableEditLayout.addView(drawableOptionsPanel.getView());
        mShapeEditLayout.addView(shapeOptionsPanel.getView());

        guidelineView = findViewById(R.id.guidelines);

        // The metrics give the display size in pixels, and 50dp is taken off the height. For
        // example, 1080x2340 at density 3 gives screenWidth 1080 and screenHeight 2340 − 150 =
        // 2190.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels - AppUtils.dpToPxF(PosterMakerActivity.this, 50);

        setupCornerSeekBars();
        resizeCenterTopView();
        setupShapeList();

        // Everything below needs the extras from the launching screen. Without a bundle, the else
        // branch finishes the activity.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            int templateId = bundle.getInt("MasterTemplateId");
            String ratio = bundle.getString("Ratio");
            String backgroundName = bundle.getString("BackgroundName");
            String color = bundle.getString("Color");
            String gradient = bundle.getString("Gradient");
            String imagePath = bundle.getString("Image_Path");
            String profile = bundle.getString("profile");
            templateType = bundle.getString("Template_Type");


            CanvasEditorLayout.BackgroundType type;

            // An empty profile or "INSIDE_IMAGE" gives INSIDE_IMAGE. "GRADIENT" and "USER_IMAGE"
            // map to their own types. Any other value falls back to COLOR.
            if (profile.equals("") || profile.equals("INSIDE_IMAGE")) {
                type = CanvasEditorLayout.BackgroundType.INSIDE_IMAGE;
            } else if (profile.equals("GRADIENT")) {
                type = CanvasEditorLayout.BackgroundType.GRADIENT;
            } else if (profile.equals("USER_IMAGE")) {
                type = CanvasEditorLayout.BackgroundType.USER_IMAGE;
            } else {
                type = CanvasEditorLayout.BackgroundType.COLOR;
            }


            // The builder takes the background settings exactly as the launching screen sent them.
            // initialize() must run on the built editor before its view is added to the canvas
            // container.
            CanvasEditorLayout.Builder canvasEditorBuilder = CanvasEditorLayout.builder(PosterMakerActivity.this, PosterMakerActivity.this);
            canvasEditorBuilder.setRatio(ratio);
            canvasEditorBuilder.setBackgroundType(type);
            canvasEditorBuilder.setBackgroundName(backgroundName);
            canvasEditorBuilder.setColor(color);
            canvasEditorBuilder.setGradient(gradient);
            canvasEditorBuilder.setImagePath(imagePath);

            canvasEditor = canvasEditorBuilder.build();


            canvasEditor.initialize();

            mCanvasContainer.addView(canvasEditor.getView());


            // From here on canvasController and canvasEditor name the same editor, and the code
            // below uses both names.
            canvasController = canvasEditor;

            // A template id of -1 means a new design: only the background is prepared, by
            // BackgroundLoadTask. Any other id loads that template off the UI thread through
            // TemplateLoadTask.
            if (templateId != -1) {
                new TemplateLoadTask().execute(templateId);
            } else {
                new BackgroundLoadTask().execute();

            }


            // The tabs must be looked up before updateToolHighlight runs a few lines below,
            // because that method walks all six array entries.
            toolIcons[0] = (ImageView) findViewById(R.id.img1_);
            toolIcons[1] = (ImageView) findViewById(R.id.img2_);
            toolIcons[2] = (ImageView) findViewById(R.id.img3_);
            toolIcons[3] = (ImageView) findViewById(R.id.img4_);
            toolIcons[4] = (ImageView) findViewById(R.id.img5_);
            toolIcons[5] = (ImageView) findViewById(R.id.img6_);
            toolLabels[0] = (TextView) findViewById(R.id.txt1_);
            toolLabels[1] = (TextView) findViewById(R.id.txt2_);
            toolLabels[2] = (TextView) findViewById(R.id.txt3_);
            toolLabels[3] = (TextView) findViewById(R.id.txt4_);
            toolLabels[4] = (TextView) findViewById(R.id.txt5_);
            toolLabels[5] = (TextView) findViewById(R.id.txt6_);

            // Open with corner/rounded tool active
            hideAllEditLayouts();
            mCornerRoundedLayout.setVisibility(View.VISIBLE);
            updateToolHighlight(R.id.img1_);

            // Touching the empty middle area closes the bottom bar and corner panel, and resets
            // all tabs. Through hideGuidelinesIfOff it also hides the guides unless the grid is
            // on, and clears the canvas selection. Returning false lets the touch reach other
            // handlers.
            mMidView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideBottomPanel();
                    hideGuidelinesIfOff();
                    updateToolHighlight(0);
                    return false;
                }
            });

            // Consumes every touch on the corner panel, so taps on its free space do not fall
            // through to the views behind it.
            mCornerRoundedLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });

            layContainer = findViewById(R.id.lay_container);
            layersFragment = new StickerLayerFragment();
            // Selecting a row selects that layer on the canvas. Moving a layer slides the panel
            // away first, and the move itself only happens after the slide.
            layersFragment.setItemListener(new StickerLayerAdapter.LayerListener() {

                @Override
                public void onLayerSelected(int position) {
                    canvasController.selectLayer(position);
                }

                @Override
                public void onLayerMoved(int index) {

                    // The move is applied only while the panel is visible. The 200 ms delay
                    // matches the slide animation, so the panel is gone and the toggle button is
                    // back before moveLayer runs.
                    if (layContainer.getVisibility() == View.VISIBLE) {

                        // Translating by minus the panel's right edge puts it completely left of
                        // its parent's left edge. For example, a right edge of 600 gives a
                        // translation of −600.
                        layContainer.animate()
                                .translationX(-layContainer.getRight())
                                .setDuration(200)
                                .setInterpolator(new AccelerateInterpolator())
                                .start();

                        // AFTER animation, hide panel & update button
                        new Handler().postDelayed(new Runnable() {
                            public void run() {

                                layContainer.setVisibility(View.GONE);
                                btn_layControls.setVisibility(View.VISIBLE);

                                canvasController.moveLayer(index);
                            }
                        }, 200);
                    }
                }
            });
            // Editing starts only after the layer listener is set up. The undo and redo buttons
            // below are wired to the same editor.
            canvasEditor.startEditing();
            btn_Undo = findViewById(R.id.btn_Undo);
            btn_Redo = findViewById(R.id.btn_Redo);
            btn_Undo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    canvasController.undo();
                }
            });
            btn_Redo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    canvasController.redo();
                }
            });
            // The gradient overlay consumes every touch, so the canvas behind it cannot be touched
            // while the overlay is open.
            lay_Gradient.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            // Gradient setup comes last in this branch. It fills the swatch and preview fields
            // that the lay_gradient click uses later.
            setupGradientControls();


        } else {
            finish();
        }

    }

    /**
     * Posts the work, so it runs after the first layout pass. It sets both the width and the
     * height of the view's existing layout params to screenWidth; for example, 1080 gives
     * 1080x1080.
     */
    private void resizeCenterTopView() {
        mCenterTopView.post(new Runnable() {
            @Override
            public void run() {

                ViewGroup.LayoutParams params = mCenterTopView.getLayoutParams();

                int h = (int) screenWidth;
                int w = (int) screenWidth;

                params.width = w;
                params.height = h;
            }
        });
    }

    /**
     * A single handler for all the listed bottom-bar, toolbar, background and text-input buttons,
     * which dispatches on the view id.
     */
    @OnClick({
            R.id.mBack,
            R.id.mAddSticker,
            R.id.mAddText,
            R.id.mAddIcons,
            R.id.mAddLogos,
            R.id.btn_gridLine,
            R.id.mSave,
            R.id.mBackground,
            R.id.lay_background,
            R.id.lay_color,
            R.id.lay_gradient,
            R.id.lay_transparent,
            R.id.btn_layControls,
            R.id.mCorner,
            R.id.mDone,
            R.id.mCross
    })
    void onClick(View view) {

        switch (view.getId()) {
            case R.id.mBack:
                onBackPressed();
                break;
            // The sticker, icon and logo buttons all close the drawable, shape, corner and
            // background panels and the text input. All three use request 1924, so one result
            // branch handles whichever gallery returns.
            case R.id.mAddSticker:
                updateToolHighlight(0);
                mDrawableEditLayout.setVisibility(View.GONE);
                mShapeEditLayout.setVisibility(View.GONE);
                mCornerRoundedLayout.setVisibility(View.GONE);
                mBackgroundEditLayout.setVisibility(View.GONE);
                mTextView.setVisibility(View.GONE);
                startActivityForResult(new Intent(PosterMakerActivity.this, StickersStickerGalleryActivity.class), 1924);
                break;
            case R.id.mAddText:
                // The text button always adds a new text, even after an edit that was left open.
                editingText = false;
                hideGuidelinesIfOff();
                updateToolHighlight(0);
                mDrawableEditLayout.setVisibility(View.GONE);
                mShapeEditLayout.setVisibility(View.GONE);
                mCornerRoundedLayout.setVisibility(View.GONE);
                mBackgroundEditLayout.setVisibility(View.GONE);
                mTextView.setVisibility(View.VISIBLE);
                // The input starts empty for a new text. It then takes focus before the keyboard
                // is shown for it.
                mEditText.setText("");
                mEditText.requestFocus();
                ViewHelper.showKeyboard(PosterMakerActivity.this, mEditText);

                break;
            case R.id.mAddIcons:
                updateToolHighlight(0);
                mDrawableEditLayout.setVisibility(View.GONE);
                mShapeEditLayout.setVisibility(View.GONE);
                mCornerRoundedLayout.setVisibility(View.GONE);
                mBackgroundEditLayout.setVisibility(View.GONE);
                mTextView.setVisibility(View.GONE);
                startActivityForResult(new Intent(PosterMakerActivity.this, SvgStickerGalleryActivity.class), 1924);
                break;
            case R.id.mAddLogos:
                updateToolHighlight(0);
                mDrawableEditLayout.setVisibility(View.GONE);
                mShapeEditLayout.setVisibility(View.GONE);
                mCornerRoundedLayout.setVisibility(View.GONE);
                mBackgroundEditLayout.setVisibility(View.GONE);
                mTextView.setVisibility(View.GONE);
                startActivityForResult(new Intent(PosterMakerActivity.this, LogoStickerGalleryActivity.class), 1924);
                break;
            // Toggles gridVisible and shows or hides the guideline view with it. The button's
            // background icon swaps along with the state.
            case R.id.btn_gridLine:
                if (gridVisible) {
                    gridVisible = false;
                    btn_gridLine.setBackgroundResource(R.mipmap.logo_grid);
                    guidelineView.setVisibility(View.GONE);
                } else {
                    gridVisible = true;
                    btn_gridLine.setBackgroundResource(R.mipmap.ic_nogrid);
                    guidelineView.setVisibility(View.VISIBLE);
                }
                break;
            // Saving first closes the panels and forces the grid off. Calling hideGuidelinesIfOff
            // after that always hides the guides and clears the canvas selection before the save
            // dialog opens.
            case R.id.mSave:
                hideBottomPanel();
                gridVisible = false;
                hideGuidelinesIfOff();
                if (layContainer.getVisibility() == View.VISIBLE) {
                    layContainer.animate()
                            .translationX(-layContainer.getRight())   // slides fully off-screen left
                            .setDuration(200)
                            .setInterpolator(new AccelerateInterpolator())
                            .start();
                    // AFTER animation, hide panel & update button
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            layContainer.setVisibility(View.GONE);
                            btn_layControls.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                }
                // Traced cases: if saveDialog is null, it is built and then shown. If it is
                // already showing, the method returns without a second show. If it was built but
                // is hidden, it is shown again. The same pattern guards the back and size dialogs.
                if (saveDialog == null || saveDialog.isShowing()) {
                    if (saveDialog != null) {
                        return;
                    }
                    showSaveDialog();
                }
                saveDialog.show();


                break;
            // Sends the current background settings to the gallery so it can open on them. The
            // choice comes back under request 1925.
            case R.id.lay_background:
                if (canvasController != null) {
                    String ratio = canvasController.getRatio();
                    String backgroundName = canvasController.getBackgroundName();
                    String color = canvasController.getBackgroundColorCode();
                    String gradient = canvasController.getGradient();
                    String imagePath = canvasController.getImagePath();

                    Intent intent = new Intent(PosterMakerActivity.this, BackgroundGalleryActivity.class);
                    intent.putExtra("Ratio", ratio);
                    intent.putExtra("BackgroundName", backgroundName);
                    intent.putExtra("Color", color);
                    intent.putExtra("Gradient", gradient);
                    intent.putExtra("Image_Path", imagePath);
                    startActivityForResult(intent, 1925);
                }
                break;
            // The transparent option sets background state 0. Every colour, gradient, shape,
            // corner and gallery change elsewhere in this code sets state 1.
            case R.id.lay_transparent:
                canvasEditor.setBackgroundState(0);
                break;
            case R.id.lay_color:
                openBackgroundColorPicker();
                break;
            // The overlay is seeded from the gradient JSON stored in the editor. When that string
            // is empty, the values left in gradientColors and gradientOrientation from earlier
            // stay. The swatches, previews and highlight are then refreshed to match before the
            // overlay is shown.
            case R.id.lay_gradient:
                applyGradientFromJson(canvasEditor.getGradient());
                startColorView.setBackgroundColor(gradientColors[0]);
                endColorView.setBackgroundColor(gradientColors[1]);
                refreshGradientPreviews();
                highlightGradientOrientation(gradientOrientation);
                lay_Gradient.setVisibility(View.VISIBLE);
                break;
            // Toggles the layer panel. The lock state in the list is refreshed before the panel
            // becomes visible.
            case R.id.btn_layControls:
                hideBottomPanel();
                hideGuidelinesIfOff();
                updateToolHighlight(0);

                if (layContainer.getVisibility() == View.GONE) {
                    layersFragment.refreshLockState(true);
                    layContainer.setVisibility(View.VISIBLE);

                    // The panel animates back to a translation equal to its left position. For a
                    // panel laid out at left 0 that is 0, its normal place.
                    layContainer.animate()
                            .translationX(layContainer.getLeft())
                            .setDuration(200)
                            .setInterpolator(new DecelerateInterpolator())
                            .start();

                } else {

                    // The closing path is the same slide-out that other callers use, with the view
                    // hidden and the button restored after 200 ms.
                    layContainer.setVisibility(View.VISIBLE);
                    layContainer.animate()
                            .translationX(-layContainer.getRight())
                            .setDuration(200)
                            .setInterpolator(new AccelerateInterpolator())
                            .start();
                    // AFTER animation, hide panel & update button
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            layContainer.setVisibility(View.GONE);
                            btn_layControls.setVisibility(View.VISIBLE);
                        }
                    }, 200);

                }
                break;
            // Discards the input and leaves editing mode, so the next Done adds a new text instead
            // of updating one.
            case R.id.mCross:
                editingText = false;
                hideKeyboard(PosterMakerActivity.this);
                mTextView.setVisibility(View.GONE);
                break;
            // Empty input shows a toast and leaves the input open. Otherwise, a new text uses
            // FontUtils.fontList entry 3, the fourth font. An edit replaces the current sticker's
            // text instead. Both paths close the keyboard and the input and open the text options
            // panel.
            case R.id.mDone:
                if (!mEditText.getText().toString().equals("")) {
                    if (!editingText) {
                        hideKeyboard(PosterMakerActivity.this);
                        mTextView.setVisibility(View.GONE);
                        mTextEditLayout.setVisibility(View.VISIBLE);
                        canvasController.addText(mEditText.getText().toString(), FontUtils.fontList.get(3));
                    } else {
                        editingText = false;
                        hideKeyboard(PosterMakerActivity.this);
                        mTextView.setVisibility(View.GONE);
                        mTextEditLayout.setVisibility(View.VISIBLE);
                        canvasController.updateText(mEditText.getText().toString());
                    }
                } else {
                    Toast.makeText(PosterMakerActivity.this, getResources().getString(R.string.TextMessage), Toast.LENGTH_SHORT).show();
                }
                break;
            // The Corner and Background tabs hide every edit panel, reopen the bottom bar if it
            // was gone, and show only their own panel, highlighting img1_ or img5_.
            case R.id.mCorner:
                hideAllEditLayouts();
                updateToolHighlight(R.id.img1_);
                if (mBottom.getVisibility() == View.GONE) {
                    mBottom.setVisibility(View.VISIBLE);
                }
                mCornerRoundedLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.mBackground:
                hideAllEditLayouts();
                updateToolHighlight(R.id.img5_);
                if (mBottom.getVisibility() == View.GONE) {
                    mBottom.setVisibility(View.VISIBLE);
                }
                mBackgroundEditLayout.setVisibility(View.VISIBLE);
                break;
        }


    }

    @Override
    public void onBackPressed() {
        if (mTextEditLayout.isShown()) {
            mTextEditLayout.setVisibility(View.GONE);
            updateToolHighlight(0);
        } else if (mDrawableEditLayout.isShown()) {
            mDrawableEditLayout.setVisibility(View.GONE);
            updateToolHighlight(0);
        } else if (mShapeEditLayout.isShown()) {
            mShapeEditLayout.setVisibility(View.GONE);
            updateToolHighlight(0);
        } else if (mCornerRoundedLayout.isShown()) {
            mCornerRoundedLayout.setVisibility(View.GONE);
            updateToolHighlight(0);
        } else if (mBackgroundEditLayout.isShown()) {
            mBackgroundEditLayout.setVisibility(View.GONE);
            updateToolHighlight(0);
        } else if (mTextView.isShown()) {
            mTextView.setVisibility(View.GONE);
            updateToolHighlight(0);
        } else {
            if (layContainer.getVisibility() == View.VISIBLE) {

                layContainer.animate()
                        .translationX(-layContainer.getRight())
                        .setDuration(200)
                        .setInterpolator(new AccelerateInterpolator())
                        .start();

                // AFTER animation, hide panel & update button
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        layContainer.setVisibility(View.GONE);
                        btn_layControls.setVisibility(View.VISIBLE);
                    }
                }, 200);
            } else {
                // Uses the same build-once, skip-if-showing pattern as the save dialog. Confirming
                // in backDialog finishes the activity.
                if (backDialog == null || backDialog.isShowing()) {
                    if (backDialog != null) {
                        return;
                    }
                    showBackDialog();
                }
                backDialog.show();
            }
        }
    }


    @Override
    public void onTextStickerEdit(Sticker mSticker) {

        if (mSticker instanceof TextSticker) {

            editingText = true;

            TextSticker textSticker = (TextSticker) mSticker;
            mEditText.setText(textSticker.getText());
            mEditText.requestFocus();
            ViewHelper.showKeyboard(PosterMakerActivity.this, mEditText);
            mTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStickerSelected(Sticker mSticker) {
        if (mSticker instanceof TextSticker) {
            hideAllEditLayouts();
            if (mBottom.getVisibility() == View.GONE) {
                mBottom.setVisibility(View.VISIBLE);
            }
            updateToolHighlight(R.id.img4_);
            mTextEditLayout.setVisibility(View.VISIBLE);
            // The text panel is filled from the sticker, so it shows that sticker's font, colours,
            // rotations and letter style. It also reopens the tab last stored on the sticker by
            // onTextTabSelected.
            if (textOptionsPanel != null) {
                TextSticker textSticker = (TextSticker) mSticker;
                textOptionsPanel.setSelectedFont(textSticker.getFontName());
                textOptionsPanel.setSelectedColor(textSticker.getTextColorCode());
                textOptionsPanel.setSelectedShadowColor(textSticker.getShadowColorCode());
                textOptionsPanel.setTextLetterStyle(textSticker.getLetterStyle());
                textOptionsPanel.setHorizontalRotation(textSticker.getHorizontalRotation());
                textOptionsPanel.setVerticalRotation(textSticker.getVerticalRotation());
                textOptionsPanel.setCurveRotation(textSticker.getCurveRotation());
                textOptionsPanel.setActiveBottomBar(textSticker.getActiveBottomBar());
            }
        } else if (mSticker instanceof DrawableSticker) {
            DrawableSticker drawableSticker = (DrawableSticker) mSticker;
            // Shape stickers pass their border style, border width (into the panel's radius
            // value), border opacity and solid opacity to the shape panel before it is shown.
            if (drawableSticker.getStickerType().equals("SHAPE")) {
                if (shapeOptionsPanel != null) {
                    shapeOptionsPanel.setValueBorderStyle(drawableSticker.getBorderStyle());
                    shapeOptionsPanel.setValueBorderRadius(drawableSticker.getBorderWidth());
                    shapeOptionsPanel.setValueBorderOpacity(drawableSticker.getBorderOpacity());
                    shapeOptionsPanel.setValueSolidOpacity(drawableSticker.getSolidOpacity());
                }
                hideAllEditLayouts();
                if (mBottom.getVisibility() == View.GONE) {
                    mBottom.setVisibility(View.VISIBLE);
                }
                updateToolHighlight(R.id.img3_);
                mShapeEditLayout.setVisibility(View.VISIBLE);
            } else {
                // Non-shape drawables load their opacity and hue into the drawable panel before it
                // is shown.
                if (drawableOptionsPanel != null) {
                    drawableOptionsPanel.setOpacityValue(drawableSticker.getOpacityValue());
                    drawableOptionsPanel.setHueValue(drawableSticker.getHueValue());
                }
                hideAllEditLayouts();
                if (mBottom.getVisibility() == View.GONE) {
                    mBottom.setVisibility(View.VISIBLE);
                }
                mDrawableEditLayout.setVisibility(View.VISIBLE);
                if (drawableSticker.getStickerType().equals("STICKER")) {
                    updateToolHighlight(R.id.img6_);
                } else {
                    updateToolHighlight(R.id.img2_);
                }
            }
        }
        // After any selection, the guides are hidden unless the grid button has turned them on.
        if (guidelineView.getVisibility() == View.VISIBLE && !gridVisible) {
            guidelineView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPickTextColor() {
        openColorPicker("Text_Color", "TEXT");
    }


    @Override
    public void onPickTextBackgroundColor() {
        openColorPicker("Text_Bg_Color", "TEXT");
    }

    @Override
    public void onPickTextShadowColor() {
        openColorPicker("Text_Shadow_Color", "TEXT");
    }

    @Override
    public void onFontSelected(String text) {
    }

    @Override
    public void onPickDrawableColor() {
        openColorPicker("Drawable_Color", "STICKER");

    }

    @Override
    public void onPickBorderColor() {
        openColorPicker("Border_Color", "SHAPE");
    }

    @Override
    public void onPickSolidColor() {
        openColorPicker("Solid_Color", "SHAPE");
    }

    @Override
    public void onShadowPanelShown() {

    }

    @Override
    public void onTextPanelHidden() {
    }

    @Override
    public void onTemplateLoaded() {
        progressDialog.dismiss();

    }

    @Override
    public void onEditTextRequested() {

        mDrawableEditLayout.setVisibility(View.GONE);
        mShapeEditLayout.setVisibility(View.GONE);
        mCornerRoundedLayout.setVisibility(View.GONE);
        mTextView.setVisibility(View.VISIBLE);

        Sticker mSticker = canvasController.getCurrentSticker();
        if (mSticker instanceof TextSticker) {

            editingText = true;

            TextSticker textSticker = (TextSticker) mSticker;
            mEditText.setText(textSticker.getText());
            mEditText.requestFocus();
            ViewHelper.showKeyboard(PosterMakerActivity.this, mEditText);


        }
    }

    @Override
    public void onDrawableOptionsShown() {
    }

    @Override
    public void onStickerDragStarted() {

        hideEditPanels();
    }

    @Override
    public void onCanvasTouched() {

        hideBottomPanel();
        hideGuidelinesIfOff();
        updateToolHighlight(0);
    }

    @Override
    public void onRadiusChanged(float radius) {
        canvasController.setBorderWidth(radius);
    }

    @Override
    public void onBorderWidthChanged(float width) {

    }

    @Override
    public void onFillModeChanged(String s) {
        canvasController.setFillMode(s);
    }

    @Override
    public void setBorderColor(String s) {
        canvasController.setBorderColor(s);
    }

    @Override
    public void setCornerProgress(int allSide, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        sb_All_side_corner.setProgress(allSide);
        sb_top_left_corner.setProgress(topLeft);
        sb_top_right_corner.setProgress(topRight);
        sb_bottom_left_corner.setProgress(bottomLeft);
        sb_bottom_right_corner.setProgress(bottomRight);
    }

    @Override
    public void onStickerViewReady(StickerView stickerView) {

        layersFragment.setStickerViews(stickerView, layContainer, btn_layControls);
        showFragment(layersFragment);
    }

    @Override
    public void bringToFront() {
        canvasController.bringToFront();
    }

    @Override
    public void setTextShadowColor(String s) {
        canvasController.setTextShadowColor(s);
    }

    @Override
    public void setShadowRadius(float v) {
        canvasController.setShadowRadius(v);
    }

    @Override
    public void setTextColor(String s) {
        canvasController.setTextColor(s);
    }

    @Override
    public void setTextStrokeOuterValue(float v) {
        canvasController.setTextStrokeOuterValue(v);
    }

    @Override
    public void setTextShadow(int i) {
        canvasController.setTextShadow(i);
    }

    @Override
    public void onTextTabSelected(int index) {
        if (canvasController.getCurrentSticker() instanceof TextSticker) {
            ((TextSticker) canvasController.getCurrentSticker()).setActiveBottomBar(index);
        }
    }

    @Override
    public void setCurveRotation(float v) {
        canvasController.setCurveRotation(v);
    }

    @Override
    public void setDrawingMode(String s) {
        canvasController.setDrawingMode(s);
    }

    @Override
    public void setHorizontalRotation(float v) {
        canvasController.setHorizontalRotation(v);
    }

    @Override
    public void setVerticalRotation(float v) {
        canvasController.setVerticalRotation(v);
    }

    @Override
    public void setDrawableColor(String s) {
        canvasController.setDrawableColor(s);
    }

    @Override
    public void setTextBackgroundColor(String s) {
        canvasController.setTextBackgroundColor(s);
    }

    @Override
    public void setStrokeColor(String s) {
        canvasController.setStrokeColor(s);
    }

    @Override
    public void setFontName(String s) {
        canvasController.setFontName(s);
    }

    @Override
    public void setTextPattern(String s) {
        canvasController.setTextPattern(s);
    }

    @Override
    public void setSolidColor(String s) {
        canvasController.setSolidColor(s);
    }

    @Override
    public void setTextTexture(String s) {
        canvasController.setTextTexture(s);
    }

    @Override
    public void setTextGradient(String s) {
        canvasController.setTextGradient(s);
    }

    @Override
    public void onPanelClosed() {

    }

    /**
     * The panel's rotation value is forwarded to the editor's sticker rotation unchanged.
     */
    @Override
    public void onRotationChanged(double r) {
        canvasController.setStickerRotation(r);
    }

    @Override
    public void hideGuidelines() {
        if (guidelineView.getVisibility() == View.VISIBLE) {
            guidelineView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGuidelines(boolean showRuleX, boolean showRuleY) {
        guidelineView.setHighlights(showRuleX, showRuleY);
    }

    @Override
    public void setTextStyle(TextOptionsLayout.TextStyle k) {
        canvasController.setTextStyle(k);
    }

    @Override
    public void setTextEffect(TextOptionsLayout.TextEffect effect) {
        canvasController.setTextEffect(effect);
    }

    @Override
    public void setTextAlignment(TextOptionsLayout.TextAlignment alignment) {
        canvasController.setTextAlignment(alignment);
    }

    @Override
    public void setTextSize(double v) {
        canvasController.setTextSize(v);
    }

    @Override
    public void setLetterStyle(TextOptionsLayout.LetterStyle letter) {
        canvasController.setLetterStyle(letter);
    }

    @Override
    public void setLetterSpacing(double vs) {
        canvasController.setLetterSpacing(vs);
    }

    @Override
    public void setLineSpacing(double h) {
        canvasController.setLineSpacing(h);
    }

    @Override
    public void setTextOpacity(double p) {
        canvasController.setTextOpacity(p);
    }

    @Override
    public void setShadowDistance(double q) {
        canvasController.setShadowDistance(q);
    }

    @Override
    public void setShadowAngle(double r) {
        canvasController.setShadowAngle(r);
    }

    @Override
    public void setStrokeWidth(float width) {
        canvasController.setStrokeWidth(width);
    }

    @Override
    public void applyDrawableAction(DrawableOptionsLayout.DrawableAction action) {
        canvasController.applyDrawableAction(action);
    }

    @Override
    public void setBorderStyle(ColorPresenter.BorderStyle style) {
        canvasController.setBorderStyle(style);
    }

    @Override
    public void onUndoStateChanged(boolean enabled) {
        if (enabled) {
            btn_Undo.setBackgroundResource(R.mipmap.ic_undo1);
        } else {
            btn_Undo.setBackgroundResource(R.mipmap.ic_undo);
        }
    }

    @Override
    public void onRedoStateChanged(boolean enabled) {
        if (enabled) {
            btn_Redo.setBackgroundResource(R.mipmap.ic_redo1);
        } else {
            btn_Redo.setBackgroundResource(R.mipmap.ic_redo);
        }
    }

    @Override
    public void onStickerChanged(Sticker mSticker) {
        if (mSticker instanceof TextSticker) {
            mTextEditLayout.setVisibility(View.VISIBLE);
            mDrawableEditLayout.setVisibility(View.GONE);
            mShapeEditLayout.setVisibility(View.GONE);
        } else if (mSticker instanceof DrawableSticker) {
            DrawableSticker drawableSticker = (DrawableSticker) mSticker;
            if (drawableSticker.getStickerType().equals("SHAPE")) {
                mShapeEditLayout.setVisibility(View.VISIBLE);
                mDrawableEditLayout.setVisibility(View.GONE);
            } else {
                mDrawableEditLayout.setVisibility(View.VISIBLE);
                mShapeEditLayout.setVisibility(View.GONE);
            }
            mTextEditLayout.setVisibility(View.GONE);
        } else {
            return;
        }
        mCornerRoundedLayout.setVisibility(View.GONE);
        mBackgroundEditLayout.setVisibility(View.GONE);

    }

    @Override
    public void deleteSticker() {
        canvasController.deleteSticker();
    }

    @Override
    public void flipHorizontal() {
        canvasController.flipHorizontal();
    }

    @Override
    public void flipVertical() {
        canvasController.flipVertical();
    }

    @Override
    public void duplicateSticker() {
        canvasController.duplicateSticker();
    }

    @Override
    public void onStickerReset() {
        canvasController.resetSticker();
    }

    void hideKeyboard(Context ctx) {
        // First sets the window's soft-input state to always hidden, then hides the keyboard from
        // the focused view's window if there is one. ctx is cast to Activity, and any exception is
        // printed and ignored.
        try {
            ((Activity) ctx).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            if (((Activity) ctx).getCurrentFocus() != null && ((Activity) ctx).getCurrentFocus().getWindowToken() != null) {
                InputMethodManager inputManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(((Activity) ctx).getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFragment(Fragment fragment) {
        // replace swaps whatever fragment is in lay_container for this one under the tag
        // "fragment", and commit schedules the change.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.lay_container, fragment, "fragment");
        fragmentTransaction.commit();
    }

    @Override
    public void hideTextInput() {
        mTextView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1925) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {

                    // The profile comes back under "Profile" here, while onCreate reads "profile"
                    // from the launching intent.
                    String ratio = intent.getStringExtra("Ratio");
                    String backgroundName = intent.getStringExtra("BackgroundName");
                    String gradient = intent.getStringExtra("Gradient");
                    String colorCode = intent.getStringExtra("Color");
                    String imagePath = intent.getStringExtra("Image_Path");
                    String profile = intent.getStringExtra("Profile");


                    // Unlike onCreate, an empty or unknown profile maps to COLOR here.
                    if (profile.equals("INSIDE_IMAGE")) {
                        canvasController.setBackgroundType(CanvasEditorLayout.BackgroundType.INSIDE_IMAGE);
                    } else if (profile.equals("GRADIENT")) {
                        canvasController.setBackgroundType(CanvasEditorLayout.BackgroundType.GRADIENT);
                    } else if (profile.equals("USER_IMAGE")) {
                        canvasController.setBackgroundType(CanvasEditorLayout.BackgroundType.USER_IMAGE);
                    } else {
                        canvasController.setBackgroundType(CanvasEditorLayout.BackgroundType.COLOR);
                    }

                    // The new settings are stored on the editor first. BackgroundChangeTask then
                    // prepares them off the UI thread and applies them on it.
                    canvasController.setRatio(ratio);
                    canvasController.setBackgroundName(backgroundName);
                    canvasController.setBackgroundColorCode(colorCode);
                    canvasController.setGradient(gradient);
                    canvasController.setImagePath(imagePath);

                    new BackgroundChangeTask().execute();
                } else {
                    Toast.makeText(PosterMakerActivity.this, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Applies the parked premium shape once the user has a subscription, with the same steps
        // as choosing a free shape in setupShapeList.
        if (requestCode == 1923 && AppUtils.hasSubscription(this)) {
            shapeAdapter.selectedPosition = pendingShapeIndex;
            shapeAdapter.notifyDataSetChanged();
            setCornerProgress(0, 0, 0, 0, 0);
            canvasEditor.setCornerAllSideRadius(0);
            canvasEditor.setCornerRadiusTopLeft(0);
            canvasEditor.setCornerRadiusTopRight(0);
            canvasEditor.setCornerRadiusBottomLeft(0);
            canvasEditor.setCornerRadiusBottomRight(0);
            canvasEditor.setShapeMask(pendingShapeValue, true);
            canvasEditor.setBackgroundState(1);
        }

        if (requestCode == 1924) {
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {

                    // The five extras are passed to addSticker unchanged, so one branch serves the
                    // sticker, icon and logo galleries.
                    String stickerName = intent.getStringExtra("stickerName");
                    String stickerType = intent.getStringExtra("stickerType");
                    String type = intent.getStringExtra("type");
                    String svgPath = intent.getStringExtra("svgPath");
                    String field3 = intent.getStringExtra("field3");

                    canvasController.addSticker(stickerName, stickerType, type, svgPath, field3);

                } else {
                    Toast.makeText(PosterMakerActivity.this, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Request 1926 is handled whatever the resultCode, as long as an intent came back. The
        // selection is restored first, also after a cancelled picker, so the new color goes to it.
        if (requestCode == 1926) {
            canvasController.restoreSelection();
            if (intent != null) {

                String changedValue = intent.getStringExtra("changedValue");
                int color = intent.getIntExtra("color", 0);

                // changedValue picks the setter. The colour is written as "#" plus its hex, so
                // 0xFF3366CC becomes "#ff3366cc".
                if (changedValue.equals("Drawable_Color")) {

                    // A drawable colour reopens the drawable panel for a STICKER or LOGO target,
                    // and the shape panel for any other target.
                    if (targetType.equals("STICKER") || targetType.equals("LOGO")) {
                        mDrawableEditLayout.setVisibility(View.VISIBLE);
                    } else {
                        mShapeEditLayout.setVisibility(View.VISIBLE);
                    }

                    setDrawableColor("#" + Integer.toHexString(color));
                } else if (changedValue.equals("Text_Color")) {

                    mTextEditLayout.setVisibility(View.VISIBLE);

                    setTextColor("#" + Integer.toHexString(color));
                } else if (changedValue.equals("Text_Shadow_Color")) {

                    mTextEditLayout.setVisibility(View.VISIBLE);

                    setTextShadowColor("#" + Integer.toHexString(color));
                    // as with the panel's swatches, a shadow colour is only seen with the shadow on
                    setTextShadow(1);
                } else if (changedValue.equals("Text_Bg_Color")) {

                    mTextEditLayout.setVisibility(View.VISIBLE);

                    setTextBackgroundColor("#" + Integer.toHexString(color));
                } else if (changedValue.equals("Border_Color")) {
                    mShapeEditLayout.setVisibility(View.VISIBLE);
                    setBorderColor("#" + Integer.toHexString(color));
                } else if (changedValue.equals("Solid_Color")) {
                    mShapeEditLayout.setVisibility(View.VISIBLE);
                    setSolidColor("#" + Integer.toHexString(color));
                }
            }
        }
    }

    /**
     * Shows a non-cancellable dialog whose message depends on templateType. loadTemplate runs on
     * the worker thread and displayTemplate on the UI thread. The dialog is left open for
     * onTemplateLoaded to dismiss.
     */
    private class TemplateLoadTask extends AsyncTask<Integer, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PosterMakerActivity.this);

            if (templateType.equals("MY_DESIGN")) {
                progressDialog.setMessage(getResources().getString(R.string.please_wait_));
            } else {
                progressDialog.setMessage(getResources().getString(R.string.downLoadTemplate));
            }
            progressDialog.setCancelable(false);
            progressDialog.show();


        }

        @Override
        protected Boolean doInBackground(Integer... params) {

            canvasEditor.loadTemplate(params[0]);

            // doInBackground returns true once loadTemplate returns, which sends onPostExecute to
            // displayTemplate.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                canvasEditor.displayTemplate();
            } else {
                finish();
            }
        }
    }

    /**
     * Used for a new design: the background is prepared on the worker thread, then applied on the
     * UI thread, and the dialog is dismissed after that.
     */
    private class BackgroundLoadTask extends AsyncTask<Integer, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PosterMakerActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Integer... params) {


            canvasEditor.prepareBackground();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            canvasEditor.applyBackground();

            progressDialog.dismiss();
        }
    }

    /**
     * Runs after a background gallery result. It prepares and applies the stored settings like
     * BackgroundLoadTask, then sets background state 1, as the other background changes do.
     */
    private class BackgroundChangeTask extends AsyncTask<Integer, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PosterMakerActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Integer... params) {


            canvasController.prepareBackground();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            canvasController.applyBackground();

            canvasEditor.setBackgroundState(1);
            progressDialog.dismiss();
        }
    }

    /**
     * Called when a sticker drag starts. It hides the bottom bar and the corner and background
     * panels and makes the guides visible for positioning.
     */
    public void hideEditPanels() {
        mBottom.setVisibility(View.GONE);
        mCornerRoundedLayout.setVisibility(View.GONE);
        mBackgroundEditLayout.setVisibility(View.GONE);

        if (guidelineView.getVisibility() == View.GONE) guidelineView.setVisibility(View.VISIBLE);
    }

    // ============================================================
//   Shape mask list
// ============================================================
    private void setupShapeList() {
        // A horizontal list of the names in Templates.shapeNames. A tap either applies the shape
        // or parks it behind the purchase screen.
        RecyclerView shapeMaskList = findViewById(R.id.rvShapeMask);

        shapeMaskList.setLayoutManager(new LinearLayoutManager(PosterMakerActivity.this, LinearLayoutManager.HORIZONTAL, false));

        shapeAdapter = new ShapeMaskAdapter(PosterMakerActivity.this, Templates.shapeNames, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String s) {
                // shapes 2, 3 and above 20 are premium
                if (index == 2 || index == 3 || index > 20) {
                    // Without a subscription, the index and value are parked, the purchase screen
                    // opens with request 1923, and nothing is applied yet. For example, index 21
                    // goes to purchase, while index 20 is applied at once.
                    if (!AppUtils.hasSubscription(PosterMakerActivity.this)) {
                        pendingShapeIndex = index;
                        pendingShapeValue = s;
                        Intent intent = new Intent(PosterMakerActivity.this, PurchasePremiumActivity.class);
                        intent.putExtra("fromActivity", "NoDialog");
                        startActivityForResult(intent, 1923);
                        return;
                    }
                }
                // A shape and corner rounding exclude each other in this code. Applying a shape
                // zeroes all five radii in the bars and in the editor, and moving any corner bar
                // clears the shape (see setupCornerSeekBars).
                shapeAdapter.selectedPosition = index;
                shapeAdapter.notifyDataSetChanged();
                setCornerProgress(0, 0, 0, 0, 0);
                canvasEditor.setCornerAllSideRadius(0);
                canvasEditor.setCornerRadiusTopLeft(0);
                canvasEditor.setCornerRadiusTopRight(0);
                canvasEditor.setCornerRadiusBottomLeft(0);
                canvasEditor.setCornerRadiusBottomRight(0);
                canvasEditor.setShapeMask(s, true);
                canvasEditor.setBackgroundState(1);
            }
        });

        shapeMaskList.setAdapter(shapeAdapter);
    }

    // ============================================================
//   TOOL TAB HIGHLIGHT
// ============================================================
    public void updateToolHighlight(int selectedId) {

        for (int i = 0; i < toolIcons.length; i++) {
            if (toolIcons[i].getId() == selectedId) {
                toolIcons[i].setColorFilter(getResources().getColor(R.color.togglePink));
                toolLabels[i].setTextColor(ContextCompat.getColor(this, R.color.togglePink));
            } else {
                toolIcons[i].setColorFilter(getResources().getColor(R.color.textColor));
                toolLabels[i].setTextColor(ContextCompat.getColor(this, R.color.textColor));
            }
        }
    }

    // ============================================================
//   CORNER RADIUS SEEK BARS
// ============================================================
    private void setupCornerSeekBars() {

        // The all-sides bar runs from 0 to a quarter of the screen width, and each single-corner
        // bar from 0 to half. With screenWidth 1080 that is 0–270 and 0–540.
        sb_All_side_corner.setRange(0, screenWidth / 4);
        sb_All_side_corner.setProgress(0);
        sb_All_side_corner.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onValueChanged(StartPointSeekBar d, double p) {
                // Any corner change deselects the shape in the list (−1), clears the mask with ""
                // and false, and sets background state 1. It then applies the value truncated to
                // int, so 37.8 becomes 37. The four corner bars below repeat this for their own
                // corner.
                shapeAdapter.selectedPosition = -1;
                shapeAdapter.notifyDataSetChanged();
                canvasEditor.setBackgroundState(1);
                canvasEditor.setShapeMask("", false);
                canvasEditor.setCornerAllSideRadius((int) p);
            }
        });

        sb_top_left_corner.setRange(0, screenWidth / 2);
        sb_top_left_corner.setProgress(0);
        sb_top_left_corner.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onValueChanged(StartPointSeekBar d, double p) {
                shapeAdapter.selectedPosition = -1;
                shapeAdapter.notifyDataSetChanged();
                canvasEditor.setBackgroundState(1);
                canvasEditor.setShapeMask("", false);
                canvasEditor.setCornerRadiusTopLeft((int) p);
            }
        });

        sb_top_right_corner.setRange(0, screenWidth / 2);
        sb_top_right_corner.setProgress(0);
        sb_top_right_corner.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onValueChanged(StartPointSeekBar d, double p) {
                shapeAdapter.selectedPosition = -1;
                shapeAdapter.notifyDataSetChanged();
                canvasEditor.setBackgroundState(1);
                canvasEditor.setShapeMask("", false);
                canvasEditor.setCornerRadiusTopRight((int) p);
            }
        });

        sb_bottom_left_corner.setRange(0, screenWidth / 2);
        sb_bottom_left_corner.setProgress(0);
        sb_bottom_left_corner.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onValueChanged(StartPointSeekBar d, double p) {
                shapeAdapter.selectedPosition = -1;
                shapeAdapter.notifyDataSetChanged();
                canvasEditor.setBackgroundState(1);
                canvasEditor.setShapeMask("", false);
                canvasEditor.setCornerRadiusBottomLeft((int) p);
            }
        });

        sb_bottom_right_corner.setRange(0, screenWidth / 2);
        sb_bottom_right_corner.setProgress(0);
        sb_bottom_right_corner.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onValueChanged(StartPointSeekBar d, double p) {
                shapeAdapter.selectedPosition = -1;
                shapeAdapter.notifyDataSetChanged();
                canvasEditor.setBackgroundState(1);
                canvasEditor.setShapeMask("", false);
                canvasEditor.setCornerRadiusBottomRight((int) p);
            }
        });
    }

    private void openBackgroundColorPicker() {
        // An empty colour code falls back to white, written as "#ffffffff", so parseColor has a
        // valid start value for the dialog.
        String colorCode = canvasEditor.getBackgroundColorCode();
        if (colorCode.equals("")) {
            colorCode = "#" + Integer.toHexString(Color.WHITE);
        }

        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(
                PosterMakerActivity.this,
                Color.parseColor(colorCode),
                new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        // On OK, the background becomes a COLOR type with the picked code. Prepare
                        // and apply both run here on the UI thread, unlike in the tasks. Cancel
                        // changes nothing.
                        canvasEditor.setBackgroundState(1);
                        canvasEditor.setBackgroundType(CanvasEditorLayout.BackgroundType.COLOR);
                        canvasEditor.setBackgroundColorCode("#" + Integer.toHexString(color));
                        canvasEditor.prepareBackground();
                        canvasEditor.applyBackground();
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                });
        colorPickerDialog.show();
    }

    // ============================================================
//   BOTTOM PANEL HELPERS
// ============================================================
    private void hideBottomPanel() {
        // Hides the bottom bar if it is visible, and always hides the corner panel. The other
        // panels keep their own visibility.
        if (mBottom.getVisibility() == View.VISIBLE) {
            mBottom.setVisibility(View.GONE);
        }
        mCornerRoundedLayout.setVisibility(View.GONE);
    }

    /**
     * Hides all five edit panels, but neither the text input nor the bottom bar itself.
     */
    public void hideAllEditLayouts() {
        mCornerRoundedLayout.setVisibility(View.GONE);
        mDrawableEditLayout.setVisibility(View.GONE);
        mShapeEditLayout.setVisibility(View.GONE);
        mTextEditLayout.setVisibility(View.GONE);
        mBackgroundEditLayout.setVisibility(View.GONE);
    }

    /**
     * Besides hiding the guides when the grid is off, this always clears the canvas selection.
     * Callers rely on that before saving or capturing the colour-picker snapshot.
     */
    public void hideGuidelinesIfOff() {
        if (!gridVisible) guidelineView.setVisibility(View.GONE);
        canvasController.clearSelection();
    }

    /**
     * Wires the gradient overlay. The previews map to highlight overlays as img_1 to iv_1_
     * (TOP_BOTTOM), img_3 to iv_2_ (LEFT_RIGHT), img_5 to iv_3_ (TL_BR) and img_6 to iv_4_
     * (TR_BL).
     */
    private void setupGradientControls() {
        startColorView = findViewById(R.id.img_start_gradient);
        endColorView = findViewById(R.id.img_end_gradient);
        ImageButton flipGradientButton = findViewById(R.id.img_flip_gradient);

        gradientPreviewTopBottom = findViewById(R.id.img_1);
        gradientPreviewLeftRight = findViewById(R.id.img_3);
        gradientPreviewTlBr = findViewById(R.id.img_5);
        gradientPreviewTrBl = findViewById(R.id.img_6);

        // Overlay views for selection highlight
        gradientOptionViews[0] = findViewById(R.id.iv_1_);
        gradientOptionViews[1] = findViewById(R.id.iv_2_);
        gradientOptionViews[2] = findViewById(R.id.iv_3_);
        gradientOptionViews[3] = findViewById(R.id.iv_4_);

        startColorView.setBackgroundColor(gradientColors[0]);
        endColorView.setBackgroundColor(gradientColors[1]);

        startColorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickGradientColor("start");
            }
        });

        endColorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickGradientColor("end");
            }
        });

        flipGradientButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps start and end in place. For example, [red, amber] becomes [amber, red],
                // and the swatches and all four previews are redrawn.
                int temp = gradientColors[0];
                gradientColors[0] = gradientColors[1];
                gradientColors[1] = temp;
                startColorView.setBackgroundColor(gradientColors[0]);
                endColorView.setBackgroundColor(gradientColors[1]);
                refreshGradientPreviews();
            }
        });

        // Tap each preview → select orientation
        gradientPreviewTopBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a preview only records the orientation and moves the highlight. The
                // canvas stays unchanged until Done.
                gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
                updateGradientHighlight(R.id.iv_1_);
            }
        });
        gradientPreviewLeftRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
                updateGradientHighlight(R.id.iv_2_);
            }
        });
        gradientPreviewTlBr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gradientOrientation = GradientDrawable.Orientation.TL_BR;
                updateGradientHighlight(R.id.iv_3_);
            }
        });
        gradientPreviewTrBl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gradientOrientation = GradientDrawable.Orientation.TR_BL;
                updateGradientHighlight(R.id.iv_4_);
            }
        });

        // Done button
        RelativeLayout btn_done = findViewById(R.id.btn_done);
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The enum is written by its name, for example "TOP_BOTTOM", which
                    // applyGradientFromJson reads back with valueOf. The default start colour
                    // "#f50c0c" parses to 0xFFF50C0C and is written as "#fff50c0c".
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Orientation", gradientOrientation);
                    jsonObject.put("Color1", "#" + Integer.toHexString(gradientColors[0]));
                    jsonObject.put("Color2", "#" + Integer.toHexString(gradientColors[1]));

                    // The JSON becomes the editor's GRADIENT background. It is prepared and
                    // applied on the UI thread before the overlay closes and background state 1 is
                    // set.
                    canvasEditor.setBackgroundType(CanvasEditorLayout.BackgroundType.GRADIENT);
                    canvasEditor.setGradient(jsonObject.toString());
                    canvasEditor.prepareBackground();
                    canvasEditor.applyBackground();

                    lay_Gradient.setVisibility(View.GONE);
                    canvasEditor.setBackgroundState(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Cancel button
        RelativeLayout btn_cancel_gradient = findViewById(R.id.btn_cancel);
        btn_cancel_gradient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the overlay without touching the editor. Colours edited here stay in the
                // fields until lay_gradient reloads them from the editor.
                lay_Gradient.setVisibility(View.GONE);
            }
        });

        refreshGradientPreviews();
        // Highlight the currently saved gradient orientation
        highlightGradientOrientation(gradientOrientation);
    }

    /**
     * An empty string leaves the current fields as they are. Otherwise, the orientation is read by
     * enum name and both colours by parseColor, and any exception is printed and ignored.
     */
    private void applyGradientFromJson(String gradientJson) {
        try {
            if (!gradientJson.equals("")) {
                JSONObject jsonObject = new JSONObject(gradientJson);
                gradientOrientation = GradientDrawable.Orientation.valueOf(jsonObject.getString("Orientation"));
                gradientColors = new int[]{
                        Color.parseColor(jsonObject.getString("Color1")),
                        Color.parseColor(jsonObject.getString("Color2"))
                };
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ============================================================
//   Highlight selected orientation thumbnail
// ============================================================
    private void highlightGradientOrientation(GradientDrawable.Orientation orientation) {
        // Maps an orientation to its overlay id. Any orientation other than the first three,
        // including TR_BL, highlights iv_4_.
        int selectedId;
        if (orientation == GradientDrawable.Orientation.TOP_BOTTOM) {
            selectedId = R.id.iv_1_;
        } else if (orientation == GradientDrawable.Orientation.LEFT_RIGHT) {
            selectedId = R.id.iv_2_;
        } else if (orientation == GradientDrawable.Orientation.TL_BR) {
            selectedId = R.id.iv_3_;
        } else {
            selectedId = R.id.iv_4_;
        }
        updateGradientHighlight(selectedId);
    }

    public void updateGradientHighlight(int selectedId) {
        // Gives the matching overlay the selection border. Setting resource 0 removes the
        // background from the other three.
        for (int i = 0; i < gradientOptionViews.length; i++) {
            if (gradientOptionViews[i].getId() == selectedId) {
                gradientOptionViews[i].setBackgroundResource(R.drawable.border_selection);
            } else {
                gradientOptionViews[i].setBackgroundResource(0);
            }
        }
    }

    // ============================================================
//   Colored gradient thumbnails, one per orientation
// ============================================================
    private void refreshGradientPreviews() {
        // 1. TOP to Bottom
        GradientDrawable topBottom = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{gradientColors[0], gradientColors[1]});
        topBottom.mutate();
        topBottom.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientPreviewTopBottom.setImageBitmap(AppUtils.drawableToBitmap(topBottom, 100, 100));

        // 2. LEFT to right
        GradientDrawable leftRight = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{gradientColors[0], gradientColors[1]});
        leftRight.mutate();
        leftRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientPreviewLeftRight.setImageBitmap(AppUtils.drawableToBitmap(leftRight, 100, 100));

        // 3. tl to br
        GradientDrawable tlBr = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{gradientColors[0], gradientColors[1]});
        tlBr.mutate();
        tlBr.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientPreviewTlBr.setImageBitmap(AppUtils.drawableToBitmap(tlBr, 100, 100));

        // 4. tr to bl
        GradientDrawable trBl = new GradientDrawable(GradientDrawable.Orientation.TR_BL,
                new int[]{gradientColors[0], gradientColors[1]});
        trBl.mutate();
        trBl.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientPreviewTrBl.setImageBitmap(AppUtils.drawableToBitmap(trBl, 100, 100));
    }

    private void pickGradientColor(final String position) {
        // "start" edits index 0, and any other string edits index 1. The dialog opens on that
        // colour.
        int defaultColor = position.equals("start") ? gradientColors[0] : gradientColors[1];
        AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(PosterMakerActivity.this, defaultColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                onGradientColorPicked(color, position);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });
        colorPickerDialog.show();
    }

    private void onGradientColorPicked(int color, String position) {
        // Stores the picked colour in the array and paints the matching swatch with it. parseColor
        // of its "#" hex string gives back the same value.
        if (position.equals("start")) {
            gradientColors[0] = color;
            startColorView.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(color)));
        } else {
            gradientColors[1] = color;
            endColorView.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(color)));
        }
        refreshGradientPreviews();
    }

    // ============================================================
//   Color picker via startActivityForResult
// ============================================================
    private void openColorPicker(String changedValue, String type) {
        // The type is remembered for the result. hideGuidelinesIfOff runs before the capture, so
        // neither guides nor selection handles appear in the snapshot; the 1926 result restores
        // the selection. The picker always starts at white.
        targetType = type;
        hideGuidelinesIfOff();

        sharedBitmap = screenshotHelper.captureBitmap(mCanvasContainer);
        Intent intent = new Intent(PosterMakerActivity.this, ColorPickerActivity.class);
        intent.putExtra("changedValue", changedValue);
        intent.putExtra("color", Color.WHITE);
        startActivityForResult(intent, 1926);
    }


    /**
     * Takes a size string such as "0:0-1024:1024". It saves the design as a temporary template
     * with that ratio, renders it to a file, removes the temporary template, and opens the share
     * screen when a file path was produced.
     */
    private class ShareTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog dialog;
        String filePath = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(PosterMakerActivity.this);
            dialog.setMessage(getResources().getString(R.string.please_wait));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            String ratio = params[0];
            // The on-screen size is given to the renderer, which draws the template with the
            // editor's background view.
            Point point = new Point();
            point.x = (int) screenWidth;
            point.y = (int) screenHeight;


            TemplateDatabase db = TemplateDatabase.getInstance(PosterMakerActivity.this.getApplicationContext());

            // The temporary template is saved under the name "TEMP" with no thumbnail path. Once
            // the bitmap is written and recycled, a template id of 0 or more is deleted again,
            // along with sticker files no other template uses.
            int templateId = canvasEditor.saveTemplate(db, "TEMP", "", ratio);
            TemplateRenderer renderer = new TemplateRenderer(PosterMakerActivity.this, point);
            Bitmap bitmap = renderer.renderTemplate(templateId, canvasEditor.getBgView());
            if (bitmap != null) {
                filePath = AppUtils.saveLogoImage(bitmap);
                bitmap.recycle();
            }
            if (templateId >= 0) {
                deleteStickerFiles(templateId);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            dialog.dismiss();

            // The share screen opens only when saveLogoImage returned a non-empty path, which
            // needs a rendered bitmap.
            if (!filePath.equals("")) {
                Intent intent = new Intent(PosterMakerActivity.this, ShareActivity.class);
                intent.putExtra("outputImagePath", filePath);
                startActivity(intent);
                onShareOpened();

            }
        }
    }

    /**
     * Loads the template and its "STICKER" entries and deletes the template. Only if that deletion
     * succeeds are the sticker image files checked. The database is closed in finally even when
     * something throws, and both Exception and Error are caught.
     */
    private void deleteStickerFiles(int templateId) {
        TemplateDatabase db = null;
        try {
            db = TemplateDatabase.getInstance(PosterMakerActivity.this);

            TemplateInfo template = db.getTemplate(templateId);
            ArrayList<StickerInfo> stickers = db.getStickers(template.getTemplateId(), "STICKER");

            if (db.deleteTemplate(template.getTemplateId())) {
                //delete images having path for deleted template
                for (int index = 0; index < stickers.size(); index++) {
                    String key = stickers.get(index).getImageKey();
                    if (key != null && !"".equals(key)) {
                        // The file path is the part of the image key before the first colon; for
                        // example, "p:q" gives "p".
                        String imagePath = key.split(":")[0];
                        // A file is removed only when countImageUsage reports no other use of that
                        // path, so images shared with other templates stay.
                        if (db.countImageUsage(template.getTemplateId(), imagePath) == 0) {
                            deleteFileAndNotify(Uri.parse(imagePath));
                        }
                    }
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Tries a plain delete, then a delete of the canonical file, and finally a delete by name
     * through the app context. The result reflects the last attempt made. The media scanner
     * broadcast is sent whether or not deletion worked.
     */
    private boolean deleteFileAndNotify(Uri path) {
        boolean result = false;

        try {
            File file = new File(path.getPath());
            result = file.delete();
            if (file.exists()) {
                try {
                    result = file.getCanonicalFile().delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (file.exists()) {
                    result = getApplicationContext().deleteFile(file.getName());
                }
            }
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the leave dialog but does not show it; the caller shows it. It is not cancellable, so
     * only Yes, which finishes the activity, or Cancel closes it.
     */
    public void showBackDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);

        View view = View.inflate(this, R.layout.back_dialog, null);
        builder.setView(view);

        RelativeLayout yes = view.findViewById(R.id.yes);
        RelativeLayout cancel = view.findViewById(R.id.cancel);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                backDialog.dismiss();
                finish();

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backDialog.dismiss();
            }
        });

        backDialog = builder.create();
    }

    /**
     * Builds the cancellable save dialog. "Picture" opens the size dialog with the same build-once
     * pattern, and "Design" runs DesignSaveTask.
     */
    public void showSaveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);

        View view = View.inflate(this, R.layout.save_dialog, null);
        builder.setView(view);
        RelativeLayout picture = view.findViewById(R.id.picture);
        RelativeLayout design = view.findViewById(R.id.design);


        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                saveDialog.dismiss();


                if (sizeDialog == null || sizeDialog.isShowing()) {
                    if (sizeDialog != null) {
                        return;
                    }
                    showSizeDialog();
                }
                sizeDialog.show();


            }
        });

        design.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDialog.dismiss();
                new DesignSaveTask().execute();
            }
        });


        saveDialog = builder.create();
    }

    /**
     * Builds the export size dialog with eight square presets and a custom width field. Each
     * choice becomes a "0:0-W:H" string passed to exportAndShare.
     */
    public void showSizeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);

        View view = View.inflate(this, R.layout.dialog_logo_ratio, null);
        builder.setView(view);

        EditText width = view.findViewById(R.id.edit_width);
        TextView height = view.findViewById(R.id.edit_height);
        Button done = view.findViewById(R.id.btn_done);

        LinearLayout size_1 = view.findViewById(R.id.size_1);
        LinearLayout size_2 = view.findViewById(R.id.size_2);
        LinearLayout size_3 = view.findViewById(R.id.size_3);
        LinearLayout size_4 = view.findViewById(R.id.size_4);
        LinearLayout size_5 = view.findViewById(R.id.size_5);
        LinearLayout size_6 = view.findViewById(R.id.size_6);
        LinearLayout size_7 = view.findViewById(R.id.size_7);
        LinearLayout size_8 = view.findViewById(R.id.size_8);

        // Each preset exports a square of that many pixels. For example, size_2 sends
        // "0:0-1024:1024" and size_5 sends "0:0-250:250".
        size_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportAndShare("0:0-512:512");
                sizeDialog.dismiss();
            }
        });

        size_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                exportAndShare("0:0-1024:1024");
                sizeDialog.dismiss();
            }
        });
        size_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportAndShare("0:0-2048:2048");
                sizeDialog.dismiss();

            }
        });
        size_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportAndShare("0:0-1080:1080");
                sizeDialog.dismiss();

            }
        });
        size_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportAndShare("0:0-250:250");
                sizeDialog.dismiss();

            }
        });

        size_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportAndShare("0:0-200:200");
                sizeDialog.dismiss();

            }
        });
        size_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportAndShare("0:0-400:400");
                sizeDialog.dismiss();

            }
        });
        size_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportAndShare("0:0-300:300");
                sizeDialog.dismiss();

            }
        });


        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(PosterMakerActivity.this);

                // The custom width must be from 20 to 2048 inclusive. "300" exports "0:0-300:300",
                // "19" shows the minimum error, "3000" shows the maximum error, text that is not a
                // number shows the minimum error, and empty input asks for a value.
                String w = width.getText().toString();

                if (!w.equals("")) {
                    try {
                        int value = Integer.parseInt(w);

                        if (value >= 20) {
                            if (value <= 2048) {
                                w = "0:0-" + w + ":" + w;
                                exportAndShare(w);
                                sizeDialog.dismiss();

                            } else {
                                width.setError(getResources().getString(R.string.maximum_size) + " 2048 pixels");
                            }
                        } else {
                            width.setError(getResources().getString(R.string.minimum_size) + " 20 pixels");
                        }
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                        width.setError(getResources().getString(R.string.minimum_size) + " 20 pixels");
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                        width.setError(getResources().getString(R.string.minimum_size) + " 20 pixels");
                    }
                } else {
                    width.setError(getResources().getString(R.string.enter_value));
                }
            }
        });

        // The height field copies the width on every change, so a custom size is always square.
        width.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                height.setText(width.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        sizeDialog = builder.create();
    }

    /**
     * Starts a ShareTask for the given size string.
     */
    private void exportAndShare(String size) {

        new ShareTask().execute(size);
    }

    // ============================================================
//   Drawable and shape panel callbacks (opacity, hue, moves, size, rotation)
// ============================================================
    @Override
    public void setDrawableOpacity(int opacity) {
        // The opacity and hue values from the drawable panel go to the editor unchanged, as do the
        // shape panel's border and solid opacities below.
        canvasController.setDrawableOpacity(opacity);
    }

    @Override
    public void setDrawableHue(int hue) {
        canvasController.setDrawableHue(hue);
    }

    @Override
    public void onBorderOpacityChanged(double opacity) {
        canvasController.setBorderOpacity(opacity);
    }

    @Override
    public void onSolidOpacityChanged(double opacity) {
        canvasController.setSolidOpacity(opacity);
    }

    /**
     * The shape panel's alignment buttons put the shape against that edge of the canvas, or
     * centre it.
     */
    @Override
    public void onAlignmentChanged(ColorPresenter.Alignment gravity) {
        switch (gravity) {
            case LEFT:
                canvasController.applyDrawableAction(DrawableOptionsLayout.DrawableAction.MOVE_LEFT);
                break;
            case RIGHT:
                canvasController.applyDrawableAction(DrawableOptionsLayout.DrawableAction.MOVE_RIGHT);
                break;
            case TOP:
                canvasController.applyDrawableAction(DrawableOptionsLayout.DrawableAction.MOVE_UP);
                break;
            case BOTTOM:
                canvasController.applyDrawableAction(DrawableOptionsLayout.DrawableAction.MOVE_DOWN);
                break;
            default:
                canvasController.applyDrawableAction(DrawableOptionsLayout.DrawableAction.CENTER);
                break;
        }
    }

    @Override
    public void onSizeDecreased() {
        canvasController.applyDrawableAction(DrawableOptionsLayout.DrawableAction.SIZE_DOWN);
    }

    @Override
    public void onSizeIncreased() {
        canvasController.applyDrawableAction(DrawableOptionsLayout.DrawableAction.SIZE_UP);
    }

    @Override
    public void onRotateLeft() {
        canvasController.applyDrawableAction(DrawableOptionsLayout.DrawableAction.ROTATE_LEFT);
    }

    @Override
    public void onRotateRight() {
        canvasController.applyDrawableAction(DrawableOptionsLayout.DrawableAction.ROTATE_RIGHT);
    }

    /**
     * Saves the design as a "My Design" template with a half-size thumbnail. Only a positive
     * template id counts as success; every other path returns −1.
     */
    private class DesignSaveTask extends AsyncTask<Void, Void, Integer> {
        Bitmap bitmap = null;
        final ProgressDialog dialog = new ProgressDialog(PosterMakerActivity.this);
        int templateId = -1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage(getResources().getString(R.string.please_wait));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Integer doInBackground(Void... ignore) {
            try {
                bitmap = screenshotHelper.captureBitmap(mCanvasContainer);
                if (bitmap != null) {
                    // The thumbnail is half the container in each dimension with integer division.
                    // For example, 1080x1080 gives 540x540, and a width of 1081 also gives 540.
                    Bitmap out = AppUtils.scaleBitmap(bitmap, mCanvasContainer.getWidth() / 2, mCanvasContainer.getHeight() / 2);
                    String path = AppUtils.saveThumbnail(out);
                    if (path != null && !path.equals("")) {


                        TemplateDatabase db = TemplateDatabase.getInstance(PosterMakerActivity.this.getApplicationContext());

                        // The template is saved with the thumbnail path and the editor's current
                        // ratio.
                        templateId = canvasEditor.saveTemplate(db, "My Design", path, canvasEditor.getRatio());

                        bitmap.recycle();
                        bitmap = null;

                        // A zero or negative id falls through to the −1 return, which shows the
                        // error toast.
                        if (templateId > 0) {
                            return templateId;
                        }
                    }
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
            return -1;
        }

        @Override
        protected void onPostExecute(Integer templateId) {
            super.onPostExecute(templateId);

            dialog.dismiss();

            if (templateId > 0) {
                Toast.makeText(PosterMakerActivity.this, getResources().getString(R.string.create_successfully), Toast.LENGTH_SHORT).show();
                // When editing a draft opened from the design list, a successful save marks that
                // list to reload on resume.
                if (templateType.equals("MY_DESIGN")) {
                    MyDraftTemplateActivity.reloadOnResume = true;
                }
            } else {
                Toast.makeText(PosterMakerActivity.this, getResources().getString(R.string.error_des), Toast.LENGTH_SHORT).show();
            }
        }
    }


}
