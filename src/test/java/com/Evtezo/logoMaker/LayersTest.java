/*
 * This Robolectric test renders with native graphics on a fixed 360x640 dp xhdpi screen, so pixel
 * positions and captured bitmaps are repeatable. It builds a design in the editor, then opens the
 * layer panel and drags a row with synthetic touch events on the DragListView. It checks the new
 * order in the sticker view, in StickerLayerAdapter's static list and in the rendered pixels. The
 * same editor then goes through lock all, unlock all, a row tap, and a save and reopen. The steps
 * depend on each other: sticker identities and positions from the early steps are reused by the
 * later ones.
 */
package com.Evtezo.logoMaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.logoMaker.activity.PosterMakerActivity;
import com.Evtezo.logoMaker.adapter.StickerLayerAdapter;
import com.fennotro.sticker.DrawableSticker;
import com.fennotro.sticker.Sticker;
import com.fennotro.sticker.StickerView;
import com.fennotro.sticker.TextSticker;
import com.woxthebox.draglistview.DragListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

import editor.modules.canvas.db.TemplateDatabase;
import editor.modules.drawable.DrawableOptionsLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The layer panel of the editor with texts "A" and "B" and a blue picture: the list (topmost
 * first), a drag that reorders the canvas and a saved design, lock all and unlock all, and a row
 * tap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LayersTest {

    /**
     * The colour counted as the picture's pixels when comparing captures.
     */
    private static final int BLUE = 0xff135792;

    @Before
    public void runTasksInline() {
        // Runs before each test, ahead of any activity being built.
        CanvasTest.runAsyncTasksInline();
    }

    private static String rowText(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would throw here.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_layer)).getText().toString();
    }

    /** A touch on the list at a point of a view inside it. */
    private static void touch(DragListView list, View at, int action, float dy) {
        // Event coordinates are relative to the list, taken from both views' window positions and
        // aimed at the centre of the target view plus dy. Example: list at y 100, handle at y 400
        // with height 60, dy -30 gives y = 300 + 30 - 30 = 300.
        int[] listPlace = new int[2];
        int[] viewPlace = new int[2];
        list.getLocationInWindow(listPlace);
        at.getLocationInWindow(viewPlace);
        // Every event uses the same down and event time, and meta state is 0.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, viewPlace[0] - listPlace[0] + at.getWidth() / 2f,
                viewPlace[1] - listPlace[1] + at.getHeight() / 2f + dy, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
        // Advances the fake clock 50 ms after each event so delayed callbacks from the list's
        // touch handling run between events.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void listDragLocksAndRowTap() {
        PosterMakerActivity editor = CanvasTest.openFromCreate();
        StickerTest.addText(editor, "A");
        StickerTest.addText(editor, "B");
        StickerView stickers = StickerTest.stickerView(editor);
        // Right after being added, "B" is the current sticker, so this captures it for the later
        // lock and row checks.
        Sticker b = stickers.getCurrentSticker();
        // "B" alone at the left edge, so it can be touched on the canvas
        stickers.applyDrawableAction(DrawableOptionsLayout.DrawableAction.MOVE_LEFT);
        StickerTest.addSticker(editor, "stickers/bs_pack2_1.png", "STICKER", "");
        // This capture is taken before any reordering and serves as the baseline for the overlap
        // check.
        Bitmap before = StickerTest.capture(editor);

        CanvasTest.click(editor.findViewById(R.id.btn_layControls));
        // 300 ms of fake time lets the panel open before its list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        DragListView dragList = editor.findViewById(R.id.drag_list_view);
        RecyclerView list = dragList.getRecyclerView();
        assertEquals(3, list.getAdapter().getItemCount());
        // Rows are topmost first: the picture (which has no text), "B", then "A". The sticker list
        // runs the other way, bottom first.
        assertEquals("", rowText(list, 0));
        assertEquals("B", rowText(list, 1));
        assertEquals("A", rowText(list, 2));

        // "A" dragged by its handle above the picture's row
        View handleA = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.touch_rel);
        // The height of row 0 is taken as the height of every row.
        float rowHeight = list.findViewHolderForAdapterPosition(0).itemView.getHeight();
        touch(dragList, handleA, MotionEvent.ACTION_DOWN, 0);
        // Ten moves in steps of 0.22 row height, ending 2.2 rows up, a little past the top row.
        // With 100 px rows this gives -22, -44, and so on down to -220.
        for (int step = 1; step <= 10; step++) {
            touch(dragList, handleA, MotionEvent.ACTION_MOVE, -rowHeight * 2.2f * step / 10);
        }
        touch(dragList, handleA, MotionEvent.ACTION_UP, -rowHeight * 2.2f);
        // A full second of fake time lets the drop settle before order is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Index 2 of the bottom-first sticker list is the top of the canvas. The adapter's row 0
        // must be that same object.
        Sticker top = stickers.getStickerListWithShape().get(2);
        assertEquals("A", ((TextSticker) top).getText());
        assertSame(top, StickerLayerAdapter.stickerList.get(0));
        // where "A" and the picture overlap, "A" now shows
        Bitmap after = StickerTest.capture(editor);
        RectF a = top.getMappedBounds();
        // Counts pixels inside "A"'s bounds that were the picture's blue before and are now dark
        // (red channel below 60) but not that blue, meaning the text is drawn over the picture.
        int covered = 0;
        for (int y = (int) a.top; y < a.bottom; y++) {
            for (int x = (int) a.left; x < a.right; x++) {
                if (before.getPixel(x, y) == BLUE && Color.red(after.getPixel(x, y)) < 60 && after.getPixel(x, y) != BLUE) {
                    covered++;
                }
            }
        }
        assertTrue(covered > 50);

        // lock all: "B" stays put; unlock all: it moves
        CanvasTest.click(editor.findViewById(R.id.img_selectAll));
        // One tap on select-all must lock both the untouched "B" and the dragged "A".
        assertTrue(b.isLocked() && top.isLocked());
        RectF placeB = b.getMappedBounds();
        StickerTest.drag(stickers, placeB.centerX(), placeB.centerY(), 100, 60);
        // With the lock on, a 100 by 60 drag from B's centre leaves its bounds exactly equal.
        assertEquals(placeB, b.getMappedBounds());
        CanvasTest.click(editor.findViewById(R.id.img_selectAll));
        StickerTest.drag(stickers, placeB.centerX(), placeB.centerY(), 100, 60);
        // After unlocking, the same drag moves B's centre 100 px to the right, within 1 px.
        assertEquals(placeB.centerX() + 100, b.getMappedBounds().centerX(), 1f);

        // a tap on the "B" row selects "B" and opens the text panel
        stickers.clearSelection();
        // The panel is toggled closed and open again, so the list is rebuilt from the current
        // order.
        CanvasTest.click(editor.findViewById(R.id.btn_layControls));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        CanvasTest.click(editor.findViewById(R.id.btn_layControls));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The recycler view is looked up again because the panel was rebuilt.
        list = ((DragListView) editor.findViewById(R.id.drag_list_view)).getRecyclerView();
        // After the drag, the rows topmost first are "A", picture, "B", which puts "B" at row 2.
        assertEquals("B", rowText(list, 2));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        CanvasTest.idle();
        assertSame(b, stickers.getCurrentSticker());
        assertTrue(editor.findViewById(R.id.mTextEditLayout).isShown());

        // saved as design and reopened by its id, the order is the dragged one: "B", picture, "A"
        CanvasTest.click(editor.findViewById(R.id.mSave));
        // The save dialog's design choice stores the canvas as a design.
        CanvasTest.click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.design));
        // The editor's own intent is copied, then its template id and type are replaced with those
        // of the saved design.
        Intent reopen = new Intent(editor.getIntent());
        // The first template in the "My Design" category is taken as the one just saved.
        reopen.putExtra("MasterTemplateId", TemplateDatabase.getInstance(editor).getTemplatesByCategory("My Design").get(0).getTemplateId());
        reopen.putExtra("Template_Type", "MY_DESIGN");
        PosterMakerActivity reopened = Robolectric.buildActivity(PosterMakerActivity.class, reopen).setup().get();
        CanvasTest.idle();
        List<Sticker> order = StickerTest.stickerView(reopened).getStickerListWithShape();
        assertEquals(3, order.size());
        assertEquals("B", ((TextSticker) order.get(0)).getText());
        assertTrue(order.get(1) instanceof DrawableSticker);
        assertEquals("A", ((TextSticker) order.get(2)).getText());
    }
}
