/*
 * Declares the actions the advisory detail screen's business layer must offer on top of
 * BaseBusiness. These cover handling the launch Intent and activity results, loading order and
 * message data, taking and uploading pictures, payment, rating the doctor and leaving messages.
 * Order and buy status are reported as int codes.
 */
package com.quavalin.medicine.ui.activitynew.advisory;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.quavalin.medicine.base.BaseBusiness;

import java.util.ArrayList;

public interface IAdvisoryDetailBusiness extends BaseBusiness {

    void reCon();

    void destory();

    void handleIntent(Intent intent);

    void handleLeaveMessage();

    void handleOrderDetailInfo();

    void upLoadImag(Bitmap bp);

    void payOrder();

    void appriseDoctor();

    void leaveMessage();

    void setReCon();
    void setEvelute();

    void payOrCheckGoodOrder();

    boolean needHanleBackPressed();

    void go2PrePhoto(View v, ArrayList<String> pictureList);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void loadComplete();

    void loadUserPicture();

    void photo();

    void getFromAlbum();

    void watchMyprescribing();

    void setCanBuyMedicine();

    void changeStatus();

    int getGoodOrderStatus();

    int getBuyStatus();
}
