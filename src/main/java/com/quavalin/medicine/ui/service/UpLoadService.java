/*
 * Uploads the collected exception log to the server and deletes the local log once the upload
 * succeeds. uploadString reads the log contents, names the file from the app's UUID and a suffix,
 * registers this service for network callbacks and posts the request. success clears the log only
 * when the response is a BaseResponse. The failure callbacks do nothing, so the log stays on disk.
 */
package com.quavalin.medicine.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.UploadRequest;
import com.quavalin.medicine.common.bean.webservice.BaseResponse;
import com.quavalin.medicine.newnet.NetListener;
import com.quavalin.medicine.newnet.NetManager;
import com.quavalin.medicine.utils.exceptionUtils.ExceptionCollectUtil;
import com.quavalin.medicine.utils.loggie.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UpLoadService extends Service implements NetListener {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            LogUtils.print("=======================================开启服务================");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            Date curDate = new Date(System.currentTimeMillis());
            formatter.format(curDate);
        } catch (Exception e) {

        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void uploadString(String suffix) {
        // Reads the whole collected log into one string, which is sent as the file body.
        String content = ExceptionCollectUtil.getFileString(TelemedicineApplication.instance);
        final UploadRequest request = new UploadRequest();
        // Example: UUID abc with suffix _crash gives abc_crash.txt.
        request.filename = TelemedicineApplication.instance.getUuid() + suffix + ".txt";
        request.file = content;
        // Registers before sending so that the response reaches success on this service.
        NetManager.getInstance().regeisterNetListener(this);
        NetManager.getInstance().sendPost("http://api.health.example/YCYL/app/common/fileupload", getMyTag(), BaseResponse.class, request);
    }


    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null makes this a start-only service that clients cannot bind to.
        return null;
    }

    @Override
    public void success(Object data) {
        if (data instanceof BaseResponse) {
            LogUtils.print("上传文件成功");
            // Deleting only after a confirmed upload keeps the log whenever the request fails.
            ExceptionCollectUtil.deleteLog(TelemedicineApplication.instance);
        }
    }

    @Override
    public void noNet(Object data) {

    }

    @Override
    public void fail2ConnectServier(Object data) {
    }

    @Override
    public void errorServierResponse(Object data) {

    }

    @Override
    public void dataError(Object data) {

    }

    @Override
    public String getMyTag() {
        return this.getClass().getName();
    }
}
