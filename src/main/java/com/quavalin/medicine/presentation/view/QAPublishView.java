/*
 * QA publishing contract for chosen picture paths, topic list loading, and a publish outcome whose
 * success carries an article id.
 */
package com.quavalin.medicine.presentation.view;

import com.quavalin.medicine.data.model.QATopic;

import java.util.ArrayList;
import java.util.List;

public interface QAPublishView extends LoadDataView {

    void onChosePictures(ArrayList<String> paths);
    void onPublishSuccess(String articleId);
    void onPublishFailed();

    void onLoadTopicSuccess(List<QATopic> topics);
    void onLoadTopicFailed();
}
