package com.quavalin.medicine.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5Test {

    /** The promotion image cache key is the MD5 of the joined urls. */
    @Test
    public void digestIsLowerHex() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.getMessageDigest(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getMessageDigest("abc"));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", MD5.getMessageDigest("中文"));
    }
}
