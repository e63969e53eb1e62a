/*
 * Daily-writing screen contract for chosen picture paths and an availability check that reuses
 * CreateConsultationStatus. It also covers a write outcome whose success carries a content id.
 */
package com.quavalin.medicine.presentation.view;

import com.quavalin.medicine.data.model.CreateConsultationStatus;

import java.util.ArrayList;

public interface WriteDailyView extends LoadDataView {

    /**
     * 选择图片后回调
     */
    void onChosePictures(ArrayList<String> paths);

    /**
     * 创建日记成功后回调
     */
    void onWriteDailySuccess(String contentId);

    /**
     * 创建日记失败后回调
     */
    void onWriteDailyFailed();

    /**
     * 检查是否可以创建日记接口返回后的回调
     */
    void checkWriteDailyAvailableResp(CreateConsultationStatus resp);
}
