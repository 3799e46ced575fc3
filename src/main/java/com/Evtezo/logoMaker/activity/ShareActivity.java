package com.Evtezo.logoMaker.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.Evtezo.logoMaker.R;
import com.Evtezo.logoMaker.utility.AppUtils;

/**
 * Share screen: shows the exported picture named by the extra "outputImagePath" and shares it
 * through the system chooser. Back returns to the screen that opened it.
 */
public class ShareActivity extends AppCompatActivity {

    /** Longer side of the preview; the file itself is shared at full size. */
    private static final int PREVIEW_SIZE = 1080;

    private String outputImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        outputImagePath = getIntent().getStringExtra("outputImagePath");

        ImageView preview = findViewById(R.id.iv_output);
        try {
            Bitmap bitmap = AppUtils.decodeScaledBitmap(outputImagePath, PREVIEW_SIZE);
            preview.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.shareImage(ShareActivity.this, outputImagePath);
            }
        });
    }
}
