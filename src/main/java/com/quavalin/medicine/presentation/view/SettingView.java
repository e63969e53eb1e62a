/*
 * Settings screen contract for confirm dialog text, the login state refresh, and the UpgradeInfo
 * from an upgrade check.
 */
package com.quavalin.medicine.presentation.view;

import com.quavalin.medicine.data.model.UpgradeInfo;

public interface SettingView extends LoadDataView {
    void showConfirmDialog(String msg);
    void refreshLoginStatus(boolean login);
    void sendCheckUpgrade(UpgradeInfo upgradeInfo);
}
