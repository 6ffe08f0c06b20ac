// Stand-in for the view-template engine's text virtual view (com.vivo.advv), shown by a TextView.
package com.vivo.advv.vaf.virtualview.view.text;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeText extends NativeViewBase {
    protected final TextView mNative;

    public NativeText(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new TextView(context.forViewConstruction());
        __mNative = mNative;
    }

    public String getText() {
        return mNative.getText().toString();
    }

    public void setText(String text) {
        mNative.setText(text);
    }

    /** Text whose lines are given one height. */
    public static class VVLineHeightSpannableStringBuilder extends SpannableStringBuilder {
        public void setContent(CharSequence text, float lineHeight) {
            clear();
            append(text);
            setSpan(new android.text.style.LineHeightSpan.Standard(Math.round(lineHeight)), 0, length(),
                    SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }
}
