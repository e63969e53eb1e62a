/*
 * Holds a single eagerly created manager that returns the UserInfo singleton and copies its public
 * fields to local storage by reflection. saveInfo2Local stores each field's string form under the
 * field's own name, and getInfoFromLocal walks the same names as keys.
 */
package com.quavalin.medicine.manager;

import android.text.TextUtils;

import com.quavalin.medicine.common.bean.UserInfo;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;

import java.lang.reflect.Field;

public class UserInfoManager {

    private UserInfoManager() {
    }


    private static UserInfoManager userInfoManager = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return userInfoManager;
    }

    public UserInfo getInfo() {
        return UserInfo.getInstance();
    }

    public void saveInfo2Local(UserInfo userInfo){
       // getFields returns only public fields, inherited ones included, so non-public fields are
       // never stored.
       Field[] fields = UserInfo.class.getFields();
       try {
           for (Field field : fields){
               Object fileValue = field.get(userInfo);
               //TODO 针对不同类型 让局部方法进行操作
               if (fileValue != null && !TextUtils.isEmpty(fileValue.toString())){
                   SPUtils.setText(fileValue.toString(),field.getName());
               }
               
           }
       }catch (Exception e){

       }
    }

    public void getInfoFromLocal(UserInfo userInfo){
        Field[] fields = UserInfo.class.getFields();
        try {
            for (Field field : fields){
                SPUtils.getText(field.getName());
                //TODO 调用 反射去赋值
            }
        }catch (Exception e){

        }
    }
}
