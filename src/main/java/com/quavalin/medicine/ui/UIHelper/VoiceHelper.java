/*
 * Both methods accept a file path and return without doing anything.
 */
package com.quavalin.medicine.ui.UIHelper;

public class VoiceHelper {

    public void recodeVoice(String path) {}
    public void playVoice(String path) {}
}
