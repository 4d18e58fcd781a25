package app.player.support;

/**
 * The stages of one purchase as PayResultHandler reports them to the screen.
 */
public interface PayResultListener {
    void onPrePayStart();

    void onPrePaySuccess();

    void onPrePayFailure(int code, String msg);

    void onPaySuccess();

    void onPayCancel();

    void onPayFailure(int code, String msg);
}
