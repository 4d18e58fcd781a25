package app.player.support;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

public final class AgreementUtils {
    private AgreementUtils() {
    }

    /**
     * Shows the agreement text in the TextView with the given id under parent, with its links
     * clickable.
     */
    public static void setAgreementText(View parent, int textViewId, SpannableStringBuilder text) {
        if (parent == null) {
            return;
        }
        View view = parent.findViewById(textViewId);
        if (!(view instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) view;
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }
}
