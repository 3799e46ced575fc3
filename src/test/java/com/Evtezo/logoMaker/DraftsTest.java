/*
 * Robolectric tests for My Drafts (MyDraftTemplateActivity). Each test first saves designs through
 * the editor as a user would, and reads them back from TemplateDatabase under the "My Design"
 * category. It then opens the drafts grid from the home screen and drives taps and long-press
 * dialogs. AsyncTasks run inline and idle() drains the main looper after each step, so database
 * loads and list updates finish before any assertion. The static
 * MyDraftTemplateActivity.reloadOnResume flag links a save in the editor to the drafts screen
 * reloading when it resumes.
 */
package com.Evtezo.logoMaker;

import static com.Evtezo.logoMaker.CanvasTest.click;
import static com.Evtezo.logoMaker.CanvasTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.logoMaker.activity.MainActivity;
import com.Evtezo.logoMaker.activity.PosterMakerActivity;
import com.Evtezo.logoMaker.fragment.MyDraftTemplateActivity;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;
import com.fennotro.sticker.Sticker;
import com.fennotro.sticker.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import editor.modules.canvas.db.TemplateDatabase;
import editor.modules.canvas.model.TemplateInfo;

/**
 * My drafts, reached from the home screen. The designs are saved from the editor as a
 * user saves them: Create, a text, save as design.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DraftsTest {

    @Before
    public void runTasksInline() {
        // AsyncTasks run on the calling thread, so each save and list load completes within the
        // click that starts it.
        CanvasTest.runAsyncTasksInline();
    }

    /** The save button, then "design" in the save dialog. */
    private static void saveAsDesign(PosterMakerActivity editor) {
        click(editor.findViewById(R.id.mSave));
        // The save dialog is the latest alert dialog shown; its design button stores the canvas as
        // a template rather than as a picture.
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.design));
    }

    /** Create, then for each text: add it and save as design, so design i holds texts 0..i. */
    private static void saveDesigns(String... texts) {
        PosterMakerActivity editor = CanvasTest.openFromCreate();
        for (String text : texts) {
            StickerTest.addText(editor, text);
            // Styling happens on the shadow tab, which the first test later expects the reopened
            // text's panel to open on.
            click(editor.findViewById(R.id.text_tab_shadow));
            // The same editor keeps its canvas, so each save adds a design holding every text
            // added so far.
            saveAsDesign(editor);
        }
    }

    /** The saved designs, newest first. */
    private static ArrayList<TemplateInfo> designs() {
        // Reads the database directly; the tests take index 0 as the newest save.
        return TemplateDatabase.getInstance(RuntimeEnvironment.getApplication()).getTemplatesByCategory("My Design");
    }

    private static ActivityController<MyDraftTemplateActivity> openDrafts() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the home screen finish its startup work before the click.
        idle();
        click(home.findViewById(R.id.mMyTemplates));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MyDraftTemplateActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MyDraftTemplateActivity> drafts =
                Robolectric.buildActivity(MyDraftTemplateActivity.class, intent).setup();
        // Drains the grid's load so rows exist as child views before the tests read them.
        idle();
        return drafts;
    }

    private static Dialog longPress(RecyclerView grid, int index) {
        // index is a visible child of the grid, not an adapter position; the long press must be
        // handled, and the dialog it shows is then the latest dialog.
        assertTrue(grid.getChildAt(index).performLongClick());
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void tapOpensTheDesignAsSavedAndSavingAgainReloadsTheList() {
        saveDesigns("One", "Two");
        // Id of the newest design, which a tap on row 0 must pass to the editor.
        int newest = designs().get(0).getTemplateId();
        ActivityController<MyDraftTemplateActivity> screen = openDrafts();
        MyDraftTemplateActivity drafts = screen.get();

        RecyclerView grid = drafts.findViewById(R.id.mRecycleView);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, drafts.findViewById(R.id.subLayout).getVisibility());
        click(grid.getChildAt(0));

        Intent intent = shadowOf(drafts).getNextStartedActivity();
        assertEquals(PosterMakerActivity.class.getName(), intent.getComponent().getClassName());
        // The -2 default makes a missing extra fail rather than match.
        assertEquals(newest, intent.getIntExtra("MasterTemplateId", -2));
        assertEquals("MY_DESIGN", intent.getStringExtra("Template_Type"));
        // Pauses the drafts screen as if the editor came on top, so the later resume runs its
        // reload path.
        screen.pause();
        PosterMakerActivity editor = Robolectric.buildActivity(PosterMakerActivity.class, intent).setup().get();
        idle();
        List<Sticker> stickers = StickerTest.stickerView(editor).getStickerListWithShape();
        // The newest design was saved after both texts were added, so it holds both in the order
        // they were added.
        assertEquals(2, stickers.size());
        assertEquals("One", ((TextSticker) stickers.get(0)).getText());
        assertEquals("Two", ((TextSticker) stickers.get(1)).getText());
        // each text's panel opens on the tab it was styled on before the save
        StickerTest.stickerView(editor).selectLayer(0);
        assertTrue(editor.findViewById(R.id.text_page_shadow).isShown());

        // Cleared first so the next assertion proves this save set the flag, not one of the saves
        // in saveDesigns.
        MyDraftTemplateActivity.reloadOnResume = false;
        saveAsDesign(editor);
        assertTrue(MyDraftTemplateActivity.reloadOnResume);
        screen.resume();
        idle();
        // Three designs: the two from saveDesigns plus the one just saved.
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void deleteRemovesOneDesignAndTheLastLeavesTheEmptyNotice() {
        saveDesigns("One", "Two");
        // Each design's thumbnail file; a delete must remove only the file of the design it
        // targets.
        File newer = new File(designs().get(0).getThumbnailPath());
        File older = new File(designs().get(1).getThumbnailPath());
        MyDraftTemplateActivity drafts = openDrafts().get();
        RecyclerView grid = drafts.findViewById(R.id.mRecycleView);

        // Row 0 is the newest design, so its thumbnail should go and the older one stay.
        click(longPress(grid, 0).findViewById(R.id.delete));
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(View.GONE, drafts.findViewById(R.id.subLayout).getVisibility());

        click(longPress(grid, 0).findViewById(R.id.delete));
        assertFalse(older.exists());
        // After the last delete the grid may drop its adapter or keep an empty one; either passes.
        assertTrue(grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, drafts.findViewById(R.id.subLayout).getVisibility());
    }

    @Test
    public void openFromTheDialogAsksForPremiumAndOpensNoEditorWhenUnpaid() {
        saveDesigns("One");
        MyDraftTemplateActivity drafts = openDrafts().get();
        RecyclerView grid = drafts.findViewById(R.id.mRecycleView);

        // Open in the long-press dialog leads to the purchase screen instead of the editor.
        click(longPress(grid, 0).findViewById(R.id.open));
        Intent purchase = shadowOf(drafts).getNextStartedActivity();
        assertEquals(PurchasePremiumActivity.class.getName(), purchase.getComponent().getClassName());

        // the user leaves the purchase screen; its answer goes back to the drafts screen
        ActivityController<PurchasePremiumActivity> screen =
                Robolectric.buildActivity(PurchasePremiumActivity.class, purchase).setup();
        // Back leaves the purchase screen without a success result.
        screen.get().onBackPressed();
        // Robolectric does not route results between activities, so the purchase screen's result
        // code is fed back by hand with no data.
        shadowOf(drafts).receiveResult(purchase, shadowOf(screen.get()).getResultCode(), null);
        idle();
        // An unpaid answer must start nothing, so no editor intent is queued.
        assertNull(shadowOf(drafts).getNextStartedActivity());
    }
}
