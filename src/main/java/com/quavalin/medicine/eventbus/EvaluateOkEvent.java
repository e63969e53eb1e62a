/*
 * The room id is set once in the constructor and, with no setter, is only read afterwards.
 */
package com.quavalin.medicine.eventbus;

/**
 * 评价医生成功，带上问诊聊天室 id
 */
public class EvaluateOkEvent {

    private String roomid;

    public EvaluateOkEvent(String roomid) {
        this.roomid = roomid;
    }

    public String getRoomid() {
        return roomid;
    }
}
