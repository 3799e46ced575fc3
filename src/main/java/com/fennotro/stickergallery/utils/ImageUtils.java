package com.fennotro.stickergallery.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.Evtezo.logoMaker.utility.AppUtils;
import com.fennotro.background_gallery.utils.UriUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Picture helpers of the sticker galleries and the crop screen.
 */
public class ImageUtils {

    /**
     * Saved edit images live in the app's files dir under this folder.
     */
    private static final String EDIT_IMAGES_DIR = "edit_images";

    /**
     * Premium is the app's subscription check, nothing else.
     */
    public static boolean isAdFree(Context context) {
        return AppUtils.hasSubscription(context);
    }

    public static float dpToPx(Context context, float dp) {
        return AppUtils.dpToPxF(context, dp);
    }

    /**
     * The file path behind a picker Uri (the app's one Uri helper, UriUtils.getFilePath): a file
     * Uri gives its path, a content Uri its readable MediaStore file or else a copy in the app's
     * files dir. Null when the picture cannot be reached.
     */
    public static String getRealPathFromUri(Uri uri, Context context) {
        return UriUtils.getFilePath(uri, context);
    }

    /**
     * The galleries' second lookup after getRealPathFromUri; UriUtils.getFilePath already copies a
     * content Uri that has no readable file, so this is the same lookup.
     */
    public static String getPathFromContentUri(Context context, Uri uri) {
        return UriUtils.getFilePath(uri, context);
    }

    /**
     * Absolute paths of the saved edit images, newest first; empty when there are none.
     */
    public static ArrayList<String> getEditImagePaths(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(context.getFilesDir(), EDIT_IMAGES_DIR).listFiles();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".webp"))) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    /**
     * Decodes the picture (a file path, file Uri or content Uri) with its longer side at most
     * maxSide, keeping its aspect ratio (AppUtils.loadBitmapFromUri). Null if it cannot be decoded.
     */
    public static Bitmap decodeBitmapFromUri(Uri uri, Context context, int maxSide) throws IOException {
        return AppUtils.loadBitmapFromUri(uri, context, maxSide);
    }

    /**
     * The largest copy that fits in width x height with the picture's aspect ratio (so crop
     * fractions taken on it hold for the original picture too).
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return AppUtils.scaleBitmap(bitmap, width, height);
    }

    /**
     * A shipped picture by its asset path (e.g. "stickers/arrow1.png"); null if it is missing.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
