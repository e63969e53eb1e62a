/*
 * Drug-adding screen contract that receives searched DrugInfo results and a list of used-drug
 * strings.
 */
package com.quavalin.medicine.presentation.view;

import com.quavalin.medicine.data.model.DrugInfo;

import java.util.List;

public interface DrugAddView extends LoadDataView {

    void onShowSearchDrugInfos(List<DrugInfo> drugInfos);

    void onShowUsedDrugs(List<String> usedDrugs);
}
