// Stand-in for the Yuntongxun ECSDK (older IM and video calls, can't be had here): the body of a message.
package com.yuntongxun.ecsdk;

public abstract class ECMessageBody {
}
