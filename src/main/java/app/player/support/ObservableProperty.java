/*
 * A Kotlin ReadWriteProperty delegate that holds one value. Its setter first asks beforeChange
 * whether to allow the write, then stores the value and calls afterChange. Subclasses override the
 * two hooks to reject or react to writes.
 */
package app.player.support;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;

import kotlin.reflect.KProperty;

public abstract class ObservableProperty implements ReadWriteProperty<Object, Object> {
    private Object value;

    public ObservableProperty(Object initialValue) {
        this.value = initialValue;
    }

    // Called after a change was accepted; does nothing by default.
    public void afterChange(KProperty property, Object oldValue, Object newValue) {
    }

    public boolean beforeChange(KProperty<?> property, Object oldValue, Object newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        return true;
    }

    @Override
    public Object getValue(Object thisRef, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(property, "property");
        return this.value;
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, Object value) {
        Intrinsics.checkNotNullParameter(property, "property");
        Object oldValue = this.value;
        // If beforeChange returns false, the old value stays and afterChange is skipped. The
        // default accepts every write.
        if (beforeChange(property, oldValue, value)) {
            this.value = value;
            afterChange(property, oldValue, value);
        }
    }

    @Override
    public String toString() {
        return "ObservableProperty(value=" + this.value + ")";
    }
}
