// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served here: it never fills an ad.
package com.google.android.gms.ads;

/**
 * An ad request. The stand-in keeps nothing: no ad is ever fetched for it.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
