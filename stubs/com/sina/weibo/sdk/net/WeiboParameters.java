/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk.net), which is not served; this is not the real
 * SDK. The parameters of a Weibo API request, by name.
 */
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {
    private final String appKey;
    private final Map<String, String> values = new LinkedHashMap<>();

    public WeiboParameters() {
        this(null);
    }

    public WeiboParameters(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public void put(String key, long value) {
        values.put(key, String.valueOf(value));
    }

    /** The value put under key, or null. */
    public String get(String key) {
        return values.get(key);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }
}
