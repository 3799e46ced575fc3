/*
 * These Robolectric tests render the shape options panel with native graphics on a fixed screen.
 * Each test opens the editor through Create and adds a square SHAPE sticker by faking the icon
 * picker's result. It then drives the panel by tapping colour stripes and dragging seek bars at
 * computed coordinates, and checks the rendered canvas with pixel helpers from TextPanelTest and
 * CanvasTest. The helpers are static and not private, and they depend on the square being the
 * selected sticker with the shape panel showing.
 */
package com.Evtezo.logoMaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.Evtezo.logoMaker.activity.PosterMakerActivity;
import com.fennotro.drawableshapeview_module.utils.ShapeUtils;
import com.fennotro.drawableshapeview_module.utils.StartPointSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.Arrays;

import static com.Evtezo.logoMaker.CanvasTest.assertColor;
import static com.Evtezo.logoMaker.CanvasTest.canvas;
import static com.Evtezo.logoMaker.CanvasTest.click;
import static com.Evtezo.logoMaker.CanvasTest.idle;
import static com.Evtezo.logoMaker.CanvasTest.openFromCreate;
import static com.Evtezo.logoMaker.CanvasTest.touch;
import static com.Evtezo.logoMaker.TextPanelTest.count;
import static com.Evtezo.logoMaker.TextPanelTest.find;
import static com.Evtezo.logoMaker.TextPanelTest.near;
import static com.Evtezo.logoMaker.TextPanelTest.pixels;
import static com.Evtezo.logoMaker.TextPanelTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shape options panel (app.colorpicker) on a square SHAPE sticker added in the editor opened
 * by "Create".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShapePanelTest {

    @Before
    public void runTasksInline() {
        // Runs before each test, ahead of any activity being built.
        CanvasTest.runAsyncTasksInline();
    }

    @Test
    public void blueFillAndRedStyle2BorderShowDashedAsWideAsTheBorderBar() {
        PosterMakerActivity editor = openWithSquare();
        styleBlueWithRedDashes(editor);

        Bitmap canvas = canvas(editor);
        // find yields x and y of a pixel near the colour, which is then checked exactly.
        int[] fill = find(canvas, Color.BLUE);
        assertColor(Color.BLUE, canvas.getPixel(fill[0], fill[1]));
        // the top edge: red dashes with gaps between them
        int row = rowWithMostRed(canvas);
        // Two or more separate red runs along the reddest row mean the border is broken into
        // dashes.
        assertTrue(redRuns(canvas, row) >= 2);
        // the border bar at its start: a hairline border
        click(editor.findViewById(R.id.tab_Border));
        // Moving the bar to its start must leave fewer than half the red pixels of the widest
        // border captured before.
        drag(editor.findViewById(R.id.sb_border_radius), 0f);
        assertTrue(count(canvas(editor), Color.RED) < count(canvas, Color.RED) / 2);
    }

    @Test
    public void fillOpacityBarFadesOnlyTheFill() {
        PosterMakerActivity editor = openWithSquare();
        styleBlueWithRedDashes(editor);
        Bitmap before = canvas(editor);
        int[] fill = find(before, Color.BLUE);
        int redBefore = count(before, Color.RED);

        click(editor.findViewById(R.id.tab_Solid));
        // Halfway along the track.
        drag(editor.findViewById(R.id.sb_solid_opacity), 0.5f);

        Bitmap after = canvas(editor);
        // half opaque blue over the white canvas
        assertColor(Color.rgb(127, 127, 255), after.getPixel(fill[0], fill[1]));
        // The border's red pixel count may vary by at most a twentieth of its earlier value.
        assertEquals(redBefore, count(after, Color.RED), redBefore / 20f);
    }

    @Test
    public void gradientFillsWithBothColoursAndCancelGoesBackToSolid() {
        PosterMakerActivity editor = openFromCreate();
        // a square over the whole 0..100 box, so its fill spans the whole gradient
        StickerTest.addSticker(editor, "square", "SHAPE", "M0,0 L100,0 L100,100 L0,100 Z");
        click(editor.findViewById(R.id.tab_Solid));
        pickStripe(editor.findViewById(R.id.lineColorPicker_Solid), "#0000FF");
        // The blue pixel count of the solid fill, taken before the gradient, is the reference for
        // the cancel check.
        int solid = count(canvas(editor), Color.BLUE);

        click(editor.findViewById(R.id.tab_Gradient));
        click(editor.findViewById(R.id.gradient_1));
        Bitmap gradient = canvas(editor);
        // Once the gradient applies, no solid blue pixel may remain.
        assertEquals(0, count(gradient, Color.BLUE));
        // the panel's two starting colours, top to bottom
        int[] start = find(gradient, CanvasTest.GRADIENT_START);
        int[] end = find(gradient, CanvasTest.GRADIENT_END);
        // The start colour's first pixel lies on a higher row than the end colour's first pixel.
        assertTrue(start[1] < end[1]);

        click(editor.findViewById(R.id.gradient_cancel));
        Bitmap back = canvas(editor);
        // Cancel restores the solid fill to the same pixel count and removes every start-colour
        // pixel.
        assertEquals(solid, count(back, Color.BLUE));
        assertEquals(0, count(back, CanvasTest.GRADIENT_START));
    }

    @Test
    public void moveLeftPutsTheShapeAtTheLeftEdge() {
        PosterMakerActivity editor = openWithSquare();
        click(editor.findViewById(R.id.tab_Solid));
        pickStripe(editor.findViewById(R.id.lineColorPicker_Solid), "#0000FF");
        // Before the move, the fill starts more than 100 px from the left edge.
        assertTrue(leftmost(canvas(editor), Color.BLUE) > 100);

        click(editor.findViewById(R.id.tab_Controls));
        click(editor.findViewById(R.id.btnMoveLeft));

        // the square's path starts at x = 10 of its 0..100 box, about 44 px inside the sticker
        assertTrue(leftmost(canvas(editor), Color.BLUE) <= 50);
    }

    @Test
    public void reselectingTheShapeSetsTheBars() throws Exception {
        PosterMakerActivity editor = openWithSquare();
        click(editor.findViewById(R.id.tab_Solid));
        pickStripe(editor.findViewById(R.id.lineColorPicker_Solid), "#0000FF");
        // Half of 255 is 127.5, checked below as 127 within 3.
        drag(editor.findViewById(R.id.sb_solid_opacity), 0.5f);
        click(editor.findViewById(R.id.tab_Border));
        // A quarter of 255 is 63.75, checked below as 64 within 3.
        drag(editor.findViewById(R.id.sb_border_opacity), 0.25f);
        click(editor.findViewById(R.id.btn_style3));
        click(editor.findViewById(R.id.tab_Controls));
        click(editor.findViewById(R.id.btnMoveLeft));
        Bitmap canvas = canvas(editor);
        // This is half-transparent blue over white, the same value as the fill opacity test.
        int faded = Color.rgb(127, 127, 255);
        // a point of the first square left of where the second one will lie
        float[] first = {leftmost(canvas, faded) + 20, find(canvas, faded)[1]};

        // a second square at the centre starts with full opacities and style 1
        addSquare(editor);
        // Values are read straight from the bars: 255 means full opacity for the new square.
        assertEquals(255, barValue(editor, R.id.sb_solid_opacity), 1);
        assertEquals(255, barValue(editor, R.id.sb_border_opacity), 1);

        // Tapping the first square selects it again, and the bars must return to its own
        // opacities.
        tap(editor.findViewById(R.id.setup_view1), first[0], first[1]);
        assertEquals(127, barValue(editor, R.id.sb_solid_opacity), 3);
        assertEquals(64, barValue(editor, R.id.sb_border_opacity), 3);
        int pink = editor.getResources().getColor(R.color.togglePink);
        // The style 3 label turning pink shows the first square's border style was restored too.
        assertEquals(pink, ((android.widget.TextView) editor.findViewById(R.id.txt_b3)).getCurrentTextColor());
    }

    // ---------------------------------------------------------------- helpers

    static void addSquare(PosterMakerActivity editor) {
        // The add icon starts a picker for a result. Its intent is answered with RESULT_OK and
        // extras naming a square whose path spans 10 to 90 of a 0 to 100 box.
        click(editor.findViewById(R.id.mAddIcons));
        Intent open = shadowOf(editor).getNextStartedActivityForResult().intent;
        Intent result = new Intent();
        result.putExtra("stickerName", "square");
        result.putExtra("stickerType", "SHAPE");
        result.putExtra("type", "SHAPE");
        result.putExtra("field3", "0");
        result.putExtra("svgPath", "M10,10 L90,10 L90,90 L10,90 Z");
        shadowOf(editor).receiveResult(open, Activity.RESULT_OK, result);
        idle();
    }

    static PosterMakerActivity openWithSquare() {
        PosterMakerActivity editor = openFromCreate();
        addSquare(editor);
        // The shape panel showing confirms the new square was added and selected.
        assertTrue(editor.findViewById(R.id.mShapeEditLayout).isShown());
        return editor;
    }

    /**
     * Border: red stripe, style 2, widest border; fill: blue stripe.
     */
    static void styleBlueWithRedDashes(PosterMakerActivity editor) {
        // The border is styled first and the fill last, so the panel ends on the Solid tab.
        click(editor.findViewById(R.id.tab_Border));
        pickStripe(editor.findViewById(R.id.lineColorPicker_Border), "#FF0000");
        click(editor.findViewById(R.id.btn_style2));
        drag(editor.findViewById(R.id.sb_border_radius), 1f);
        click(editor.findViewById(R.id.tab_Solid));
        pickStripe(editor.findViewById(R.id.lineColorPicker_Solid), "#0000FF");
    }

    /**
     * Touches the stripe of that colour (the stripes are ShapeUtils.colorCodes, equal widths).
     */
    static void pickStripe(View picker, String code) {
        // A code not in the list gives index -1 and a point left of the picker.
        int index = Arrays.asList(ShapeUtils.colorCodes).indexOf(code);
        // This taps the middle of the stripe. With a 720 px picker and 10 codes, index 3 gives x =
        // 3.5 × 72 = 252.
        float x = (index + 0.5f) * picker.getWidth() / ShapeUtils.colorCodes.length;
        tap(picker, x, picker.getHeight() / 2f);
    }

    /**
     * Drags a bar's thumb to that fraction of its track.
     */
    static void drag(View bar, float fraction) {
        // The track is taken as inset 8 dp at each end, which is 16 px at xhdpi. With a 600 px bar
        // and fraction 0.5, x = 16 + 0.5 × 568 = 300.
        float thumb = 8 * bar.getResources().getDisplayMetrics().density;
        float x = thumb + fraction * (bar.getWidth() - 2 * thumb);
        // A down and an up at the same point, with no move between them.
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
        idle();
    }

    /**
     * StartPointSeekBar has no getter for its value.
     */
    static double barValue(Activity activity, int id) throws Exception {
        // Reads the private field "value" by reflection. A rename of that field makes this throw
        // NoSuchFieldException.
        Field value = StartPointSeekBar.class.getDeclaredField("value");
        value.setAccessible(true);
        return value.getDouble(activity.findViewById(id));
    }

    static int rowWithMostRed(Bitmap bitmap) {
        int[] pixels = pixels(bitmap);
        int width = bitmap.getWidth();
        int best = 0;
        // Starting the best count at -1 makes a bitmap with no red return row 0. The strict
        // greater-than keeps the earliest row on ties.
        int bestCount = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            int n = 0;
            for (int x = 0; x < width; x++) {
                if (near(Color.RED, pixels[y * width + x])) {
                    n++;
                }
            }
            if (n > bestCount) {
                bestCount = n;
                best = y;
            }
        }
        return best;
    }

    static int redRuns(Bitmap bitmap, int y) {
        int runs = 0;
        boolean inRun = false;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            boolean red = near(Color.RED, bitmap.getPixel(x, y));
            // Only a change from non-red to red starts a new run, so a solid line counts once.
            if (red && !inRun) {
                runs++;
            }
            inRun = red;
        }
        return runs;
    }

    static int leftmost(Bitmap bitmap, int color) {
        int[] pixels = pixels(bitmap);
        // The bitmap width is returned when no pixel matches the colour.
        int left = bitmap.getWidth();
        for (int i = 0; i < pixels.length; i++) {
            if (near(color, pixels[i])) {
                // i modulo width is the column of pixel i in the row-major array.
                left = Math.min(left, i % bitmap.getWidth());
            }
        }
        return left;
    }
}
