/*
 * Lets the user choose a sticker and hands it back to the calling activity as a RESULT_OK intent
 * built by returnSticker, after which the activity finishes. The gallery fragment lives in
 * content_main and a list fragment lives in content_main_List. showGalleryFragment and
 * showListFragment switch which container and which bottom buttons are visible, and onBackPressed
 * hides the list to return to the gallery. A search dialog filters categories through the shared
 * adapter and opens the chosen category's list. Device images pass through the system picker and
 * CropActivity before being returned, while edit images are gathered on a background task and
 * shown as a list.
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

public class StickersStickerGalleryActivity extends AppCompatActivity {
    /**
     * Built on the first createSearchDialog call and then reused; filterStickers replaces its
     * contents on every query change.
     */
    StickerCategoryAdapter adapter;
    ImageView backButton, searchButton;
    RelativeLayout adContainer, contentMain, contentList;
    TextView titleView;
    LinearLayout galleryButton, myEditButton;
    /**
     * Stays null until the search button is first tapped; after that the same dialog is shown
     * again rather than rebuilt.
     */
    AlertDialog searchDialog = null;
    private EditImageLoader editImageTask;
    /**
     * StickerGalleryFragment fills both when the gallery opens, before search can be used:
     * filterStickers and createSearchDialog call size() on it without a null check, and fall back
     * to defaultStickerList only when it is empty.
     */
    public static ArrayList<StickerItem> stickerList = null;
    public static ArrayList<StickerItem> defaultStickerList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_sticker_gallery);
        contentMain = findViewById(IdRes.content_main);
        contentList = findViewById(IdRes.content_main_List);
        galleryButton = findViewById(IdRes.btn_Gallery);
        myEditButton = findViewById(IdRes.btn_MyEditSticker);
        // Must run after contentMain, contentList, galleryButton and myEditButton are looked up,
        // because showGalleryFragment sets their visibility; the views found below it are not
        // touched there.
        showGalleryFragment(StickerGalleryFragment.class.getName(), null, null);
        adContainer = findViewById(IdRes.adContainerView);
        titleView = findViewById(IdRes.tv_title);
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
                // Three cases: with no dialog yet, one is built and shown; with a dialog already
                // showing, the tap returns without doing anything; with an existing hidden dialog,
                // it is shown again.
                if (searchDialog == null || searchDialog.isShowing()) {
                    if (searchDialog != null) {
                        return;
                    }
                    createSearchDialog();
                }
                searchDialog.show();
            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                // Request code 1910 is matched in onActivityResult, which sends the picked image
                // on to CropActivity.
                startActivityForResult(Intent.createChooser(intent, getString(StringRes.select_Picture)), 1910);
            }
        });
        myEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is created for each tap, since an AsyncTask instance can be executed
                // only once.
                editImageTask = new EditImageLoader();
                editImageTask.execute("");
            }
        });
    }

    /**
     * Matches case-insensitively on substrings of each item's name, so the query "cat" keeps a
     * name like "Wildcats", and an empty query keeps every item. The source is stickerList, or
     * defaultStickerList when stickerList is empty. The adapter must already exist, which holds
     * because the only caller is the search dialog, and that dialog is built after the adapter.
     */
    private void filterStickers(String newText) {
        ArrayList<StickerItem> filteredList = new ArrayList<StickerItem>();
        ArrayList<StickerItem> fullList = new ArrayList<StickerItem>();
        if (stickerList.size() > 0) {
            fullList.addAll(stickerList);
        } else {
            fullList.addAll(defaultStickerList);
        }
        for (StickerItem item : fullList) {
            if (item.name.toLowerCase().contains(newText.toLowerCase())) {
                filteredList.add(item);
            }
        }
        adapter.updateList(filteredList);
    }

    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only mobile and Wi-Fi are checked. A connection of any other type counts as offline
        // here.
        return (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) || (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * The extras keys must match what the calling activity reads: the title goes under "type" and
     * the price under "field3".
     */
    public void returnSticker(String returnImgUrl, String returnImgType, String returnTitle, String returnPrice, String returnSvg) {
        Intent intent = new Intent();
        intent.putExtra("stickerName", returnImgUrl);
        intent.putExtra("stickerType", returnImgType);
        intent.putExtra("type", returnTitle);
        intent.putExtra("field3", returnPrice);
        intent.putExtra("svgPath", returnSvg);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void showStickerList(String categoryName, boolean fromAssets, ArrayList<String> names) {
        // The literal "Edit Images" is what EditImageLoader passes, and for that one case the
        // localized edit_image title is shown instead of the raw name.
        if (categoryName.equals("Edit Images")) {
            titleView.setText(getResources().getString(StringRes.edit_image));
        } else {
            titleView.setText(categoryName);
        }
        // titleText is null, so the list is shown without a back-stack entry; leaving it is
        // handled by onBackPressed switching visibility back.
        showListFragment(StickerListFragment.class.getName(), null, StickerListFragment.createArguments(categoryName, fromAssets, names));
    }

    /**
     * Any fragment already tagged with this name is removed first, so at most one instance per tag
     * exists. The tag is the class name, which onActivityResult uses to find the fragment again. A
     * non-null titleText also puts the transaction on the back stack under that name.
     */
    public void showGalleryFragment(String newFragmentName, String titleText, Bundle newData) {
        // The removal is committed before the replacement transaction is begun, so the old
        // instance is queued for removal ahead of the new one being added under the same tag.
        Fragment oldFragment = getSupportFragmentManager().findFragmentByTag(newFragmentName);
        if (oldFragment != null) {
            FragmentTransaction oldTransaction = getSupportFragmentManager().beginTransaction();
            oldTransaction.remove(oldFragment);
            oldTransaction.commit();
        }
        // Fragment.instantiate builds the fragment from its class name and attaches newData as its
        // arguments; null leaves it without arguments.
        Fragment newFragment = Fragment.instantiate(this, newFragmentName, newData);
        if (titleText != null) {
            FragmentTransaction backTransaction = getSupportFragmentManager().beginTransaction();
            backTransaction.setCustomAnimations(AnimRes.slide_in_right, 0, 0, AnimRes.slide_out_right);
            backTransaction.replace(IdRes.content_main, newFragment, newFragmentName);
            backTransaction.addToBackStack(titleText);
            backTransaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction noBackTransaction = getSupportFragmentManager().beginTransaction();
            noBackTransaction.setCustomAnimations(AnimRes.slide_in_right, 0, 0, AnimRes.slide_out_right);
            noBackTransaction.replace(IdRes.content_main, newFragment, newFragmentName);
            noBackTransaction.commitAllowingStateLoss();
        }
        // Shows the gallery container and both bottom buttons and hides the list container, the
        // reverse of showListFragment.
        contentMain.setVisibility(View.VISIBLE);
        galleryButton.setVisibility(View.VISIBLE);
        myEditButton.setVisibility(View.VISIBLE);
        contentList.setVisibility(View.GONE);
    }

    /**
     * Same steps as showGalleryFragment but targets content_main_List, then hides the gallery
     * container and both bottom buttons while showing the list container. Because both containers
     * keep their fragments, onBackPressed can return to the gallery just by switching visibility.
     */
    public void showListFragment(String newFragmentName, String titleText, Bundle newData) {
        Fragment oldFragment = getSupportFragmentManager().findFragmentByTag(newFragmentName);
        if (oldFragment != null) {
            FragmentTransaction oldTransaction = getSupportFragmentManager().beginTransaction();
            oldTransaction.remove(oldFragment);
            oldTransaction.commit();
        }
        Fragment newFragment = Fragment.instantiate(this, newFragmentName, newData);
        if (titleText != null) {
            FragmentTransaction backTransaction = getSupportFragmentManager().beginTransaction();
            backTransaction.setCustomAnimations(AnimRes.slide_in_right, 0, 0, AnimRes.slide_out_right);
            backTransaction.replace(IdRes.content_main_List, newFragment, newFragmentName);
            backTransaction.addToBackStack(titleText);
            backTransaction.commitAllowingStateLoss();
        } else {
            FragmentTransaction noBackTransaction = getSupportFragmentManager().beginTransaction();
            noBackTransaction.setCustomAnimations(AnimRes.slide_in_right, 0, 0, AnimRes.slide_out_right);
            noBackTransaction.replace(IdRes.content_main_List, newFragment, newFragmentName);
            noBackTransaction.commitAllowingStateLoss();
        }
        contentMain.setVisibility(View.GONE);
        galleryButton.setVisibility(View.GONE);
        myEditButton.setVisibility(View.GONE);
        contentList.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the ad container (0 is View.VISIBLE) only when isNetworkConnected is true and
     * ImageUtils.isAdFree reports false; otherwise it is set to 8, View.GONE.
     */
    public void updateAdVisibility() {
        if (isNetworkConnected() && !ImageUtils.isAdFree(this)) {
            adContainer.setVisibility(0);
        } else {
            adContainer.setVisibility(8);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // -1 is RESULT_OK; cancelled or failed results are ignored entirely.
        if (responseCode == -1) {
            // image picked from the gallery: send it to the crop screen
            if (requestCode == 1910 && data != null) {
                Uri uri = data.getData();
                // A picker result with no URI is reported with a toast, and handling ends there.
                if (uri == null) {
                    Toast.makeText(this, getResources().getString(StringRes.something_wrong), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Two path lookups are tried in turn, and the user is told something went wrong
                // only when both return null.
                String selectedImagePath = ImageUtils.getRealPathFromUri(uri, this);
                if (selectedImagePath == null) {
                    selectedImagePath = ImageUtils.getPathFromContentUri(this, uri);
                }
                if (selectedImagePath != null) {
                    Intent intent = new Intent(this, CropActivity.class);
                    intent.putExtra("Image_Path", selectedImagePath);
                    // The crop result comes back under request code 1911.
                    startActivityForResult(intent, 1911);
                } else {
                    Toast.makeText(this, getResources().getString(StringRes.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }
            // cropped image
            if (requestCode == 1911 && data != null) {
                try {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // A cropped image is returned with type "Local", title "STICKER" and an
                        // empty price and SVG path. If the bundle is null, nothing is returned and
                        // the activity stays open.
                        returnSticker(bundle.getString("imagePath"), "Local", "STICKER", "", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(StringRes.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }
            if (requestCode == 1912 && data != null) {
                try {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // Forwards the image path, sticker type and field3 price from the result
                        // extras, with the fixed title "STICKER".
                        returnSticker(extras.getString("imagePath"), extras.getString("stickerType"), "STICKER", extras.getString("field3"), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(StringRes.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }
            if (requestCode == 1913 && data != null) {
                try {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // Same as 1912, except the title passed on is "editImage".
                        returnSticker(extras.getString("imagePath"), extras.getString("stickerType"), "editImage", extras.getString("field3"), "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(StringRes.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }
            // forwarded to the fragments that are currently shown
            if (requestCode == 1923 && responseCode == -1) {
                // Ad visibility is recomputed first. The result is then passed on only to
                // fragments that are found by their class-name tag and are currently visible.
                updateAdVisibility();
                StickerGalleryFragment galleryFragment = (StickerGalleryFragment) getSupportFragmentManager().findFragmentByTag(StickerGalleryFragment.class.getName());
                StickerListFragment listFragment = (StickerListFragment) getSupportFragmentManager().findFragmentByTag(StickerListFragment.class.getName());
                if (galleryFragment != null && galleryFragment.isVisible()) {
                    galleryFragment.onActivityResult(requestCode, responseCode, data);
                }
                if (listFragment != null && listFragment.isVisible()) {
                    listFragment.onActivityResult(requestCode, responseCode, data);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving the list only switches visibility back to the gallery and resets the title; the
        // activity closes only when the gallery is already showing.
        if (contentList.getVisibility() == View.VISIBLE) {
            titleView.setText(getResources().getString(StringRes.choose_sticker));
            contentMain.setVisibility(View.VISIBLE);
            galleryButton.setVisibility(View.VISIBLE);
            myEditButton.setVisibility(View.VISIBLE);
            contentList.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Loads edit image paths off the main thread while a non-cancelable progress dialog is shown,
     * then opens them as the "Edit Images" list. If ImageUtils.getEditImagePaths throws, the
     * exception is logged and imagePaths keeps its initial empty list, so an empty list is shown.
     * The "yes" result is not read by onPostExecute.
     */
    public class EditImageLoader extends AsyncTask<String, Void, String> {
        final ProgressDialog progressDialog = new ProgressDialog(StickersStickerGalleryActivity.this);
        ArrayList<String> imagePaths = new ArrayList<>();

        @Override
        protected String doInBackground(String... params) {
            try {
                imagePaths = ImageUtils.getEditImagePaths(StickersStickerGalleryActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "yes";
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            Log.i("editImagePathList", "" + imagePaths.size());
            showStickerList("Edit Images", false, imagePaths);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage(StickersStickerGalleryActivity.this.getResources().getString(StringRes.please_wait_));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Inflates the dialog layout, sets up a one-column list and attaches the shared adapter, which
     * is built from stickerList, or from defaultStickerList when stickerList is empty. Picking a
     * category opens its sticker list and dismisses the dialog. Each text change re-filters
     * through filterStickers, and submit returns false so the SearchView keeps its default
     * handling.
     */
    public void createSearchDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(true);
        View dialogView = View.inflate(this, LayoutRes.dialog_category_search, null);
        dialogBuilder.setView(dialogView);
        RecyclerView recyclerViewCategory = dialogView.findViewById(IdRes.recyclerView_category);
        // Span count 1 with vertical orientation gives a single-column list.
        recyclerViewCategory.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
        if (adapter == null) {
            adapter = new StickerCategoryAdapter(this, stickerList.size() > 0 ? stickerList : defaultStickerList, new OnCategorySelectedListener() {
                @Override
                public void onCategorySelected(String name, boolean fromAssets, ArrayList<String> stickers) {
                    showStickerList(name, fromAssets, stickers);
                    searchDialog.dismiss();
                }
            });
            recyclerViewCategory.setAdapter(adapter);
        }
        SearchView searchView = dialogView.findViewById(IdRes.searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterStickers(newText);
                return false;
            }
        });
        searchDialog = dialogBuilder.create();
    }
}
