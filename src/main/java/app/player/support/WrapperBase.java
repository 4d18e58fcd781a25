package app.player.support;

/**
 * Holds one wrapped value that is fixed at construction. Null is not rejected.
 */
public abstract class WrapperBase<PT> extends BaseHolder<PT> {
    public final PT wrapped;

    public WrapperBase(PT pt) {
        this.wrapped = pt;
    }
}
