/*
 * Runs a version check only while the static isChecked flag is false. checkVersion registers a
 * NetManager listener and posts the current version to the upgrade endpoint. On a success whose
 * status is 1, it calls showUpdate to offer an update dialog. Each of the five result callbacks
 * unregisters the listener, deferred through NetManager.mHandler. isChecked is shared by every
 * caller in the process, and setIsChecked lets other code suppress or re-arm the check.
 */
package com.quavalin.medicine.common.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.Version;
import com.quavalin.medicine.common.bean.VersionResponse;
import com.quavalin.medicine.newnet.NetListener;
import com.quavalin.medicine.newnet.NetManager;
import com.quavalin.medicine.utils.commonUtils.ComonUtils;

/**
 * 版本检查：启动页已经提示过时主页不再检查
 */
public class CheckVersion {
    private static final String TAG = "CheckVersion";
    private static boolean isChecked = false;

    public static void setIsChecked(boolean checked) {
        isChecked = checked;
    }

    public static void checkVersion(final Activity activity) {
        if (isChecked) {
            return;
        }
        // Set before the request goes out, so a second call while a check is pending returns at
        // once, and a failed check is not retried unless setIsChecked(false) is called.
        isChecked = true;
        final NetManager manager = NetManager.getInstance();
        // Registered before sendPost is called; getMyTag returns the same TAG that sendPost is
        // given.
        manager.regeisterNetListener(new NetListener() {
            @Override
            public void success(Object data) {
                remove();
                // Any other data type or status leaves the user unprompted, and the listener is
                // still removed.
                if (data instanceof VersionResponse && ((VersionResponse) data).status == 1) {
                    showUpdate(activity, (VersionResponse) data);
                }
            }

            @Override
            public void noNet(Object data) {
                remove();
            }

            @Override
            public void fail2ConnectServier(Object data) {
                remove();
            }

            @Override
            public void errorServierResponse(Object data) {
                remove();
            }

            @Override
            public void dataError(Object data) {
                remove();
            }

            @Override
            public String getMyTag() {
                return TAG;
            }

            // 回调时 NetManager 正在遍历监听者，稍后再取消注册
            private void remove() {
                final NetListener listener = this;
                NetManager.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        manager.unRegeisterNetListener(listener);
                    }
                });
            }
        });
        Version versionRequest = new Version();
        versionRequest.currentVersion = ComonUtils.getVersion(activity);
        versionRequest.appType = 1;
        versionRequest.userType = 1;
        manager.sendPost("http://api.service-host.example/YCYL/app/version/upgrade", TAG, VersionResponse.class, versionRequest);
    }

    private static void showUpdate(final Activity activity, VersionResponse response) {
        // Returns quietly when the response has no keylist or file URL, or when the activity is
        // finishing and can no longer host a dialog.
        if (response.keylist == null || TextUtils.isEmpty(response.keylist.fileUrl) || activity.isFinishing()) {
            return;
        }
        final String fileUrl = response.keylist.fileUrl;
        // The negative button has a null listener, so it only dismisses the dialog; the positive
        // button hands fileUrl to whatever app handles ACTION_VIEW.
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.find_new_version) + response.keylist.version
                        + activity.getString(R.string.need_update))
                .setNegativeButton(activity.getString(R.string.no_update_precently), null)
                .setPositiveButton("确定更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fileUrl)));
                    }
                })
                .show();
    }
}
