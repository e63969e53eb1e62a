/*
 * Wraps a single int type code, which reads 0 until set.
 */
package com.quavalin.medicine.data.model;

/**
 * Description : 可能面临的皮肤问题，
 */
public class DetectionSkin {
    public int type;
}
