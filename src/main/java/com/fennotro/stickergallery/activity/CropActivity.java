/*
 * Loads the image named by the launching intent into a crop view, scaled to fit the screen, and
 * lets the user crop it freely or at one of sixteen fixed aspect ratios. When done is tapped, the
 * crop rectangle is turned into fractions of the bitmap's width and height, appended to the path,
 * and returned as the activity result. The decoded bitmap is a field shared by onCreate, the done
 * handler and onDestroy; the done handler divides by its size, and onDestroy detaches it from the
 * view before recycling it.
 */
package com.fennotro.stickergallery.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.stickergallery.crop.CropImageView;
import com.fennotro.stickergallery.utils.ImageUtils;

import stickerkit.IdRes;
import stickerkit.LayoutRes;

public class CropActivity extends AppCompatActivity {

    CropImageView cropImageView;
    /**
     * Decoded, possibly upscaled image shown in the crop view; its size is the base of the crop
     * fractions, so the returned numbers stay valid for any scaling of the same picture.
     */
    Bitmap originalBitmap = null;
    /**
     * Path or URI string from the Image_Path extra; the done handler appends the crop fractions to
     * it and returns it.
     */
    String imagePath = "";

    Button doneButton;
    Button customButton;
    Button squareButton;
    /**
     * Buttons ratio1 to ratio15 each lock the crop to one width:height pair, wired below in
     * onCreate.
     */
    Button ratio1Button;
    Button ratio2Button;
    Button ratio3Button;
    Button ratio4Button;
    Button ratio5Button;
    Button ratio6Button;
    Button ratio7Button;
    Button ratio8Button;
    Button ratio9Button;
    Button ratio10Button;
    Button ratio11Button;
    Button ratio12Button;
    Button ratio13Button;
    Button ratio14Button;
    Button ratio15Button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutRes.activity_crop_sticker);
        getSupportActionBar().hide();
        cropImageView = findViewById(IdRes.cropimage);
        doneButton = findViewById(IdRes.done);
        customButton = findViewById(IdRes.cutom);
        squareButton = findViewById(IdRes.square);
        ratio1Button = findViewById(IdRes.ratio1);
        ratio2Button = findViewById(IdRes.ratio2);
        ratio3Button = findViewById(IdRes.ratio3);
        ratio4Button = findViewById(IdRes.ratio4);
        ratio5Button = findViewById(IdRes.ratio5);
        ratio6Button = findViewById(IdRes.ratio6);
        ratio7Button = findViewById(IdRes.ratio7);
        ratio8Button = findViewById(IdRes.ratio8);
        ratio9Button = findViewById(IdRes.ratio9);
        ratio10Button = findViewById(IdRes.ratio10);
        ratio11Button = findViewById(IdRes.ratio11);
        ratio12Button = findViewById(IdRes.ratio12);
        ratio13Button = findViewById(IdRes.ratio13);
        ratio14Button = findViewById(IdRes.ratio14);
        ratio15Button = findViewById(IdRes.ratio15);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int deviceWidth = displayMetrics.widthPixels;
        // Usable height is the screen height less the pixel value of 110 dp, so the fitting bounds
        // leave that strip out.
        int deviceHeight = displayMetrics.heightPixels - ((int) ImageUtils.dpToPx(this, 110.0F));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                imagePath = extras.getString("Image_Path");
                // Every load starts in free crop mode, whatever ratio a button set before.
                cropImageView.setFixedAspectRatio(false);
                // The larger side bounds the decode, e.g. a 1080 px width and a 1590 px usable
                // height give 1590.
                int maxWidthHeight = Math.max(deviceWidth, deviceHeight);
                originalBitmap = ImageUtils.decodeBitmapFromUri(Uri.parse(imagePath), this, maxWidthHeight);
                // Upscaling happens only when both sides are smaller than the usable area: a
                // 500x400 bitmap in a 1080x1590 area goes to resizeBitmap, while 1200x400 keeps
                // its decoded size.
                if (originalBitmap.getWidth() < deviceWidth && originalBitmap.getHeight() < deviceHeight)
                    originalBitmap = ImageUtils.resizeBitmap(originalBitmap, deviceWidth, deviceHeight);
                cropImageView.setImageBitmap(originalBitmap);
            } catch (Exception | Error e) {
                e.printStackTrace();
                finish();
                return;
            }
        }

        // Back finishes with no setResult, which the caller sees as RESULT_CANCELED.
        findViewById(IdRes.btn_bck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rect is divided by the bitmap's own width and height below, so its
                // coordinates are taken as bitmap pixels.
                RectF rect = cropImageView.getActualCropRect();
                float left = rect.left;
                float top = rect.top;
                float width = rect.width();
                float height = rect.height();
                // Example: left 100, top 50, width 400, height 300 on a 1000x600 bitmap give 0.1,
                // about 0.083, 0.4 and 0.5.
                float realLeftPer = left / originalBitmap.getWidth();
                float realTopPer = top / originalBitmap.getHeight();
                float realWidthPer = width / originalBitmap.getWidth();
                float realHeightPer = height / originalBitmap.getHeight();

                // The crop rectangle is passed back as fractions of the bitmap size appended to the path
                imagePath = imagePath + ":" + realLeftPer + ":" + realTopPer + ":" + realWidthPer + ":" + realHeightPer;
                Intent returnIntent = new Intent();
                // The result key is imagePath, not the Image_Path key read on entry; the caller
                // reads this key under request code 1911.
                returnIntent.putExtra("imagePath", imagePath);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });

        customButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Custom only clears the lock; the last ratio passed to setAspectRatio is left in
                // the view.
                cropImageView.setFixedAspectRatio(false);
            }
        });

        squareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1, 1);
            }
        });

        // Each ratio handler passes width then height, so ratio1 (1:2) is tall and ratio2 (2:1) is
        // its wide mirror; the same pairing holds through ratio15 (16:9).
        ratio1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(1, 2);
            }
        });

        ratio2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(2, 1);
            }
        });

        ratio3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(2, 3);
            }
        });

        ratio4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 2);
            }
        });

        ratio5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 4);
            }
        });

        ratio6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(3, 5);
            }
        });

        ratio7Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 3);
            }
        });

        ratio8Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 5);
            }
        });

        ratio9Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(4, 7);
            }
        });

        ratio10Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 3);
            }
        });

        ratio11Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 4);
            }
        });

        ratio12Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 6);
            }
        });

        ratio13Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(5, 7);
            }
        });

        ratio14Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(9, 16);
            }
        });

        ratio15Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(16, 9);
            }
        });
    }

    /**
     * The view is given a null bitmap before the bitmap is recycled, so the view never holds a
     * recycled bitmap; both fields are nulled so nothing reaches them afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cropImageView != null) {
            cropImageView.setImageBitmap(null);
            cropImageView = null;
        }

        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }

        // These calls only ask the runtime to run finalizers and collect; when they run is up to
        // the VM.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
}
