/*
 * Splash screen contract that adds nothing to LoadDataView's loading and error callbacks.
 */
package com.quavalin.medicine.presentation.view;

public interface SplashView extends LoadDataView {


}
