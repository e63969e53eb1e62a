package com.tbruyelle.rxpermissions;

/**
 * Stand-in for the unserved library RxPermissions (com.tbruyelle, RxJava 1): the outcome of one
 * permission request.
 */
public class Permission {
    public final String name;
    public final boolean granted;
    /** Denied, and the system would still show its dialog again (not "never ask again"). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
