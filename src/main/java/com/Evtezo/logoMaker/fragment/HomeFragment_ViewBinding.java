package com.Evtezo.logoMaker.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.Evtezo.logoMaker.R;

/**
 * Every clickable row below calls the same target.onClick, so HomeFragment must tell the rows
 * apart by the clicked view's id.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * One field per click-bound view; each holds the same view that was given the listener.
   */
  private View createPosterView;

  private View myTemplatesView;

  private View myCreationView;

  private View privacyView;

  private View industryView;

  private View infoView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    View view;
    // The description string names both the field and the onClick method that this view is bound
    // to.
    view = butterknife.b.c.b(source, R.id.mCreatePoster, "field 'mCreatePoster' and method 'onClick'");
    target.mCreatePoster = butterknife.b.c.a(view, R.id.mCreatePoster, "field 'mCreatePoster'", RelativeLayout.class);
    // The view is kept in a field as well as in the target, so this binding holds its own
    // reference to every view that has a listener.
    createPosterView = view;
    view.setOnClickListener(new butterknife.b.b() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    view = butterknife.b.c.b(source, R.id.mMyTemplates, "field 'mMyTemplates' and method 'onClick'");
    target.mMyTemplates = butterknife.b.c.a(view, R.id.mMyTemplates, "field 'mMyTemplates'", RelativeLayout.class);
    myTemplatesView = view;
    view.setOnClickListener(new butterknife.b.b() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    view = butterknife.b.c.b(source, R.id.mMyCreation, "field 'mMyCreation' and method 'onClick'");
    target.mMyCreation = butterknife.b.c.a(view, R.id.mMyCreation, "field 'mMyCreation'", RelativeLayout.class);
    myCreationView = view;
    view.setOnClickListener(new butterknife.b.b() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    view = butterknife.b.c.b(source, R.id.btn_privacy, "field 'btn_privacy' and method 'onClick'");
    target.btn_privacy = butterknife.b.c.a(view, R.id.btn_privacy, "field 'btn_privacy'", RelativeLayout.class);
    privacyView = view;
    view.setOnClickListener(new butterknife.b.b() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    // btn_premium is bound as a field only and gets no click listener here.
    target.btn_premium = butterknife.b.c.c(source, R.id.btn_premium, "field 'btn_premium'", RelativeLayout.class);
    view = butterknife.b.c.b(source, R.id.lay_Industry, "field 'lay_Industry' and method 'onClick'");
    target.lay_Industry = butterknife.b.c.a(view, R.id.lay_Industry, "field 'lay_Industry'", RelativeLayout.class);
    industryView = view;
    view.setOnClickListener(new butterknife.b.b() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    // txt_IndustryName is bound as a field only; it has no click handling.
    target.txt_IndustryName = butterknife.b.c.c(source, R.id.txt_IndustryName, "field 'txt_IndustryName'", TextView.class);
    view = butterknife.b.c.b(source, R.id.btn_Info, "field 'btn_Info' and method 'onClick'");
    target.btn_Info = butterknife.b.c.a(view, R.id.btn_Info, "field 'btn_Info'", RelativeLayout.class);
    infoView = view;
    view.setOnClickListener(new butterknife.b.b() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
  }
}
