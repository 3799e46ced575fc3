/*
 * Binds HomeFragment's views from a source layout: each view is looked up by id, cast to
 * RelativeLayout or TextView and stored in the fragment's field. Six of the eight views also get a
 * debouncing click listener that forwards to the fragment's one onClick method. Those six views
 * are also kept in private fields so that unbind can detach their listeners. The constructor must
 * run first. unbind then nulls every bound field and clears the listeners, and a second unbind
 * throws because target is already null.
 */
package com.Evtezo.logoMaker.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Evtezo.logoMaker.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind, which is how a repeated unbind is
   * detected.
   */
  private HomeFragment target;

  /**
   * Held only so unbind can remove this view's click listener; the fragment's field holds the same
   * view cast to RelativeLayout.
   */
  private View createPosterView;

  private View myTemplatesView;

  private View myCreationView;

  private View privacyView;

  private View industryView;

  private View infoView;

  /**
   * Each lookup fails with an exception if the id is missing from source or the view has the wrong
   * type, and the description string names the field in that error. So the layout must contain all
   * eight ids.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mCreatePoster, "field 'mCreatePoster' and method 'onClick'");
    target.mCreatePoster = Utils.castView(view, R.id.mCreatePoster, "field 'mCreatePoster'", RelativeLayout.class);
    createPosterView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap starts the fragment's
    // action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same target.onClick, so the fragment must tell the buttons
        // apart by the clicked view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMyTemplates, "field 'mMyTemplates' and method 'onClick'");
    target.mMyTemplates = Utils.castView(view, R.id.mMyTemplates, "field 'mMyTemplates'", RelativeLayout.class);
    myTemplatesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mMyCreation, "field 'mMyCreation' and method 'onClick'");
    target.mMyCreation = Utils.castView(view, R.id.mMyCreation, "field 'mMyCreation'", RelativeLayout.class);
    myCreationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_privacy, "field 'btn_privacy' and method 'onClick'");
    target.btn_privacy = Utils.castView(view, R.id.btn_privacy, "field 'btn_privacy'", RelativeLayout.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_premium gets no listener, so no View field is kept for it and unbind only nulls the
    // fragment's field.
    target.btn_premium = Utils.findRequiredViewAsType(source, R.id.btn_premium, "field 'btn_premium'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_Industry, "field 'lay_Industry' and method 'onClick'");
    target.lay_Industry = Utils.castView(view, R.id.lay_Industry, "field 'lay_Industry'", RelativeLayout.class);
    industryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txt_IndustryName = Utils.findRequiredViewAsType(source, R.id.txt_IndustryName, "field 'txt_IndustryName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_Info, "field 'btn_Info' and method 'onClick'");
    target.btn_Info = Utils.castView(view, R.id.btn_Info, "field 'btn_Info'", RelativeLayout.class);
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreatePoster = null;
    target.mMyTemplates = null;
    target.mMyCreation = null;
    target.btn_privacy = null;
    target.btn_premium = null;
    target.lay_Industry = null;
    target.txt_IndustryName = null;
    target.btn_Info = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // fragment reachable after unbind.
    createPosterView.setOnClickListener(null);
    createPosterView = null;
    myTemplatesView.setOnClickListener(null);
    myTemplatesView = null;
    myCreationView.setOnClickListener(null);
    myCreationView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    industryView.setOnClickListener(null);
    industryView = null;
    infoView.setOnClickListener(null);
    infoView = null;
  }
}
