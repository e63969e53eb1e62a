/*
 * Holds doctor lists, departments, upgrade info, ad config, per-doctor RN details and IM users in
 * one static MemoryLruCache, so the data lasts only as long as the process. Getters return null on
 * a miss. Most setters treat null as a request to remove the key rather than store null, which
 * keeps a later getter from telling "cleared" apart from "never set".
 */
package com.quavalin.medicine.data.cache;

import com.hyphenate.easeui.domain.EaseUser;
import com.quavalin.medicine.data.cache.base.MemoryLruCache;
import com.quavalin.medicine.data.model.AdConfig;
import com.quavalin.medicine.data.model.Department;
import com.quavalin.medicine.data.model.Doctor;
import com.quavalin.medicine.data.model.UpgradeInfo;

import java.util.List;

public class MemCacheUtil
{
    /**
     * One LRU cache shared by every key below, so all entries compete for the same space.
     */
    private static final MemoryLruCache CACHE = new MemoryLruCache();

    public static List<Doctor> getMyDoctors()
    {
        return CACHE.getObjectArray("my_doctors", null);
    }

    public static void setMyDoctors(List<Doctor> doctors)
    {
        // Null removes the entry; an empty list is stored as is and read back as empty.
        if (doctors == null)
        {
            CACHE.remove("my_doctors");
        } else
        {
            CACHE.putObjectArray("my_doctors", doctors);
        }
    }

    public static List<Doctor> getMyFavoriteDoctors()
    {
        return CACHE.getObjectArray("my_favorite_doctors", null);
    }

    public static void setMyFavoriteDoctors(List<Doctor> doctors)
    {
        if (doctors == null)
        {
            CACHE.remove("my_favorite_doctors");
        } else
        {
            CACHE.putObjectArray("my_favorite_doctors", doctors);
        }
    }

    public static UpgradeInfo getUpgradeInfo()
    {
        return CACHE.getObject("upgrade_info_key", null);
    }

    public static void putUpgradeInfo(UpgradeInfo upgradeInfo)
    {
        // Same null-removes rule as the list setters.
        if (upgradeInfo != null)
            CACHE.putObject("upgrade_info_key", upgradeInfo);
        else
            CACHE.remove("upgrade_info_key");
    }

    public static List<AdConfig> getAdConfig()
    {
        return CACHE.getObjectArray("ad_config_key", null);
    }

    public static void putAdConfig(List<AdConfig> adConfigs)
    {
        if (adConfigs != null)
            CACHE.putObjectArray("ad_config_key", adConfigs);
        else
            CACHE.remove("ad_config_key");
    }

    /**
     * Each doctor gets its own key, e.g. doctorId 42 maps to "doctor_detail_rn_42", matching the
     * key putDoctorDetail4RN builds from doctor.id.
     */
    public static Doctor getDoctorDetail4RN(long doctorId)
    {
        return CACHE.getObject("doctor_detail_rn_" + doctorId, null);
    }

    public static void putDoctorDetail4RN(Doctor doctor)
    {
        // Unlike the other setters there is no null branch: doctor.id is read first, so the
        // argument must be non-null.
        CACHE.putObject("doctor_detail_rn_" + doctor.id, doctor);
    }

    public static List<Department> getDepartments()
    {
        return CACHE.getObjectArray("department", null);
    }

    public static void setDepartments(List<Department> departments)
    {
        if (departments == null)
        {
            CACHE.remove("department");
        } else
        {
            CACHE.putObjectArray("department", departments);
        }
    }

    /**
     * The IM user held in memory under this Hyphenate id, or null.
     */
    public static EaseUser getIMUserByID(String hxUserId)
    {
        // Nothing in this class writes im_user_ keys, so entries must be put into the cache
        // elsewhere.
        return CACHE.getObject("im_user_" + hxUserId, null);
    }
}
