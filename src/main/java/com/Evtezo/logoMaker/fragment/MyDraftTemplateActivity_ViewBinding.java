/*
 * Binds MyDraftTemplateActivity's tabHost and pager fields from the source view by id and type.
 * unbind nulls both fields, and a second unbind throws because the first one clears target.
 */
package com.Evtezo.logoMaker.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Evtezo.logoMaker.R;

import it.neokree.materialtabs.MaterialTabHost;

public class MyDraftTemplateActivity_ViewBinding implements Unbinder {
  private MyDraftTemplateActivity target;

  public MyDraftTemplateActivity_ViewBinding(MyDraftTemplateActivity target, View source) {
    this.target = target;

    target.tabHost = Utils.findRequiredViewAsType(source, R.id.tabHost, "field 'tabHost'", MaterialTabHost.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyDraftTemplateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabHost = null;
    target.pager = null;
  }
}
