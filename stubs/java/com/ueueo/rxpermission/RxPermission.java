package com.ueueo.rxpermission;

import android.app.Activity;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observable;

/**
 * Stand-in for the unserved library com.ueueo:rxpermission: asks for runtime permissions through
 * the RxPermissions stand-in and emits true when all are granted.
 */
public final class RxPermission {

    private RxPermission() {
    }

    public static Observable<Boolean> request(Activity activity, String... permissions) {
        return new RxPermissions(activity).request(permissions);
    }
}
