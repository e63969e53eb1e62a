/*
 * Sends a request object as JSON and hands the parsed reply to a Handler, with an optional JSON
 * cache. sendHttp turns mData into JSON with FastJson and checks the cache under a key made of the
 * URL plus that JSON. On a hit it parses the cached JSON into Y and sends it at once; on a miss
 * visitNet posts the JSON with cookies through Volley. The reply is parsed both as BaseResponse
 * and as Y, then reported through Message.what. Build the helper, optionally call setData, then
 * call sendHttp.
 */
package com.quavalin.medicine.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.quavalin.medicine.cache.JsonCache;
import com.quavalin.medicine.cache.LocalCacheManager;
import com.quavalin.medicine.common.bean.webservice.BaseResponse;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.volley.util.VolleyInterface;
import com.quavalin.medicine.volley.util.VolleyRequest;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**把请求数据转成json发送，返回的json解析成Y
 * 缓存的也是json字符串
 */
public class NetHelper<T,Y> {
    /**
     * Message.what codes for the handler: SUCESS for a cache hit or a reply with status 1, FAILURE
     * when Volley reports an error, and SERVER_RESPONSE_FAILURE for any other status.
     */
    public static final int  SUCESS=200;
    public static final int  FAILURE=404;
    public static final int  SERVER_RESPONSE_FAILURE=3000;



    private T mData;
    private Handler mHandler;
    private String mUrl;
    private Context mContext;
    private Class<Y>  mClass;
   /**
    * JSON form of mData. It stays "" until sendHttp serializes non-null data, and it is part of
    * the cache key.
    */
   String    requestData="";
    public NetHelper(Handler handler, T data, String url,Context context,Class<Y>  clazz){
        mData=data;
        mHandler=handler;
        mUrl=url;
        mContext=context;
        mClass=clazz;
    }
 

    public void setData(T data){
        mData=data;
        Date date=new Date();

        date.before(date);

    }

    public void sendHttp(){
        JSONObject jsonObject1 =null;
        try {

            // With null data the POST body JSONObject stays null.
            if (mData==null) {


                LogUtils.print("请求数据======================================");
            }else {
                requestData=FastJsonUtils.createJsonString(mData);

                // The FastJson string is parsed again into an org.json JSONObject for the Volley
                // request. A JSONException here is only logged, so the handler then gets no
                // message.
                jsonObject1 = new JSONObject(requestData);
                LogUtils.print("请求数据============" + FastJsonUtils.createJsonString(mData) + "==========================");
            }
            LogUtils.print("请求网址============" + mUrl + "==========================");


            // The key joins URL and body, so one URL with different bodies is cached apart, e.g.
            // "/a" with {"id":1} gives "/a{\"id\":1}". A null or "" result counts as a miss.
            String content=loadCache(mUrl + requestData);
            if (!TextUtils.isEmpty(content)){

                LogUtils.print("加载本地json缓存");
                Message message=new Message();
                // A cache hit is delivered straight away and the network is not used.
                Y holderbean=FastJsonUtils.createBean(content,mClass);
                message.obj=holderbean;
                LogUtils.print("返回的数据=================================="+holderbean.toString()+"===================");
                message.what=SUCESS;
                mHandler.sendMessage(message);
            }else {
                visitNet(requestData, jsonObject1);
            }

        } catch (JSONException e) {

            LogUtils.print(e.toString());
        }




    }

    /**
     * 访问网络
     */
    private void visitNet(final String json, JSONObject jsonObject1) {
        VolleyRequest.RequestPostWithCookies(mContext, mUrl,"", jsonObject1, new VolleyInterface(mContext, null, null) {
            //            这儿是我自己封装的接口回调
            @Override
            public void onMySuccess(JSONObject result) {

                LogUtils.print("返回"+result.toString()+"===============================");

                // The same reply text is parsed twice: as BaseResponse to read status and msg, and
                // as the caller's Y for message.obj.
                BaseResponse baseResponse= FastJsonUtils.createBean(result.toString(),BaseResponse.class);
                Message message=new Message();

                Y holderbean=FastJsonUtils.createBean(result.toString(), mClass);
                // If the reply can't be read as BaseResponse, the handler receives no message.
                if (baseResponse!=null){

                    if (baseResponse.getStatus()==1){


                        message.obj=holderbean;
                        LogUtils.print("返回的数据=================================="+holderbean.toString()+"===================");
                        message.what=SUCESS;
                        mHandler.sendMessage(message);


                            // Only status 1 replies are stored. The key is built exactly as in
                            // sendHttp, so the next call with the same URL and body hits the
                            // cache.
                            handleCache(mUrl + json, result.toString());


                    }else {
                        LogUtils.print(baseResponse.getMsg()+"++++++++++++++");
                        message.what=SERVER_RESPONSE_FAILURE;
                        message.obj=holderbean;
                        mHandler.sendMessage(message);
                    }

                }



            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.print(error+"失败================================");
                // Error messages carry no obj, only the FAILURE code.
                mHandler.sendEmptyMessage(FAILURE);
            }
        });
    }




    //加载缓存
    private String loadCache(String url){

        String json=null;
        // Caching only happens when the Context passed in implements JsonCache. Otherwise null is
        // returned and every call goes to the network.
        if (mContext instanceof JsonCache){
            LogUtils.print("缓存了================================");
             json=LocalCacheManager.loadJson(url);
          }
        return json;
    }

    private void handleCache(String url,String json){
        if (mContext instanceof JsonCache){
            LogUtils.print("缓存了================================");
            LocalCacheManager.storeJson(url, json);
        }


    }


}
