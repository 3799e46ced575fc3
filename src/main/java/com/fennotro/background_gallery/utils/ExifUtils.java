package com.fennotro.background_gallery.utils;

import android.media.ExifInterface;

/**
 * EXIF helper: how far a picture file must be turned to stand upright.
 */
public class ExifUtils {

    /**
     * Returns the clockwise rotation in degrees (0, 90, 180 or 270) that the EXIF orientation of
     * the file at filePath asks for. A file without EXIF data, or one that cannot be read, gives 0.
     * The mirrored orientations give the turn of their rotated part; the mirroring itself is not
     * expressed by a rotation and is left out.
     */
    public static int getRotation(String filePath) {
        if (filePath == null) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
