/*
 * Five public string fields for a feedback entry, printed by toString.
 */
package com.quavalin.medicine.common.bean;

public class FeedBackBean {
    public String create_user;
    public String content;
    public String type;
    public String platform_impression;
    public String expected_function;

    @Override
    public String toString() {
        // create_user is printed under the label createUser, so log searches must use that label.
        return "FeedBackBean [createUser=" + create_user + ", content="
                + content + ", type=" + type + ", platform_impression="
                + platform_impression + ", expected_function="
                + expected_function + "]";
    }
}
