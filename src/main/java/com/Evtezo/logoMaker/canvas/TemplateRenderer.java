package com.Evtezo.logoMaker.canvas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.fennotro.sticker.Sticker;
import com.fennotro.sticker.StickerView;

import java.util.concurrent.CountDownLatch;

import editor.modules.canvas.CanvasEditor;
import editor.modules.canvas.CanvasEditorLayout;
import editor.modules.canvas.db.TemplateDatabase;
import editor.modules.canvas.model.TemplateInfo;

/**
 * Rebuilds a saved template off screen at the size its ratio names ("0:0-W:H") and returns the
 * picture: background, corner radii, shape mask and every sticker, scaled from the canvas size.
 */
public class TemplateRenderer {

    private final Context context;
    private final Point size;

    /**
     * @param size the editor's screen size; its width stands for the canvas side when a template's
     *             ratio names no size and the background view has none either.
     */
    public TemplateRenderer(Context context, Point size) {
        this.context = context;
        this.size = size;
    }

    /**
     * Called on a worker thread. The views are built and drawn on the UI thread, which the worker
     * waits for; called on the UI thread it renders at once. Null if the template is missing.
     */
    public Bitmap renderTemplate(final int templateId, final View bgView) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return render(templateId, bgView);
        }
        final Bitmap[] result = new Bitmap[1];
        final CountDownLatch done = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    result[0] = render(templateId, bgView);
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result[0];
    }

    private Bitmap render(int templateId, View bgView) {
        try {
            TemplateInfo template = TemplateDatabase.getInstance(context).getTemplate(templateId);
            if (template == null) {
                return null;
            }
            int[] wh = parseSize(template.getRatio());
            int width = wh[0];
            int height = wh[1];
            if (width <= 0 || height <= 0) {
                int side = bgView != null && bgView.getWidth() > 0 ? bgView.getWidth() : size.x;
                width = side;
                height = side;
            }

            CanvasEditor editor = CanvasEditorLayout.builder(context, SILENT).build();
            editor.initialize();
            View view = editor.getView();
            // Laid out first, so the background decodes and the stickers place themselves at the
            // render size.
            layout(view, width, height);
            editor.loadTemplate(templateId);
            editor.displayTemplate();
            layout(view, width, height);

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /**
     * "0:0-512:512" gives {512, 512}; anything without a size after the dash gives {0, 0}.
     */
    private static int[] parseSize(String ratio) {
        int[] wh = new int[]{0, 0};
        try {
            String[] parts = ratio.split("-");
            String[] numbers = parts[parts.length - 1].split(":");
            wh[0] = Integer.parseInt(numbers[0].trim());
            wh[1] = Integer.parseInt(numbers[1].trim());
        } catch (Exception e) {
            wh[0] = 0;
            wh[1] = 0;
        }
        return wh;
    }

    /**
     * The off-screen canvas has no host to tell anything.
     */
    private static final CanvasEditor.Listener SILENT = new CanvasEditor.Listener() {
        @Override
        public void onTextStickerEdit(Sticker sticker) {
        }

        @Override
        public void onStickerSelected(Sticker sticker) {
        }

        @Override
        public void onTemplateLoaded() {
        }

        @Override
        public void onEditTextRequested() {
        }

        @Override
        public void onStickerDragStarted() {
        }

        @Override
        public void onCanvasTouched() {
        }

        @Override
        public void setCornerProgress(int allSide, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        }

        @Override
        public void onStickerViewReady(StickerView stickerView) {
        }

        @Override
        public void hideGuidelines() {
        }

        @Override
        public void showGuidelines(boolean xCentred, boolean yCentred) {
        }

        @Override
        public void onUndoStateChanged(boolean enabled) {
        }

        @Override
        public void onRedoStateChanged(boolean enabled) {
        }

        @Override
        public void onStickerChanged(Sticker sticker) {
        }

        @Override
        public void hideTextInput() {
        }
    };
}
