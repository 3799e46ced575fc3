// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served here: it never fills an ad.
package com.google.android.gms.ads;

/**
 * Ad events. The stand-in AdLoader reports every load as failed (no fill).
 */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}
