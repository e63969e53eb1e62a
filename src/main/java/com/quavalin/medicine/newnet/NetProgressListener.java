/*
 * Receives transfer progress as a current amount out of a maximum.
 */
package com.quavalin.medicine.newnet;

public interface NetProgressListener {
	public void progress(long cur, long max);
}
