/*
 * Finds the sun.misc.Unsafe singleton by scanning Unsafe's own declared fields for one whose
 * static value is an Unsafe instance. Implementing PrivilegedExceptionAction lets the lookup be
 * run through AccessController.
 */
package app.player.support;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeAccess implements PrivilegedExceptionAction {
    public static Unsafe getUnsafe() throws IllegalAccessException {
        Field[] fields = Unsafe.class.getDeclaredFields();
        int count = fields.length;

        for (int index = 0; index < count; ++index) {
            Field field = fields[index];
            // Each field is made accessible before it is read, because the lookup reads Unsafe's
            // non-public fields.
            field.setAccessible(true);
            Class unsafeClass = Unsafe.class;
            Object value = field.get(null);
            if (unsafeClass.isInstance(value)) {
                unsafeClass = Unsafe.class;
                return (Unsafe) unsafeClass.cast(value);
            }
        }

        // Reached only when no declared field holds an Unsafe; the failure is raised as
        // NoSuchFieldError.
        throw new NoSuchFieldError("the Unsafe");
    }

    @Override
    public final Object run() throws IllegalAccessException {
        return getUnsafe();
    }
}
