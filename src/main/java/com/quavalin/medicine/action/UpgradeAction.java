/*
 * Handles app upgrades. checkUpgrade returns the UpgradeInfo cached in MemCacheUtil when present;
 * otherwise it fetches the info through DataManager and caches any non-null result. Download,
 * cancel and install are forwarded to the one UpgradeService owned by this instance.
 */
package com.quavalin.medicine.action;

import android.content.Context;

import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.cache.MemCacheUtil;
import com.quavalin.medicine.data.model.UpgradeInfo;
import com.quavalin.medicine.data.remote.httpdownload.ProgressListener;
import com.quavalin.medicine.data.remote.service.UpgradeService;

import rx.Observable;
import rx.functions.Action1;

public class UpgradeAction {

    private UpgradeService service;

    public UpgradeAction() {
        service = new UpgradeService();
    }

    /**
     * Later calls in the same process get the cached info without a request; a null result is not
     * cached, so the next call asks the server again.
     */
    public Observable<UpgradeInfo> checkUpgrade() {
        UpgradeInfo info = MemCacheUtil.getUpgradeInfo();
        if (info == null) {
            return DataManager.getInstance().checkUpgrade()
                    .doOnNext(new Action1<UpgradeInfo>() {
                        @Override
                        public void call(UpgradeInfo info) {
                            if (info != null) {
                                MemCacheUtil.putUpgradeInfo(info);
                            }
                        }
                    });
        } else {
            return Observable.just(info);
        }
    }

    public void cancelUpgrade() {
        service.cancelDownload();
    }

    public void download(String url, ProgressListener listener) {
        service.download(url, listener);
    }

    public void installApk(Context context) {
        service.installApk(context);
    }
}
