/*
 * Nested response bean: a list of provinces, each with a code, a name and a list of cities. Each
 * city carries an id, code, name and parent code.
 */
package com.quavalin.medicine.resultbean;

import java.util.List;

/**
 * 所有城市数据（省份）
 */
public class AllCitys {
	public List<MyProvience> data;

	public static class MyProvience {
		public String code;
		public String name;
		public List<MyCity> list;

		public static class MyCity {
			public String id;
			public String code;
			public String name;
			public String parent_code;
		}
	}

}
