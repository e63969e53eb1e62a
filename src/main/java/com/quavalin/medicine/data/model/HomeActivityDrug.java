/*
 * Holds a list of drug entries, each pairing a long stock id with a detail URL; every accessor
 * only stores or returns its value, so the list stays null until setDrugs is called.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

/**
 * 首页活动(秒杀)药品.
 */
public class HomeActivityDrug {
    private List<DrugsBean> drugs;

    public List<DrugsBean> getDrugs() {
        return drugs;
    }

    public void setDrugs(List<DrugsBean> drugs) {
        this.drugs = drugs;
    }

    public static class DrugsBean {
        private long drugStockId;
        private String detailUrl;

        public long getDrugStockId() {
            return drugStockId;
        }

        public void setDrugStockId(long drugStockId) {
            this.drugStockId = drugStockId;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }
    }
}
