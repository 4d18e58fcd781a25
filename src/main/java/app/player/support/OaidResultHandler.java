/*
 * Receives an OAID string and pushes it into an RxJava emitter, logging each step. A missing
 * value, or one made only of zeros once dashes are removed, becomes empty. An empty result emits
 * "" and completes, except on Honor devices, where it does so only once Logger.honorOaid is set. A
 * non-empty result may first be stored, and is then emitted and completed.
 */
package app.player.support;

import android.text.TextUtils;

import com.melvetro.channel.utils.CBrandUtils;

import io.reactivex.ObservableEmitter;

public class OaidResultHandler implements OaidCallback {
	public final ObservableEmitter observer;
	public final OaidClient source;

	public OaidResultHandler(OaidClient source, ObservableEmitter observer) {
		this.source = source;
		this.observer = observer;
	}

	@Override
	public final void onOaidResult(String str) {
		Logger.debug("StaticsOAIDClient", "StaticsHwOaidUtils:" + str);
		// For example, "0000-0000" has its dashes removed, matches the zeros pattern and is
		// cleared to "".
		if (TextUtils.isEmpty(str) || str.replaceAll("-", "").matches("^[0]+$")) {
			str = "";
		}
		Logger.debug("StaticsOAIDClient", "StaticsHwOaidUtils2:".concat(str));
		// With a null emitter, the result is only logged.
		if (this.observer != null) {
			if (TextUtils.isEmpty(str)) {
				OaidClient statics = this.source;
				ObservableEmitter observer = this.observer;
				statics.getClass();
				// On Honor devices with no honorOaid yet, nothing is emitted and the emitter stays
				// open.
				if (CBrandUtils.isHonor()) {
					if (Logger.honorOaid != null) {
						Logger.debug("StaticsOAIDClient", "华为OAID没取到，但此时荣耀OAID已经取到，可以回调");
						observer.onNext("");
						observer.onComplete();
					} else {
						Logger.debug("StaticsOAIDClient", "华为OAID没取到，但此时荣耀OAID也还没取到，等待超时逻辑");
					}
				} else {
					observer.onNext("");
					observer.onComplete();
				}
			} else {
				// When updateExisting is set, the value replaces ColorUtils.oaid and is saved
				// under the key "oaid_key".
				if (this.source.options.updateExisting) {
					Logger.debug("StaticsOAIDClient", "更新已存在的OAID StaticsHwOaidUtils");
					if (!TextUtils.isEmpty(str)) {
						ColorUtils.oaid = str;
						PreferenceStore j = PreferenceStore.getInstance();
						String str2 = ColorUtils.oaid;
						j.preferences.edit().putString("oaid_key", str2).apply();
					}
				}
				this.observer.onNext(str);
				this.observer.onComplete();
			}
		}
	}
}
