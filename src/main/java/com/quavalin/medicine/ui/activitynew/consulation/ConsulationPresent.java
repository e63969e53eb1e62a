/*
 * Presenter for the consultation screen; it is built with the IConsulationView it serves and hands
 * that view to BasePresenter. It provides the business calls the activity makes (priseIntent,
 * createConsulation, takePhoto, makePhoto), alongside the network-result callbacks success, noNet,
 * fail2ConnectServier, errorServierResponse and dataError.
 */
package com.quavalin.medicine.ui.activitynew.consulation;

import android.content.Intent;

import com.quavalin.medicine.base.BasePresenter;

public class ConsulationPresent extends BasePresenter<IConsulationView>implements IConsulationBusiness {
    public ConsulationPresent(IConsulationView view) {
        super(view);
    }

    @Override
    public void loadDataFromNet() {

    }

    @Override
    public void success(Object data) {

    }

    @Override
    public void noNet(Object data) {

    }

    @Override
    public void fail2ConnectServier(Object data) {

    }

    @Override
    public void errorServierResponse(Object data) {

    }

    @Override
    public void dataError(Object data) {

    }

    @Override
    public void priseIntent(Intent intent) {

    }

    @Override
    public void createConsulation() {

    }

    @Override
    public void takePhoto() {

    }

    @Override
    public void makePhoto() {

    }
}
