package com.quavalin.medicine.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.quavalin.medicine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringUtilTest {

    /** Comment authors are shown by a masked phone; other lengths stay as given. */
    @Test
    public void formatPhoneMasksMiddleDigits() {
        assertEquals("138****5678", StringUtil.formatPhone("13812345678"));
        assertEquals("12345", StringUtil.formatPhone("12345"));
        assertEquals(null, StringUtil.formatPhone(null));
    }

    /** Forms and login check empty input through StringUtils. */
    @Test
    public void emptyChecks() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        assertFalse(StringUtils.isEmpty(" "));
        assertTrue(StringUtils.isNotEmpty("没有该用户"));
    }

    /** CommentChildAdapter counts on joinString adding nothing between parts; lists join with commas. */
    @Test
    public void joinAndArrayToString() {
        assertEquals("Ann回复了Bo", StringUtil.joinString("Ann", "回复了", null, "Bo"));
        assertEquals("a,b", StringUtil.arrayToString(Arrays.asList("a", "b")));
        assertEquals("", StringUtil.arrayToString(null));
    }

    /** Each start/end pair is coloured; a range from a missed indexOf (-1) is skipped. */
    @Test
    public void formatStringColoursRanges() {
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        StringUtil.formatString(RuntimeEnvironment.getApplication(), R.color.colorPrimary, tv, "Ann回复了Bo", 0, 3, 6, 8, -1, 2);
        Spanned text = (Spanned) tv.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(8, text.getSpanEnd(spans[1]));
    }
}
