/*
 * Maps the type strings carried by tasks to the actions the task screen handles. fromValue scans
 * the constants in declaration order and returns the first whose id equals the input. If none
 * matches, it returns UNKNOWN.
 */
package com.quavalin.medicine.presentation.points;

public enum PointsTaskType {
	/**
	 * 登录
	 */
	LOGIN("login"),
	/**
	 * 签到
	 */
	SIGN_IN("sign_in"),
	/**
	 * 发布帖子
	 */
	PUBLISH_POST("publish_post"),
	/**
	 * 发布护肤日记
	 */
	PUBLISH_DIARY("publish_diary"),
	/**
	 * 评论帖子
	 */
	COMMENT("comment"),
	/**
	 * 咨询医生
	 */
	CONSULT_DOCTOR("consult_doctor"),
	/**
	 * 查看医生回复
	 */
	SEE_DOCTOR_REPLY("see_doctor_reply"),
	/**
	 * 积分抽奖
	 */
	POINTS_LOTTERY("points_lottery"),
	/**
	 * 邀请好友
	 */
	INVITE_FRIENDS("invite_friends"),
	/**
	 * 向医生提问
	 */
	ASK_DOCTOR("ask_doctor"),
	/**
	 * 皮肤检测
	 */
	SKIN_TEST("testSkin"),
	/**
	 * 分享皮肤检测结果
	 */
	SHARE_SKIN_TEST("shareTestSkin"),
	/**
	 * 未知
	 */
	UNKNOWN(null);

	private String taskId;

	PointsTaskType(String taskId) {
		this.taskId = taskId;
	}

	public static PointsTaskType fromValue(String value) {
		PointsTaskType[] values = PointsTaskType.values();
		for (PointsTaskType value1 : values) {
			// The match is case-sensitive. Because of the null check, a null input skips the loop
			// and returns UNKNOWN through the fallback, never through UNKNOWN's null id.
			if (value != null && value.equals(value1.taskId)) {
				return value1;
			}
		}
		return UNKNOWN;
	}

}
