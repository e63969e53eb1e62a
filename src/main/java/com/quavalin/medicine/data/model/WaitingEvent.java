/*
 * The constructor sets type, content and consultation id once, and with no setters those values
 * stay fixed for the event's lifetime.
 */
package com.quavalin.medicine.data.model;

/**
 * 等待医生接诊的状态事件 (RxBus). type 0: 结束等待, 1: 等待接诊, 2: 已超时.
 */
public class WaitingEvent {
    private int type;
    private String content;
    /**
     * Identifies the consultation the event refers to, so a receiver can match the event to one
     * consultation.
     */
    private long consultId;

    public WaitingEvent(int type, String content, long consultId) {
        this.type = type;
        this.content = content;
        this.consultId = consultId;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public long getConsultId() {
        return consultId;
    }
}
