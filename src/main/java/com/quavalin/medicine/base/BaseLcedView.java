/*
 * Extends the loading/content/error contract with setData, which receives the loaded model of type
 * M.
 */
package com.quavalin.medicine.base;

public interface BaseLcedView<M> extends BaseLceView {

    void setData(M data);

}
