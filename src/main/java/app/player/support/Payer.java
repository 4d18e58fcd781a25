package app.player.support;

/**
 * One payment with a channel: payData is the prepay answer as JSON, callback hears the outcome.
 */
public abstract class Payer {
    public String payData;
    public PayCallback callback;

    public Payer(String payData, PayCallback callback) {
        this.payData = payData;
        this.callback = callback;
    }

    public abstract void pay();
}
