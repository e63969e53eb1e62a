/*
 * Checked exception, so callers must catch or declare it; fixed message.
 */
package com.quavalin.medicine.exception;

public class NoFaceException extends Exception {
    public NoFaceException() {
        super("未能检测到人脸");
    }
}
