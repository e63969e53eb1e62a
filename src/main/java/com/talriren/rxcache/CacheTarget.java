/*
 * RxCache.save with Disk removes any memory copy of the key. MemoryAndDisk keeps it in both
 * places.
 */
package com.talriren.rxcache;

/**
 * 保存到哪里：只存磁盘，或内存和磁盘都存。
 */
public enum CacheTarget {
    Disk, MemoryAndDisk
}
