/*
 * Response bean wrapping a list of content entries. Each entry has an int index and string fields
 * for id, content, redirect type, URL, type, order number and delete flag; both levels print their
 * fields.
 */
package com.quavalin.medicine.resultbean;

import java.util.List;

/**
 * 首页轮播items
 *
 */
public class AddResponse {

	public List<AddContent> data;
	
	public static class AddContent {
		public int index;
		public String id;
		public String content;
		public String redirect_type;
		public String url;
		public String type;
		public String order_num;
		public String is_delete;
		
		@Override
		public String toString() {
			return "AddContent [index=" + index + ", id=" + id + ", content="
					+ content + ", redirect_type=" + redirect_type + ", url="
					+ url + ", type=" + type + ", order_num=" + order_num
					+ ", is_delete=" + is_delete + "]";
		}
	}

	@Override
	public String toString() {
		return "AddResponse [data=" + data + "]";
	}

	

}
