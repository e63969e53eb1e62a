package net.grandcentrix.tray;

import android.content.Context;

import net.grandcentrix.tray.core.TrayStorage;
import net.grandcentrix.tray.provider.ContentProviderStorage;

/**
 * Stand-in for the unserved library Tray (net.grandcentrix.tray): preferences of one module, kept
 * in a ContentProviderStorage. On construction the stored version is compared with the given one:
 * a new module runs onCreate, an older one onUpgrade, a newer one onDowngrade, and the given version
 * is stored afterwards.
 */
public abstract class TrayPreferences {

    private final ContentProviderStorage mStorage;

    public TrayPreferences(Context context, String module, int version, TrayStorage.Type type) {
        mStorage = new ContentProviderStorage(context, module, type);
        int oldVersion = mStorage.getVersion();
        if (oldVersion != version) {
            if (oldVersion == 0) {
                onCreate(version);
            } else if (oldVersion < version) {
                onUpgrade(oldVersion, version);
            } else {
                onDowngrade(oldVersion, version);
            }
            mStorage.setVersion(version);
        }
    }

    public TrayStorage getStorage() {
        return mStorage;
    }

    public boolean put(String key, String value) {
        return mStorage.put(key, value);
    }

    public String getString(String key, String defaultValue) {
        return mStorage.getString(key, defaultValue);
    }

    public boolean remove(String key) {
        return mStorage.remove(key);
    }

    public boolean contains(String key) {
        return mStorage.contains(key);
    }

    protected void onCreate(int initialVersion) {
    }

    protected void onUpgrade(int oldVersion, int newVersion) {
    }

    protected void onDowngrade(int oldVersion, int newVersion) {
    }
}
