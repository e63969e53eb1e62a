/*
 * Response bean holding a list of consultation entries. Each has patient, doctor, hospital,
 * disease, drug, complaint and order fields plus two int ratings.
 */
package com.quavalin.medicine.resultbean;

import java.util.List;

/**
 * 从城市列表页，点击问诊按钮需要的数据
 */
public class CityProblemResponse {
	public List<InfoCityProblem> data;

	public static class InfoCityProblem {
		public String patient_name;
		public String patient_alias;
		/**
		 * Patient sex and age are ints here, while doc_sex is a String.
		 */
		public int patient_sex;
		public int patient_age;
		public String name;
		public String code;
		public String detail;
		public String doc_photo;
		public String doc_name;
		public String doc_sex;
		public String hospital_name;
		public String disease_name;
		public String drug_name;
		public String job_title;
		public String order_time;
		public String complaint;
		public String orderId;
		/**
		 * Both ratings are plain ints, so they read as 0 when never assigned.
		 */
		public int technical_level;
		public int service_level;

		@Override
		public String toString() {
			// Prints all nineteen fields, but not in declaration order, so log output does not
			// follow the field layout.
			return "InfoCityProblem [patient_name=" + patient_name
					+ ", patient_alias=" + patient_alias + ", patient_sex="
					+ patient_sex + ", patient_age=" + patient_age + ", code="
					+ code + ", name=" + name + ", order_time=" + order_time
					+ ", doc_photo=" + doc_photo + ", doc_name=" + doc_name
					+ ", doc_sex=" + doc_sex + ", job_title=" + job_title
					+ ", hospital_name=" + hospital_name + ", disease_name="
					+ disease_name + ", drug_name=" + drug_name + ", detail="
					+ detail + ", complaint=" + complaint
					+ ", technical_level=" + technical_level
					+ ", service_level=" + service_level + ", orderId="
					+ orderId + "]";
		}

	}

	@Override
	public String toString() {
		return "CityProblemResponse [data=" + data + "]";
	}

}
