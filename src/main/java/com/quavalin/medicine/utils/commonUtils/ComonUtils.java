/*
 * Static device and app helpers. They round the screen density, convert px to sp, look up the
 * version name and signature, report the connection type, and find the first non-loopback IPv4
 * address. They also check email format, launch an APK install, and check that an APK matches the
 * installed app's package and signatures. The lookup methods return a fallback ("", null or false)
 * instead of throwing.
 */
package com.quavalin.medicine.utils.commonUtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

/**
 * 设备、版本、网络等常用方法
 */
public class ComonUtils {

    /**
     * 屏幕密度取整，如 2.75 -> 3
     */
    public static int getDesity(Context context) {
        // Adding 0.5 before truncating rounds to the nearest integer: 1.5 becomes 2.
        return (int) (context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        // Same rounding: 44 px at scaledDensity 3.0 gives 14.67 + 0.5 = 15.17, so 15.
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 版本名，取不到时为 ""
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 应用签名
     */
    public static String getSign(Context context, String packageName) {
        try {
            // Only the first signature is returned. Any failure, including an unknown package or
            // an empty signature array, yields "".
            return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                    .signatures[0].toCharsString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @return 0 无网络，1 WIFI，2 移动网络
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated like no connection.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Only TYPE_WIFI gives 1; any other connected type gives 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /**
     * 本机 IPv4 地址，取不到时为 null
     */
    public static String getLocalIpAddress() {
        try {
            // Returns the first match in interface order. Any exception during the scan ends the
            // search and yields null.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 邮箱格式校验
     */
    public static boolean isNameAdressFormat(String email) {
        return email != null && email.trim().matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    public static void installApk(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the given context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * @return 升级包与当前应用包名相同且签名一致
     */
    public static boolean hasSameSignature(Context context, File apk) {
        if (apk == null || !apk.exists()) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // The archive must carry signatures and the same package name as this app; otherwise
            // the answer is false.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // Compared as sets, so signature order does not matter and duplicates count once.
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
