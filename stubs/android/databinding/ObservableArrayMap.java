// Stand-in for android.databinding.ObservableArrayMap of com.android.databinding:library 3.1.4 (not served by Maven Central).
package android.databinding;

import java.util.HashMap;

/**
 * A map that reports each put, remove and clear to its map callbacks with the key changed (null
 * for clear).
 */
public class ObservableArrayMap<K, V> extends HashMap<K, V> implements ObservableMap<K, V> {

    private static final CallbackRegistry.NotifierCallback<OnMapChangedCallback, ObservableMap, Object> NOTIFIER =
            new CallbackRegistry.NotifierCallback<OnMapChangedCallback, ObservableMap, Object>() {
                @SuppressWarnings("unchecked")
                @Override
                public void onNotifyCallback(OnMapChangedCallback callback, ObservableMap sender, int unused,
                        Object key) {
                    callback.onMapChanged(sender, key);
                }
            };

    private transient CallbackRegistry<OnMapChangedCallback, ObservableMap, Object> mListeners =
            new CallbackRegistry<>(NOTIFIER);

    @Override
    public void addOnMapChangedCallback(OnMapChangedCallback<? extends ObservableMap<K, V>, K, V> callback) {
        mListeners.add(callback);
    }

    @Override
    public void removeOnMapChangedCallback(OnMapChangedCallback<? extends ObservableMap<K, V>, K, V> callback) {
        mListeners.remove(callback);
    }

    /**
     * HashMap's putAll and putIfAbsent skip this put, so in this stub they change the map without
     * a report, unlike the library's ArrayMap-based class, whose putAll goes through put.
     */
    @Override
    public V put(K key, V value) {
        V old = super.put(key, value);
        mListeners.notifyCallbacks(this, 0, key);
        return old;
    }

    @Override
    public V remove(Object key) {
        if (!containsKey(key)) {
            return null;
        }
        V old = super.remove(key);
        mListeners.notifyCallbacks(this, 0, key);
        return old;
    }

    @Override
    public void clear() {
        boolean hadEntries = !isEmpty();
        super.clear();
        if (hadEntries) {
            mListeners.notifyCallbacks(this, 0, null);
        }
    }
}
