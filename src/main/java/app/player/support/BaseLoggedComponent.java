/*
 * Adds one static LogSink named after this class's simple name, shared by every subclass;
 * construction passes params and nullable options to BaseComponent.
 */
package app.player.support;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseLoggedComponent extends BaseComponent {
    public static final LogSink logger = LogSink.getLogger(BaseLoggedComponent.class.getSimpleName());

    public BaseLoggedComponent(@NonNull ComponentParams params, @Nullable ComponentOptions options) {
        super(params, options);
    }
}
