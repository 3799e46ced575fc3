package com.Evtezo.logoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotro.stickergallery.activity.CropActivity;
import com.fennotro.stickergallery.activity.StickersStickerGalleryActivity;
import com.fennotro.stickergallery.activity.SvgStickerGalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The sticker and icon galleries and the crop screen, started as the editor starts them (request 1924).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    private static <T extends Activity> T open(Class<T> gallery) {
        T activity = Robolectric.buildActivity(gallery).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Child i of the list shown in the gallery's area (content_main or content_main_List). */
    private static View row(Activity activity, int area, int i) {
        RecyclerView list = activity.findViewById(area).findViewById(R.id.galleryRecyclerView);
        return list.getChildAt(i);
    }

    @Test
    public void searchRibbonAndTakeItsFirstSticker() {
        StickersStickerGalleryActivity gallery = open(StickersStickerGalleryActivity.class);
        gallery.findViewById(R.id.img_search).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SearchView) dialog.findViewById(R.id.searchView)).setQuery("rib", false);
        ShadowLooper.idleMainLooper();
        RecyclerView categories = dialog.findViewById(R.id.recyclerView_category);
        assertEquals(1, categories.getAdapter().getItemCount());
        assertEquals("Ribbon", ((TextView) categories.getChildAt(0).findViewById(R.id.categoryTitle)).getText().toString());
        categories.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Ribbon", ((TextView) gallery.findViewById(R.id.tv_title)).getText().toString());

        row(gallery, R.id.content_main_List, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        Intent result = shadowOf(gallery).getResultIntent();
        assertEquals("stickers/ribbon5.png", result.getStringExtra("stickerName"));
        assertEquals("STICKER", result.getStringExtra("type"));
    }

    @Test
    public void backFromAListGoesToTheCategoriesThenLeaves() {
        StickersStickerGalleryActivity gallery = open(StickersStickerGalleryActivity.class);
        row(gallery, R.id.content_main, 0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.content_main_List).getVisibility());
        assertEquals(5, ((RecyclerView) gallery.findViewById(R.id.content_main_List).findViewById(R.id.galleryRecyclerView)).getAdapter().getItemCount());

        gallery.findViewById(R.id.back).performClick();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.content_main).getVisibility());
        assertFalse(gallery.isFinishing());
        gallery.findViewById(R.id.back).performClick();
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gallery).getResultCode());
    }

    @Test
    public void pickedPictureCroppedSquareComesBackWithItsFractions() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StickersStickerGalleryActivity gallery = open(StickersStickerGalleryActivity.class);
        gallery.findViewById(R.id.btn_Gallery).performClick();
        IntentForResult picker = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(1910, picker.requestCode);
        Intent pick = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(gallery).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        IntentForResult cropStart = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(1911, cropStart.requestCode);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropStart.intent).setup().get();
        crop.findViewById(R.id.square).performClick();
        crop.findViewById(R.id.done).performClick();
        shadowOf(gallery).receiveResult(cropStart.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        Intent result = shadowOf(gallery).getResultIntent();
        assertEquals("STICKER", result.getStringExtra("type"));
        String[] parts = result.getStringExtra("stickerName").split(":");
        assertEquals(picture.getAbsolutePath(), parts[0]);
        assertEquals(Float.parseFloat(parts[3]) * 300, Float.parseFloat(parts[4]) * 200, 1.0);
    }

    @Test
    public void pictureThatCannotBeLoadedClosesTheCropWithNoResult() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class).putExtra("Image_Path", "/no/such/picture.png");
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }

    @Test
    public void firstShapeOfTheIconGalleryComesBackAsAShape() {
        SvgStickerGalleryActivity gallery = open(SvgStickerGalleryActivity.class);
        assertEquals(View.GONE, gallery.findViewById(R.id.img_search).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.lay_button).getVisibility());
        row(gallery, R.id.content_main, 0).performClick();
        ShadowLooper.idleMainLooper();
        row(gallery, R.id.content_main_List, 0).performClick();

        Intent result = shadowOf(gallery).getResultIntent();
        assertEquals("SHAPE", result.getStringExtra("type"));
        assertFalse(result.getStringExtra("svgPath").isEmpty());
    }
}
