/*
 * Payment order bean that can pass between Android components as a Parcelable. The outer object
 * writes only its nested PayOrderInfo. That object writes its nine strings in a fixed order, and
 * its Parcel constructor reads them back in the same order. msg is not parceled, so a copy rebuilt
 * from a Parcel has msg null.
 */
package com.quavalin.medicine.resultbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取支付信息bean
 *
 */
public class PayorderResponse implements Parcelable {

	public PayOrderInfo data;
	private String msg;



	public PayorderResponse() {
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public PayOrderInfo getData() {
		return data;
	}

	public void setData(PayOrderInfo data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "PayorderResponse [data=" + data + "]";
	}

	public static class PayOrderInfo implements Parcelable {
		public String docName;
		public String price;
		public String create_time;
		public String way;// 问诊方式
		public String complaint;
		public String order_no;
		public String job_title;
		public String activityName;// 优惠名称（如有），如“八折优惠（预计--元）”
		public String original_pirce;// 原价格，用于优惠的时候显示删除线

		@Override
		public String toString() {
			return "PayOrderInfo [docName=" + docName + ", price=" + price
					+ ", create_time=" + create_time + ", way=" + way
					+ ", complaint=" + complaint + ", order_no=" + order_no
					+ ", job_title=" + job_title + ", activityName="
					+ activityName + ", original_pirce=" + original_pirce + "]";
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			// create_time is written last, unlike in the declarations. The Parcel constructor must
			// read in exactly this order, or values shift into the wrong fields.
			out.writeString(this.docName);
			out.writeString(this.price);
			out.writeString(this.way);
			out.writeString(this.complaint);
			out.writeString(this.order_no);
			out.writeString(this.job_title);
			out.writeString(this.activityName);
			out.writeString(this.original_pirce);
			out.writeString(this.create_time);
		}


		/**
		 * Reads the strings in the sequence writeToParcel wrote them, so a new field must go at
		 * the same position in both.
		 */
		public PayOrderInfo(Parcel in) {
			this.docName = in.readString();
			this.price = in.readString();
			this.way = in.readString();
			this.complaint = in.readString();
			this.order_no = in.readString();
			this.job_title = in.readString();
			this.activityName = in.readString();
			this.original_pirce = in.readString();
			this.create_time = in.readString();
		}

		public PayOrderInfo() {
		};

		/**
		 * Parcelable requires a static field with this exact name, used to rebuild instances.
		 */
		public static final Parcelable.Creator<PayOrderInfo> CREATOR = new Parcelable.Creator<PayOrderInfo>() {

			@Override
			public PayOrderInfo createFromParcel(Parcel in) {
				return new PayOrderInfo(in);
			}

			@Override
			public PayOrderInfo[] newArray(int size) {
				return new PayOrderInfo[size];
			}

		};

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// writeParcelable records the class name with the object, so reading it back needs a class
		// loader that can find PayOrderInfo.
		out.writeParcelable(data, flags);
	}

	public PayorderResponse(Parcel in) {
		super();
		// PayOrderInfo's class loader lets the Parcel find its CREATOR; if data was null when
		// written, it reads back as null.
		this.data = in.readParcelable(PayOrderInfo.class.getClassLoader());
	}

	public static final Parcelable.Creator<PayorderResponse> CREATOR = new Parcelable.Creator<PayorderResponse>() {

		@Override
		public PayorderResponse createFromParcel(Parcel in) {
			return new PayorderResponse(in);
		}

		@Override
		public PayorderResponse[] newArray(int size) {
			return new PayorderResponse[size];
		}
	};
}
