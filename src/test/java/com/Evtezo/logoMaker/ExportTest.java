package com.Evtezo.logoMaker;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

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

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import editor.modules.canvas.db.TemplateDatabase;
import editor.modules.canvas.model.TemplateInfo;

import static com.Evtezo.logoMaker.CanvasTest.GRADIENT_END;
import static com.Evtezo.logoMaker.CanvasTest.GRADIENT_START;
import static com.Evtezo.logoMaker.CanvasTest.applyDefaultGradient;
import static com.Evtezo.logoMaker.CanvasTest.assertColor;
import static com.Evtezo.logoMaker.CanvasTest.click;
import static com.Evtezo.logoMaker.CanvasTest.openFromCreate;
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
        CanvasTest.runAsyncTasksInline();
    }

    private static AlertDialog openSizeDialog(PosterMakerActivity editor) {
        click(editor.findViewById(R.id.mSave));
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.picture));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static File exportFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Logo Maker");
    }

    private static ArrayList<TemplateInfo> templates(String name) {
        return TemplateDatabase.getInstance(RuntimeEnvironment.getApplication()).getTemplatesByCategory(name);
    }

    private static Bitmap decode(File file) throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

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
        applyDefaultGradient(editor);
        click(editor.findViewById(R.id.mAddText));
        ((EditText) editor.findViewById(R.id.mEditText)).setText("Hello");
        click(editor.findViewById(R.id.mDone));

        click(openSizeDialog(editor).findViewById(R.id.size_1));

        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File picture = new File(share.getStringExtra("outputImagePath"));
        assertEquals(exportFolder(), picture.getParentFile());
        Bitmap bitmap = decode(picture);
        assertEquals(512, bitmap.getWidth());
        assertEquals(512, bitmap.getHeight());
        assertColor(GRADIENT_START, bitmap.getPixel(256, 1));
        assertColor(GRADIENT_END, bitmap.getPixel(256, 510));
        // The text, black and centred, is drawn too.
        assertTrue(hasDarkPixel(bitmap, 256 - 60, 256 - 20, 256 + 60, 256 + 20));
        // The temporary template the picture was rendered from is gone.
        assertTrue(templates("TEMP").isEmpty());
    }

    @Test
    public void badCustomWidthsShowErrorsAndExportNothingThenAGoodOneExports() throws IOException {
        PosterMakerActivity editor = openFromCreate();
        AlertDialog sizes = openSizeDialog(editor);
        EditText width = sizes.findViewById(R.id.edit_width);
        String minimum = editor.getString(R.string.minimum_size) + " 20 pixels";

        String[][] cases = {
                {"", editor.getString(R.string.enter_value)},
                {"10", minimum},
                {"abc", minimum},
                {"5000", editor.getString(R.string.maximum_size) + " 2048 pixels"},
        };
        for (String[] c : cases) {
            width.setText(c[0]);
            width.setError(null);
            click(sizes.findViewById(R.id.btn_done));
            assertEquals(c[1], String.valueOf(width.getError()));
            assertEquals(c[0], ((TextView) sizes.findViewById(R.id.edit_height)).getText().toString());
        }
        assertNull(shadowOf(editor).getNextStartedActivity());
        File[] files = exportFolder().listFiles();
        assertTrue(files == null || files.length == 0);

        // A width in range exports a square of that size.
        width.setText("300");
        click(sizes.findViewById(R.id.btn_done));
        Bitmap bitmap = decode(new File(shadowOf(editor).getNextStartedActivity().getStringExtra("outputImagePath")));
        assertEquals(300, bitmap.getWidth());
        assertEquals(300, bitmap.getHeight());
    }
}
