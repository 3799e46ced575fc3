package yuku.ambilwarna.font;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Span that draws and measures text with the given typeface and fake bold enabled.
 */
public class BoldTypefaceSpan extends MetricAffectingSpan {

    /** The typeface applied to the spanned text. */
    private final Typeface typeface;

    public BoldTypefaceSpan(Typeface selectedTypeface) {
        typeface = selectedTypeface;
    }

    /**
     * A null typeface resets the paint to its default typeface, still fake bold.
     */
    private void applyBoldTypeface(Paint p) {
        p.setFakeBoldText(true);
        p.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        applyBoldTypeface(tp);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Measure with the same bold settings used for drawing, so layout widths match the wider
        // rendered glyphs.
        applyBoldTypeface(paint);
    }

}
