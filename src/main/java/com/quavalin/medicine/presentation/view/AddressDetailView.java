/*
 * Screen contract for address operations, each outcome reported with an int type code.
 */
package com.quavalin.medicine.presentation.view;

public interface AddressDetailView extends LoadDataView {
    void operationSuccess(int type);
    void operationFailed(int type);
}
