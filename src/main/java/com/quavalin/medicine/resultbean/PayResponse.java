/*
 * Response bean holding one string in data, printable.
 */
package com.quavalin.medicine.resultbean;

/**
 * 支付bean
 *
 */
public class PayResponse {

	public String data;

	@Override
	public String toString() {
		return "PayResponse [data=" + data + "]";
	}
	
}
