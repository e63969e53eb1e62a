/*
 * Supplies canned response text in place of the network. provideData answers one exact request
 * path by reading a text asset from the application's assets. It returns null for every other path
 * or when the asset cannot be opened. toConvertString turns any input stream into a string line by
 * line and closes it.
 */
package com.quavalin.medicine.data.net;

import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.data.net.mock.MockDataProvider;
import com.talriren.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MockDataProviderImp implements MockDataProvider {

    private Gson gson = new Gson();

    @Override
    public String provideData(String requestUrl) {
        // The match is exact and case-sensitive, so a query string or a trailing slash gets null;
        // a null requestUrl throws NullPointerException here.
        if (requestUrl.equals("/v2/patient/homepage/indexV2")) {
            AssetManager assets = AppContext.context().getAssets();
            try {
                String s = toConvertString(assets.open("getExpertGroup.txt"));
                // Logs the whole asset text at error level before returning it.
                Logger.e(s);
                return s;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String toConvertString(InputStream inputStream) {
        StringBuilder stringBuilder = new StringBuilder();
        // Uses the platform default charset because none is given.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
                // Each line gets '\n' appended, so a stream holding a, CRLF, b becomes "a\nb\n".
                // Line endings are normalised, and the result always ends with a newline unless
                // the stream is empty.
                stringBuilder.append('\n');
            }
        } catch (IOException e) {
            // A read error is only printed, so the lines read before it are still returned.
            e.printStackTrace();
        } finally {
            try {
                // Closing the reader also closes the stream passed in, so callers must not reuse
                // that stream.
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }
}
