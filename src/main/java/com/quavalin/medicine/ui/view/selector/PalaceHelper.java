/*
 * Loads provinces, and the cities of a given province, from a KJDB database. Both methods return
 * null rather than an empty list when nothing is found, so callers must check for null.
 */
package com.quavalin.medicine.ui.view.selector;

import android.content.Context;

import com.quavalin.medicine.common.bean.City;
import com.quavalin.medicine.common.bean.Province;

import java.util.List;

import kjDataBase.KJDB;

public class PalaceHelper {
    @SuppressWarnings("deprecation")
	public static List<Province> getProvince(Context context,KJDB kjdb) {
		List<Province> provinces = kjdb.findAll(Province.class,false);
		if (provinces==null||provinces.size()==0) {
			provinces = null;
		}
        return provinces;
	}
	@SuppressWarnings("deprecation")
	public static List<City> getCity(Context context,KJDB kjdb,Province province){
		// Cities are matched where their parent_code column equals the province's code, which is
		// put into the where clause as a quoted string.
		List<City> cities = kjdb.findAllByWhere(City.class, " parent_code = '"+province.getCode()+"'");
		if (cities==null||cities.size()==0) {
			cities = null;
		}
		return cities;
	}
}
