/*
 * Runs the home screen: a two-column grid of templates for the chosen industry, a searchable
 * industry picker, and shortcuts to start a blank poster, open saved work and drafts, view info,
 * view the privacy policy or buy premium. The chosen industry's name and type are kept in the
 * "LOGO_DETAILS" preferences under "IndustryName" and "type". The picker writes them;
 * loadSavedIndustry reads them in onCreateView and again on result code 1927. Each template lookup
 * goes through TemplateDatabase.getTemplatesByIndustry and ends in showTemplates or in the empty
 * layout. The picker, the change-industry notice and the exit dialog are each created on first use
 * and reused. The exit dialog hosts one native ad at a time, held in nativeAd and destroyed before
 * it is replaced or the dialog closes.
 */
package com.Evtezo.logoMaker.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Evtezo.logoMaker.R;
import com.Evtezo.logoMaker.activity.DetailsActivity;
import com.Evtezo.logoMaker.activity.FolderActivity;
import com.Evtezo.logoMaker.activity.MainActivity;
import com.Evtezo.logoMaker.activity.PosterMakerActivity;
import com.Evtezo.logoMaker.adapter.CategoryAdapter;
import com.Evtezo.logoMaker.adapter.DesignerTemplateAdapter;
import com.Evtezo.logoMaker.base.SubActivity;
import com.Evtezo.logoMaker.listener.IndustrySelectListener;
import com.Evtezo.logoMaker.utility.AppUtils;
import com.Evtezo.logoMaker.utility.Category;
import com.Evtezo.logoMaker.utility.Templates;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;

import java.util.ArrayList;
import java.util.List;

import editor.modules.canvas.db.TemplateDatabase;
import editor.modules.canvas.model.TemplateInfo;

public class HomeFragment extends Fragment {
    /**
     * The ad now placed in the exit dialog, or null. The load listener replaces it, and the yes
     * and cancel buttons destroy it and clear it.
     */
    private UnifiedNativeAd nativeAd;

    @BindView(R.id.btn_Info)
    RelativeLayout btn_Info;
    /**
     * Default industry, used together with industryType "Local" and saved to preferences when no
     * industry name is stored yet.
     */
    String industryName = "Robot Head";

    @BindView(R.id.btn_premium)
    RelativeLayout btn_premium;
    @BindView(R.id.btn_privacy)
    RelativeLayout btn_privacy;
    @BindView(R.id.lay_Industry)
    RelativeLayout lay_Industry;
    @BindView(R.id.mCreatePoster)
    RelativeLayout mCreatePoster;
    @BindView(R.id.mMyCreation)
    RelativeLayout mMyCreation;
    @BindView(R.id.mMyTemplates)
    RelativeLayout mMyTemplates;
    AdView adView;
    CategoryAdapter categoryAdapter;
    @BindView(R.id.txt_IndustryName)
    TextView txt_IndustryName;
    /**
     * Passed to DesignerTemplateAdapter. The value "Server" makes loadSavedIndustry check the
     * network before querying templates.
     */
    String industryType = "Local";

    DesignerTemplateAdapter templateAdapter;

    /**
     * Both preference fields point at the "LOGO_DETAILS" file and are assigned in onCreateView
     * before anything reads or writes them.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    RecyclerView recyclerView;
    LinearLayout emptyLayout;

    /**
     * The full category list from Templates.getCategories(). filterCategories reads it but never
     * changes it, so clearing the search brings every category back.
     */
    ArrayList<Category> categories;
    private ArrayList<TemplateInfo> templates = new ArrayList<>();

    AlertDialog industryDialog = null;
    AlertDialog exitDialog = null;
    AlertDialog changeIndustryDialog = null;
    /**
     * The ad container inside the exit dialog, assigned in createExitDialog before the first ad
     * load. The load listener and showExitDialog use it after that.
     */
    RelativeLayout adLayout;

    /**
     * A non-empty saved name restores the saved name and type. Otherwise the current defaults are
     * written to preferences, so the next call takes the first branch. On a first run, for
     * example, "Robot Head" and "Local" are saved and then queried.
     */
    private void loadSavedIndustry() {
        if (prefs.getString("type", "") != null && prefs.getString("IndustryName", "") != null && ! prefs.getString("IndustryName", "").equals("")) {
            industryName = prefs.getString("IndustryName", "");
            industryType = prefs.getString("type", "");
            txt_IndustryName.setText(industryName);
            // A "Server" industry with no network shows the change-industry dialog and returns
            // early. Templates are not loaded and emptyLayout is not revealed. The dialog is created
            // once and reused, and nothing happens if it is already showing.
            if (this.industryType.equals("Server") && ! AppUtils.isNetworkAvailable(getActivity())) {
                if (changeIndustryDialog != null && ! changeIndustryDialog.isShowing()) {
                    changeIndustryDialog.show();
                } else if (changeIndustryDialog == null) {
                    createChangeIndustryDialog();
                    changeIndustryDialog.show();
                }
                return;
            }
            // The query uses the restored name, so it shows the industry picked in an earlier
            // session rather than the field default.
            TemplateDatabase templateDataHelper = TemplateDatabase.getInstance(getActivity());
            templates = templateDataHelper.getTemplatesByIndustry(this.industryName);
            // Non-empty results show the grid and return. An empty result falls through to reveal
            // emptyLayout at the end of the method.
            if (templates.size() > 0) {
                templateDataHelper.close();
                showTemplates(templates);
                return;
            }
        } else {
            prefsEditor.putString("IndustryName", industryName);
            prefsEditor.putString("type", industryType);
            prefsEditor.apply();

            txt_IndustryName.setText(industryName);
            TemplateDatabase templateDataHelper = TemplateDatabase.getInstance(getActivity());
            templates = templateDataHelper.getTemplatesByIndustry(industryName);
            if (templates.size() > 0) {
                templateDataHelper.close();
                showTemplates(templates);
                return;
            }
        }
        // the grid must not keep showing the previous industry's templates
        recyclerView.setAdapter(null);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the categories whose name contains the query, ignoring case. Typing "OO" keeps a
     * category named "Food", and an empty query keeps all of them because every string contains
     * "".
     */
    private void filterCategories(String newText) {
        ArrayList<Category> filterList = new ArrayList<>();
        for (Category item : categories) {
            if (item.getName().toLowerCase().contains(newText.toLowerCase())) {
                filterList.add(item);
            }
        }
        categoryAdapter.updateList(filterList);
    }

    /**
     * When videoController.hasVideoContent() is true, the media view is registered and the static image is
     * hidden. Otherwise the first image, if there is one, fills the image view.
     */
    private void populateAdView(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        // The lifecycle callback only defers to the base class at video end, so playback events
        // change nothing on this screen.
        VideoController videoController = ad.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        // Only one of the two media views stays visible. A video ad uses the MediaView, and any
        // other ad uses the plain ImageView with its first image.
        if (videoController.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = ad.getImages();
            if (images != null && images.size() > 0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }

        // Every asset view is registered with the ad view first, so the getHeadlineView(),
        // getBodyView() and other getters below return these views.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());

        ((TextView) adView.getBodyView()).setText(ad.getBody());


        ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());


        // A missing icon collapses its view with GONE. Missing price, store, rating or advertiser
        // use INVISIBLE instead, which keeps their space in the layout.
        if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    ad.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (ad.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(ad.getPrice());
        }

        if (ad.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(ad.getStore());
        }

        if (ad.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(ad.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (ad.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called after every asset view is filled, so the ad view is bound to a fully populated
        // layout.
        adView.setNativeAd(ad);

    }

    private void loadNativeAd() {
        // The ad unit id comes from the nativeadd string resource.
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getString(R.string.nativeadd));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // If getActivity() is null when the ad arrives, the ad is dropped without being
                // inflated or stored.
                if (getActivity() == null) {
                    return;
                }
                // Inflated without a parent, because it is attached to adLayout only after it has
                // been populated below.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified1, null);

                // An ad already held in nativeAd goes through the same pause/destroy sequence the
                // dialog buttons use before the new ad replaces it.
                if (nativeAd != null) {
                    if (nativeAd.getVideoController().hasVideoContent()) {
                        if (nativeAd.getVideoController().getPlaybackState() == 1) {
                            nativeAd.getVideoController().pause();
                        }
                    }
                    nativeAd.destroy();
                    nativeAd = null;
                }

                nativeAd = unifiedNativeAd;
                populateAdView(nativeAd, adView);

                // Clearing the container first leaves only the newest ad view inside it.
                adLayout.removeAllViews();
                adLayout.addView(adView);

            }
        });

        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video ads start with sound on.
        videoOptionsBuilder.setStartMuted(false);
        VideoOptions videoOptions = videoOptionsBuilder.build();

        NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder();
        adOptions.setVideoOptions(videoOptions);

        builder.withNativeAdOptions(adOptions.build());

        // Load failures are ignored, and adLayout keeps whatever views it already held.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });

        AdLoader adLoader = builder.build();

        AdRequest.Builder request = new AdRequest.Builder();

        request.addTestDevice(getString(R.string.testDeviceId));
        adLoader.loadAd(request.build());

    }

    /**
     * Hides emptyLayout first so a non-empty result is never covered. It builds a new 2-span grid
     * and a new adapter on each call, with industryType passed to the adapter.
     */
    private void showTemplates(ArrayList<TemplateInfo> templates) {
        emptyLayout.setVisibility(View.GONE);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        templateAdapter = new DesignerTemplateAdapter(getActivity(), templates, industryType);
        recyclerView.setAdapter(templateAdapter);
        templateAdapter.setOnTemplateClickListener(new TemplateClickListener() {
            @Override
            public void onItemLongClick(int position, TemplateInfo template) {
            }

            @Override
            public void onItemClick(int position, TemplateInfo template) {
                openPosterMaker(template.getTemplateId());
            }
        });

    }

    /**
     * If a subscription is active when onResume() runs, the host's banner is hidden. This applies
     * only when the host is MainActivity or SubActivity.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (AppUtils.hasSubscription(getActivity())) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).setAdVisible(false);
            } else if (getActivity() instanceof SubActivity) {
                ((SubActivity) getActivity()).setAdVisible(false);
            }
            refreshAds();
        }
    }

    /**
     * A built dialog that is hidden gets a fresh ad, or a hidden ad area for subscribers, before
     * it is shown. A missing dialog is created, and creation loads its own ad. A dialog already on
     * screen is left alone.
     */
    public void showExitDialog() {
        if (exitDialog != null && ! exitDialog.isShowing()) {
            if (! AppUtils.hasSubscription(getActivity())) {
                loadNativeAd();
            } else {
                adLayout.setVisibility(View.GONE);
            }
        } else if (exitDialog == null) {
            createExitDialog();
        } else {
            return;
        }
        exitDialog.show();
    }

    /**
     * Opens the editor on an existing template. The id goes under "MasterTemplateId", the
     * appearance extras are empty strings and the type is "Designer".
     */
    public void openPosterMaker(int templateId) {
        Intent intent = new Intent(getActivity(), PosterMakerActivity.class);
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
    public void refreshAds() {
    }


    /**
     * Builds the picker once, with a one-column list of categories and a search field that filters
     * it as the user types.
     */
    public void createIndustryDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setCancelable(true);
        View dialogView = View.inflate(getActivity(), R.layout.dialog_category_search, null);
        dialogBuilder.setView(dialogView);

        RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerView_category);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1, RecyclerView.VERTICAL, false));
        // The adapter is built only when none exists and at least one category is available. A
        // selection writes the same preference keys loadSavedIndustry reads, reloads the home grid
        // and closes the picker.
        if (categoryAdapter == null && categories.size() > 0) {
            categoryAdapter = new CategoryAdapter(getActivity(), categories, new IndustrySelectListener() {
                @Override
                public void onIndustrySelected(String indName, String indType) {
                    industryName = indName;
                    industryType = indType;
                    prefsEditor.putString("IndustryName", industryName);
                    prefsEditor.putString("type", industryType);
                    prefsEditor.apply();

                    txt_IndustryName.setText(industryName);
                    TemplateDatabase templateDataHelper = TemplateDatabase.getInstance(getActivity());
                    templates = templateDataHelper.getTemplatesByIndustry(industryName);
                    if (templates.size() > 0) {
                        templateDataHelper.close();
                        showTemplates(templates);
                    } else {
                        // the home grid, not this dialog's list
                        HomeFragment.this.recyclerView.setAdapter(null);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    // industryDialog is assigned at the end of createIndustryDialog, before the
                    // dialog can be shown and clicked, so it is set by the time a selection
                    // arrives.
                    industryDialog.dismiss();
                }
            });
            recyclerView.setAdapter(categoryAdapter);
        }

        SearchView searchView = dialogView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                filterCategories(newText);
                // Returning false leaves any further handling of the query to SearchView itself.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        industryDialog = dialogBuilder.create();

    }

    /**
     * Builds the notice shown when a "Server" industry is saved but the network is unavailable. It
     * cannot be cancelled, so only the OK area dismisses it.
     */
    public void createChangeIndustryDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setCancelable(false);
        View dialogView = View.inflate(getActivity(), R.layout.dialog_change_indurstry, null);
        dialogBuilder.setView(dialogView);

        TextView tv_or = dialogView.findViewById(R.id.tv_or);
        // The txt_or string is wrapped in dashes on both sides.
        tv_or.setText("--- " + getResources().getString(R.string.txt_or) + " ---");

        RelativeLayout btnOK = dialogView.findViewById(R.id.ly_ok);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeIndustryDialog.dismiss();
            }
        });

        changeIndustryDialog = dialogBuilder.create();

    }

    /**
     * Builds the exit confirmation. It cannot be cancelled, so it closes only through its yes or
     * cancel area. adLayout is looked up before loadNativeAd so the load listener has a container
     * to fill.
     */
    public void createExitDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setCancelable(false);
        View dialogView = View.inflate(getActivity(), R.layout.dialogexit1, null);
        dialogBuilder.setView(dialogView);

        RelativeLayout yes = dialogView.findViewById(R.id.yes);
        RelativeLayout cancel = dialogView.findViewById(R.id.cancel);
        adLayout = dialogView.findViewById(R.id.adlayout);

        // Subscribers get the ad area hidden instead of an ad request.
        if (! AppUtils.hasSubscription(getActivity())) {
            loadNativeAd();
        } else {
            adLayout.setVisibility(View.GONE);
        }

        // Both buttons pause a playing video ad (when its playback state equals 1), destroy it and
        // empty adLayout before dismissing the dialog. Only yes then closes the host activity.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nativeAd != null) {
                    if (nativeAd.getVideoController().hasVideoContent()) {
                        if (nativeAd.getVideoController().getPlaybackState() == 1) {
                            nativeAd.getVideoController().pause();
                        }
                    }
                    nativeAd.destroy();
                    nativeAd = null;
                }
                adLayout.removeAllViews();
                exitDialog.dismiss();
                // yes additionally closes the host, but only when getActivity() is still non-null.
                if (getActivity() == null) {
                    return;
                }
                getActivity().supportFinishAfterTransition();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nativeAd != null) {
                    if (nativeAd.getVideoController().hasVideoContent()) {
                        if (nativeAd.getVideoController().getPlaybackState() == 1) {
                            nativeAd.getVideoController().pause();
                        }
                    }
                    nativeAd.destroy();
                    nativeAd = null;
                }
                adLayout.removeAllViews();
                exitDialog.dismiss();
            }
        });

        exitDialog = dialogBuilder.create();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Result code 1927 matches the details screen launched from btn_Info. The saved industry
        // is read from preferences again and the grid is redrawn.
        if (requestCode == 1927) {
            loadSavedIndustry();
        }
    }

    @OnClick
    void onClick(View item) {
        // The info, privacy and industry cases act on their own and leave intent null. The other
        // three cases only build an intent, which is started after the switch.
        Intent intent = null;
        switch (item.getId()) {
            case R.id.btn_Info:
                Intent detailsIntent = new Intent(getActivity(), DetailsActivity.class);
                // Started through the host activity with request code 1927, the code
                // onActivityResult here acts on.
                getActivity().startActivityForResult(detailsIntent, 1927);
                break;
            case R.id.btn_privacy:
                // Any exception from parsing or launching is printed and swallowed.
                // resolveActivity skips the launch when no app can open the link.
                try {
                    Uri uri = Uri.parse(getResources().getString(R.string.privacyPolicyUrl));
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                    if (browserIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(browserIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.lay_Industry:
                // The picker is created on first use. Later clicks reuse it, and a click while it
                // is already showing does nothing.
                if (industryDialog != null && ! industryDialog.isShowing()) {
                    industryDialog.show();
                } else if (industryDialog == null) {
                    createIndustryDialog();
                    industryDialog.show();
                }
                break;
            case R.id.mCreatePoster:
                intent = new Intent(getActivity(), PosterMakerActivity.class);
                // A template id of -1 with type "Scratch" starts a new design rather than loading
                // a stored template. The extras after it set the initial ratio, background colour
                // and profile.
                intent.putExtra("MasterTemplateId", -1);
                intent.putExtra("Ratio", "1:1-0:0");
                intent.putExtra("BackgroundName", "");
                intent.putExtra("Color", "#ffffffff");
                intent.putExtra("Gradient", "");
                intent.putExtra("Image_Path", "");
                intent.putExtra("profile", "COLOR");
                intent.putExtra("Template_Type", "Scratch");
                break;
            case R.id.mMyCreation:
                intent = new Intent(getActivity(), FolderActivity.class);
                break;

            case R.id.mMyTemplates:
                intent = new Intent(getActivity(), MyDraftTemplateActivity.class);
                break;

        }
        if (intent != null) {
            startActivity(intent);
        }

    }

    /**
     * Hides the host's banner, binds the views and loads this fragment's own banner. It then
     * gathers the categories and preferences that loadSavedIndustry needs before restoring the
     * saved industry.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setAdVisible(false);
        } else if (getActivity() instanceof SubActivity) {
            ((SubActivity) getActivity()).setAdVisible(false);
        }
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        ButterKnife.bind(this, view);

        adView = view.findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        adRequestBuilder.addTestDevice(getString(R.string.testDeviceId));
        AdRequest adRequest = adRequestBuilder.build();

        adView.loadAd(adRequest);
        refreshAds();

        recyclerView = view.findViewById(R.id.mRecycleView);
        emptyLayout = view.findViewById(R.id.subLayout);

        categories = Templates.getCategories();
        prefs = getActivity().getSharedPreferences("LOGO_DETAILS", Context.MODE_PRIVATE);
        prefsEditor = getActivity().getSharedPreferences("LOGO_DETAILS", Context.MODE_PRIVATE).edit();

        // recyclerView, emptyLayout, categories and both preference fields must be assigned before
        // this call, because loadSavedIndustry reads all of them.
        loadSavedIndustry();


        btn_premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
                intent.putExtra("fromActivity", "NoDialog");
                // Started through the host activity with request code 1923. onActivityResult in
                // this fragment acts only on 1927.
                getActivity().startActivityForResult(intent, 1923);
            }
        });

        return view;
    }


}
