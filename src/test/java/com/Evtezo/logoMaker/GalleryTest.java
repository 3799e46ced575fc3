/*
 * Robolectric tests for the sticker gallery, the icon gallery and the crop screen. In the editor
 * flows, startGallery clicks an editor button and captures the intent it starts for request 1924,
 * and open builds the gallery from that intent. A row tap sets the gallery's result, and handBack
 * feeds that result to the editor by hand, since Robolectric does not deliver it; the canvas is
 * checked afterwards. Galleries show categories in content_main and a category's items in
 * content_main_List. The photo flow chains two more hand-delivered results: the picker (1910) and
 * the crop screen (1911).
 */
package com.Evtezo.logoMaker;

import static com.Evtezo.logoMaker.CanvasTest.assertColor;
import static com.Evtezo.logoMaker.CanvasTest.click;
import static com.Evtezo.logoMaker.CanvasTest.idle;
import static com.Evtezo.logoMaker.CanvasTest.openFromCreate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.logoMaker.activity.PosterMakerActivity;
import com.fennotro.sticker.DrawableSticker;
import com.fennotro.stickergallery.activity.CropActivity;
import com.fennotro.stickergallery.activity.StickersStickerGalleryActivity;
import com.fennotro.stickergallery.activity.SvgStickerGalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The sticker and icon galleries and the crop screen, started as the editor starts them (request
 * 1924), and their choice on the editor canvas.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GalleryTest {

    @Before
    public void runTasksInline() {
        // AsyncTasks run on the calling thread, so gallery loads finish within setup and clicks.
        CanvasTest.runAsyncTasksInline();
    }

    private static <T extends Activity> T open(Class<T> gallery, Intent intent) {
        T activity = Robolectric.buildActivity(gallery, intent).setup().get();
        // Drains the main looper so the gallery's lists are filled and laid out.
        idle();
        return activity;
    }

    /** Child i of the list shown in the gallery's area (content_main or content_main_List). */
    private static View row(Activity activity, int area, int i) {
        RecyclerView list = activity.findViewById(area).findViewById(R.id.galleryRecyclerView);
        // i is a visible child of the list, not an adapter position.
        return list.getChildAt(i);
    }

    /** Clicks the editor's gallery button: the gallery it starts, for request 1924. */
    private static IntentForResult startGallery(PosterMakerActivity editor, int button, Class<? extends Activity> gallery) {
        click(editor.findViewById(button));
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // The request code the editor uses for every gallery.
        assertEquals(1924, started.requestCode);
        assertEquals(gallery.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /** The gallery's answer handed back to the editor that started it. */
    private static void handBack(PosterMakerActivity editor, IntentForResult started, Activity gallery) {
        // A row tap sets the result and finishes the gallery, so it must already be finishing.
        assertTrue(gallery.isFinishing());
        // Delivers the gallery's code and data to the editor's result handling, as the system
        // would.
        shadowOf(editor).receiveResult(started.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        idle();
    }

    @Test
    public void ribbonFoundBySearchPutsItsFirstStickerOnTheCanvas() {
        PosterMakerActivity editor = openFromCreate();
        IntentForResult started = startGallery(editor, R.id.mAddSticker, StickersStickerGalleryActivity.class);
        StickersStickerGalleryActivity gallery = open(StickersStickerGalleryActivity.class, started.intent);
        click(gallery.findViewById(R.id.img_search));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SearchView) dialog.findViewById(R.id.searchView)).setQuery("rib", false);
        idle();
        RecyclerView categories = dialog.findViewById(R.id.recyclerView_category);
        // Only one category matches "rib".
        assertEquals(1, categories.getAdapter().getItemCount());
        assertEquals("Ribbon", ((TextView) categories.getChildAt(0).findViewById(R.id.categoryTitle)).getText().toString());
        click(categories.getChildAt(0));
        // Tapping a search result opens that category's list, titled with its name.
        assertEquals("Ribbon", ((TextView) gallery.findViewById(R.id.tv_title)).getText().toString());

        row(gallery, R.id.content_main_List, 0).performClick();
        // The result carries the asset path under "stickerName".
        assertEquals("stickers/ribbon5.png", shadowOf(gallery).getResultIntent().getStringExtra("stickerName"));
        handBack(editor, started, gallery);

        // ribbon5 is a solid #d81b60 placeholder, placed at the centre of the white canvas
        assertColor(Color.parseColor("#d81b60"), StickerTest.capture(editor).getPixel(360, 360));
    }

    @Test
    public void backFromAListGoesToTheCategoriesThenLeaves() {
        // A null intent opens the gallery on its own, with no editor behind it.
        StickersStickerGalleryActivity gallery = open(StickersStickerGalleryActivity.class, null);
        click(row(gallery, R.id.content_main, 0));
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.content_main_List).getVisibility());
        // The first category holds five items.
        assertEquals(5, ((RecyclerView) gallery.findViewById(R.id.content_main_List).findViewById(R.id.galleryRecyclerView)).getAdapter().getItemCount());

        // The first back returns to the categories without finishing; the second finishes with a
        // cancel.
        gallery.findViewById(R.id.back).performClick();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.content_main).getVisibility());
        assertFalse(gallery.isFinishing());
        gallery.findViewById(R.id.back).performClick();
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gallery).getResultCode());
    }

    @Test
    public void pickedPictureCroppedSquareComesBackWithItsFractions() throws Exception {
        // A non-square 300 by 200 picture, so a square crop covers different fractions of width
        // and height.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StickersStickerGalleryActivity gallery = open(StickersStickerGalleryActivity.class, null);
        gallery.findViewById(R.id.btn_Gallery).performClick();
        // The gallery button starts a chooser, for request 1910, that wraps an ACTION_PICK intent.
        IntentForResult picker = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(1910, picker.requestCode);
        Intent pick = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Hands back a file Uri as the picked picture.
        shadowOf(gallery).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The picked picture goes straight to the crop screen, for request 1911.
        IntentForResult cropStart = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(1911, cropStart.requestCode);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropStart.intent).setup().get();
        crop.findViewById(R.id.square).performClick();
        crop.findViewById(R.id.done).performClick();
        shadowOf(gallery).receiveResult(cropStart.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        Intent result = shadowOf(gallery).getResultIntent();
        assertEquals("STICKER", result.getStringExtra("type"));
        // "stickerName" is colon-separated: part 0 is the path, and parts 3 and 4 are read as
        // fractions of the width and height.
        String[] parts = result.getStringExtra("stickerName").split(":");
        assertEquals(picture.getAbsolutePath(), parts[0]);
        // A square crop means the width fraction times 300 equals the height fraction times 200 in
        // pixels; for instance 0.5 and 0.75 both give 150 px, checked within 1 px.
        assertEquals(Float.parseFloat(parts[3]) * 300, Float.parseFloat(parts[4]) * 200, 1.0);
    }

    @Test
    public void pictureThatCannotBeLoadedClosesTheCropWithNoResult() {
        // A path with no file behind it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class).putExtra("Image_Path", "/no/such/picture.png");
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        // The crop screen finishes during setup and leaves a cancelled result.
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }

    @Test
    public void firstShapeOfTheIconGalleryPutsAShapeStickerOnTheCanvas() {
        PosterMakerActivity editor = openFromCreate();
        IntentForResult started = startGallery(editor, R.id.mAddIcons, SvgStickerGalleryActivity.class);
        SvgStickerGalleryActivity gallery = open(SvgStickerGalleryActivity.class, started.intent);
        // The icon gallery hides its search and its button bar.
        assertEquals(View.GONE, gallery.findViewById(R.id.img_search).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.lay_button).getVisibility());
        // The first category, then its first shape.
        click(row(gallery, R.id.content_main, 0));
        row(gallery, R.id.content_main_List, 0).performClick();
        handBack(editor, started, gallery);

        // The handed-back shape becomes the current sticker, typed "SHAPE".
        DrawableSticker shape = (DrawableSticker) StickerTest.stickerView(editor).getCurrentSticker();
        assertEquals("SHAPE", shape.getStickerType());
        // The centre pixel is no longer the white canvas.
        assertNotEquals(Color.WHITE, StickerTest.capture(editor).getPixel(360, 360));
    }
}
