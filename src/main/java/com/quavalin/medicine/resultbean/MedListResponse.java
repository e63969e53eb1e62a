/*
 * Response bean with a message and a keylist of entries. Each entry has patient age, sex, phone,
 * detail and owner fields, plus a list of drug lines. A drug line holds quantity, name, unit,
 * specifications, price, icon, id, purchase cap and sale flag.
 */
package com.quavalin.medicine.resultbean;

import java.util.List;

/**
 * 获取处方
 *
 */
public class MedListResponse {

	public String msg;

	public List<Info> keylist;

	public static class Info {
		/**
		 * age is a String while sex is an int.
		 */
		public String age;// 年龄
		public int sex;// 性别
		public String mobile;// 电话
		public String detail;// 症状，如“细菌性中耳炎3级”
		public String owner;// 责任症状
		public List<MedInfo> preDatas;

		public static class MedInfo {
			/**
			 * num and maxBuy are ints, so they read as 0 when never assigned.
			 */
			public int num;//药品数量
			public String drugName;
			public String unit;
			public String specifications;
			/**
			 * price is a String, so totals need parsing first.
			 */
			public String price;
			public String icon;//药品图片
			public String drugId;//药品id
			public int maxBuy;//最大购买量
			public int isSale;//0：不可选中，实体药，-1： 不可选中，非实体药，1 -: 可拖动

			@Override
			public String toString() {
				return "MedInfo{" +
						"num=" + num +
						", drugName='" + drugName + '\'' +
						", unit='" + unit + '\'' +
						", specifications='" + specifications + '\'' +
						", price='" + price + '\'' +
						", icon='" + icon + '\'' +
						", drugId='" + drugId + '\'' +
						", maxBuy=" + maxBuy +
						", isSale=" + isSale +
						'}';
			}
		}

		@Override
		public String toString() {
			return "Info{" +
					"age='" + age + '\'' +
					", sex=" + sex +
					", mobile='" + mobile + '\'' +
					", detail='" + detail + '\'' +
					", owner='" + owner + '\'' +
					", preDatas=" + preDatas +
					'}';
		}
	}

	@Override
	public String toString() {
		return "MedListResponse{" +
				"msg='" + msg + '\'' +
				", keylist=" + keylist +
				'}';
	}
}
