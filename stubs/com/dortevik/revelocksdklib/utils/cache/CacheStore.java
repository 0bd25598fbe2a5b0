// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.utils.cache;

import java.util.HashMap;
import java.util.Map;

/** A thread-safe map kept for the life of the process. */
public class CacheStore<K, V> {
    private final Map<K, V> values = new HashMap<>();

    public synchronized V get(K key) { return values.get(key); }
    public synchronized void put(K key, V value) { values.put(key, value); }
    public synchronized V remove(K key) { return values.remove(key); }
    public synchronized void clear() { values.clear(); }
    public synchronized boolean contains(K key) { return values.containsKey(key); }
}
