/*
 * Checks that SharedPreferencesCache keeps values across instances that share one preferences
 * name, and that it returns the caller's default once a value's lifetime has passed.
 */
package com.quavalin.medicine.data.cache.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The preferences cache keeps lists as JSON for the next start and forgets values past their
 * lifetime (home and filter configs live one day).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPreferencesCacheTest {

    /**
     * Both this field and the reopened cache use the name "cache_test", so they read and write the
     * same stored values.
     */
    private final SharedPreferencesCache mCache =
            new SharedPreferencesCache(RuntimeEnvironment.getApplication(), "cache_test");
    /**
     * Gives Gson the element type for reading the stored JSON back as a List<String>.
     */
    private final java.lang.reflect.Type mListType = new TypeToken<List<String>>() {
    }.getType();

    @Test
    public void listIsReadBackFromANewInstance() {
        mCache.putObjectArray("histories", Arrays.asList("痘痘", "敏感肌"));
        SharedPreferencesCache reopened =
                new SharedPreferencesCache(RuntimeEnvironment.getApplication(), "cache_test");
        // The list is read by a second instance, so the value must come from storage and not from
        // the first instance's memory.
        assertEquals(Arrays.asList("痘痘", "敏感肌"), reopened.getObjectArray("histories", null, mListType));
        reopened.remove("histories");
        // A removal through one instance is seen by the other, and the null passed as default
        // comes back.
        assertNull(mCache.getObjectArray("histories", null, mListType));
    }

    @Test
    public void expiredValueGivesTheDefault() throws InterruptedException {
        // 86400000 ms is 24 h, while the next value lives for 1 ms.
        mCache.putObjectArray("home_config", Arrays.asList("a"), 86400000L);
        mCache.putObjectArray("short_lived", Arrays.asList("b"), 1L);
        // Sleeping 20 ms takes the 1 ms entry well past its lifetime while the 24 h entry is still
        // live.
        Thread.sleep(20);
        assertEquals(Arrays.asList("a"), mCache.getObjectArray("home_config", null, mListType));
        assertNull(mCache.getObjectArray("short_lived", null, mListType));
    }
}
