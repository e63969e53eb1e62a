/*
 * Bean with ids, a type, details, a creation time and a title; there is no toString.
 */
package com.quavalin.medicine.resultbean;

/**
 * 消息详情bean
 *
 */
public class MessageDetailResponse {

	public String tid;
	public int msg_type;
	public String details;
	public String mid;
	public String create_time;
	public String msgtitle;
}
