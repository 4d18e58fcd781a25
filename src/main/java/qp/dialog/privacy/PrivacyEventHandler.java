/*
 * Routes privacy-dialog button and link events to a PrivacyEventListener. Agree and disagree both
 * dismiss the dialogs tagged QpPrivacyDialog and QpPrivacy2Dialog in the given activity before
 * notifying the listener, and each listener call is skipped when the listener is null.
 */
package qp.dialog.privacy;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.player.support.ColorUtils;
import app.player.support.PrivacyDialogCallback;
import app.player.support.PrivacyEventListener;

public class PrivacyEventHandler implements PrivacyDialogCallback {

    public final PrivacyEventListener listener;
    public final FragmentActivity activity;

    public PrivacyEventHandler(PrivacyEventListener listener, FragmentActivity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public final void onDisagree() {
        // Both tags are dismissed because either privacy dialog may be the one showing.
        ColorUtils.dismissDialog(activity, "QpPrivacyDialog");
        ColorUtils.dismissDialog(activity, "QpPrivacy2Dialog");
        if (listener != null) {
            listener.onDisagreeClick();
        }
    }

    @Override
    public final void onAgree() {
        ColorUtils.dismissDialog(activity, "QpPrivacyDialog");
        ColorUtils.dismissDialog(activity, "QpPrivacy2Dialog");
        if (listener != null) {
            // Agreeing produces two calls in this order: the click itself, then the combined
            // privacy and protocol agreement.
            listener.onAgreeClick();
            listener.onPrivacyAndProtocolAgreed();
        }
    }

    @Override
    public final void onInitView(View confirmView, View cancelView) {

    }

    @Override
    public final void onPrivacyPolicyClick() {
        // 隐私权政策
        if (listener != null) {
            listener.onPrivacyPolicyClick();
        }
    }

    @Override
    public final void onUserProtocolClick() {
        // 用户协议
        if (listener != null) {
            listener.onUserProtocolClick();
        }
    }
}
