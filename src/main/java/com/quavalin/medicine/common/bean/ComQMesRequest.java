/*
 * Public fields for a content message on a question, with type defaulting to 1.
 */
package com.quavalin.medicine.common.bean;

public class ComQMesRequest {
    /**
     * Every new instance starts with type 1 until a caller changes it.
     */
    public int type = 1;
    public String userId;
    public String questionId;
    public String content;

    @Override
    public String toString() {
        return "ComQMesRequest [type=" + type + ", userId=" + userId
                + ", questionId=" + questionId + ", content=" + content + "]";
    }
}
