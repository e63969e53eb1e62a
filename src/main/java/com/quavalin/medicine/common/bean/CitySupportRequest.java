/*
 * Holds a settable version string and a fixed clienttype.
 */
package com.quavalin.medicine.common.bean;

public class CitySupportRequest {
  public    String version;
  /**
   * Final and initialized inline, so every instance carries "1" and it cannot be reassigned.
   */
  public final String clienttype = "1";

    @Override
    public String toString() {
        return "CitySupportRequest{" +
                "version='" + version + '\'' +
                ", clienttype='" + clienttype + '\'' +
                '}';
    }
}
