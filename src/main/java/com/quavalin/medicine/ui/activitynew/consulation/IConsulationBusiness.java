/*
 * Calls the consultation screen makes on its presenter, added to BaseBusiness: intent parsing,
 * creating a consultation and two photo actions.
 */
package com.quavalin.medicine.ui.activitynew.consulation;

import android.content.Intent;

import com.quavalin.medicine.base.BaseBusiness;

public interface IConsulationBusiness extends BaseBusiness {
    public void priseIntent(Intent intent);

    /**
     * 创建一个咨询
     */
    public void createConsulation();

    public void takePhoto();

    public void makePhoto();
}
