/*
 * Sends MobclickAgent analytics calls through a single static switch, isOn, so all reporting can
 * be turned off at once. The static block configures the agent once, the first time the class is
 * used. Page tracking keeps the current page name in a static field, so each new page start first
 * ends the previous page. Event methods report against the TelemedicineApplication instance
 * instead of a caller's context.
 */
package com.quavalin.medicine.common.tools;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.quavalin.medicine.common.application.TelemedicineApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Umeng上报
 */
public class UmengReport {
    /**
     * Public and mutable, and every method checks it at call time, so a change takes effect on the
     * next call.
     */
    public static boolean isOn = true;
    private static String mCurrentPag = null;

    static{
        // Automatic activity duration tracking is turned off, which leaves page timing to
        // onPageStart and onPageEnd.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setDebugMode(false);

        // Sets the session continuation interval to 1000*60 = 60000 ms.
        MobclickAgent.setSessionContinueMillis(1000*60);
    }

    public static void onResume(Context ctx){
        if(isOn){
            MobclickAgent.onResume(ctx);
        }
    }

    public static void onPause(Context ctx){
        if(isOn){
            MobclickAgent.onPause(ctx);
        }
    }

    /**
     * A null or empty name is ignored and leaves the current page open. For example,
     * onPageStart("A") followed by onPageStart("B") ends "A" and then starts "B".
     */
    public static void onPageStart(String pageName){
        if(isOn){
            if(pageName!=null && pageName.length()>0){
                if(mCurrentPag != null){
                    MobclickAgent.onPageEnd(mCurrentPag);
                }
                mCurrentPag = pageName;
                MobclickAgent.onPageStart(mCurrentPag);
            }
        }
    }

    public static void onEvent(String eventId){
        if(isOn){
            MobclickAgent.onEvent(TelemedicineApplication.instance, eventId);
        }
    }
    public static void onEvent(String eventId,Map<String, String> map){
        if(isOn){
            MobclickAgent.onEvent(TelemedicineApplication.instance, eventId,map);
        }
    }

    public static void onEventWithNumber(String eventId,long labelNumber){
        if(isOn){
            HashMap<String, String> map = new HashMap<String, String>();
            // The number is sent as a string under the "__ct__" key, so 42 becomes {"__ct__":
            // "42"}.
            map.put("__ct__", String.valueOf(labelNumber));
            MobclickAgent.onEvent(TelemedicineApplication.instance, eventId,map);
        }
    }

    public static void onEvent(String eventId,String labelNumber){
        if(isOn){
            MobclickAgent.onEvent(TelemedicineApplication.instance, eventId, labelNumber);
        }
    }

    public static void onEvent(String eventId,long labelNumber){
        // The number becomes a plain label, so onEvent(id, 7) sends the label "7", not the
        // "__ct__" map that onEventWithNumber builds.
        onEvent(eventId, String.valueOf(labelNumber));
    }

    /**
     * Builds a one-entry map from the given key and value. The method is synchronized on the
     * UmengReport class.
     */
    public static synchronized void onEvent(String eventId,String labelName,String labelCont){
        if(isOn){
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(labelName,labelCont);
            MobclickAgent.onEvent(TelemedicineApplication.instance, eventId,map);
        }
    }
}
