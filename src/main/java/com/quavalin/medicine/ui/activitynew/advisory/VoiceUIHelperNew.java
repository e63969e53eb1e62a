/*
 * Builds a row per voice clip inside an AutoLineFitLayout, as an RxJava-based variant of
 * VoiceUIHelper. setVoice clears the parent, keeps the activity weakly, creates the observable and
 * subscriber, runs setVoice2UI, then inflates and attaches one tagged row per clip. A click
 * subscribes mSubscriber to mObservable and asks MyFileUtils whether the clip's file exists under
 * path.
 */
package com.quavalin.medicine.ui.activitynew.advisory;

import android.app.Activity;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.RxJava.SubscriberAdapter;
import com.quavalin.medicine.common.bean.webservice.JsonConsultationDetailResponse;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;
import com.quavalin.medicine.utils.mathUtils.MathUtils;
import com.quavalin.medicine.utils.fileutils.MyFileUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class VoiceUIHelperNew {
    private List<JsonConsultationDetailResponse.ConsultationDetail.Voice> mVoices;
    private List<ImageView> mImgviewList=new ArrayList<>();
    final String path= Environment.getExternalStorageDirectory()+"/pifubao/voice";
    private Observable<Integer> mObservable;
    private Subscriber<Integer> mSubscriber;
    WeakReference<Activity> weakActivity;
    private int mPreClickVoice=-1;
    /**
     * Row i carries tag i, which the click handler uses to pick voices.get(i); voiceTime must
     * parse as an integer second count.
     */
    public void setVoice(Activity activity, AutoLineFitLayout partent,List<JsonConsultationDetailResponse.ConsultationDetail.Voice> voices){
        partent.removeAllViews();
        weakActivity=new WeakReference<Activity>(activity);
        this.mVoices=voices;
        initObsSub();
        setVoice2UI();
        for (int i = 0; i < voices.size(); i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.voice_item, null);
            TextView tv_voice_time = (TextView) view.findViewById(R.id.tv_voice_time);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_play);
            mImgviewList.add(imageView);
            String time = MathUtils.secToTime(Integer.parseInt(voices.get(i).voiceTime));
            tv_voice_time.setText(time);
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subscribes on every click, each time reusing the single subscriber made by
                    // initObsSub.
                    mObservable.subscribe(mSubscriber);
                    final int mClickindex = (int) v.getTag();
                    if(MyFileUtils.checkFileExits(path,voices.get(mClickindex).voiceName)){

                    }
                }
            });
            partent.addView(view);
        }
        
    }

    /**
     * Passes each voice through flatMap, which inflates a voice_item row, stores its play icon in
     * mImgviewList and sets the duration text. These rows are not added to any parent. It reads
     * weakActivity, so it must run after setVoice has stored the activity.
     */
    private void setVoice2UI() {
        Observable.from(mVoices)
                .flatMap(new Func1<JsonConsultationDetailResponse.ConsultationDetail.Voice, Observable<?>>() {
                    @Override
                    public Observable<?> call(JsonConsultationDetailResponse.ConsultationDetail.Voice voice) {
                        View view = LayoutInflater.from(weakActivity.get()).inflate(R.layout.voice_item, null);
                        TextView tv_voice_time = (TextView) view.findViewById(R.id.tv_voice_time);
                        ImageView imageView = (ImageView) view.findViewById(R.id.iv_play);
                        mImgviewList.add(imageView);
                        String time = MathUtils.secToTime(Integer.parseInt(voice.voiceTime));
                        tv_voice_time.setText(time);
                        return null;
                    }
                }).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {

            }
        });
    }

    /**
     * Recreated on each setVoice call: the observable's subscribe action emits nothing, and the
     * SubscriberAdapter's onNext ignores its value.
     */
    private void initObsSub() {
        mObservable=Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {

            }
        });
        mSubscriber=new SubscriberAdapter<Integer>(){
            @Override
            public void onNext(Integer o) {

            }
        };
    }
}
