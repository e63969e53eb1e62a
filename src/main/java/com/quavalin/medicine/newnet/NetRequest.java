/*
 * Plain bean that carries one request from caller to client and back: the caller fills address,
 * method, target, body and response type, and the client writes status, result data, start time
 * and file onto the same object for whoever reads it later.
 */
package com.quavalin.medicine.newnet;

import java.io.File;

/**
 * 一次网络请求：地址、方法、所属页面标签、返回的数据和状态
 */
public class NetRequest {
    private String url;
    //标签+地址，用于回调和取消
    private String target;
    private String method;
    private String jsonRequest;
    /**
     * Type a successful reply is parsed into; sendGet and sendPost also receive a type as their
     * own separate argument.
     */
    private Class<?> responseClass;
    //NetManager 里的状态常量
    private int status = NetManager.BEGIN_RUN;
    //返回的数据，成功时是解析好的对象
    private Object data;
    /**
     * Stays 0 until setBeginMill is called; nothing in this class records a time itself.
     */
    private long beginMill;
    private String whichClient;
    //下载到的文件
    private File file;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getJsonRequest() {
        return jsonRequest;
    }

    public void setJsonRequest(String jsonRequest) {
        this.jsonRequest = jsonRequest;
    }

    public Class<?> getResponseClass() {
        return responseClass;
    }

    public void setResponseClass(Class<?> responseClass) {
        this.responseClass = responseClass;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public long getBeginMill() {
        return beginMill;
    }

    public void setBeginMill(long beginMill) {
        this.beginMill = beginMill;
    }

    public String getWhichClient() {
        return whichClient;
    }

    public void setWhichClient(String whichClient) {
        this.whichClient = whichClient;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
