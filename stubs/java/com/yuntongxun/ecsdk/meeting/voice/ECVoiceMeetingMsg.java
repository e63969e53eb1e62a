// Stand-in for the Yuntongxun ECSDK (older IM and video calls, can't be had here): a voice meeting event.
package com.yuntongxun.ecsdk.meeting.voice;

public class ECVoiceMeetingMsg {
}
