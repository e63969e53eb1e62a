/*
 * Base for chat message rows: subclasses call its helpers from onBind with their own views to show
 * a timestamp, an avatar, the send status and an image, and to open a tapped image full screen.
 * Whether the timestamp shows depends on the previous message's time, which the caller passes in.
 * bindStatus hooks an in-progress message's status callback and re-binds the row on the UI thread
 * when sending ends, but only if the row still shows that message. Both image helpers prefer a
 * local file that exists and fall back to the remote URL.
 */
package com.talriren.chat.chat;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.talriren.chat.BaseHolder;
import com.talriren.chat.ChatComponent;
import com.talriren.chat.ImageViewerActivity;
import com.talriren.chat.R;
import com.talriren.chat.utils.ChatImageUtil;

import java.io.File;
import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 聊天消息条目基类：时间、头像、发送状态、图片
 */
public class BaseChatHolder extends BaseHolder<EMMessage> {

    /**
     * 与上一条消息相隔超过 5 分钟才显示时间
     */
    private static final long TIME_INTERVAL = 5 * 60 * 1000;

    /**
     * 条目类型，与布局对应
     */
    protected final int mItemType;

    /**
     * Subclasses pass a fixed type per layout (4, 5 and 6 in the holders here), kept in mItemType.
     */
    public BaseChatHolder(ViewGroup parent, @LayoutRes int layoutId, int itemType) {
        super(parent, layoutId);
        mItemType = itemType;
    }

    /**
     * The time shows for the first message (preMessage null) or when the gap is 5 minutes or more.
     * Layouts without tv_time are skipped.
     */
    public void onBindTime(EMMessage preMessage, EMMessage message) {
        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        if (tvTime == null) return;
        // The check is strictly less than. Previous at 10:00:00 and this at 10:04:59 gives 299000
        // < 300000, so the time is hidden. A gap of exactly 300000 shows it.
        if (preMessage != null && message.getMsgTime() - preMessage.getMsgTime() < TIME_INTERVAL) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(DateFormat.format("yyyy/MM/dd HH:mm", message.getMsgTime()));
        }
    }

    /**
     * With no provider registered the avatar view is left as it is.
     */
    protected void bindAvatar(ImageView ivAvatar, EMMessage message) {
        ChatComponent.ChatItemAvatarProvide provide = ChatComponent.getInstance().getChatItemAvatarProvide();
        if (provide != null) {
            provide.onBindAvatar(ivAvatar, message);
        }
    }

    /**
     * 发送中显示进度，失败显示错误图标；发送结果回来后刷新本条
     */
    protected void bindStatus(final EMMessage message, final ImageView ivError, final MaterialProgressBar pbProgress) {
        EMMessage.Status status = message.status();
        pbProgress.setVisibility(status == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE);
        ivError.setVisibility(status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
        // Only a message still sending gets a callback. Sent or failed states are final, so there
        // is nothing to wait for.
        if (status != EMMessage.Status.INPROGRESS) return;
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                refresh();
            }

            @Override
            public void onError(int code, String error) {
                refresh();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            // post moves the re-bind onto the view's UI thread, where widget calls must run.
            private void refresh() {
                itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The holder may have been recycled for another message by now. The
                        // identity check keeps this result from redrawing that row. On re-bind the
                        // status is final, so the method returns before adding another callback.
                        if (getItem() == message) {
                            bindStatus(message, ivError, pbProgress);
                        }
                    }
                });
            }
        });
    }

    /**
     * 有本地文件时显示本地图片，否则显示网络图片
     */
    protected void bindImage(EMImageMessageBody imageBody, Context context, ImageView ivPicture) {
        String localUrl = imageBody.getLocalUrl();
        Object source;
        // A local file's own width and height are read from the file. Otherwise the size stored in
        // the message body is used.
        if (!TextUtils.isEmpty(localUrl) && new File(localUrl).exists()) {
            int[] size = ChatImageUtil.getImageWidthHeight(localUrl);
            ChatImageUtil.resetImageViewSize(ivPicture, size[0], size[1]);
            source = new File(localUrl);
        } else {
            ChatImageUtil.resetImageViewSize(ivPicture, imageBody.getWidth(), imageBody.getHeight());
            source = imageBody.getRemoteUrl();
        }
        // Glide takes either the File or the URL string as the source.
        Glide.with(context).load(source).into(ivPicture);
    }

    /**
     * 查看大图
     */
    protected void openImageViewer() {
        EMMessage message = getItem();
        // An unbound holder or a non-image body does nothing.
        if (message == null || !(message.getBody() instanceof EMImageMessageBody)) return;
        EMImageMessageBody imageBody = (EMImageMessageBody) message.getBody();
        String localUrl = imageBody.getLocalUrl();
        ImageViewerActivity.ImageItem imageItem = new ImageViewerActivity.ImageItem();
        if (!TextUtils.isEmpty(localUrl) && new File(localUrl).exists()) {
            imageItem.uri = Uri.fromFile(new File(localUrl));
        } else if (!TextUtils.isEmpty(imageBody.getRemoteUrl())) {
            imageItem.uri = Uri.parse(imageBody.getRemoteUrl());
        } else {
            // With neither a local file nor a remote URL, no viewer is opened.
            return;
        }
        ArrayList<ImageViewerActivity.ImageItem> imageItems = new ArrayList<>();
        imageItems.add(imageItem);
        // A one-item list with start index 0.
        mContext.startActivity(ImageViewerActivity.newIntent(mContext, imageItems, 0));
    }
}
