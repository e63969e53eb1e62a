/*
 * Bean describing one file with order id, way, old name and file strings. All fields are private
 * behind getters and setters, and there is no toString override.
 */
package com.quavalin.medicine.resultbean;

public class JsonConsultationImage {

	private String order_id;
	private String way;
	private String old_name;
	private String file;

	
	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getWay() {
		return way;
	}

	public void setWay(String way) {
		this.way = way;
	}

	public String getOld_name() {
		return old_name;
	}

	public void setOld_name(String old_name) {
		this.old_name = old_name;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

}
