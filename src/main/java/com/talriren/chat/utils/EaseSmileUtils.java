/*
 * Puts an image span over every occurrence of each listed emoticon token. EMOTICONS and
 * EMOTICON_RES are parallel arrays, paired by index.
 */
package com.talriren.chat.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.talriren.chat.R;

/**
 * 把文字里的表情（如 [谢谢您]）换成图片
 */
public class EaseSmileUtils {

    private static final String[] EMOTICONS = {"[谢谢您]", "[辛苦了]", "[锦旗]"};
    private static final int[] EMOTICON_RES = {R.drawable.emoti_000, R.drawable.emoti_001, R.drawable.emoti_002};

    public static Spannable getSmiledText(Context context, CharSequence text) {
        // A null text becomes an empty spannable.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
        String source = spannable.toString();
        for (int i = 0; i < EMOTICONS.length; i++) {
            int start = source.indexOf(EMOTICONS[i]);
            while (start >= 0) {
                int end = start + EMOTICONS[i].length();
                spannable.setSpan(new ImageSpan(context, EMOTICON_RES[i]), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes at the end of the last match. "[锦旗][锦旗]" gets two spans, at
                // 0–4 and 4–8. Spans do not change the text, so the plain source string stays
                // valid.
                start = source.indexOf(EMOTICONS[i], end);
            }
        }
        return spannable;
    }
}
