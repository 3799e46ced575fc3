package com.Evtezo.logoMaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Evtezo.logoMaker.R;

import java.util.Locale;

/**
 * Colour from the canvas (request 1926). Shows the canvas PosterMakerActivity captured into
 * sharedBitmap; a touch picks the pixel under the finger. Done returns RESULT_OK with
 * "changedValue" echoed and "color" (ARGB int); back or Cancel return nothing.
 */
public class ColorPickerActivity extends AppCompatActivity {

    private ImageView imageView;
    private View preview;
    private TextView colorCode;
    private Bitmap bitmap;
    private String changedValue;
    private int pickedColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_picker);

        imageView = findViewById(R.id.color_picker_image);
        preview = findViewById(R.id.color_picker_preview);
        colorCode = findViewById(R.id.color_picker_code);

        changedValue = getIntent().getStringExtra("changedValue");
        pickedColor = getIntent().getIntExtra("color", Color.WHITE);

        bitmap = PosterMakerActivity.sharedBitmap;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        showColor();

        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
                    pickAt(event.getX(), event.getY());
                    if (action == MotionEvent.ACTION_UP) {
                        v.performClick();
                    }
                }
                return true;
            }
        });

        findViewById(R.id.color_picker_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("changedValue", changedValue);
                data.putExtra("color", pickedColor);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        findViewById(R.id.color_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // same as back: RESULT_CANCELED and no intent, so the editor changes nothing
                finish();
            }
        });
    }

    /**
     * Maps a point of the view to the bitmap pixel under it (the picture is scaled to fit and
     * centred) and takes that pixel's colour. Points off the picture are ignored.
     */
    private void pickAt(float x, float y) {
        Drawable drawable = imageView.getDrawable();
        if (bitmap == null || drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        Matrix inverse = new Matrix();
        if (!imageView.getImageMatrix().invert(inverse)) {
            return;
        }
        float[] point = {x - imageView.getPaddingLeft(), y - imageView.getPaddingTop()};
        inverse.mapPoints(point);
        // drawable units to bitmap pixels (the drawable may be density-scaled)
        int pixelX = (int) Math.floor(point[0] * bitmap.getWidth() / drawable.getIntrinsicWidth());
        int pixelY = (int) Math.floor(point[1] * bitmap.getHeight() / drawable.getIntrinsicHeight());
        if (pixelX < 0 || pixelY < 0 || pixelX >= bitmap.getWidth() || pixelY >= bitmap.getHeight()) {
            return;
        }
        pickedColor = bitmap.getPixel(pixelX, pixelY);
        showColor();
    }

    private void showColor() {
        preview.setBackgroundColor(pickedColor);
        colorCode.setText(String.format(Locale.US, "#%08X", pickedColor));
    }
}
