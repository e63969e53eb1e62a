/*
 * Response bean listing items, each with an id, name, icon and int num, plus toString output at
 * both levels.
 */
package com.quavalin.medicine.resultbean;

import java.util.List;

/**
 * 首页疾病
 */
public class MapButtonResponse {
	public List<HomeDisease> data;

	public static class HomeDisease {
		public String id;
		public String name;
		public String icon;
		public int num;

		@Override
		public String toString() {
			return "HomeDisease [id=" + id + ", icon=" + icon + ", num=" + num
					+ ", name=" + name + "]";
		}
	}

	@Override
	public String toString() {
		return "MapButtonResponse [data=" + data + "]";
	}

}
