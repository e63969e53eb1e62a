/*
 * Read-only shape of a diagnosis card: a list of text sections plus one purchase link. It has no
 * setters and no constructor that fills the fields, so values can only arrive through reflective
 * population such as JSON mapping. Any list, array or link stays null when the source omits it.
 */
package com.hyphenate.easeui.model;

import java.util.List;

/**
 * 诊疗卡片（消息扩展字段 diagnosisCard）：按 props 分为疾病、药品和医嘱，以及购药链接
 */
public class DiagnosisMsgBean {

    private List<TextBean> text;
    private LinkBean drugLink;

    public List<TextBean> getText() {
        return text;
    }

    public LinkBean getDrugLink() {
        return drugLink;
    }

    public static class TextBean {
        private String title;
        /**
         * Category value that groups a section; the shown code does not compare it against
         * anything.
         */
        private String props;
        /**
         * Extra rows for a section; each row carries strings in three size styles plus an optional
         * url.
         */
        private List<TextExtraBean> textExtra;
        private List<String> text;

        public String getTitle() {
            return title;
        }

        public String getProps() {
            return props;
        }

        public List<TextExtraBean> getTextExtra() {
            return textExtra;
        }

        public List<String> getText() {
            return text;
        }

        public static class TextExtraBean {
            private String[] textStyleBig;
            private String[] textStyleNormal;
            private String[] textStyleSmall;
            private String url;

            public String[] getTextStyleBig() {
                return textStyleBig;
            }

            public String[] getTextStyleNormal() {
                return textStyleNormal;
            }

            public String[] getTextStyleSmall() {
                return textStyleSmall;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
