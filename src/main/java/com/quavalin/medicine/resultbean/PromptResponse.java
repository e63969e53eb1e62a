/*
 * Wraps one PromptString under data, null until set.
 */
package com.quavalin.medicine.resultbean;

public class PromptResponse {
    private PromptString data;

    public PromptString getData() {
        return data;
    }

    public void setData(PromptString data) {
        this.data = data;
    }
}
