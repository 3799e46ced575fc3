/*
 * Draws a dashed guide grid over the image: yellow lines at the edges, quarters and centre, most
 * with a black partner drawn a little beside them. setHighlights stores two flags and requests a
 * redraw, in which the black partner of the vertical or horizontal centre line is drawn red
 * instead. Each flag clears itself during that draw, so a highlight lasts for one frame until it
 * is set again.
 */
package com.Evtezo.logoMaker.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class GuidelineImageView extends AppCompatImageView {
    float strokeWidth = 2.0f;
    boolean highlightCentreX = false;
    boolean highlightCentreY = false;
    private Paint paint;

    public GuidelineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void drawLine(Canvas canvas, int startX, int startY, int stopX, int stopY, Paint p) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(stopX, stopY);
        canvas.drawPath(path, p);
    }

    private void init(Context context) {
        // The stroke width and the edge inset both come from 2 dp; at density 3 this is 6.5
        // truncated to 6 px.
        strokeWidth = AppUtils.dpToPx(context, 2);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(strokeWidth);
        DashPathEffect dashPath =
                new DashPathEffect(new float[]{5, 5}, 1);
        paint.setPathEffect(dashPath);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setHighlights(boolean centreX, boolean centreY) {
        this.highlightCentreX = centreX;
        this.highlightCentreY = centreY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // The colour is reset on every pass because the previous draw leaves the paint black.
        paint.setColor(Color.YELLOW);
        // Edge lines are inset by the stroke width so the whole stroke stays inside the view.
        drawLine(canvas, (int) strokeWidth, 0, (int) strokeWidth, height, paint);
        drawLine(canvas, (width / 4), 0, (width / 4), height, paint);
        drawLine(canvas, (width / 2), 0, (width / 2), height, paint);
        drawLine(canvas, (3 * width / 4), 0, (3 * width / 4), height, paint);
        drawLine(canvas, width - (int) strokeWidth, 0, width - (int) strokeWidth, height, paint);

        drawLine(canvas, 0, (int) strokeWidth, width, (int) strokeWidth, paint);
        drawLine(canvas, 0, (height / 4), width, (height / 4), paint);
        drawLine(canvas, 0, (height / 2), width, (height / 2), paint);
        drawLine(canvas, 0, (3 * height / 4), width, (3 * height / 4), paint);
        drawLine(canvas, 0, height - (int) strokeWidth, width, height - (int) strokeWidth, paint);

        paint.setColor(Color.BLACK);
        // Black partners sit 2 px beside the inner lines and at twice the stroke width from the
        // edges.
        drawLine(canvas, (int) strokeWidth * 2, 0, (int) strokeWidth * 2, height, paint);
        drawLine(canvas, (width / 4) + 2, 0, (width / 4) + 2, height, paint);
        // Clearing the flag here means the next redraw is black again unless setHighlights is
        // called first.
        if (highlightCentreX) {
            paint.setColor(Color.RED);
            highlightCentreX = false;
        }
        drawLine(canvas, (width / 2) + 2, 0, (width / 2) + 2, height, paint);
        paint.setColor(Color.BLACK);
        drawLine(canvas, (3 * width / 4) + 2, 0, (3 * width / 4) + 2, height, paint);
        drawLine(canvas, 0, (height / 4) + 2, width, (height / 4) + 2, paint);
        drawLine(canvas, width - (int) strokeWidth * 2, 0, width - (int) strokeWidth * 2, height, paint);

        drawLine(canvas, 0, (int) strokeWidth * 2, width, (int) strokeWidth * 2, paint);
        drawLine(canvas, 0, height - (int) strokeWidth * 2, width, height - (int) strokeWidth * 2, paint);

        if (highlightCentreY) {
            paint.setColor(Color.RED);
            highlightCentreY = false;
        }
        drawLine(canvas, 0, (height / 2) + 2, width, (height / 2) + 2, paint);
        paint.setColor(Color.BLACK);
        drawLine(canvas, 0, (3 * height / 4) + 2, width, (3 * height / 4) + 2, paint);
    }
}
