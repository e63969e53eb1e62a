/*
 * Response bean wrapping a list of strings in data.
 */
package com.quavalin.medicine.resultbean;

import java.util.List;

/**
 * 获取健康通host
 *
 */
public class HealthResponse {
	public List<String> data;

	
	
	@Override
	public String toString() {
		return "HealthResponse [data=" + data + "]";
	}


}
