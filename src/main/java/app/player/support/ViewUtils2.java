/*
 * Null-tolerant shortcuts for setting visibility, text, compound drawables and click listeners on
 * views. Each helper does nothing when the view, or the child found by id, is null.
 */
package app.player.support;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

public class ViewUtils2 {
    /**
     * Null entries in the varargs are skipped, and a call with no views does nothing.
     */
    public static void setVisibility(int i, View... viewArr) {
        if (viewArr.length > 0) {
            for (View view : viewArr) {
                if (view != null) {
                    view.setVisibility(i);
                }
            }
        }
    }

    public static void setText(TextView textView, String str) {
        if (textView != null) {
            textView.setText(str);
        }
    }

    public static void setTextById(View view, int i, String str) {
        if (view != null) {
            // The cast assumes the id names a TextView; a view of any other type throws
            // ClassCastException.
            TextView textView = (TextView) view.findViewById(i);
            if (textView != null) {
                textView.setText(str);
            }
        }
    }

    public static void setTextWithStyle(TextView textView, String str, int i, int i2) {
        if (textView != null) {
            textView.setText(str);
            // i3 ends up equal to i either way, and the size is applied only when i is not -1, so
            // -1 means keep the current size.
            int i3 = -1;
            if (-1 != i) {
                i3 = i;
            }
            if (i3 != -1) {
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so i is taken as raw pixels; for example,
                // 42 gives 42px.
                textView.setTextSize(0, (float) i3);
            }
            // The colour is applied every time, even when the size is left alone.
            textView.setTextColor(i2);
        }
    }

    public static void setSpannedText(TextView textView, SpannableStringBuilder spannableStringBuilder) {
        if (textView != null) {
            textView.setText(spannableStringBuilder);
        }
    }

    public static void setSpannedTextAlt(TextView textView, SpannableStringBuilder spannableStringBuilder) {
        if (textView != null) {
            textView.setText(spannableStringBuilder);
        }
    }

    public static void setDrawables(TextView textView, Drawable drawable, Drawable drawable2) {
        if (textView != null) {
            // Sets only the left and right drawables at their intrinsic bounds; top and bottom are
            // set to null, which clears any existing ones.
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, drawable2, null);
        }
    }

    public static void setClickListenerById(View view, int i, View.OnClickListener onClickListener) {
        if (view != null) {
            View findViewById = view.findViewById(i);
            if (findViewById != null) {
                findViewById.setOnClickListener(onClickListener);
            }
        }
    }

    public static void setClickListener(View view, View.OnClickListener onClickListener) {
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }
}
