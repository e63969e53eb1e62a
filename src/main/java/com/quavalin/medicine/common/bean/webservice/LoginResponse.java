/*
 * Holds the login reply: account id, auth flag, device token, push flag, a sub-account used for
 * the cloud messaging login, and the user's profile summary. Most fields go through getters and
 * setters, while userInfo is a public field read directly.
 */
package com.quavalin.medicine.common.bean.webservice;

import com.quavalin.medicine.resultbean.YTXAccontInfo;

public class LoginResponse extends BaseResponse
{
	private  String uid;
	private String isAuth; // 是否认证了
	private String devicetoken;
	/**
	 * Integer, so an absent value stays null rather than 0.
	 */
	private  Integer is_jpush;
	private YTXAccontInfo subAccount;   //子账号 -- 用来登录云通讯的

	public PersonInfo userInfo;  // -- 获取用户信息是在这个response中

	public static class PersonInfo{
		public String alias;
		public String photopath;
		/**
		 * A primitive int, so it reads 0 when the value is absent.
		 */
		public int is_complete;

		@Override
		public String toString() {
			return "PersonInfo [alias=" + alias + ", photopath=" + photopath
					+ ", is_complete=" + is_complete + "]";
		}
	}

	@Override
	public String toString() {
		// Concatenation calls toString on subAccount and userInfo and prints null when either is
		// missing.
		return "LoginResponse [uid=" + uid + ", isAuth=" + isAuth
				+ ", devicetoken=" + devicetoken + ", is_jpush=" + is_jpush
				+ ", subAccount=" + subAccount + ", userInfo=" + userInfo
				+ "]";
	}

	public String getIsAuth()
	{
		return isAuth;
	}

	public void setIsAuth(String isAuth)
	{
		this.isAuth = isAuth;
	}

	public String getUid()
	{
		return uid;
	}

	public void setUid(String uid)
	{
		this.uid = uid;
	}

	public String getDevicetoken() {
		return devicetoken;
	}

	public void setDevicetoken(String devicetoken) {
		this.devicetoken = devicetoken;
	}

	public Integer getIs_jpush() {
		return is_jpush;
	}

	public void setIs_jpush(Integer is_jpush) {
		this.is_jpush = is_jpush;
	}

	public YTXAccontInfo getSubAccount() {
		return subAccount;
	}

	public void setSubAccount(YTXAccontInfo subAccount) {
		this.subAccount = subAccount;
	}
}
