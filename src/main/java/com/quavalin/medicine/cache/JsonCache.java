package com.quavalin.medicine.cache;

/**
 * Json缓存
 *
 */
public interface JsonCache {
}
