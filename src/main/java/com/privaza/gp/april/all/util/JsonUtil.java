/*
 * Reads numbers from a JSONObject and falls back to the given default when the key is absent or
 * its value is not numeric.
 */
package com.privaza.gp.april.all.util;

import org.json.JSONObject;

public class JsonUtil {

    // 有数字就取，否则用默认值
    public static int getInt(JSONObject jsonObject, String key, int defaultValue) {
        return jsonObject.optInt(key, defaultValue);
    }

    public static float getFloat(JSONObject jsonObject, String key, float defaultValue) {
        // The double is narrowed to float, so 0.8 comes back as the nearest float value.
        return (float) jsonObject.optDouble(key, defaultValue);
    }
}
