/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk.net), which is not served; this is not the real
 * SDK. The parameters of a Weibo API request, by name.
 */
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;
import java.util.Map;

public class WeiboParameters {
    private final Map<String, String> values = new LinkedHashMap<>();

    public WeiboParameters(String appKey) {
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    /** The value put under key, or null. */
    public String get(String key) {
        return values.get(key);
    }
}
