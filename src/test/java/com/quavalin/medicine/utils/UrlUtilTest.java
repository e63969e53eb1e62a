/*
 * Checks UrlUtil.getValueByName: a parameter is found after a # route or before a # fragment, an
 * empty value gives "", and a name that is missing or only ends a longer name gives null.
 */
package com.quavalin.medicine.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class UrlUtilTest {

    /** AppRouter reads the goods id from shop links, also behind a # route. */
    @Test
    public void readsParameterByName() {
        assertEquals("12", UrlUtil.getValueByName("https://h5.example/#/info/drugdetail?id=12", "id"));
        assertEquals("7", UrlUtil.getValueByName("https://h5.example/info/drugdetail?from=app&id=7#top", "id"));
        assertEquals("", UrlUtil.getValueByName("https://h5.example/a?id=&x=1", "id"));
        assertNull(UrlUtil.getValueByName("https://h5.example/a?uid=3", "id"));
        assertNull(UrlUtil.getValueByName("https://h5.example/a", "id"));
    }
}
