/*
 * Upload request that adds only the target file name; address, status and every other field come
 * from NetRequest.
 */
package com.quavalin.medicine.newnet;

/**
 * 上传文件的请求：data 是本地文件路径，fileName 是上传后的文件名
 */
public class NetUploadRequest extends NetRequest {
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
