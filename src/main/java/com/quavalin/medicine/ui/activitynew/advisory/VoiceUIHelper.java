/*
 * Builds one clickable row per consultation voice clip inside a LinearLayout and plays the clips,
 * caching each as a file under the external-storage voice directory. On a click, a cached clip
 * goes straight to handlePlay; otherwise it is first downloaded through NetManager into a file
 * prepared by setFile and played once progress reports completion. handlePlay switches between
 * starting, stopping and changing clips, using the shared mIsPlaying flag, the mCurrentClick index
 * and the mImgviewList icons. setVoice must run before any click, since it sets the activity
 * reference and voice list the other methods read.
 */
package com.quavalin.medicine.ui.activitynew.advisory;

import android.app.Activity;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.webservice.JsonConsultationDetailResponse;
import com.quavalin.medicine.newnet.NetManager;
import com.quavalin.medicine.newnet.NetProgressListener;
import com.quavalin.medicine.newnet.NetRequest;
import com.quavalin.medicine.photo.util.FileUtils;
import com.quavalin.medicine.pictureload.PictureLoadHelper;
import com.quavalin.medicine.ui.view.github.spinkit.style.Wave;
import com.quavalin.medicine.utils.mathUtils.MathUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;
import com.quavalin.medicine.utils.voiceUtil.PlayListener;
import com.quavalin.medicine.utils.voiceUtil.VoicePalyer;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VoiceUIHelper {

    /**
     * Held weakly so the helper does not keep the screen's Activity alive; handlePlay and
     * toastInUI check it before touching the UI.
     */
    WeakReference<Activity> weakActivity;
    private List<JsonConsultationDetailResponse.ConsultationDetail.Voice> mVoices;
    /**
     * Play icons in voice-list order, so a clip's index is also its icon's index; rebuilt on each
     * setVoice.
     */
    private List<ImageView> mImgviewList = new ArrayList<>();
    //当前需要播放的语音
    private int mCurrentClick = -1;
    //是否正在播放语音
    private boolean mIsPlaying = false;
    private final NetManager mNetmanager;
    /**
     * 语音文件存储目录
     */
    String path = Environment.getExternalStorageDirectory() + "/pifubao/voice";

    public VoiceUIHelper() {
        mNetmanager = NetManager.getInstance();

    }

    /**
     * Replaces any earlier rows: it clears the parent and the icon list, then adds one row per
     * voice whose tag is its index. voiceTime must be whole seconds as text, since
     * Integer.parseInt throws on anything else; for example "75" reaches secToTime as 75.
     */
    public void setVoice(Activity activity, LinearLayout partent, List<JsonConsultationDetailResponse.ConsultationDetail.Voice> voices, String doctorPicUrl) {
        partent.removeAllViews();
        mImgviewList.clear();
        weakActivity=new WeakReference<Activity>(activity);
        this.mVoices = voices;
        for (int i = 0; i < voices.size(); i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.voice_item, null);
            TextView tv_voice_time = (TextView) view.findViewById(R.id.tv_voice_time);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_play);
            ImageView doctor_pic = (ImageView) view.findViewById(R.id.doctor_pic);
            PictureLoadHelper.getInstance().loadURL(activity, doctor_pic, doctorPicUrl, R.drawable.doctor_detile
                    , R.drawable.doctor_detile);
            mImgviewList.add(imageView);
            String time = MathUtils.secToTime(Integer.parseInt(voices.get(i).voiceTime));
            tv_voice_time.setText(time);
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    //检查文件是否在本地存在
                    if (checkFileExits((Integer) v.getTag())) {
                        LogUtils.print("文件存在不需要下载===========================");
                        // mCurrentClick is set only after handlePlay returns, so handlePlay's
                        // switching branch can still read the clip that was playing before this
                        // tap.
                        handlePlay((Integer) v.getTag());
                        mCurrentClick = (Integer) v.getTag();
                    } else {
                        // Not cached yet, so download first; playback then starts from the
                        // progress callback.
                        downLoadVoice(voices,(Integer) v.getTag());
                    }

                }
            });
            partent.addView(view);
        }
    }

    /**
     * True only when the clip's name resolves to an existing file inside the voice directory,
     * which is created first. A name resolving outside it counts as missing and sends the click
     * down the download path.
     */
    private boolean checkFileExits(int position) {
        File file = new File(path);
        file.mkdirs();
        File voiceFile = resolveVoiceFile(position);
        if (voiceFile == null) {
            return false;
        }
        LogUtils.print(voiceFile.getAbsolutePath());
        return voiceFile.exists();
    }

    /**
     * Returns the file only if its canonical path lies under the directory's canonical path plus a
     * separator. For example "a.amr" gives <dir>/a.amr and is returned, while "../a.amr"
     * canonicalises into the parent folder and gives null. An IOException during canonicalisation
     * also gives null.
     */
    private File resolveVoiceFile(int position) {
        File dir = new File(path).getAbsoluteFile();
        File voiceFile = new File(dir, mVoices.get(position).voiceName);
        try {
            String base = dir.getCanonicalPath() + File.separator;
            if (voiceFile.getCanonicalPath().startsWith(base)) {
                return voiceFile;
            }
        } catch (IOException e) {
            LogUtils.print(e.toString());
        }
        return null;
    }

    private void downLoadVoice(List<JsonConsultationDetailResponse.ConsultationDetail.Voice> voices, final int index) {
        LogUtils.print("需要下载文件" + voices.get(index).voiceUrl);
        NetRequest netRequest = new NetRequest();
        // Absolute URLs are used as given, and this prefix test also matches https; relative ones
        // are appended to the fixed API base.
        if (voices.get(index).voiceUrl.startsWith("http")) {
            netRequest.setUrl(voices.get(index).voiceUrl);
        } else {
            netRequest.setUrl("http://api.medhost.example/YCYL/" + voices.get(index).voiceUrl);
        }

        // The second setFile call finds the file already there, so createNewFile just returns
        // false and a file at the same path is returned.
        if (setFile(index) != null) {
            netRequest.setFile(setFile(index));

            LogUtils.print("http://api.medhost.example/YCYL/" + voices.get(index).voiceUrl + "路径");
            mNetmanager.downLoadFile(netRequest, new NetProgressListener() {
                @Override
                public void progress(long pullSpeed, long max) {
                    LogUtils.print(pullSpeed + "下载============================================" + max);
                    // Completion means the received count equals the total. mCurrentClick is
                    // recorded only if playback actually started, that is if mIsPlaying became
                    // true.
                    if (pullSpeed == max) {
                        LogUtils.print("下载语音完成");
                        handlePlay(index);
                        if (mIsPlaying) {
                            mCurrentClick = index;
                        }
                    }

                }
            });
        } else {
            // setFile returns null when external storage is not mounted or the name resolves
            // outside the voice directory.
            ToastUtils.show("加载语音失败");
        }
    }

    /**
     * Prepares the download target: with mounted storage it ensures the voice directories exist,
     * resolves the clip's file and creates it empty. Creation failures are only logged and the
     * file is still returned; null means there is no usable target.
     */
    private File setFile(int position) {
        File voiceFile = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(path);
            if (file.exists()) {
                LogUtils.print("文件存在===================");
            } else {
                LogUtils.print("文件不存在==================");
            }
            try {
                FileUtils.createSDDir();
            } catch (IOException e) {
                e.printStackTrace();
            }
            file.mkdirs();
            voiceFile = resolveVoiceFile(position);
            if (voiceFile == null) {
                return null;
            }
            try {
                voiceFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.print(e.toString());

            }

        }
        return voiceFile;
    }

    /**
     * Thin wrappers over static VoicePalyer calls; neither changes mIsPlaying or resets any icon.
     */
    public void stopPlay(){
        VoicePalyer.stopPlayVoice();
    }
    public void release(){
        VoicePalyer.release();
    }
    /**
     * Handles three cases. When idle, it starts the tapped clip with a wave animation on its icon;
     * tapping the playing clip stops it and restores the icon. Tapping another clip restores the
     * previous icon, stops playback and recurses into the idle case. For example, with clip 0
     * playing and clip 2 tapped, preIndex is 0, icon 0 is reset and clip 2 starts. Icon changes go
     * through runOnUiThread, so this also works from the download callback.
     */
    private void handlePlay(int clickIndex) {
        if (weakActivity.get() == null) {
            return;
        }
        final ImageView clickImage = mImgviewList.get(clickIndex);
        if (!mIsPlaying) {
            //没有音频播放状态
            mIsPlaying = true;
            weakActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Wave mChasingDotsDrawable = new Wave();
                    mChasingDotsDrawable.setColor(Color.BLACK);
                    clickImage.setImageDrawable(mChasingDotsDrawable);
                    mChasingDotsDrawable.start();
                }
            });
            LogUtils.print("=================================/pifubao/voice/" + mVoices.get(clickIndex).voiceName);
            // The player receives the folder path without the external-storage prefix that the
            // path field carries.
            VoicePalyer.palyVoice("/pifubao/voice/" + mVoices.get(clickIndex).voiceName, new PlayListener() {
                @Override
                public void playEnd() {
                    mIsPlaying = false;
                    weakActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clickImage.setImageDrawable(weakActivity.get().getResources().getDrawable(R.drawable.voice));
                        }
                    });
                }

                @Override
                public void canNotplay() {
                    // The cached file is removed so the next tap fails checkFileExits and
                    // downloads the clip again.
                    mIsPlaying = false;
                    toastInUI(TelemedicineApplication.instance.getResources().getString(R.string.voic_error));
                    weakActivity.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            clickImage.setImageDrawable(weakActivity.get().getResources().getDrawable(R.drawable.voice));
                        }
                    });
                    //有了错误文件后先删除
                    deleteFile(clickIndex);
                }
            });
        } else if (mIsPlaying && mCurrentClick == clickIndex) {
            //点击了播放控件停止当前的播放
            mIsPlaying = false;
            weakActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    clickImage.setImageDrawable(weakActivity.get().getResources().getDrawable(R.drawable.voice));
                }
            });
            VoicePalyer.stopPlayVoice();
            toastInUI(TelemedicineApplication.instance.getResources().getString(R.string.voice_stop_play));
        } else {
            mIsPlaying = false;
            final int preIndex = mCurrentClick;
            weakActivity.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // preIndex holds the earlier clip, read before callers update mCurrentClick
                    // after handlePlay returns.
                    ImageView preImage = mImgviewList.get(preIndex);
                    preImage.setImageDrawable(weakActivity.get().getResources().getDrawable(R.drawable.voice));
                }
            });
            VoicePalyer.stopPlayVoice();
            handlePlay(clickIndex);
        }
    }

    /**
     * Does nothing once the activity is gone; otherwise it posts the toast to the UI thread,
     * because it is also called from the player's failure callback.
     */
    private void toastInUI(final String s) {
        Activity activity = weakActivity.get();
        if(activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(s);
                }
            });
        }
    }

    private void deleteFile(int clickIndex) {
        File voiceFile = resolveVoiceFile(clickIndex);
        if (voiceFile != null) {
            voiceFile.delete();
        }
    }
}
