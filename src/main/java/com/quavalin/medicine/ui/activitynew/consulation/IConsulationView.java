/*
 * View contract for the consultation screen; it declares nothing beyond BaseView.
 */
package com.quavalin.medicine.ui.activitynew.consulation;

import com.quavalin.medicine.base.BaseView;

public interface IConsulationView extends BaseView {
}
