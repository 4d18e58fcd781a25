/*
 * Holds one process-wide factory, created when the class loads. When the Android SDK is available
 * it builds AndroidComponentsImpl by reflection; otherwise instance stays null.
 */
package app.player.support;

import org.greenrobot.eventbus.android.AndroidComponentsImpl;

public abstract class ComponentFactory {
	public static final ComponentFactory instance;
	public final Store store;
	public final RemoteSource remote;

	static {
		ComponentFactory factory = null;
		if (ComponentSupport.isAndroidSdkAvailable()) {
			try {
				factory = (ComponentFactory) AndroidComponentsImpl.class.getConstructor().newInstance();
			} catch (Throwable ignored) {}
		}
		instance = factory;
	}

	public ComponentFactory(Store store, RemoteSource remote) {
		this.store = store;
		this.remote = remote;
	}
}
