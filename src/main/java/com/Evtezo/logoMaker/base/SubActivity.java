package com.Evtezo.logoMaker.base;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdView;

/**
 * The alternative host of HomeFragment and SavedTemplatesFragment: a screen whose banner the hosted
 * fragment shows or hides. A subclass puts its banner in adView.
 */
public class SubActivity extends FragmentActivity {
    protected AdView adView;

    public void setAdVisible(boolean visible) {
        if (adView != null) {
            adView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
