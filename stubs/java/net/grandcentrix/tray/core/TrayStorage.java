package net.grandcentrix.tray.core;

/**
 * Stand-in for the unserved library Tray (net.grandcentrix.tray): a named module of string
 * key/value pairs with a version.
 */
public abstract class TrayStorage {

    public enum Type {
        UNDEFINED,
        USER,
        DEVICE
    }

    public abstract boolean put(String key, Object value);

    public abstract String getString(String key, String defaultValue);

    public abstract boolean remove(String key);

    public abstract boolean contains(String key);

    public abstract int getVersion();

    public abstract boolean setVersion(int version);
}
