package app.player.support;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.base.Request;

import java.util.Locale;
import java.util.StringTokenizer;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

public abstract class AbstractCachedRequest implements RequestPolicy {
	public final Request request;
	public Call rawCall;
	public ListenerRegistry callback;
	/**
	 * Set only inside the synchronized prepareCall, so a request object can build its raw call
	 * once.
	 */
	public boolean executed;
	/**
	 * Volatile, so a write from one thread is seen by readers on other threads.
	 */
	public volatile int status = 0;

	public AbstractCachedRequest(Request<Object, ? extends Request> request) {
		this.request = request;
	}

	public static void cacheResponse(AbstractCachedRequest policy, Headers okheaders, Object obj) {
		CacheEntity cacheEntity;
		long time;
		CacheMode cacheMode = policy.request.getCacheMode();
		// Bitmap results and NO_CACHE requests return before the cache key is even read.
		if (cacheMode == CacheMode.NO_CACHE || obj instanceof Bitmap) {
			return;
		}
		String cacheKey = policy.request.getCacheKey();
		if (cacheMode == CacheMode.DEFAULT) {
			long date = HttpHeaders.getDate(okheaders.get("Date"));
			long expiration = HttpHeaders.getExpiration(okheaders.get("Expires"));
			String cacheControl = HttpHeaders.getCacheControl(okheaders.get("Cache-Control"), okheaders.get("Pragma"));
			if (!TextUtils.isEmpty(cacheControl) || expiration > 0) {
				time = 0;
				boolean noStore = false;
				if (!TextUtils.isEmpty(cacheControl)) {
					StringTokenizer stringTokenizer = new StringTokenizer(cacheControl, ",");
					while (true) {
						if (!stringTokenizer.hasMoreTokens()) {
							break;
						}
						String token = stringTokenizer.nextToken().trim();
						String lowerToken = token.toLowerCase(Locale.getDefault());
						// A no-cache or no-store token, or a max-age of zero or less, sets noStore
						// and stops the scan. A max-age that cannot be parsed is printed and
						// skipped, and the previous time is kept. Tokens are lowercased with the
						// default locale.
						if (!lowerToken.equals("no-cache") && !lowerToken.equals("no-store")) {
							if (lowerToken.startsWith("max-age=")) {
								try {
									time = Long.parseLong(lowerToken.substring(8));
									if (time <= 0) {
										noStore = true;
										break;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} else {
							noStore = true;
							break;
						}
					}
				}
				if (noStore) {
					cacheEntity = null;
				} else {
					long currentTimeMillis = System.currentTimeMillis();
					// A missing or non-positive Date header falls back to the current clock.
					if (date <= 0) {
						date = currentTimeMillis;
					}
					// For max-age=60 and a date of 1,000,000, this gives 60*1000+1,000,000 =
					// 1,060,000. Without a positive max-age, it uses the Expires value when that
					// is at least 0, and otherwise 0.
					time = time > 0 ? (time * 1000) + date : expiration >= 0 ? expiration : 0;
					HttpHeaders headers = new HttpHeaders();
					for (String name : okheaders.names()) {
						headers.put(name, okheaders.get(name));
					}
					cacheEntity = new CacheEntity<>();
					cacheEntity.setKey(cacheKey);
					cacheEntity.setData(obj);
					cacheEntity.setLocalExpire(time);
					cacheEntity.setResponseHeaders(headers);
				}
			} else {
				cacheEntity = null;
			}
		} else {
			// Caching modes other than NO_CACHE and DEFAULT always build an entry and ignore the
			// expiry headers.
			HttpHeaders responseHeaders = new HttpHeaders();
			for (String name : okheaders.names()) {
				responseHeaders.put(name, okheaders.get(name));
			}
			cacheEntity = new CacheEntity<>();
			cacheEntity.setKey(cacheKey);
			cacheEntity.setData(obj);
			cacheEntity.setLocalExpire(System.currentTimeMillis());
			cacheEntity.setResponseHeaders(responseHeaders);
		}
		if (cacheEntity == null) {
			int level = CacheConfig.level;
			policy.request.getCacheKey();
			throw null;
		}
		int level = CacheConfig.level;
		policy.request.getCacheKey();
		throw null;
	}

	/**
	 * rawCall is null until prepareCall runs, so this must follow it.
	 */
	public final void enqueueCall() {
		this.rawCall.enqueue(new MultiCallbackHolder(this, 2));
	}

	/**
	 * Being synchronized stops two threads from both passing the executed check. A second call
	 * throws "Already executed!".
	 */
	public final synchronized void prepareCall() {
		if (this.executed) {
			throw HttpException.COMMON("Already executed!");
		} else {
			this.executed = true;
			this.rawCall = this.request.getRawCall();
		}
	}

	/**
	 * The default never retries. Subclasses may override this.
	 */
	public boolean shouldRetry(Call call, Response response) {
		return false;
	}

	public static void postToMainThread(Runnable runnable) {
		HttpClientConfig.httpConfig.handler.post(runnable);
	}
}
