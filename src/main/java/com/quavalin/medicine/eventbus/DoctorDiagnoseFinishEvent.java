/*
 * Carries no data; only its type tells listeners what happened.
 */
package com.quavalin.medicine.eventbus;

public class DoctorDiagnoseFinishEvent {
}
