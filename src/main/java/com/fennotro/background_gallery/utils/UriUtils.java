package com.fennotro.background_gallery.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uri helper: the file path behind a picture Uri.
 */
public class UriUtils {

    /**
     * Returns the file path behind uri: the path itself for a file Uri; for a content Uri the
     * MediaStore file when it can be read, otherwise a copy of the content in the app's files dir
     * (newer systems hide the MediaStore path, or give no file at all for a document). Null when
     * the picture cannot be reached.
     */
    public static String getFilePath(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String path = queryDataColumn(uri, context);
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToFiles(uri, context);
    }

    private static String queryDataColumn(Uri uri, Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Providers without a _data column throw here; the copy below covers them.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToFiles(Uri uri, Context context) {
        File dir = new File(context.getFilesDir(), "user_images");
        dir.mkdirs();
        File file = new File(dir, "picked-" + System.currentTimeMillis() + "." + extensionOf(uri, context));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static String extensionOf(Uri uri, Context context) {
        String extension = null;
        try {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        } catch (Exception e) {
            // Some providers refuse getType; the picture is decoded by content, not by name.
            e.printStackTrace();
        }
        return extension != null ? extension : "jpg";
    }
}
