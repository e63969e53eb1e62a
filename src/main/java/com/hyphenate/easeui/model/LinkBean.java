package com.hyphenate.easeui.model;

/**
 * 聊天卡片中的链接：文字和点击后的跳转协议
 */
public class LinkBean {

    private String text;
    private JumpBean jump;

    public String getText() {
        return text;
    }

    public JumpBean getJump() {
        return jump;
    }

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
            private String orderId;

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
        }
    }
}
