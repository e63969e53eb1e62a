/*
 * Response bean for one comment: a service id, three float scores and text content.
 */
package com.quavalin.medicine.resultbean;

public class CommentResponse {

	public Comment data;
	
	public static class Comment {
		public String service_id;
		/**
		 * The scores are floats, so fractional ratings are kept; unset ones stay 0.0.
		 */
		public float service_level;
		public float technical_level;
		public float experience;
		public String content;
		
		@Override
		public String toString() {
			return "Comment [service_id=" + service_id + ", service_level="
					+ service_level + ", technical_level=" + technical_level
					+ ", experience=" + experience + ", content=" + content
					+ "]";
		}
	}

	@Override
	public String toString() {
		return "CommentResponse [data=" + data + "]";
	}
	
}
