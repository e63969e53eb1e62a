/*
 * Loads chat participant details from the server and turns them into EaseUser objects.
 * requestConversationEaseInfo builds on requestConversationInfo, mapping each conversation record
 * to a new EaseUser, while requestMessageDoctorInfo resolves the doctor and the pfb participant of
 * one room, reusing EaseUser instances from MemCacheUtil when present. sendWelcomeWorld posts with
 * no body.
 */
package com.quavalin.medicine.data.remote.service;

import com.hyphenate.easeui.domain.EaseUser;
import com.quavalin.medicine.data.cache.MemCacheUtil;
import com.quavalin.medicine.data.model.ConversationInfo;
import com.quavalin.medicine.data.model.HXGroupUserInfo;
import com.quavalin.medicine.data.remote.http.FuncGetData;
import com.quavalin.medicine.data.remote.http.HttpManager;
import com.quavalin.medicine.data.remote.http.HttpResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.functions.Func1;

public class MessageService {

    public interface MessageInterface{

        @POST("v1/patient/message/conversationInfo")
        Observable<HttpResp<List<ConversationInfo>>> conversationListInfo(@Body Map<String,Object> param);

        @POST("v1/patient/message/messageListInfo")
        Observable<HttpResp<HXGroupUserInfo>> messageListInfo(@Body Map<String,Object> param);

        @POST("v1/patient/message/sendWelcomeWord")
        Observable<HttpResp> sendWelcomeWorld();
    }

    /**
     * 获取会话列表
     */
    public Observable<List<ConversationInfo>> requestConversationInfo(List<String> list){
        Map<String,Object> param = new HashMap<>();
        // The whole id list goes out in one request under conversationIds.
        param.put("conversationIds",list);
        return HttpManager.create(MessageInterface.class)
                .conversationListInfo(param)
                .map(new FuncGetData<List<ConversationInfo>>());
    }

    /**
     * 会话列表名字和头像
     */
    public Observable<List<EaseUser>> requestConversationEaseInfo(List<String>list){
        return requestConversationInfo(list)
                .map(new Func1<List<ConversationInfo>, List<EaseUser>>() {
                    @Override
                    public List<EaseUser> call(List<ConversationInfo> conversationInfos) {
                        List<EaseUser> easeUserList = new ArrayList<EaseUser>();
                        // Output order and size follow conversationInfos one to one; each entry is
                        // a new EaseUser keyed by the hxId, so nothing from MemCacheUtil is reused
                        // here, unlike requestMessageDoctorInfo.
                        for (ConversationInfo conversationInfo : conversationInfos){
                            EaseUser imDoctor = new EaseUser(conversationInfo.getHxId());
                            imDoctor.setNick(conversationInfo.getName());
                            imDoctor.setAvatar(conversationInfo.getFigureUrl());
                            //会话是否置顶
                            imDoctor.setIsTop(conversationInfo.getIsTop());
                            easeUserList.add(imDoctor);
                        }
                        return easeUserList;
                    }
                });
    }

    /**
     * 获取IM会话者信息
     */
    public Observable<List<EaseUser>> requestMessageDoctorInfo(String roomId){

        Map<String,Object> param = new HashMap<>();
        List<String> list = new ArrayList<>();
        param.put("roomId",roomId);
        return HttpManager.create(MessageInterface.class)
                .messageListInfo(param)
                .map(new Func1<HttpResp<HXGroupUserInfo>, List<EaseUser>>() {
                    @Override
                    public List<EaseUser> call(HttpResp<HXGroupUserInfo> hxGroupUserInfoHttpResp) {
                        // The payload is read directly, and a null payload throws inside map and
                        // reaches subscribers as an error; the result holds zero, one or two
                        // users, doctor first.
                        HXGroupUserInfo hxGroupUserInfo = hxGroupUserInfoHttpResp.data;
                        List<EaseUser> easeUserList = new ArrayList<EaseUser>();
                        // For example, an hxUserId of "" with a non-empty pfbHxUserId yields a
                        // one-element list holding only the pfb user.
                        if(!"".equals(hxGroupUserInfo.hxUserId)) {
                            // A user found in MemCacheUtil is reused and has its nick and avatar
                            // overwritten; otherwise a new EaseUser is built, and this method does
                            // not put it into the cache.
                            EaseUser imDoctor = MemCacheUtil.getIMUserByID(hxGroupUserInfo.hxUserId);
                            if (imDoctor == null) {
                                imDoctor = new EaseUser(hxGroupUserInfo.hxUserId);
                            }
                            imDoctor.setNick(hxGroupUserInfo.doctorName);
                            imDoctor.setAvatar(hxGroupUserInfo.figureUri);
                            easeUserList.add(imDoctor);
                        }

                        if(!"".equals(hxGroupUserInfo.pfbHxUserId)) {
                            EaseUser imPFB = MemCacheUtil.getIMUserByID(hxGroupUserInfo.pfbHxUserId);
                            if (imPFB == null) {
                                imPFB = new EaseUser(hxGroupUserInfo.pfbHxUserId);
                            }

                            // Same lookup-or-create as for the doctor, using the pfb fields.
                            imPFB.setNick(hxGroupUserInfo.pfbName);
                            imPFB.setAvatar(hxGroupUserInfo.pfbFigureUri);
                            easeUserList.add(imPFB);
                        }
                        return easeUserList;
                        }
                });
    }

    /**
     * Returns the raw HttpResp stream without unwrapping; the request carries no body.
     */
    public Observable sendWelcomeWorld(){
        return HttpManager.create(MessageInterface.class)
                .sendWelcomeWorld();
    }

}
