/*
 * Converts a Bundle into a JSON object string, key by key, so it can be sent as report parameters;
 * a null or empty bundle gives "{}".
 */
package com.lannevel.union.sdk.utils;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * Bundle 转 JSON 文本，用于上报参数
 */
public final class JsonUtils {

    public static String getJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    // JSONObject.wrap turns values it cannot represent into null, and put with a
                    // null value leaves the key out; a put that throws skips just that key.
                    json.put(key, JSONObject.wrap(bundle.get(key)));
                } catch (Exception ignored) {
                }
            }
        }
        return json.toString();
    }
}
