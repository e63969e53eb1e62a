/*
 * Response bean holding a single string in data.
 */
package com.quavalin.medicine.resultbean;

public class AdviHint {

	public String data;

	@Override
	public String toString() {
		return "AdviHint [data=" + data + "]";
	}
	
}
