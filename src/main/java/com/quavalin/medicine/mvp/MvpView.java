package com.quavalin.medicine.mvp;

/**
 * base view for mvp
 */
public interface MvpView {
}
