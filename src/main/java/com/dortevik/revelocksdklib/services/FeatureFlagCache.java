/*
 * Provides one shared cache instance whose entries map a string key to a map of string keys to
 * boolean values.
 */
package com.dortevik.revelocksdklib.services;

import java.util.Map;

import com.dortevik.revelocksdklib.utils.cache.CacheStore;

public final class FeatureFlagCache extends CacheStore<String, Map<String, Boolean>> {
    public final static FeatureFlagCache instance = new FeatureFlagCache();
}
