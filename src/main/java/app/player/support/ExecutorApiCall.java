package app.player.support;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit call whose callbacks run on the given executor.
 */
public final class ExecutorApiCall implements Call {
    public final Executor executor;
    public final Call delegate;

    public ExecutorApiCall(Executor executor, Call delegate) {
        this.executor = executor;
        this.delegate = delegate;
    }

    @Override
    public void enqueue(Callback callback) {
        delegate.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                executor.execute(() -> {
                    if (delegate.isCanceled()) {
                        callback.onFailure(ExecutorApiCall.this, new IOException("Canceled"));
                    } else {
                        callback.onResponse(ExecutorApiCall.this, response);
                    }
                });
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                executor.execute(() -> callback.onFailure(ExecutorApiCall.this, t));
            }
        });
    }

    @Override
    public Response execute() throws IOException {
        return delegate.execute();
    }

    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    @Override
    public void cancel() {
        delegate.cancel();
    }

    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    @Override
    public Call clone() {
        return new ExecutorApiCall(executor, delegate.clone());
    }

    @Override
    public Request request() {
        return delegate.request();
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }
}
