/*
 * Holds public fields for a name, version number, URL, token and install mode.
 */
package com.quavalin.medicine.data.model;

public class RNVersion {
    public String name;
    public int version;
    public String url;
    public String token;

    public int installMode;

}
