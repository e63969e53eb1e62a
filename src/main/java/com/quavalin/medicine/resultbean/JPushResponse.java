/*
 * Response bean with tag, tag_and and alias strings, printable by toString.
 */
package com.quavalin.medicine.resultbean;

public class JPushResponse {

	public String tag;
	public String tag_and;
	public String alias;
	
	@Override
	public String toString() {
		return "JPushResponse [tag=" + tag + ", tag_and=" + tag_and
				+ ", alias=" + alias + "]";
	}
	
	
	
}
