/*
 * Holds a userId, int userType and isDefault, and a serviceId of any type.
 */
package com.quavalin.medicine.common.bean;

public class UserGoodAddressRequest {
   public String userId;
   public int  userType;
   public int  isDefault;
    /**
     * Declared as Object, so any value fits; toString uses the value's own toString and prints
     * null when unset.
     */
    public Object serviceId;

    @Override
    public String toString() {
        return "UserGoodAddressRequest{" +
                "userId='" + userId + '\'' +
                ", userType=" + userType +
                ", isDefault=" + isDefault +
                ", serviceId=" + serviceId +
                '}';
    }
}
