// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served here: it never fills an ad.
package com.google.android.gms.ads;

/**
 * Playback control of a native ad's video. The stand-in has no video.
 */
public class VideoController {

    public boolean hasVideoContent() {
        return false;
    }

    public int getPlaybackState() {
        return 0;
    }

    public void pause() {
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
