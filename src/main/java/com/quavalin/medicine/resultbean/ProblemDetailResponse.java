/*
 * Response bean wrapping one order detail record with patient, doctor, hospital, disease, drug and
 * order-time fields.
 */
package com.quavalin.medicine.resultbean;

/**
 * 根据订单号获取订单详情
 *
 */
public class ProblemDetailResponse {

	public ResponseDetail data;

	public static class ResponseDetail {

		public String patient_name;
		public String patient_alias;
		public String code;
		public int patient_sex;
		public int patient_age;
		public String name;
		public String order_time;
		public String detail;
		public String doc_photo;
		public String doc_name;
		/**
		 * doc_sex is an int here but a String in CityProblemResponse, so values cannot be copied
		 * between the two beans without conversion.
		 */
		public int doc_sex;
		public String hospital_name;
		public String disease_name;
		public String drug_name;
		public String job_title;

		@Override
		public String toString() {
			// The output is labelled ProblemDetailResponse, not ResponseDetail, and lists all
			// fifteen fields; the outer class has no toString of its own.
			return "ProblemDetailResponse [patient_name=" + patient_name
					+ ", patient_alias=" + patient_alias + ", code=" + code
					+ ", patient_sex=" + patient_sex + ", patient_age="
					+ patient_age + ", name=" + name + ", order_time="
					+ order_time + ", doc_photo=" + doc_photo + ", doc_name="
					+ doc_name + ", doc_sex=" + doc_sex + ", job_title="
					+ job_title + ", hospital_name=" + hospital_name
					+ ", disease_name=" + disease_name + ", drug_name="
					+ drug_name + ", detail=" + detail + "]";
		}
	}

}
