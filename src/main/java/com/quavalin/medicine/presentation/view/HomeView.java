/*
 * Home screen contract that receives the quick-consultation status check. Ads arrive as AdConfig
 * lists and page layout as HomeConfig lists, and each has its own success and error callback.
 */
package com.quavalin.medicine.presentation.view;

import com.quavalin.medicine.data.model.AdConfig;
import com.quavalin.medicine.data.model.HomeConfig;
import com.quavalin.medicine.data.model.QuickConsultationStatus;

import java.util.List;

public interface HomeView extends LoadDataView {

    /**
     * 快速咨询回调
     */
    void checkQuickAskResp(QuickConsultationStatus resp);

    /**
     * 获取广告成功后的回调
     */
    void getAdsSuccess(List<AdConfig> adConfigs);

    /**
     * 获取广告失败后的回调
     */
    void getAdsError();

    /**
     * 获取页面配置成功后的回调
     */
    void getHomeConfigSuccess(List<HomeConfig> homeConfigs);

    /**
     * 获取页面配置失败后的回调
     */
    void getHomeConfigError();
}
