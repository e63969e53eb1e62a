package net.grandcentrix.tray.provider;

import android.content.Context;
import android.content.SharedPreferences;

import net.grandcentrix.tray.core.TrayStorage;

/**
 * Stand-in for the unserved library Tray (net.grandcentrix.tray): the module's storage. Here it is a
 * SharedPreferences file per module and type, rather than a content provider; the version is kept
 * under a key of its own.
 */
public class ContentProviderStorage extends TrayStorage {

    private static final String KEY_VERSION = "tray:version";

    private final SharedPreferences mPreferences;

    public ContentProviderStorage(Context context, String module, TrayStorage.Type type) {
        mPreferences = context.getApplicationContext()
                .getSharedPreferences("tray_" + type.name().toLowerCase() + "_" + module, Context.MODE_PRIVATE);
    }

    @Override
    public boolean put(String key, Object value) {
        return mPreferences.edit().putString(key, value == null ? null : String.valueOf(value)).commit();
    }

    @Override
    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    @Override
    public boolean remove(String key) {
        return mPreferences.edit().remove(key).commit();
    }

    @Override
    public boolean contains(String key) {
        return mPreferences.contains(key);
    }

    @Override
    public int getVersion() {
        return mPreferences.getInt(KEY_VERSION, 0);
    }

    @Override
    public boolean setVersion(int version) {
        return mPreferences.edit().putInt(KEY_VERSION, version).commit();
    }
}
