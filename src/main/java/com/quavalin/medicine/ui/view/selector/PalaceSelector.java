/*
 * A two-column picker for province and city, backed by KJDB. When it is built with attributes, it
 * inflates the two PickerViews, fills the province column from the database, and fills the city
 * column with the cities of the province shown first. After that, the city column is refilled each
 * time a province is selected. getAll returns the current choice as text and getCodeId returns the
 * matching codes. Both read the pickers' current values, so they reflect the last position the
 * user scrolled to.
 */
package com.quavalin.medicine.ui.view.selector;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.City;
import com.quavalin.medicine.common.bean.Province;

import java.util.ArrayList;
import java.util.List;

import kjDataBase.KJDB;

public class PalaceSelector extends FrameLayout {

    private PickerView selector_province;
    private PickerView selector_city;
    private KJDB kjdb;
    private List<Province> mProvinces;

    public PalaceSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public PalaceSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This order is needed: initData uses the pickers found by initView, and the listener
        // relies on mProvinces and kjdb being set by initData.
        initView();
        initData();
        initListener();
    }


    public PalaceSelector(Context context) {
        super(context, null);
    }

    private void initListener() {
        selector_province.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // The province is matched by exact name. An empty city list becomes a single empty
                // string, so the city picker always has an item at index 0, and getAll then
                // returns the province on its own.
                for (Province province : mProvinces) {
                    if (text.equals(province.getName())){
                        List<String> citys = getCitys(province);
                        if (citys == null || citys.size()==0){
                        	citys = new ArrayList<String>();
                        	citys.add("");
                        }
                        selector_city.setData(citys);
                        selector_city.setSelected(0);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Turns the helper's null result into an empty list, so callers get city names in database
     * order or an empty list.
     */
    private List<String> getCitys(Province province){
        List<City> citylists = PalaceHelper.getCity(getContext(),kjdb,province);
        List<String> citys = new ArrayList<String>();
        if (citylists != null){
            for (City city : citylists) {
                citys.add(city.getName());
            }
        }
        return citys;
    }

    private void initData() {
        kjdb = KJDB.create(getContext());
        mProvinces = PalaceHelper.getProvince(getContext(), kjdb);
        // From here on mProvinces is never null, so the listener and getCodeId can loop over it
        // without a null check.
        if (mProvinces == null) {
            mProvinces = new ArrayList<Province>();
        }

        List<String> mProvincesNames = new ArrayList<String>();
        if (mProvinces != null){
            for (Province province : mProvinces) {
                mProvincesNames.add(province.getName());
            }
        }

        selector_province.setData(mProvincesNames);
        // The province picker's current name locates the Province whose cities seed the city
        // picker. With no province loaded the city picker is left unseeded.
        String name = selector_province.getCurrent();
        // indexOf lines up with mProvinces because the names were added in that list's order. The
        // index is -1 only when the picker's current value is not one of those names.
        int provinceIndex = mProvincesNames.indexOf(name);
        if (provinceIndex < 0) {
            return;
        }
        List<String> citys = getCitys(mProvinces.get(provinceIndex));
        selector_city.setData(citys);
        selector_city.setSelected(0);
    }

    private void initView() {
        View root = View.inflate(getContext(), R.layout.place_selector, null);
        addView(root);
        selector_province = (PickerView) root.findViewById(R.id.selector_province);
        selector_city = (PickerView) root.findViewById(R.id.selector_city);
    }

    public String getAll() {
    	// With an empty city only the province name is returned. Otherwise the result is province
    	// and city joined by "——", for example "P——C".
    	return TextUtils.isEmpty(selector_city.getCurrent()) ? selector_province.getCurrent() : selector_province.getCurrent()+"——"+selector_city.getCurrent();
    }
    
    public String getCodeId(){
    	String data = "";
    	for (Province province : mProvinces) {
    		// Matching is by suffix. A matching province appends its code, then a comma and the
    		// code of each of its cities whose name ends the current city text. For example,
    		// "pCode,cCode" for a match on both, "pCode" when the city is empty, and "" when
    		// nothing matches.
    		if (selector_province.getCurrent().endsWith(province.getName())) {
				data =data+ province.getCode();
    			// The cities are read from the database again because the picker holds only names,
    			// and the codes are needed here.
    			List<City> cityList = PalaceHelper.getCity(getContext(), kjdb, province);
    			if (cityList!=null&&cityList.size()!=0) {
    				for (City city : cityList) {
						if (!TextUtils.isEmpty(selector_city.getCurrent())&&selector_city.getCurrent().endsWith(city.getName())) {
							data = data+","+city.getCode();
						}
					}
				}
			}
		}
    	return data;
    }
}
