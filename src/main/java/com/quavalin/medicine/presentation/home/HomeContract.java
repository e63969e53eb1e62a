/*
 * Declares the home screen's view and presenter pair. The presenter's methods start loads and
 * queries, and the view's methods receive the resulting page content, counts, messages, search
 * text and article tags.
 */
package com.quavalin.medicine.presentation.home;

import com.quavalin.medicine.data.model.ArticleTagBean;
import com.quavalin.medicine.data.model.HomePageBean;
import com.quavalin.medicine.mvp.MvpBaseView;
import com.quavalin.medicine.mvp.MvpPresenter;

import java.util.List;

public interface HomeContract
{
    interface View extends MvpBaseView
    {
        void setMessageNum();

        void clearMessageNum();

        void toPoint(String type);

        void setHomeContent(List<HomePageBean> homePages);

        /**
         * The unread count arrives as a boxed Integer, so implementations may receive null, unlike
         * the int passed to showUnpaidOrderCount.
         */
        void setUnReadCount(Integer count);

        void setHomeMessage(List<String> messages);

        void setSearchContent(String content);

        void loadError();

        void setArticleTag(List<ArticleTagBean> articleTagBeans);

        void showUnpaidOrderCount(int count);
    }

    interface Presenter extends MvpPresenter<HomeContract.View>
    {
        void loadContent();

        void unReadCount();

        void queryHomeMessage();

        void loadSignData();

        void loadSearchWord();

        void ConversationInfo();

        void queryAllTagInfo();
    }
}
