/*
 * A bar view that keeps a double value between minValue and maxValue and turns it into an x
 * position on a track and back. The track is inset by padding and the thumb radius at each end.
 * setRange and setProgress change the value silently, and both keep it clamped to the range. A
 * touch passes its x through xToValue into trackTouch, which stores the value, redraws and
 * notifies the listener. onDraw reads the same value and the clamped zero point to place the
 * highlight and the thumb.
 */
package com.fennotro.drawableshapeview_module.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * A horizontal bar with a draggable thumb over a range of doubles. The part of the track between
 * the start point (0, or the nearer end of the range when 0 lies outside it) and the thumb is
 * highlighted, so a range such as -30..30 shows which way the value leans.
 */
public class StartPointSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onValueChanged(StartPointSeekBar bar, double value);
    }

    /**
     * Defaults 0..100; setRange keeps minValue <= maxValue, and every path that sets value clamps
     * it into that range.
     */
    private double minValue = 0;
    private double maxValue = 100;
    private double value = 0;
    private OnSeekBarChangeListener listener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thumb radius in pixels (8 dp), also used to inset the track so the thumb stays inside the
     * view at either end.
     */
    private final float thumbRadius;
    private final float trackHeight;

    public StartPointSeekBar(Context context) {
        this(context, null);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 8 * density;
        trackHeight = 3 * density;
        trackPaint.setColor(Color.parseColor("#BDBDBD"));
        trackPaint.setStrokeWidth(trackHeight);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        activePaint.setColor(Color.parseColor("#E91E63"));
        activePaint.setStrokeWidth(trackHeight);
        activePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(Color.parseColor("#E91E63"));
        setFocusable(true);
        setClickable(true);
    }

    public void setRange(double min, double max) {
        // Arguments in either order work: setRange(30, -30) gives the range -30..30.
        minValue = Math.min(min, max);
        maxValue = Math.max(min, max);
        // A value outside the new range snaps to its nearer end; the listener is not told.
        value = clamp(value);
        invalidate();
    }

    /**
     * Moves the thumb without calling the listener: only the user's drag reports a change, so code
     * that restores the bars (after a mask pick or a template load) does not trigger their effects.
     */
    public void setProgress(double progress) {
        value = clamp(progress);
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private double clamp(double v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float valueToX(double v) {
        double span = maxValue - minValue;
        // Position as a fraction of the range: in -30..30 a value of 0 gives 0.5, the track's
        // midpoint. An empty range (min == max) puts the thumb at the left end instead of dividing
        // by zero.
        double fraction = span <= 0 ? 0 : (v - minValue) / span;
        return (float) (trackLeft() + fraction * (trackRight() - trackLeft()));
    }

    private double xToValue(float x) {
        float width = trackRight() - trackLeft();
        double fraction = width <= 0 ? 0 : (x - trackLeft()) / width;
        // Clamping the fraction makes a drag past either end give exactly min or max. Example:
        // trackLeft 20, width 200, x 120 gives 0.5, which is 0 in -30..30.
        fraction = Math.max(0, Math.min(1, fraction));
        return minValue + fraction * (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height wanted is the thumb diameter plus vertical padding plus 8 dp; resolveSize lets an
        // exact or at-most parent spec override it.
        int wanted = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom() + 8 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(trackLeft(), centerY, trackRight(), centerY, trackPaint);
        // clamp(0) is the highlight's start: 0 itself, or 10 for a range of 10..50, or -10 for
        // -50..-10.
        float startX = valueToX(clamp(0));
        float thumbX = valueToX(value);
        // Ordering the ends lets the highlight grow to either side of the start point.
        canvas.drawLine(Math.min(startX, thumbX), centerY, Math.max(startX, thumbX), centerY, activePaint);
        canvas.drawCircle(thumbX, centerY, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar does not consume the touch, so it reaches views behind it.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the drag away.
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                trackTouch(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                trackTouch(event.getX());
                setPressed(false);
                // Lets click listeners and accessibility services see the finished drag.
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag keeps the value its last move set.
                setPressed(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void trackTouch(float x) {
        double newValue = xToValue(x);
        // Exact comparison: repeated moves to the same x notify the listener only once.
        if (newValue != value) {
            value = newValue;
            invalidate();
            if (listener != null) {
                listener.onValueChanged(this, value);
            }
        }
    }
}
