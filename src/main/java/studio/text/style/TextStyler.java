/*
 * Keeps the view's current typeface family and changes only its style flag, so applying titleStyle
 * makes whatever font the view already uses bold.
 */
package studio.text.style;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Applies one of the app's text styles, given as Typeface styles, to a TextView.
 */
public class TextStyler {

    public static final int defaultStyle = Typeface.NORMAL;

    public static final int titleStyle = Typeface.BOLD;

    public static void apply(Context context, int style, TextView textView) {
        textView.setTypeface(textView.getTypeface(), style);
    }
}
