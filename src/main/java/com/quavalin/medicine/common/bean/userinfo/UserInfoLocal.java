/*
 * Holds a user's phone, id, name, province and address, but only jpushId is publicly reachable.
 */
package com.quavalin.medicine.common.bean.userinfo;

public class UserInfoLocal
{
	private String phone;
	private String uid;
	private String name;
	private String province; // 省
	private String provinceCode; // 省编码
	private String address;

	public String jpushId;
}
