// Stand-in for the skin-analysis SDK's FaceData (vendor SDK that can't be had here): the faces the
// stand-in detectors (facedetect.*) report, with plain attributes.
package com.renvozo.core.types;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class FaceData {
    public enum MTGender {FEMALE, MALE}

    public enum MTRace {YELLOW, WHITE, BLACK}

    private static final AtomicLong sNextHandle = new AtomicLong(1);
    private final long mHandle = sNextHandle.getAndIncrement();
    private final ArrayList<Rect> mFaceRects = new ArrayList<>();
    private int mAvgBright;

    public void addFace(Rect rect) {
        mFaceRects.add(rect);
    }

    public void setAvgBright(int avgBright) {
        mAvgBright = avgBright;
    }

    public int getFaceCount() {
        return mFaceRects.size();
    }

    public ArrayList<Rect> getFaceRectList() {
        return mFaceRects;
    }

    public int getAge(int index) {
        return 25;
    }

    public MTGender getGender(int index) {
        return MTGender.FEMALE;
    }

    public MTRace getRace(int index) {
        return MTRace.YELLOW;
    }

    public float getRollAngle(int index) {
        return 0f;
    }

    public float getPitchAngle(int index) {
        return 0f;
    }

    public float getYawAngle(int index) {
        return 0f;
    }

    public int getAvgBright() {
        return mAvgBright;
    }

    public long nativeInstance() {
        return mHandle;
    }
}
