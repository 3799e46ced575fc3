/*
 * Exercises the text options panel that appears after a text is added, and the colour picker
 * activity it starts, checking results by counting and locating coloured pixels in the captured
 * canvas. Each test opens the editor with openWithText, presses a tab and then a swatch, bar or
 * button, and compares captures. Colour picks go through the real picker: its start intent is
 * caught, the picker is built from it, and the screen point matching a canvas pixel is touched.
 * The picker's result is then fed back to the editor. The pixel helpers compare colours channel by
 * channel with a tolerance of 12.
 */
package com.Evtezo.logoMaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.Evtezo.logoMaker.activity.ColorPickerActivity;
import com.Evtezo.logoMaker.activity.PosterMakerActivity;
import com.fennotro.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.Evtezo.logoMaker.CanvasTest.assertColor;
import static com.Evtezo.logoMaker.CanvasTest.canvas;
import static com.Evtezo.logoMaker.CanvasTest.click;
import static com.Evtezo.logoMaker.CanvasTest.idle;
import static com.Evtezo.logoMaker.CanvasTest.openFromCreate;
import static com.Evtezo.logoMaker.CanvasTest.touch;
import static com.Evtezo.logoMaker.StickerTest.capture;
import static com.Evtezo.logoMaker.StickerTest.ink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The text options panel on a text "Hello" added in the editor opened by "Create", and the
 * colour picker screen it opens for a colour from the canvas.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TextPanelTest {

    @Before
    public void runTasksInline() {
        CanvasTest.runAsyncTasksInline();
    }

    @Test
    public void redSwatchTurnsTheLettersRed() {
        PosterMakerActivity editor = openWithText("Hello");
        // No red is present before the swatch is pressed, so any red counted afterwards comes from
        // the text.
        assertEquals(0, count(canvas(editor), Color.RED));

        click(swatch(editor, R.id.text_color_swatches, "#ffff0000"));

        // More than 100 pixels within 12 per channel of pure red must appear.
        assertTrue(count(canvas(editor), Color.RED) > 100);
    }

    @Test
    public void boldMakesTheTextWider() {
        PosterMakerActivity editor = openWithText("Hello");
        Rect plain = ink(capture(editor));

        click(editor.findViewById(R.id.text_tab_style));
        click(editor.findViewById(R.id.text_style_bold));

        assertTrue(ink(capture(editor)).width() > plain.width());
    }

    @Test
    public void sizeBarEnlargesAndCurveBarBendsTheText() {
        PosterMakerActivity editor = openWithText("Hello");
        Rect plain = ink(capture(editor));

        click(editor.findViewById(R.id.text_tab_curve));
        SeekBar curve = editor.findViewById(R.id.text_curve);
        // The bar's maximum bends the text most, so the ink must grow more than 1.5 times taller.
        curve.setProgress(curve.getMax());
        Rect curved = ink(capture(editor));
        assertTrue(plain + " " + curved, curved.height() > plain.height() * 1.5f);
        // the middle of the curve bar is a straight line again
        curve.setProgress(curve.getMax() / 2);

        click(editor.findViewById(R.id.text_tab_size));
        SeekBar size = editor.findViewById(R.id.text_size);
        // The size rises 60 steps from wherever the bar stands; with the curve straight again, the
        // box must grow in both directions.
        size.setProgress(size.getProgress() + 60);
        Rect big = ink(capture(editor));
        assertTrue(plain + " " + big, big.width() > plain.width() && big.height() > plain.height());
    }

    @Test
    public void colourPickedOnTheCanvasTurnsTheTextBlue() {
        PosterMakerActivity editor = openWithText("Hello");
        click(swatch(editor, R.id.text_color_swatches, "#ffff0000"));
        // a blue box behind the red letters gives the canvas a blue area
        click(editor.findViewById(R.id.text_tab_bg));
        click(swatch(editor, R.id.text_bg_swatches, "#ff0000ff"));
        Bitmap before = canvas(editor);
        // letter is the middle red pixel of the text in reading order, and it is checked again
        // after the pick.
        int[] letter = find(before, Color.RED);

        click(editor.findViewById(R.id.text_tab_color));
        click(editor.findViewById(R.id.text_color_from_image));
        // The picker is not started for real: its intent is read from the shadow, must name
        // ColorPickerActivity, and must carry Text_Color as changedValue, which the result has to
        // echo back.
        Intent open = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(ColorPickerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Text_Color", open.getStringExtra("changedValue"));

        // The picker is built by hand from the caught intent, so it receives exactly the extras
        // the editor sent.
        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, open).setup().get();
        idle();
        // sharedBitmap is the canvas picture the picker shows, and the touched point is the middle
        // blue pixel of the box behind the letters.
        touchPixel(picker, find(PosterMakerActivity.sharedBitmap, Color.BLUE));
        click(picker.findViewById(R.id.color_picker_done));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("Text_Color", result.getStringExtra("changedValue"));
        assertColor(Color.BLUE, result.getIntExtra("color", 0));

        // The result is delivered against the original intent; afterwards no red may remain, and
        // the letter pixel must be blue.
        shadowOf(editor).receiveResult(open, Activity.RESULT_OK, result);
        idle();
        Bitmap after = canvas(editor);
        assertEquals(0, count(after, Color.RED));
        assertColor(Color.BLUE, after.getPixel(letter[0], letter[1]));
    }

    @Test
    public void cancelledPickerKeepsTheTextSelectedAndAPickedShadowColourShows() {
        PosterMakerActivity editor = openWithText("Hello");
        click(editor.findViewById(R.id.text_tab_shadow));
        click(editor.findViewById(R.id.text_shadow_from_image));
        Intent open = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals("Text_Shadow_Color", open.getStringExtra("changedValue"));

        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, open).setup().get();
        idle();
        // Back with no pick must finish the picker with RESULT_CANCELED and no data.
        picker.onBackPressed();
        idle();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        assertNull(shadowOf(picker).getResultIntent());

        // back in the editor the panel still acts on the text
        shadowOf(editor).receiveResult(open, Activity.RESULT_CANCELED, null);
        idle();
        click(editor.findViewById(R.id.text_tab_color));
        click(swatch(editor, R.id.text_color_swatches, "#ffff0000"));
        assertTrue(count(canvas(editor), Color.RED) > 100);

        // a shadow colour from the canvas turns the shadow on, as a swatch does
        click(editor.findViewById(R.id.text_tab_shadow));
        click(editor.findViewById(R.id.text_shadow_from_image));
        open = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The result is built directly with the extras the picker returns, so this step tests the
        // shadow path without the picker.
        Intent result = new Intent().putExtra("changedValue", "Text_Shadow_Color").putExtra("color", Color.BLUE);
        shadowOf(editor).receiveResult(open, Activity.RESULT_OK, result);
        idle();
        // pure blue, not the light blue of the selection frame
        int bluish = 0;
        for (int pixel : pixels(canvas(editor))) {
            // Pure blue gives blue 255 against green 0; a light blue whose green is close to its
            // blue fails the 120 margin.
            if (Color.blue(pixel) > Color.green(pixel) + 120) {
                bluish++;
            }
        }
        assertTrue(bluish > 100);
    }

    @Test
    public void panelReopensOnTheTabEachTextWasStyledOn() {
        PosterMakerActivity editor = openWithText("One");
        click(editor.findViewById(R.id.text_tab_shadow));
        StickerTest.addText(editor, "Two");
        StickerView stickers = StickerTest.stickerView(editor);

        // Layer 1 must reopen on the font page, and layer 0 on the shadow tab it was left on
        // before the second text was added.
        stickers.selectLayer(1);
        assertTrue(editor.findViewById(R.id.text_page_font).isShown());
        stickers.selectLayer(0);
        assertTrue(editor.findViewById(R.id.text_page_shadow).isShown());
    }

    // ---------------------------------------------------------------- helpers (also ShapePanelTest, DrawablePanelTest)

    static PosterMakerActivity openWithText(String text) {
        // These are the same steps as StickerTest.addText, plus a check that the text panel is
        // shown before the editor is returned.
        PosterMakerActivity editor = openFromCreate();
        click(editor.findViewById(R.id.mAddText));
        ((EditText) editor.findViewById(R.id.mEditText)).setText(text);
        click(editor.findViewById(R.id.mDone));
        assertTrue(editor.findViewById(R.id.mTextEditLayout).isShown());
        return editor;
    }

    /**
     * The swatch of that colour in a swatch row (their content description is the colour code).
     */
    static View swatch(Activity activity, int rowId, String code) {
        ViewGroup row = activity.findViewById(rowId);
        for (int i = 0; i < row.getChildCount(); i++) {
            // Children are compared in index order and the first with that description is
            // returned; the method returns null when none matches.
            if (code.contentEquals(row.getChildAt(i).getContentDescription())) {
                return row.getChildAt(i);
            }
        }
        return null;
    }

    static boolean near(int expected, int actual) {
        // Each ARGB channel may differ by at most 12 of 255; for example, 0xffff7f7f and
        // 0xfff38888 differ by 0, 12, 9 and 9 and pass.
        return Math.abs(Color.alpha(expected) - Color.alpha(actual)) <= 12
                && Math.abs(Color.red(expected) - Color.red(actual)) <= 12
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 12;
    }

    static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // With the stride equal to the width, the array fills row by row, so index y × width + x
        // holds pixel (x, y).
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int pixel : pixels(bitmap)) {
            if (near(color, pixel)) {
                n++;
            }
        }
        return n;
    }

    /**
     * x and y of the middle pixel of that colour, in reading order.
     */
    static int[] find(Bitmap bitmap, int color) {
        int[] pixels = pixels(bitmap);
        int total = count(bitmap, color);
        // An absent colour fails here instead of reaching the null return.
        assertTrue(total > 0);
        int n = 0;
        for (int i = 0; i < pixels.length; i++) {
            // n++ runs only for matching pixels and compares before it increments, so with 7
            // matches the fourth one, counted as 3, is returned.
            if (near(color, pixels[i]) && n++ == total / 2) {
                return new int[]{i % bitmap.getWidth(), i / bitmap.getWidth()};
            }
        }
        return null;
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        // idle after the up event lets the view's touch handling finish before the caller reads
        // any state.
        idle();
    }

    /**
     * Touches the picker's picture where it shows that pixel of the captured canvas.
     */
    private static void touchPixel(ColorPickerActivity picker, int[] pixel) {
        ImageView image = picker.findViewById(R.id.color_picker_image);
        // The factor maps bitmap pixels to the drawable's intrinsic pixels and is used for both
        // axes; for example, a 1440-wide drawable of a 720-wide bitmap gives 2.
        float scale = (float) image.getDrawable().getIntrinsicWidth() / PosterMakerActivity.sharedBitmap.getWidth();
        // Adding 0.5 aims at the pixel's centre rather than its top left corner.
        float[] point = {(pixel[0] + 0.5f) * scale, (pixel[1] + 0.5f) * scale};
        // The image matrix maps drawable coordinates into the padded content area, so the padding
        // is added after mapping.
        Matrix matrix = new Matrix(image.getImageMatrix());
        matrix.mapPoints(point);
        tap(image, point[0] + image.getPaddingLeft(), point[1] + image.getPaddingTop());
    }
}
