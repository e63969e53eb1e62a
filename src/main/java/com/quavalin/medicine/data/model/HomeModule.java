package com.quavalin.medicine.data.model;

import java.util.List;

public class HomeModule {
    private List<HomeModule.ContentBean> content;
    private HomeModule.MoreBean more;
    private String title;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class ContentBean {
        private String desc;
        private String imageURL;
        private Object /*TODO*/ jump;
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

        public Object /*TODO*/ getJump() {
            return jump;
        }

        public void setJump(Object jump) {
            this.jump = jump;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class MoreBean {
        private Object /*TODO*/ jump;

        public Object /*TODO*/ getJump() {
            return jump;
        }

        public void setJump(Object jump) {
            this.jump = jump;
        }
    }

}
