/*
 * Read-only static accessors for the token, login mobile and device id kept in a
 * ContentProviderCache named content_provider_cache; a missing key yields null, or 0 for the
 * device id.
 */
package com.quavalin.medicine.data.cache;

import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.data.cache.base.ContentProviderCache;
import com.quavalin.medicine.data.model.Token;

@Deprecated
public class CPCacheUtil
{
    /**
     * Built once when the class loads, using the application context.
     */
    private static final ContentProviderCache CACHE = new ContentProviderCache(AppContext.context(),
            "content_provider_cache");

    public static Token getToken()
    {
        return CACHE.getObject("token",null,Token.class);
    }

    public static String getLoginMobile()
    {
        return CACHE.getString("mobile",null);
    }

    public static int getDeviceId()
    {
        return CACHE.getInt("deviceId",0);
    }
}
