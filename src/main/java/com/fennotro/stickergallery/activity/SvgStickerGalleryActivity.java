/*
 * Lets the user choose a shape and returns it to the calling activity as a RESULT_OK intent
 * through returnShape, then finishes. It reuses the sticker gallery layout with the search icon
 * and lay_button hidden. ShapeGalleryFragment sits in content_main and ShapeListFragment sits in
 * content_main_List, and the activity switches visibility between them; onBackPressed goes from
 * the list back to the gallery. showShapeList stores the chosen list in the static shapeList
 * before it creates the list fragment with no arguments. A device image picked through the system
 * picker passes through CropActivity and is returned with the title "SHAPE".
 */
package com.fennotro.stickergallery.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fennotro.stickergallery.utils.ImageUtils;
import com.fennotro.stickergallery.utils.Shape;

import stickerkit.AnimRes;
import stickerkit.IdRes;
import stickerkit.LayoutRes;
import stickerkit.StringRes;
import stickerkit.shapes.ShapeGalleryFragment;
import stickerkit.shapes.ShapeListFragment;

import java.util.ArrayList;

public class SvgStickerGalleryActivity extends AppCompatActivity {
    ImageView backButton;
    RelativeLayout adContainer, contentMain, contentList;
    TextView titleView;
    LinearLayout galleryButton, layButton;
    /**
     * Overwritten by each showShapeList call. The list fragment created right after gets no
     * arguments, so in this class this field is the only place the chosen shapes are kept.
     */
    public static ArrayList<Shape> shapeList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_sticker_gallery);
        contentMain = findViewById(IdRes.content_main);
        contentList = findViewById(IdRes.content_main_List);
        layButton = findViewById(IdRes.lay_button);
        galleryButton = findViewById(IdRes.btn_Gallery);
        // The button layout and the search icon are hidden for shapes, and nothing in this class
        // shows them again.
        layButton.setVisibility(View.GONE);
        findViewById(IdRes.img_search).setVisibility(View.GONE);
        // Called after contentMain, contentList and galleryButton are found, because
        // showGalleryFragment sets their visibility.
        showGalleryFragment(ShapeGalleryFragment.class.getName(), null, null);
        adContainer = findViewById(IdRes.adContainerView);
        titleView = findViewById(IdRes.tv_title);
        backButton = findViewById(IdRes.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                // Request code 1910 routes the picked image to CropActivity in onActivityResult.
                startActivityForResult(Intent.createChooser(intent, getString(StringRes.select_Picture)), 1910);
            }
        });
    }

    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only mobile and Wi-Fi are checked. A connection of any other type counts as offline
        // here.
        return (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) || (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * Uses the same extras keys as the sticker gallery: the title goes under "type" and the price
     * under "field3".
     */
    public void returnShape(String returnImgUrl, String returnImgType, String returnTitle, String returnPrice, String returnSvg) {
        Intent intent = new Intent();
        intent.putExtra("stickerName", returnImgUrl);
        intent.putExtra("stickerType", returnImgType);
        intent.putExtra("type", returnTitle);
        intent.putExtra("field3", returnPrice);
        intent.putExtra("svgPath", returnSvg);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void showShapeList(String categoryName, ArrayList<Shape> list) {
        // Set before showListFragment, so the static list already holds the chosen category when
        // the new fragment is created.
        shapeList = list;
        titleView.setText(categoryName);
        showListFragment(ShapeListFragment.class.getName(), null, null);
    }

    /**
     * Any fragment with this tag is removed first. Class-name tags let onActivityResult find the
     * fragments later. Only a non-null titleText adds a back-stack entry.
     */
    public void showGalleryFragment(String newFragmentName, String titleText, Bundle newData) {
        Fragment oldFragment = getSupportFragmentManager().findFragmentByTag(newFragmentName);
        if (oldFragment != null) {
            FragmentTransaction oldTransaction = getSupportFragmentManager().beginTransaction();
            oldTransaction.remove(oldFragment);
            oldTransaction.commit();
        }
        Fragment newFragment = Fragment.instantiate(this, newFragmentName, newData);
        // The calls in this class all pass a null titleText, so they take the else branch and
        // nothing is added to the back stack.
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
        contentMain.setVisibility(View.VISIBLE);
        galleryButton.setVisibility(View.VISIBLE);
        contentList.setVisibility(View.GONE);
    }

    /**
     * Mirrors showGalleryFragment for content_main_List, then hides the gallery container and
     * gallery button. Both containers keep their fragments, so onBackPressed can go back by
     * switching visibility alone.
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
        contentList.setVisibility(View.VISIBLE);
    }

    /**
     * 0 and 8 are View.VISIBLE and View.GONE. Ads show only when isNetworkConnected is true and
     * ImageUtils.isAdFree reports false.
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
        // -1 is RESULT_OK; any other result code is ignored.
        if (responseCode == -1) {
            // image picked from the gallery: send it to the crop screen
            if (requestCode == 1910 && data != null) {
                Uri uri = data.getData();
                if (uri == null) {
                    Toast.makeText(this, getResources().getString(StringRes.something_wrong), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The second lookup is tried only when the first returns null. If both fail, the
                // user gets a toast and no crop screen opens.
                String selectedImagePath = ImageUtils.getRealPathFromUri(uri, this);
                if (selectedImagePath == null) {
                    selectedImagePath = ImageUtils.getPathFromContentUri(this, uri);
                }
                if (selectedImagePath != null) {
                    Intent intent = new Intent(this, CropActivity.class);
                    intent.putExtra("Image_Path", selectedImagePath);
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
                        // A cropped image goes back with type "Local", title "SHAPE" and an empty
                        // price and SVG path; a result without extras leaves the activity open.
                        returnShape(bundle.getString("imagePath"), "Local", "SHAPE", "", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getResources().getString(StringRes.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }
            // forwarded to the fragments that are currently shown
            if (requestCode == 1923 && responseCode == -1) {
                // Ads are refreshed first. The result is then forwarded only to shape fragments
                // that are found by class-name tag and are visible.
                updateAdVisibility();
                ShapeGalleryFragment galleryFragment = (ShapeGalleryFragment) getSupportFragmentManager().findFragmentByTag(ShapeGalleryFragment.class.getName());
                ShapeListFragment listFragment = (ShapeListFragment) getSupportFragmentManager().findFragmentByTag(ShapeListFragment.class.getName());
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
        // Back from the list only restores the gallery views and the title; the activity closes
        // only when the gallery is already visible.
        if (contentList.getVisibility() == View.VISIBLE) {
            titleView.setText(getResources().getString(StringRes.choose_sticker));
            contentMain.setVisibility(View.VISIBLE);
            galleryButton.setVisibility(View.VISIBLE);
            contentList.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }
}
