/*
 * A single shared instance holding device_id, uid, jupush_id, voip name and password, and an int
 * sex, created when the class is initialized.
 */
package com.quavalin.medicine.common.bean;

public class UserInfo {

    public String device_id;

    public String uid;
    public String jupush_id;
    public String voip_name;
    public String voip_password;
    public int sex;
    /**
     * Public and not final, so assigning this field changes what getInstance returns.
     */
    public static UserInfo userInfo = new UserInfo();

    public static UserInfo getInstance() {
        return UserInfo.userInfo;
    }

    /**
     * The constructor is private, so other classes reach the instance only through userInfo or
     * getInstance.
     */
    private UserInfo() {

    }

}
