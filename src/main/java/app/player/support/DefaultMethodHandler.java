/*
 * Platform adapter for calling interface default methods by reflection. The mode picks one of two
 * variants. Mode 0 refuses default-method calls below API 26. Mode 1 calls them at any level and
 * names parameters from reflection data when that data is present.
 */
package app.player.support;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

public final class DefaultMethodHandler extends PlatformAdapter {
	public final int mode;

	public DefaultMethodHandler(int i) {
		super(13);
		this.mode = i;
	}

	@Override
	public final boolean isDefaultMethod(Method method) {
		switch (this.mode) {
			case 0:
				return method.isDefault();
			default:
				return method.isDefault();
		}
	}

	@Override
	public final Object invokeDefault(Method method, Class cls, Object obj, Object[] objArr) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		switch (this.mode) {
			case 0:
				// On SDK 24 or 25, mode 0 throws UnsupportedOperationException instead of
				// invoking.
				if (Build.VERSION.SDK_INT < 26) {
					throw new UnsupportedOperationException("Calling default methods on API 24 and 25 is not supported");
				}
				return ErrorUtil.invokeDefaultMethod(method, cls, obj, objArr);
			default:
				return ErrorUtil.invokeDefaultMethod(method, cls, obj, objArr);
		}
	}

	@Override
	public String parameterDescription(Method method, int i) {
		switch (this.mode) {
			case 1:
				Parameter parameter = method.getParameters()[i];
				// If names are compiled in, parameter 0 named id gives "parameter 'id'". Otherwise
				// the superclass description is used.
				return parameter.isNamePresent() ? "parameter '" + parameter.getName() + "'" : super.parameterDescription(method, i);
			default:
				return super.parameterDescription(method, i);
		}
	}
}
