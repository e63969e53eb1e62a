/*
 * Holds the available payment modes on top of the BaseResponse status, each mode with a name, a
 * cn_name and a pmid.
 */
package com.quavalin.medicine.common.bean.webservice;

import java.util.List;

public class ResponsePayModes extends BaseResponse {
    public List<PayMode> data;

    public static class PayMode {
        public String name;
        public String cn_name;
        public String pmid;
    }
}
