package com.fennotro.stickergallery.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.w;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotro.stickergallery.utils.ImageUtils;
import com.fennotro.stickergallery.utils.Sticker;

import sticker.gallery.lib.ResAnim;
import sticker.gallery.lib.ResId;
import sticker.gallery.lib.ResLayout;
import sticker.gallery.lib.ResString;
import sticker.gallery.lib.adapter.StickerCategoryAdapter;
import sticker.gallery.lib.fragment.StickerGalleryFragment;
import sticker.gallery.lib.fragment.StickerListFragment;
import sticker.gallery.lib.listener.OnCategorySelectedListener;

import java.util.ArrayList;

/**
 * Lets the user pick a sticker and returns it through returnSticker. Request codes: 1910 picks a
 * gallery image, 1911 crops it, 1912 and 1913 return stickers from other screens, and 1923
 * refreshes ads.
 */
public class LogoStickerGalleryActivity extends androidx.appcompat.app.c {

    /**
     * Category lists shared across instances. stickerList is used when it is non-empty; otherwise
     * defaultStickerList is used.
     */
    public static ArrayList<Sticker> stickerList;
    public static ArrayList<Sticker> defaultStickerList;
    RelativeLayout contentMain;
    RelativeLayout contentMainList;
    ImageView backButton;
    ImageView searchButton;
    TextView titleText;
    RelativeLayout adContainer;
    androidx.appcompat.app.b searchDialog = null;
    StickerCategoryAdapter categoryAdapter;
    LinearLayout galleryButton;
    LinearLayout myEditStickerButton;
    private EditImageLoader editImageLoader;

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only mobile and Wi-Fi connections count. Any other transport is reported as offline.
        return cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
    }


    /**
     * Ends the activity. The image path is sent under the key "stickerName".
     */
    public void returnSticker(String imagePath, String stickerType, String type, String field3, String svgPath) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("stickerName", imagePath);
        returnIntent.putExtra("stickerType", stickerType);
        returnIntent.putExtra("type", type);
        returnIntent.putExtra("field3", field3);
        returnIntent.putExtra("svgPath", svgPath);
        setResult(RESULT_OK, returnIntent);
        finish();
    }


    public void showStickerList(String heading, boolean isApiCall, ArrayList<String> assetList) {
        // "Edit Images" is the literal heading sent by EditImageLoader and is shown as a localized
        // title. Other headings are shown as given.
        if (heading.equals("Edit Images"))
            titleText.setText(getResources().getString(ResString.edit_image));
        else
            titleText.setText(heading);
        showListFragment(StickerListFragment.class.getName(), null, StickerListFragment.createArguments(heading, isApiCall, assetList));
    }

    public void showGalleryFragment(String fragmentTag, String backStackName, Bundle arguments) {
        Fragment oldFragment = E0().h0(fragmentTag);
        if (oldFragment != null) {
            w ft = E0().l();
            ft.m(oldFragment);
            ft.g();
        }
        Fragment f = Fragment.U(LogoStickerGalleryActivity.this, fragmentTag, arguments);
        // The two branches differ only in whether backStackName is passed on. Every call in this
        // class passes null, so back navigation relies on onBackPressed.
        if (backStackName != null) {
            w transaction = E0().l();
            transaction.p(ResAnim.slide_in_right, 0, 0, ResAnim.slide_out_right);
            transaction.o(ResId.content_main, f, fragmentTag);
            transaction.f(backStackName);
            transaction.h();
        } else {
            w transaction = E0().l();
            transaction.p(ResAnim.slide_in_right, 0, 0, ResAnim.slide_out_right);
            transaction.o(ResId.content_main, f, fragmentTag);
            transaction.h();
        }
        // The gallery and edit buttons are visible only with the gallery panel; onBackPressed
        // restores this same state.
        contentMain.setVisibility(View.VISIBLE);
        galleryButton.setVisibility(View.VISIBLE);
        myEditStickerButton.setVisibility(View.VISIBLE);
        contentMainList.setVisibility(View.GONE);
    }

    public void showListFragment(String fragmentTag, String backStackName, Bundle arguments) {
        Fragment oldFragment = E0().h0(fragmentTag);
        if (oldFragment != null) {
            w ft = E0().l();
            ft.m(oldFragment);
            ft.g();
        }
        Fragment f = Fragment.U(LogoStickerGalleryActivity.this, fragmentTag, arguments);
        if (backStackName != null) {
            w transaction = E0().l();
            transaction.p(ResAnim.slide_in_right, 0, 0, ResAnim.slide_out_right);
            transaction.o(ResId.content_main_List, f, fragmentTag);
            transaction.f(backStackName);
            transaction.h();
        } else {
            w transaction = E0().l();
            transaction.p(ResAnim.slide_in_right, 0, 0, ResAnim.slide_out_right);
            transaction.o(ResId.content_main_List, f, fragmentTag);
            transaction.h();
        }
        contentMain.setVisibility(View.GONE);
        galleryButton.setVisibility(View.GONE);
        myEditStickerButton.setVisibility(View.GONE);
        contentMainList.setVisibility(View.VISIBLE);
    }

    public void updateAdVisibility() {
        // Ads are shown only when online and not ad-free. This is rechecked after request 1923.
        adContainer.setVisibility(isNetworkAvailable() && !ImageUtils.isAdFree(LogoStickerGalleryActivity.this) ? View.VISIBLE : View.GONE);
    }

    /**
     * Built once, on the first tap of search. The adapter is created only here, and
     * filterCategories relies on it existing.
     */
    public void showSearchDialog() {
        androidx.appcompat.app.b.a builder = new androidx.appcompat.app.b.a(this);
        builder.d(true);
        View view = View.inflate(this, ResLayout.dialog_category_search, null);
        builder.l(view);
        RecyclerView rvCategory;
        rvCategory = view.findViewById(ResId.recyclerView_category);
        rvCategory.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        if (categoryAdapter == null) {
            // Picking a category opens its list and closes the dialog.
            categoryAdapter = new StickerCategoryAdapter(LogoStickerGalleryActivity.this, stickerList.size() > 0 ? stickerList : defaultStickerList, new OnCategorySelectedListener() {
                @Override
                public void onCategorySelected(String pos, boolean isApiCall, ArrayList<String> stickerList) {
                    showStickerList(pos, isApiCall, stickerList);
                    searchDialog.dismiss();
                }
            });
            rvCategory.setAdapter(categoryAdapter);
        }

        SearchView searchView = view.findViewById(ResId.searchView);
        searchView.setOnQueryTextListener(new SearchView.l() {
            @Override
            public boolean a(String s) {
                filterCategories(s);
                return false;
            }

            @Override
            public boolean b(String s) {
                return false;
            }
        });

        searchDialog = builder.a();
    }

    /**
     * Matching is a case-insensitive substring test on the name. An empty query matches every
     * category, so clearing the search restores the full list.
     */
    private void filterCategories(String query) {
        ArrayList<Sticker> filteredList = new ArrayList<>();
        ArrayList<Sticker> fullList = stickerList.size() > 0 ? stickerList : defaultStickerList;
        for (Sticker sticker : fullList) {
            if (sticker.name.toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(sticker);
            }
        }
        if (filteredList.isEmpty()) {

        }
        categoryAdapter.updateList(filteredList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A picked image is resolved to a file path, with resolvePathFromUri as fallback, and
            // then cropped under 1911. If no path can be found, only a toast is shown.
            if (requestCode == 1910 && data != null) {
                Uri selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    String imagePath = ImageUtils.getPathFromUri(selectedImageUri, this);
                    if (imagePath == null)
                        imagePath = ImageUtils.resolvePathFromUri(this, selectedImageUri);
                    if (imagePath != null) {
                        Intent intent = new Intent(this, CropActivity.class);
                        intent.putExtra("Image_Path", imagePath);
                        startActivityForResult(intent, 1911);
                    } else {
                        Toast.makeText(this, getResources().getString(ResString.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getResources().getString(ResString.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            if (requestCode == 1911 && data != null) {
                try {
                    Bundle bundleData = data.getExtras();
                    if (bundleData != null) {
                        // A cropped gallery image is always returned as "Local" with type "LOGO".
                        // svgPath is empty for every result handled here.
                        returnSticker(bundleData.getString("imagePath"), "Local", "LOGO", "", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(ResString.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            if (requestCode == 1912 && data != null) {
                try {
                    Bundle bundleData = data.getExtras();
                    if (bundleData != null) {
                        returnSticker(bundleData.getString("imagePath"), bundleData.getString("stickerType"), "LOGO", bundleData.getString("field3"), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(ResString.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            if (requestCode == 1913 && data != null) {
                try {
                    Bundle bundleData = data.getExtras();
                    if (bundleData != null) {
                        // The only difference from 1912 is the type, "editImage" instead of
                        // "LOGO".
                        returnSticker(bundleData.getString("imagePath"), bundleData.getString("stickerType"), "editImage", bundleData.getString("field3"), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(ResString.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            if (requestCode == 1923 && resultCode == RESULT_OK) {
                updateAdVisibility();
                // These lookups match because each fragment is added under its class name as tag.
                StickerGalleryFragment fragment = (StickerGalleryFragment) E0().h0(StickerGalleryFragment.class.getName());
                StickerListFragment listFragment = (StickerListFragment) E0().h0(StickerListFragment.class.getName());
                if (fragment != null && fragment.f0())
                    fragment.j0(requestCode, resultCode, data);
                if (listFragment != null && listFragment.f0())
                    listFragment.j0(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the list panel and resets the title. Only from the gallery panel does
        // back leave the activity.
        if (contentMainList.getVisibility() == View.VISIBLE) {
            titleText.setText(getResources().getString(ResString.choose_sticker));
            contentMain.setVisibility(View.VISIBLE);
            galleryButton.setVisibility(View.VISIBLE);
            myEditStickerButton.setVisibility(View.VISIBLE);
            contentMainList.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResLayout.activity_sticker_gallery);
        contentMain = findViewById(ResId.content_main);
        contentMainList = findViewById(ResId.content_main_List);
        galleryButton = findViewById(ResId.btn_Gallery);
        myEditStickerButton = findViewById(ResId.btn_MyEditSticker);
        // This must follow the four lookups above, because showGalleryFragment changes the
        // visibility of those views.
        showGalleryFragment(StickerGalleryFragment.class.getName(), null, null);
        adContainer = findViewById(ResId.adContainerView);
        titleText = findViewById(ResId.tv_title);
        backButton = findViewById(ResId.back);
        searchButton = findViewById(ResId.img_search);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on first use; a dialog already showing is left alone
                if (searchDialog == null || searchDialog.isShowing())
                    if (searchDialog != null)
                        return;
                    else
                        showSearchDialog();
                searchDialog.show();
            }
        });

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(Intent.createChooser(intent, getString(ResString.select_Picture).toString()), 1910);
            }
        });

        myEditStickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new loader is needed on each tap, because an AsyncTask instance can run only
                // once.
                editImageLoader = new EditImageLoader();
                editImageLoader.execute("");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Reads the edit image paths off the main thread, behind a progress dialog that cannot be
     * cancelled. The returned "yes" is never used.
     */
    public class EditImageLoader extends AsyncTask<String, Void, String> {
        final ProgressDialog progressDialog = new ProgressDialog(LogoStickerGalleryActivity.this);
        ArrayList<String> editImagePaths;

        @Override
        protected String doInBackground(String... params) {
            try {
                editImagePaths = ImageUtils.getEditImagePaths(LogoStickerGalleryActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "yes";
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            Log.i("editImagePathList", "" + editImagePaths.size());
            showStickerList("Edit Images", false, editImagePaths);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getResources().getString(ResString.please_wait_));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
