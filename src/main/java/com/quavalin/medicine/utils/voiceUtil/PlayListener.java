/*
 * Callbacks through which VoicePalyer reports finished playback or a failure to play.
 */
package com.quavalin.medicine.utils.voiceUtil;

public interface PlayListener {
    // 播放结束
    public void playEnd();
    // 播放不了
    public void canNotplay();
}
