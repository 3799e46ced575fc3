/*
 * These Robolectric tests drive the launcher's home screen: each one builds an activity, taps its
 * views, and checks what is shown or which activity was started. Expected grids come from the
 * TemplateDatabase singleton rather than fixed counts, so the checks follow whatever templates the
 * store holds for an industry. Started activities are read one at a time from the shadow's queue
 * of started intents. When a test needs the target screen, it builds that screen itself from the
 * captured intent. Clicking, idling, canvas capture and inline task running come from CanvasTest,
 * and the sticker view comes from StickerTest.
 */
package com.Evtezo.logoMaker;

import static com.Evtezo.logoMaker.CanvasTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.logoMaker.activity.DetailsActivity;
import com.Evtezo.logoMaker.activity.MainActivity;
import com.Evtezo.logoMaker.activity.PosterMakerActivity;
import com.Evtezo.logoMaker.fragment.DesignerTemplateActivity;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;
import com.fennotro.sticker.Sticker;
import com.fennotro.sticker.TextSticker;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import editor.modules.canvas.db.TemplateDatabase;
import editor.modules.canvas.model.TemplateInfo;

/**
 * The home screen, driven from the launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * setup() takes the activity through create, start and resume, but it does not run work posted
     * during those steps.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the main looper so anything posted during startup has run before the caller reads
        // views.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String industryShown(Activity activity) {
        // This is the industry label the tests compare against.
        return ((TextView) activity.findViewById(R.id.txt_IndustryName)).getText().toString();
    }

    /** The laid-out row of a list that shows exactly this text. */
    private static View row(RecyclerView list, String text) {
        // Only laid-out children are scanned, not adapter items, so a row scrolled out of view is
        // not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // contentEquals compares against the CharSequence from getText, so styled text still
            // matches on its characters.
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        // A missing row fails the test with the searched text in the message.
        throw new AssertionError("no row " + text);
    }

    /** The grid shows the store's templates of the industry, or the empty notice when it has none. */
    private static void assertGridShows(MainActivity activity, String industry) {
        ArrayList<TemplateInfo> templates = TemplateDatabase.getInstance(activity).getTemplatesByIndustry(industry);
        RecyclerView grid = activity.findViewById(R.id.mRecycleView);
        View notice = activity.findViewById(R.id.subLayout);
        // The store decides which branch applies, so the same helper checks both an industry with
        // templates and an empty one.
        if (templates.isEmpty()) {
            assertEquals(View.VISIBLE, notice.getVisibility());
            // Either no adapter at all or an empty adapter counts as an empty grid.
            assertTrue(grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0);
        } else {
            assertEquals(View.GONE, notice.getVisibility());
            assertEquals(templates.size(), grid.getAdapter().getItemCount());
        }
    }

    @Test
    public void opensOnRobotHeadWithItsDesignerTemplates() {
        MainActivity activity = start();

        assertEquals("Robot Head", industryShown(activity));
        // Ensures the non-empty branch of assertGridShows is the one exercised for the default
        // industry.
        assertFalse(TemplateDatabase.getInstance(activity).getTemplatesByIndustry("Robot Head").isEmpty());
        assertGridShows(activity, "Robot Head");
        RecyclerView grid = activity.findViewById(R.id.mRecycleView);
        // Beyond the adapter count, at least one cell must actually be laid out, which the tap
        // tests below rely on.
        assertTrue(grid.getChildCount() > 0);
    }

    /** The editor started for this designer template. */
    private static Intent assertOpensDesigner(Activity from, TemplateInfo template) {
        // Each call takes the oldest started intent off the queue. If nothing was started, it
        // returns null and the next line fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(PosterMakerActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -2 makes a missing extra fail, unless the template id itself happens to
        // be -2.
        assertEquals(template.getTemplateId(), intent.getIntExtra("MasterTemplateId", -2));
        assertEquals("Designer", intent.getStringExtra("Template_Type"));
        return intent;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void templateTapOpensEditorShowingThatTemplate() throws Exception {
        // Called before any activity is built, so it also covers work started while the editor
        // loads.
        CanvasTest.runAsyncTasksInline();
        MainActivity activity = start();
        TemplateDatabase store = TemplateDatabase.getInstance(activity);
        TemplateInfo first = store.getTemplatesByIndustry("Robot Head").get(0);
        // The expected text comes from the "text" key of the template's first TEXT sticker
        // properties. This throws if the template has no TEXT sticker.
        String text = new JSONObject(store.getStickers(first.getTemplateId(), "TEXT").get(0).getProperties())
                .getString("text");

        // Tapping the first laid-out cell assumes it shows adapter position 0, the same template
        // as get(0) above.
        click(((RecyclerView) activity.findViewById(R.id.mRecycleView)).getChildAt(0));
        Intent intent = assertOpensDesigner(activity, first);
        // Robolectric does not launch started activities, so the editor is built here from the
        // captured intent.
        PosterMakerActivity editor = Robolectric.buildActivity(PosterMakerActivity.class, intent).setup().get();
        CanvasTest.idle();

        boolean shown = false;
        for (Sticker sticker : StickerTest.stickerView(editor).getStickerListWithShape()) {
            // The OR-assignment keeps the flag true once any text sticker shows the expected text.
            shown |= sticker instanceof TextSticker && text.equals(((TextSticker) sticker).getText());
        }
        assertTrue(text, shown);
        Bitmap canvas = CanvasTest.canvas(editor);
        // A bitmap filled entirely with the canvas's top-left colour. If the canvas differs from
        // it, something other than a flat background was drawn.
        Bitmap flat = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), canvas.getConfig());
        flat.eraseColor(canvas.getPixel(0, 0));
        assertFalse(canvas.sameAs(flat));
    }

    @Test
    public void designerTemplateScreenListsTheIndustryAndOpensOne() {
        // The designer screen is started directly, with the same industry the home screen defaults
        // to.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DesignerTemplateActivity.class);
        intent.putExtra("industryName", "Robot Head");
        intent.putExtra("type", "Local");
        DesignerTemplateActivity screen = Robolectric.buildActivity(DesignerTemplateActivity.class, intent).setup().get();
        CanvasTest.idle();
        ArrayList<TemplateInfo> templates = TemplateDatabase.getInstance(screen).getTemplatesByIndustry("Robot Head");

        RecyclerView grid = screen.findViewById(R.id.mRecycleView);
        // The grid must list every stored template of the industry, not only the ones that fit on
        // screen.
        assertEquals(templates.size(), grid.getAdapter().getItemCount());
        click(grid.getChildAt(0));
        assertOpensDesigner(screen, templates.get(0));

        // The back button must finish the screen.
        click(screen.findViewById(R.id.btn_back));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void premiumOpensThePurchaseScreenAndPrivacyTheBrowser() {
        MainActivity activity = start();
        click(activity.findViewById(R.id.btn_premium));
        Intent purchase = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurchasePremiumActivity.class.getName(), purchase.getComponent().getClassName());

        // nothing can show the page yet: nothing starts
        click(activity.findViewById(R.id.btn_privacy));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The page address comes from the app's string resource, so the check follows whatever
        // that resource holds.
        Uri page = Uri.parse(activity.getString(R.string.privacyPolicyUrl));
        // A fake resolver is registered with the shadow package manager for ACTION_VIEW of exactly
        // this URI, so the second tap finds something able to show it.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser);
        click(activity.findViewById(R.id.btn_privacy));
        // After registration, the same tap starts a view intent carrying the page URI.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(page, view.getData());
    }

    @Test
    public void industryDialogFiltersAndTheChoiceSurvivesARestart() {
        // The controller is kept so this instance can be torn down fully before the restart.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        click(activity.findViewById(R.id.lay_Industry));

        // getLatestDialog returns the dialog most recently shown, here the industry picker opened
        // by the tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((SearchView) dialog.findViewById(R.id.searchView)).setQuery("caf", false);
        // Idles so any work posted by the query change runs before the list is read.
        ShadowLooper.idleMainLooper();
        RecyclerView list = dialog.findViewById(R.id.recyclerView_category);
        // The query "caf" must narrow the list to a single industry.
        assertEquals(1, list.getAdapter().getItemCount());
        // The row is found by its visible text rather than by position.
        click(row(list, "Cafe"));

        assertFalse(dialog.isShowing());
        assertEquals("Cafe", industryShown(activity));
        assertGridShows(activity, "Cafe");

        // The restarted activity is a new instance, so a "Cafe" label there can only come from
        // state kept outside the destroyed one.
        controller.pause().stop().destroy();
        MainActivity restarted = start();
        assertEquals("Cafe", industryShown(restarted));
        assertGridShows(restarted, "Cafe");
    }

    @Test
    public void infoScreenChangesTheIndustryAndHomeFollows() {
        MainActivity activity = start();
        click(activity.findViewById(R.id.btn_Info));

        // Unlike the plain queue above, this also returns the request code the info screen was
        // started with.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DetailsActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1927, request.requestCode);

        // The details screen is built from the exact intent home sent.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, request.intent).setup().get();
        ShadowLooper.idleMainLooper();
        click(row((RecyclerView) details.findViewById(R.id.rv_industries), "Cafe"));
        assertTrue(details.isFinishing());
        // Choosing an industry there both finishes the screen and sets RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());

        // The result is delivered back to home with null data. Home must therefore learn the new
        // industry from somewhere other than the result intent.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals("Cafe", industryShown(activity));
        assertGridShows(activity, "Cafe");
    }

    @Test
    public void backAsksBeforeLeavingAndYesCloses() {
        MainActivity activity = start();
        // Back is invoked directly. It must show a confirmation dialog instead of finishing at
        // once.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();

        Dialog exit = ShadowDialog.getLatestDialog();
        assertNotNull(exit);
        assertTrue(exit.isShowing());
        assertFalse(activity.isFinishing());
        // The "yes" control is a ViewGroup, and clicking it both dismisses the dialog and finishes
        // the activity.
        ViewGroup yes = exit.findViewById(R.id.yes);
        click(yes);

        assertFalse(exit.isShowing());
        assertTrue(activity.isFinishing());
    }
}
