/*
 * Declares two callbacks, login and exit, each returning a boolean.
 */
package com.quavalin.medicine.utils;

public interface LoginListener {
    boolean login();
    boolean exit();

}
