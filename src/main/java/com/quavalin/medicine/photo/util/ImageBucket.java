/*
 * Groups image items under a bucket name; count is set separately from the list.
 */
package com.quavalin.medicine.photo.util;

import java.util.List;

/**
 * 专辑辅助类
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
