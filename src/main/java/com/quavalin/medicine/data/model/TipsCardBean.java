/*
 * Holds four strings for a tips card: a message, a separate patient message, a text and a type.
 * Each is set and read with no checks.
 */
package com.quavalin.medicine.data.model;

public class TipsCardBean {
    private String message;
    private String patientMessage;
    private String text;
    /**
     * A free string, and nothing here limits it to known values.
     */
    private String type;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPatientMessage() {
        return patientMessage;
    }

    public void setPatientMessage(String patientMessage) {
        this.patientMessage = patientMessage;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
