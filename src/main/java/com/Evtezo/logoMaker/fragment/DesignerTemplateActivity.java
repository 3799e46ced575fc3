/*
 * Shows a two-column grid of one industry's templates and opens the poster editor on the one the
 * user taps. onCreate reads the "industryName" and "type" extras and queries TemplateDatabase for
 * that industry. It then either fills the grid through showTemplates or reveals emptyLayout. The
 * banner is requested only for users without a subscription, and it shows only while the network
 * is available. onResume hides the banner if a subscription appeared after onCreate recorded the
 * user as free.
 */
package com.Evtezo.logoMaker.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.Evtezo.logoMaker.R;
import com.Evtezo.logoMaker.activity.PosterMakerActivity;
import com.Evtezo.logoMaker.adapter.DesignerTemplateAdapter;
import com.Evtezo.logoMaker.base.BaseActivity;
import com.Evtezo.logoMaker.utility.AppUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import editor.modules.canvas.db.TemplateDatabase;
import editor.modules.canvas.model.TemplateInfo;

public class DesignerTemplateActivity extends BaseActivity {
    /**
     * Taken from the "type" extra and handed to the adapter. It stays null when the activity
     * starts without extras.
     */
    String templateType;
    ImageView backButton;
    AdView adView;
    DesignerTemplateAdapter adapter;
    RecyclerView recyclerView;
    LinearLayout emptyLayout;
    private ArrayList<TemplateInfo> templates = new ArrayList<>();
    /**
     * Captured once in onCreate. onResume compares it with the current subscription state, so the
     * banner is hidden after a purchase made while this screen existed.
     */
    boolean wasFreeUser = true;


    /**
     * Builds a new 2-span grid and a new adapter on each call. Long clicks do nothing, and a tap
     * passes the template's id to openPosterMaker.
     */
    private void showTemplates(ArrayList<TemplateInfo> templates) {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DesignerTemplateAdapter(this, templates, templateType);
        recyclerView.setAdapter(adapter);
        adapter.setOnTemplateClickListener(new TemplateClickListener() {
            @Override
            public void onItemLongClick(int position, TemplateInfo template) {
            }

            @Override
            public void onItemClick(int position, TemplateInfo template) {
                openPosterMaker(template.getTemplateId());
            }
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    /**
     * Opens the editor on an existing template. The id goes under "MasterTemplateId", the
     * appearance extras are empty strings and the template type is "Designer".
     */
    public void openPosterMaker(int templateId) {
        Intent intent = new Intent(this, PosterMakerActivity.class);
        intent.putExtra("MasterTemplateId", templateId);
        intent.putExtra("Ratio", "");
        intent.putExtra("BackgroundName", "");
        intent.putExtra("Color", "");
        intent.putExtra("Gradient", "");
        intent.putExtra("Image_Path", "");
        intent.putExtra("profile", "");
        intent.putExtra("Template_Type", "Designer");
        startActivity(intent);
    }

    /**
     * Both conditions must hold for VISIBLE. For example, setAdVisible(true) with no network gives
     * GONE, and setAdVisible(false) always gives GONE.
     */
    public void setAdVisible(boolean isVisible) {
        adView.setVisibility(AppUtils.isNetworkAvailable(this) && isVisible ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer);
        ButterKnife.bind(this);
        // This is recorded before the ad branch below, so onResume can tell a later upgrade from a
        // user who was subscribed from the start.
        wasFreeUser = ! AppUtils.hasSubscription(this);
        adView = findViewById(R.id.adView);
        if (! AppUtils.hasSubscription(this)) {
            // An ad is requested only for non-subscribers. Subscribers get the banner hidden
            // without any request.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            setAdVisible(true);
        } else {
            setAdVisible(false);
        }

        recyclerView = findViewById(R.id.mRecycleView);
        emptyLayout = findViewById(R.id.subLayout);
        backButton = findViewById(R.id.btn_back);
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            String industryName = bundle.getString("industryName");
            templateType = bundle.getString("type");
            TemplateDatabase templateDataHelper = TemplateDatabase.getInstance(this);
            templates = templateDataHelper.getTemplatesByIndustry(industryName);
            // If the industry has no templates, emptyLayout is shown and the grid stays empty. With
            // no extras at all, neither happens and templateType stays null.
            if (templates.size() > 0) {
                templateDataHelper.close();
                showTemplates(templates);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button routes through onBackPressed, so both back paths end in the same
                // supportFinishAfterTransition() call.
                onBackPressed();
            }
        });

    }


    @Override
    protected void onDestroy() {
        // Asks the runtime to collect garbage and run pending finalizers before the base class
        // tears the activity down.
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only the change from free to subscribed hides the banner here. A user who was already
        // subscribed had it hidden in onCreate.
        if (wasFreeUser && AppUtils.hasSubscription(this)) {
            setAdVisible(false);
        }
    }
}
