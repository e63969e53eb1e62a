/*
 * Bean for one bookable time slot. It has string fields for id, begin and end time, day work id,
 * free flag, appointment counts and status, each with a getter and setter.
 */
package com.quavalin.medicine.resultbean;

public class DoctorTimeInfo {
	/**
	 * Every field except status has package access, so classes in this package can also read and
	 * write it directly. status is private and reachable only through its accessors.
	 */
	String id;
	String beginTime;
	String endTime;
	String dayWorkId;
	String isFree;
	/**
	 * Both counts are kept as strings, so callers must parse them before doing arithmetic.
	 */
	String appointmentNum;
	String appointednum;
	private String status;

	@Override
	public String toString() {
		return "DoctorTimeInfo{" +
				"id='" + id + '\'' +
				", beginTime='" + beginTime + '\'' +
				", endTime='" + endTime + '\'' +
				", dayWorkId='" + dayWorkId + '\'' +
				", isFree='" + isFree + '\'' +
				", appointmentNum='" + appointmentNum + '\'' +
				", appointednum='" + appointednum + '\'' +
				", status='" + status + '\'' +
				'}';
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getDayWorkId() {
		return dayWorkId;
	}

	public void setDayWorkId(String dayWorkId) {
		this.dayWorkId = dayWorkId;
	}

	public String getIsFree() {
		return isFree;
	}

	public void setIsFree(String isFree) {
		this.isFree = isFree;
	}

	public String getAppointmentNum() {
		return appointmentNum;
	}

	public void setAppointmentNum(String appointmentNum) {
		this.appointmentNum = appointmentNum;
	}

	public String getAppointednum() {
		return appointednum;
	}

	public void setAppointednum(String appointednum) {
		this.appointednum = appointednum;
	}
}
