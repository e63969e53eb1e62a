// Stand-in for the Yuntongxun ECSDK (older IM and video calls, can't be had here): a video meeting event.
package com.yuntongxun.ecsdk.meeting.video;

public class ECVideoMeetingMsg {
}
