/*
 * Robolectric tests for the My Creations screen and the share screen. Pictures are written
 * straight into the DCIM "Logo Maker" folder with chosen modification times. FolderActivity is
 * reached by clicking the home button and building the activity from the captured intent. The
 * tests then check what the list shows, in which order, and which path each row hands to
 * ShareActivity under the "outputImagePath" extra. The @Before hook runs before any picture is
 * written, so files and content URIs share one storage root.
 */
package com.Evtezo.logoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.logoMaker.activity.FolderActivity;
import com.Evtezo.logoMaker.activity.MainActivity;
import com.Evtezo.logoMaker.activity.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * My creations (FolderActivity), opened from the home screen, and the share screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    /**
     * Application context, used only to build the intent that opens the share screen directly.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void oneStorageRoot() {
        // Robolectric gives the public folders and the storage root two different temp dirs; on a
        // device DCIM lies under the root, which the FileProvider's external-path relies on.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
    }

    /** "My Creations" on the home screen. */
    private static FolderActivity openFromHome() {
        // setup() creates the home screen fully so its button exists; the click below only records
        // the intent, so FolderActivity must be built by hand from it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CanvasTest.click(main.findViewById(R.id.mMyCreation));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), intent.getComponent().getClassName());
        // visible() attaches the window so the RecyclerView is laid out and its view holders exist
        // for the taps in the first test.
        return Robolectric.buildActivity(FolderActivity.class, intent).setup().visible().get();
    }

    /** A picture where AppUtils.saveLogoImage puts exports, with the given modification time. */
    private static File export(long millis) throws Exception {
        // The same folder ExportTest reads exports from, so the list scans where real exports
        // land.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Logo Maker");
        dir.mkdirs();
        // The time is also in the name, so two calls with different times never overwrite one
        // file.
        File file = new File(dir, "LogoMaker-" + millis + ".jpg");
        // A 16 by 16 solid red PNG, even though the name ends in .jpg; these tests check paths and
        // order, not pixels.
        Bitmap picture = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set after the stream is closed, because writing would move the timestamp again; the list
        // order in the first test depends on these values.
        file.setLastModified(millis);
        return file;
    }

    @Test
    public void twoExportsShowNewestFirstAndATapOpensTheShareScreen() throws Exception {
        File older = export(1000000L);
        File newer = export(2000000L);
        FolderActivity folder = openFromHome();
        RecyclerView list = (RecyclerView) folder.findViewById(R.id.rv_creations);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, folder.findViewById(R.id.txt_empty).getVisibility());

        // The list is expected newest first, so position 1 holds the 1000000 ms file and position
        // 0 the 2000000 ms one.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent share = shadowOf(folder).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(older.getAbsolutePath(), share.getStringExtra("outputImagePath"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity consumed the first tap's intent above, so this read returns the
        // second tap's intent.
        assertEquals(newer.getAbsolutePath(), shadowOf(folder).getNextStartedActivity().getStringExtra("outputImagePath"));
    }

    @Test
    public void noExportsShowTheEmptyNotice() {
        // Nothing is exported here, so the folder holds no pictures and the empty notice must
        // show.
        FolderActivity folder = openFromHome();
        assertEquals(View.VISIBLE, folder.findViewById(R.id.txt_empty).getVisibility());
    }

    @Test
    public void shareStartsAChooserWithTheProvidersUri() throws Exception {
        File picture = export(3000000L);
        // Opens the share screen directly with the path extra, skipping the list.
        Intent intent = new Intent(context, ShareActivity.class).putExtra("outputImagePath", picture.getAbsolutePath());
        ShareActivity shareScreen = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        shareScreen.findViewById(R.id.btn_share).performClick();

        Intent chooser = shadowOf(shareScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(stream);
        // The picture is shared as a content URI from the app's FileProvider authority, not as a
        // file path; this is what the single storage root in the @Before hook supports.
        assertEquals("content", stream.getScheme());
        assertEquals("com.Evtezo.logoMaker.provider", stream.getAuthority());

        // Back finishes the share screen instead of starting anything.
        shareScreen.findViewById(R.id.btn_back).performClick();
        assertTrue(shareScreen.isFinishing());
    }
}
