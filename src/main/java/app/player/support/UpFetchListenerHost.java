package app.player.support;

import androidx.annotation.Nullable;

public interface UpFetchListenerHost {
    /**
     * The parameter is annotated nullable, so null is an accepted argument.
     */
    void setOnUpFetchListener(@Nullable UpFetchCallback callback);
}
