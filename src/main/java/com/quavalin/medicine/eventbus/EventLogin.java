/*
 * Empty marker; ApiException posts it on the default RxBus after a 401.
 */
package com.quavalin.medicine.eventbus;

public class EventLogin {
}
