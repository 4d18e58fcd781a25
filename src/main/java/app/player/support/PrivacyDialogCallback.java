package app.player.support;

/**
 * Events of a privacy dialog. The first dialog's controller answers agree (onAgreeClicked) and
 * refusal (showPrivacyDialog, the second dialog); the second dialog's handler answers onAgree and
 * onDisagree. Each implementation leaves the other pair as no-ops.
 */
public interface PrivacyDialogCallback extends ViewLifecycle {
    default void showPrivacyDialog() {
    }

    default void onAgreeClicked() {
    }

    default void onAgree() {
    }

    default void onDisagree() {
    }

    void onPrivacyPolicyClick();

    void onUserProtocolClick();

    @Override
    default void show() {
    }

    @Override
    default void hide() {
    }
}
