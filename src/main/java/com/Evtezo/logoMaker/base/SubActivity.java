package com.Evtezo.logoMaker.base;

import androidx.fragment.app.FragmentActivity;

/**
 * The alternative host that HomeFragment and SavedTemplatesFragment check for. No screen of this
 * app extends it, so it has no banner and setAdVisible changes nothing.
 */
public class SubActivity extends FragmentActivity {

    public void setAdVisible(boolean visible) {
    }
}
