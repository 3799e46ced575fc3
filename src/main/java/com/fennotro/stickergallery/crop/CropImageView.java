/*
 * Shows a bitmap scaled to fit inside the view's padding and lets the user move or resize a crop
 * frame over it. The frame is stored in cropRect in bitmap pixels; updateMapping derives scale and
 * offsets from the current view size, and onDraw and onTouchEvent go through that mapping (toView
 * for drawing, division by scale for touches). ACTION_DOWN picks a corner or the frame's inside
 * through findTouchTarget, and later moves go to moveFrame or resizeFrame until up or cancel.
 * Setting a bitmap, turning the fixed ratio on, or changing the ratio while it is fixed rebuilds
 * the frame with resetCropRect.
 */
package com.fennotro.stickergallery.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted into the view with a crop frame over it. Dragging inside the frame moves
 * it, dragging a corner resizes it; with a fixed aspect ratio the frame keeps that ratio. The frame
 * is kept in bitmap pixels, so getActualCropRect does not depend on the view's size.
 */
public class CropImageView extends View {

    /**
     * NONE means no drag is active; MOVE is 4 so it cannot clash with the corner indexes 0 to 3
     * that findTouchTarget returns and resizeFrame decodes.
     */
    private static final int NONE = -1;
    private static final int MOVE = 4;
    // corners: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right

    private Bitmap bitmap;
    /**
     * Kept inside 0..bitmap width and 0..bitmap height by moveFrame and resizeFrame, and returned
     * as a copy by getActualCropRect.
     */
    private final RectF cropRect = new RectF();
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Converts dp sizes used below: a 2dp stroke, a 5dp handle radius, a 24dp touch reach and a
     * 32dp minimum frame.
     */
    private final float density;

    // bitmap -> view mapping, set by updateMapping
    private float scale = 1f;
    private float offsetX;
    private float offsetY;

    /**
     * Set on ACTION_DOWN and read on ACTION_MOVE; lastX and lastY hold the previous touch in view
     * pixels so moves can use deltas.
     */
    private int touchMode = NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        shadePaint.setColor(Color.argb(150, 0, 0, 0));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        handlePaint.setColor(Color.WHITE);
    }

    /**
     * A null bitmap clears the view. A new bitmap starts with a frame inset from its edges.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            resetCropRect();
        }
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        // Turning the ratio off keeps the current frame; turning it on replaces the frame with one
        // of the current ratio.
        if (fixed) {
            resetCropRect();
        }
        invalidate();
    }

    public void setAspectRatio(int x, int y) {
        // Non-positive values are ignored and the old ratio stays, which also keeps aspectRatioY
        // from ever being zero in the divisions below.
        if (x <= 0 || y <= 0) {
            return;
        }
        aspectRatioX = x;
        aspectRatioY = y;
        if (fixedAspectRatio) {
            resetCropRect();
        }
        invalidate();
    }

    /**
     * The crop frame in pixels of the bitmap given to setImageBitmap.
     */
    public RectF getActualCropRect() {
        return new RectF(cropRect);
    }

    /**
     * The largest frame of the current ratio (or of the whole picture when the ratio is free),
     * shrunk to nine tenths and centred.
     */
    private void resetCropRect() {
        if (bitmap == null) {
            return;
        }
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        float width = bitmapWidth;
        float height = bitmapHeight;
        if (fixedAspectRatio) {
            // Example: a 1000x500 bitmap at 1:1 has 2 > 1, so width becomes 500; after the 0.9
            // shrink the frame is 450x450 at left 275, top 25.
            float ratio = (float) aspectRatioX / aspectRatioY;
            if (bitmapWidth / bitmapHeight > ratio) {
                width = bitmapHeight * ratio;
            } else {
                height = bitmapWidth / ratio;
            }
        }
        width *= 0.9f;
        height *= 0.9f;
        float left = (bitmapWidth - width) / 2f;
        float top = (bitmapHeight - height) / 2f;
        cropRect.set(left, top, left + width, top + height);
    }

    private void updateMapping() {
        // Before layout the view has zero size, so the previous scale and offsets are kept rather
        // than dividing by a zero area.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: a 400x300 view with no padding and a 1000x500 bitmap gives scale min(0.4, 0.6)
        // = 0.4, an image of 400x200 and offsetY 50.
        scale = Math.min(availableWidth / bitmap.getWidth(), availableHeight / bitmap.getHeight());
        offsetX = getPaddingLeft() + (availableWidth - bitmap.getWidth() * scale) / 2f;
        offsetY = getPaddingTop() + (availableHeight - bitmap.getHeight() * scale) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Recomputed on each draw so a change of size or padding takes effect without other hooks.
        updateMapping();
        RectF image = new RectF(offsetX, offsetY, offsetX + bitmap.getWidth() * scale, offsetY + bitmap.getHeight() * scale);
        canvas.drawBitmap(bitmap, null, image, bitmapPaint);
        RectF frame = toView(cropRect);
        // The top and bottom strips span the whole image width, while the side strips only cover
        // frame.top to frame.bottom, so the four never overlap and the shade is not darkened
        // twice.
        canvas.drawRect(image.left, image.top, image.right, frame.top, shadePaint);
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
        float handle = 5 * density;
        canvas.drawCircle(frame.left, frame.top, handle, handlePaint);
        canvas.drawCircle(frame.right, frame.top, handle, handlePaint);
        canvas.drawCircle(frame.left, frame.bottom, handle, handlePaint);
        canvas.drawCircle(frame.right, frame.bottom, handle, handlePaint);
    }

    private RectF toView(RectF rect) {
        return new RectF(offsetX + rect.left * scale, offsetY + rect.top * scale, offsetX + rect.right * scale, offsetY + rect.bottom * scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        updateMapping();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = findTouchTarget(x, y);
                lastX = x;
                lastY = y;
                if (touchMode == NONE) {
                    // Returning false on ACTION_DOWN outside the frame means this view gets no
                    // later events of that gesture, leaving it to the parent.
                    return false;
                }
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the drag once a corner or the frame has
                    // been grabbed.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MOVE) {
                    // Moving uses the finger's delta in bitmap pixels; resizing instead uses the
                    // finger's absolute position converted to bitmap pixels.
                    moveFrame((x - lastX) / scale, (y - lastY) / scale);
                } else if (touchMode != NONE) {
                    resizeFrame(touchMode, (x - offsetX) / scale, (y - offsetY) / scale);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = NONE;
                return true;
            default:
                // Other actions, such as extra pointers, are consumed only while a drag is active.
                return touchMode != NONE;
        }
    }

    private int findTouchTarget(float x, float y) {
        RectF frame = toView(cropRect);
        // Corners are tested before the inside and in order 0 to 3, so where a corner's reach
        // square overlaps the frame the corner wins, and on a small frame the lowest matching
        // index wins.
        float reach = 24 * density;
        float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top}, {frame.left, frame.bottom}, {frame.right, frame.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) <= reach && Math.abs(y - corners[i][1]) <= reach) {
                return i;
            }
        }
        return frame.contains(x, y) ? MOVE : NONE;
    }

    private void moveFrame(float dx, float dy) {
        // The delta is clamped so the frame stays on the bitmap; for example with left at 10 a dx
        // of -30 becomes -10.
        dx = Math.max(-cropRect.left, Math.min(dx, bitmap.getWidth() - cropRect.right));
        dy = Math.max(-cropRect.top, Math.min(dy, bitmap.getHeight() - cropRect.bottom));
        cropRect.offset(dx, dy);
    }

    /**
     * Puts the dragged corner at (x, y) in bitmap pixels, the opposite corner staying put, within
     * the picture and no smaller than a finger's width on screen.
     */
    private void resizeFrame(int corner, float x, float y) {
        boolean left = corner == 0 || corner == 2;
        boolean top = corner == 0 || corner == 1;
        float anchorX = left ? cropRect.right : cropRect.left;
        float anchorY = top ? cropRect.bottom : cropRect.top;
        // Room between the fixed anchor and the bitmap edge on the dragged side.
        float availableWidth = left ? anchorX : bitmap.getWidth() - anchorX;
        float availableHeight = top ? anchorY : bitmap.getHeight() - anchorY;
        // The 32dp minimum in bitmap pixels, capped at the room available so it still fits near an
        // edge; with density 2 and scale 0.4 it is 160 pixels.
        float minSize = Math.min(32 * density / scale, Math.min(availableWidth, availableHeight));
        // Dragging past the anchor gives a negative size, which the minimum clamps, so the frame
        // never flips over its anchor.
        float width = Math.max(minSize, left ? anchorX - x : x - anchorX);
        float height = Math.max(minSize, top ? anchorY - y : y - anchorY);
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            // The side that is too long for the ratio is shortened, then each limit is applied in
            // turn, each time recomputing the other side to keep the ratio.
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
            if (width > availableWidth) {
                width = availableWidth;
                height = width / ratio;
            }
            if (height > availableHeight) {
                height = availableHeight;
                width = height * ratio;
            }
        } else {
            width = Math.min(width, availableWidth);
            height = Math.min(height, availableHeight);
        }
        // Built outward from the anchor, so the corner opposite the dragged one stays fixed.
        cropRect.set(left ? anchorX - width : anchorX, top ? anchorY - height : anchorY,
                left ? anchorX : anchorX + width, top ? anchorY : anchorY + height);
    }
}
