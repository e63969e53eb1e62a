/*
 * Holds one CommonService shared by the class and a per-instance ProgressListener that starts as
 * null.
 */
package com.quavalin.medicine.action;

import com.quavalin.medicine.data.remote.httpdownload.ProgressListener;
import com.quavalin.medicine.data.remote.service.CommonService;

public class RNAction {
    static CommonService commonService = new CommonService();
    public ProgressListener rnVersionListener = null;

}
