/*
 * putJson writes objects, lists and maps as Gson text under the key, and fromJson reads them back
 * through getString. An optional deadline is stored under the key plus EXPIRE_SUFFIX as an
 * absolute millisecond time. Expiry is checked only on string-based reads, so getInt, getLong and
 * getBoolean never expire. The read that finds an entry expired also deletes it.
 */
package com.quavalin.medicine.data.cache.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 基于 SharedPreferences 的缓存. 对象以 JSON 保存; 带有效期的值另存过期时间, 过期后读取返回默认值并删除.
 */
public class SharedPreferencesCache {
    /**
     * Appended to a key to name its deadline entry; for example, "user" keeps its deadline under
     * "user#expire".
     */
    private static final String EXPIRE_SUFFIX = "#expire";

    private final SharedPreferences mPreferences;
    private final Gson mGson = new Gson();

    public SharedPreferencesCache(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return isExpired(key) ? defaultValue : mPreferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // Writing a plain string drops any old deadline, so a value once stored with an expiry
        // becomes permanent when overwritten here.
        mPreferences.edit().putString(key, value).remove(key + EXPIRE_SUFFIX).apply();
    }

    public int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return mPreferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public <T> T getObject(String key, T defaultValue, Class<T> clazz) {
        return fromJson(key, defaultValue, clazz);
    }

    public void putObject(String key, Object value) {
        putJson(key, value, 0);
    }

    /**
     * @param expireMillis 有效期(毫秒), 过期后读取返回默认值
     */
    public void putObject(String key, Object value, long expireMillis) {
        putJson(key, value, expireMillis);
    }

    public <T> List<T> getObjectArray(String key, List<T> defaultValue, Type type) {
        return fromJson(key, defaultValue, type);
    }

    public void putObjectArray(String key, List<?> value) {
        putJson(key, value, 0);
    }

    public void putObjectArray(String key, List<?> value, long expireMillis) {
        putJson(key, value, expireMillis);
    }

    public <K, V> Map<K, V> getObjectMap(String key, Map<K, V> defaultValue, Type type) {
        return fromJson(key, defaultValue, type);
    }

    public void putObjectMap(String key, Map<?, ?> value) {
        putJson(key, value, 0);
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).remove(key + EXPIRE_SUFFIX).apply();
    }

    private void putJson(String key, Object value, long expireMillis) {
        if (value == null) {
            remove(key);
            return;
        }
        SharedPreferences.Editor editor = mPreferences.edit().putString(key, mGson.toJson(value));
        // A zero or negative expireMillis means no expiry and also removes a leftover deadline
        // from an earlier write. For example, a put at time T with 60000 stores T + 60000, and a
        // read at T + 60001 finds the entry expired.
        if (expireMillis > 0) {
            editor.putLong(key + EXPIRE_SUFFIX, System.currentTimeMillis() + expireMillis);
        } else {
            editor.remove(key + EXPIRE_SUFFIX);
        }
        editor.apply();
    }

    private <T> T fromJson(String key, T defaultValue, Type type) {
        String json = getString(key, null);
        if (json == null) {
            return defaultValue;
        }
        try {
            // Gson builds the result from type, so list and map callers must pass a full generic
            // Type, not a raw class.
            T value = mGson.fromJson(json, type);
            return value == null ? defaultValue : value;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    private boolean isExpired(String key) {
        long expireAt = mPreferences.getLong(key + EXPIRE_SUFFIX, 0);
        // A stored 0 or a missing deadline means no expiry; the comparison is strict, so a read at
        // exactly the deadline still succeeds.
        if (expireAt > 0 && System.currentTimeMillis() > expireAt) {
            remove(key);
            return true;
        }
        return false;
    }
}
