/*
 * Response bean with a city name, a city code and a message, printed by toString.
 */
package com.quavalin.medicine.resultbean;

/**
 * 获取城市数据
 *
 */
public class GetCityResponse {
	public String cityname;
	public String msg;
	public String citycode;
	
	@Override
	public String toString() {
		return "GetCityResponse{" +
				"cityname='" + cityname + '\'' +
				", msg='" + msg + '\'' +
				", citycode='" + citycode + '\'' +
				'}';
	}
}
