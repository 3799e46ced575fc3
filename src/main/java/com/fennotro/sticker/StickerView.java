/*
 * Keeps the canvas's stickers as child views in layer order and turns touches, panel calls and
 * imports into changes of each sticker's centre, scale, angle, flips and settings. The stickers
 * list and the child views are kept in step: list index i is child i, so every add, remove or
 * reorder touches both. Before each change the state is saved with pushUndo (or pushUndoFor),
 * which stores a Snapshot of sticker copies plus the selected index; undo and redo swap the live
 * list with a stored Snapshot through restore. Sizes and positions depend on the canvas size, so
 * stickers added before layout keep a NaN centre and imports wait in pendingImport until
 * onSizeChanged places them. Selection, history availability, drags and taps are reported to the
 * CanvasEditor.Listener.
 */
package com.fennotro.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.colorpicker.ColorPresenter;
import editor.modules.canvas.CanvasEditor;
import editor.modules.drawable.DrawableOptionsLayout;
import editor.modules.text.TextOptionsLayout;

/**
 * The sticker layer of the canvas. Child i is the view of sticker i, bottom first. It selects,
 * moves, scales and rotates stickers by touch, draws the handles of the selected one, applies the
 * panels' settings to it, and keeps an undo and a redo history of every change.
 */
public class StickerView extends FrameLayout {

    /**
     * Which handle of the selected sticker a touch began on; findHandle sets it at ACTION_DOWN,
     * and onMove and onUp act on it.
     */
    private static final int HANDLE_NONE = 0;
    private static final int HANDLE_DELETE = 1;
    private static final int HANDLE_EDIT = 2;
    private static final int HANDLE_SCALE = 3;

    /**
     * Phase of the current gesture; it stays MODE_NONE until the finger passes touchSlop or a
     * second finger comes down.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_HANDLE = 2;
    private static final int MODE_PINCH = 3;
    /** The gesture is over for this touch (a finger was lifted from a pinch). */
    private static final int MODE_DONE = 4;

    /**
     * At most this many undo snapshots are kept, the oldest dropped first.
     */
    private static final int MAX_HISTORY = 40;
    /**
     * Milliseconds within which a second tap on the same sticker counts as a double tap in onUp.
     */
    private static final long DOUBLE_TAP_TIME = 350;

    private final CanvasEditor.Listener listener;
    /**
     * The live stickers, bottom first, in the same order as the child views; a change to one must
     * be made to the other.
     */
    private final ArrayList<Sticker> stickers = new ArrayList<>();
    /**
     * The selected sticker, or null; the frame and handles are drawn for it, and the panel setters
     * act only on it.
     */
    private Sticker currentSticker;
    /** The selection clearSelection took away, for restoreSelection. */
    private Sticker lastSelectedSticker;
    /**
     * A copy of the list given to importStickers before the view had a size; onSizeChanged applies
     * it once and clears it.
     */
    private List<StickerInfo> pendingImport;

    /**
     * Snapshots taken before each change, newest last; redoStack holds the snapshots taken before
     * each undo and is emptied by every new change.
     */
    private final ArrayList<Snapshot> undoStack = new ArrayList<>();
    private final ArrayList<Snapshot> redoStack = new ArrayList<>();
    /** Repeated changes of one setting on one sticker (a slider moving) make one undo step. */
    private String lastEditKey;
    /**
     * The sticker lastEditKey belongs to, so the same setting changed on another sticker still
     * gets its own undo step.
     */
    private Sticker lastEditSticker;

    /**
     * Display density, so the handle size, hit reach, snap distance and minimum sticker size are
     * measured in dp.
     */
    private final float density;
    /**
     * How far in pixels a finger must travel before the touch counts as a drag rather than a tap.
     */
    private final float touchSlop;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glyphPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // touch state
    private int touchMode = MODE_NONE;
    /**
     * The handle hit at ACTION_DOWN, or HANDLE_NONE when the touch began on a sticker body or on
     * empty canvas.
     */
    private int touchedHandle = HANDLE_NONE;
    /**
     * The sticker this touch acts on: the one whose handle or body was under the finger at
     * ACTION_DOWN, or the pinch target.
     */
    private Sticker touchedSticker;
    /**
     * Set once the finger passes touchSlop or a pinch starts; the delete and edit handles only
     * fire while it is still false.
     */
    private boolean moved;
    private float downX, downY;
    /**
     * Centre, scale and angle of the sticker when the gesture began; each move sets absolute
     * values from these plus the finger's offset, not a step from the previous event.
     */
    private float startCenterX, startCenterY, startScale, startAngle;
    /**
     * Finger distance and angle at the start of a handle drag or pinch, and the midpoint of the
     * two pinch fingers.
     */
    private float startDistance, startRotation, startMidX, startMidY;
    /**
     * Time and sticker of the last tap, compared in onUp to detect a double tap.
     */
    private long lastTapTime;
    private Sticker lastTappedSticker;

    public StickerView(Context context, CanvasEditor.Listener listener) {
        super(context);
        this.listener = listener;
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);

        // The frame is a stroke, the handle circles are filled, and the white glyphs on them are
        // round-capped strokes; widths are in dp.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1.5f * density);
        borderPaint.setColor(Color.parseColor("#ff2196f3"));
        handlePaint.setStyle(Paint.Style.FILL);
        glyphPaint.setStyle(Paint.Style.STROKE);
        glyphPaint.setStrokeWidth(2f * density);
        glyphPaint.setStrokeCap(Paint.Cap.ROUND);
        glyphPaint.setColor(Color.WHITE);
    }

    // ------------------------------------------------------------------ list and selection

    /** Every sticker, bottom first (index i is child i). */
    public List<Sticker> getStickerListWithShape() {
        // A new list, so callers cannot reorder or remove stickers through it; the Sticker objects
        // in it are the live ones.
        return new ArrayList<>(stickers);
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /** Drops the selection quietly; restoreSelection brings it back. */
    public void clearSelection() {
        // Resetting lastEditKey means the next setting change after the selection returns starts
        // its own undo step.
        if (currentSticker != null) {
            lastSelectedSticker = currentSticker;
            currentSticker = null;
            lastEditKey = null;
            invalidate();
        }
    }

    /** Selects again the sticker clearSelection took away, if it is still on the canvas. */
    public void restoreSelection() {
        // The contains check skips a sticker that was deleted or replaced (by restore or an
        // import) after the selection was cleared.
        if (currentSticker == null && lastSelectedSticker != null && stickers.contains(lastSelectedSticker)) {
            currentSticker = lastSelectedSticker;
            invalidate();
        }
    }

    /** Selects sticker i (bottom first), as a tap on it does. */
    public void selectLayer(int index) {
        // An index outside 0..size-1 does nothing.
        if (index < 0 || index >= stickers.size()) {
            return;
        }
        select(stickers.get(index));
        // Unlike select, this also reports the selection to the listener, as a tap does.
        listener.onStickerSelected(currentSticker);
    }

    /**
     * Changes the selection without telling the listener; switching to another sticker resets
     * lastEditKey, and select(null) clears the selection but keeps lastSelectedSticker.
     */
    private void select(Sticker sticker) {
        if (sticker != currentSticker) {
            lastEditKey = null;
        }
        currentSticker = sticker;
        if (sticker != null) {
            lastSelectedSticker = sticker;
        }
        invalidate();
    }

    // ------------------------------------------------------------------ adding

    /** Adds a text at the centre of the canvas and selects it. */
    public void addText(String text, String fontName) {
        addNewSticker(new TextSticker(getContext(), text, fontName));
    }

    /** Replaces the text of the selected text sticker (or of the one last selected). */
    public void updateText(String text) {
        // Falls back to lastSelectedSticker so a text edit still reaches its sticker after
        // clearSelection dropped the selection; a target no longer in the list is ignored.
        Sticker target = currentSticker != null ? currentSticker : lastSelectedSticker;
        if (!(target instanceof TextSticker) || !stickers.contains(target)) {
            return;
        }
        // The undo step is taken before the text changes, and select makes the target current
        // again.
        pushUndo();
        select(target);
        ((TextSticker) target).setText(text);
        invalidate();
        listener.onStickerSelected(target);
    }

    /**
     * Adds a picture (type STICKER, LOGO, editImage: stickerName is an asset path or a file path,
     * maybe with crop fractions) or a shape (type SHAPE: svgPath is its outline, SVG path data in a
     * 0..100 box; with no outline the picture stickerName shows) at the centre and selects it.
     * The galleries' stickerType and field3 change nothing on the canvas.
     */
    public void addSticker(String stickerName, String stickerType, String type, String svgPath, String field3) {
        DrawableSticker sticker = new DrawableSticker(getContext(), stickerName, type, svgPath);
        // An empty sticker returns before addNewSticker, so it leaves no undo step and no view.
        if (sticker.isEmpty()) {
            return;
        }
        addNewSticker(sticker);
    }

    private void addNewSticker(Sticker sticker) {
        // getDefaultScale is per pixel of canvas width: a default of 0.5 on a 1080 px wide canvas
        // gives a scale of 540.
        pushUndo();
        float scale = sticker.getDefaultScale();
        if (getWidth() > 0 && getHeight() > 0) {
            sticker.centerX = getWidth() / 2f;
            sticker.centerY = getHeight() / 2f;
            scale *= getWidth();
        }
        // without a size yet the centre stays NaN and onSizeChanged places it
        sticker.stickerScale = scale;
        // The initial values are what resetSticker returns to.
        sticker.initialScale = scale;
        sticker.angle = 0f;
        sticker.initialAngle = 0f;
        stickers.add(sticker);
        // The new view goes last, the top layer, matching its place at the end of the list.
        attachChild(sticker, stickers.size() - 1);
        select(sticker);
        listener.onStickerSelected(sticker);
    }

    /** Adds the view at that child index and lays it out at once when the canvas has a size. */
    private void attachChild(Sticker sticker, int index) {
        // Each sticker view spans the whole canvas.
        addView(sticker, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Measuring and laying out here lets the new view draw without waiting for the next layout
        // pass; with no size yet the first layout does it.
        if (getWidth() > 0 && getHeight() > 0) {
            sticker.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            sticker.layout(0, 0, getWidth(), getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size places nothing; the stickers and any pending import wait for a real size.
        if (w <= 0 || h <= 0) {
            return;
        }
        // On a resize, positions scale with each axis and scale with the width only: from 1000 to
        // 500 px wide, a centre x of 600 becomes 300 and a scale of 400 becomes 200.
        if (oldw > 0 && oldh > 0) {
            float fx = (float) w / oldw;
            float fy = (float) h / oldh;
            for (Sticker sticker : stickers) {
                rescale(sticker, fx, fy);
            }
            // Stored snapshots are rescaled too, so an undo after a resize gives stickers in the
            // new canvas's proportions.
            ArrayList<Snapshot> history = new ArrayList<>(undoStack);
            history.addAll(redoStack);
            for (Snapshot snapshot : history) {
                for (Sticker sticker : snapshot.stickers) {
                    rescale(sticker, fx, fy);
                }
            }
        }
        // Stickers added before the canvas had a size still have a NaN centre and are placed now.
        for (Sticker sticker : stickers) {
            placeIfNeeded(sticker, w, h);
        }
        if (pendingImport != null) {
            List<StickerInfo> list = pendingImport;
            // Cleared before applying, so the import runs once.
            pendingImport = null;
            applyImport(list, w, h);
        }
    }

    /** A sticker added before the canvas had a size goes to the centre, its scale per pixel applied. */
    private static void placeIfNeeded(Sticker sticker, int w, int h) {
        // A NaN centre marks a sticker never placed; its per-pixel scale becomes pixels here, so
        // 0.3 on a 1000 px wide canvas becomes 300.
        if (Float.isNaN(sticker.centerX)) {
            sticker.centerX = w / 2f;
            sticker.centerY = h / 2f;
            sticker.stickerScale *= w;
            sticker.initialScale = sticker.stickerScale;
        }
    }

    private static void rescale(Sticker sticker, float fx, float fy) {
        // Unplaced stickers are left for placeIfNeeded, which applies the width once.
        if (Float.isNaN(sticker.centerX)) {
            return;
        }
        sticker.centerX *= fx;
        sticker.centerY *= fy;
        sticker.stickerScale *= fx;
        sticker.initialScale *= fx;
        sticker.invalidate();
    }

    // ------------------------------------------------------------------ actions

    public void deleteSticker() {
        if (currentSticker == null) {
            return;
        }
        // The undo step is taken before the view and list entry go, so undo brings the sticker
        // back.
        pushUndo();
        Sticker sticker = currentSticker;
        removeView(sticker);
        stickers.remove(sticker);
        currentSticker = null;
        // lastSelectedSticker is cleared too, so restoreSelection has nothing to bring back.
        lastSelectedSticker = null;
        invalidate();
        // The listener gets the same call an empty-canvas tap makes.
        listener.onCanvasTouched();
    }

    /** A copy of the selected sticker, a little below and right of it, on top and selected. */
    public void duplicateSticker() {
        if (currentSticker == null) {
            return;
        }
        pushUndo();
        Sticker copy = currentSticker.copy();
        // The offset is 5% of the canvas width in both directions: on a 1080 px canvas the copy
        // sits 54 px right and 54 px down.
        float offset = Math.max(getWidth(), 1) * 0.05f;
        copy.centerX += offset;
        copy.centerY += offset;
        // The copy is unlocked, so it can be moved at once even when the original is locked.
        copy.locked = false;
        stickers.add(copy);
        attachChild(copy, stickers.size() - 1);
        select(copy);
        listener.onStickerSelected(copy);
    }

    public void flipHorizontal() {
        if (currentSticker == null) {
            return;
        }
        pushUndo();
        // Each call toggles, so two flips give back the original.
        currentSticker.flippedHorizontally = !currentSticker.flippedHorizontally;
        changed(currentSticker);
    }

    public void flipVertical() {
        if (currentSticker == null) {
            return;
        }
        pushUndo();
        currentSticker.flippedVertically = !currentSticker.flippedVertically;
        changed(currentSticker);
    }

    public void bringToFront() {
        if (currentSticker == null) {
            return;
        }
        // Goes through moveLayer, which takes an undo step only when the sticker really moves.
        moveLayer(stickers.size() - 1);
    }

    /** Back to the size and angle it was added with, unflipped and untilted. */
    public void resetSticker() {
        if (currentSticker == null) {
            return;
        }
        pushUndo();
        Sticker sticker = currentSticker;
        // The centre is kept; only size, angle, flips and the 3D tilts go back.
        sticker.stickerScale = sticker.initialScale;
        sticker.angle = sticker.initialAngle;
        sticker.flippedHorizontally = false;
        sticker.flippedVertically = false;
        sticker.horizontalRotation = 0f;
        sticker.verticalRotation = 0f;
        changed(sticker);
    }

    /** Moves the selected sticker to layer index (bottom first). */
    public void moveLayer(int index) {
        if (currentSticker == null) {
            return;
        }
        // indexOf gives -1 when the selection is not in the list, which the two-index moveLayer
        // ignores.
        moveLayer(stickers.indexOf(currentSticker), index);
    }

    /** Moves sticker from to index to (both bottom first); the others keep their order. */
    public void moveLayer(int from, int to) {
        if (from < 0 || from >= stickers.size()) {
            return;
        }
        // The target is clamped into range, so 99 with three stickers means index 2, the top.
        to = Math.max(0, Math.min(stickers.size() - 1, to));
        if (from == to) {
            return;
        }
        // The undo step is taken only for a real move, after the range checks.
        pushUndo();
        Sticker sticker = stickers.remove(from);
        stickers.add(to, sticker);
        // Removing and reattaching the view puts it at the same child index as its new list
        // position.
        removeView(sticker);
        attachChild(sticker, to);
        invalidate();
    }

    /**
     * Redraws the sticker's own view and this layer, whose dispatchDraw draws the selection frame
     * over it.
     */
    private void changed(Sticker sticker) {
        sticker.invalidate();
        invalidate();
    }

    // ------------------------------------------------------------------ undo and redo

    /** The whole sticker layer at one moment: copies of every sticker and the selection. */
    private static class Snapshot {
        final ArrayList<Sticker> stickers = new ArrayList<>();
        /**
         * -1 when nothing was selected.
         */
        int selected = -1;
    }

    private Snapshot snapshot() {
        Snapshot snapshot = new Snapshot();
        for (Sticker sticker : stickers) {
            snapshot.stickers.add(sticker.copy());
        }
        // indexOf gives -1 when nothing is selected, so restore then selects nothing.
        snapshot.selected = stickers.indexOf(currentSticker);
        return snapshot;
    }

    private void restore(Snapshot snapshot) {
        // Every view and list entry is replaced by new copies of the snapshot's stickers, so the
        // stored snapshot objects are not the ones later edits change.
        removeAllViews();
        stickers.clear();
        for (Sticker sticker : snapshot.stickers) {
            Sticker copy = sticker.copy();
            stickers.add(copy);
            attachChild(copy, stickers.size() - 1);
        }
        // The selection is restored by index; one out of range gives no selection.
        currentSticker = snapshot.selected >= 0 && snapshot.selected < stickers.size() ? stickers.get(snapshot.selected) : null;
        // Both fields get the same sticker, so restoreSelection afterwards finds a sticker that is
        // in the list.
        lastSelectedSticker = currentSticker;
        lastEditKey = null;
        invalidate();
        // The listener hears of the restore only when a sticker is selected.
        if (currentSticker != null) {
            listener.onStickerChanged(currentSticker);
        }
    }

    /** Records the present state before a change. */
    private void pushUndo() {
        undoStack.add(snapshot());
        // Past 40 the oldest entry is dropped: the 41st push leaves the 2nd to the 41st.
        if (undoStack.size() > MAX_HISTORY) {
            undoStack.remove(0);
        }
        // A new change makes the redo history unreachable, so it is emptied.
        redoStack.clear();
        // Any change through pushUndo ends a slider's grouping; pushUndoFor sets the key again
        // right after.
        lastEditKey = null;
        notifyHistory();
    }

    /** As pushUndo, except when the same setting of the same sticker was the last change. */
    private void pushUndoFor(String key) {
        // A slider sending 20, 21 and 22 for the text size of one sticker makes one undo step,
        // which goes back to the size before 20.
        if (key.equals(lastEditKey) && lastEditSticker == currentSticker) {
            return;
        }
        pushUndo();
        lastEditKey = key;
        lastEditSticker = currentSticker;
    }

    private void notifyHistory() {
        // Both buttons' states are sent each time, whichever stack changed.
        listener.onUndoStateChanged(!undoStack.isEmpty());
        listener.onRedoStateChanged(!redoStack.isEmpty());
    }

    public void undo() {
        if (undoStack.isEmpty()) {
            return;
        }
        // The present state goes onto the redo stack before the restore, so redo can return to it.
        redoStack.add(snapshot());
        restore(undoStack.remove(undoStack.size() - 1));
        notifyHistory();
    }

    public void redo() {
        if (redoStack.isEmpty()) {
            return;
        }
        // Mirrors undo: the present state goes back onto the undo stack first.
        undoStack.add(snapshot());
        restore(redoStack.remove(redoStack.size() - 1));
        notifyHistory();
    }

    // ------------------------------------------------------------------ text settings

    /** The selected sticker if it is of that kind, after an undo step for that setting; or null. */
    private <T extends Sticker> T edit(Class<T> kind, String key) {
        // isInstance(null) is false, so with no selection, or one of another kind, nothing is
        // changed and no undo step is taken.
        if (!kind.isInstance(currentSticker)) {
            return null;
        }
        pushUndoFor(key);
        // This layer is redrawn here; the caller then changes the sticker itself.
        invalidate();
        return kind.cast(currentSticker);
    }

    private TextSticker editText(String key) {
        return edit(TextSticker.class, key);
    }

    private DrawableSticker editDrawable(String key) {
        return edit(DrawableSticker.class, key);
    }

    private Sticker editAny(String key) {
        // Sticker.class matches any selected sticker.
        return edit(Sticker.class, key);
    }

    public void setTextColor(String code) {
        // The colour check comes first in the condition, so a code Sticker.isColor rejects takes
        // no undo step and changes nothing.
        TextSticker sticker = Sticker.isColor(code) ? editText("textColor") : null;
        if (sticker != null) {
            sticker.setTextColor(code);
        }
    }

    public void setTextShadowColor(String code) {
        TextSticker sticker = Sticker.isColor(code) ? editText("shadowColor") : null;
        if (sticker != null) {
            sticker.setShadowColor(code);
        }
    }

    /** A colour, or "" for no background. */
    public void setTextBackgroundColor(String code) {
        // "" is let through here as the value for no background.
        TextSticker sticker = code.equals("") || Sticker.isColor(code) ? editText("backgroundColor") : null;
        if (sticker != null) {
            sticker.setBackgroundColorCode(code);
        }
    }

    public void setStrokeColor(String code) {
        TextSticker sticker = Sticker.isColor(code) ? editText("strokeColor") : null;
        if (sticker != null) {
            sticker.setStrokeColor(code);
        }
    }

    public void setFontName(String fontName) {
        TextSticker sticker = editText("font");
        if (sticker != null) {
            sticker.setFontName(fontName);
        }
    }

    public void setTextPattern(String path) {
        TextSticker sticker = editText("pattern");
        if (sticker != null) {
            sticker.setPattern(path);
        }
    }

    public void setTextTexture(String path) {
        TextSticker sticker = editText("texture");
        if (sticker != null) {
            sticker.setTexture(path);
        }
    }

    public void setTextGradient(String json) {
        TextSticker sticker = editText("gradient");
        if (sticker != null) {
            sticker.setGradient(json);
        }
    }

    public void setShadowRadius(float radius) {
        TextSticker sticker = editText("shadowRadius");
        if (sticker != null) {
            sticker.setShadowRadius(radius);
        }
    }

    public void setTextStrokeOuterValue(float width) {
        TextSticker sticker = editText("outerStroke");
        if (sticker != null) {
            sticker.setOuterStrokeWidth(width);
        }
    }

    public void setStrokeWidth(float width) {
        TextSticker sticker = editText("strokeWidth");
        if (sticker != null) {
            sticker.setStrokeWidth(width);
        }
    }

    public void setCurveRotation(float degrees) {
        TextSticker sticker = editText("curve");
        if (sticker != null) {
            sticker.setCurveRotation(degrees);
        }
    }

    /** 1 shows the shadow, 0 hides it. */
    public void setTextShadow(int on) {
        TextSticker sticker = editText("shadowOn");
        if (sticker != null) {
            // Only 1 turns the shadow on; any other value turns it off.
            sticker.setShadowOn(on == 1);
        }
    }

    public void setTextSize(double size) {
        TextSticker sticker = editText("textSize");
        if (sticker != null) {
            // The panel's double is narrowed to float.
            sticker.setTextSize((float) size);
        }
    }

    public void setLetterSpacing(double em) {
        TextSticker sticker = editText("letterSpacing");
        if (sticker != null) {
            sticker.setLetterSpacing((float) em);
        }
    }

    public void setLineSpacing(double multiplier) {
        TextSticker sticker = editText("lineSpacing");
        if (sticker != null) {
            sticker.setLineSpacing((float) multiplier);
        }
    }

    public void setTextOpacity(double opacity) {
        TextSticker sticker = editText("textOpacity");
        if (sticker != null) {
            // Opacity is rounded to the nearest integer: 49.6 becomes 50.
            sticker.setOpacity((int) Math.round(opacity));
        }
    }

    public void setShadowDistance(double distance) {
        TextSticker sticker = editText("shadowDistance");
        if (sticker != null) {
            sticker.setShadowDistance((float) distance);
        }
    }

    public void setShadowAngle(double degrees) {
        TextSticker sticker = editText("shadowAngle");
        if (sticker != null) {
            sticker.setShadowAngle((float) degrees);
        }
    }

    public void setTextStyle(TextOptionsLayout.TextStyle style) {
        TextSticker sticker = editText("style");
        if (sticker != null) {
            // each press toggles, so each is its own undo step
            lastEditKey = null;
            sticker.setTextStyle(style);
        }
    }

    public void setTextEffect(TextOptionsLayout.TextEffect effect) {
        TextSticker sticker = editText("effect");
        if (sticker != null) {
            sticker.setEffect(effect);
        }
    }

    public void setTextAlignment(TextOptionsLayout.TextAlignment alignment) {
        TextSticker sticker = editText("alignment");
        if (sticker != null) {
            sticker.setAlignment(alignment);
        }
    }

    public void setLetterStyle(TextOptionsLayout.LetterStyle letterStyle) {
        TextSticker sticker = editText("letterStyle");
        if (sticker != null) {
            sticker.setLetterStyle(letterStyle);
        }
    }

    /** 3D tilt about the vertical axis, degrees; any sticker. */
    public void setHorizontalRotation(float degrees) {
        Sticker sticker = editAny("horizontalRotation");
        if (sticker != null) {
            // The field is set directly, so the sticker's own view is invalidated to show it.
            sticker.horizontalRotation = degrees;
            sticker.invalidate();
        }
    }

    /** 3D tilt about the horizontal axis, degrees; any sticker. */
    public void setVerticalRotation(float degrees) {
        Sticker sticker = editAny("verticalRotation");
        if (sticker != null) {
            // As in setHorizontalRotation, the field is set directly and the sticker's view
            // redrawn.
            sticker.verticalRotation = degrees;
            sticker.invalidate();
        }
    }

    // ------------------------------------------------------------------ drawable and shape settings

    public void setDrawableColor(String code) {
        DrawableSticker sticker = Sticker.isColor(code) ? editDrawable("tint") : null;
        if (sticker != null) {
            sticker.setTintColor(code);
        }
    }

    /** A PorterDuff.Mode name ("SRC_ATOP", "MULTIPLY", ...) or "NONE" for the own colours. */
    public void setDrawingMode(String mode) {
        DrawableSticker sticker = editDrawable("drawingMode");
        if (sticker != null) {
            sticker.setDrawingMode(mode);
        }
    }

    public void setDrawableOpacity(int opacity) {
        DrawableSticker sticker = editDrawable("opacity");
        if (sticker != null) {
            sticker.setOpacity(opacity);
        }
    }

    public void setDrawableHue(int hue) {
        DrawableSticker sticker = editDrawable("hue");
        if (sticker != null) {
            sticker.setHue(hue);
        }
    }

    public void setBorderColor(String code) {
        DrawableSticker sticker = Sticker.isColor(code) ? editDrawable("borderColor") : null;
        if (sticker != null) {
            sticker.setBorderColor(code);
        }
    }

    /** The shape's border width, 0..10 (the panel's "border radius" bar). */
    public void setBorderWidth(float width) {
        DrawableSticker sticker = editDrawable("borderWidth");
        if (sticker != null) {
            sticker.setBorderWidth(width);
        }
    }

    public void setBorderStyle(ColorPresenter.BorderStyle style) {
        DrawableSticker sticker = editDrawable("borderStyle");
        if (sticker != null) {
            // The sticker takes the style as its ordinal plus one, so the first BorderStyle
            // constant goes in as 1.
            sticker.setBorderStyle(style.ordinal() + 1);
        }
    }

    public void setBorderOpacity(double opacity) {
        DrawableSticker sticker = editDrawable("borderOpacity");
        if (sticker != null) {
            sticker.setBorderOpacity(opacity);
        }
    }

    public void setSolidColor(String code) {
        DrawableSticker sticker = Sticker.isColor(code) ? editDrawable("solidColor") : null;
        if (sticker != null) {
            sticker.setSolidColor(code);
        }
    }

    public void setSolidOpacity(double opacity) {
        DrawableSticker sticker = editDrawable("solidOpacity");
        if (sticker != null) {
            sticker.setSolidOpacity(opacity);
        }
    }

    /** Gradient JSON for a gradient fill, or "" for the solid fill. */
    public void setFillMode(String json) {
        DrawableSticker sticker = editDrawable("fillMode");
        if (sticker != null) {
            sticker.setFillMode(json);
        }
    }

    /** The absolute angle of the selected sticker, degrees. */
    public void setStickerRotation(double degrees) {
        Sticker sticker = editAny("rotation");
        if (sticker != null) {
            // Replaces the angle, unlike ROTATE_LEFT and ROTATE_RIGHT, which add to it.
            sticker.angle = (float) degrees;
            sticker.invalidate();
        }
    }

    public void applyDrawableAction(DrawableOptionsLayout.DrawableAction action) {
        if (currentSticker == null) {
            return;
        }
        // The first five actions call methods that take their own undo step, so they return before
        // the pushUndo below.
        Sticker sticker = currentSticker;
        switch (action) {
            case FLIP_HORIZONTAL:
                flipHorizontal();
                return;
            case FLIP_VERTICAL:
                flipVertical();
                return;
            case DUPLICATE:
                duplicateSticker();
                return;
            case DELETE:
                deleteSticker();
                return;
            case RESET:
                resetSticker();
                return;
            default:
                break;
        }
        pushUndo();
        // MOVE_* shifts the centre by the gap between the sticker's bounding box and that canvas
        // edge: a top at 120 moves the centre up 120, and with a height of 1000 and a bottom at
        // 800 MOVE_DOWN moves it down 200.
        RectF bounds = sticker.getMappedBounds();
        switch (action) {
            case MOVE_UP:
                sticker.centerY -= bounds.top;
                break;
            case MOVE_DOWN:
                sticker.centerY += getHeight() - bounds.bottom;
                break;
            case MOVE_LEFT:
                sticker.centerX -= bounds.left;
                break;
            case MOVE_RIGHT:
                sticker.centerX += getWidth() - bounds.right;
                break;
            case CENTER:
                sticker.centerX = getWidth() / 2f;
                sticker.centerY = getHeight() / 2f;
                break;
            case SIZE_DOWN:
                // Size steps are 10% of the present scale, kept within clampScale's range.
                sticker.stickerScale = clampScale(sticker, sticker.stickerScale * 0.9f);
                break;
            case SIZE_UP:
                sticker.stickerScale = clampScale(sticker, sticker.stickerScale * 1.1f);
                break;
            case ROTATE_LEFT:
                // Each press turns by 15 degrees, added to the present angle.
                sticker.angle -= 15f;
                break;
            case ROTATE_RIGHT:
                sticker.angle += 15f;
                break;
            default:
                break;
        }
        changed(sticker);
    }

    /** Keeps a sticker between a few pixels and ten canvas widths across. */
    private float clampScale(Sticker sticker, float scale) {
        // Scale times the longer content side is taken as the on-screen size: with content 200,
        // density 2 and a 1000 px canvas the range is 0.08 to 50; content with no size leaves the
        // scale unclamped.
        float size = Math.max(sticker.getContentWidth(), sticker.getContentHeight());
        if (size <= 0) {
            return scale;
        }
        float min = 8f * density / size;
        float max = 10f * Math.max(getWidth(), 1) / size;
        return Math.max(min, Math.min(max, scale));
    }

    // ------------------------------------------------------------------ saving and loading

    /**
     * One StickerInfo per sticker, bottom first (order = index). A device picture is copied into
     * filesDir/stickers/ and the key names the copy, so deleting a design's files never touches the
     * user's own pictures.
     */
    public ArrayList<StickerInfo> exportStickers(Context ctx) {
        // toJson gets the canvas size so that importStickers, which receives it again, can place
        // the stickers on a canvas of any size.
        ArrayList<StickerInfo> list = new ArrayList<>();
        for (int i = 0; i < stickers.size(); i++) {
            Sticker sticker = stickers.get(i);
            try {
                JSONObject json = sticker.toJson(getWidth(), getHeight());
                String key = sticker.getImageKey();
                // Only drawable stickers whose key is an absolute path are copied; asset keys stay
                // as they are.
                if (sticker instanceof DrawableSticker && key.startsWith("/")) {
                    key = copyDevicePicture(ctx, key);
                    // The JSON's stickerName gets the same key as the StickerInfo, so both name
                    // the copy.
                    json.put("stickerName", key);
                }
                StickerInfo info = new StickerInfo();
                info.setType(sticker.getKind());
                // The order is the list index even when an earlier sticker failed, so orders may
                // have gaps but keep the layering.
                info.setOrder(i);
                info.setImageKey(key);
                info.setProperties(json.toString());
                list.add(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /** The key of the app's own copy of a device picture (the same copy each time). */
    private static String copyDevicePicture(Context ctx, String key) {
        String path = StickerPictures.getPath(key);
        File source = new File(path);
        File folder = new File(ctx.getFilesDir(), "stickers");
        // A picture already in the app's folder is used as it is, so exporting twice does not copy
        // a copy.
        if (source.getParentFile() != null && source.getParentFile().equals(folder)) {
            return key;
        }
        // A missing source keeps the original key.
        if (!source.exists()) {
            return key;
        }
        String name = source.getName();
        // The extension is kept for the copy's name; a name without a dot gets ".png".
        String extension = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : ".png";
        // The id hashes the path, length and modification time, so the same unchanged file gets
        // the same name on every export and its copy is reused.
        String id = Integer.toHexString((source.getAbsolutePath() + ":" + source.length() + ":" + source.lastModified()).hashCode());
        File copy = new File(folder, "picture_" + id + extension);
        // The copy is written again only when it is missing or its length differs from the source.
        if (!copy.exists() || copy.length() != source.length()) {
            folder.mkdirs();
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                int read;
                // Copies in 8 KB chunks until read returns -1 at the end of the file.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // If the copy cannot be written, the original key is kept.
                return key;
            }
        }
        // The crop suffix of the original key is appended, so the copy is cropped the same way.
        return copy.getAbsolutePath() + StickerPictures.getCropSuffix(key);
    }

    /**
     * Puts these stickers on the canvas in place of the present ones, in their order. Positions
     * are fractions of the canvas, so before the canvas has a size they wait for it.
     */
    public void importStickers(List<StickerInfo> list) {
        // Without a size the list is kept as a copy, so later changes to the caller's list do not
        // reach it.
        if (getWidth() <= 0 || getHeight() <= 0) {
            pendingImport = new ArrayList<>(list);
            return;
        }
        applyImport(list, getWidth(), getHeight());
    }

    private void applyImport(List<StickerInfo> list, int width, int height) {
        // An import replaces everything, including both histories, so it cannot be undone.
        removeAllViews();
        stickers.clear();
        currentSticker = null;
        lastSelectedSticker = null;
        undoStack.clear();
        redoStack.clear();
        lastEditKey = null;
        ArrayList<StickerInfo> sorted = new ArrayList<>(list);
        // Sorting by order gives bottom first; Collections.sort is stable, so equal orders keep
        // their list order.
        Collections.sort(sorted, new Comparator<StickerInfo>() {
            @Override
            public int compare(StickerInfo a, StickerInfo b) {
                return Integer.compare(a.getOrder(), b.getOrder());
            }
        });
        for (StickerInfo info : sorted) {
            JSONObject json;
            try {
                json = new JSONObject(info.getProperties());
            } catch (JSONException e) {
                // A row whose properties are not valid JSON is skipped.
                continue;
            }
            Sticker sticker;
            // Only the type "TEXT" makes a text sticker; every other type is read as a drawable.
            if ("TEXT".equals(info.getType())) {
                sticker = new TextSticker(getContext());
                sticker.fromJson(json, width, height);
            } else {
                DrawableSticker drawable = new DrawableSticker(getContext());
                drawable.fromJson(json, width, height);
                drawable.loadResources();
                // A drawable that is empty after loadResources is skipped.
                if (drawable.isEmpty()) {
                    continue;
                }
                sticker = drawable;
            }
            // A sticker whose JSON left its centre NaN goes to the canvas centre with its scale
            // applied to the width.
            placeIfNeeded(sticker, width, height);
            stickers.add(sticker);
            attachChild(sticker, stickers.size() - 1);
        }
        invalidate();
        // The listener learns that both stacks are now empty.
        notifyHistory();
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // the sticker views only draw; every touch is handled here
        return true;
    }

    /**
     * Every action returns true, so this view keeps receiving the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(x, y);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                startPinch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                onMove(event, x, y);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger ends the pinch for this touch, so the remaining finger does
                // not start a drag from a wrong start point; onMove ignores MODE_DONE until
                // ACTION_UP.
                if (touchMode == MODE_PINCH) {
                    touchMode = MODE_DONE;
                }
                return true;
            case MotionEvent.ACTION_UP:
                onUp();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag hides the guidelines; any change already made stays, with its
                // undo step.
                if (touchMode == MODE_DRAG) {
                    listener.hideGuidelines();
                }
                touchMode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    /**
     * Resets the touch state; the selection itself changes only later, on a drag or in onUp.
     */
    private void onDown(float x, float y) {
        downX = x;
        downY = y;
        moved = false;
        touchMode = MODE_NONE;
        touchedHandle = HANDLE_NONE;
        touchedSticker = null;
        // The selected sticker's handles are checked first, so a handle wins over another sticker
        // under it.
        if (currentSticker != null && stickers.contains(currentSticker)) {
            touchedHandle = findHandle(currentSticker, x, y);
            if (touchedHandle != HANDLE_NONE) {
                touchedSticker = currentSticker;
                rememberStart(currentSticker);
                return;
            }
        }
        // Otherwise the topmost sticker under the finger, or null on empty canvas.
        touchedSticker = findStickerAt(x, y);
        if (touchedSticker != null) {
            rememberStart(touchedSticker);
        }
    }

    private void rememberStart(Sticker sticker) {
        startCenterX = sticker.centerX;
        startCenterY = sticker.centerY;
        startScale = sticker.stickerScale;
        startAngle = sticker.angle;
    }

    private void onMove(MotionEvent event, float x, float y) {
        // After a pinch finger was lifted, moves are ignored until the last finger is up.
        if (touchMode == MODE_DONE) {
            return;
        }
        if (touchMode == MODE_PINCH) {
            movePinch(event);
            return;
        }
        // Crossing touchSlop is checked once per touch; what was hit at ACTION_DOWN then decides
        // the gesture.
        if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
            moved = true;
            // A locked sticker, or a delete or edit handle, starts no gesture; the touch ends as a
            // tap in onUp.
            if (touchedSticker != null && !touchedSticker.locked) {
                if (touchedHandle == HANDLE_SCALE) {
                    pushUndo();
                    touchMode = MODE_HANDLE;
                    // The finger's distance and angle from the sticker centre at ACTION_DOWN are
                    // the baseline for scaling and turning.
                    startDistance = (float) Math.hypot(downX - startCenterX, downY - startCenterY);
                    startRotation = (float) Math.toDegrees(Math.atan2(downY - startCenterY, downX - startCenterX));
                } else if (touchedHandle == HANDLE_NONE) {
                    pushUndo();
                    // Dragging a sticker selects it, even when another one was selected.
                    select(touchedSticker);
                    touchMode = MODE_DRAG;
                    listener.onStickerDragStarted();
                }
            }
        }
        if (touchMode == MODE_DRAG) {
            Sticker sticker = touchedSticker;
            // The centre follows the finger's offset from ACTION_DOWN: start 300 and a finger
            // moved 40 px right gives 340.
            float centerX = startCenterX + (x - downX);
            float centerY = startCenterY + (y - downY);
            // the centre snaps to the canvas centre lines, which then show red
            float snap = 6f * density;
            // With density 2 the snap reach is 12 px, so on a 1000 px wide canvas a centre x of
            // 495 snaps to 500.
            boolean xCentred = Math.abs(centerX - getWidth() / 2f) <= snap;
            boolean yCentred = Math.abs(centerY - getHeight() / 2f) <= snap;
            sticker.centerX = xCentred ? getWidth() / 2f : centerX;
            sticker.centerY = yCentred ? getHeight() / 2f : centerY;
            changed(sticker);
            listener.showGuidelines(xCentred, yCentred);
        } else if (touchMode == MODE_HANDLE) {
            Sticker sticker = touchedSticker;
            // Scale follows the finger's distance from the centre: 100 px at the start and 150 now
            // gives 1.5 times the start scale.
            float distance = (float) Math.hypot(x - startCenterX, y - startCenterY);
            float rotation = (float) Math.toDegrees(Math.atan2(y - startCenterY, x - startCenterX));
            // A touch that began exactly at the centre has distance 0 and only turns the sticker.
            if (startDistance > 0) {
                sticker.stickerScale = clampScale(sticker, startScale * distance / startDistance);
            }
            // The angle turns by as much as the finger's direction from the centre has turned.
            sticker.angle = startAngle + rotation - startRotation;
            changed(sticker);
        }
    }

    /** Two fingers scale, turn and move the selected sticker (or the one under the first). */
    private void startPinch(MotionEvent event) {
        // A finger going down after a pinch ended in MODE_DONE starts nothing.
        if (event.getPointerCount() < 2 || touchMode == MODE_DONE) {
            return;
        }
        // The selection is preferred over the sticker under the first finger.
        Sticker target = currentSticker != null ? currentSticker : touchedSticker;
        if (target == null || target.locked) {
            return;
        }
        if (touchMode == MODE_DRAG) {
            listener.hideGuidelines();
        }
        // A drag that turns into a pinch already took its undo step; other modes take one here.
        if (touchMode != MODE_DRAG) {
            pushUndo();
        }
        touchMode = MODE_PINCH;
        moved = true;
        touchedSticker = target;
        select(target);
        rememberStart(target);
        // Pointers 0 and 1 give the starting distance, angle and midpoint; each further finger
        // down restarts from these.
        startDistance = (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
        startRotation = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
        startMidX = (event.getX(0) + event.getX(1)) / 2f;
        startMidY = (event.getY(0) + event.getY(1)) / 2f;
    }

    private void movePinch(MotionEvent event) {
        if (event.getPointerCount() < 2 || touchedSticker == null) {
            return;
        }
        Sticker sticker = touchedSticker;
        float distance = (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
        float rotation = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
        // As with the scale handle, scale follows the finger distance and a zero start distance
        // only turns and moves the sticker.
        if (startDistance > 0) {
            sticker.stickerScale = clampScale(sticker, startScale * distance / startDistance);
        }
        sticker.angle = startAngle + rotation - startRotation;
        // The centre moves with the midpoint of the two fingers: a midpoint 30 px further right
        // moves the centre 30 px right.
        sticker.centerX = startCenterX + (event.getX(0) + event.getX(1)) / 2f - startMidX;
        sticker.centerY = startCenterY + (event.getY(0) + event.getY(1)) / 2f - startMidY;
        changed(sticker);
    }

    private void onUp() {
        // The mode is read and reset first, so each path below leaves the touch state clear.
        int mode = touchMode;
        touchMode = MODE_NONE;
        if (mode == MODE_DRAG) {
            listener.hideGuidelines();
            // Only a drag reports the selection on release; handle and pinch gestures end without
            // a listener call.
            listener.onStickerSelected(currentSticker);
            return;
        }
        if (mode == MODE_HANDLE || mode == MODE_PINCH || mode == MODE_DONE) {
            return;
        }
        // The delete and edit handles fire only on a tap; a handle dragged past touchSlop falls
        // through to selecting the sticker.
        if (touchedHandle == HANDLE_DELETE && !moved) {
            deleteSticker();
            return;
        }
        if (touchedHandle == HANDLE_EDIT && !moved) {
            // The edit handle was found on the selected sticker, so currentSticker is the text to
            // edit.
            listener.onTextStickerEdit(currentSticker);
            return;
        }
        if (touchedSticker != null) {
            // a tap (or a drag on a locked sticker) selects; a second quick tap on a text edits it
            long now = SystemClock.uptimeMillis();
            // A double tap needs the same sticker within DOUBLE_TAP_TIME, 350 ms.
            boolean doubleTap = touchedSticker == lastTappedSticker && now - lastTapTime < DOUBLE_TAP_TIME;
            lastTappedSticker = touchedSticker;
            lastTapTime = now;
            select(touchedSticker);
            if (doubleTap && touchedSticker instanceof TextSticker) {
                listener.onEditTextRequested();
            } else {
                listener.onStickerSelected(touchedSticker);
            }
        } else if (!moved) {
            clearSelection();
            listener.hideTextInput();
            listener.onCanvasTouched();
        }
    }

    /** The topmost sticker under the point, or null. */
    private Sticker findStickerAt(float x, float y) {
        // Searches from the top layer down with a 4 dp margin, so the sticker drawn on top wins.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).containsPoint(x, y, 4f * density)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private int findHandle(Sticker sticker, float x, float y) {
        // A locked sticker has no handles, so every touch on it is a body touch.
        if (sticker.locked) {
            return HANDLE_NONE;
        }
        float[] corners = sticker.getMappedCorners();
        // The reach of 18 dp is larger than the drawn 11 dp radius; where handles overlap on a
        // small sticker, delete is checked first and wins.
        float reach = 18f * density;
        if (Math.hypot(x - corners[0], y - corners[1]) <= reach) {
            return HANDLE_DELETE;
        }
        if (sticker instanceof TextSticker && Math.hypot(x - corners[2], y - corners[3]) <= reach) {
            return HANDLE_EDIT;
        }
        if (Math.hypot(x - corners[4], y - corners[5]) <= reach) {
            return HANDLE_SCALE;
        }
        return HANDLE_NONE;
    }

    // ------------------------------------------------------------------ selection drawing

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The frame is drawn after the children, over every sticker; an unplaced sticker with a
        // NaN centre gets none.
        if (currentSticker != null && stickers.contains(currentSticker) && !Float.isNaN(currentSticker.centerX)) {
            drawSelection(canvas, currentSticker);
        }
    }

    /** A frame round the selected sticker with its delete, edit (text) and scale/rotate handles. */
    private void drawSelection(Canvas canvas, Sticker sticker) {
        float[] corners = sticker.getMappedCorners();
        Path frame = new Path();
        frame.moveTo(corners[0], corners[1]);
        frame.lineTo(corners[2], corners[3]);
        frame.lineTo(corners[4], corners[5]);
        frame.lineTo(corners[6], corners[7]);
        frame.close();
        // A locked sticker gets a dashed frame and no handles.
        borderPaint.setPathEffect(sticker.locked ? new DashPathEffect(new float[]{6 * density, 4 * density}, 0) : null);
        canvas.drawPath(frame, borderPaint);
        if (sticker.locked) {
            return;
        }
        // Handle radius 11 dp and glyph half-size 4.5 dp; findHandle's 18 dp reach covers the
        // whole circle.
        float r = 11f * density;
        float glyph = 4.5f * density;

        // delete: a cross
        handlePaint.setColor(Color.parseColor("#ffe53935"));
        // The delete handle sits at the first mapped corner, where findHandle looks for it.
        canvas.drawCircle(corners[0], corners[1], r, handlePaint);
        canvas.drawLine(corners[0] - glyph, corners[1] - glyph, corners[0] + glyph, corners[1] + glyph, glyphPaint);
        canvas.drawLine(corners[0] - glyph, corners[1] + glyph, corners[0] + glyph, corners[1] - glyph, glyphPaint);

        // edit (text only): a pencil
        if (sticker instanceof TextSticker) {
            handlePaint.setColor(Color.parseColor("#ff1e88e5"));
            // The edit handle sits at the second corner, only on text stickers, matching
            // findHandle.
            canvas.drawCircle(corners[2], corners[3], r, handlePaint);
            canvas.drawLine(corners[2] - glyph, corners[3] + glyph, corners[2] + glyph, corners[3] - glyph, glyphPaint);
            canvas.drawLine(corners[2] - glyph, corners[3] + glyph, corners[2] - glyph, corners[3] + glyph * 0.2f, glyphPaint);
            canvas.drawLine(corners[2] - glyph, corners[3] + glyph, corners[2] - glyph * 0.2f, corners[3] + glyph, glyphPaint);
        }

        // scale and rotate: a two-headed diagonal arrow
        handlePaint.setColor(Color.parseColor("#ff43a047"));
        // The scale and rotate handle sits at the third corner, opposite the delete handle.
        canvas.drawCircle(corners[4], corners[5], r, handlePaint);
        canvas.drawLine(corners[4] - glyph, corners[5] - glyph, corners[4] + glyph, corners[5] + glyph, glyphPaint);
        canvas.drawLine(corners[4] + glyph, corners[5] + glyph, corners[4] + glyph * 0.1f, corners[5] + glyph, glyphPaint);
        canvas.drawLine(corners[4] + glyph, corners[5] + glyph, corners[4] + glyph, corners[5] + glyph * 0.1f, glyphPaint);
        canvas.drawLine(corners[4] - glyph, corners[5] - glyph, corners[4] - glyph * 0.1f, corners[5] - glyph, glyphPaint);
        canvas.drawLine(corners[4] - glyph, corners[5] - glyph, corners[4] - glyph, corners[5] - glyph * 0.1f, glyphPaint);
    }
}
