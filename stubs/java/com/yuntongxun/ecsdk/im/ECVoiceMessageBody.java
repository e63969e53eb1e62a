// Stand-in for the Yuntongxun ECSDK (older IM and video calls, can't be had here): a voice message body.
package com.yuntongxun.ecsdk.im;

public class ECVoiceMessageBody extends ECFileMessageBody {
}
