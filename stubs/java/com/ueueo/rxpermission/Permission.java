package com.ueueo.rxpermission;

import android.Manifest;

/**
 * Stand-in for the unserved library com.ueueo:rxpermission: names of the permissions its callers
 * ask for.
 */
public final class Permission {

    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private Permission() {
    }
}
