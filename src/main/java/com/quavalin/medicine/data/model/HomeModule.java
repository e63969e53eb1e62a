/*
 * Describes one module as a title, a list of content cards and a "more" entry. Each content card
 * and the more entry carry a package-level JumpBean for their tap target. The accessors keep the
 * values as given, with no defaults or copies. TitleBean has getters but no setters, so no code in
 * this document fills its text or icon URL.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class HomeModule {
    /**
     * The list is kept by reference and is null when never set, so callers that loop over
     * getContent() must check for null first.
     */
    private List<HomeModule.ContentBean> content;
    private HomeModule.MoreBean more;
    private TitleBean title;

    public List<HomeModule.ContentBean> getContent() {
        return content;
    }

    public void setContent(List<HomeModule.ContentBean> content) {
        this.content = content;
    }

    public HomeModule.MoreBean getMore() {
        return more;
    }

    public void setMore(HomeModule.MoreBean more) {
        this.more = more;
    }

    public TitleBean getTitle() {
        return title;
    }

    public void setTitle(TitleBean title) {
        this.title = title;
    }

    public static class ContentBean {
        private String desc;
        private String imageURL;
        private JumpBean jump;
        private String name;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImageURL() {
            return imageURL;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }

        public JumpBean getJump() {
            return jump;
        }

        public void setJump(JumpBean jump) {
            this.jump = jump;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Holds nothing but the jump target, so getMore().getJump() is the only way to reach it, and
     * either step may return null.
     */
    public static class MoreBean {
        private JumpBean jump;

        public JumpBean getJump() {
            return jump;
        }

        public void setJump(JumpBean jump) {
            this.jump = jump;
        }
    }

    /**
     * Built through its default constructor, both fields read null here, because no setter or
     * constructor in this class assigns them.
     */
    public static class TitleBean {
        private String text;
        private String iconURL;

        public String getText() {
            return text;
        }

        public String getIconURL() {
            return iconURL;
        }
    }
}
