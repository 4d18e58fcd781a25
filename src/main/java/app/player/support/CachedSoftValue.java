/*
 * Lazily computes a value through a caller-supplied factory and holds it only softly, so it is
 * rebuilt after the garbage collector clears it.
 */
package app.player.support;

import kotlin.jvm.functions.Function0;

import java.lang.ref.SoftReference;

public final class CachedSoftValue {
    public volatile SoftReference<Object> reference = new SoftReference<>(null);

    public final synchronized Object getOrCompute(Function0 factory) {
        Object invoke;
        invoke = this.reference.get();
        // A factory that returns null is rerun on every call.
        if (invoke == null) {
            invoke = factory.invoke();
            this.reference = new SoftReference<>(invoke);
        }
        return invoke;
    }
}
