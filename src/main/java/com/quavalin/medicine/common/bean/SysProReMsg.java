/*
 * A two-level list. The response holds a status and a keylist of SysProOneInfo. Each SysProOneInfo
 * holds a content string and a data list of SysProTwoInfo, and each of those carries content, id,
 * operate and dataDetail strings. To reach an item, walk keylist and then each entry's data;
 * either list may be null until set.
 */
package com.quavalin.medicine.common.bean;

import java.util.List;

public class SysProReMsg {
    private List<SysProOneInfo> keylist;
    /**
     * An int, so it reads 0 if never set.
     */
    private int status;

    public List<SysProOneInfo> getKeylist() {
        return keylist;
    }

    public void setKeylist(List<SysProOneInfo> keylist) {
        this.keylist = keylist;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * First level. Its data list holds the second-level items.
     */
    public static class SysProOneInfo {
        private String content;
        private List<SysProTwoInfo> data;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<SysProTwoInfo> getData() {
            return data;
        }

        public void setData(List<SysProTwoInfo> data) {
            this.data = data;
        }
    }

    public static class SysProTwoInfo {
        private String content;
        private String dataDetail;
        private String id;
        /**
         * operate and dataDetail are plain strings, and nothing here interprets them.
         */
        private String operate;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDataDetail() {
            return dataDetail;
        }

        public void setDataDetail(String dataDetail) {
            this.dataDetail = dataDetail;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOperate() {
            return operate;
        }

        public void setOperate(String operate) {
            this.operate = operate;
        }
    }
}
