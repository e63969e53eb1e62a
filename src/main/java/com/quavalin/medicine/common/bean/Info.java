/*
 * Four public strings, version, fileUrl, renovate and content; VersionResponse embeds one of
 * these.
 */
package com.quavalin.medicine.common.bean;

public class Info {
    public String version;
    public String fileUrl;
    public String renovate;
    public String content;
}
