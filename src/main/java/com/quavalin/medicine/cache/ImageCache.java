package com.quavalin.medicine.cache;

/**
 * 图片缓存
 *
 */
public interface ImageCache {
}
