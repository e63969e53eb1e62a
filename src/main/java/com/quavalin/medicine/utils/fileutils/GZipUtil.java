/*
 * Compresses a byte array with GZIP, copying it through a 512-byte buffer. Null or empty input
 * returns null rather than an empty GZIP stream, and any stream exception reaches the caller.
 */
package com.quavalin.medicine.utils.fileutils;

import com.squareup.okhttp.internal.Util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

public class GZipUtil {
    public static byte[] gzip(byte[] data) throws Exception {
        byte[] b = null;
        if (data != null && data.length != 0) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            BufferedInputStream bis = new BufferedInputStream(
                    new ByteArrayInputStream(data));
            byte[] bf = new byte[512];
            try {
                GZIPOutputStream gzip = new GZIPOutputStream(bos);
                int len = -1;
                while ((len = bis.read(bf)) != -1) {
                    gzip.write(bf, 0, len);
                    gzip.flush();
                }
                bis.close();
                // Closing the GZIP stream writes the final block and trailer, so it must come
                // before toByteArray or the output would be incomplete.
                gzip.close();
                b = bos.toByteArray();
            } finally {
                // Runs even when compression throws, so the byte stream is released on every path.
                Util.closeQuietly(bos);
            }
        }
        return b;
    }
}
