package com.quavalin.medicine.cache;

/**
 * 类的缓存
 *
 */
public class ClassCache {
}
