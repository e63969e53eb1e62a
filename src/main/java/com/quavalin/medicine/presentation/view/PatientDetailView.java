/*
 * Same shape as AddressDetailView, with each operation outcome reported with an int type code.
 */
package com.quavalin.medicine.presentation.view;

public interface PatientDetailView extends LoadDataView {
    void operationSuccess(int type);
    void operationFailed(int type);
}
