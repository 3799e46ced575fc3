/*
 * A sticker picker that shows a gallery of categories, swaps to a list of one category's stickers,
 * and hands the chosen sticker back to its caller through returnSticker. Two containers,
 * content_main and content_main_List, are toggled so one is visible at a time, and back from the
 * list restores the gallery without popping fragments. An image picked from the device goes to
 * CropActivity under 1910 and comes back under 1911 as a local LOGO sticker, while results under
 * 1912 and 1913 are passed through with their sticker type. Search filters the static category
 * lists in a dialog, and saved edit images are loaded off the main thread by EditImageLoader.
 */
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotro.stickergallery.utils.ImageUtils;
import com.fennotro.stickergallery.utils.StickerItem;

import stickerkit.AnimRes;
import stickerkit.IdRes;
import stickerkit.LayoutRes;
import stickerkit.StringRes;
import stickerkit.adapter.StickerCategoryAdapter;
import stickerkit.listener.OnCategorySelectedListener;
import stickerkit.stickers.StickerGalleryFragment;
import stickerkit.stickers.StickerListFragment;

import java.util.ArrayList;

public class LogoStickerGalleryActivity extends AppCompatActivity {

    /**
     * Search uses stickerList when it has items and falls back to defaultStickerList otherwise, so
     * both must be non-null before the search dialog is built or filtered.
     */
    public static ArrayList<StickerItem> stickerList;
    public static ArrayList<StickerItem> defaultStickerList;
    RelativeLayout contentMain;
    RelativeLayout contentMainList;
    ImageView backButton;
    ImageView searchButton;
    TextView titleText;
    RelativeLayout adContainer;
    AlertDialog searchDialog = null;
    StickerCategoryAdapter categoryAdapter;
    LinearLayout galleryButton;
    LinearLayout myEditStickerButton;
    private EditImageLoader editImageLoader;

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Since && binds tighter than ||, each null check guards its own getState call; the result
        // is true only if mobile or wifi reports CONNECTED, so other network types count as
        // offline.
        return cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
    }


    /**
     * The image path goes out under the key stickerName, not imagePath; the other four values keep
     * their own names as keys, and the activity finishes at once with RESULT_OK.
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


    /**
     * The heading Edit Images is swapped for its localized string, others are shown as given; no
     * back stack name is passed, so back is handled by the visibility swap in onBackPressed.
     */
    public void showStickerList(String heading, boolean fromAssets, ArrayList<String> names) {
        if (heading.equals("Edit Images"))
            titleText.setText(getResources().getString(StringRes.edit_image));
        else
            titleText.setText(heading);
        showListFragment(StickerListFragment.class.getName(), null, StickerListFragment.createArguments(heading, fromAssets, names));
    }

    /**
     * The tag doubles as the fragment class name for Fragment.instantiate; any fragment under that
     * tag is removed in its own commit first, then a new one replaces the content_main container,
     * with a back stack entry only when backStackName is non-null. commitAllowingStateLoss lets
     * the swap run even after state is saved, at the cost of it not being restored.
     */
    public void showGalleryFragment(String fragmentTag, String backStackName, Bundle arguments) {
        Fragment oldFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (oldFragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(oldFragment);
            ft.commit();
        }
        Fragment f = Fragment.instantiate(this, fragmentTag, arguments);
        if (backStackName != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(AnimRes.slide_in_right, 0, 0, AnimRes.slide_out_right);
            transaction.replace(IdRes.content_main, f, fragmentTag);
            transaction.addToBackStack(backStackName);
            transaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(AnimRes.slide_in_right, 0, 0, AnimRes.slide_out_right);
            transaction.replace(IdRes.content_main, f, fragmentTag);
            transaction.commitAllowingStateLoss();
        }
        contentMain.setVisibility(View.VISIBLE);
        galleryButton.setVisibility(View.VISIBLE);
        myEditStickerButton.setVisibility(View.VISIBLE);
        contentMainList.setVisibility(View.GONE);
    }

    /**
     * Mirrors showGalleryFragment but fills content_main_List and hides the gallery container and
     * both buttons instead of showing them.
     */
    public void showListFragment(String fragmentTag, String backStackName, Bundle arguments) {
        Fragment oldFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (oldFragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(oldFragment);
            ft.commit();
        }
        Fragment f = Fragment.instantiate(this, fragmentTag, arguments);
        if (backStackName != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(AnimRes.slide_in_right, 0, 0, AnimRes.slide_out_right);
            transaction.replace(IdRes.content_main_List, f, fragmentTag);
            transaction.addToBackStack(backStackName);
            transaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(AnimRes.slide_in_right, 0, 0, AnimRes.slide_out_right);
            transaction.replace(IdRes.content_main_List, f, fragmentTag);
            transaction.commitAllowingStateLoss();
        }
        contentMain.setVisibility(View.GONE);
        galleryButton.setVisibility(View.GONE);
        myEditStickerButton.setVisibility(View.GONE);
        contentMainList.setVisibility(View.VISIBLE);
    }

    public void updateAdVisibility() {
        // The ad container shows only when online and not ad-free, e.g. wifi connected and ad-free
        // false gives VISIBLE, while no connection gives GONE either way.
        adContainer.setVisibility(isNetworkAvailable() && !ImageUtils.isAdFree(LogoStickerGalleryActivity.this) ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the dialog and stores it in searchDialog without showing it; the search button shows
     * it. The adapter is created only the first time and then reused by filterCategories.
     */
    public void showSearchDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        View view = View.inflate(this, LayoutRes.dialog_category_search, null);
        builder.setView(view);
        RecyclerView rvCategory;
        rvCategory = view.findViewById(IdRes.recyclerView_category);
        rvCategory.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        if (categoryAdapter == null) {
            categoryAdapter = new StickerCategoryAdapter(this, stickerList.size() > 0 ? stickerList : defaultStickerList, new OnCategorySelectedListener() {
                @Override
                public void onCategorySelected(String name, boolean fromAssets, ArrayList<String> stickers) {
                    // searchDialog is assigned at the end of showSearchDialog, before any tap can
                    // reach this, so dismiss has a dialog to close.
                    showStickerList(name, fromAssets, stickers);
                    searchDialog.dismiss();
                }
            });
            rvCategory.setAdapter(categoryAdapter);
        }

        SearchView searchView = view.findViewById(IdRes.searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // Filtering runs on each change of the query; returning false leaves SearchView's
                // default handling in place.
                filterCategories(s);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }
        });

        searchDialog = builder.create();
    }

    /**
     * Matching is a case-insensitive substring test on the name, e.g. cat matches Cats and
     * Wildcat; an empty query is contained in every name, so clearing the box restores the full
     * list.
     */
    private void filterCategories(String query) {
        ArrayList<StickerItem> filteredList = new ArrayList<>();
        ArrayList<StickerItem> fullList = stickerList.size() > 0 ? stickerList : defaultStickerList;
        for (StickerItem sticker : fullList) {
            if (sticker.name.toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(sticker);
            }
        }
        categoryAdapter.updateList(filteredList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is checked on its own, and nothing runs unless the result is
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            // A picked image is resolved to a file path, with getPathFromContentUri as fallback, and
            // then cropped under 1911. If no path can be found, only a toast is shown.
            if (requestCode == 1910 && data != null) {
                Uri selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    String imagePath = ImageUtils.getRealPathFromUri(selectedImageUri, this);
                    if (imagePath == null)
                        imagePath = ImageUtils.getPathFromContentUri(this, selectedImageUri);
                    if (imagePath != null) {
                        Intent intent = new Intent(this, CropActivity.class);
                        intent.putExtra("Image_Path", imagePath);
                        startActivityForResult(intent, 1911);
                    } else {
                        Toast.makeText(this, getResources().getString(StringRes.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, getResources().getString(StringRes.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            // The crop result is the path with crop fractions appended; it goes back as a sticker
            // of type Local with kind LOGO and empty field3 and svgPath.
            if (requestCode == 1911 && data != null) {
                try {
                    Bundle bundleData = data.getExtras();
                    if (bundleData != null) {
                        returnSticker(bundleData.getString("imagePath"), "Local", "LOGO", "", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(StringRes.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            // Keeps the stickerType and field3 sent back by the launched screen and tags the
            // sticker LOGO.
            if (requestCode == 1912 && data != null) {
                try {
                    Bundle bundleData = data.getExtras();
                    if (bundleData != null) {
                        returnSticker(bundleData.getString("imagePath"), bundleData.getString("stickerType"), "LOGO", bundleData.getString("field3"), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(StringRes.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            // Same as 1912 except the kind is editImage.
            if (requestCode == 1913 && data != null) {
                try {
                    Bundle bundleData = data.getExtras();
                    if (bundleData != null) {
                        returnSticker(bundleData.getString("imagePath"), bundleData.getString("stickerType"), "editImage", bundleData.getString("field3"), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(StringRes.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            if (requestCode == 1923 && resultCode == RESULT_OK) {
                // Ads are refreshed, and the result goes only to the gallery or list fragment that
                // is visible, found by the class-name tags that showGalleryFragment and
                // showListFragment use.
                updateAdVisibility();
                StickerGalleryFragment fragment = (StickerGalleryFragment) getSupportFragmentManager().findFragmentByTag(StickerGalleryFragment.class.getName());
                StickerListFragment listFragment = (StickerListFragment) getSupportFragmentManager().findFragmentByTag(StickerListFragment.class.getName());
                if (fragment != null && fragment.isVisible())
                    fragment.onActivityResult(requestCode, resultCode, data);
                if (listFragment != null && listFragment.isVisible())
                    listFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the list shows, back only swaps the containers and resets the title; the list
        // fragment stays in its container and is replaced on the next showListFragment.
        if (contentMainList.getVisibility() == View.VISIBLE) {
            titleText.setText(getResources().getString(StringRes.choose_sticker));
            contentMain.setVisibility(View.VISIBLE);
            galleryButton.setVisibility(View.VISIBLE);
            myEditStickerButton.setVisibility(View.VISIBLE);
            contentMainList.setVisibility(View.GONE);
        } else {
            // Otherwise the default handling pops the back stack or finishes the activity.
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_sticker_gallery);
        contentMain = findViewById(IdRes.content_main);
        contentMainList = findViewById(IdRes.content_main_List);
        galleryButton = findViewById(IdRes.btn_Gallery);
        myEditStickerButton = findViewById(IdRes.btn_MyEditSticker);
        // This runs before titleText and the other views are looked up, which works because
        // showGalleryFragment touches only the four views found just above.
        showGalleryFragment(StickerGalleryFragment.class.getName(), null, null);
        adContainer = findViewById(IdRes.adContainerView);
        titleText = findViewById(IdRes.tv_title);
        backButton = findViewById(IdRes.back);
        searchButton = findViewById(IdRes.img_search);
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
                // The picked image comes back under 1910, where onActivityResult resolves its path
                // and starts cropping.
                startActivityForResult(Intent.createChooser(intent, getString(StringRes.select_Picture)), 1910);
            }
        });

        myEditStickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new task is built on each tap because an AsyncTask instance can execute only
                // once; the empty string argument is not read.
                editImageLoader = new EditImageLoader();
                editImageLoader.execute("");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These calls only ask the runtime to run finalizers and collect; when they run is up to
        // the VM.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Shows a non-cancelable wait dialog on the main thread, reads the saved edit image paths in
     * the background, then dismisses the dialog and opens them as a list. If the read throws, the
     * list stays the empty one it started as, and an empty list is shown.
     */
    public class EditImageLoader extends AsyncTask<String, Void, String> {
        final ProgressDialog progressDialog = new ProgressDialog(LogoStickerGalleryActivity.this);
        ArrayList<String> editImagePaths = new ArrayList<>();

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
            // The heading Edit Images is what showStickerList turns into the localized title.
            showStickerList("Edit Images", false, editImagePaths);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(getResources().getString(StringRes.please_wait_));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
