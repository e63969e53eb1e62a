/*
 * Loads one consultation's detail and, on demand, pulls its whole chat history page by page into
 * the Hyphenate chat store before opening the message screen. loadConsultationDetail caches the
 * result in mConsultation, which dealHistoryMsg later reads for the room id, so that load must
 * have succeeded before history processing ends. History runs as a chain: loadHistoryMsgCount
 * resets msgList and reads the page total, each loadHistoryMsg call appends one page and requests
 * the next with the returned cursor, and after the last page dealHistoryMsg turns the collected
 * beans into EMMessage objects and imports them.
 */
package com.quavalin.medicine.presentation.presenter;

import android.os.Environment;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.chat.adapter.message.EMAFileMessageBody;
import com.hyphenate.chat.adapter.message.EMAImageMessageBody;
import com.hyphenate.chat.adapter.message.EMAVoiceMessageBody;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.UISkipAction;
import com.quavalin.medicine.base.AbsLoadDataPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.ConsultationInfo;
import com.quavalin.medicine.data.model.HistoryMessage;
import com.quavalin.medicine.data.remote.service.ConsultationService;
import com.quavalin.medicine.exception.ApiException;
import com.quavalin.medicine.presentation.view.ConsultationDetailView;
import com.talriren.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ConsultationDetailPresenter extends AbsLoadDataPresenter<ConsultationDetailView> {
    /**
     * Id given at construction; every detail request uses it.
     */
    private long mConsultationId;
    /**
     * Last detail received; null until loadConsultationDetail succeeds.
     */
    private ConsultationInfo mConsultation;
    private ConsultationService consultationService = new ConsultationService();

    /**
     * History id set by loadHistoryMsgCount and reused for every follow-up page request.
     */
    private String id;
    /**
     * currentPage is the page last requested, counting from 1; totlePage is the page count from
     * the count request and decides when paging stops.
     */
    private int currentPage, totlePage;
    /**
     * Collects beans across all pages of one load; only a new count result clears it.
     */
    private List<HistoryMessage.MsgListBean> msgList = new ArrayList<>();

    public ConsultationDetailPresenter(ConsultationDetailView view, long consultationId) {
        super(view);
        this.mConsultationId = consultationId;
    }

    /**
     * Hides any earlier error first, then requests the detail. On failure it shows a toast plus an
     * error view whose retry click calls this method again, with no limit on retries.
     */
    public void loadConsultationDetail() {
        view.hideError();
        subscribeLoadData(consultationService.requestConsultationDetail(mConsultationId),
                new Action1<ConsultationInfo>() {
                    @Override
                    public void call(ConsultationInfo consultation) {
                        // Stored before the view is notified, so getConsultation already returns
                        // it inside the view callback.
                        mConsultation  = consultation;
                        view.onGetConsultationDetailSuccess(consultation);
                    }
                }, new Action1<ApiException>() {
                    @Override
                    public void call(ApiException apiException) {
                        view.toastMessage(apiException.getMessage());
                        view.showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadConsultationDetail();
                            }
                        }, getResources().getString(R.string.empty_request_error_and_retry));
                    }
                });
    }

    public ConsultationInfo getConsultation() {
        return mConsultation;
    }

    /**
     * Starts a history load. The loading state stays up until dealHistoryMsg finishes or any
     * request in the chain fails; doctorName is only passed through to the message screen.
     */
    public void loadHistoryMsgCount(String id, String doctorName){
        this.id = id;
        view.showLoading();
        addSubscription(DataManager.getInstance().getHistoryCount(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> stringObjectMap) {
                        msgList.clear();
                        // The value is unboxed from the map as a Double, so the map must hold a
                        // Double under this key; 3.0 becomes totlePage 3.
                        double tempTotle = (double)stringObjectMap.get("totlepage");
                        totlePage = (int) tempTotle;
                        // Paging restarts at page 1 with an empty cursor.
                        currentPage = 1;
                        loadHistoryMsg(ConsultationDetailPresenter.this.id, currentPage, "", doctorName);
                        Logger.e("count:"+totlePage);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideLoading();
                        view.showError("网络错误");
                        Logger.e("CountError:"+throwable.toString());
                    }
                }));
    }

    /**
     * Requests one page; cursor is the value the previous page returned, empty for the first. Each
     * success either calls this method for the next page or finishes, so pages are fetched
     * strictly one after another.
     */
    public void loadHistoryMsg(String id, int page, String cursor, String doctorName){
        currentPage = page;
        addSubscription(DataManager.getInstance().getHistoryMessage(id, currentPage, cursor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HistoryMessage>() {
                    @Override
                    public void call(HistoryMessage message) {
                        Logger.e("MsgBeanCount:"+message.getMsgList().size());
                        msgList.addAll(message.getMsgList());
                        // With totlePage 3, pages 1, 2 and 3 are fetched, and after page 3 the
                        // test 4 > 3 starts processing. With totlePage 0 or 1 processing starts
                        // after the first page.
                        if ((currentPage+1) > totlePage){
                            dealHistoryMsg(doctorName);
                        }else {
                            // The cursor from this page is passed on to fetch the next.
                            loadHistoryMsg(ConsultationDetailPresenter.this.id, currentPage + 1, message.getCursor(), doctorName);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure ends the chain; beans already added stay in msgList until the
                        // next count result clears them.
                        view.hideLoading();
                        view.showError("网络错误");
                        Logger.e("MsgError:"+throwable.toString());
                    }
                }));
    }

    /**
     * Rebuilds each collected bean as an EMMessage, imports them all in one call, then opens the
     * message screen for the consultation's room.
     */
    private void dealHistoryMsg(String doctor){
        Logger.e("MsgListSize:"+msgList.size());
        List<EMMessage> emMessages = new ArrayList<>();
        for (HistoryMessage.MsgListBean bean:msgList){
            try {
                // Only the first body of each payload is used.
                HistoryMessage.MsgListBean.PayloadBean.BodiesBean bodiesBean = bean.getPayload().getBodies().get(0);
                // Command messages are dropped and not imported.
                if (bodiesBean.getType().equals("cmd")){
                    continue;
                }
                EMMessage message = null;
                // A type other than txt, img or audio leaves message null, so the next setter
                // throws and the catch below skips that bean.
                switch (bodiesBean.getType()){
                    case "txt":
                        message = EMMessage.createSendMessage(EMMessage.Type.TXT);
                        message.addBody(new EMTextMessageBody(bodiesBean.getMsg()));
                        break;
                    case "img":
                        message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
                        // Nothing is downloaded here: the thumbnail is marked FAILED and given the
                        // remote url, secret and a cache path keyed by the message id, so each
                        // message gets its own file.
                        EMAImageMessageBody thumbBody = new EMAImageMessageBody("", "");
                        thumbBody.setThumbnailDownloadStatus(EMAFileMessageBody.EMADownloadStatus.FAILED);
                        thumbBody.setThumbnailRemotePath(bodiesBean.getUrl());
                        thumbBody.setThumbnailSecretKey(bodiesBean.getSecret());
                        thumbBody.setThumbnailLocalPath(Environment.getExternalStorageDirectory().getPath()+"/pifubao/cache/thumb_"+bean.getMsg_id());
                        EMImageMessageBody emImgBody = new EMImageMessageBody(thumbBody);
                        emImgBody.setLocalUrl(Environment.getExternalStorageDirectory().getPath()+"/pifubao/cache/pic_"+bean.getMsg_id());
                        emImgBody.setRemoteUrl(bodiesBean.getUrl());
                        emImgBody.setSecret(bodiesBean.getSecret());
                        message.addBody(emImgBody);
                        break;
                    case "audio":
                        message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
                        // The voice body likewise points at a per-message cache file, is marked
                        // FAILED for download, and the message is marked listened.
                        EMAVoiceMessageBody audioBody = new EMAVoiceMessageBody(Environment.getExternalStorageDirectory().getPath()+"/pifubao/cache/voice_"+bean.getMsg_id()
                                , bodiesBean.getLength());
                        audioBody.setDownloadStatus(EMAFileMessageBody.EMADownloadStatus.FAILED);
                        EMVoiceMessageBody emAudioBody = new EMVoiceMessageBody(audioBody);
                        emAudioBody.setSecret(bodiesBean.getSecret());
                        emAudioBody.setRemoteUrl(bodiesBean.getUrl());
                        message.setListened(true);
                        message.addBody(emAudioBody);
                        break;
                }
                // Every imported message is stored as a delivered, read group message carrying the
                // server's id and timestamp.
                message.setChatType(EMMessage.ChatType.GroupChat);
                message.setMsgTime(bean.getTimestamp());
                message.setFrom(bean.getFrom());
                message.setTo(bean.getTo());
                message.setStatus(EMMessage.Status.SUCCESS);
                message.setUnread(false);
                message.setMsgId(bean.getMsg_id());
                // Direction comes from comparing the sender with the logged-in user.
                if (bean.getFrom().equals(EMClient.getInstance().getCurrentUser())){
                    message.setDirection(EMMessage.Direct.SEND);
                }else {
                    message.setDirection(EMMessage.Direct.RECEIVE);
                }
                emMessages.add(message);
            }catch (Exception e){
                Logger.e("DealError:"+e.toString());
                e.printStackTrace();
            }
        }
        // The import runs even when every bean was skipped.
        EMClient.getInstance().chatManager().importMessages(emMessages);
        view.hideLoading();
        // Reads mConsultation through getConsultation, so the detail must have loaded before
        // history processing finishes.
        UISkipAction.goToMessageDetail(getActivity(), getConsultation().roomId, doctor);
    }
}
