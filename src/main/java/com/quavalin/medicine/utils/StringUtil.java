/*
 * Static string and display helpers with no shared state: joining and masking strings, number
 * formatting, coloured and image spans on TextViews, list dividers built with
 * RecyclerViewItemDecoration, paths of picked images and cache files, a foreground check and PNG
 * encoding for share thumbnails. Dp conversion and screen metrics come from ScreenUtil.
 */
package com.quavalin.medicine.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.lzy.imagepicker.bean.ImageItem;
import com.quavalin.medicine.R;
import com.quavalin.medicine.ui.helper.RecyclerViewItemDecoration;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 字符串及列表显示相关工具
 */
public class StringUtil {

    /**
     * 依次拼接，null 跳过
     */
    public static String joinString(String... strings) {
        // joinString("a", null, "b") gives "ab", and a call with no arguments gives "".
        StringBuilder sb = new StringBuilder();
        for (String s : strings) {
            if (s != null) {
                sb.append(s);
            }
        }
        return sb.toString();
    }

    /**
     * 列表用逗号连接，null 或空列表为 ""
     */
    public static String arrayToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (String s : list) {
                // The separator goes before every element except the first, so [a, b, c] gives
                // "a,b,c"; a null element appears as the text null.
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(s);
            }
        }
        return sb.toString();
    }

    /**
     * 隐藏手机号中间四位：13812345678 -> 138****5678，不是 11 位的原样返回
     */
    public static String formatPhone(String phone) {
        // Keeps characters 0–2 and 7–10, and returns a null phone as null.
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 保留至多两位小数：85.0 -> "85"，85.456 -> "85.46"
     */
    public static String formatNumDot(double num) {
        // The decimal separator follows the default locale, and HALF_EVEN rounding turns 0.125
        // into "0.12".
        return new DecimalFormat("0.##").format(num);
    }

    /**
     * 给 text 中的区间着色，ranges 为成对的起止下标
     */
    public static void formatString(Context context, int colorId, TextView textView, String text, int... ranges) {
        SpannableString span = new SpannableString(text);
        int color = ContextCompat.getColor(context, colorId);
        // Values are read in pairs and a trailing odd value is ignored. An empty or out-of-range
        // pair is skipped instead of throwing: with text length 5 and ranges 0,2,3,9, only 0–2 is
        // coloured.
        for (int i = 0; i + 1 < ranges.length; i += 2) {
            if (ranges[i] >= 0 && ranges[i] < ranges[i + 1] && ranges[i + 1] <= text.length()) {
                // Each range gets its own span object, because setting the same span instance
                // again only moves it.
                span.setSpan(new ForegroundColorSpan(color), ranges[i], ranges[i + 1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(span);
    }

    /**
     * 用图片替换 text 的第一个字符
     */
    public static void formatStringAddImage(Context context, int drawableId, TextView textView, String text) {
        SpannableString span = new SpannableString(text);
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // The icon is sized to the text size in pixels so that it matches the height of the
        // glyphs.
        int size = (int) textView.getTextSize();
        drawable.setBounds(0, 0, size, size);
        // Replaces only index 0, so the first character of text acts as a placeholder; an empty
        // text makes setSpan throw.
        span.setSpan(new CenterAlignImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    /**
     * 弹窗高度：屏幕高度减去状态栏和顶部 topDp
     */
    public static int getPopTopHeight(Context context, int topDp) {
        // Example: a 1920 px screen, a 72 px status bar and topDp 50 at density 3 (150 px) give
        // 1920 - 72 - 150 = 1698.
        return ScreenUtil.getScreenHeight(context) - ScreenUtil.getStatusBarHeight(context)
                - ScreenUtil.dip2px(context, topDp);
    }

    public static void addItemDecoration(Context context, RecyclerView recyclerView, int thickness, int color) {
        // Each call adds one more decoration, so calling it twice on the same RecyclerView draws
        // the dividers twice.
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(context)
                .color(color)
                .thickness(thickness)
                .create());
    }

    public static void addItemDecorationMargin(Context context, RecyclerView recyclerView) {
        // Hides the divider after the last row by passing false.
        addItemDecorationMargin(context, recyclerView, false);
    }

    /**
     * 左侧留 15dp 的分割线
     */
    public static void addItemDecorationMargin(Context context, RecyclerView recyclerView, boolean lastLineVisible) {
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(context)
                .color(ContextCompat.getColor(context, R.color.colorDivider))
                .paddingStart(ScreenUtil.dip2px(context, 15))
                .thickness(1)
                .lastLineVisible(lastLineVisible)
                .create());
    }

    /**
     * 文章列表的分割线，左侧留 14dp
     */
    public static void addItemDecorationMarginL(Context context, RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration.Builder(context)
                .color(ContextCompat.getColor(context, R.color.colorDivider))
                .paddingStart(ScreenUtil.dip2px(context, 14))
                .thickness(1)
                .create());
    }

    /**
     * 选中图片的本地路径
     */
    public static List<String> getChoosePictures(List<ImageItem> images) {
        List<String> pictures = new ArrayList<>();
        if (images != null) {
            for (ImageItem item : images) {
                // Keeps the order of images, and a null list gives an empty list.
                pictures.add(item.path);
            }
        }
        return pictures;
    }

    /**
     * 语音文件的本地路径，与下载目录 cacheDir/pifubao/ 一致
     */
    public static String getVoiceDir(Context context, String fileName) {
        // fileName is appended as it is: "a.amr" gives <cacheDir>/pifubao/a.amr.
        return context.getCacheDir().getAbsolutePath() + "/pifubao/" + fileName;
    }

    public static boolean isAppRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null; that case and a missing service both return
        // false.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Only the process named after the package, at IMPORTANCE_FOREGROUND, counts;
                // being visible without being in the foreground gives false.
                if (info.processName.equals(context.getPackageName())
                        && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Bitmap 转 PNG 字节，用作微信分享缩略图
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling comes after compress has written the bytes, so the returned array stays valid,
        // but the bitmap must not be used afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
