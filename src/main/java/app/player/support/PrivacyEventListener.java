package app.player.support;

import android.view.View;

/**
 * What the app does on each answer of the privacy dialogs.
 */
public interface PrivacyEventListener {
    void onAgreeClick();

    void onInitView(View agreeButton, View otherView);

    void onPrivacyAndProtocolAgreed();

    void onDisagreeClick();

    void onError();

    void onPrivacyPolicyClick();

    void onUserProtocolClick();
}
