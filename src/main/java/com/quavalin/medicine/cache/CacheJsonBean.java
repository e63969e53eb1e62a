/*
 * Holds cached JSON content with the millisecond time it was stored.
 */
package com.quavalin.medicine.cache;

/**
 * 保存JSON的Bean
 *
 */
public class CacheJsonBean {

    public String content;
    public long   joinTime;
    public String readTime;
}
