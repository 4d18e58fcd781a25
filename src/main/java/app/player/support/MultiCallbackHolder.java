/*
 * One class that stands in for many callback interfaces. Each instance holds one target object,
 * and whichever method is invoked decides how target is cast: an Rx emitter, a CountDownLatch, a
 * camera session, a job runner, an HTTP request, a reflected field or a UI component. The caller
 * must pair each instance only with the callbacks that match its target, or the casts throw
 * ClassCastException. A lazily built singleton of type 0 wraps a HashMap that caches
 * PreferenceStore objects.
 */
package app.player.support;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.lanlelin.container.fragment.CysSimpleTitleFragment;
import com.lzy.okgo.exception.HttpException;
import com.alsanex.lipsync.manager.ServerConfigManager;
import com.drarorix.lyb.widget.message.LybImageView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;

import io.reactivex.Emitter;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Optional;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class MultiCallbackHolder implements TypeListener, Callback, ResultsCallback, TaskController, OnCompleteListener, ValueAcceptor, PairCombiner, Converter, FieldWriter, ItemObserver, IndexCallback, LatchCallback, OnSuccessListener, OnFailureListener, PrefixDialogCallback, TagItemClickListener, OnTitleBarClickListener
{
	/**
	 * Volatile, so the double-checked lock in getInstance publishes a fully built holder to other
	 * threads.
	 */
	public static volatile MultiCallbackHolder instance;
	public final int type;
	public final Object target;

	public MultiCallbackHolder(Object target, int type) {
		this.type = type;
		this.target = target;
	}

	/**
	 * The unlocked first read skips the lock once the singleton exists. The second check inside
	 * the lock stops two racing threads from each creating one. The singleton uses type 0, so its
	 * target is a HashMap.
	 */
	public static MultiCallbackHolder getInstance()
	{
		if (instance == null) {
            synchronized (MultiCallbackHolder.class) {
                if (instance == null) {
                    instance = new MultiCallbackHolder(0);
                }
            }
        }
        return instance;
	}

	/**
	 * Returns one PreferenceStore for the whole process, stored under HashUtils.md5 of the store
	 * name. The first call creates it with its context; later calls return the cached store and
	 * ignore their context argument.
	 */
	public static PreferenceStore getSharedPreferences(Context context) {
        MultiCallbackHolder holder = getInstance();
        String cacheKey;
        if (TextUtils.isEmpty("lybSharePref")) {
            cacheKey = "00000000000000000000000000000000";
        } else {
            cacheKey = HashUtils.md5("lybSharePref");
        }

        // The lookup is done under the map's lock. A miss creates a new store and puts it under
        // the same key while still holding that lock.
        synchronized ((HashMap) holder.target) {
            PreferenceStore sharedPreferences = (PreferenceStore) ((HashMap) holder.target).get(cacheKey);

            if (sharedPreferences != null) {
                return sharedPreferences;
            }

            PreferenceStore created = new PreferenceStore(context, "lybSharePref");
            ((HashMap) holder.target).put(cacheKey, created);
            return created;
        }
    }

	@Override
	public void onResultsReceived(String[] data) {
		Emitter target = (Emitter)this.target;
		if (data != null && data.length >0) {
			if (target != null) {
				target.onNext(data[0]);
			}
		} else {
			if (target != null) {
				target.onNext("");
			}
		}
	}

	@Override
	public void accept(Object t) {
		String myToken = (String)t;
		ServerConfigManager.FetchConfigCallback callback = (ServerConfigManager.FetchConfigCallback) target;
		// Wraps the token in a ServerConfig; a null token is not checked here.
		callback.onSuccess(new ServerConfig(myToken));
	}

	@Override
	public Object apply(Object object) {
		// Adapts a two-argument PairFunction to an array argument. The array must have exactly two
		// elements: a length-3 array throws IllegalArgumentException ending in "got 3".
		Object[] args = (Object[]) object;

		if (args.length != 2) {
			throw new IllegalArgumentException("Array of size 2 expected but got " + args.length);
		}

		return ((PairFunction) target).apply(args[0], args[1]);
	}

	@Override
	public void onComplete(Task task) {
		final Exception exception = task.getException();

		if (exception != null) {
			JobOrchestrator.LOG.log(2, ((ScheduledJob) ((JobRunner) target).job).name.toUpperCase(), "- Finished with ERROR.", exception);
			if (((ScheduledJob) ((JobRunner) target).job).repeating) {
				CameraSession.dispatchError((CameraSessionImpl) ((MultiCallbackHolder) ((JobOrchestrator) ((JobRunner) target).orchestrator).engineHolder).target, exception, false);
			}
			((ScheduledJob) ((JobRunner) target).job).lock.setException(exception);

		} else if (task.isCanceled()) {
			JobOrchestrator.LOG.log(1, ((ScheduledJob) ((JobRunner) target).job).name.toUpperCase(), "- Finished because ABORTED.");
			((ScheduledJob) ((JobRunner) target).job).lock.setException(new CancellationException());

		} else {
			JobOrchestrator.LOG.log(1, ((ScheduledJob) ((JobRunner) target).job).name.toUpperCase(), "- Finished.");
			((ScheduledJob) ((JobRunner) target).job).lock.setResult(task.getResult());
		}

		synchronized (((JobOrchestrator) ((JobRunner) target).orchestrator).jobsLock) {
			JobOrchestrator.removeJob(((JobOrchestrator) ((JobRunner) target).orchestrator), (ScheduledJob) ((JobRunner) target).job);
		}
	}

	/**
	 * With the type 22 constructor the latch starts at 1, so one call releases all waiters.
	 */
	@Override
	public void release() {
		((CountDownLatch) target).countDown();
	}

	@Override
	public Object convert(Object source) throws IOException {
		ResponseBody body = (ResponseBody)source;
		return Optional.ofNullable(((Converter) target).convert(body));
	}

	@Override
	public void onResultError(Exception exception) {
		Emitter target = (Emitter)this.target;
		if (target != null) {
			target.onNext("");
		}
	}

	/**
	 * Passes the type up a chain of hosts. A non-null listener must itself be a
	 * MultiCallbackHolder whose target is the next host, and the chain stops at the first null
	 * listener.
	 */
	public void propagateType(int type) {
		TypeListener listener = ((ListenerHost) target).listener;
		if (listener != null) {
			((MultiCallbackHolder) listener).propagateType(type);
		}
	}

	/**
	 * IllegalAccessException becomes AssertionError because the field constructor has already made
	 * the field accessible.
	 */
	public void setFieldValue(Serializable instance, Object value) {
		try {
			((Field) target).set(instance, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public void onTitleBarClick(int position) {
		CysSimpleTitleFragment fragment = (CysSimpleTitleFragment)target;
		// Position 0 finishes the fragment; any other position goes to the fragment's own
		// onTitleBarClick.
		if (position == 0) {
			fragment.finish();
		} else {
			fragment.onTitleBarClick();
		}
	}

	/**
	 * Requires non-null options. Logs the open event, posts a TaskRunnable of kind 13 to the
	 * camera view, and returns an already completed Task with a null result, so callers don't wait
	 * for the posted work.
	 */
	public Task openCamera(Object options) {
		CameraOptions captureOptions = (CameraOptions)options;
		if (captureOptions == null) {
			throw new RuntimeException("Null options!");
		} else {

			CameraEventDispatcher controller = (CameraEventDispatcher) ((CameraSession) target).callbacks;
			EventLogger logger = (EventLogger) controller.logger;
			logger.log(1, "dispatchOnCameraOpened", captureOptions);
			CameraView cameraView = (CameraView) controller.cameraView;
			cameraView.post(new TaskRunnable(13, controller, false, captureOptions));
			return Tasks.forResult(null);
		}
	}

	@Override
	public void onFailure(Exception exception) {
		((CountDownLatch) target).countDown();
	}

	@Override
	public void onResponse(Call call, Response response) {
		AbstractCachedRequest cachedRequest = (AbstractCachedRequest) target;
        int code = response.code();
        // 404 and any code of 500 or more fail before conversion: 503 goes to onError with
        // NET_ERROR, while 401 goes on to the retry check and conversion.
        if (code == 404 || code >= 500) {
            cachedRequest.onError(HttpResult.failure(call, response, HttpException.NET_ERROR()));
        } else {
            // When shouldRetry returns true, this response gets neither a success nor an error
            // callback here.
            if (cachedRequest.shouldRetry(call,response)) {
                return;
            }

            try {
                Object value = cachedRequest.request.getConverter().convertResponse(response);

                // The converted value is cached with the response headers before success is
                // reported.
                AbstractCachedRequest.cacheResponse(cachedRequest, response.headers(), value);
                HttpResult success = new HttpResult();
                success.body = value;
                success.call = call;
                success.response = response;
                cachedRequest.onSuccess(success);

            } catch (Throwable t) {

                cachedRequest.onError(HttpResult.failure(call, response, t));
            }
        }
	}

	@Override
	public void onSuccess(Object object) {
		CountDownLatch counter = (CountDownLatch) target;
        counter.countDown();
	}

	/**
	 * Type 22 builds a one-count CountDownLatch for the latch callbacks. Any other type builds the
	 * HashMap used by the preference cache.
	 */
	public MultiCallbackHolder(int type)
	{
		this.type = type;
		switch (type) {
			case 22:
				target = new CountDownLatch(1);
				break;
			default:
				target = new HashMap<String, PreferenceStore>();
				break;
		}
	}

	@Override
	public void onFailure(Call call, IOException e) {
		// A socket timeout is retried while status is below the request's retry count: status goes
		// up by one, and a fresh raw call is enqueued with this same holder. With retry count 2
		// and status starting at 0, timeouts at status 0 and 1 retry, and the next one is
		// reported.
		if (e instanceof SocketTimeoutException && ((AbstractCachedRequest) target).status < ((AbstractCachedRequest) target).request.getRetryCount()) {
			((AbstractCachedRequest) target).status++;
			((AbstractCachedRequest) target).rawCall = ((AbstractCachedRequest) target).request.getRawCall();
			((AbstractCachedRequest) target).rawCall.enqueue(this);
		} else {
			// Other failures are dropped if the call was cancelled; otherwise they are reported
			// with a null response.
			if (call.isCanceled()) {
				return;
			}
			HttpResult failure = HttpResult.failure(call, null, e);
			((AbstractCachedRequest) target).onError(failure);
		}
	}

	public MultiCallbackHolder(Field field) {
		this.type = 17;
		this.target = field;
		// Made accessible once here, so setFieldValue can write private fields.
		field.setAccessible(true);
	}

	/**
	 * Type 12: the storage tip was confirmed, so the image view asks for the permission (or opens the
	 * picker when it is granted).
	 */
	@Override
	public void onPositive(Dialog dialog) {
		((LybImageView) target).checkStoragePermission();
	}

	/**
	 * Declining the dialog does nothing for this holder.
	 */
	@Override
	public void onNegative() {
	}

	@Override
	public void onDismiss() {
	}
}
