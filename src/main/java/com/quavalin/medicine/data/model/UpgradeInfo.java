/*
 * Carries the result of an upgrade check: a version string, prompt text, a download address and a
 * forced flag, each reached only through its getter and setter.
 */
package com.quavalin.medicine.data.model;

/**
 * 更新信息
 */
public class UpgradeInfo {
	
	//最新的版本号
    private String appNewVersion = null;
	//升级提示信息
    private String intro = null;
	//最新版本的下载地址
    private String upgradeURL = null;
	//是否强制更新
    private int isForced = 0;

	public String getAppNewVersion() {
		return appNewVersion;
	}
	public void setAppNewVersion(String appNewVersion) {
		this.appNewVersion = appNewVersion;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getUpgradeURL() {
		return upgradeURL;
	}
	public void setUpgradeURL(String upgradeURL) {
		this.upgradeURL = upgradeURL;
	}
	/**
	 * Returns the raw int, which is 0 until set; the class does not say which other values mean
	 * forced.
	 */
	public int getIsForced() {
		return isForced;
	}
	public void setIsForced(int isForced) {
		this.isForced = isForced;
	}
}
