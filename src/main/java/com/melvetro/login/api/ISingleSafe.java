package com.melvetro.login.api;

/**
 * Two branches of LoginSafeUtils.handle: a present value, or none.
 */
public interface ISingleSafe<T> {
    void onSafe(T value);

    void unSafe();
}
