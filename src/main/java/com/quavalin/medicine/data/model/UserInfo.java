/*
 * Holds a user's account record as private fields, each with a getter and setter: ids, name and
 * phone strings, three long timestamps, a pwdStr string, several int flags, an alias and an
 * assistantImId. No method validates or converts anything, so each getter returns exactly what its
 * setter last stored.
 */
package com.quavalin.medicine.data.model;

public class UserInfo {
	/**
	 * Int fields such as uid and defaultAddressId read 0 until set, so a 0 and an unset value look
	 * the same.
	 */
	private int uid;
	private int defaultAddressId;
	private String nameStr;
	private String phoneStr;
	/**
	 * The three long fields read 0 until set; this class does not fix their unit.
	 */
	private long lastLoginAt;
	private long createAt;
	private long updateAt;
	private String pwdStr;
	/**
	 * isPImReady, isDImReady and isTest are ints rather than booleans. The class accepts any int
	 * and does not define what values other than 0 mean.
	 */
	private int isPImReady;
	private int isDImReady;
	private String alias;
	private int isTest;
	private String assistantImId;


	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public int getDefaultAddressId() {
		return defaultAddressId;
	}
	public void setDefaultAddressId(int defaultAddressId) {
		this.defaultAddressId = defaultAddressId;
	}
	public String getNameStr() {
		return nameStr;
	}
	public void setNameStr(String nameStr) {
		this.nameStr = nameStr;
	}
	public String getPhoneStr() {
		return phoneStr;
	}
	public void setPhoneStr(String phoneStr) {
		this.phoneStr = phoneStr;
	}
	public long getLastLoginAt() {
		return lastLoginAt;
	}
	public void setLastLoginAt(long lastLoginAt) {
		this.lastLoginAt = lastLoginAt;
	}
	public long getCreateAt() {
		return createAt;
	}
	public void setCreateAt(long createAt) {
		this.createAt = createAt;
	}
	public long getUpdateAt() {
		return updateAt;
	}
	public void setUpdateAt(long updateAt) {
		this.updateAt = updateAt;
	}
	public String getPwdStr() {
		return pwdStr;
	}
	public void setPwdStr(String pwdStr) {
		this.pwdStr = pwdStr;
	}
	public int getIsPImReady() {
		return isPImReady;
	}
	public void setIsPImReady(int isPImReady) {
		this.isPImReady = isPImReady;
	}
	public int getIsDImReady() {
		return isDImReady;
	}
	public void setIsDImReady(int isDImReady) {
		this.isDImReady = isDImReady;
	}
	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public int getIsTest() {
		return isTest;
	}

	public void setIsTest(int isTest) {
		this.isTest = isTest;
	}

	public String getAssistantImId() {
		return assistantImId;
	}

	public void setAssistantImId(String assistantImId) {
		this.assistantImId = assistantImId;
	}
}
