/*
 * getHttpConn is the whole flow: open the connection, write the body, check the status, read the
 * body, and disconnect in finally on every path.
 */
package com.quavalin.medicine.common.tools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步 POST 请求（在子线程调用）
 */
public class HttpConnUtils {

    /**
     * 以 JSON 提交 data，返回响应文本；失败返回 null
     */
    public static String getHttpConn(String address, String data) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            // Each 10 s limit applies separately; a stalled connect or read throws, and the method
            // returns null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            OutputStream os = conn.getOutputStream();
            // A null data throws here and is caught below, so the method returns null instead of
            // propagating the exception.
            os.write(data.getBytes("UTF-8"));
            os.close();
            // Only 200 counts as success; any other code, including other 2xx codes, yields null
            // without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            is.close();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return bos.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
