/*
 * Static helpers for image loading and saving, network and purchase checks, and sharing. A Uri
 * goes from loadBitmapFromUri to decodeScaledBitmap, which reads the bounds first, picks a sample
 * factor with calculateInSampleSize, then builds a single matrix from computeScaledOptions and the
 * EXIF rotation. saveLogoImage and saveThumbnail write PNGs under DCIM and return the path or
 * null. shareImage sends a saved file through a FileProvider URI and adds promotional text only
 * when hasSubscription finds no purchase.
 */
package com.Evtezo.logoMaker.utility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.Evtezo.logoMaker.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AppUtils {

    /**
     * Rounds to the nearest whole pixel by adding 0.5 and truncating, yet returns a float: 2 dp at
     * density 2.625 gives 5.25 + 0.5 = 5.75, which becomes 5.
     */
    public static float dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Keeps the fraction: the same 2 dp at density 2.625 gives 5.75 here, since 0.5 is added but
     * nothing is truncated.
     */
    public static float dpToPxF(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (dp * density + 0.5f);
    }

    /**
     * setBounds stretches the drawable over the whole width-by-height area, so its own size and
     * aspect ratio are ignored.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns the largest factor i for which i * targetSize still fits in the longer side, and never
     * less than 1. For example, 4000x3000 with 1080 gives 3. BitmapFactory rounds this down to a
     * power of two, so the decode runs at 1/2.
     */
    public static int calculateInSampleSize(int origWidth, int origHeight, int targetSize) {
        // stays at the loop's limit when no factor exceeds the larger side
        int inSampleSize = Integer.MAX_VALUE;
        int maxDimension = Math.max(origWidth, origHeight);
        for (int i = 1; i < Integer.MAX_VALUE; i++) {
            if (i * targetSize > maxDimension) {
                inSampleSize = i - 1;
                break;
            }
        }
        // A result of 0 means even one times targetSize exceeds the longer side, as with 800x600
        // and 1080, so the image is decoded at full size with factor 1.
        if (inSampleSize > 0)
            return inSampleSize;
        else
            return 1;
    }

    /**
     * Resolves the Uri to a file path with UriUtils and hands it to decodeScaledBitmap, so size
     * bounds the longer side of the result; any failure gives null.
     */
    public static Bitmap loadBitmapFromUri(final Uri uri, final Context context, int size) throws IOException {
        Bitmap rotatedBitmap = null;
        String filePath = com.fennotro.background_gallery.utils.UriUtils.getFilePath(uri, context);
        try {
            rotatedBitmap = decodeScaledBitmap(filePath, size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotatedBitmap;
    }

    /**
     * Uses the Options object only to carry target dimensions in outWidth and outHeight: the
     * longer side becomes bmpSize and the other keeps the ratio, rounded. For 2000x1500 and 1080
     * the scale is 0.54, giving 1080x810; a square takes the height branch with the same result.
     */
    public static BitmapFactory.Options computeScaledOptions(int origWidth, int origHeight, int bmpSize) {
        BitmapFactory.Options outOptions = new BitmapFactory.Options();
        float scale = origWidth > origHeight ? bmpSize / (float) origWidth
                : bmpSize / (float) origHeight;
        outOptions.outWidth = (int) (origWidth * scale + 0.5f);
        outOptions.outHeight = (int) (origHeight * scale + 0.5f);
        return outOptions;
    }

    /**
     * Returns the largest size with inSize's aspect ratio that fits inside outSize, truncated to
     * whole pixels: 1600x900 into 1000x1000 gives 1000x562, and 900x1600 overflows in height, so
     * it gives 562x1000.
     */
    public static Point fitSize(Point inSize, Point outSize) {
        float inAspectRatio = (float) inSize.x / inSize.y;
        // fit to width
        float outWidth = outSize.x;
        float outHeight = outSize.x / inAspectRatio;
        if (outHeight > outSize.y) // fit to height
        {
            outHeight = outSize.y;
            outWidth = outHeight * inAspectRatio;
        }
        return new Point((int) outWidth, (int) outHeight);
    }

    /**
     * False for a null context, for no active network, and for any exception thrown while asking,
     * such as a SecurityException for a missing permission.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        boolean isNetworkAvailable;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            isNetworkAvailable = ni != null && ni.isConnected();
        } catch (Exception e) {
            isNetworkAvailable = false;
            e.printStackTrace();
        }
        return isNetworkAvailable;
    }

    /**
     * True if the billing helper reports any of the three products named in resources (monthly,
     * yearly or one-time) as purchased; the helper is fetched and initialised on every call.
     */
    public static boolean hasSubscription(Context context) {
        com.fennotro.iaplibrary.BillingHelper billing = com.fennotro.iaplibrary.BillingHelper.getInstance(context).init();
        boolean hasSubscription = false;
        if (billing.isPurchased(context.getResources().getString(R.string.monthly_subs))
                || billing.isPurchased(context.getResources().getString(R.string.yearly_subs))
                || billing.isPurchased(context.getResources().getString(R.string.onetime_sku)))
            hasSubscription = true;
        return hasSubscription;
    }

    public static Bitmap decodeScaledBitmap(String file, int size) throws Exception {
        BitmapFactory.Options options;
        Bitmap originalBitmap = null;
        BitmapFactory.Options decodeOptions;
        Bitmap rotatedBitmap;
        Matrix matrix;
        try {
            options = new BitmapFactory.Options();
            // The first pass reads only the bounds into options without allocating pixels, so the
            // sample factor can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file, options);

            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, size);
            originalBitmap = BitmapFactory.decodeFile(file, decodeOptions);
            if (null != originalBitmap) {
                matrix = new Matrix();
                // A decoded bitmap still larger than size on either side is scaled so its longer
                // side equals size; for 4000x3000 and 1080, the 2000x1500 decode becomes 1080x810.
                if (originalBitmap.getWidth() > size || originalBitmap.getHeight() > size) {
                    BitmapFactory.Options scaledOptions = computeScaledOptions(originalBitmap.getWidth(), originalBitmap.getHeight(),
                            size);
                    float sX = scaledOptions.outWidth / (float) originalBitmap.getWidth();
                    float sY = scaledOptions.outHeight / (float) originalBitmap.getHeight();
                    matrix.postScale(sX, sY);
                }

                int sdkVersion = Build.VERSION.SDK_INT;
                int orientation = 0;
                if (sdkVersion > 4) {
                    orientation = com.fennotro.background_gallery.utils.ExifUtils.getRotation(file);
                }
                // The rotation is appended after scaling, so for 90 or 270 degrees the output
                // swaps width and height.
                if (orientation != 0) {
                    matrix.postRotate(orientation);
                }
                rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(),
                        originalBitmap.getHeight(), matrix, true);

            } else {
                rotatedBitmap = null;
            }
        } catch (Exception e) {
            // Failures are printed and turn into a null result, so callers see null rather than
            // the declared exception.
            e.printStackTrace();
            rotatedBitmap = null;
        }
        return rotatedBitmap;
    }

    /**
     * Fits the bitmap inside wantedWidth by wantedHeight, keeping its aspect ratio, which can
     * enlarge as well as shrink. For 400x200 into 300x300 the height at full width is 150, giving
     * 300x150. Null input gives null, and any Exception or Error, such as running out of memory,
     * returns the original bitmap.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        try {
            if (bitmap == null) {
                return null;
            }
            float new_width = bitmap.getWidth();
            float new_height = bitmap.getHeight();
            float bitmap_aspect_ratio = bitmap.getWidth() / (float) bitmap.getHeight();
            float width_limit = wantedWidth;
            float height_at_wanted_width = width_limit / bitmap_aspect_ratio;
            float height_limit = wantedHeight;
            float width_at_wanted_height = bitmap_aspect_ratio * height_limit;
            // compute new width, new height: fit to width if the height fits, else fit to height,
            // else keep the original size.
            if (height_at_wanted_width <= height_limit) {
                new_width = (int) width_limit;
                new_height = (int) height_at_wanted_width;
            } else if (width_at_wanted_height <= width_limit) {
                new_width = (int) width_at_wanted_height;
                new_height = (int) height_limit;
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) new_width, (int) new_height, false);
        } catch (Exception | Error error) {
            error.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Writes a PNG to a Logo Maker folder under the public DCIM directory, named by the current
     * time in milliseconds. It returns the absolute path, or null if the file cannot be opened or
     * written; the quality argument has no effect on lossless PNG.
     */
    public static String saveLogoImage(Bitmap finalBitmap) {

        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File myDir = new File(dcim, "Logo Maker");
        myDir.mkdirs();
        String fname = "LogoMaker-" + System.currentTimeMillis() + ".png";
        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        try (FileOutputStream out = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Follows the same steps as saveLogoImage, but writes into the dot-prefixed .Logo
     * Maker/MyDesigns folder with a thumb- prefix.
     */
    public static String saveThumbnail(Bitmap finalBitmap) {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File myDir = new File(dcim, ".Logo Maker/MyDesigns");
        myDir.mkdirs();
        String fname = "thumb-" + System.currentTimeMillis() + ".png";
        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        try (FileOutputStream out = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Shares the file at renderedPath through the system chooser; users without a purchase also
     * get the app name as subject and a promotional text with the store link.
     */
    public static void shareImage(Context context, String renderedPath) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            File myFile = new File(renderedPath);
            shareIntent.setType("image/*");
            //share only if user is free
            boolean isPaidUser = hasSubscription(context);
            if (!isPaidUser) {
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                String shareMessage = context.getResources().getString(R.string.sharetext) + " " + context.getResources().getString(R.string.app_name) + ". " + context.getResources().getString(R.string.sharetext1) + "\n\n";
                shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            }
            // The authority must match a FileProvider declared as the package name plus .provider,
            // and that provider must expose the file's path, or this throws and nothing is shared.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", myFile);
            // Every activity that can handle the send intent gets read and write access to the
            // URI, so whichever target the user picks can open it.
            java.util.List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_via)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads to the end of the stream in 1 KB chunks and returns all bytes; the input stream stays
     * open for the caller to close, and an empty stream gives an empty array.
     */
    public static byte[] readStream(InputStream is) throws IOException {
        byte[] buff = new byte[1024];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int i;
        while ((i = is.read(buff)) != -1) {
            bos.write(buff, 0, i);
        }
        byte[] bytes = bos.toByteArray();
        bos.flush();
        bos.close();
        return bytes;
    }
}
