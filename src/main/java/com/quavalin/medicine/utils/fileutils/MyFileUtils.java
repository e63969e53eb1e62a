/*
 * Reports whether a file named filename exists in the directory path, first creating that
 * directory and any missing parents.
 */
package com.quavalin.medicine.utils.fileutils;

import com.quavalin.medicine.utils.loggie.LogUtils;

import java.io.File;

public final class MyFileUtils {
    public static boolean checkFileExits(String path, String filename) {
        File dic = new File(path);
        dic.mkdirs();
        File fq = new File(path, filename);
        LogUtils.print(fq.getAbsolutePath());
        return fq.exists();
    }
}
