/*
 * Bus payload carrying the submitted sex code: 1 for man, 0 for lady.
 */
package com.quavalin.medicine.presentation.skin;

public class CompleteInfoSuccessEvent {

    public int isMan;

    public CompleteInfoSuccessEvent(int man) {
        isMan = man;
    }
}
