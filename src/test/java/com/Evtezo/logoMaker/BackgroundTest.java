/*
 * Robolectric tests that drive the background gallery from a new editor and check both sides of
 * the hand-off: the result intent the gallery sets, and the pixels of the editor's canvas once
 * that result is delivered. openGallery builds the editor with CanvasTest's helpers and builds the
 * gallery from the intent the editor started for result. backToEditor replays the gallery's result
 * into the editor. editor and galleryStart are set by the open helpers and read by okResult and
 * backToEditor, so a test must open the gallery before it calls either. One test checks the EXIF
 * turn of a loaded picture without the UI.
 */
package com.Evtezo.logoMaker;

import static com.Evtezo.logoMaker.CanvasTest.assertColor;
import static com.Evtezo.logoMaker.CanvasTest.canvas;
import static com.Evtezo.logoMaker.CanvasTest.click;
import static com.Evtezo.logoMaker.CanvasTest.idle;
import static com.Evtezo.logoMaker.CanvasTest.openFromCreate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.logoMaker.activity.PosterMakerActivity;
import com.Evtezo.logoMaker.utility.AppUtils;
import com.fennotro.background_gallery.activity.BackgroundGalleryActivity;
import com.fennotro.background_gallery.utils.ExifUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The editor's background gallery (request 1925), opened from the editor's background panel, and
 * the EXIF turn of a user picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BackgroundTest {

    /**
     * Its content resolver, assets and cache dir supply the pictures the tests write and compare.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private PosterMakerActivity editor;
    /**
     * The gallery start as the editor requested it. backToEditor answers against its intent, and
     * okResult compares its Ratio extra.
     */
    private ShadowActivity.IntentForResult galleryStart;

    @Before
    public void runTasksInline() {
        // Uses CanvasTest's executor override so the editor's AsyncTask work is done before the
        // assertions run.
        CanvasTest.runAsyncTasksInline();
    }

    /** "Create" on the home screen, then the background panel's gallery button. */
    private BackgroundGalleryActivity openGallery() {
        editor = openFromCreate();
        return reopenGallery();
    }

    /** The background panel's gallery button in the present editor. */
    private BackgroundGalleryActivity reopenGallery() {
        // mBackground opens the background panel; lay_background then starts the gallery for a
        // result.
        click(editor.findViewById(R.id.mBackground));
        click(editor.findViewById(R.id.lay_background));
        // Takes the next start-for-result the editor recorded. If the clicks started nothing this
        // is null, and the next line throws.
        galleryStart = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1925, galleryStart.requestCode);
        assertEquals(BackgroundGalleryActivity.class.getName(), galleryStart.intent.getComponent().getClassName());
        // The gallery is built from the intent the editor sent, so it sees the editor's extras,
        // including Ratio.
        return Robolectric.buildActivity(BackgroundGalleryActivity.class, galleryStart.intent).setup().visible().get();
    }

    /** Hands the gallery's answer back to the editor, as the system would. */
    private Bitmap backToEditor(BackgroundGalleryActivity gallery) {
        // The pick or back button must have finished the gallery before its result is read.
        assertTrue(gallery.isFinishing());
        // Delivers the gallery's result code and intent to the editor; idle then lets the editor
        // apply the result and redraw before the canvas is captured.
        shadowOf(editor).receiveResult(galleryStart.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        idle();
        return canvas(editor);
    }

    private static View item(Activity activity, int listId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this helper only works for items on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent okResult(BackgroundGalleryActivity gallery, String profile) {
        // Each accepted pick must return RESULT_OK, name its kind in Profile, and pass Ratio
        // through unchanged.
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        Intent result = shadowOf(gallery).getResultIntent();
        assertEquals(profile, result.getStringExtra("Profile"));
        assertEquals(galleryStart.intent.getStringExtra("Ratio"), result.getStringExtra("Ratio"));
        return result;
    }

    @Test
    public void secondBuiltInBackgroundPaintsTheCanvas() throws Exception {
        BackgroundGalleryActivity gallery = openGallery();
        // The blank canvas is white: the white swatch is highlighted.
        assertEquals(View.VISIBLE, item(gallery, R.id.rv_colors, 0).findViewById(R.id.v_selected).getVisibility());
        // Position 1 is the second built-in background, which the result names bg2.png.
        item(gallery, R.id.rv_backgrounds, 1).performClick();

        Intent result = okResult(gallery, "INSIDE_IMAGE");
        assertEquals("bg2.png", result.getStringExtra("BackgroundName"));
        // The unused fields come back as empty strings rather than missing extras, since
        // getStringExtra would give null for a missing one.
        assertEquals("", result.getStringExtra("Color"));
        assertEquals("", result.getStringExtra("Gradient"));
        assertEquals("", result.getStringExtra("Image_Path"));
        int bg2;
        // The expected colour is read from the asset's centre pixel, so the test follows whatever
        // bg2.png holds.
        try (InputStream in = context.getAssets().open("backgrounds/bg2.png")) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            bg2 = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        }
        // (360,360) is the centre of the 720x720 canvas.
        assertColor(bg2, backToEditor(gallery).getPixel(360, 360));
    }

    @Test
    public void gradientReturnsTheEditorsJsonAndPaintsBothColours() throws Exception {
        BackgroundGalleryActivity gallery = openGallery();
        item(gallery, R.id.rv_gradients, 0).performClick();

        Intent result = okResult(gallery, "GRADIENT");
        // The Gradient extra is a JSON object with Orientation, Color1 and Color2.
        JSONObject json = new JSONObject(result.getStringExtra("Gradient"));
        assertEquals("TOP_BOTTOM", json.getString("Orientation"));
        assertEquals(0xfff44336, Color.parseColor(json.getString("Color1")));
        assertEquals(0xffffeb3b, Color.parseColor(json.getString("Color2")));
        assertEquals("", result.getStringExtra("BackgroundName"));
        Bitmap canvas = backToEditor(gallery);
        // Rows 1 and 718 sit next to the top and bottom edges. There a top-to-bottom gradient is
        // nearest its end colours, and assertColor's tolerance of 12 per channel covers the small
        // blend.
        assertColor(0xfff44336, canvas.getPixel(360, 1));
        assertColor(0xffffeb3b, canvas.getPixel(360, 718));

        // Opened again, the gallery shows that gradient as the current background.
        BackgroundGalleryActivity again = reopenGallery();
        // Only the chosen gradient is highlighted; the second gradient and the white swatch are
        // not.
        assertEquals(View.VISIBLE, item(again, R.id.rv_gradients, 0).findViewById(R.id.v_selected).getVisibility());
        assertEquals(View.GONE, item(again, R.id.rv_gradients, 1).findViewById(R.id.v_selected).getVisibility());
        assertEquals(View.GONE, item(again, R.id.rv_colors, 0).findViewById(R.id.v_selected).getVisibility());
    }

    @Test
    public void colourSwatchReturnsItsCodeAndPaintsTheCanvas() {
        BackgroundGalleryActivity gallery = openGallery();
        // Swatch 3 is expected to be the same red as the first gradient's top colour.
        item(gallery, R.id.rv_colors, 3).performClick();

        Intent result = okResult(gallery, "COLOR");
        // The colour comes back as eight lower-case hex digits with alpha.
        assertEquals("#fff44336", result.getStringExtra("Color"));
        assertEquals("", result.getStringExtra("Gradient"));
        assertEquals("", result.getStringExtra("BackgroundName"));
        assertColor(0xfff44336, backToEditor(gallery).getPixel(360, 360));
    }

    @Test
    public void pictureFromTheSystemPickerFillsTheCanvas() throws Exception {
        // A picture in the media store, as the system picker hands it back: a content Uri.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserting into the media store gives a content Uri, which the picture is then written
        // through.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The picture is 30x20, so the width check on the returned file shows it is this picture.
        Bitmap picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BackgroundGalleryActivity gallery = openGallery();
        gallery.findViewById(R.id.btn_user_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Answers the gallery's pick request with the Uri, as the system picker would.
        shadowOf(gallery).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        Intent result = okResult(gallery, "USER_IMAGE");
        // The gallery returns a file path rather than the Uri, and that file decodes with the
        // picked width of 30.
        assertEquals(30, BitmapFactory.decodeFile(result.getStringExtra("Image_Path")).getWidth());
        assertEquals("", result.getStringExtra("Color"));
        Bitmap canvas = backToEditor(gallery);
        // The centre and both near corners are green: the 30x20 picture covers the whole square
        // canvas, not only its middle.
        assertColor(Color.GREEN, canvas.getPixel(360, 360));
        assertColor(Color.GREEN, canvas.getPixel(2, 2));
        assertColor(Color.GREEN, canvas.getPixel(717, 717));
    }

    @Test
    public void exifOrientationSixTurnsThePicture90Degrees() throws Exception {
        // 40x20: red left half, blue right half.
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // The picture starts blue, and the loop paints x 0..19 red, so x 20..39 stays blue.
        picture.eraseColor(Color.BLUE);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                picture.setPixel(x, y, Color.RED);
            }
        }
        File jpg = new File(context.getCacheDir(), "tilted.jpg");
        // JPEG is used because the EXIF orientation tag is written into this file next.
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(jpg.getAbsolutePath());
        // EXIF orientation 6, ORIENTATION_ROTATE_90, asks for a 90-degree clockwise turn to show
        // the picture upright.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        assertEquals(90, ExifUtils.getRotation(jpg.getAbsolutePath()));
        Bitmap upright = AppUtils.loadBitmapFromUri(Uri.fromFile(jpg), context, 100);
        // Width and height swap, so 40x20 becomes 20x40.
        assertEquals(20, upright.getWidth());
        assertEquals(40, upright.getHeight());
        // Turned clockwise: the left (red) half is now on top.
        assertColor(Color.RED, upright.getPixel(10, 5));
        // (10,35) lies in the lower half, which came from the blue right half.
        assertColor(Color.BLUE, upright.getPixel(10, 35));
    }

    @Test
    public void backReturnsNothingAndTheCanvasStays() {
        BackgroundGalleryActivity gallery = openGallery();
        // btn_back leaves the gallery without a pick.
        gallery.findViewById(R.id.btn_back).performClick();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(gallery).getResultCode());
        // No result intent at all, so the editor gets nothing to apply.
        assertNull(shadowOf(gallery).getResultIntent());
        // The canvas keeps the white of a new design.
        assertColor(Color.WHITE, backToEditor(gallery).getPixel(360, 360));
    }
}
