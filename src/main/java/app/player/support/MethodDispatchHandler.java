/*
 * Proxy handler that forwards each call to the method of the same name declared directly on
 * ReflectiveTarget, invoked on the wrapped target. The name-to-method table is built once, when
 * the class loads.
 */
package app.player.support;

import com.google.common.collect.ImmutableMap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessControlException;

public final class MethodDispatchHandler implements InvocationHandler {
  public static final ImmutableMap methodsByName;
  public final ReflectiveTarget target;

  static {
    ImmutableMap.Builder builder = ImmutableMap.builder();
    for (Method method : ReflectiveTarget.class.getMethods()) {
      if (method.getDeclaringClass().equals(ReflectiveTarget.class)) {
        try {
          method.setAccessible(true);
        } catch (AccessControlException unused) {
        }
        builder.put(method.getName(), method);
      }
    }
    methodsByName = builder.build();
  }

  public MethodDispatchHandler(ReflectiveTarget reflectiveTarget) {
    this.target = reflectiveTarget;
  }

  @Override // java.lang.reflect.InvocationHandler
  public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    String name = method.getName();
    // Lookup uses the name only, so parameter types are not compared.
    Method method2 = (Method) methodsByName.get(name);
    if (method2 != null) {
      try {
        return method2.invoke(target, args);
      } catch (InvocationTargetException e) {
        // Unwraps the reflection wrapper so callers see the target's own exception.
        throw e.getCause();
      }
    } else {
      // Names with no method declared on ReflectiveTarget itself end here.
      throw new UnsupportedOperationException(name);
    }
  }
}
