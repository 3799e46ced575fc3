package com.Evtezo.logoMaker.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.Evtezo.logoMaker.R;

import it.neokree.materialtabs.MaterialTabHost;

public class MyDraftTemplateActivity_ViewBinding implements Unbinder {
  public MyDraftTemplateActivity_ViewBinding(MyDraftTemplateActivity target, View source) {
    // onCreate looks up tabHost and pager again with findViewById, which replaces these values
    // with the same views.
    target.tabHost = butterknife.b.c.c(source, R.id.tabHost, "field 'tabHost'", MaterialTabHost.class);
    target.pager = butterknife.b.c.c(source, R.id.pager, "field 'pager'", ViewPager.class);
  }
}
