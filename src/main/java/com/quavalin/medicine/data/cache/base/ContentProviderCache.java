/*
 * Adds no behaviour of its own: every read and write, including expiry handling, comes from
 * SharedPreferencesCache, with name choosing the preferences file.
 */
package com.quavalin.medicine.data.cache.base;

import android.content.Context;

/**
 * 旧版本的跨进程缓存, 现只读取其中保存的登录信息; 值与 SharedPreferencesCache 一样按名字保存.
 */
public class ContentProviderCache extends SharedPreferencesCache {

    public ContentProviderCache(Context context, String name) {
        super(context, name);
    }
}
