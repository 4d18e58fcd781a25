package app.player.support;

import com.alipay.sdk.app.AuthTask;

public class AuthTaskWrapper implements Finishable {
    public final AuthTask authTask;

    public AuthTaskWrapper(AuthTask authTask) {
        this.authTask = authTask;
    }

    @Override
    public final void finish() {
        // Calls the wrapped task's a() and does nothing else.
        this.authTask.a();
    }
}
