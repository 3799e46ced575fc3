/*
 * Drives the poster editor, which CanvasTest opens from Create on the home screen, and checks its
 * stickers both through the StickerView's model and through the pixels it draws. Helpers add text
 * through the text input and add pictures and shapes by answering the gallery request with a
 * result intent. Others drag with a fixed four-step move and capture the canvas with the selection
 * frame hidden, so only sticker pixels remain. ink reduces a capture to the bounding box of its
 * non-white pixels, which most drawing checks compare before and after a change. Several helpers
 * are static and package-visible so TextPanelTest can reuse them.
 */
package com.Evtezo.logoMaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.Evtezo.logoMaker.activity.PosterMakerActivity;
import com.fennotro.sticker.DrawableSticker;
import com.fennotro.sticker.Sticker;
import com.fennotro.sticker.StickerInfo;
import com.fennotro.sticker.StickerView;
import com.fennotro.sticker.TextSticker;
import com.fennotro.textstickerbottomview_module.utils.FontUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.colorpicker.ColorPresenter;
import editor.modules.drawable.DrawableOptionsLayout;
import editor.modules.text.TextOptionsLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Texts, pictures and shapes on the editor canvas, from "Create" on the home screen: adding,
 * dragging, undo and redo, the actions, and what the text, drawable and shape settings draw.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StickerTest {

    /**
     * Runs before every test, so each editor opened below already has CanvasTest's inline task
     * running in place.
     */
    @Before
    public void runTasksInline() {
        CanvasTest.runAsyncTasksInline();
    }

    /**
     * Searches below the setup_view1 container and returns the first StickerView found, or null
     * when there is none.
     */
    static StickerView stickerView(Activity editor) {
        return find((ViewGroup) editor.findViewById(R.id.setup_view1));
    }

    /**
     * Children are visited in index order, and each ViewGroup child is searched fully before its
     * next sibling, so the first StickerView in that pre-order wins.
     */
    private static StickerView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof StickerView) {
                return (StickerView) child;
            }
            if (child instanceof ViewGroup) {
                StickerView found = find((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text button, the text typed, Done. */
    static void addText(PosterMakerActivity editor, String text) {
        // The field is filled between the two clicks as typing would fill it; an empty string goes
        // through unchanged, which emptyDoneShowsTheMessageAndAddsNothing relies on.
        CanvasTest.click(editor.findViewById(R.id.mAddText));
        ((EditText) editor.findViewById(R.id.mEditText)).setText(text);
        CanvasTest.click(editor.findViewById(R.id.mDone));
    }

    /** A sticker gallery's answer to request 1924. */
    static void addSticker(PosterMakerActivity editor, String name, String type, String svgPath) {
        // These are the extras the editor reads from a gallery result; stickerType and field3 stay
        // empty, and only name, type and svgPath vary between tests.
        Intent result = new Intent();
        result.putExtra("stickerName", name);
        result.putExtra("stickerType", "");
        result.putExtra("type", type);
        result.putExtra("svgPath", svgPath);
        result.putExtra("field3", "");
        CanvasTest.click(editor.findViewById(R.id.mAddSticker));
        // Clicking the add button must start an activity for result, and its request code is
        // checked before any reply is sent.
        ShadowActivity.IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1924, gallery.requestCode);
        // The reply is delivered against the gallery's own intent with RESULT_OK, and idle then
        // lets the posted work finish.
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, result);
        CanvasTest.idle();
    }

    /** Down at (x, y), moved in steps by (dx, dy), up. */
    static void drag(View view, float x, float y, float dx, float dy) {
        CanvasTest.touch(view, MotionEvent.ACTION_DOWN, x, y);
        // Four moves split the offset evenly: with x 360 and dx 150 they go to 397.5, 435, 472.5
        // and 510, so the last move already reaches the end point before the up event.
        for (int step = 1; step <= 4; step++) {
            CanvasTest.touch(view, MotionEvent.ACTION_MOVE, x + dx * step / 4, y + dy * step / 4);
        }
        CanvasTest.touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
        CanvasTest.idle();
    }

    /** The canvas without the selection frame. */
    static Bitmap capture(PosterMakerActivity editor) {
        StickerView stickers = stickerView(editor);
        // The selection is cleared only around the drawing and restored afterwards, so callers can
        // still use getCurrentSticker after a capture.
        stickers.clearSelection();
        Bitmap bitmap = CanvasTest.canvas(editor);
        stickers.restoreSelection();
        return bitmap;
    }

    /** The box of the pixels that are not white. */
    static Rect ink(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The box starts inverted (left w, top h, right and bottom -1) so the first non-white
        // pixel sets all four sides; an all-white bitmap returns this inverted box with a negative
        // width. Right and bottom are inclusive pixel indices.
        Rect box = new Rect(w, h, -1, -1);
        for (int i = 0; i < pixels.length; i++) {
            // Only exactly opaque white counts as background, so anti-aliased and near-white
            // pixels count as ink.
            if (pixels[i] != Color.WHITE) {
                // i % w is the column and i / w the row in the row-major array; for example, w 720
                // and i 1450 give column 10, row 2.
                box.left = Math.min(box.left, i % w);
                box.right = Math.max(box.right, i % w);
                box.top = Math.min(box.top, i / w);
                box.bottom = Math.max(box.bottom, i / w);
            }
        }
        return box;
    }

    private static PointCentre centre(Sticker sticker) {
        // Positions are compared through the centre of the mapped bounds, so the checks do not
        // depend on how the sticker stores its matrix.
        RectF bounds = sticker.getMappedBounds();
        return new PointCentre(bounds.centerX(), bounds.centerY());
    }

    private static class PointCentre {
        final float x;
        final float y;

        PointCentre(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /** A tap on the edit handle, the pencil at the top right corner of the selected text. */
    private static void tapEditHandle(StickerView stickers) {
        // The handle sits on the top right corner of the mapped bounds, so a down and an up at
        // that point with no move between them tap it.
        RectF bounds = stickers.getCurrentSticker().getMappedBounds();
        CanvasTest.touch(stickers, MotionEvent.ACTION_DOWN, bounds.right, bounds.top);
        CanvasTest.touch(stickers, MotionEvent.ACTION_UP, bounds.right, bounds.top);
    }

    @Test
    public void helloAndDoneShowsTheTextSelectedInTheFourthFontAndItsEditHandleReplacesIt() {
        PosterMakerActivity editor = CanvasTest.openFromCreate();
        Bitmap before = capture(editor);
        addText(editor, "Hello");

        StickerView stickers = stickerView(editor);
        // One sticker after Done means the text was added exactly once.
        assertEquals(1, stickers.getStickerListWithShape().size());
        TextSticker text = (TextSticker) stickers.getCurrentSticker();
        assertEquals("Hello", text.getText());
        // Index 3 is the fourth font in FontUtils.fontList, which a new text is expected to get.
        assertEquals(FontUtils.fontList.get(3), text.getFontName());
        assertTrue(editor.findViewById(R.id.mTextEditLayout).isShown());
        // dark letters round the centre of the white canvas
        Rect ink = ink(capture(editor));
        // The ink box must be wider than 60 px and cover x 360 on its middle row, the point the
        // test takes as the canvas centre.
        assertTrue(ink.width() > 60 && ink.contains(360, ink.centerY()));
        // The same pixel was white before the text was added, so the ink found here comes from the
        // text.
        assertEquals(Color.WHITE, before.getPixel(ink.centerX(), ink.centerY()));

        // the edit handle puts the text in the input; the cross hides it
        View input = editor.findViewById(R.id.mTextView);
        EditText field = editor.findViewById(R.id.mEditText);
        tapEditHandle(stickers);
        assertTrue(input.isShown());
        assertEquals("Hello", field.getText().toString());
        CanvasTest.click(editor.findViewById(R.id.mCross));
        assertFalse(input.isShown());
        // Done after an edit replaces the text instead of adding one
        tapEditHandle(stickers);
        field.setText("Hello world");
        CanvasTest.click(editor.findViewById(R.id.mDone));
        assertFalse(input.isShown());
        assertEquals(1, stickers.getStickerListWithShape().size());
        assertEquals("Hello world", text.getText());
        // The longer string must draw more than 1.5 times as wide as the ink of "Hello".
        assertTrue(ink(capture(editor)).width() > ink.width() * 1.5f);
        // an edit left with Back, then the text button: Done adds a new text
        tapEditHandle(stickers);
        // Two Back presses without Done leave the input hidden, so the next Done adds a second
        // text while the first keeps its content.
        editor.onBackPressed();
        editor.onBackPressed();
        assertFalse(input.isShown());
        addText(editor, "Bye");
        assertEquals(2, stickers.getStickerListWithShape().size());
        assertEquals("Hello world", text.getText());
    }

    @Test
    public void emptyDoneShowsTheMessageAndAddsNothing() {
        PosterMakerActivity editor = CanvasTest.openFromCreate();
        addText(editor, "");

        // The toast is compared with the resource string, so this check follows any translation of
        // TextMessage.
        assertEquals(editor.getString(R.string.TextMessage), ShadowToast.getTextOfLatestToast());
        assertEquals(0, stickerView(editor).getStickerListWithShape().size());
    }

    @Test
    public void galleryPictureIsAddedDraggedAndPutBackByUndo() {
        PosterMakerActivity editor = CanvasTest.openFromCreate();
        addSticker(editor, "stickers/bs_pack2_1.png", "STICKER", "");
        StickerView stickers = stickerView(editor);
        DrawableSticker picture = (DrawableSticker) stickers.getCurrentSticker();
        assertEquals("STICKER", picture.getStickerType());
        assertTrue(editor.findViewById(R.id.mDrawableEditLayout).isShown());
        // the picture's blue at the centre
        assertEquals(0xff135792, capture(editor).getPixel(360, 360));

        // 4 px off the canvas's centre line snaps onto it
        drag(stickers, 360, 360, 150, 4);
        Sticker moved = stickers.getCurrentSticker();
        assertEquals(510f, centre(moved).x, 1f);
        assertEquals(360f, centre(moved).y, 0.01f);
        assertEquals(Color.WHITE, capture(editor).getPixel(360, 360));

        stickers.undo();
        assertEquals(360f, centre(stickers.getStickerListWithShape().get(0)).x, 1f);
        assertEquals(0xff135792, capture(editor).getPixel(360, 360));

        // the corner handle scales; a tap on the empty canvas drops the selection
        RectF bounds = stickers.getCurrentSticker().getMappedBounds();
        // Dragging the bottom right corner 60 px outward scales the sticker, and its width must
        // grow by more than 30 percent.
        drag(stickers, bounds.right, bounds.bottom, 60, 60);
        assertTrue(stickers.getCurrentSticker().getMappedBounds().width() > bounds.width() * 1.3f);
        // 20,700 is taken as an empty spot on the canvas, and a tap there must leave no current
        // sticker.
        CanvasTest.touch(stickers, MotionEvent.ACTION_DOWN, 20, 700);
        CanvasTest.touch(stickers, MotionEvent.ACTION_UP, 20, 700);
        assertEquals(null, stickers.getCurrentSticker());
    }

    /** The undo and redo buttons show these icons (ic_undo1 and ic_redo1 are the enabled ones). */
    private static void assertHistoryIcons(PosterMakerActivity editor, int undoIcon, int redoIcon) {
        // getCreatedFromResId reports which resource the background was inflated from, so the
        // icons are checked without comparing pixels.
        assertEquals(undoIcon, shadowOf(editor.findViewById(R.id.btn_Undo).getBackground()).getCreatedFromResId());
        assertEquals(redoIcon, shadowOf(editor.findViewById(R.id.btn_Redo).getBackground()).getCreatedFromResId());
    }

    @Test
    public void deleteUndoRedoAndTheirIcons() {
        PosterMakerActivity editor = CanvasTest.openFromCreate();
        // An empty history shows both disabled icons; adding a sticker enables undo only.
        assertHistoryIcons(editor, R.mipmap.ic_undo, R.mipmap.ic_redo);
        addSticker(editor, "stickers/bs_pack2_1.png", "STICKER", "");
        StickerView stickers = stickerView(editor);
        assertHistoryIcons(editor, R.mipmap.ic_undo1, R.mipmap.ic_redo);

        editor.deleteSticker();
        assertEquals(0, stickers.getStickerListWithShape().size());
        // Undoing the delete brings the sticker back and makes redo available, so both icons
        // switch to the enabled ones.
        CanvasTest.click(editor.findViewById(R.id.btn_Undo));
        assertEquals(1, stickers.getStickerListWithShape().size());
        assertHistoryIcons(editor, R.mipmap.ic_undo1, R.mipmap.ic_redo1);
        CanvasTest.click(editor.findViewById(R.id.btn_Redo));
        assertEquals(0, stickers.getStickerListWithShape().size());
        assertEquals(Color.WHITE, capture(editor).getPixel(360, 360));
        assertHistoryIcons(editor, R.mipmap.ic_undo1, R.mipmap.ic_redo);

        // back to the start, nothing left to undo; then a new action drops what redo held
        CanvasTest.click(editor.findViewById(R.id.btn_Undo));
        CanvasTest.click(editor.findViewById(R.id.btn_Undo));
        assertEquals(0, stickers.getStickerListWithShape().size());
        assertHistoryIcons(editor, R.mipmap.ic_undo, R.mipmap.ic_redo1);
        // Redo re-applies the add; the flip after it is a new action, so the redo icon falls back
        // to the disabled one while undo stays enabled.
        CanvasTest.click(editor.findViewById(R.id.btn_Redo));
        editor.flipHorizontal();
        assertHistoryIcons(editor, R.mipmap.ic_undo1, R.mipmap.ic_redo);
    }

    @Test
    public void lockedPictureKeepsItsPlaceAndSizeUnderItsCorners() {
        PosterMakerActivity editor = CanvasTest.openFromCreate();
        addSticker(editor, "stickers/bs_pack2_1.png", "STICKER", "");
        StickerView stickers = stickerView(editor);
        Sticker picture = stickers.getCurrentSticker();
        // The lock is set on the sticker itself, and the corner touches below must then leave it
        // alone.
        picture.setLocked(true);
        RectF place = picture.getMappedBounds();

        // where an unlocked sticker has its delete handle, then its scale and rotate handle
        CanvasTest.touch(stickers, MotionEvent.ACTION_DOWN, place.left, place.top);
        CanvasTest.touch(stickers, MotionEvent.ACTION_UP, place.left, place.top);
        drag(stickers, place.right, place.bottom, 60, 60);
        assertEquals(1, stickers.getStickerListWithShape().size());
        assertEquals(place, picture.getMappedBounds());
    }

    @Test
    public void duplicateFlipsAndReset() {
        PosterMakerActivity editor = CanvasTest.openFromCreate();
        addText(editor, "Hi");
        StickerView stickers = stickerView(editor);
        Sticker original = stickers.getCurrentSticker();

        // The copy becomes the current sticker and sits right of and below the original, so its
        // centre is greater on both axes.
        editor.duplicateSticker();
        assertEquals(2, stickers.getStickerListWithShape().size());
        Sticker copy = stickers.getCurrentSticker();
        assertTrue(copy != original && centre(copy).x > centre(original).x && centre(copy).y > centre(original).y);

        // straight is captured before any flip: two vertical flips must give back identical pixels
        // by sameAs, and one horizontal flip must change them.
        Bitmap straight = capture(editor);
        editor.flipVertical();
        assertFalse(straight.sameAs(capture(editor)));
        editor.flipVertical();
        assertTrue(straight.sameAs(capture(editor)));
        editor.flipHorizontal();
        assertFalse(straight.sameAs(capture(editor)));
        RectF size = copy.getMappedBounds();
        // SIZE_UP and ROTATE_RIGHT act on the current sticker, the copy. Its box must widen by
        // more than 10 percent, and reset must bring the width back within half a pixel of size.
        stickers.applyDrawableAction(DrawableOptionsLayout.DrawableAction.SIZE_UP);
        stickers.applyDrawableAction(DrawableOptionsLayout.DrawableAction.ROTATE_RIGHT);
        assertTrue(stickers.getCurrentSticker().getMappedBounds().width() > size.width() * 1.1f);
        editor.onStickerReset();
        assertEquals(size.width(), stickers.getCurrentSticker().getMappedBounds().width(), 0.5f);
    }

    @Test
    public void curveSizeAndBoldChangeTheDrawnText() {
        PosterMakerActivity editor = CanvasTest.openFromCreate();
        addText(editor, "Hello");
        Rect plain = ink(capture(editor));

        // Each style change is undone before the next one, so the curve and size checks compare
        // against the plain box.
        editor.setTextStyle(TextOptionsLayout.TextStyle.BOLD);
        Rect bold = ink(capture(editor));
        assertTrue(plain + " " + bold, bold.width() > plain.width());
        editor.setTextStyle(TextOptionsLayout.TextStyle.NORMAL);

        // A 360-degree curve must bend the line enough that its ink box is over 1.5 times as tall
        // as the flat text.
        editor.setCurveRotation(360f);
        Rect curved = ink(capture(editor));
        assertTrue(plain + " " + curved, curved.height() > plain.height() * 1.5f);
        editor.setCurveRotation(0f);

        // With bold and curve both reset, size 120 alone must grow the box over 1.7 times on both
        // sides.
        editor.setTextSize(120);
        Rect big = ink(capture(editor));
        assertTrue(plain + " " + big, big.width() > plain.width() * 1.7f && big.height() > plain.height() * 1.7f);
    }

    @Test
    public void redTintAndHalfOpacityShowReddishHalfTransparent() {
        PosterMakerActivity editor = CanvasTest.openFromCreate();
        addSticker(editor, "stickers/bs_pack2_1.png", "STICKER", "");
        StickerView stickers = stickerView(editor);

        // A red tint at opacity 128 of 255 over white leaves red at 255, while green and blue fall
        // to 255 × (1 − 128/255) = 127, that is 0x7f, giving 0xffff7f7f.
        editor.setDrawableColor("#ffff0000");
        stickers.setDrawableOpacity(128);
        assertEquals(128, ((DrawableSticker) stickers.getCurrentSticker()).getOpacityValue());
        // half-transparent red over the white canvas
        CanvasTest.assertColor(0xffff7f7f, capture(editor).getPixel(360, 360));
    }

    @Test
    public void shapeWithBlueFillAndRedDashedBorder() {
        PosterMakerActivity editor = CanvasTest.openFromCreate();
        // Type SHAPE with a square path from 10,10 to 90,90 must open the shape panel rather than
        // the drawable one.
        addSticker(editor, "stickers/bs_pack2_1.png", "SHAPE", "M10,10 L90,10 L90,90 L10,90 Z");
        assertTrue(editor.findViewById(R.id.mShapeEditLayout).isShown());
        StickerView stickers = stickerView(editor);
        DrawableSticker shape = (DrawableSticker) stickers.getCurrentSticker();
        assertEquals("SHAPE", shape.getStickerType());

        editor.setSolidColor("#ff0000ff");
        editor.setBorderColor("#ffff0000");
        stickers.setBorderWidth(4);
        stickers.setBorderStyle(ColorPresenter.BorderStyle.STYLE2);
        // STYLE2 is stored on the sticker as the string Style2.
        assertEquals("Style2", shape.getBorderStyle());

        Bitmap canvas = capture(editor);
        // The fill is checked as exact blue at the centre; the border is checked along the edge
        // below.
        assertEquals(Color.BLUE, canvas.getPixel(360, 360));
        // along the top edge of the outline: red dashes with gaps between them
        Rect ink = ink(canvas);
        int red = 0;
        int gaps = 0;
        // The scan runs along the row two pixels below the ink top, skipping 10 px at each end
        // near the corners. Strongly red pixels with little blue count as dash and the rest as
        // gap, and both counts must exceed 20.
        for (int x = ink.left + 10; x < ink.right - 10; x++) {
            int pixel = canvas.getPixel(x, ink.top + 2);
            if (Color.red(pixel) > 200 && Color.blue(pixel) < 60) {
                red++;
            } else {
                gaps++;
            }
        }
        assertTrue("red " + red + " gaps " + gaps, red > 20 && gaps > 20);
    }

    @Test
    public void savedStickersComeBackScaledAtAnotherCanvasSize() throws Exception {
        PosterMakerActivity editor = CanvasTest.openFromCreate();
        addText(editor, "Hello");
        StickerView stickers = stickerView(editor);
        // The text is moved 100 px right so that its centre is off the middle, which makes the
        // halved-centre check below meaningful.
        drag(stickers, 360, 360, 100, 0);
        // a device picture, red left and green right, its right half cropped out as CropActivity
        // names it: only green shows
        File file = new File(editor.getCacheDir(), "own.png");
        // The picture is 40 by 20, green everywhere, with its left 20 columns then painted red
        // through the clip.
        Bitmap own = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        own.eraseColor(Color.GREEN);
        Canvas left = new Canvas(own);
        left.clipRect(0, 0, 20, 20);
        left.drawColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            own.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The crop suffix after the path is kept in the saved key checked below; the square box
        // found next fits a 20 by 20 half of the 40 by 20 picture.
        addSticker(editor, file.getAbsolutePath() + ":0.5:0:0.5:1", "editImage", "");
        RectF text = stickers.getStickerListWithShape().get(0).getMappedBounds();
        RectF picture = stickers.getStickerListWithShape().get(1).getMappedBounds();
        assertEquals(picture.width(), picture.height(), 1f);
        // A point a quarter of the way across the picture falls where only green must be drawn.
        CanvasTest.assertColor(Color.GREEN, capture(editor).getPixel((int) (picture.left + picture.width() / 4), (int) picture.centerY()));

        // Export keeps the list order: the text first as TEXT, then the picture, saved as STICKER
        // although it was added as editImage.
        ArrayList<StickerInfo> saved = stickers.exportStickers(editor);
        assertEquals("TEXT", saved.get(0).getType());
        assertEquals("STICKER", saved.get(1).getType());
        String key = saved.get(1).getImageKey();
        // The key must point under the app's files/stickers directory and keep the crop suffix,
        // and the part before the first colon must be an existing file.
        assertTrue(key, key.startsWith(new File(editor.getFilesDir(), "stickers").getAbsolutePath()) && key.endsWith(":0.5:0:0.5:1"));
        assertTrue(new File(key.split(":")[0]).exists());

        // A fresh StickerView gets the imported stickers before it is measured and laid out at 360
        // by 360. The first canvas is taken as twice that size, so centres and widths are expected
        // to halve, within 1 px.
        StickerView half = new StickerView(editor, editor);
        half.importStickers(saved);
        half.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY));
        half.layout(0, 0, 360, 360);
        assertEquals("Hello", ((TextSticker) half.getStickerListWithShape().get(0)).getText());
        RectF halfText = half.getStickerListWithShape().get(0).getMappedBounds();
        assertEquals(text.centerX() / 2, halfText.centerX(), 1f);
        assertEquals(text.width() / 2, halfText.width(), 1f);
        assertEquals(picture.width() / 2, half.getStickerListWithShape().get(1).getMappedBounds().width(), 1f);
    }
}
