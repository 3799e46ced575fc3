/*
 * Looks up PosterMakerActivity's views under a root view, assigns them to the activity's
 * package-visible fields and routes every clickable one to the single target.onClick(View), which
 * tells them apart by the view passed in. Each view that gets a listener is also kept in a private
 * view* field, so unbind() can detach exactly those listeners. Binding needs the layout to be set
 * already, because every lookup is required. unbind may run once; after it the bound fields are
 * null.
 */
package com.Evtezo.logoMaker.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Evtezo.logoMaker.R;
import com.fennotro.drawableshapeview_module.utils.StartPointSeekBar;

/**
 * Written by hand in the form ButterKnife generates: binds PosterMakerActivity's @BindView fields
 * and sends every @OnClick view to its onClick. ButterKnife.bind(activity) finds it by name.
 */
public class PosterMakerActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which is how a second unbind is detected.
   */
  private PosterMakerActivity target;

  /**
   * The view* fields hold every view given a click listener, including the seven bound to onClick
   * only, so unbind can remove those listeners.
   */
  private View viewMBack;

  private View viewMAddSticker;

  private View viewMAddText;

  private View viewMAddIcons;

  private View viewMAddLogos;

  private View viewBtnGridLine;

  private View viewMSave;

  private View viewMBackground;

  private View viewLayBackground;

  private View viewLayColor;

  private View viewLayGradient;

  private View viewLayTransparent;

  private View viewBtnLayControls;

  private View viewMCorner;

  private View viewMDone;

  private View viewMCross;

  /**
   * Binds against the whole window, so setContentView must already have run; the activity's
   * content view sits inside the decor view.
   */
  public PosterMakerActivity_ViewBinding(PosterMakerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any other root works as long as it contains every id below.
   */
  public PosterMakerActivity_ViewBinding(final PosterMakerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent, and castView throws if
    // the view is not a RelativeLayout; the description string is used only in those messages.
    view = Utils.findRequiredView(source, R.id.lay_background, "field 'mBackgroundGallery' and method 'onClick'");
    target.mBackgroundGallery = Utils.castView(view, R.id.lay_background, "field 'mBackgroundGallery'", RelativeLayout.class);
    viewLayBackground = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on debounced views until a
    // task it posts re-enables them, so a quick double tap reaches onClick once; doClick then
    // hands the view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each clickable field follows the same pattern: look it up, cast it to the field's type, keep
    // it for unbind and attach the debounced forwarder.
    view = Utils.findRequiredView(source, R.id.mAddLogos, "field 'mAddLogos' and method 'onClick'");
    target.mAddLogos = Utils.castView(view, R.id.mAddLogos, "field 'mAddLogos'", RelativeLayout.class);
    viewMAddLogos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mAddText, mAddIcons and mAddSticker share the one onClick with mAddLogos and differ only by
    // view id.
    view = Utils.findRequiredView(source, R.id.mAddText, "field 'mAddText' and method 'onClick'");
    target.mAddText = Utils.castView(view, R.id.mAddText, "field 'mAddText'", RelativeLayout.class);
    viewMAddText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAddIcons, "field 'mAddIcons' and method 'onClick'");
    target.mAddIcons = Utils.castView(view, R.id.mAddIcons, "field 'mAddIcons'", RelativeLayout.class);
    viewMAddIcons = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAddSticker, "field 'mAddSticker' and method 'onClick'");
    target.mAddSticker = Utils.castView(view, R.id.mAddSticker, "field 'mAddSticker'", RelativeLayout.class);
    viewMAddSticker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two toolbar buttons are ImageViews; a layout view of another type here fails at castView
    // during binding, not later at click time.
    view = Utils.findRequiredView(source, R.id.btn_gridLine, "field 'btn_gridLine' and method 'onClick'");
    target.btn_gridLine = Utils.castView(view, R.id.btn_gridLine, "field 'btn_gridLine'", ImageView.class);
    viewBtnGridLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_layControls, "field 'btn_layControls' and method 'onClick'");
    target.btn_layControls = Utils.castView(view, R.id.btn_layControls, "field 'btn_layControls'", ImageView.class);
    viewBtnLayControls = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that the activity only reads, shows or hides get no listener, so they need no view*
    // field.
    target.mMidView = Utils.findRequiredViewAsType(source, R.id.mMidView, "field 'mMidView'", RelativeLayout.class);
    target.mCornerRoundedLayout = Utils.findRequiredViewAsType(source, R.id.mCornerRoundedLayout, "field 'mCornerRoundedLayout'", LinearLayout.class);
    // The five corner sliders are the drawableshapeview module's StartPointSeekBar;
    // findRequiredViewAsType finds and type-checks each one in a single step.
    target.sb_top_left_corner = Utils.findRequiredViewAsType(source, R.id.sb_top_left_corner, "field 'sb_top_left_corner'", StartPointSeekBar.class);
    target.sb_top_right_corner = Utils.findRequiredViewAsType(source, R.id.sb_top_right_corner, "field 'sb_top_right_corner'", StartPointSeekBar.class);
    target.sb_bottom_left_corner = Utils.findRequiredViewAsType(source, R.id.sb_bottom_left_corner, "field 'sb_bottom_left_corner'", StartPointSeekBar.class);
    target.sb_bottom_right_corner = Utils.findRequiredViewAsType(source, R.id.sb_bottom_right_corner, "field 'sb_bottom_right_corner'", StartPointSeekBar.class);
    target.sb_All_side_corner = Utils.findRequiredViewAsType(source, R.id.sb_All_side_corner, "field 'sb_All_side_corner'", StartPointSeekBar.class);
    // lay_Gradient here and lay_gradient further down are two distinct ids that differ only in
    // case: this one fills a field, the other is only a click target.
    target.lay_Gradient = Utils.findRequiredViewAsType(source, R.id.lay_Gradient, "field 'lay_Gradient'", RelativeLayout.class);
    // Field names need not match ids: center_top_view becomes mCenterTopView and setup_view1
    // becomes mCanvasContainer.
    target.mCenterTopView = Utils.findRequiredViewAsType(source, R.id.center_top_view, "field 'mCenterTopView'", RelativeLayout.class);
    target.mCanvasContainer = Utils.findRequiredViewAsType(source, R.id.setup_view1, "field 'mCanvasContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mSave, "field 'mSave' and method 'onClick'");
    target.mSave = Utils.castView(view, R.id.mSave, "field 'mSave'", ImageView.class);
    viewMSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mBack is routed through the same onClick as every other button here, so the activity's
    // onClick must handle its id.
    view = Utils.findRequiredView(source, R.id.mBack, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.mBack, "field 'mBack'", ImageView.class);
    viewMBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBackgroundEditLayout = Utils.findRequiredViewAsType(source, R.id.mBackgroundEditLayout, "field 'mBackgroundEditLayout'", RelativeLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.mTextView, "field 'mTextView'", LinearLayout.class);
    target.mTextEditLayout = Utils.findRequiredViewAsType(source, R.id.mTextEditLayout, "field 'mTextEditLayout'", LinearLayout.class);
    target.mDrawableEditLayout = Utils.findRequiredViewAsType(source, R.id.mDrawableEditLayout, "field 'mDrawableEditLayout'", LinearLayout.class);
    target.mShapeEditLayout = Utils.findRequiredViewAsType(source, R.id.mShapeEditLayout, "field 'mShapeEditLayout'", LinearLayout.class);
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.mBottom, "field 'mBottom'", LinearLayout.class);
    // From here on the views are bound to the method only: no field on the activity, just the
    // listener and the view* reference.
    view = Utils.findRequiredView(source, R.id.mBackground, "method 'onClick'");
    viewMBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_color, "method 'onClick'");
    viewLayColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_gradient, "method 'onClick'");
    viewLayGradient = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_transparent, "method 'onClick'");
    viewLayTransparent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCorner, "method 'onClick'");
    viewMCorner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the four above, mDone and mCross reach the activity only as the view argument to
    // onClick.
    view = Utils.findRequiredView(source, R.id.mDone, "method 'onClick'");
    viewMDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCross, "method 'onClick'");
    viewMCross = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the activity's fields first, then detaches every listener set in the constructor.
   */
  @Override
  public void unbind() {
    PosterMakerActivity target = this.target;
    // A second call throws rather than doing nothing; target is cleared before any other work, so
    // the check holds even if a later step fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's bound fields are null, so code that touches them after unbind gets
    // a NullPointerException.
    target.mBackgroundGallery = null;
    target.mAddLogos = null;
    target.mAddText = null;
    target.mAddIcons = null;
    target.mAddSticker = null;
    target.btn_gridLine = null;
    target.btn_layControls = null;
    target.mMidView = null;
    target.mCornerRoundedLayout = null;
    target.sb_top_left_corner = null;
    target.sb_top_right_corner = null;
    target.sb_bottom_left_corner = null;
    target.sb_bottom_right_corner = null;
    target.sb_All_side_corner = null;
    target.lay_Gradient = null;
    target.mCenterTopView = null;
    target.mCanvasContainer = null;
    target.mSave = null;
    target.mBack = null;
    target.mBackgroundEditLayout = null;
    target.mEditText = null;
    target.mTextView = null;
    target.mTextEditLayout = null;
    target.mDrawableEditLayout = null;
    target.mShapeEditLayout = null;
    target.mBottom = null;

    // Each forwarder captured the final target parameter, so removing it drops the view's
    // reference to the activity; the view* fields are then nulled too.
    viewMBack.setOnClickListener(null);
    viewMBack = null;
    viewMAddSticker.setOnClickListener(null);
    viewMAddSticker = null;
    viewMAddText.setOnClickListener(null);
    viewMAddText = null;
    viewMAddIcons.setOnClickListener(null);
    viewMAddIcons = null;
    viewMAddLogos.setOnClickListener(null);
    viewMAddLogos = null;
    viewBtnGridLine.setOnClickListener(null);
    viewBtnGridLine = null;
    viewMSave.setOnClickListener(null);
    viewMSave = null;
    viewMBackground.setOnClickListener(null);
    viewMBackground = null;
    viewLayBackground.setOnClickListener(null);
    viewLayBackground = null;
    viewLayColor.setOnClickListener(null);
    viewLayColor = null;
    viewLayGradient.setOnClickListener(null);
    viewLayGradient = null;
    viewLayTransparent.setOnClickListener(null);
    viewLayTransparent = null;
    viewBtnLayControls.setOnClickListener(null);
    viewBtnLayControls = null;
    viewMCorner.setOnClickListener(null);
    viewMCorner = null;
    viewMDone.setOnClickListener(null);
    viewMDone = null;
    viewMCross.setOnClickListener(null);
    viewMCross = null;
  }
}
