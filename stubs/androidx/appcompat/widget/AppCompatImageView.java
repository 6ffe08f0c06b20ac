// Stand-in for AndroidX appcompat's AppCompatImageView, which no registry here serves as a jar:
// a plain ImageView that layouts can inflate.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Unlike AndroidX's AppCompatImageView, this stub applies no app:srcCompat or tint attributes and
 * has no defStyleAttr constructor.
 */
public class AppCompatImageView extends ImageView {
    public AppCompatImageView(Context context) {
        super(context);
    }

    public AppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
