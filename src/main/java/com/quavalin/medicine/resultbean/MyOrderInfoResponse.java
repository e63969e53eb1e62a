/*
 * Response bean with one Info holding three int counts: waitEvaluateCount, waitPayCount and
 * waitDoCount.
 */
package com.quavalin.medicine.resultbean;

/**
 * 获取订单数量的bean
 *
 */
public class MyOrderInfoResponse {

	public Info data;
	
	public static class Info {
		/**
		 * The counts read as 0 when never assigned.
		 */
		public int waitEvaluateCount;
		public int waitPayCount;
		public int waitDoCount;
		@Override
		public String toString() {
			return "Info [waitEvaluateCount=" + waitEvaluateCount
					+ ", waitPayCount=" + waitPayCount + ", waitDoCount="
					+ waitDoCount + "]";
		}
		
	}

	@Override
	public String toString() {
		return "MyOrderInfoResponse [data=" + data + "]";
	}
	
}
