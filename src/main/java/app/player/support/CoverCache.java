package app.player.support;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The values a ReceiverManager's receivers share (such as "network_resource"); every change is told
 * to the registered listeners.
 */
public final class CoverCache {
    public final ConcurrentHashMap<String, Object> valueMap = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<GroupValueListener> listeners = new CopyOnWriteArrayList<>();

    public void put(String key, Object value) {
        if (value == null) {
            valueMap.remove(key);
        } else {
            valueMap.put(key, value);
        }
        for (GroupValueListener listener : listeners) {
            listener.onValueUpdate(key, value);
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = valueMap.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public void registerOnGroupValueUpdateListener(GroupValueListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterOnGroupValueUpdateListener(GroupValueListener listener) {
        listeners.remove(listener);
    }
}
