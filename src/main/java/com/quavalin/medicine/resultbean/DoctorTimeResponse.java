/*
 * Response bean listing days. Each entry is a workDate with string fields isFree, needVideo,
 * hasYuyue and isFull, all printable.
 */
package com.quavalin.medicine.resultbean;

import java.util.List;

public class DoctorTimeResponse {

	public List<TimeContainer> data;

	public static class TimeContainer {
		/**
		 * Every flag is a String, so checks must compare text, not booleans.
		 */
		public String workDate;
		public String isFree;
		public String needVideo;
		public String hasYuyue;
		public String isFull;

		@Override
		public String toString() {
			return "TimeContainer [workDate=" + workDate + ", isFree=" + isFree
					+ ", needVideo=" + needVideo + ", hasYuyue=" + hasYuyue
					+ ", isFull=" + isFull + "]";
		}
	}

	@Override
	public String toString() {
		return "DoctorTimeResponse [data=" + data + "]";
	}

}
