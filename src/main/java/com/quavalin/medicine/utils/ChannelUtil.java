/*
 * Reads an integer channel number from the name of an entry under META-INF in the installed
 * package archive and caches it in a volatile static field so later calls skip the scan.
 */
package com.quavalin.medicine.utils;

import com.quavalin.medicine.AppContext;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
    private static volatile int CHANNEL;

    public static int getChannel() {
        // Only a positive value counts as cached, so when no channel is found every call rescans
        // the archive.
        if (CHANNEL > 0) {
            return CHANNEL;
        }

        String sourceDir = AppContext.context().getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        String channelName = "";
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/channel")) {
                    channelName = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            // On a read failure the name stays empty, which leads to a result of 0 below.
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The number is the text after the first underscore: "META-INF/channel_12" gives 12, while
        // no matching entry, no underscore, or a non-numeric tail such as "1_x" gives 0.
        String[] result = channelName.split("_");
        if (result == null || result.length < 2) {
            CHANNEL = 0;
        } else {
            try {
                int last = result[0].length();
                CHANNEL = Integer.parseInt(channelName.substring(last + 1));
            } catch (NumberFormatException e) {
                CHANNEL = 0;
            }
        }

        return CHANNEL;
    }
}
