/*
 * Drives the chat screen. Most request methods subscribe to a DataManager observable, handle the
 * result on the main thread and report it through MessageContract.View, registering the
 * subscription with addSubscription2Destroy. start() also listens on RxBus for evaluation and
 * diagnosis events to refresh the room and its top banner. History loading rebuilds server
 * messages as EMMessage objects, imports them into the chat SDK store and then tells the view how
 * many arrived. Across those calls, the cmdMessageId list lets earlier command messages hide the
 * messages they refer to.
 */
package com.quavalin.medicine.presentation.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.chat.adapter.message.EMAFileMessageBody;
import com.hyphenate.chat.adapter.message.EMAImageMessageBody;
import com.hyphenate.chat.adapter.message.EMAVoiceMessageBody;
import com.quavalin.medicine.AppException;
import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.db.DBManager;
import com.quavalin.medicine.data.model.CanclePayBean;
import com.quavalin.medicine.data.model.ChatEmojiBean;
import com.quavalin.medicine.data.model.ChatGroupBean;
import com.quavalin.medicine.data.model.ChatInfoBean;
import com.quavalin.medicine.data.model.Coupon;
import com.quavalin.medicine.data.model.HistoryMessage;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.table.ChatUserIcon;
import com.quavalin.medicine.eventbus.DoctorDiagnoseFinishEvent;
import com.quavalin.medicine.eventbus.EvaluateOkEvent;
import com.quavalin.medicine.rx.ProgressSubscriber;
import com.quavalin.medicine.rx.RxBus;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.utils.DownLoadFileUtils;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.ToastUtil;
import com.talriren.log.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MessagePresenter extends BaseRxPresenter<MessageContract.View> implements MessageContract.Presenter {

    /**
     * Only the diagnosis-finished listener reads this field, and it ignores the event when the
     * value is empty. Methods that take a room id use their own argument instead.
     */
    String roomId;

    /**
     * Holds the last page returned by getHistoryMessage and is overwritten on each page.
     */
    private List<HistoryMessage.MsgListBean> msgList;
    /**
     * Holds ids collected from cmd history entries. It is kept across pages, so a command seen in
     * one page still hides its target in later pages. It only works when the command arrives
     * before its target. Nothing here clears it.
     */
    private List<String> cmdMessageId = new ArrayList<>();

    public MessagePresenter(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public void start() {
        // The base start runs first. The two bus listeners below are then registered through
        // addSubscription2Destroy, like the request subscriptions.
        super.start();

        //每当评价完成，需要更新聊天窗口，其中要考虑到红包的问题
        addSubscription2Destroy(RxBus.getDefault().toObservable(EvaluateOkEvent.class)
                .subscribe(new SimpleSubscriber<EvaluateOkEvent>() {
                    @Override
                    public void onNext(EvaluateOkEvent data) {
                        if (isViewAttached()) {
                            // Reloads info for the room named in the event, not for roomId, then
                            // lets the view handle the red envelope.
                            getChatroomInfo(data.getRoomid());
                            getView().redEnvelope();
                        }
                    }
                }));


        //医生诊断完成后，刷新聊天室顶部悬浮框
        addSubscription2Destroy(RxBus.getDefault().toObservable(DoctorDiagnoseFinishEvent.class)
                .subscribe(new SimpleSubscriber<DoctorDiagnoseFinishEvent>() {
                    @Override
                    public void onNext(DoctorDiagnoseFinishEvent doctorDiagnoseFinishEvent) {
                        if (isViewAttached() && !TextUtils.isEmpty(roomId)) {
                            getView().closeDownTine();
                        }
                    }
                }));
    }

    /**
     * 获取历史消息
     */
    @Override
    public void getHistoryMessage(String roomid, final int limit, final int index, final boolean isFirstLoad) {
        // Fetches limit entries starting at index, converts each entry to an EMMessage, imports
        // the batch into the SDK, then calls loadDataGone. An entry that throws while being
        // converted is logged and dropped without stopping the page.
        addSubscription2Destroy(DataManager.getInstance().getChatHistoryMessage(roomid, limit, index)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<HistoryMessage>() {
                    @Override
                    public void onNext(HistoryMessage historyMessage) {
                        msgList = historyMessage.getMsgList();
                        List<EMMessage> messageList = new ArrayList<>();
                        for (HistoryMessage.MsgListBean msgListBean : msgList) {

                            try {
                                HistoryMessage.MsgListBean.PayloadBean payload = msgListBean.getPayload();
                                // Only the first body is read. An empty bodies list throws here,
                                // and the catch below drops the entry.
                                HistoryMessage.MsgListBean.PayloadBean.BodiesBean bodiesBean = payload.getBodies().get(0);
                                HistoryMessage.MsgListBean.PayloadBean.ExtBean extBean = payload.getExt();

                                EMMessage message = null;

                                // Command entries are never shown. They record the msgId from
                                // their ext so the message they point at can be skipped. A cmd
                                // entry with no ext throws here and is dropped.
                                if (bodiesBean.getType().equals("cmd")) {

                                    cmdMessageId.add(extBean.getMsgId());
                                    continue;
                                }

                                //当cmd的消息与txt的消息符合的时候，不添加，忽略该消息。
                                if (cmdMessageId.contains(msgListBean.getMsg_id())) {
                                    continue;
                                }

                                // Only audio, img and txt are rebuilt. Any other type leaves
                                // message null, so setChatType below throws and the catch drops
                                // the entry.
                                switch (bodiesBean.getType()) {
                                    case "audio":
                                        // The voice file is fetched into a cache subfolder, while
                                        // the body points at StringUtil.getVoiceDir for the same
                                        // file name. The body is marked downloaded and the message
                                        // marked listened.
                                        String filepath = getView().provideContext().getCacheDir().getAbsolutePath() + "/pifubao/";
                                        DownLoadFileUtils.createDownLoadClient(bodiesBean.getUrl(), filepath, bodiesBean.getFilename());
                                        message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
                                        EMAVoiceMessageBody body_voice = new EMAVoiceMessageBody(StringUtil.getVoiceDir(getView().provideContext(), bodiesBean.getFilename()), bodiesBean.getLength());

                                        body_voice.setDownloadStatus(EMAFileMessageBody.EMADownloadStatus.SUCCESSED);
                                        EMVoiceMessageBody voiceMessageBody = new EMVoiceMessageBody(body_voice);

                                        voiceMessageBody.setSecret(bodiesBean.getSecret());
                                        voiceMessageBody.setRemoteUrl(bodiesBean.getUrl());
                                        voiceMessageBody.setFileName(bodiesBean.getFilename());
                                        voiceMessageBody.setFileLength(bodiesBean.getFile_length());
                                        message.setListened(true);
                                        message.addBody(voiceMessageBody);
                                        break;
                                    case "img":
                                        message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);

                                        // The image body gets empty local paths. The full image
                                        // URL also serves as the thumbnail remote path, with the
                                        // thumbnail marked FAILED. A missing size object throws
                                        // and the entry is dropped.
                                        EMAImageMessageBody body_image = new EMAImageMessageBody("", "");
                                        body_image.setThumbnailDownloadStatus(EMAFileMessageBody.EMADownloadStatus.FAILED);
                                        body_image.setThumbnailRemotePath(bodiesBean.getUrl());
                                        body_image.setThumbnailSecretKey(bodiesBean.getSecret());
                                        body_image.setSize(bodiesBean.getSize().getWidth(), bodiesBean.getSize().getHeight());

                                        EMImageMessageBody imageMessageBody = new EMImageMessageBody(body_image);
                                        imageMessageBody.setRemoteUrl(bodiesBean.getUrl());
                                        imageMessageBody.setSecret(bodiesBean.getSecret());
                                        message.addBody(imageMessageBody);
                                        break;
                                    case "txt":
                                        message = EMMessage.createSendMessage(EMMessage.Type.TXT);
                                        EMTextMessageBody body_text = new EMTextMessageBody(bodiesBean.getMsg());
                                        message.addBody(body_text);
                                        break;
                                }

                                // Each rebuilt message becomes a delivered, read group message.
                                // Both server and local time come from the server timestamp, and
                                // the id is the server msg_id, which is the same id the cmd check
                                // compares against.
                                message.setChatType(EMMessage.ChatType.GroupChat);
                                message.setMsgTime(msgListBean.getTimestamp());
                                message.setLocalTime(msgListBean.getTimestamp());
                                message.setFrom(msgListBean.getFrom());
                                message.setTo(msgListBean.getTo());
                                message.setStatus(EMMessage.Status.SUCCESS);
                                message.setUnread(false);
                                message.setMsgId(msgListBean.getMsg_id());
                                // Messages from the logged-in SDK user are shown as sent; all
                                // others are shown as received.
                                if (msgListBean.getFrom().equals(EMClient.getInstance().getCurrentUser())) {
                                    message.setDirection(EMMessage.Direct.SEND);
                                } else {
                                    message.setDirection(EMMessage.Direct.RECEIVE);
                                }
                                if (extBean != null) {
                                    // Gson writes a null field as the text "null", and the checks
                                    // below treat that text as absent. So only cards that are
                                    // present become ext attributes, which
                                    // MyChatAdapter.getItemViewType reads later.
                                    String json = new Gson().toJson(extBean.getDiagnosisCard());
                                    String imtipsClose = new Gson().toJson(extBean.getIMClose());
                                    String mtipsCard = new Gson().toJson(extBean.getTipsCard());
                                    String emoji = extBean.getEm_expression_id();
                                    boolean emojiType = extBean.isEm_is_big_expression();
                                    if (!TextUtils.isEmpty(json) && !json.equals("null")) {
                                        Log.i("pifubao", "save=========json=======" + json);
                                        message.setAttribute("diagnosisCard", json);
                                    }

                                    if (!TextUtils.isEmpty(imtipsClose) && !imtipsClose.equals("null")) {
                                        Log.i("pifubao", "save=========json=======" + imtipsClose);
                                        message.setAttribute("IMClose", imtipsClose);
                                    }

                                    if (!TextUtils.isEmpty(mtipsCard) && !mtipsCard.equals("null")) {
                                        Log.i("pifubao", "save=========json=======" + mtipsCard);
                                        message.setAttribute("tipsCard", mtipsCard);
                                    }

                                    if (!TextUtils.isEmpty(emoji) && !emoji.equals("null")) {
                                        message.setAttribute("em_expression_id", emoji);
                                    }

                                    // This flag is set whenever ext exists, even on messages with
                                    // no expression id.
                                    message.setAttribute("em_is_big_expression", emojiType);
                                }


                                messageList.add(message);
                            } catch (Exception e) {
                                Logger.e("DealError:" + e.toString());
                                e.printStackTrace();
                            }
                        }
                        // The batch is imported even when some entries were dropped above.
                        EMClient.getInstance().chatManager().importMessages(messageList);
                        // A full page reports its size; a short page reports 0. Example: with
                        // limit 20, a page of 20 entries gives loadDataGone(index, 20,
                        // isFirstLoad), and a page of 7 gives loadDataGone(index, 0, isFirstLoad).
                        // The count includes skipped cmd entries.
                        if (msgList != null && msgList.size() == limit) {
                            getView().loadDataGone(index, msgList.size(), isFirstLoad);
                        } else {
                            getView().loadDataGone(index, 0, isFirstLoad);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        //当数据重置加载的时候出现的错误，需要重新设定数据
                        getView().loadDataGone(index - 1, 0, false);
                    }


                }));


    }

    @Override
    public void getGroupIcon(String roomid) {
        // Downloads the group member list and stores it in the ChatUserIcon table. Rows are
        // written in one transaction with insert-or-replace.
        addSubscription2Destroy(DataManager.getInstance().getGroupIcon(roomid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<ChatGroupBean, List<ChatUserIcon>>() {
                    @Override
                    public List<ChatUserIcon> call(ChatGroupBean chatGroupBean) {
                        // This map runs after observeOn, so it runs on the main thread. A null
                        // users list passes through and is handled in onNext.
                        return chatGroupBean.getUsers();
                    }
                })
                .subscribe(new SimpleSubscriber<List<ChatUserIcon>>() {
                    @Override
                    public void onNext(List<ChatUserIcon> chatUserIcons) {
                        if (chatUserIcons != null) {
                            DBManager.daoSession().getChatUserIconDao().insertOrReplaceInTx((chatUserIcons));
                        }
                        // loadGroupIconFinish is called on success, on a null list and on error,
                        // so the view gets one finish signal per request.
                        getView().loadGroupIconFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().loadGroupIconFinish();

                    }
                }));

    }

    /**
     * 获取聊天信息
     */
    @Override
    public void getChatroomInfo(String roomid) {

        // provideContext is read when this method is called, so the view must be attached at that
        // moment. The progress subscriber is built with that context.
        addSubscription2Destroy(DataManager.getInstance().getChatroomInfo(roomid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<ChatInfoBean>(getView().provideContext()) {
                    @Override
                    public void onNext(ChatInfoBean chatInfoBean) {
                        if (isViewAttached()) {
                            getView().setChatroomInfo(chatInfoBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e, "获取到数据失败"));
                        }
                    }
                }));

    }

    /**
     * 获取聊天信息
     */
    @Override
    public void getChatroomInfo(final String roomId, long delay) {

        // The roomId parameter shadows the field. Results and errors are handled the same way as
        // in the one-argument version.
        addSubscription2Destroy(DataManager.getInstance().timer(delay)
                .flatMap(new Func1<Long, Observable<ChatInfoBean>>() {
                    @Override
                    public Observable<ChatInfoBean> call(Long aLong) {
                        return DataManager.getInstance().getChatroomInfo(roomId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<ChatInfoBean>(getView().provideContext()) {
                    @Override
                    public void onNext(ChatInfoBean chatInfoBean) {
                        if (isViewAttached()) {
                            getView().setChatroomInfo(chatInfoBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e, "获取到数据失败"));
                        }
                    }
                }));

    }

    /**
     * 取消问诊
     */
    @Override
    public void cancleConsult(long id) {

        // A response code of 1 means success. Any other code only shows the server message as a
        // toast and does not notify the view.
        addSubscription2Destroy(DataManager.getInstance().cancleConsult(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CanclePayBean>(getView().provideContext()) {
                    @Override
                    public void onNext(CanclePayBean payBean) {
                        // A null response body is ignored, with no toast and no callback.
                        if (isViewAttached() && payBean != null) {
                            if (payBean.getCode() == 1) {

                                // When data is 700, a refund-failed dialog appears. Both buttons
                                // report cancleConsultOk with the server message, and only the
                                // call button also calls callme. Any other data value shows a
                                // toast and reports cancleConsultOk at once.
                                if (700 == payBean.getData()) {
                                    //退款失败时弹出提示框，可选择拨打电话
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(getView().provideContext());
                                    builder.setTitle("退款失败");
                                    builder.setMessage(payBean.getMsg());
                                    builder.setPositiveButton("拨打电话", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (isViewAttached()) {
                                                getView().cancleConsultOk(payBean.getMsg());
                                                getView().callme();
                                            }
                                        }
                                    })
                                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    builder.create().dismiss();
                                                    getView().cancleConsultOk(payBean.getMsg());
                                                }
                                            });

                                    builder.create().show();
                                } else {
                                    //提示结果并通知界面
                                    ToastUtil.showToast(payBean.getMsg());
                                    getView().cancleConsultOk(payBean.getMsg());
                                }
                            } else {
                                ToastUtil.showToast(payBean.getMsg());
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e, "获取到数据失败"));
                        }
                    }
                }));

    }

    /**
     * 转诊
     */
    @Override
    public void transferConsult(long id) {
        // The response goes to the view without any check. Errors show the exception message with
        // no fallback text.
        addSubscription2Destroy(DataManager.getInstance().transfer(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext()) {
                    @Override
                    public void onNext(HttpResp payBean) {
                        if (isViewAttached()) {
                            getView().transferConsultOk(payBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e));
                        }
                    }
                }));
    }

    @Override
    public void downLoadFile(final String url, final String MSGID) {
        Logger.i(MSGID + "url===========" + url);
        DataManager.getInstance().downLoadFile(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    public void loadChatEmoji() {
        addSubscription2Destroy(DataManager.getInstance().getChatEmoji()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<List<ChatEmojiBean>>(getView().provideContext()) {
                    @Override
                    public void onNext(List<ChatEmojiBean> chatEmojiBean) {
                        if (isViewAttached()) {

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e));
                        }
                    }
                }));

    }

    @Override
    public void getCoupon() {
        // Threading is set by SchedulersCompat.applyIoSchedulers, not by explicit subscribeOn and
        // observeOn calls.
        addSubscription2Destroy(DataManager.getInstance().getTickets()
                .compose(SchedulersCompat.<List<Coupon>>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<List<Coupon>>(getView().provideContext()) {
                    @Override
                    public void onNext(List<Coupon> coupons) {
                        if (isViewAttached()) {
                            getView().setCoupon(coupons);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e, "获取数据失败"));
                        }
                    }
                }));
    }

    @Override
    public void receiveTicket(long id, final int position) {
        // position is not sent to the server. It is handed back on success so the view can update
        // the row of the claimed ticket.
        addSubscription2Destroy(DataManager.getInstance().receiveTicket(id)
                .compose(SchedulersCompat.<HttpResp>applyIoSchedulers())
                .subscribe(new ProgressSubscriber<HttpResp>(getView().provideContext()) {
                    @Override
                    public void onNext(HttpResp resp) {
                        if (isViewAttached()) {
                            getView().receiveTicketOk(position);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isViewAttached()) {
                            getView().showToast(AppException.getExceptionMessage(e, "获取数据失败"));
                        }
                    }
                }));
    }

}
