/*
 * Lets the user pick an address step by step from a local KJDB table of MedAddress rows. Provinces
 * (level "0") are listed first, and each tap replaces the list with the tapped row's children,
 * found by parent_code. A tap records the province, city or county code according to the row's
 * level and appends the row's name to mBuffer, the path shown so far. mSubList carries the next
 * list from resetItem to the click listener. When a tapped row has no children, the path and codes
 * are returned with result code 10 and the screen closes.
 */
package com.quavalin.medicine.ui.activity.receiptinfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.DistrictBean;
import com.quavalin.medicine.common.bean.medicineSupportCity.MedAddress;
import com.quavalin.medicine.ui.base.BaseActivity;
import com.quavalin.medicine.utils.StringUtils;
import com.quavalin.medicine.utils.adapterutil.BaseAdapterHelper;
import com.quavalin.medicine.utils.adapterutil.QuickAdapter;
import com.quavalin.medicine.utils.loggie.LogUtils;

import java.util.ArrayList;
import java.util.List;

import kjDataBase.KJDB;

public class DistrictActivity extends BaseActivity{
    private ImageView image_back;
    private ListView list_district;
    private TextView tv_district_content;
    private Intent mIntent;
    private QuickAdapter<DistrictBean> adapter;
    private List<MedAddress> mAddress;
    private KJDB mKjdb;
    /**
     * Accumulates the displayed path with names joined by "-"; it is only appended to, so it grows
     * within one visit.
     */
    private StringBuffer mBuffer = new StringBuffer();
    private List<DistrictBean> mList;
    private String level = "0";
    /**
     * Holds the list to show next; after a tap, an empty list is what ends the selection.
     */
    private List<DistrictBean> mSubList = new ArrayList<DistrictBean>();
    /**
     * The three codes stay "" until a row of the matching level is tapped, so a path ending at a
     * city returns an empty countyCode.
     */
    private String provinceCode = "";
    private String cityCode = "";
    private String countyCode = "";
    private String provinceName = "";

    @Override
    protected void init() {
        super.init();
        LogUtils.print("开始=================");
    }

    @Override
    protected void initListener() {
        image_back.setOnClickListener(this);
        list_district.setOnItemClickListener(mItemClickListener);
    }

    @Override
    protected int setRootLayout() {
        return R.layout.activity_district;
    }

    @Override
    protected void initData() {
        super.initData();
        mKjdb = KJDB.create(this);
        // Only level "0" rows are loaded at start; the result may be null or empty, which
        // fillDataFromNet checks.
        mAddress = mKjdb.findAllByWhere(MedAddress.class, "level ='"  + level + "'");
        LogUtils.print("省份==========" + mAddress);
    }

    @Override
    protected void fillDataFromNet() {
        if(mAddress != null && mAddress.size() > 0){
            for (MedAddress provience : mAddress) {
                DistrictBean districtBean = new DistrictBean();
                districtBean.setName(provience.getName());
                districtBean.setParent_code(provience.getParent_code());
                districtBean.setLevel(provience.getLevel());
                districtBean.setCode(provience.getCode());
                mSubList.add(districtBean);
            }
        }
        // adapter is created in initView, so initView must have run before this; with no provinces
        // an empty list is added.
        adapter.addAll(mSubList);
    }

    @Override
    protected void initView() {
        mIntent = getIntent();
        image_back = (ImageView) findViewById(R.id.back_iv);
        tv_district_content = (TextView) findViewById(R.id.tv_district_content);
        list_district = (ListView) findViewById(R.id.list_district);
        // The caller's "district" extra stays shown until the first tap that has children replaces
        // it with mBuffer.
        tv_district_content.setText(mIntent.getStringExtra("district"));
        adapter = new QuickAdapter<DistrictBean>(this, R.layout.item_district) {
            @Override
            protected void convert(BaseAdapterHelper helper, DistrictBean item) {
                helper.setText(R.id.tv_name, item.getName());
            }
        };
        list_district.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.back_iv:
                finish();
                break;
        }
    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DistrictBean bean = (DistrictBean) parent.getAdapter().getItem(position);
            setCurrentShowAddress(bean);
            // setCurrentShowAddress has just reloaded mSubList with the tapped row's children,
            // e.g. tapping a province with 16 cities makes those 16 the new list.
            if(mSubList != null && mSubList.size() > 0) {
                adapter.clear();
                adapter.addAll(mSubList);
                tv_district_content.setText(mBuffer.toString());
            }else{
                Intent intent = new Intent();
                intent.putExtra("district", mBuffer.toString());
                intent.putExtra("provinceCode", provinceCode);
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("countyCode", countyCode);
                LogUtils.print("结束===================" + mBuffer.toString());
                // The result is set before onBackPressed closes the screen, so the caller receives
                // code 10 with these extras.
                setResult(10, intent);
                onBackPressed();
            }
        }
    };

    /**
     * 按选中项的级别记录代码，加载其下一级列表，并拼接显示的地址
     * @param bean
     */
    private void setCurrentShowAddress(DistrictBean bean) {
        //省
        if (bean.getLevel().equals("0")) {
            LogUtils.print("选中省" + bean.getName());
            provinceCode = bean.getCode();
            provinceName = bean.getName();
            resetItem(bean);
        }
        //市
        if (bean.getLevel().equals("1")) {
            LogUtils.print("选中城市" + bean.getName());
            cityCode = bean.getCode();
            resetItem(bean);
        }
        //区
        if (bean.getLevel().equals("2")) {
            LogUtils.print("选中区" + bean.getName());
            countyCode = bean.getCode();
            resetItem(bean);
        }

        // The first name appended, normally the province, gets no leading separator.
        if(StringUtils.isEmpty(mBuffer.toString().trim())){
            mBuffer.append(bean.getName());
        }else{
            // A later name equal to the province name is skipped: province "A" with a city also
            // named "A" gives "A", and a county "B" under it then gives "A-B".
            if(!provinceName.equals(bean.getName())){
                mBuffer.append("-").append(bean.getName());
            }
        }
    }

    private void resetItem(DistrictBean bean) {
        // Clearing first means a row with no children leaves mSubList empty, which the click
        // listener treats as the end.
        mSubList.clear();
        List<MedAddress> itemList = mKjdb.findAllByWhere(MedAddress.class, "parent_code ='" + bean.getCode() + "'");
        for (MedAddress item : itemList) {
            DistrictBean districtBean = new DistrictBean();
            districtBean.setName(item.getName());
            districtBean.setParent_code(item.getParent_code());
            districtBean.setLevel(item.getLevel());
            districtBean.setCode(item.getCode());
            mSubList.add(districtBean);
        }
    }

}
