/*
 * Shows the user's drafts in a ViewPager whose pages come from a DesignPagerAdapter built from
 * Templates.getMyDesigns(), with a MaterialTabHost kept in step with the pager but hidden. A
 * banner ad is loaded only when there is no subscription and is shown only while the network is
 * available. onResume handles two later events: a subscription bought while the activity was away
 * hides the ad and refreshes the pages, and the static reloadOnResume flag sends the pager to page
 * 0 and makes its SavedTemplatesFragment reload from the database.
 */
package com.Evtezo.logoMaker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Evtezo.logoMaker.R;
import com.Evtezo.logoMaker.base.BaseActivity;
import com.Evtezo.logoMaker.utility.AppUtils;
import com.Evtezo.logoMaker.utility.Templates;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

import java.util.ArrayList;

public class MyDraftTemplateActivity extends BaseActivity implements MaterialTabListener {

    @BindView(R.id.tabHost)
    MaterialTabHost tabHost;
    @BindView(R.id.pager)
    ViewPager pager;

    private DesignPagerAdapter adapter;

    AdView adView;
    /**
     * Read in onResume and never cleared in this class, so once something sets it true, every
     * resume reloads the first page.
     */
    public static boolean reloadOnResume = false;
    /**
     * True when there was no subscription at creation; onResume uses it to spot a purchase made
     * after that.
     */
    boolean adPending = true;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes this activity's view inflation through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_story_categorys);
        ButterKnife.bind(this);
        adPending = !AppUtils.hasSubscription(MyDraftTemplateActivity.this);
        adView = findViewById(R.id.adView);
        if (!AppUtils.hasSubscription(MyDraftTemplateActivity.this)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            setAdVisible(true);
        }else{
            setAdVisible(false);
        }
        TextView header = findViewById(R.id.txt_header);
        header.setText(getResources().getString(R.string.my) + " " + getResources().getString(R.string.draft));
        // The nested posts defer setupTabs until after onCreate returns and the queued main-thread
        // work runs, so adapter stays null until then.
        tabHost.post(new Runnable() {
            @Override
            public void run() {
                pager.post(new Runnable() {
                    @Override
                    public void run() {
                        setupTabs(Templates.getMyDesigns());
                    }
                });
            }
        });

        ImageView backBtn = findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds the adapter from the given titles and adds one non-icon tab per page, titled with
     * getPageTitle. Tab taps arrive in onTabSelected through this activity.
     */
    private void setupTabs(ArrayList<String> titles) {
        adapter = new DesignPagerAdapter(this, getFragmentManager(),titles);
        pager.setAdapter(adapter);

        for (int i = 0; i < adapter.getCount(); i++) {
            MaterialTab tab = new MaterialTab(this, false);
            tab.setText(adapter.getPageTitle(i));
            tab.setTabListener(this);
            tabHost.addTab(tab);
        }
        // The tab host is hidden but still filled and kept in sync, so pages are changed by
        // swiping.
        tabHost.setVisibility(View.GONE);
        tabHost.notifyDataSetChanged();
        // Page swipes update the selected tab, while onTabSelected moves the pager for tab taps,
        // keeping both on the same index.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabHost.setSelectedNavigationItem(position);
            }
        });


    }

    @Override
    public void onTabSelected(MaterialTab tab) {
        if (pager != null) {
            // The null check covers a tab callback arriving before or after the bound pager is
            // available.
            pager.setCurrentItem(tab.getPosition(), true);
        }
    }

    @Override
    public void onTabReselected(MaterialTab tab) {

    }

    @Override
    public void onTabUnselected(MaterialTab tab) {

    }


    /**
     * Back does not use the default handling; it finishes through supportFinishAfterTransition
     * instead.
     */
    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both conditions hold only when a subscription appeared after onCreate. The pages are
        // then refreshed and the banner hidden.
        if(adPending && AppUtils.hasSubscription(MyDraftTemplateActivity.this)){
            adapter.notifyDataSetChanged();
            setAdVisible(false);
        }
        // Failures here, such as adapter not yet built or an empty fragments list, are printed and
        // ignored.
        try {
            if(reloadOnResume){
                // Moving to page 0 first makes the getCurrentItem check below pass whenever the
                // adapter has pages, so page 0's fragment is the one reloaded.
                pager.setCurrentItem(0);
                if(adapter.fragments.get(0)!=null){
                    if(pager.getCurrentItem()==0) {
                        if (adapter.fragments.get(0) instanceof SavedTemplatesFragment) {
                            ((SavedTemplatesFragment) adapter.fragments.get(0)).reloadTemplates();
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Without a network the banner is hidden whatever visible is. For example, setAdVisible(true)
     * while offline still gives GONE.
     */
    public void setAdVisible(boolean visible){
        if (AppUtils.isNetworkAvailable(this)) {
            if (visible) {
                adView.setVisibility(View.VISIBLE);
            } else {
                adView.setVisibility(View.GONE);
            }
        }else adView.setVisibility(View.GONE);
    }
}
