/*
 * Static accessors that persist app state in a SharedPreferencesCache named
 * shared_preferences_cache: configs, article and consultation caches, search and drug histories,
 * RN bundle versions and crash markers, badge counts and first-run flags. Objects go through
 * getObject with a Class, lists and maps through a TypeToken so Gson keeps the generic element
 * type. Filter and home config are written with a one-day lifetime; other entries get no lifetime
 * argument. Several setters remove the key for null or empty input, while putAppConfig keeps the
 * previous value instead. The raw-key helpers at the end share the same store, so their keys must
 * not collide with the fixed keys here.
 */
package com.quavalin.medicine.data.cache;

import android.text.format.DateUtils;

import com.google.gson.reflect.TypeToken;
import com.quavalin.medicine.AppContext;
import com.quavalin.medicine.data.cache.base.SharedPreferencesCache;
import com.quavalin.medicine.data.model.ABTest;
import com.quavalin.medicine.data.model.AdConfig;
import com.quavalin.medicine.data.model.ArticleInfo;
import com.quavalin.medicine.data.model.ConsultationCache;
import com.quavalin.medicine.data.model.FestivalSplash;
import com.quavalin.medicine.data.model.FilterConfig;
import com.quavalin.medicine.data.model.HomeConfig;
import com.quavalin.medicine.data.model.RNVersion;

import java.util.List;
import java.util.Map;

public class SPCacheUtil
{
    private static final SharedPreferencesCache CACHE = new SharedPreferencesCache(
            AppContext.context(), "shared_preferences_cache");

    public static FilterConfig getFilterConfig()
    {
        return CACHE.getObject("filter_config", null, FilterConfig.class);
    }

    /**
     * The same lifetime is used for home_config.
     */
    public static void putFilterConfig(FilterConfig FilterConfig)
    {
        // expires after one day
        CACHE.putObject("filter_config", FilterConfig, DateUtils.DAY_IN_MILLIS);
    }

    public static List<HomeConfig> getHomeConfig()
    {
        // The anonymous TypeToken subclass captures List<HomeConfig>, which a plain class literal
        // cannot express.
        return CACHE.getObjectArray("home_config", null, new TypeToken<List<HomeConfig>>()
        {
        }.getType());
    }

    /**
     * No null or empty check here, unlike the history setters.
     */
    public static void putHomeConfig(List<HomeConfig> homeConfig)
    {
        // expires after one day
        CACHE.putObjectArray("home_config", homeConfig, DateUtils.DAY_IN_MILLIS);
    }


    public static void putArticleInfo(String keyArticle,List<ArticleInfo> info)
    {
        // Key is built from the caller's argument, e.g. "news" becomes "ArticleInfo_news"; no
        // lifetime is passed.
        CACHE.putObjectArray("ArticleInfo_"+keyArticle,info);
    }

    public static List<ArticleInfo> getArticleInfo(String keyArticle)
    {
        return CACHE.getObjectArray("ArticleInfo_"+keyArticle,null, new TypeToken<List<ArticleInfo>>(){}.getType());
    }

    public static void putConsultationCache(String key,ConsultationCache cache)
    {
        // One entry per caller key, e.g. "abc" is stored as "Consultation_abc".
        CACHE.putObject("Consultation_"+key,cache);
    }

    public static ConsultationCache getConsultationCache(String key)
    {

        return CACHE.getObject("Consultation_"+key,null,ConsultationCache.class);
    }

    public static void putPaymentTipCloseTime(long time){
        CACHE.putLong("payment_tip_close_time", time);
    }

    public static long getPaymentTipCloseTime(){
        // Returns 0 when no close time has been stored.
        return CACHE.getLong("payment_tip_close_time", 0);
    }

    /**
     * The RN bundle downloaded for this bundle name, or null (then the bundle in assets is used).
     */
    public static RNVersion getRNVersion(String bundleName)
    {
        return CACHE.getObject("rn_version_" + bundleName, null, RNVersion.class);
    }

    /**
     * The bundle version whose RN page crashed; that version then opens the native page instead.
     */
    public static void putRNCrash(String bundleName, int bundleVersion)
    {
        CACHE.putInt("rn_crash_" + bundleName, bundleVersion);
    }

    public static boolean getRNCrash(String bundleName)
    {
        RNVersion rnVersion = getRNVersion(bundleName);
        // Compares the recorded crash version with the downloaded one: crash 5 with downloaded
        // version 5 gives true, but after version 6 is downloaded it gives false, so a marker
        // applies only to the version it was recorded for. With no download the comparison is
        // against 0, and with no marker the default -1 does not equal 0, giving false.
        return CACHE.getInt("rn_crash_" + bundleName, -1) == (rnVersion == null ? 0 : rnVersion.version);
    }

    public static List<String> getSearchHotwords()
    {
        return CACHE.getObjectArray("search_hotwords", null, new TypeToken<List<String>>()
        {
        }.getType());
    }

    public static void putSearchHotwords(List<String> list)
    {
        // Null or empty removes the key, so the getter then returns null rather than an empty
        // list.
        if (list != null && list.size() > 0)
        {
            CACHE.putObjectArray("search_hotwords", list);
        } else
        {
            CACHE.remove("search_hotwords");
        }
    }

    public static List<String> getSearchHistory()
    {
        return CACHE.getObjectArray("search_histories", null, new TypeToken<List<String>>()
        {
        }.getType());
    }

    public static void putSearchHistory(List<String> list)
    {
        if (list != null && list.size() > 0)
        {
            CACHE.putObjectArray("search_histories", list);
        } else
        {
            CACHE.remove("search_histories");
        }
    }

    public static void putAppConfig(Map<String, String> map)
    {
        if (map != null && map.size() > 0)
        {
            // A null or empty map is ignored and the earlier config stays stored.
            CACHE.putObjectMap("app_config", map);
        }
    }

    public static Map<String, String> getAppConfig()
    {
        return CACHE.getObjectMap("app_config", null, new TypeToken<Map<String, String>>()
        {
        }.getType());
    }

    public static List<String> getDrugHistory()
    {
        return CACHE.getObjectArray("drug_histories", null, new TypeToken<List<String>>()
        {
        }.getType());
    }

    public static void putDrugHistory(List<String> list)
    {
        if (list != null && list.size() > 0)
        {
            CACHE.putObjectArray("drug_histories", list);
        } else
        {
            CACHE.remove("drug_histories");
        }
    }

    public static void putABTest(ABTest test)
    {
        CACHE.putObject("abtest", test);
    }

    public static ABTest getABTest()
    {
        return CACHE.getObject("abtest", null, ABTest.class);
    }

    public static List<AdConfig> getAdConfig()
    {
        // Same key name as the in-memory ad config, but held in this persistent store.
        return CACHE.getObjectArray("ad_config_key", null, new TypeToken<List<AdConfig>>()
        {
        }.getType());
    }

    public static void putAdConfig(List<AdConfig> adConfigs)
    {
        if (null != adConfigs && adConfigs.size() > 0)
        {
            // Same null-or-empty removal rule as the history lists.
            CACHE.putObjectArray("ad_config_key", adConfigs);
        } else
        {
            CACHE.remove("ad_config_key");
        }
    }


    public static void putRefreshConsultationTime(int time)
    {
        // Stored as an int; the getter widens it to long.
        CACHE.putInt("refresh_time",time);
    }

    public static void putRefreshConsultationMedicineTime(int time)
    {
        CACHE.putInt("medicine_time",time);
    }

    public static long getRefreshConsultationTime()
    {
        // Read back with getInt, so the value cannot exceed the int range it was written with.
        return CACHE.getInt("refresh_time",0);
    }

    public static long getRefreshConsultationMedicineTime()
    {
        return CACHE.getInt("medicine_time",0);
    }

    public static void putFirstInstallAndLogin(String userId,boolean isFirst)
    {
        CACHE.putBoolean("first_install_and_login_" + userId, isFirst);
    }

    public static boolean isFirstInstallAndLogin(String userId)
    {
        // Defaults to true for a user id that has never been stored.
        return CACHE.getBoolean("first_install_and_login_" + userId, true);
    }

    public static int getQAMessageUnReadCount()
    {
        return CACHE.getInt("qa_message_unread_count", 0);
    }

    public static void setQAUnreadCount(int count)
    {
        CACHE.putInt("qa_message_unread_count", count);
    }

    public static void putShowGuide(boolean isShow)
    {
        CACHE.putBoolean("app_guide", isShow);
    }

    public static boolean isShowGuide()
    {
        // Defaults to true until putShowGuide stores a value.
        return CACHE.getBoolean("app_guide", true);
    }

    public static int getQAMessageDotCount()
    {
        return CACHE.getInt("qa_message_unread_dot_count", 0);
    }

    public static void setQADotCount(int count)
    {
        CACHE.putInt("qa_message_unread_dot_count", count);
    }

    public static void putSplash(List<FestivalSplash> splashes)
    {
        // Stored with no null check and no lifetime; there is no matching getter in this class.
        CACHE.putObjectArray("festival_splash", splashes);
    }

    public static void putBuyDrugCount(int count)
    {
        CACHE.putInt("buy_drug_dot_count", count);
    }

    public static int getBuyDrugCount()
    {
        return CACHE.getInt("buy_drug_dot_count", 0);
    }

    public static void putOrderGoneCount(int count)
    {
        CACHE.putInt("buy_gone_dot_count", count);
    }

    public static int getOrderGoneCount()
    {
        return CACHE.getInt("buy_gone_dot_count", 0);
    }

    public static void putCacheString(String key, boolean isShow)
    {
        // Despite its name this stores a boolean, under the caller's key exactly as given.
        CACHE.putBoolean(key, isShow);
    }

    public static boolean getCacheString(String key)
    {
        // Returns false for a key that was never stored.
        return CACHE.getBoolean(key, false);
    }

    public static void putCacheStrings(String key, String isShow)
    {
        CACHE.putString(key, isShow);
    }

    public static String getCacheStrings(String key)
    {
        // Returns an empty string, not null, for a key that was never stored.
        return CACHE.getString(key, "");
    }

}
