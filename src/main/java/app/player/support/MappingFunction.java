package app.player.support;

/**
 * A one-argument mapping, usable as an RxJava Function.
 */
public interface MappingFunction extends io.reactivex.functions.Function<Object, Object> {
    @Override
    Object apply(Object value);
}
