/*
 * Declares the single setter for attaching an OnUpFetchListener, with null allowed.
 */
package app.player.support;

import com.chad.library.adapter.base.listener.OnUpFetchListener;

import androidx.annotation.Nullable;

public interface UpFetchListenerHost {
    void setOnUpFetchListener(@Nullable OnUpFetchListener callback);
}
