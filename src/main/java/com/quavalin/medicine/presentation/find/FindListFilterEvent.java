/*
 * Carries the labels chosen on a filter screen to the type 4 feed presenter over the bus. A null
 * list is ignored there.
 */
package com.quavalin.medicine.presentation.find;

import com.quavalin.medicine.data.model.PublishSkincareTag;

import java.util.List;

public class FindListFilterEvent {

    public List<PublishSkincareTag.LabelsBean> selectedLabels;

    public FindListFilterEvent(List<PublishSkincareTag.LabelsBean> selectedLabels) {
        this.selectedLabels = selectedLabels;
    }
}
