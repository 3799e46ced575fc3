/*
 * Keeps the style settings of one text sticker, turns them into a cached layout of straight lines
 * or arcs, and paints the text from that layout in layers. Every setter except setActiveBottomBar,
 * and readProperties, ends in changed(), which drops the cached TextLayout and calls invalidate().
 * The next getContentWidth, getContentHeight or drawContent call then builds a fresh layout
 * through getTextLayout. The layout pads its box for stroke, bold, outline, glow, shadow and
 * italic, so drawContent paints inside a width by height box that starts at the origin.
 * writeProperties and readProperties map each field to a JSON key, and reading uses each field's
 * initial value as the default.
 */
package com.fennotro.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.fennotro.textstickerbottomview_module.utils.FontUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

import editor.modules.text.TextOptionsLayout;

/**
 * A text on the canvas. It draws every text property the text panel sets: font, colour, background,
 * stroke and outer stroke, shadow, gradient/texture/pattern fill, size, letter and line spacing,
 * opacity, alignment, bold/italic/underline/strike, effect, letter style and the curve along an
 * arc (the 3D tilt is the base class's).
 */
public class TextSticker extends Sticker {

    /**
     * May hold newlines; each one starts a new line in the layout.
     */
    private String text = "";
    private String fontName = "";
    private String textColorCode = "#ff000000";
    /**
     * Empty means no background box is drawn.
     */
    private String backgroundColorCode = "";
    private String strokeColorCode = "#ff000000";
    private float strokeWidth = 0f;
    private float outerStrokeWidth = 0f;
    private String shadowColorCode = "#ff000000";
    private float shadowRadius = 5f;
    private float shadowDistance = 5f;
    private float shadowAngle = 45f;
    private boolean shadowOn = false;
    /**
     * Gradient JSON, texture path and pattern path: the setters keep at most one of the three
     * non-empty, and a plain text colour clears all three.
     */
    private String gradient = "";
    private String texture = "";
    private String pattern = "";
    private float textSize = 60f;
    /**
     * In ems, as Paint.setLetterSpacing takes it; not clamped, so it may be negative.
     */
    private float letterSpacing = 0f;
    /**
     * Multiplies the font's ascent plus descent to give the distance between baselines.
     */
    private float lineSpacing = 1f;
    private int opacity = 255;
    private TextOptionsLayout.TextAlignment alignment = TextOptionsLayout.TextAlignment.CENTER;
    private boolean bold = false;
    private boolean italic = false;
    private boolean underline = false;
    private boolean strike = false;
    private TextOptionsLayout.TextEffect effect = TextOptionsLayout.TextEffect.NONE;
    private TextOptionsLayout.LetterStyle letterStyle = TextOptionsLayout.LetterStyle.NORMAL;
    /**
     * Degrees of arc the widest line spans, kept in -360..360 by the setter; 0 means straight
     * lines.
     */
    private float curveRotation = 0f;
    private int activeBottomBar = 0;

    /** Worked out from the properties above on first use after a change. */
    private TextLayout layout;

    TextSticker(Context context) {
        super(context);
    }

    TextSticker(Context context, String text, String fontName) {
        super(context);
        this.text = text;
        this.fontName = fontName;
    }

    /**
     * A blank sticker with every field at its initial value, sharing this one's context.
     */
    @Override
    Sticker newInstance() {
        return new TextSticker(getContext());
    }

    @Override
    String getKind() {
        return "TEXT";
    }

    @Override
    String getImageKey() {
        // Text has no image of its own, so the key is empty.
        return "";
    }

    /** Text size is in pixels of a 720 pixel wide canvas. */
    @Override
    float getDefaultScale() {
        return 1f / 720f;
    }

    public String getText() {
        return text;
    }

    public String getFontName() {
        return fontName;
    }

    public String getTextColorCode() {
        return textColorCode;
    }

    public String getShadowColorCode() {
        return shadowColorCode;
    }

    public TextOptionsLayout.LetterStyle getLetterStyle() {
        return letterStyle;
    }

    public float getCurveRotation() {
        return curveRotation;
    }

    public int getActiveBottomBar() {
        return activeBottomBar;
    }

    /** The text panel's tab last shown for this text; not a change of the picture. */
    public void setActiveBottomBar(int activeBottomBar) {
        this.activeBottomBar = activeBottomBar;
    }

    // ---- setters (package use: StickerView applies them to the selected text) ----

    void setText(String text) {
        this.text = text;
        changed();
    }

    void setFontName(String fontName) {
        this.fontName = fontName;
        changed();
    }

    void setTextColor(String code) {
        // A code that fails isColor is ignored without calling changed(), so the picture keeps its
        // old colour.
        if (isColor(code)) {
            textColorCode = code;
            // a plain colour replaces a gradient, texture or pattern fill
            gradient = "";
            texture = "";
            pattern = "";
            changed();
        }
    }

    void setBackgroundColorCode(String code) {
        // The empty string is accepted as well, to remove the background.
        if (code.equals("") || isColor(code)) {
            backgroundColorCode = code;
            changed();
        }
    }

    void setStrokeColor(String code) {
        if (isColor(code)) {
            strokeColorCode = code;
            changed();
        }
    }

    void setStrokeWidth(float width) {
        // Negative widths are clamped to 0, which turns the stroke off.
        strokeWidth = Math.max(0f, width);
        changed();
    }

    void setOuterStrokeWidth(float width) {
        outerStrokeWidth = Math.max(0f, width);
        changed();
    }

    void setShadowColor(String code) {
        if (isColor(code)) {
            shadowColorCode = code;
            changed();
        }
    }

    void setShadowRadius(float radius) {
        shadowRadius = Math.max(0f, radius);
        changed();
    }

    void setShadowDistance(float distance) {
        shadowDistance = Math.max(0f, distance);
        changed();
    }

    void setShadowAngle(float degrees) {
        // Not clamped; drawContent feeds it to cos and sin, so any angle works.
        shadowAngle = degrees;
        changed();
    }

    void setShadowOn(boolean on) {
        shadowOn = on;
        changed();
    }

    void setGradient(String json) {
        gradient = json;
        // Setting an empty gradient clears only the gradient and leaves any texture or pattern in
        // place.
        if (!gradient.equals("")) {
            texture = "";
            pattern = "";
        }
        changed();
    }

    void setTexture(String path) {
        texture = path;
        if (!texture.equals("")) {
            gradient = "";
            pattern = "";
        }
        changed();
    }

    void setPattern(String path) {
        pattern = path;
        if (!pattern.equals("")) {
            gradient = "";
            texture = "";
        }
        changed();
    }

    void setTextSize(float size) {
        // At least 1 pixel, so the font metrics and the derived widths stay positive.
        textSize = Math.max(1f, size);
        changed();
    }

    void setLetterSpacing(float em) {
        letterSpacing = em;
        changed();
    }

    void setLineSpacing(float multiplier) {
        // At least 0.1, so lineHeight is always positive when this setter is used.
        lineSpacing = Math.max(0.1f, multiplier);
        changed();
    }

    void setOpacity(int opacity) {
        // Clamped to 0..255; for example 300 becomes 255 and -5 becomes 0.
        this.opacity = Math.max(0, Math.min(255, opacity));
        changed();
    }

    void setAlignment(TextOptionsLayout.TextAlignment alignment) {
        this.alignment = alignment;
        changed();
    }

    /** NORMAL clears every style; each other value toggles that style. */
    void setTextStyle(TextOptionsLayout.TextStyle style) {
        switch (style) {
            case NORMAL:
                bold = false;
                italic = false;
                underline = false;
                strike = false;
                break;
            case BOLD:
                bold = !bold;
                break;
            case ITALIC:
                italic = !italic;
                break;
            case UNDERLINE:
                underline = !underline;
                break;
            case STRIKE:
                strike = !strike;
                break;
        }
        changed();
    }

    void setEffect(TextOptionsLayout.TextEffect effect) {
        this.effect = effect;
        changed();
    }

    void setLetterStyle(TextOptionsLayout.LetterStyle letterStyle) {
        this.letterStyle = letterStyle;
        changed();
    }

    void setCurveRotation(float degrees) {
        // Clamped so the sweep never goes past a full circle; for example 400 becomes 360.
        curveRotation = Math.max(-360f, Math.min(360f, degrees));
        changed();
    }

    private void changed() {
        // Clearing the layout before invalidate() makes the redraw measure with the new values.
        layout = null;
        invalidate();
    }

    // ---- layout ----

    /** The lines as shown, after the letter style. */
    private String displayText() {
        switch (letterStyle) {
            case UPPER:
                // UPPER and LOWER use the default locale's case rules.
                return text.toUpperCase(Locale.getDefault());
            case LOWER:
                return text.toLowerCase(Locale.getDefault());
            // Capitalises the first character of each word and lowers the rest, e.g. "hello wORLD"
            // becomes "Hello World"; a newline counts as whitespace, so each line starts a new
            // word.
            case CAPITALIZE:
                StringBuilder builder = new StringBuilder(text.length());
                boolean start = true;
                for (int i = 0; i < text.length(); i++) {
                    char c = text.charAt(i);
                    builder.append(start ? Character.toUpperCase(c) : Character.toLowerCase(c));
                    start = Character.isWhitespace(c);
                }
                return builder.toString();
            default:
                return text;
        }
    }

    /** The letters' paint without fill or stroke settings. */
    private Paint newTextPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        paint.setTypeface(FontUtils.getTypeface(getContext(), fontName));
        paint.setTextSize(textSize);
        paint.setLetterSpacing(letterSpacing);
        // Italic is faked by skewing the glyphs; the layout adds textSize * 0.25 of padding for
        // the lean.
        paint.setTextSkewX(italic ? -0.25f : 0f);
        return paint;
    }

    private float boldStroke() {
        // Extra stroke that thickens bold letters, e.g. 60 / 18 ≈ 3.33 pixels at size 60.
        return bold ? textSize / 18f : 0f;
    }

    private float outlineWidth() {
        // At least 2 pixels, e.g. 3 at size 60 and 2 at size 20.
        return Math.max(2f, textSize / 20f);
    }

    private float glowRadius() {
        // At least 4 pixels, e.g. 12 at size 60.
        return Math.max(4f, textSize / 5f);
    }

    private boolean shadowShown() {
        // A shadow shows if the shadow switch is on or the SHADOW effect is chosen.
        return shadowOn || effect == TextOptionsLayout.TextEffect.SHADOW;
    }

    private float shownShadowRadius() {
        // With only the SHADOW effect on, radius and distance are raised to at least 4 so the
        // effect stays visible even if both are 0; with the switch on, the user's values are used
        // as they are.
        return effect == TextOptionsLayout.TextEffect.SHADOW && !shadowOn ? Math.max(shadowRadius, 4f) : shadowRadius;
    }

    private float shownShadowDistance() {
        return effect == TextOptionsLayout.TextEffect.SHADOW && !shadowOn ? Math.max(shadowDistance, 4f) : shadowDistance;
    }

    private TextLayout getTextLayout() {
        // Built lazily and kept until changed() clears it.
        if (layout == null) {
            layout = new TextLayout();
        }
        return layout;
    }

    @Override
    float getContentWidth() {
        return getTextLayout().width;
    }

    @Override
    float getContentHeight() {
        return getTextLayout().height;
    }

    /** Where each line goes, and the size of the whole content box. */
    private class TextLayout {
        String[] lines;
        float[] widths;
        float maxWidth;
        float lineHeight;
        float ascent;
        float descent;
        float width;
        float height;
        /** Straight text: each line's left x and baseline y. */
        float[] lineX;
        float[] lineY;
        /** Curved text: the arc each line runs along, and where on it the line starts. */
        Path[] paths;
        float[] offsets;
        float[] radii;
        boolean arch;
        float startAngle;
        float originX;
        float originY;

        TextLayout() {
            Paint paint = newTextPaint();
            // The -1 limit keeps trailing empty strings, so "a\n" gives two lines and a trailing
            // newline adds height; empty text gives one empty line of width 0.
            lines = displayText().split("\n", -1);
            widths = new float[lines.length];
            maxWidth = 0f;
            for (int i = 0; i < lines.length; i++) {
                widths[i] = paint.measureText(lines[i]);
                maxWidth = Math.max(maxWidth, widths[i]);
            }
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // FontMetrics.ascent is negative (above the baseline), so it is negated to a positive
            // height.
            ascent = -metrics.ascent;
            descent = metrics.descent;
            float textHeight = ascent + descent;
            lineHeight = textHeight * lineSpacing;

            // The last term equals strokeWidth / 2 + outerStrokeWidth when the outer width is not
            // negative, matching half the outer paint's width. For example, size 60, not bold,
            // stroke 4 and outer 2 give 6 + 0 + 4 = 10.
            float pad = textSize * 0.1f + boldStroke() / 2f + Math.max(strokeWidth / 2f, strokeWidth / 2f + outerStrokeWidth);
            if (effect == TextOptionsLayout.TextEffect.OUTLINE) {
                pad += outlineWidth() / 2f;
            }
            // Glow and shadow are exclusive here, just as in drawContent, where glow wins.
            if (effect == TextOptionsLayout.TextEffect.GLOW) {
                pad += glowRadius();
            } else if (shadowShown()) {
                pad += shownShadowRadius() + shownShadowDistance();
            }
            if (italic) {
                pad += textSize * 0.25f;
            }

            // Curving needs a positive maxWidth, because the radius is maxWidth divided by the
            // sweep; empty text therefore always lays out straight.
            if (curveRotation == 0f || maxWidth <= 0f) {
                layoutStraight(pad, textHeight);
            } else {
                layoutCurved(pad);
            }
        }

        private float alignOffset(float room, float lineWidth) {
            switch (alignment) {
                case LEFT:
                    return 0f;
                case RIGHT:
                    return room - lineWidth;
                default:
                    return (room - lineWidth) / 2f;
            }
        }

        private void layoutStraight(float pad, float textHeight) {
            lineX = new float[lines.length];
            lineY = new float[lines.length];
            for (int i = 0; i < lines.length; i++) {
                lineX[i] = pad + alignOffset(maxWidth, widths[i]);
                // Baseline of line i: its top padding, plus the ascent, plus i line heights.
                lineY[i] = pad + ascent + i * lineHeight;
            }
            // At least 1 pixel of content width, so an empty text still has a box of 2 * pad + 1.
            width = Math.max(1f, maxWidth) + 2 * pad;
            // Only the last line needs its full ascent plus descent; e.g. ascent 45, descent 15
            // and spacing 1.5 give lineHeight 90, so two lines are 60 + 90 + 2 * pad high.
            height = textHeight + (lines.length - 1) * Math.max(0f, lineHeight) + 2 * pad;
        }

        /**
         * The widest line spans the arc of curveRotation degrees: positive bends it up (an arch,
         * letters outside the circle), negative bends it down (letters inside). Further lines run
         * on circles one line height further down.
         */
        private void layoutCurved(float pad) {
            // The sweep used for drawing is capped just below a full turn; the radius and the
            // rooms below use the uncapped angle.
            float sweep = Math.min(Math.abs(curveRotation), 359.5f);
            double sweepRadians = Math.toRadians(Math.abs(curveRotation));
            // Arc length over angle: maxWidth 300 at 90 degrees (1.5708 radians) gives a radius of
            // about 191, so the widest line exactly fills the arc.
            float radius = (float) (maxWidth / sweepRadians);
            arch = curveRotation > 0f;
            // Canvas angles run clockwise from the positive x axis with y pointing down, so 270 is
            // the top of the circle and 90 the bottom.
            float centerAngle = arch ? 270f : 90f;

            paths = new Path[lines.length];
            offsets = new float[lines.length];
            float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
            radii = new float[lines.length];
            for (int i = 0; i < lines.length; i++) {
                // An arch's centre lies below its text, so later lines move inward; on a downward
                // curve the centre is above, so they move outward.
                float r = arch ? radius - i * lineHeight : radius + i * lineHeight;
                radii[i] = Math.max(1f, r);
                // On an arch the glyphs rise outward from the baseline circle; on a downward curve
                // they hang inward, so ascent and descent swap sides.
                float inner = arch ? radii[i] - descent : radii[i] - ascent;
                float outer = arch ? radii[i] + ascent : radii[i] + descent;
                // the box of the ring piece the line's letters cover, by points along the arc
                for (int step = 0; step <= 36; step++) {
                    double a = Math.toRadians(centerAngle - sweep / 2f + sweep * step / 36f);
                    // The inner radius is floored at 0 so a ring never crosses through the centre.
                    for (float rr : new float[]{Math.max(0f, inner), outer}) {
                        float x = (float) (rr * Math.cos(a));
                        float y = (float) (rr * Math.sin(a));
                        minX = Math.min(minX, x);
                        maxX = Math.max(maxX, x);
                        minY = Math.min(minY, y);
                        maxY = Math.max(maxY, y);
                    }
                }
            }
            // Moves the circle's centre so the smallest sampled x and y land at the padding.
            originX = pad - minX;
            originY = pad - minY;
            // Where each line begins: the left end of the top arc for an arch, or the left end of
            // the bottom arc for a downward curve.
            startAngle = arch ? centerAngle - sweep / 2f : centerAngle + sweep / 2f;
            for (int i = 0; i < lines.length; i++) {
                float r = radii[i];
                RectF oval = new RectF(originX - r, originY - r, originX + r, originY + r);
                Path path = new Path();
                if (arch) {
                    path.addArc(oval, centerAngle - sweep / 2f, sweep);
                } else {
                    // drawn right to left along the bottom of the circle would read upside
                    // down, so this arc runs the other way
                    path.addArc(oval, centerAngle + sweep / 2f, -sweep);
                }
                paths[i] = path;
                // The room for alignment is this line's own arc length at the uncapped angle; e.g.
                // radius 191 at 90 degrees gives about 300.
                offsets[i] = alignOffset((float) (r * sweepRadians), widths[i]);
            }
            // The box is the sampled extent of all rings plus padding on both sides.
            width = maxX - minX + 2 * pad;
            height = maxY - minY + 2 * pad;
        }
    }

    // ---- drawing ----

    @Override
    void drawContent(Canvas canvas) {
        TextLayout textLayout = getTextLayout();
        int save;
        if (opacity < 255) {
            // Drawing into an offscreen layer and fading it once keeps overlapping strokes, fill
            // and rules from adding up to a darker colour; full opacity skips the layer.
            save = canvas.saveLayerAlpha(0, 0, textLayout.width, textLayout.height, opacity);
        } else {
            save = canvas.save();
        }
        int bgColor = parseColor(backgroundColorCode, Color.TRANSPARENT);
        if (bgColor != Color.TRANSPARENT) {
            Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bgPaint.setColor(bgColor);
            // The rounded corner radius equals the base padding, textSize * 0.1.
            float corner = textSize * 0.1f;
            canvas.drawRoundRect(new RectF(0, 0, textLayout.width, textLayout.height), corner, corner, bgPaint);
        }

        int textColor = parseColor(textColorCode, Color.BLACK);
        int strokeColor = parseColor(strokeColorCode, Color.BLACK);

        // outer stroke: a wide stroke behind the letters, so only its outside half shows
        Paint outerPaint = null;
        if (outerStrokeWidth > 0f) {
            outerPaint = newTextPaint();
            outerPaint.setStyle(Paint.Style.STROKE);
            outerPaint.setStrokeJoin(Paint.Join.ROUND);
            // Spans the inner stroke plus the outer width on each side plus the bold stroke, so
            // the ring left visible outside the inner stroke is outerStrokeWidth wide.
            outerPaint.setStrokeWidth(strokeWidth + 2 * outerStrokeWidth + boldStroke());
            outerPaint.setColor(strokeColor);
        }

        Paint fillPaint = newTextPaint();
        fillPaint.setColor(textColor);
        // The OUTLINE effect turns the fill into a stroke in the text colour, so the letters are
        // hollow; bold thickens that stroke too.
        if (effect == TextOptionsLayout.TextEffect.OUTLINE) {
            fillPaint.setStyle(Paint.Style.STROKE);
            fillPaint.setStrokeJoin(Paint.Join.ROUND);
            fillPaint.setStrokeWidth(outlineWidth() + boldStroke());
        } else if (bold) {
            fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            fillPaint.setStrokeJoin(Paint.Join.ROUND);
            fillPaint.setStrokeWidth(boldStroke());
        }
        Shader shader = createFillShader(textLayout);
        // A shader takes the place of the plain colour; null means no fill shader is set, a
        // gradient JSON failed to parse, or a picture failed to load, so the text colour shows.
        if (shader != null) {
            fillPaint.setShader(shader);
        }

        // shadow or glow goes on the first layer drawn
        Paint shadowPaint = outerPaint != null ? outerPaint : fillPaint;
        if (effect == TextOptionsLayout.TextEffect.GLOW) {
            // The glow is a text-coloured shadow with no offset.
            shadowPaint.setShadowLayer(glowRadius(), 0f, 0f, textColor);
        } else if (shadowShown()) {
            double a = Math.toRadians(shadowAngle);
            float distance = shownShadowDistance();
            // With y pointing down, angle 45 and distance 5 give an offset of about (3.54, 3.54),
            // down and to the right; a radius of 0 would remove the shadow layer, hence the 0.5
            // floor.
            shadowPaint.setShadowLayer(Math.max(0.5f, shownShadowRadius()), (float) (distance * Math.cos(a)),
                    (float) (distance * Math.sin(a)), parseColor(shadowColorCode, Color.BLACK));
        }

        Paint strokePaint = null;
        // Centred on the glyph edges and drawn after the fill, so half of it covers the letters.
        if (strokeWidth > 0f) {
            strokePaint = newTextPaint();
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(strokeColor);
        }

        // Back to front: outer stroke, then fill, then inner stroke; absent layers are null and
        // skipped.
        for (Paint paint : new Paint[]{outerPaint, fillPaint, strokePaint}) {
            if (paint != null) {
                drawLines(canvas, textLayout, paint);
            }
        }
        if (underline || strike) {
            // Copies the fill's colour, shader and skew so the rules match the letters, but drops
            // the shadow so it is not painted a second time.
            Paint linePaint = new Paint(fillPaint);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(Math.max(1f, textSize / 16f));
            linePaint.clearShadowLayer();
            if (underline) {
                drawRule(canvas, textLayout, linePaint, textSize * 0.12f);
            }
            if (strike) {
                drawRule(canvas, textLayout, linePaint, -textSize * 0.28f);
            }
        }
        // Ends both the plain save and the alpha layer, whichever was made.
        canvas.restoreToCount(save);
    }

    private void drawLines(Canvas canvas, TextLayout textLayout, Paint paint) {
        for (int i = 0; i < textLayout.lines.length; i++) {
            // Empty lines would draw nothing; they still take up their line height in the layout.
            if (textLayout.lines[i].length() == 0) {
                continue;
            }
            // A non-null paths array marks curved text; each line's offset moves it along the arc
            // for alignment.
            if (textLayout.paths != null) {
                canvas.drawTextOnPath(textLayout.lines[i], textLayout.paths[i], textLayout.offsets[i], 0f, paint);
            } else {
                canvas.drawText(textLayout.lines[i], textLayout.lineX[i], textLayout.lineY[i], paint);
            }
        }
    }

    /**
     * A line under (below > 0) or through (below < 0) each text line, below the baseline by that
     * much; on curved text it is an arc beside the line's arc.
     */
    private void drawRule(Canvas canvas, TextLayout textLayout, Paint paint, float below) {
        for (int i = 0; i < textLayout.lines.length; i++) {
            float lineWidth = textLayout.widths[i];
            // Empty lines get no rule.
            if (lineWidth <= 0f) {
                continue;
            }
            if (textLayout.paths == null) {
                float y = textLayout.lineY[i] + below;
                canvas.drawLine(textLayout.lineX[i], y, textLayout.lineX[i] + lineWidth, y, paint);
                continue;
            }
            // letters stand outward on an arch and inward on the other curve
            float r = textLayout.radii[i];
            // Below the baseline means toward the centre on an arch and away from it on a downward
            // curve; the radius is floored at 1.
            float rr = Math.max(1f, textLayout.arch ? r - below : r + below);
            // Arc length turned into degrees at the baseline radius; e.g. radius 191 with offset
            // 20 gives about 6 degrees, and line width 300 gives about 90 degrees.
            float start = (float) Math.toDegrees(textLayout.offsets[i] / r);
            float sweep = (float) Math.toDegrees(lineWidth / r);
            RectF oval = new RectF(textLayout.originX - rr, textLayout.originY - rr, textLayout.originX + rr, textLayout.originY + rr);
            Path path = new Path();
            // Matches the direction of the text's own arc: clockwise from startAngle on an arch,
            // counter-clockwise on a downward curve.
            if (textLayout.arch) {
                path.addArc(oval, textLayout.startAngle + start, sweep);
            } else {
                path.addArc(oval, textLayout.startAngle - start, -sweep);
            }
            canvas.drawPath(path, paint);
        }
    }

    /** The gradient, texture (stretched) or pattern (tiled) fill, over the content box. */
    private Shader createFillShader(TextLayout textLayout) {
        float w = textLayout.width;
        float h = textLayout.height;
        // Checked in the order gradient, texture, pattern; the first non-empty one that yields a
        // shader wins.
        if (!gradient.equals("")) {
            try {
                JSONObject json = new JSONObject(gradient);
                int color1 = parseColor(json.optString("Color1"), Color.BLACK);
                int color2 = parseColor(json.optString("Color2"), Color.WHITE);
                // Colour1 and Color2 fall back to black and white, and a missing Orientation means
                // top to bottom.
                float[] line = gradientLine(json.optString("Orientation", "TOP_BOTTOM"), w, h);
                return new LinearGradient(line[0], line[1], line[2], line[3], color1, color2, Shader.TileMode.CLAMP);
            } catch (JSONException e) {
                return null;
            }
        }
        if (!texture.equals("")) {
            Bitmap bitmap = StickerPictures.load(getContext(), texture);
            if (bitmap != null) {
                BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Matrix matrix = new Matrix();
                // Stretches the picture over the whole content box; e.g. a 200 by 100 picture on a
                // 400 by 150 box is scaled by 2 and 1.5.
                matrix.setScale(w / bitmap.getWidth(), h / bitmap.getHeight());
                bitmapShader.setLocalMatrix(matrix);
                return bitmapShader;
            }
        }
        if (!pattern.equals("")) {
            Bitmap bitmap = StickerPictures.load(getContext(), pattern);
            if (bitmap != null) {
                // Tiled at the picture's own size, starting at the box's top left corner.
                return new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }
        }
        return null;
    }

    /** Start and end points of a gradient of that orientation over a w by h box. */
    static float[] gradientLine(String orientation, float w, float h) {
        if ("LEFT_RIGHT".equals(orientation)) {
            return new float[]{0, 0, w, 0};
        } else if ("TL_BR".equals(orientation)) {
            return new float[]{0, 0, w, h};
        } else if ("TR_BL".equals(orientation)) {
            return new float[]{w, 0, 0, h};
        }
        // Any other orientation, including TOP_BOTTOM, runs vertically from top to bottom; e.g.
        // TR_BL on 400 by 150 runs from (400, 0) to (0, 150).
        return new float[]{0, 0, 0, h};
    }

    // ---- saving ----

    @Override
    void writeProperties(JSONObject json) throws JSONException {
        // Floats are widened to double for JSONObject.put; the keys outerStroke and curve differ
        // from the field names.
        json.put("text", text);
        json.put("fontName", fontName);
        json.put("textColor", textColorCode);
        json.put("backgroundColor", backgroundColorCode);
        json.put("strokeColor", strokeColorCode);
        json.put("strokeWidth", (double) strokeWidth);
        json.put("outerStroke", (double) outerStrokeWidth);
        json.put("shadowColor", shadowColorCode);
        json.put("shadowRadius", (double) shadowRadius);
        json.put("shadowDistance", (double) shadowDistance);
        json.put("shadowAngle", (double) shadowAngle);
        json.put("shadowOn", shadowOn);
        json.put("gradient", gradient);
        json.put("texture", texture);
        json.put("pattern", pattern);
        json.put("textSize", (double) textSize);
        json.put("letterSpacing", (double) letterSpacing);
        json.put("lineSpacing", (double) lineSpacing);
        json.put("opacity", opacity);
        json.put("alignment", alignment.name());
        json.put("bold", bold);
        json.put("italic", italic);
        json.put("underline", underline);
        json.put("strike", strike);
        json.put("effect", effect.name());
        json.put("letterStyle", letterStyle.name());
        json.put("curve", (double) curveRotation);
        json.put("activeBottomBar", activeBottomBar);
    }

    @Override
    void readProperties(JSONObject json) {
        // Values are read as stored, without the clamps or colour checks the setters apply.
        text = json.optString("text", "");
        fontName = json.optString("fontName", "");
        textColorCode = json.optString("textColor", "#ff000000");
        backgroundColorCode = json.optString("backgroundColor", "");
        strokeColorCode = json.optString("strokeColor", "#ff000000");
        strokeWidth = (float) json.optDouble("strokeWidth", 0);
        outerStrokeWidth = (float) json.optDouble("outerStroke", 0);
        shadowColorCode = json.optString("shadowColor", "#ff000000");
        shadowRadius = (float) json.optDouble("shadowRadius", 5);
        shadowDistance = (float) json.optDouble("shadowDistance", 5);
        shadowAngle = (float) json.optDouble("shadowAngle", 45);
        shadowOn = json.optBoolean("shadowOn", false);
        gradient = json.optString("gradient", "");
        texture = json.optString("texture", "");
        pattern = json.optString("pattern", "");
        textSize = (float) json.optDouble("textSize", 60);
        letterSpacing = (float) json.optDouble("letterSpacing", 0);
        lineSpacing = (float) json.optDouble("lineSpacing", 1);
        opacity = json.optInt("opacity", 255);
        // optString without a default gives "" for a missing key, which enumValue turns into the
        // fallback.
        alignment = enumValue(TextOptionsLayout.TextAlignment.class, json.optString("alignment"), TextOptionsLayout.TextAlignment.CENTER);
        bold = json.optBoolean("bold", false);
        italic = json.optBoolean("italic", false);
        underline = json.optBoolean("underline", false);
        strike = json.optBoolean("strike", false);
        effect = enumValue(TextOptionsLayout.TextEffect.class, json.optString("effect"), TextOptionsLayout.TextEffect.NONE);
        letterStyle = enumValue(TextOptionsLayout.LetterStyle.class, json.optString("letterStyle"), TextOptionsLayout.LetterStyle.NORMAL);
        curveRotation = (float) json.optDouble("curve", 0);
        activeBottomBar = json.optInt("activeBottomBar", 0);
        // Clears any layout built from the old values.
        changed();
    }

    /**
     * Returns the constant with that exact name, or the fallback for an unknown or empty name
     * (IllegalArgumentException) or a null name (NullPointerException).
     */
    private static <E extends Enum<E>> E enumValue(Class<E> type, String name, E fallback) {
        try {
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return fallback;
        }
    }
}
