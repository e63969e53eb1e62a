/*
 * Holds an author's ids, name, figure URL and two boolean flags as public fields, keeping every id
 * as a string.
 */
package com.quavalin.medicine.data.model;

/**
 * 作者信息
 *
 */
public class QAAuthor {
    public String uersId;
    public String name;
    public String figureURL;
    public String doctorId;
    public boolean isDoctor;
    public boolean isOwner;
}
