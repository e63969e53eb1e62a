/*
 * Holds the parsed diagnosis card. It has a list of text sections, each tagged by props with a
 * title, plain text lines and card entries, and a drug link whose jump carries a command and a
 * parameter holding the consultation id. Every class here exposes getters only, so nothing in them
 * changes a value after it is filled.
 */
package com.quavalin.medicine.presentation.chat;

import com.quavalin.medicine.data.model.ConsultCardBean;

import java.util.List;

/**
 * 诊疗卡片（消息扩展字段 diagnosisCard 的 JSON）：疾病、药品、医嘱，以及购药链接
 */
public class DiagnosisMsgBean {

    private List<TextBean> text;
    private DrugLinkBean drugLink;

    public List<TextBean> getText() {
        return text;
    }

    public DrugLinkBean getDrugLink() {
        return drugLink;
    }

    public static class TextBean {
        /**
         * disease、drug，其余为医嘱
         */
        private String props;
        private String title;
        /**
         * Structured card entries for a section, kept alongside the plain strings in text.
         */
        private List<ConsultCardBean> textExtra;
        private List<String> text;

        public String getProps() {
            return props;
        }

        public String getTitle() {
            return title;
        }

        public List<ConsultCardBean> getTextExtra() {
            return textExtra;
        }

        public List<String> getText() {
            return text;
        }
    }

    public static class DrugLinkBean {
        private JumpBean jump;

        public JumpBean getJump() {
            return jump;
        }
    }

    public static class JumpBean {
        /**
         * Command string carried by the drug link's jump; the code here only stores it and does
         * not interpret it.
         */
        private String cmd;
        private ParamBean param;

        public String getCmd() {
            return cmd;
        }

        public ParamBean getParam() {
            return param;
        }
    }

    public static class ParamBean {
        /**
         * A primitive, so it reads 0 when the JSON gave no value.
         */
        private long consultId;

        public long getConsultId() {
            return consultId;
        }
    }
}
