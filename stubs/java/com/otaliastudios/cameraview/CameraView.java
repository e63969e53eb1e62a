// Stand-in for CameraView 1.x (camera, a device that can't be had here): there is no camera, so start()
// opens nothing and no preview frames come; capturePicture() hands the listeners a JPEG of a plain
// grey picture the size of the view.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    private final List<CameraListener> mListeners = new ArrayList<>();
    private final List<FrameProcessor> mProcessors = new ArrayList<>();
    private Flash mFlash = Flash.OFF;
    private boolean mStarted;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (mStarted) return;
        mStarted = true;
        for (CameraListener listener : new ArrayList<>(mListeners)) {
            listener.onCameraOpened(new CameraOptions());
        }
    }

    public void stop() {
        mStarted = false;
    }

    public void destroy() {
        stop();
        mListeners.clear();
        mProcessors.clear();
    }

    public void setFlash(Flash flash) {
        mFlash = flash;
    }

    public void addCameraListener(CameraListener listener) {
        mListeners.add(listener);
    }

    public void removeCameraListener(CameraListener listener) {
        mListeners.remove(listener);
    }

    public void addFrameProcessor(FrameProcessor processor) {
        mProcessors.add(processor);
    }

    public void removeFrameProcessor(FrameProcessor processor) {
        mProcessors.remove(processor);
    }

    public void capturePicture() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        final byte[] jpeg = out.toByteArray();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener listener : new ArrayList<>(mListeners)) {
                    listener.onPictureTaken(jpeg);
                }
            }
        });
    }
}
