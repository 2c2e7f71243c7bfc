/*
 * Mirrors each put into an inverse HashMap so that getKey finds a value's key in one lookup. If
 * two keys hold the same value, getKey gives the one put last.
 */
package com.pelnelio.manitoba.utilities;

import java.util.HashMap;

/**
 * A map that also finds the key of a value.
 */
public class BidirectionalMap<K, V> extends HashMap<K, V> {
    private final HashMap<V, K> inverse = new HashMap<>();

    @Override
    public V put(K key, V value) {
        V old = super.put(key, value);
        // Drops the replaced value's reverse entry so that getKey stops finding it.
        if (old != null) inverse.remove(old);
        inverse.put(value, key);
        return old;
    }

    public K getKey(V value) {
        return inverse.get(value);
    }

    public void clearData() {
        clear();
        inverse.clear();
    }
}
