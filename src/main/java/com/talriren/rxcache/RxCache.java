/*
 * Key-value cache with a memory LRU counted in entries and a disk folder holding one file per key,
 * named by the key's MD5. Each save or load runs inside an Observable when it is subscribed to.
 * Disk work is synchronized on the instance. The first disk access checks the version file and
 * wipes the folder if appVersion differs. Reads update file modification times, and each
 * successful write trims the oldest files until the total fits diskMax. transformer hands the
 * cache, key, source and type to a strategy that builds CacheResult streams.
 */
package com.talriren.rxcache;

import android.util.LruCache;

import com.talriren.rxcache.data.CacheResult;
import com.talriren.rxcache.diskconverter.GsonDiskConverter;
import com.talriren.rxcache.stategy.BaseStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 以 key 存取数据的缓存：内存 (LRU，按条数) 和磁盘目录 (每个 key 一个文件，经 diskConverter 读写)。
 * appVersion 变了，旧的磁盘缓存作废；磁盘总大小超过 diskMax 时先删最久未用的。
 * 存取都在订阅时进行，在哪个线程由调用方决定。
 */
public class RxCache {
    /**
     * The version file holds appVersion as text. It is left out of size totals and trimming.
     */
    private static final String VERSION_FILE = "cache.version";
    /** 内存里存 null 用的占位 */
    private static final Object NULL = new Object();

    private final int mAppVersion;
    private final File mDiskDir;
    private final GsonDiskConverter mDiskConverter;
    private final long mDiskMax;
    private final LruCache<String, Object> mMemory;
    /**
     * Set only after a successful check, so a failed check is retried on the next disk access.
     */
    private boolean mDiskChecked;

    private RxCache(Builder builder) {
        mAppVersion = builder.appVersion;
        mDiskDir = builder.diskDir;
        mDiskConverter = builder.diskConverter;
        mDiskMax = builder.diskMax;
        // LruCache counts each entry as 1 by default, so memoryMax is a number of entries.
        mMemory = new LruCache<>(builder.memoryMax);
    }

    /**
     * 保存 value (可为 null，覆盖旧值)；发出是否写盘成功。
     */
    public <T> Observable<Boolean> save(final String key, final T value, final CacheTarget target) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (target == CacheTarget.MemoryAndDisk) {
                    // The memory copy is set even when the disk write then fails. In that case the
                    // result is false but the value is still served from memory.
                    mMemory.put(key, value == null ? NULL : value);
                } else {
                    // A disk-only save drops the memory copy, so a later load reads what is on
                    // disk.
                    mMemory.remove(key);
                }
                // The emitted Boolean covers only the disk write.
                return saveToDisk(key, value);
            }
        });
    }

    /**
     * 读出 key 的值，先内存后磁盘；没有或读不出时发出 null。
     */
    public <T> Observable<T> load(final String key, final Type type) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public T call() {
                Object value = mMemory.get(key);
                if (value != null) {
                    // A stored null returns without touching disk. A real miss falls through to
                    // disk.
                    return value == NULL ? null : (T) value;
                }
                // A value found on disk is not copied into memory.
                return loadFromDisk(key, type);
            }
        });
    }

    /**
     * 按 strategy 把 source 变成带来源的结果。
     */
    public <T> Observable.Transformer<T, CacheResult<T>> transformer(final String key, final Type type,
                                                                    final BaseStrategy strategy) {
        return new Observable.Transformer<T, CacheResult<T>>() {
            @Override
            public Observable<CacheResult<T>> call(Observable<T> source) {
                return strategy.execute(RxCache.this, key, source, type);
            }
        };
    }

    private synchronized boolean saveToDisk(String key, Object value) {
        if (!checkDisk()) return false;
        File file = fileOf(key);
        // Data goes to a .tmp file first and is then renamed, so a failed write deletes the temp
        // file and leaves the previous file in place.
        File tmp = new File(mDiskDir, file.getName() + ".tmp");
        OutputStream out = null;
        try {
            out = new FileOutputStream(tmp);
            mDiskConverter.write(out, value);
            out.close();
            out = null;
            if (!tmp.renameTo(file)) return false;
        } catch (IOException | RuntimeException e) {
            tmp.delete();
            return false;
        } finally {
            close(out);
        }
        // Trimming runs after each successful write. The new file has the newest time, so it is
        // removed last.
        trimDisk();
        return true;
    }

    private synchronized <T> T loadFromDisk(String key, Type type) {
        if (!checkDisk()) return null;
        File file = fileOf(key);
        if (!file.isFile()) return null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            T value = mDiskConverter.load(in, type);
            // Touching the time on each read makes lastModified a least-recently-used order for
            // trimDisk.
            file.setLastModified(System.currentTimeMillis());
            return value;
        } catch (IOException | RuntimeException e) {
            // 读不出 (损坏或类型不符) 当作没有
            return null;
        } finally {
            close(in);
        }
    }

    /** 建目录；appVersion 变了就清空旧缓存 */
    private boolean checkDisk() {
        if (mDiskChecked) return true;
        // If the folder cannot be made, saves emit false and loads emit null.
        if (!mDiskDir.isDirectory() && !mDiskDir.mkdirs()) return false;
        File versionFile = new File(mDiskDir, VERSION_FILE);
        String version = String.valueOf(mAppVersion);
        // A missing or unreadable version file counts as a mismatch, so the folder is cleared and
        // the version written.
        if (!version.equals(readText(versionFile))) {
            File[] files = mDiskDir.listFiles();
            if (files != null) {
                for (File f : files) f.delete();
            }
            OutputStream out = null;
            try {
                out = new FileOutputStream(versionFile);
                out.write(version.getBytes("UTF-8"));
            } catch (IOException e) {
                // mDiskChecked stays false, so the next access repeats the wipe.
                return false;
            } finally {
                close(out);
            }
        }
        mDiskChecked = true;
        return true;
    }

    /** 总大小超过 diskMax 时，从最久未用的文件删起 */
    private void trimDisk() {
        File[] files = mDiskDir.listFiles();
        if (files == null) return;
        long total = 0;
        for (File f : files) {
            if (!f.getName().equals(VERSION_FILE)) total += f.length();
        }
        // With diskMax at 50 MB and 52 MB in use, files are deleted oldest first until the total
        // is 50 MB or less.
        if (total <= mDiskMax) return;
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (total <= mDiskMax) break;
            if (f.getName().equals(VERSION_FILE)) continue;
            long length = f.length();
            // The total drops only when a delete succeeds. A file that fails is skipped and the
            // loop moves on.
            if (f.delete()) total -= length;
        }
    }

    private File fileOf(String key) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            // %032x zero-pads to 32 lowercase hex digits, so every key maps to a fixed-length
            // name.
            return new File(mDiskDir, String.format("%032x", new BigInteger(1, md5)));
        } catch (NoSuchAlgorithmException | IOException e) {
            // MD5 and UTF-8 are always present on the Java platform, so this is not expected.
            throw new IllegalStateException(e);
        }
    }

    private static String readText(File file) {
        if (!file.isFile()) return null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int n = in.read(bytes);
            // One read is enough for the small version file. An empty file gives -1, which
            // Math.max turns into an empty string.
            return new String(bytes, 0, Math.max(n, 0), "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public static final class Builder {
        /**
         * Defaults: version 1, a new GsonDiskConverter, 50 MiB on disk and 100 entries in memory.
         */
        private int appVersion = 1;
        private File diskDir;
        private GsonDiskConverter diskConverter = new GsonDiskConverter();
        private long diskMax = 50 * 1024 * 1024;
        private int memoryMax = 100;

        public Builder appVersion(int appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder diskDir(File diskDir) {
            this.diskDir = diskDir;
            return this;
        }

        public Builder diskConverter(GsonDiskConverter diskConverter) {
            this.diskConverter = diskConverter;
            return this;
        }

        /** 磁盘缓存上限，字节 */
        public Builder diskMax(long diskMax) {
            this.diskMax = diskMax;
            return this;
        }

        /** 内存缓存上限，条数 */
        public Builder memoryMax(int memoryMax) {
            this.memoryMax = memoryMax;
            return this;
        }

        public RxCache build() {
            // Only diskDir is required. Every other setting has a default.
            if (diskDir == null) throw new IllegalStateException("diskDir is required");
            return new RxCache(this);
        }
    }
}
