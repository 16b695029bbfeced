// Stand-in for the B4A runtime's CSBuilder: builds a text with styled parts (spans).
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;

public class CSBuilder extends AbsObjectWrapper<SpannableStringBuilder> {
    private final ArrayList<Object> open = new ArrayList<>();
    private final ArrayList<Integer> starts = new ArrayList<>();

    public CSBuilder Initialize() {
        setObject(new SpannableStringBuilder());
        open.clear();
        starts.clear();
        return this;
    }

    private CSBuilder push(Object span) {
        open.add(span);
        starts.add(getObject().length());
        return this;
    }

    public CSBuilder Color(int color) {
        return push(new ForegroundColorSpan(color));
    }

    public CSBuilder Typeface(Typeface typeface) {
        return push(new FaceSpan(typeface));
    }

    public CSBuilder Size(int size) {
        return push(new AbsoluteSizeSpan(size, true));
    }

    /** Moves the text up (negative) or down by that many dips. */
    public CSBuilder VerticalAlign(int shift) {
        int px = Common.DipToCurrent(shift);
        return push(new MetricAffectingSpan() {
            @Override
            public void updateMeasureState(TextPaint paint) {
                paint.baselineShift += px;
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.baselineShift += px;
            }
        });
    }

    public CSBuilder Append(CharSequence text) {
        getObject().append(text);
        return this;
    }

    public CSBuilder PopAll() {
        for (int i = open.size() - 1; i >= 0; i--) {
            getObject().setSpan(open.get(i), starts.get(i), getObject().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        open.clear();
        starts.clear();
        return this;
    }

    /** A typeface span that older Android versions have too (TypefaceSpan(Typeface) needs API 28). */
    public static class FaceSpan extends MetricAffectingSpan {
        private final Typeface face;

        public FaceSpan(Typeface face) {
            this.face = face;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setTypeface(face);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(face);
        }
    }
}
