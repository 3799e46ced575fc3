/*
 * Robolectric tests for the picture sticker's options panel, on a fixed 360 by 640 dp xhdpi
 * screen. Each test opens the editor from Create and adds a gallery picture through
 * StickerTest.addSticker, which selects it and shows the drawable edit layout. The tests then
 * drive the panel's swatches, tabs and seek bars and check either rendered pixels or the sticker's
 * mapped bounds. The panel's bars are shared between stickers: the last test checks that they show
 * a new sticker's defaults and restore the first sticker's values when it is tapped again.
 */
package com.Evtezo.logoMaker;

import android.graphics.RectF;
import android.widget.SeekBar;

import com.Evtezo.logoMaker.activity.PosterMakerActivity;
import com.fennotro.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.Evtezo.logoMaker.CanvasTest.assertColor;
import static com.Evtezo.logoMaker.CanvasTest.click;
import static com.Evtezo.logoMaker.CanvasTest.openFromCreate;
import static com.Evtezo.logoMaker.StickerTest.capture;
import static com.Evtezo.logoMaker.StickerTest.stickerView;
import static com.Evtezo.logoMaker.TextPanelTest.swatch;
import static com.Evtezo.logoMaker.TextPanelTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The drawable options panel on a picture sticker (a blue triangle from the sticker gallery) added
 * in the editor opened by "Create".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawablePanelTest {

    @Before
    public void runTasksInline() {
        // AsyncTasks run on the calling thread, so asset loads finish within each click.
        CanvasTest.runAsyncTasksInline();
    }

    @Test
    public void redSwatchAndHalfOpacityShowReddishHalfTransparent() {
        PosterMakerActivity editor = openWithPicture();
        // Picks the red swatch from the drawable panel's colour row by its colour string.
        click(swatch(editor, R.id.drawable_color_swatches, "#ffff0000"));
        click(editor.findViewById(R.id.drawable_tab_opacity));
        ((SeekBar) editor.findViewById(R.id.drawable_opacity)).setProgress(128);

        // half-transparent red over the white canvas
        assertColor(0xffff7f7f, capture(editor).getPixel(360, 360));
    }

    @Test
    public void moveLeftPutsThePictureAtTheLeftEdge() {
        PosterMakerActivity editor = openWithPicture();
        RectF before = stickerView(editor).getCurrentSticker().getMappedBounds();
        // A new picture is placed at the centre, well away from the left edge.
        assertTrue(before.left > 100);

        click(editor.findViewById(R.id.drawable_tab_controls));
        click(editor.findViewById(R.id.drawable_move_left));

        RectF after = stickerView(editor).getCurrentSticker().getMappedBounds();
        // Checked within 1 px; an unchanged width shows the button moved the picture rather than
        // resized it.
        assertEquals(0f, after.left, 1f);
        assertEquals(before.width(), after.width(), 1f);
    }

    @Test
    public void selectingThePictureAgainSetsOpacityAndHue() {
        PosterMakerActivity editor = openWithPicture();
        click(editor.findViewById(R.id.drawable_tab_opacity));
        SeekBar opacity = editor.findViewById(R.id.drawable_opacity);
        opacity.setProgress(128);
        click(editor.findViewById(R.id.drawable_tab_hue));
        SeekBar hue = editor.findViewById(R.id.drawable_hue);
        // the bar runs -180..180: 270 is +90 degrees, 180 none
        hue.setProgress(270);
        click(editor.findViewById(R.id.drawable_tab_controls));
        // Moves the first picture aside so the second one, added at the centre, does not cover the
        // tap point below.
        click(editor.findViewById(R.id.drawable_move_left));
        StickerView stickers = stickerView(editor);
        RectF first = stickers.getCurrentSticker().getMappedBounds();

        // a second picture at the centre starts opaque and unshifted
        StickerTest.addSticker(editor, "stickers/bs_pack2_1.png", "STICKER", "");
        // Adding selects the new sticker, so the shared bars now show its untouched values.
        assertEquals(255, opacity.getProgress());
        assertEquals(180, hue.getProgress());

        // inside the first triangle, left of the second picture
        tap(stickers, first.left + first.width() * 0.3f, first.top + first.height() * 0.8f);
        // Selecting the first picture again loads its stored opacity and hue back into the bars.
        assertEquals(128, opacity.getProgress());
        assertEquals(270, hue.getProgress());
    }

    private static PosterMakerActivity openWithPicture() {
        PosterMakerActivity editor = openFromCreate();
        StickerTest.addSticker(editor, "stickers/bs_pack2_1.png", "STICKER", "");
        // Adding selects the sticker and shows the drawable panel; every test starts from that
        // state.
        assertTrue(editor.findViewById(R.id.mDrawableEditLayout).isShown());
        return editor;
    }
}
