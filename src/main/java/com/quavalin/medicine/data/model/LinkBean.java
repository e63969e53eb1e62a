/*
 * Pairs a link text with its own nested jump description: a command plus a ParamBean of url,
 * title, props and orderId strings. This nested JumpBean is a separate type from the package-level
 * JumpBean and is not Parcelable. All members are plain stored values with no conversion.
 */
package com.quavalin.medicine.data.model;

/**
 * 链接: 文字和跳转协议 (物流查询接口返回其中的 jump).
 */
public class LinkBean {
    private String text;
    /**
     * Inside LinkBean the name JumpBean resolves to the nested LinkBean.JumpBean, which shadows
     * the package-level class, so passing a package-level JumpBean to setJump will not compile.
     */
    private JumpBean jump;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public JumpBean getJump() {
        return jump;
    }

    public void setJump(JumpBean jump) {
        this.jump = jump;
    }

    /**
     * 跳转协议 {cmd, param}, 转回 JSON 后交给 UISkipAction.goTo.
     */
    public static class JumpBean {
        private String cmd;
        private ParamBean param;

        public String getCmd() {
            return cmd;
        }

        public void setCmd(String cmd) {
            this.cmd = cmd;
        }

        public ParamBean getParam() {
            return param;
        }

        public void setParam(ParamBean param) {
            this.param = param;
        }

        public static class ParamBean {
            private String url;
            private String title;
            private String props;
            /**
             * Unlike the long orderId in JumpParam, this one is a String and is stored without
             * parsing.
             */
            private String orderId;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getProps() {
                return props;
            }

            public void setProps(String props) {
                this.props = props;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }
        }
    }
}
