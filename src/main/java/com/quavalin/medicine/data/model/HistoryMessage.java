/*
 * Mirrors one page of chat history as nested holders. The page has a cursor string and a list of
 * messages, and each message carries an id, a timestamp, a sender, a receiver and a payload. The
 * payload has a list of bodies and one ext block. The types hold data only, so requesting the next
 * page with cursor, ordering messages and merging pages all happen in callers. IMCloseBean and its
 * LinkBean form a separate typed shape, while the ext block itself keeps its card fields as
 * Object.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

/**
 * 聊天室的历史消息 (环信消息格式), cursor 用于取下一页.
 */
public class HistoryMessage {
    /**
     * Stored and returned as is. This class never parses or compares it.
     */
    private String cursor;
    private List<MsgListBean> msgList;

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public List<MsgListBean> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<MsgListBean> msgList) {
        this.msgList = msgList;
    }

    public static class MsgListBean {
        private String msg_id;
        /**
         * Kept as a raw long. No unit conversion or formatting is done here.
         */
        private long timestamp;
        /**
         * Sender and receiver are plain strings with no validation.
         */
        private String from;
        private String to;
        private PayloadBean payload;

        public String getMsg_id() {
            return msg_id;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public PayloadBean getPayload() {
            return payload;
        }

        public void setPayload(PayloadBean payload) {
            this.payload = payload;
        }

        public static class PayloadBean {
            /**
             * A message can carry several bodies. The list is null unless set, so check before
             * reading the first element.
             */
            private List<BodiesBean> bodies;
            private ExtBean ext;

            public List<BodiesBean> getBodies() {
                return bodies;
            }

            public void setBodies(List<BodiesBean> bodies) {
                this.bodies = bodies;
            }

            public ExtBean getExt() {
                return ext;
            }

            public void setExt(ExtBean ext) {
                this.ext = ext;
            }

            /**
             * type: txt, img, audio, cmd.
             */
            public static class BodiesBean {
                /**
                 * One class covers every body type listed above. Fields that do not apply to a
                 * given type stay null or 0.
                 */
                private String type;
                private String msg;
                private String url;
                private String filename;
                private String secret;
                /**
                 * length is an int and file_length a long. The two are stored independently and
                 * not derived from each other.
                 */
                private int length;
                private long file_length;
                /**
                 * Null unless set. Its width and height default to 0.
                 */
                private SizeBean size;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getMsg() {
                    return msg;
                }

                public void setMsg(String msg) {
                    this.msg = msg;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getFilename() {
                    return filename;
                }

                public void setFilename(String filename) {
                    this.filename = filename;
                }

                public String getSecret() {
                    return secret;
                }

                public void setSecret(String secret) {
                    this.secret = secret;
                }

                public int getLength() {
                    return length;
                }

                public void setLength(int length) {
                    this.length = length;
                }

                public long getFile_length() {
                    return file_length;
                }

                public void setFile_length(long file_length) {
                    this.file_length = file_length;
                }

                public SizeBean getSize() {
                    return size;
                }

                public void setSize(SizeBean size) {
                    this.size = size;
                }

                /**
                 * Width and height as ints. No aspect ratio or scaling is computed here.
                 */
                public static class SizeBean {
                    private int width;
                    private int height;

                    public int getWidth() {
                        return width;
                    }

                    public void setWidth(int width) {
                        this.width = width;
                    }

                    public int getHeight() {
                        return height;
                    }

                    public void setHeight(int height) {
                        this.height = height;
                    }
                }
            }

            /**
             * 扩展字段. 卡片类消息原样转回 JSON 交给各自的 holder 解析.
             */
            public static class ExtBean {
                /**
                 * This type has getters but no setters, so its private fields can only be filled
                 * by direct field access such as reflection.
                 */
                private String msgId;
                /**
                 * Declared Object, so the runtime type depends on whatever filled it. Callers must
                 * convert it rather than cast to a fixed class.
                 */
                private Object diagnosisCard;
                /**
                 * Declared Object, not IMCloseBean. Reading it as the nested type below therefore
                 * takes an explicit conversion.
                 */
                private Object IMClose;
                private Object tipsCard;
                /**
                 * The expression fields keep their underscored names as they stand.
                 * em_is_big_expression defaults to false when never set.
                 */
                private String em_expression_id;
                private boolean em_is_big_expression;

                public String getMsgId() {
                    return msgId;
                }

                public void setMsgId(String msgId) {
                    this.msgId = msgId;
                }

                public Object getDiagnosisCard() {
                    return diagnosisCard;
                }

                public Object getIMClose() {
                    return IMClose;
                }

                public Object getTipsCard() {
                    return tipsCard;
                }

                public String getEm_expression_id() {
                    return em_expression_id;
                }

                public boolean isEm_is_big_expression() {
                    return em_is_big_expression;
                }

                /**
                 * Holds a text and a link. The link in turn pairs its own text with a JumpBean.
                 */
                public static class IMCloseBean {
                    private String text;
                    private LinkBean link;

                    public String getText() {
                        return text;
                    }

                    public void setText(String text) {
                        this.text = text;
                    }

                    public LinkBean getLink() {
                        return link;
                    }

                    public void setLink(LinkBean link) {
                        this.link = link;
                    }

                    /**
                     * The link inside IMCloseBean: display text plus a jump object, which is null
                     * unless set.
                     */
                    public static class LinkBean {
                        private String text;
                        private JumpBean jump;

                        public String getText() {
                            return text;
                        }

                        public void setText(String text) {
                            this.text = text;
                        }

                        public JumpBean getJump() {
                            return jump;
                        }

                        public void setJump(JumpBean jump) {
                            this.jump = jump;
                        }
                    }
                }
            }
        }
    }
}
