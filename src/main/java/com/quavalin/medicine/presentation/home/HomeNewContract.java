/*
 * Declares the newer home screen's contract on top of the shared list contract. The presenter
 * fetches page data, a banner for an integer activity type, sign data and search words. The view
 * receives modules, page beans, search text, the unpaid order count, an activity drug and a point
 * group.
 */
package com.quavalin.medicine.presentation.home;

import com.quavalin.medicine.base.BaseListContract;
import com.quavalin.medicine.data.model.HomeActivityDrug;
import com.quavalin.medicine.data.model.HomePageBean;
import com.quavalin.medicine.data.model.HomeV3Module;

import java.util.List;

public interface HomeNewContract {
    interface View extends BaseListContract.View {

        void setHomeModuleData(List<HomeV3Module> homeV3ModuleList);

        void setHomeV4Data(List<HomePageBean> homePageBeans);

        void setSearchContent(String content);

        void showUnpaidOrderCount(int unpaidCount);

        void  setHomeActivityDrug(HomeActivityDrug model);

        void toPoint(String group);
    }

    interface Presenter extends BaseListContract.Presenter<View> {
        void gethomePageV4();
        void loadSignData();
        void getBannerV4(int atype);
        void loadSearchWord();
    }
}
