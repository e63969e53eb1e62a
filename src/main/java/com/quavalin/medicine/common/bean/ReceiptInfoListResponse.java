/*
 * Wraps a list of address records with a prompt string and an int status. The status reads 0 until
 * set, and the list stays null until set.
 */
package com.quavalin.medicine.common.bean;

import java.util.List;

public class ReceiptInfoListResponse {
    /**
     * Holds ReceiptInfoBean items and may be null or empty.
     */
    private List<ReceiptInfoBean> keylist;
    private String prompt;
    private int status;

    public List<ReceiptInfoBean> getKeylist() {
        return keylist;
    }

    public void setKeylist(List<ReceiptInfoBean> keylist) {
        this.keylist = keylist;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
