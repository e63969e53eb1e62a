/*
 * Defines the two sides of the post details screen. The Presenter loads the post and pages of
 * replies, sends comments and likes, and handles the paid diagnosis unlock through payment-info,
 * order and payment calls. The View receives the reply adapter, builds the post header and
 * reflects each result. Pay-type codes 0, 1 and 2 stand for Alipay, WeChat and points.
 */
package com.quavalin.medicine.presentation.post;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavalin.medicine.base.BaseLceView;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.data.model.PostDetail;
import com.quavalin.medicine.mvp.MvpPresenter;
import com.quavalin.medicine.ui.helper.OnImageOpenListener;

public interface PostDetailsContract {

	/**
	 * Pay-type codes passed as the type argument of createSeePostReplyOrder and doPay.
	 */
	int PAY_TYPE_ALI = 0;
	int PAY_TYPE_POINTS = 2;
	int PAY_TYPE_WECHAT = 1;

	interface Presenter extends MvpPresenter<View> {

		void loadData();

		/**
		 * 加载更多回复
		 */
		void loadMoreData();

		/**
		 * 评论动态
		 * @param content 评论内容
		 */
		void sendComment(String content);

		/**
		 * 点赞动态
		 */
		void likePost();

		/**
		 * 获取订单验证结果
		 * @param activity		页面
		 * @param diagnosisId  病例诊断id
		 */
		void getOrderPaymentInfo(Activity activity, long diagnosisId);

		/**
		 * 创建查看病例解读订单
		 * @param type	支付方式
		 */
		void createSeePostReplyOrder(Activity activity, long diagnosisId, int  type);

		/**
		 * 支付病例解读
		 */
		void doPay(Activity activity, OrderInfo orderInfo, int type);
	}

	interface View extends BaseLceView, OnImageOpenListener {


		void setAdapter(BaseQuickAdapter adapter);

		android.view.View createPostInfoView(PostDetail post);

		void showMoreLoading();

		void showMoreError();

		void showTheEnd();

		void showMoreFrom();

		void showLikedPost();

		void showCommentSuccess(String msg);

		void showLookDiagnosisPaySuccess();

		void showChoicePaymentView(OrderInfo orderInfo);
	}

}
