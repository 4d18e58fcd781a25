package app.player.support;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in the privacy text: tag 0 opens the privacy policy, tag 1 the user agreement.
 */
public final class PrivacyClickSpan extends ClickableSpan {
    private final int tag;
    private final int color;
    private final PrivacyDialogCallback callback;

    public PrivacyClickSpan(int tag, int color, PrivacyDialogCallback callback) {
        this.tag = tag;
        this.color = color;
        this.callback = callback;
    }

    @Override
    public void onClick(View widget) {
        if (callback == null) {
            return;
        }
        if (tag == 0) {
            callback.onPrivacyPolicyClick();
        } else {
            callback.onUserProtocolClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
