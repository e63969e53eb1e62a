// Stand-in for the Yuntongxun ECSDK (older IM and video calls, can't be had here): a group notice.
package com.yuntongxun.ecsdk.im.group;

public class ECGroupNoticeMessage {
}
