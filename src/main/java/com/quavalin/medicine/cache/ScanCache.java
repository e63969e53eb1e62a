/*
 * Declares an empty cache interface that has no members.
 */
package com.quavalin.medicine.cache;

public interface ScanCache {
}
