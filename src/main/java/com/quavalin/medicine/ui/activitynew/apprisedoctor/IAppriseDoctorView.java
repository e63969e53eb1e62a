/*
 * Lists what the presenter needs from the rating screen: filling texts and pictures, reading
 * ratings, the progress dialog, and finish and setResult, which Activity already supplies.
 */
package com.quavalin.medicine.ui.activitynew.apprisedoctor;

import android.content.Intent;

import com.quavalin.medicine.base.BaseView;

public interface IAppriseDoctorView extends BaseView {
    void setUserComplaint(String complaint);//我的咨询
    void setUserAdvisoryCreateTime(String updateTime);//提问时间
    int getServiceLevelRb();
    int getTecLevelRb();
    int getTerrLevelRb();
    void showDialog(String resouceString);
    void dismissDialog();
    void loadPic(String url);
    void finish();
    void setResult(int code, Intent intent);
}
