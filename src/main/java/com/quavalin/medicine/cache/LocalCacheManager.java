/*
 * Wraps JSON text in a CacheJsonBean stamped with the current time, serializes it with FastJson,
 * and passes it to SPUtils.setText with the given name. loadJson reads it back with
 * SPUtils.getText(name) only while the device has no network connection, and returns the wrapped
 * content or null. loadJson does not read the stored timestamp, so cached text of any age is
 * returned.
 */
package com.quavalin.medicine.cache;

import android.text.TextUtils;

import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.utils.commonUtils.CommonUtils;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;

public class LocalCacheManager {

    /**
     * 缓存json数据到本地
     *
     * @param name    json的名字
     * @param content json的内容
     */
    public static void storeJson(String name, String content) {

        //创建缓存Json的实体对象
        CacheJsonBean cacheJsonBean = new CacheJsonBean();
        //给缓存实体类设置值
        cacheJsonBean.content = content;
        //设置当前系统存入的时间
        cacheJsonBean.joinTime = System.currentTimeMillis();

        //把实体类封装成json字符串
        String jsonString = FastJsonUtils.createJsonString(cacheJsonBean);
        //存入本地
        SPUtils.setText(jsonString, name);

    }

    /**
     * 无网络时加载本地的json
     *
     * @param name json名
     * @return json内容
     */
    public static String loadJson(String name) {
        // With a connection the method returns null without reading the store at all.
        if (!CommonUtils.isNetworkConnected(TelemedicineApplication.instance)) {
            //从本地获取json
            String json = SPUtils.getText(name);

            // An empty stored string, or a stored bean whose content is empty, also ends in null.
            if (!TextUtils.isEmpty(json)) {
                //解析json字符串获取CacheJsonBean实体类
                CacheJsonBean jsonBean = FastJsonUtils.createBean(json, CacheJsonBean.class);
                //如果json有内容则返回json内容
                if (!TextUtils.isEmpty(jsonBean.content)) {
                    LogUtils.print("==================================从缓存中加载=========================");
                    return jsonBean.content;
                }
            }
        }
        return null;
    }
}
