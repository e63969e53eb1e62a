/*
 * Wraps a list of file entries, exposed through a getter and a setter.
 */
package com.quavalin.medicine.resultbean;

import java.util.List;

public class JsonConsultationImages {
	
	private List<JsonConsultationImage> files;

	public List<JsonConsultationImage> getFiles() {
		return files;
	}

	public void setFiles(List<JsonConsultationImage> files) {
		this.files = files;
	}

}
