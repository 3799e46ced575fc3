// Stand-in for Google Mobile Ads (com.google.android.gms.ads.formats), which is not served here: it never fills an ad.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Base of the native ad formats.
 */
public abstract class NativeAd {

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
