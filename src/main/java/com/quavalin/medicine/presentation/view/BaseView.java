/*
 * Empty marker interface that every view contract here extends, directly or through LoadDataView.
 */
package com.quavalin.medicine.presentation.view;

public interface BaseView {

}
