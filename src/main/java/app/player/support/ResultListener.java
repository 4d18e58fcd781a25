/*
 * Single-method callback that receives one result, typed by T.
 */
package app.player.support;

public interface ResultListener<T> {
    void onResult(T result);
}
