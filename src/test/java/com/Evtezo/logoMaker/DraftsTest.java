package com.Evtezo.logoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.logoMaker.activity.MainActivity;
import com.Evtezo.logoMaker.activity.PosterMakerActivity;
import com.Evtezo.logoMaker.fragment.MyDraftTemplateActivity;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import editor.modules.canvas.db.TemplateDatabase;
import editor.modules.canvas.model.TemplateInfo;

/**
 * My drafts (issue 10), reached from the home screen. Designs are put in the store as the editor's
 * "save as design" would leave them: a "My Design" row with a thumbnail file.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftsTest {

    private static File saveDesign(String fileName) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File thumbnail = new File(context.getFilesDir(), fileName);
        FileOutputStream out = new FileOutputStream(thumbnail);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        TemplateInfo design = new TemplateInfo();
        design.setName("My Design");
        design.setThumbnailPath(thumbnail.getAbsolutePath());
        design.setRatio("1:1-0:0");
        design.setProfile("COLOR");
        design.setColor("#ffffffff");
        assertTrue(TemplateDatabase.getInstance(context).insertTemplate(design) > 0);
        return thumbnail;
    }

    private static MyDraftTemplateActivity openDrafts() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.mMyTemplates).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MyDraftTemplateActivity.class.getName(), intent.getComponent().getClassName());
        MyDraftTemplateActivity drafts = Robolectric.buildActivity(MyDraftTemplateActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return drafts;
    }

    private static Dialog longPress(RecyclerView grid, int index) {
        assertTrue(grid.getChildAt(index).performLongClick());
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void savedDesignsShowNewestFirstAndATapOpensTheEditor() throws Exception {
        saveDesign("older.png");
        saveDesign("newer.png");
        int newest = TemplateDatabase.getInstance(RuntimeEnvironment.getApplication())
                .getTemplatesByCategory("My Design").get(0).getTemplateId();
        MyDraftTemplateActivity drafts = openDrafts();

        RecyclerView grid = drafts.findViewById(R.id.mRecycleView);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, drafts.findViewById(R.id.subLayout).getVisibility());
        grid.getChildAt(0).performClick();

        Intent editor = shadowOf(drafts).getNextStartedActivity();
        assertEquals(PosterMakerActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(newest, editor.getIntExtra("MasterTemplateId", -2));
        assertEquals("MY_DESIGN", editor.getStringExtra("Template_Type"));
    }

    @Test
    public void deleteRemovesOneDesignAndTheLastLeavesTheEmptyNotice() throws Exception {
        File older = saveDesign("older.png");
        File newer = saveDesign("newer.png");
        MyDraftTemplateActivity drafts = openDrafts();
        RecyclerView grid = drafts.findViewById(R.id.mRecycleView);

        longPress(grid, 0).findViewById(R.id.delete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(View.GONE, drafts.findViewById(R.id.subLayout).getVisibility());

        longPress(grid, 0).findViewById(R.id.delete).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(older.exists());
        assertTrue(grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, drafts.findViewById(R.id.subLayout).getVisibility());
    }

    @Test
    public void openFromTheDialogAsksForPremiumAndOpensNoEditorWhenUnpaid() throws Exception {
        saveDesign("design.png");
        MyDraftTemplateActivity drafts = openDrafts();
        RecyclerView grid = drafts.findViewById(R.id.mRecycleView);

        longPress(grid, 0).findViewById(R.id.open).performClick();
        ShadowLooper.idleMainLooper();
        Intent purchase = shadowOf(drafts).getNextStartedActivity();
        assertEquals(PurchasePremiumActivity.class.getName(), purchase.getComponent().getClassName());

        // the user leaves the purchase screen; its answer goes back to the drafts screen
        ActivityController<PurchasePremiumActivity> screen =
                Robolectric.buildActivity(PurchasePremiumActivity.class, purchase).setup();
        screen.get().onBackPressed();
        shadowOf(drafts).receiveResult(purchase, shadowOf(screen.get()).getResultCode(), null);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(drafts).getNextStartedActivity());
    }
}
