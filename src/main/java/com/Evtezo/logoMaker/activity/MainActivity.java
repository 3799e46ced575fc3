package com.Evtezo.logoMaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.Evtezo.logoMaker.R;
import com.Evtezo.logoMaker.base.BaseActivity;
import com.Evtezo.logoMaker.fragment.HomeFragment;
import com.google.android.gms.ads.AdView;

/**
 * The launcher: hosts the home screen (HomeFragment) above a banner.
 */
public class MainActivity extends BaseActivity {
    private static final String HOME_TAG = "home";

    AdView bannerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bannerAdView = findViewById(R.id.bannerAdView);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new HomeFragment(), HOME_TAG)
                    .commitNow();
        }
    }

    public void setAdVisible(boolean visible) {
        bannerAdView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private HomeFragment getHomeFragment() {
        return (HomeFragment) getSupportFragmentManager().findFragmentByTag(HOME_TAG);
    }

    /**
     * Back asks through the home screen's exit dialog; its "yes" closes the app.
     */
    @Override
    public void onBackPressed() {
        getHomeFragment().showExitDialog();
    }

    /**
     * HomeFragment starts DetailsActivity (1927) and the purchase screen (1923) through this activity,
     * so their results arrive here and are handed on to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getHomeFragment().onActivityResult(requestCode, resultCode, data);
    }
}
