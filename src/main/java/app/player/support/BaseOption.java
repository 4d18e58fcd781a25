package app.player.support;

/** An on/off option built over an OptionSource. */
public abstract class BaseOption {
    public final OptionSource source;

    public BaseOption(OptionSource source) {
        this.source = source;
    }

    public abstract boolean isEnabled();
}
