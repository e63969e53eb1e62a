// Stand-in for the Yuntongxun ECSDK (older IM and video calls, can't be had here): a message notice.
package com.yuntongxun.ecsdk.im;

public class ECMessageNotify {
}
