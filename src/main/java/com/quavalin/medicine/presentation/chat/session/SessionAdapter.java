/*
 * Backs the conversation list with one header row followed by one row per EMConversation, so
 * adapter position p shows conversation p - 1. Each session row gets a reference back to this
 * adapter, and setNewData replaces the whole list at once.
 */
package com.quavalin.medicine.presentation.chat.session;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hyphenate.chat.EMConversation;
import com.quavalin.medicine.R;
import com.quavalin.medicine.presentation.chat.SessionHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表：第 0 行是 SessionHeader，之后每行一个会话
 */
public class SessionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SESSION = 1;

    /**
     * Starts empty, so only the header row shows before the first load.
     */
    private List<EMConversation> mData = new ArrayList<>();

    public List<EMConversation> getData() {
        return mData;
    }

    /**
     * Keeps the caller's list without copying it and redraws every row.
     */
    public void setNewData(List<EMConversation> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a session.
        return position == 0 ? TYPE_HEADER : TYPE_SESSION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new SessionHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.session_header, parent, false));
        }
        SessionHolder holder = new SessionHolder(parent);
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The minus one skips the header: position 1 binds mData.get(0).
        if (holder instanceof SessionHolder) {
            ((SessionHolder) holder).bind(mData.get(position - 1));
        } else {
            ((SessionHeader) holder).bind();
        }
    }

    @Override
    public int getItemCount() {
        // Plus one for the header, so an empty list still gives one row.
        return mData.size() + 1;
    }
}
