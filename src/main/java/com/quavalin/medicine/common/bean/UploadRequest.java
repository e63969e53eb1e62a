/*
 * Two public strings, file and filename, with no methods or defaults.
 */
package com.quavalin.medicine.common.bean;

public class UploadRequest {
   public String file;
   public String filename;
}
