/*
 * Reads a whole file as UTF-8 with Okio and logs the text. Try-with-resources closes both the
 * source and its buffer. An IOException is printed and logged, not thrown.
 */
package com.quavalin.medicine.utils.fileutils;

import com.quavalin.medicine.utils.loggie.LogUtils;

import java.io.File;
import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

public final class OKioUtils {

    public static void readFile(File file) {
        try (Source source = Okio.source(file);
             BufferedSource bufferedSource = Okio.buffer(source)) {
            String emit = bufferedSource.readUtf8();
            LogUtils.print(emit);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.print("啦啦啦啦啦=============异常");
        }
    }
}
