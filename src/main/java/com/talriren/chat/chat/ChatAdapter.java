/*
 * Shows a list of chat messages in a RecyclerView, choosing one of six holder layouts from each
 * message's type (text, image or voice) and direction (received or sent). Callers pass in or
 * replace the backing list, then call attachRecyclerView, which installs the adapter and takes the
 * view's LinearLayoutManager for scrolling. The add and set methods change that same list and then
 * send the matching notify call, so row positions stay in step with the view. Click and long-click
 * listeners are stored here and wired onto each row as it is bound.
 */
package com.talriren.chat.chat;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The six view-type constants hold the distinct values 0 to 5 (sent image is 2, received image is
 * 3). They serve only as keys between getItemViewType and onCreateViewHolder, so a new type needs
 * a new distinct value handled in both.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 收到的文字消息
     */
    private static final int MESSAGE_TYPE_RECEIVE_TXT = 0;
    /**
     * 自己发送的文字消息
     */
    private static final int MESSAGE_TYPE_SENT_TXT = MESSAGE_TYPE_RECEIVE_TXT + 1;
    /**
     * 收到的图片
     */
    private static final int MESSAGE_TYPE_RECEIVE_IMAGE = MESSAGE_TYPE_RECEIVE_TXT + 3;
    /**
     * 自己发送的图片
     */
    private static final int MESSAGE_TYPE_SENT_IMAGE = MESSAGE_TYPE_RECEIVE_TXT + 2;
    /**
     * 自己发送的语音
     */
    private static final int MESSAGE_TYPE_SENT_VOICE = MESSAGE_TYPE_RECEIVE_TXT + 4;
    /**
     * 收到的语音
     */
    private static final int MESSAGE_TYPE_RECEIVE_VOICE = MESSAGE_TYPE_RECEIVE_TXT + 5;

    /**
     * 数据
     */
    protected List<EMMessage> mData;

    /**
     * RecyclerView管理器
     */
    protected LinearLayoutManager mLayoutManager;
    /**
     * Set only by attachRecyclerView, and null until then.
     */
    protected RecyclerView mRecyclerView;


    /**
     * A null list is replaced by an empty ArrayList, so getItemCount and getItem never see null. A
     * non-null list is kept by reference, which means the caller and this adapter share it.
     */
    public ChatAdapter(List<EMMessage> data) {
        this.mData = data == null ? new ArrayList<EMMessage>() : data;
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.setAdapter(this);
        // The view must already have a LinearLayoutManager: any other manager type fails this
        // cast, and having none leaves mLayoutManager null, so scrollToBottom then does nothing.
        mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // Posting delays the scroll until the view has been laid out with the new adapter;
        // scrolling at once could run before any rows exist.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                scrollToBottom();
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseChatHolder holder;
        // Maps the keys from getItemViewType to holders. A -1 key (a null message, or a type other
        // than text, image or voice) falls to the default and gets a received-text holder.
        switch (viewType) {
            case MESSAGE_TYPE_RECEIVE_TXT:
                holder = new TextHolder(parent);
                break;
            case MESSAGE_TYPE_SENT_TXT:
                holder = new MeTextHolder(parent);
                break;
            case MESSAGE_TYPE_SENT_IMAGE:
                holder = new MeImageHolder(parent);
                break;
            case MESSAGE_TYPE_RECEIVE_IMAGE:
                holder = new ImageHolder(parent);
                break;
            case MESSAGE_TYPE_SENT_VOICE:
                holder = new MeVoiceHolder(parent);
                break;
            case MESSAGE_TYPE_RECEIVE_VOICE:
                holder = new VoiceHolder(parent);
                break;
            default:
                holder = new TextHolder(parent);
                break;
        }
        // Each holder keeps a reference back to this adapter, set once when it is created.
        holder.setAdapter(this);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseChatHolder) {
            EMMessage model = getItem(position);
            ((BaseChatHolder) holder).onBind(model);
            ((BaseChatHolder) holder).onBindTime((position - 1 >= 0) ? getItem(position - 1) : null, model);
            // A listener is attached at bind time only if it is already registered; one set later
            // reaches a row only when that row is bound again.
            if (mOnItemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The position is read when the click happens, not captured at bind time,
                        // so it stays correct after items are inserted above this row.
                        int layoutPosition = holder.getLayoutPosition();
                        mOnItemLongClickListener.onItemLongClick(holder.itemView, layoutPosition);
                        // Returning true consumes the long press, so no ordinary click follows it.
                        return true;
                    }
                });
            }
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int layoutPosition = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(holder.itemView, layoutPosition);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        if (message == null) return -1;
        if (message.getType() == EMMessage.Type.TXT) {
            return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECEIVE_TXT : MESSAGE_TYPE_SENT_TXT;
        } else if (message.getType() == EMMessage.Type.IMAGE) {
            return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECEIVE_IMAGE : MESSAGE_TYPE_SENT_IMAGE;
        } else if (message.getType() == EMMessage.Type.VOICE) {
            return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECEIVE_VOICE : MESSAGE_TYPE_SENT_VOICE;
        } else {
            return -1;
        }
    }

    /**
     * A position outside 0 to size-1 throws IndexOutOfBoundsException, as List.get does.
     */
    public EMMessage getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Replaces the list reference (null becomes an empty list) and refreshes every row, since no
     * finer set of changes is known.
     */
    public void setNewData(List<EMMessage> data) {
        this.mData = data == null ? new ArrayList<EMMessage>() : data;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; changing it directly bypasses the notify calls, so the view must then
     * be told separately.
     */
    public List<EMMessage> getData() {
        return mData;
    }

    /**
     * position may range from 0 to size; later items shift down one place, which is what
     * notifyItemInserted reports.
     */
    public void addData(int position, EMMessage data) {
        mData.add(position, data);
        notifyItemInserted(position);
    }

    public void addData(EMMessage data) {
        mData.add(data);
        // After adding, the new item sits at size - 1, e.g. index 5 when the list grew from 5 to 6
        // items.
        notifyItemInserted(mData.size() - 1);
    }

    public void addData(EMMessage data, boolean scroll) {
        addData(data);
        if (scroll) scrollToBottom();
    }

    /**
     * A null or empty list is ignored, so no zero-length range is ever reported.
     */
    public void addData(int position, List<EMMessage> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        mData.addAll(position, data);
        notifyItemRangeInserted(position, data.size());
    }

    public void addData(List<EMMessage> data) {
        mData.addAll(data);
        // The inserted range starts at the old end: with 10 items and 3 added, size becomes 13 and
        // the range covers positions 10 to 12.
        notifyItemRangeInserted(mData.size() - data.size(), data.size());
    }

    public void addData(List<EMMessage> data, boolean scroll) {
        addData(data);
        if (scroll) scrollToBottom();
    }

    /**
     * Overwrites the item in place and redraws only that row; position must already exist.
     */
    public void setData(int position, EMMessage data) {
        mData.set(position, data);
        notifyItemChanged(position);
    }

    /**
     * 滑到最底部
     */
    public void scrollToBottom() {
        if (mLayoutManager != null) {
            // Jumps without animation to the last row, asking for zero offset from the start edge;
            // before attachRecyclerView this does nothing.
            mLayoutManager.scrollToPositionWithOffset(getItemCount() - 1, 0);
        }
    }


    /**
     * Both listeners may be null, and onBindViewHolder checks each one before wiring it.
     */
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

}
