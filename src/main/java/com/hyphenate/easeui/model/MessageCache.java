/*
 * One received revoke command: the target room, the revoked message id and the command's sender.
 */
package com.hyphenate.easeui.model;

public class MessageCache {
    public String roomId;
    public String msgId;
    public String from;
}
