/*
 * Robolectric tests of the editor canvas, plus the static helpers that BackgroundTest also uses.
 * Each test reaches the editor through openFromCreate, acts through clicks and synthetic touches,
 * and checks pixels of the view that canvas() captures. idle runs the main looper's queued work
 * after each step, so posted work and redraws happen before a capture. runAsyncTasksInline is
 * installed before each test. assertColor accepts a difference of up to 12 in each channel.
 */
package com.Evtezo.logoMaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.logoMaker.activity.MainActivity;
import com.Evtezo.logoMaker.activity.PosterMakerActivity;
import com.Evtezo.logoMaker.adapter.ShapeMaskAdapter;
import com.Evtezo.logoMaker.utility.ViewHelper;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import editor.modules.canvas.db.TemplateDatabase;
import editor.modules.canvas.model.TemplateInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor canvas, opened as "Create" on the home screen opens it: transparent background,
 * colour, gradient, corner radius, shape masks (premium ones ask for the purchase screen; a corner
 * bar drops the mask), back, and a saved design reopened.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CanvasTest {

    /**
     * The editor's two starting gradient colours, expected at the top and bottom rows of the
     * canvas.
     */
    static final int GRADIENT_START = Color.parseColor("#f50c0c");
    static final int GRADIENT_END = Color.parseColor("#ffb400");

    @Before
    public void runTasksInline() {
        runAsyncTasksInline();
    }

    /**
     * AsyncTask work runs at once on the calling thread; the results still arrive through the main
     * looper.
     */
    static void runAsyncTasksInline() {
        // The override applies to every AsyncTask started during the test; both test classes
        // install it in their @Before method.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                // The task's background work runs on the calling thread before execute returns.
                command.run();
            }
        });
    }

    static void idle() {
        // Runs the tasks queued on the main looper that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a view and lets the main looper run (the bound buttons ignore a second click until it
     * has).
     */
    static void click(View view) {
        // performClick returns false when the view has no click listener, and the test then fails
        // here.
        assertTrue(view.performClick());
        idle();
    }

    /**
     * Home screen, then "Create": the editor as the user gets it.
     */
    static PosterMakerActivity openFromCreate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        click(main.findViewById(R.id.mCreatePoster));
        // The editor is built from the intent the home screen started, so it gets the extras a
        // real launch gives it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PosterMakerActivity.class.getName(), intent.getComponent().getClassName());
        PosterMakerActivity editor = Robolectric.buildActivity(PosterMakerActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    static Bitmap canvas(Activity editor) {
        // Draws setup_view1 into a bitmap; the tests expect 720x720 on the configured 360dp-wide
        // xhdpi screen.
        return new ViewHelper().captureBitmap(editor.findViewById(R.id.setup_view1));
    }

    static void assertColor(int expected, int actual) {
        // Both colours are printed as eight hex digits with alpha, so a failure shows what was
        // drawn.
        String message = String.format("expected #%08x, got #%08x", expected, actual);
        // Alpha, red, green and blue may each differ by at most 12. For example, #fff44336 against
        // #fff0463a passes, with differences of 0, 4, 3 and 4.
        assertTrue(message, Math.abs(Color.alpha(expected) - Color.alpha(actual)) <= 12
                && Math.abs(Color.red(expected) - Color.red(actual)) <= 12
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 12);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and the final 0 is the meta state,
        // meaning no keys are held.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the pool once it has been dispatched.
        event.recycle();
    }

    /**
     * Puts a corner bar's thumb at x by touch, as the user does, and lets the mask list lay out
     * again.
     */
    static void slideTo(View bar, float x) {
        // A down and an up at the same x with no move between them: the thumb is placed by a tap
        // on the track.
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
        idle();
    }

    /**
     * Background panel, gradient editor, Done with the editor's two starting colours (top to
     * bottom).
     */
    static void applyDefaultGradient(PosterMakerActivity editor) {
        click(editor.findViewById(R.id.mBackground));
        click(editor.findViewById(R.id.lay_gradient));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.lay_Gradient).getVisibility());
        // Done both applies the gradient and hides lay_Gradient, which
        // gradientDonePaintsBothColours checks.
        click(editor.findViewById(R.id.btn_done));
    }

    @Test
    public void createShowsWhiteSquareThatTheAllSidesBarRounds() {
        PosterMakerActivity editor = openFromCreate();
        Bitmap blank = canvas(editor);
        assertEquals(720, blank.getWidth());
        assertEquals(720, blank.getHeight());
        // A new design is opaque white right to its corner.
        assertColor(Color.WHITE, blank.getPixel(0, 0));
        assertColor(Color.WHITE, blank.getPixel(360, 360));
        assertTrue(editor.findViewById(R.id.mCornerRoundedLayout).isShown());

        View bar = editor.findViewById(R.id.sb_All_side_corner);
        // The bar runs 0..180 px (a quarter of the 720 px screen); 100 sits at 100/180 of its track.
        slideTo(bar, bar.getWidth() * 100f / 180f);

        Bitmap canvas = canvas(editor);
        // With a radius of 100, the corner centre is (100,100), and (12,12) lies about 124 px from
        // it, outside the radius, so it is cut away like the corner pixels.
        assertEquals(0, Color.alpha(canvas.getPixel(0, 0)));
        assertEquals(0, Color.alpha(canvas.getPixel(719, 719)));
        assertEquals(0, Color.alpha(canvas.getPixel(12, 12)));
        assertColor(Color.WHITE, canvas.getPixel(360, 360));
        // (360,2) is on the top edge midway between corners, so it stays white.
        assertColor(Color.WHITE, canvas.getPixel(360, 2));
    }

    @Test
    public void transparentClearsBackgroundAndAColourPickedInDialogPaintsIt() {
        PosterMakerActivity editor = openFromCreate();
        click(editor.findViewById(R.id.mBackground));
        click(editor.findViewById(R.id.lay_transparent));
        // Transparent leaves alpha 0 even at the centre.
        assertEquals(0, Color.alpha(canvas(editor).getPixel(360, 360)));

        click(editor.findViewById(R.id.lay_color));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Hue at the top of its bar is red; the top right of the square is full saturation and value.
        View hue = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        View square = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        // A touch at the top of the hue bar picks red; x 1 keeps the touch inside the view.
        touch(hue, MotionEvent.ACTION_DOWN, 1, 0);
        touch(hue, MotionEvent.ACTION_UP, 1, 0);
        touch(square, MotionEvent.ACTION_DOWN, square.getWidth(), 0);
        touch(square, MotionEvent.ACTION_UP, square.getWidth(), 0);
        // The positive button applies the picked colour, and idle lets the canvas redraw.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        Bitmap canvas = canvas(editor);
        assertColor(Color.RED, canvas.getPixel(360, 360));
        // The colour reaches the canvas corner as well as the centre.
        assertColor(Color.RED, canvas.getPixel(3, 3));
    }

    @Test
    public void gradientDonePaintsBothColours() {
        PosterMakerActivity editor = openFromCreate();
        applyDefaultGradient(editor);

        Bitmap canvas = canvas(editor);
        assertColor(GRADIENT_START, canvas.getPixel(360, 1));
        assertColor(GRADIENT_END, canvas.getPixel(360, 718));
        // Done also closes the gradient editor.
        assertEquals(View.GONE, editor.findViewById(R.id.lay_Gradient).getVisibility());
    }

    @Test
    public void premiumMaskAsksForPurchaseFirstMaskCutsCanvasUntilACornerBarMoves() {
        PosterMakerActivity editor = openFromCreate();
        // Rounded first, so the mask pick has bars to move back to 0.
        View allSides = editor.findViewById(R.id.sb_All_side_corner);
        // Placing the thumb at the far end of the track gives the largest all-sides radius.
        slideTo(allSides, allSides.getWidth());
        RecyclerView masks = editor.findViewById(R.id.rvShapeMask);
        ShapeMaskAdapter adapter = (ShapeMaskAdapter) masks.getAdapter();
        // Position 2 is a premium mask, so the purchase screen starts instead of the mask being
        // applied.
        click(masks.findViewHolderForAdapterPosition(2).itemView);

        Intent purchase = shadowOf(editor).getNextStartedActivity();
        assertEquals(PurchasePremiumActivity.class.getName(), purchase.getComponent().getClassName());
        // The purchase screen answers unpaid.
        shadowOf(editor).receiveResult(purchase, Activity.RESULT_CANCELED, null);
        idle();

        Bitmap unchanged = canvas(editor);
        assertEquals(0, Color.alpha(unchanged.getPixel(0, 0)));
        assertColor(Color.WHITE, unchanged.getPixel(100, 100));
        // selectedPosition -1 means no mask is selected after the refused purchase.
        assertEquals(-1, adapter.selectedPosition);

        // The first mask is a circle: (100, 100) lies outside it but inside the rounded square.
        click(masks.findViewHolderForAdapterPosition(0).itemView);
        // The free mask at position 0 is selected at once, with no purchase step.
        assertEquals(0, adapter.selectedPosition);
        Bitmap masked = canvas(editor);
        // (100,100) is about 368 px from the centre (360,360), beyond any circle that fits the 720
        // square, so it is cut.
        assertEquals(0, Color.alpha(masked.getPixel(100, 100)));
        assertEquals(0, Color.alpha(masked.getPixel(719, 0)));
        assertColor(Color.WHITE, masked.getPixel(360, 360));

        // A corner bar moved by touch drops the mask and its highlight and rounds its corner.
        View topRight = editor.findViewById(R.id.sb_top_right_corner);
        // Only the top-right bar moves.
        slideTo(topRight, topRight.getWidth());
        assertEquals(-1, adapter.selectedPosition);
        Bitmap rounded = canvas(editor);
        // (0,0) and (100,100) are white again: the mask is gone, and the mask pick had set the
        // bars back to 0, so only the top-right corner is rounded.
        assertColor(Color.WHITE, rounded.getPixel(0, 0));
        assertColor(Color.WHITE, rounded.getPixel(100, 100));
        assertEquals(0, Color.alpha(rounded.getPixel(719, 0)));
    }

    @Test
    public void backClosesCornerPanelThenAsksToLeave() {
        PosterMakerActivity editor = openFromCreate();
        View back = editor.findViewById(R.id.mBack);
        // The first back closes the corner panel a new editor shows, and opens no dialog.
        click(back);
        assertEquals(View.GONE, editor.findViewById(R.id.mCornerRoundedLayout).getVisibility());
        AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(none == null || !none.isShowing());

        click(back);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Cancel keeps the editor open; the next back asks again, and Yes finishes it.
        click(dialog.findViewById(R.id.cancel));
        assertTrue(!editor.isFinishing());

        click(back);
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void designSavedWithThumbnailReopensAsSaved() {
        PosterMakerActivity editor = openFromCreate();
        applyDefaultGradient(editor);
        click(editor.findViewById(R.id.mCorner));
        View bar = editor.findViewById(R.id.sb_All_side_corner);
        // Full radius, so a corner pixel must be transparent after the design is reopened.
        slideTo(bar, bar.getWidth());

        click(editor.findViewById(R.id.mSave));
        // The design choice in the save dialog stores the work under "My Design" with a thumbnail
        // file.
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.design));

        ArrayList<TemplateInfo> designs = TemplateDatabase.getInstance(RuntimeEnvironment.getApplication())
                .getTemplatesByCategory("My Design");
        assertEquals(1, designs.size());
        assertTrue(new File(designs.get(0).getThumbnailPath()).exists());

        // Opened the way the drafts screen opens a design.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterMakerActivity.class);
        // Only MasterTemplateId names the saved design; the other extras are present but empty.
        intent.putExtra("MasterTemplateId", designs.get(0).getTemplateId());
        intent.putExtra("Ratio", "");
        intent.putExtra("BackgroundName", "");
        intent.putExtra("Color", "");
        intent.putExtra("Gradient", "");
        intent.putExtra("Image_Path", "");
        intent.putExtra("profile", "");
        intent.putExtra("Template_Type", "MY_DESIGN");
        PosterMakerActivity reopened = Robolectric.buildActivity(PosterMakerActivity.class, intent).setup().get();
        idle();

        Bitmap canvas = canvas(reopened);
        assertColor(GRADIENT_START, canvas.getPixel(360, 1));
        assertColor(GRADIENT_END, canvas.getPixel(360, 718));
        // (10,10) is transparent, so the rounded corners come back with the design as well as the
        // gradient.
        assertEquals(0, Color.alpha(canvas.getPixel(10, 10)));
    }
}
