// Stand-in for the Yuntongxun ECSDK (older IM and video calls, can't be had here): an intercom meeting event.
package com.yuntongxun.ecsdk.meeting.intercom;

public class ECInterPhoneMeetingMsg {
}
