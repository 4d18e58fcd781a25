package com.melvetro.login.api;

/**
 * Supplies request params that the app knows only later than init, read at each request.
 */
public interface IParamCallback {
    String getUMID();
}
