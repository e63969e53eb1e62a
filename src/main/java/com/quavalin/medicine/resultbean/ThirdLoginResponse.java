package com.quavalin.medicine.resultbean;

public class ThirdLoginResponse {
    private YTXAccontInfo subaccount;
    public String userInfo;

    public YTXAccontInfo getSubaccount() {
        return subaccount;
    }

    public void setSubaccount(YTXAccontInfo subaccount) {
        this.subaccount = subaccount;
    }

}
