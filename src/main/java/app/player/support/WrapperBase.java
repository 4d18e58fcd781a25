/*
 * Abstract Flowable base holding one wrapped value for its subclasses.
 */
package app.player.support;

import io.reactivex.Flowable;

public abstract class WrapperBase<PT> extends Flowable<PT> {
    public final PT wrapped;

    public WrapperBase(PT pt) {
        this.wrapped = pt;
    }
}
