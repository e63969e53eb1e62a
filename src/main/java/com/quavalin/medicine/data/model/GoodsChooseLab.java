/*
 * Holds two lists of GoodsChooseOption, one under efficacy and one under skin, returned by the
 * getters without copying.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class GoodsChooseLab {

   private  List<GoodsChooseOption>  efficacy;

    private List<GoodsChooseOption> skin;

    public List<GoodsChooseOption> getEfficacy() {
        return efficacy;
    }

    public void setEfficacy(List<GoodsChooseOption> efficacy) {
        this.efficacy = efficacy;
    }

    public List<GoodsChooseOption> getSkin() {
        return skin;
    }

    public void setSkin(List<GoodsChooseOption> skin) {
        this.skin = skin;
    }
}
