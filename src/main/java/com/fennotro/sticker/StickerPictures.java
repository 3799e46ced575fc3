package com.fennotro.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the pictures stickers show: shipped assets ("stickers/arrow5.png", "textures/x.png") or
 * device files ("/.../x.jpg"), either optionally ending in ":left:top:width:height" crop fractions
 * (0..1 of the picture). Loaded pictures are kept in a small cache by name.
 */
final class StickerPictures {

    /** Longest side a picture is decoded at. */
    private static final int MAX_SIDE = 1024;

    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(24 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private StickerPictures() {
    }

    /** The file or asset part of a name, without crop fractions. */
    static String getPath(String name) {
        float[] crop = getCrop(name);
        if (crop == null) {
            return name;
        }
        String path = name;
        for (int i = 0; i < 4; i++) {
            path = path.substring(0, path.lastIndexOf(':'));
        }
        return path;
    }

    /** The ":left:top:width:height" crop suffix of a name, or "" when it has none. */
    static String getCropSuffix(String name) {
        return name.substring(getPath(name).length());
    }

    /** The crop fractions at the end of a name, or null when it has none. */
    private static float[] getCrop(String name) {
        if (name == null) {
            return null;
        }
        String[] parts = name.split(":");
        if (parts.length < 5) {
            return null;
        }
        float[] crop = new float[4];
        try {
            for (int i = 0; i < 4; i++) {
                crop[i] = Float.parseFloat(parts[parts.length - 4 + i]);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return crop;
    }

    /** The picture a name stands for, cropped as its suffix says; null if it cannot be read. */
    static Bitmap load(Context context, String name) {
        if (name == null || name.equals("")) {
            return null;
        }
        synchronized (cache) {
            Bitmap cached = cache.get(name);
            if (cached != null) {
                return cached;
            }
        }
        Bitmap bitmap = decode(context, getPath(name));
        if (bitmap == null) {
            return null;
        }
        float[] crop = getCrop(name);
        if (crop != null) {
            int left = clamp(Math.round(crop[0] * bitmap.getWidth()), 0, bitmap.getWidth() - 1);
            int top = clamp(Math.round(crop[1] * bitmap.getHeight()), 0, bitmap.getHeight() - 1);
            int width = clamp(Math.round(crop[2] * bitmap.getWidth()), 1, bitmap.getWidth() - left);
            int height = clamp(Math.round(crop[3] * bitmap.getHeight()), 1, bitmap.getHeight() - top);
            bitmap = Bitmap.createBitmap(bitmap, left, top, width, height);
        }
        synchronized (cache) {
            cache.put(name, bitmap);
        }
        return bitmap;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static Bitmap decode(Context context, String path) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = open(context, path);
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                in.close();
            }
            int sample = 1;
            while (bounds.outWidth / (sample * 2) >= MAX_SIDE || bounds.outHeight / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = open(context, path);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static InputStream open(Context context, String path) throws IOException {
        if (path.startsWith("/")) {
            return new FileInputStream(new File(path));
        }
        if (path.startsWith("file:///android_asset/")) {
            path = path.substring("file:///android_asset/".length());
        }
        return context.getAssets().open(path);
    }
}
