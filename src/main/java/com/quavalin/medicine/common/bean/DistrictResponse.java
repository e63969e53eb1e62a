/*
 * Wraps the top-level district entries in keylist together with a version string; each entry can
 * nest children through its own list.
 */
package com.quavalin.medicine.common.bean;

import java.util.List;

public class DistrictResponse {
    private List<DistrictBean> keylist;
    private String version;

    public List<DistrictBean> getKeylist() {
        return keylist;
    }

    public void setKeylist(List<DistrictBean> keylist) {
        this.keylist = keylist;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
