/*
 * Response bean holding a list of messages plus an int status and a times string. Each message
 * carries content, user type, user id, creation time, delete flag, order id and photo.
 */
package com.quavalin.medicine.resultbean;

import java.util.List;

/**
 * 获取消息
 *
 */
public class MessageResponse {
    public List<MyMessage> data;
    /**
     * messageStatus reads as 0 when never assigned.
     */
    public int messageStatus;
    public String messageTimes;


    @Override
    public String toString() {
        // The nested list prints through each MyMessage's own toString.
        return "MessageResponse{" +
                "data=" + data +
                ", messageStatus=" + messageStatus +
                ", messageTimes='" + messageTimes + '\'' +
                '}';
    }

    public static class MyMessage {
        public String content;
        /**
         * user_type is an int, while is_delete is a String.
         */
        public int user_type;
        public String create_time;
        public String is_delete;
        public String user_id;
        public String id;
        public String order_id;
        public String user_photo;

        @Override
        public String toString() {
            return "MyMessage{" +
                    "content='" + content + '\'' +
                    ", user_type=" + user_type +
                    ", create_time='" + create_time + '\'' +
                    ", is_delete='" + is_delete + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", id='" + id + '\'' +
                    ", order_id='" + order_id + '\'' +
                    ", user_photo='" + user_photo + '\'' +
                    '}';
        }
    }


}
