/*
 * Robolectric tests for exporting the editor canvas as a picture. openSizeDialog walks from the
 * save dialog to the size dialog. A preset or custom width then renders a square bitmap into the
 * DCIM "Logo Maker" folder and starts ShareActivity with its path, and the tests decode that file
 * and probe its pixels. Each export renders from a temporary "TEMP" template that must be gone
 * afterwards. The worker test checks that this cleanup leaves the user's picture, the design's
 * stored copy and the shared database usable. AsyncTasks run inline unless a test switches the
 * executor.
 */
package com.Evtezo.logoMaker;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.logoMaker.activity.PosterMakerActivity;
import com.Evtezo.logoMaker.activity.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import editor.modules.canvas.db.TemplateDatabase;
import editor.modules.canvas.model.TemplateInfo;

import static com.Evtezo.logoMaker.CanvasTest.GRADIENT_END;
import static com.Evtezo.logoMaker.CanvasTest.GRADIENT_START;
import static com.Evtezo.logoMaker.CanvasTest.applyDefaultGradient;
import static com.Evtezo.logoMaker.CanvasTest.assertColor;
import static com.Evtezo.logoMaker.CanvasTest.click;
import static com.Evtezo.logoMaker.CanvasTest.idle;
import static com.Evtezo.logoMaker.CanvasTest.openFromCreate;
import static com.Evtezo.logoMaker.CanvasTest.slideTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Save from the editor as a picture at a chosen size, then the share screen. (Saving the design
 * itself is in CanvasTest.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ExportTest {

    @Before
    public void runTasksInline() {
        // AsyncTasks run on the calling thread, so an export completes within the click that
        // starts it.
        CanvasTest.runAsyncTasksInline();
    }

    private static AlertDialog openSizeDialog(PosterMakerActivity editor) {
        click(editor.findViewById(R.id.mSave));
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.picture));
        // The size dialog replaces the save dialog as the latest alert dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static File exportFolder() {
        // The same folder CreationsTest writes its pictures to.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Logo Maker");
    }

    private static ArrayList<TemplateInfo> templates(String name) {
        // "My Design" holds saved designs and "TEMP" the export's temporary template.
        return TemplateDatabase.getInstance(RuntimeEnvironment.getApplication()).getTemplatesByCategory(name);
    }

    private static Bitmap decode(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            // decodeStream returns null for undecodable data, which makes the tests fail on the
            // first pixel or size read.
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * Scans the half-open box from left to right and from top to bottom, and returns on the first
     * pixel whose three channels are all below 60.
     */
    private static boolean hasDarkPixel(Bitmap bitmap, int left, int top, int right, int bottom) {
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.red(pixel) < 60 && Color.green(pixel) < 60 && Color.blue(pixel) < 60) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void presetExportsSquarePictureAndOpensShareScreen() throws IOException {
        PosterMakerActivity editor = openFromCreate();
        // All sides at the full bar: 180 px of the 720 px canvas, a quarter of the side.
        View allSides = editor.findViewById(R.id.sb_All_side_corner);
        // Sliding to the full width puts the bar at its maximum.
        slideTo(allSides, allSides.getWidth());
        applyDefaultGradient(editor);
        click(editor.findViewById(R.id.mAddText));
        ((EditText) editor.findViewById(R.id.mEditText)).setText("Hello");
        click(editor.findViewById(R.id.mDone));

        // The first preset size; the assertions below expect 512 by 512.
        click(openSizeDialog(editor).findViewById(R.id.size_1));

        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File picture = new File(share.getStringExtra("outputImagePath"));
        assertEquals(exportFolder(), picture.getParentFile());
        Bitmap bitmap = decode(picture);
        assertEquals(512, bitmap.getWidth());
        assertEquals(512, bitmap.getHeight());
        // Rows 1 and 510 sit just inside the top and bottom edges, where the gradient is at its
        // ends; column 256 is clear of the rounded corners.
        assertColor(GRADIENT_START, bitmap.getPixel(256, 1));
        assertColor(GRADIENT_END, bitmap.getPixel(256, 510));
        // The text, black and centred, is drawn too.
        assertTrue(hasDarkPixel(bitmap, 256 - 60, 256 - 20, 256 + 60, 256 + 20));
        // The corners keep a quarter of the side (128 px here, not the canvas's 180 px).
        assertEquals(0, Color.alpha(bitmap.getPixel(3, 3)));
        // With a radius of 128 the arc's centre is (128, 128): (3, 3) lies about 177 px from it,
        // outside and transparent, while (45, 45) lies about 117 px away, inside and opaque.
        assertEquals(255, Color.alpha(bitmap.getPixel(45, 45)));
        // The temporary template the picture was rendered from is gone.
        assertTrue(templates("TEMP").isEmpty());
    }

    @Test
    public void exportOnAWorkerRemovesOnlyWhatTheTemporaryTemplateOwnsAndSavingStillWorks() throws Exception {
        PosterMakerActivity editor = openFromCreate();
        RecyclerView masks = editor.findViewById(R.id.rvShapeMask);
        // The first shape mask; the export below expects a transparent pixel at (3, 3).
        click(masks.findViewHolderForAdapterPosition(0).itemView);
        // The user's own picture, as a gallery hands a device picture back to request 1924.
        File original = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mine.png");
        original.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(original)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Adds the picture by absolute path with the "editImage" type.
        StickerTest.addSticker(editor, original.getAbsolutePath(), "editImage", "");
        click(editor.findViewById(R.id.mSave));
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.design));
        TemplateDatabase db = TemplateDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The saved design keeps its own file for the picture, read back as its first sticker's
        // image key; removing the temporary template must not delete it.
        File copy = new File(db.getStickers(templates("My Design").get(0).getTemplateId(), null).get(0).getImageKey());
        assertTrue(copy.exists());

        // The export runs on a worker, as on a device: the render waits for the UI thread.
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Drops intents from earlier steps so the peek below sees only the share screen the export
        // starts.
        shadowOf(editor).clearNextStartedActivities();
        click(openSizeDialog(editor).findViewById(R.id.size_1));
        // Polls up to 500 times at 10 ms, about 5 s, idling the main looper each round so the
        // render the worker waits for can run.
        for (int i = 0; i < 500 && shadowOf(editor).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        Bitmap bitmap = decode(new File(shadowOf(editor).getNextStartedActivity().getStringExtra("outputImagePath")));
        assertEquals(0, Color.alpha(bitmap.getPixel(3, 3)));
        // Near the top centre the white canvas shows; the blue picture sits at the centre.
        assertColor(Color.WHITE, bitmap.getPixel(256, 20));
        assertColor(Color.BLUE, bitmap.getPixel(256, 256));

        assertTrue(templates("TEMP").isEmpty());
        assertTrue(original.exists());
        assertTrue(copy.exists());
        // The export closed the shared store; the next save opens it again.
        CanvasTest.runAsyncTasksInline();
        click(editor.findViewById(R.id.mSave));
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.design));
        // The design saved before the export plus this one.
        assertEquals(2, templates("My Design").size());
    }

    @Test
    public void badCustomWidthsShowErrorsAndExportNothingThenAGoodOneExports() throws IOException {
        PosterMakerActivity editor = openFromCreate();
        AlertDialog sizes = openSizeDialog(editor);
        EditText width = sizes.findViewById(R.id.edit_width);
        // The minimum message joins the string resource and " 20 pixels"; the tests build each
        // expected error the same way.
        String minimum = editor.getString(R.string.minimum_size) + " 20 pixels";

        // Each case is an entered width and the error it must produce.
        String[][] cases = {
                {"", editor.getString(R.string.enter_value)},
                {"10", minimum},
                {"abc", minimum},
                {"5000", editor.getString(R.string.maximum_size) + " 2048 pixels"},
        };
        for (String[] c : cases) {
            width.setText(c[0]);
            // Clears the previous error so each assertion reads only this click's error.
            width.setError(null);
            click(sizes.findViewById(R.id.btn_done));
            assertEquals(c[1], String.valueOf(width.getError()));
            // The height field mirrors the width text, even when the width is invalid.
            assertEquals(c[0], ((TextView) sizes.findViewById(R.id.edit_height)).getText().toString());
        }
        assertNull(shadowOf(editor).getNextStartedActivity());
        File[] files = exportFolder().listFiles();
        // The folder may not exist yet (listFiles returns null) or may be empty.
        assertTrue(files == null || files.length == 0);

        // A width in range exports a square of that size.
        width.setText("300");
        // 300 lies between the 20 px minimum and the 2048 px maximum.
        click(sizes.findViewById(R.id.btn_done));
        Bitmap bitmap = decode(new File(shadowOf(editor).getNextStartedActivity().getStringExtra("outputImagePath")));
        assertEquals(300, bitmap.getWidth());
        assertEquals(300, bitmap.getHeight());
    }
}
