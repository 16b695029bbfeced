// Stand-in for the B4A library RichString: styled text built with Android spans on one shared SpannableString.
package anywheresoftware.b4a.agraham.richstring;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.CSBuilder;

public class RichStringBuilder {
    public static class RichString extends AbsObjectWrapper<CharSequence> {
        public void Initialize(CharSequence text) {
            setObject(new SpannableString(text));
        }

        public int getLength() {
            return getObject().length();
        }

        public RichString Color(int color, int start, int end) {
            return span(new ForegroundColorSpan(color), start, end);
        }

        public RichString TypefaceCustom(Typeface face, int start, int end) {
            return span(new CSBuilder.FaceSpan(face), start, end);
        }

        public RichString RelativeSize(float proportion, int start, int end) {
            return span(new RelativeSizeSpan(proportion), start, end);
        }

        private RichString span(Object what, int start, int end) {
            ((SpannableString) getObject()).setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }
    }
}
