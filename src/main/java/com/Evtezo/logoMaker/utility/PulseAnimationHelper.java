/*
 * Keeps one lazily created helper that plays an endlessly reversing one-second pulse on a view.
 * isAnimating records whether a pulse is running: the listener sets it on start and clears it on
 * end or cancel. Only the end event invokes the callback, with null.
 */
package com.Evtezo.logoMaker.utility;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class PulseAnimationHelper {
    private static PulseAnimationHelper instance;
    /**
     * Shared by every pulse this helper plays, so the most recent start, end or cancel event
     * decides its value.
     */
    public boolean isAnimating;

    private PulseAnimationHelper() {

    }

    public static PulseAnimationHelper getInstance() {
        if (instance == null) {
            instance = new PulseAnimationHelper();
        }
        return instance;
    }

    public void playPulse(View view, ResultCallback callback) {
        // With infinite repeat, the pulse runs until its animator is stopped elsewhere.
        YoYo.with(Techniques.Pulse).duration(1000).repeatMode(ValueAnimator.REVERSE).repeat(ValueAnimator.INFINITE).withListener(new PulseListener(callback)).playOn(view);
    }

    private class PulseListener implements Animator.AnimatorListener {
        private ResultCallback callback;

        public PulseListener(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            isAnimating = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            isAnimating = false;
            if (callback != null)
                callback.onResult(null);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            isAnimating = false;
        }
    }
}
