/*
 * Shows a skin-test result that is already in memory instead of fetching one from the server. The
 * constructor keeps the SkinAnalysisResult it is given. loadData copies that result's fields into
 * a new SkinAnalysisResultNewHistory, hands it to the view and moves the view straight to content.
 * countShare separately reports a share of the same result to the server using its skinTestId.
 * Both methods read the one stored result, so a null result fails on first use of either.
 */
package com.quavalin.medicine.presentation.skin;

import com.quavalin.medicine.base.BaseRxPresenter;
import com.quavalin.medicine.data.model.HttpResp;
import com.quavalin.medicine.data.model.SkinAnalysisResult;
import com.quavalin.medicine.data.model.SkinAnalysisResultNewHistory;
import com.quavalin.medicine.data.net.RequestClient;
import com.quavalin.medicine.rx.SchedulersCompat;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.talriren.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class SkinAnalysisResultNew2DataPresenter extends BaseRxPresenter<SkinAnalysisResultNew2Contract.View> implements SkinAnalysisResultNew2Contract.Presenter {
    /**
     * Set only in the constructor; it is the sole data source for both contract methods.
     */
    private SkinAnalysisResult analysisResult;

    public SkinAnalysisResultNew2DataPresenter(SkinAnalysisResult data) {
        analysisResult = data;
    }

    @Override
    public void loadData() {
        // The field-by-field copy lets the view that shows fetched history records also show this
        // computed result. Any field of the history object not assigned below keeps its initial
        // value. For reference-typed fields, both objects point to the same instance after the
        // copy.
        SkinAnalysisResultNewHistory skinAnalysisResultNewHistory = new SkinAnalysisResultNewHistory();
        skinAnalysisResultNewHistory.score = analysisResult.score;
        skinAnalysisResultNewHistory.isMan = analysisResult.isMan;
        skinAnalysisResultNewHistory.tAreaScore = analysisResult.tAreaScore;
        skinAnalysisResultNewHistory.blackHeadsScore = analysisResult.blackHeadsScore;
        skinAnalysisResultNewHistory.cheeksScore = analysisResult.cheeksScore;
        skinAnalysisResultNewHistory.skinAge = analysisResult.skinAge;
        skinAnalysisResultNewHistory.skinAgeScore = analysisResult.skinAgeScore;
        skinAnalysisResultNewHistory.skinLevelName = analysisResult.skinLevelName;
        skinAnalysisResultNewHistory.skinLevelIntro = analysisResult.skinLevelIntro;
        skinAnalysisResultNewHistory.grayValueName = analysisResult.grayValueName;
        skinAnalysisResultNewHistory.grayValueIntro = analysisResult.grayValueIntro;
        skinAnalysisResultNewHistory.skinProblem = analysisResult.skinProblem;
        skinAnalysisResultNewHistory.skinProblemIntro = analysisResult.skinProblemIntro;
        skinAnalysisResultNewHistory.blackHeadsResult = analysisResult.blackHeadsResult;
        skinAnalysisResultNewHistory.advice = analysisResult.advice;
        skinAnalysisResultNewHistory.interestRecommend = analysisResult.interestRecommend;
        skinAnalysisResultNewHistory.blackEyeType = analysisResult.blackEyeType;
        skinAnalysisResultNewHistory.blackEyeResult = analysisResult.blackEyeResult;
        skinAnalysisResultNewHistory.blackEyeLocation = analysisResult.blackEyeLocation;
        skinAnalysisResultNewHistory.blackEyeScore = analysisResult.blackEyeScore;
        skinAnalysisResultNewHistory.nevusCount = analysisResult.nevusCount;
        skinAnalysisResultNewHistory.nevusScore = analysisResult.nevusScore;
        skinAnalysisResultNewHistory.nevusTitle = analysisResult.nevusTitle;
        skinAnalysisResultNewHistory.nevusResult = analysisResult.nevusResult;
        skinAnalysisResultNewHistory.skinLevelMore = analysisResult.skinLevelMore;
        skinAnalysisResultNewHistory.grayValueMore = analysisResult.grayValueMore;
        skinAnalysisResultNewHistory.skinProblemMore = analysisResult.skinProblemMore;
        skinAnalysisResultNewHistory.skinAgeMore = analysisResult.skinAgeMore;
        skinAnalysisResultNewHistory.blackEyeMore = analysisResult.blackEyeMore;
        skinAnalysisResultNewHistory.nevusMore = analysisResult.nevusMore;
        skinAnalysisResultNewHistory.isShare = analysisResult.isShare;
        skinAnalysisResultNewHistory.readCount = analysisResult.readCount;
        skinAnalysisResultNewHistory.percent = analysisResult.percent;
        skinAnalysisResultNewHistory.testTime = analysisResult.testTime;
        skinAnalysisResultNewHistory.sourceImg = analysisResult.sourceImg;
        skinAnalysisResultNewHistory.skinProblemName = analysisResult.skinProblemName;
        skinAnalysisResultNewHistory.blackHeadsCount = analysisResult.blackHeadsCount;
        skinAnalysisResultNewHistory.shareUrl = analysisResult.shareUrl;
        skinAnalysisResultNewHistory.shareTitle = analysisResult.shareTitle;
        skinAnalysisResultNewHistory.shareContent = analysisResult.shareContent;
        skinAnalysisResultNewHistory.addTitle = analysisResult.addTitle;
        skinAnalysisResultNewHistory.addSubTitle = analysisResult.addSubTitle;
        skinAnalysisResultNewHistory.skinTestInfo = analysisResult.skinTestInfo;
        skinAnalysisResultNewHistory.skinTestInfoCopy = analysisResult.skinTestInfoCopy;
        skinAnalysisResultNewHistory.addSuccessTips = analysisResult.addSuccessTips;
        skinAnalysisResultNewHistory.skinLevelIndex = analysisResult.skinLevelIndex;
        skinAnalysisResultNewHistory.grayValueIndex = analysisResult.grayValueIndex;

        // The data is available synchronously, so there is no loading step: the view goes directly
        // to content.
        getView().setData(skinAnalysisResultNewHistory);
        getView().showContent();
    }

    @Override
    public void countShare() {
        // A skinTestId of 0 skips the request entirely. Any other value, e.g. 1234, is sent as the
        // single parameter skinTestId=1234.
        if (analysisResult.skinTestId != 0) {
            Map<String, Object> params = new HashMap<>();
            params.put("skinTestId", analysisResult.skinTestId);
            // The returned subscription is not stored, so nothing here cancels the request, and
            // its outcome never reaches the view.
            RequestClient.getServerAPI().countTestResultDetailShare(params)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .subscribe(new SimpleSubscriber<HttpResp>() {
                        @Override
                        public void onNext(HttpResp httpResp) {
                            // The server reply is only written to the log; onError is not
                            // overridden, so failures are left to SimpleSubscriber.
                            Logger.e(httpResp);
                        }
                    });
        }
    }
}
