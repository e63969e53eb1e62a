/*
 * Shows one post with its patient details, images, optional doctor diagnosis and a paged reply
 * list, acting as the View half of PostDetailsContract. The presenter is built from the post id in
 * the launching intent. It calls setAdapter for the reply list and createPostInfoView to build the
 * header, then drives the loading, paging, like, comment and payment states through the show*
 * callbacks. User actions flow back the other way: the comment box, the like buttons, the retry
 * views and the diagnosis unlock button all call into the presenter. Payment choices picked in a
 * bottom dialog are mapped to pay-type codes before doPay. Several fields, such as the header like
 * icon, the like count and the diagnosis views, are set only when the header is built, so later
 * callbacks depend on that header existing.
 */
package com.quavalin.medicine.presentation.post;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.jaeger.ninegridimageview.ItemImageClickListener;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.data.model.OrderInfo;
import com.quavalin.medicine.data.model.PostDetail;
import com.quavalin.medicine.mvp.MvpBaseActivity;
import com.quavalin.medicine.presentation.activity.DrugOrderActivity;
import com.quavalin.medicine.ui.dialog.PostChoicePaymentDialog;
import com.quavalin.medicine.ui.helper.KeyboardListener;
import com.quavalin.medicine.ui.helper.OnLoadMoreScrollListener;
import com.quavalin.medicine.ui.helper.ToolbarHelper;
import com.quavalin.medicine.ui.widget.LoadErrorView;
import com.quavalin.medicine.ui.widget.LoadMoreView;
import com.quavalin.medicine.utils.DateUtil;
import com.quavalin.medicine.utils.DensityUtil;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.SoftInputUtil;
import com.quavalin.medicine.utils.ToastUtil;
import com.quavalin.medicine.utils.ViewUtil;
import com.talriren.chat.ImageViewerActivity;

import java.util.ArrayList;
import java.util.List;

public class PostDetailsActivity extends MvpBaseActivity<PostDetailsContract.Presenter>
		implements PostDetailsContract.View, View.OnClickListener {

	/**
	 * Intent extra key under which newIntent stores the post id and createPresenter reads it back.
	 */
	private static final String K_POST_ID = "post_id";


	@NonNull
	@Override
	public PostDetailsContract.Presenter createPresenter() {
		// A missing extra yields post id 0, which is passed to the presenter unchanged.
		return new PostDetailsPresenter(getIntent().getLongExtra(K_POST_ID, 0L));
	}

	/**
	 * 跳转到问题详情
	 * @param postId		问题id
	 */
	public static Intent newIntent(Context context, long postId) {
		Intent intent = new Intent(context, PostDetailsActivity.class);
		intent.putExtra(K_POST_ID, postId);
		return intent;
	}

	private RecyclerView mRecyclerView;
	private LoadErrorView mLoadErrorView;
	/**
	 * Bottom comment box; its send action posts the text, and showCommentSuccess clears it.
	 */
	private EditText etCommentPost;
	/**
	 * Bottom-bar like button; it is removed from the layout while the soft keyboard is open.
	 */
	private LinearLayout llLike;
	private ImageView ivLike;
	/**
	 * 查看病例解读或回复消息的 按钮
	 */
	private Button btnLookPostReply;
	private TextView tvLookCount;
	private LoadMoreView loadMoreView;

	/**
	 * Doctor card in the header; tapping it opens the doctor's profile.
	 */
	private View groupPostDetailsConsultDoctor;


	/**
	 * 未查看病例解读或回复消息时，回复和解读的 布局
	 */
	private View llPostDetailsReply;
	private LinearLayout formulaBar;
	/**
	 * Like count in the header; showLikedPost increments whatever number it currently shows.
	 */
	private TextView tvCommendNum;

	/**
	 * Payment dialog currently shown; it is replaced on each showChoicePaymentView call.
	 */
	private PostChoicePaymentDialog bottomSheetChoicePayment;

	@Override
	protected void initImmersionBar(ImmersionBar bar) {
		// Pads the status bar view and uses dark status icons. The window resizes for the keyboard
		// but keeps it hidden on entry, so the comment box does not raise it when the screen
		// opens.
		bar.statusBarView(R.id.state_bar)
				.statusBarDarkFont(true, 0.2f)
				.keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
				.init();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up its views, and the presenter is started
		// before the first load is requested.
		setContentView(R.layout.activity_post_details);
		initView();
		getPresenter().start();
		getPresenter().loadData();
	}

	private void initView() {
		new ToolbarHelper(this)
				.navigationIcon(R.drawable.ic_vector_back_arrow)
				.title("问题详情")
				.canBack(true)
				.build();
		// The reply list is built in code and placed inside the error view through setContentView,
		// so the error view can swap it out for the loading and error states.
		mRecyclerView = new RecyclerView(this);
		formulaBar = (LinearLayout) findViewById(R.id.formula_bar);

		mLoadErrorView = (LoadErrorView) findViewById(R.id.load_error_view);
		etCommentPost = (EditText) findViewById(R.id.et_comment_post);
		llLike = (LinearLayout) findViewById(R.id.ll_like);
		ivLike = (ImageView) findViewById(R.id.iv_like);

		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mLoadErrorView.setContentView(mRecyclerView);
		mLoadErrorView.setOnRetryListener(new LoadErrorView.OnRetryListener() {
			@Override
			public void onRetry(View view) {
				getPresenter().loadData();
			}
		});
		// Footer shown under the replies; its own retry button asks for the next page again
		// through loadMoreData.
		loadMoreView = new LoadMoreView(this);
		loadMoreView.setLayoutParams(new ViewGroup.LayoutParams
				(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.load_more_height)));
		loadMoreView.setOnLoadMoreRetryListener(new LoadMoreView.OnLoadMoreRetryListener() {
			@Override
			public void onLoadMoreRetry(View view) {
				loadMoreData();
			}
		});
		llLike.setOnClickListener(this);


		// While the keyboard is up, the like button is removed so the comment field can take the
		// freed width; requestLayout re-measures the field after each change.
		KeyboardListener.setListener(formulaBar, new KeyboardListener.OnKeyboardListener() {
			@Override
			public void onShow() {
				llLike.setVisibility(View.GONE);
				etCommentPost.requestLayout();
			}

			@Override
			public void onHide() {
				llLike.setVisibility(View.VISIBLE);
				etCommentPost.requestLayout();
			}
		});

		etCommentPost.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME_NULL covers the Enter key from a hardware keyboard. Returning true consumes
				// the action so the editor does not handle it further.
				if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
					getPresenter().sendComment(etCommentPost.getText().toString());
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * 回复列表
	 */
	@Override
	public void setAdapter(BaseQuickAdapter adapter) {
		// Lets the header, which is the post itself, stay visible together with the empty view, so
		// a post with no replies still shows above the "暂无评论" text.
		adapter.setHeaderAndEmpty(true);
		adapter.addFooterView(loadMoreView);
		TextView emptyView = new TextView(this);
		emptyView.setTextSize(16);
		emptyView.setPadding(0, 0, 0,
				DensityUtil.dp2px(this, 15));
		emptyView.setText("暂无评论");
		emptyView.setTextColor(ContextCompat.getColor(this, R.color.textBlackTertiary));
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setLayoutParams(new ViewGroup.LayoutParams
				(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 64)));
		adapter.setEmptyView(emptyView);
		mRecyclerView.setAdapter(adapter);
		// Scrolling near the end asks for another page through loadMoreData, which checks the
		// footer before sending anything.
		mRecyclerView.addOnScrollListener(new OnLoadMoreScrollListener() {
			@Override
			public void onLoadMore(RecyclerView recyclerView) {
				loadMoreData();
			}
		});
	}

	/**
	 * 加载更多回复
	 */
	private void loadMoreData() {
		// The request goes out only when the footer reports it can load more, so scroll events and
		// retry taps share one gate.
		if(loadMoreView != null && loadMoreView.canLoadMore()) {
			getPresenter().loadMoreData();
		}
	}

	/**
	 * 问题详情Item（问题详情、病例解读、回复）
	 */
	@Override
	public View createPostInfoView(final PostDetail post) {
		// The bottom-bar like state follows isSupport: any nonzero value marks it selected.
		ivLike.setSelected(post.isSupport != 0);
		// Inflated with the list as parent for layout params but not attached; the caller receives
		// the returned view.
		View v = LayoutInflater.from(this).inflate(R.layout.layout_post_details, mRecyclerView, false);
		ImageView ivPatientAvatar = (ImageView) v.findViewById(R.id.iv_patient_avatar);
		TextView tvPatientName = (TextView) v.findViewById(R.id.tv_patient_name);
		tvPatientName.setText(post.userName);
		TextView tvPatientGender = (TextView) v.findViewById(R.id.tv_patient_gender);
		// Only the value 1 shows 男; any other value, including 0, shows 女.
		if (post.userSex == 1) {
			tvPatientGender.setText("男");
		} else {
			tvPatientGender.setText("女");
		}
		//发布时间
		((TextView) v.findViewById(R.id.tv_date)).setText(DateUtil.formatSomeAgo(post.createAt));
		// Each symptom field hides both its value and its label when the value is empty.
		if (post.symptom != null) {
			//不舒服的部位
			TextView tvPatientPart = (TextView) v.findViewById(R.id.tv_patient_part);
			if (TextUtils.isEmpty(post.symptom.pointStr)) {
				tvPatientPart.setVisibility(View.GONE);
				v.findViewById(R.id.tv_patient_part_flag).setVisibility(View.GONE);

			} else {
				tvPatientPart.setText(post.symptom.pointStr);
			}
			//不舒服的时间
			TextView tvPatientTime = (TextView) v.findViewById(R.id.tv_patient_time);
			if (TextUtils.isEmpty(post.symptom.sickTimeStr)) {
				tvPatientTime.setVisibility(View.GONE);
				v.findViewById(R.id.tv_patient_time_flag).setVisibility(View.GONE);

			} else {
				tvPatientTime.setText(post.symptom.sickTimeStr);
			}
			//用药
			TextView tvPatientPharmacyFlag = (TextView) v.findViewById(R.id.tv_patient_pharmacy_flag);
			LinearLayout groupPatientPharmacy = (LinearLayout) v.findViewById(R.id.group_patient_pharmacy);
			if (post.symptom.drugUsingList != null && post.symptom.drugUsingList.size() > 0) {
				// Clears any existing children before adding one row per drug, each showing the
				// drug name and use time separated by two spaces.
				groupPatientPharmacy.removeAllViews();
				List<PostDetail.DrugUsingListBean> drugUsingList = post.symptom.drugUsingList;
				for (int i = 0; i < drugUsingList.size(); i++) {
					PostDetail.DrugUsingListBean bean = drugUsingList.get(i);
					TextView tvUsing = new TextView(this);
					// Every row after the first gets a 4dp top gap.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					if (i != 0) {
						layoutParams.topMargin = DensityUtil.dp2px(this,4);

					}
					tvUsing.setText(bean.drug + "  " + bean.useTimeStr);
					tvUsing.setTextSize(14);
					tvUsing.setTextColor(Color.BLACK);
					tvUsing.setLayoutParams(layoutParams);
					groupPatientPharmacy.addView(tvUsing);
				}
			} else {
				tvPatientPharmacyFlag.setVisibility(View.GONE);
				groupPatientPharmacy.setVisibility(View.GONE);
			}
		}else{
			// Without symptom data, every patient-detail label and value and both dividers are
			// hidden.
			ViewUtil.setVisibility(v, View.GONE, R.id.divider_patient,R.id.tv_patient_part_flag,R.id.tv_patient_time_flag,
					R.id.tv_patient_pharmacy_flag,R.id.tv_patient_part,R.id.tv_patient_time,R.id.group_patient_pharmacy,
					R.id.divider2);
		}

		//内容
		((TextView) v.findViewById(R.id.tv_describe)).setText(post.content);

		final NineGridImageView ngivPicture = (NineGridImageView) v.findViewById(R.id.ngiv_picture);
		// Thumbnail side length is the screen width minus three 15dp gaps, split three ways. On a
		// 1080px screen where 15dp is 45px this gives (1080 - 135) / 3 = 315px, which is also the
		// size requested from the crop URL.
		final int imageWidth = (getResources().getDisplayMetrics().widthPixels
				- DensityUtil.dp2px(this, 15) * 3) / 3;
		// The adapter and click handler are set only when there are images; otherwise the grid is
		// hidden, but setImagesData still receives the list.
		if (post.images != null && post.images.size() > 0) {
			final ArrayList<ImageView> imageViews = new ArrayList<>();
			ngivPicture.setAdapter(new NineGridImageViewAdapter<String>() {
				@Override
				protected void onDisplayImage(Context context, ImageView imageView, String s) {
					GlideApp.with(context)
							.load(QiniuAction.centerCropUrlPx(s, imageWidth, imageWidth))
							.placeholder(R.drawable.ic_default_placeholder)
							.into(imageView);
				}

				@Override
				protected ImageView generateImageView(Context context) {
					ImageView imageView = new ImageView(context);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// Each generated thumbnail is recorded so the click handler can pass all of
					// them to onImageOpen.
					imageViews.add(imageView);
					return imageView;
				}
			});
			ngivPicture.setItemImageClickListener(
					new ItemImageClickListener<String>() {
						@Override
						public void onItemImageClick(Context context, ImageView imageView, int index, List<String> list) {
							onImageOpen(imageView, imageViews, list, index);
						}
					});
		} else {
			ngivPicture.setVisibility(View.GONE);
		}
		ngivPicture.setImagesData(post.images);
		//话题标签
		TextView tvLabel = (TextView) v.findViewById(R.id.tv_label);
		if(post.topicName != null && post.topicName.length() != 0) {
			tvLabel.setVisibility(View.VISIBLE);
			tvLabel.setText(post.topicName);
		}else{
			tvLabel.setVisibility(View.GONE);
		}
		//浏览量
		((TextView) v.findViewById(R.id.tv_browse_num)).setText(String.valueOf(post.readCount));
		((TextView) v.findViewById(R.id.tv_comment_num)).setText(String.valueOf(post.commentCount));
		// Tapping the comment count focuses the bottom comment box and raises the keyboard.
		v.findViewById(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etCommentPost.requestFocus();
				SoftInputUtil.showSoftInput(PostDetailsActivity.this, etCommentPost);
			}
		});
		tvCommendNum = (TextView) v.findViewById(R.id.tv_commend_num);
		tvCommendNum.setText(String.valueOf(post.supportCount));
		// Kept in a field so showLikedPost can mark this header icon later.
		ivCommendIcon = v.findViewById(R.id.iv_commend_icon);
		ivCommendIcon.setSelected(post.isSupport == 1);
		v.findViewById(R.id.ll_like).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap is ignored once the header icon already shows the post as liked.
				if(!ivCommendIcon.isSelected()) {
					getPresenter().likePost();
				}
			}
		});
		//病例诊断
		groupPostDetailsConsultDoctor = v.findViewById(R.id.group_post_details_consult_doctor);
		llPostDetailsReply = v.findViewById(R.id.ll_post_details_reply);
		// The doctor card, diagnosis text and unlock button are filled only when the post has a
		// diagnosis.
		if (post.diagnosis != null) {
			groupPostDetailsConsultDoctor.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppRouter.showDoctorInfoActivity(PostDetailsActivity.this, post.diagnosis.doctorId);
				}
			});
			ImageView ivDoctorAvatar = (ImageView) v.findViewById(R.id.iv_doctor_avatar);
			Glide.with(this).load(post.diagnosis.figureUri).into(ivDoctorAvatar);
			((TextView) v.findViewById(R.id.tv_doctor_name)).setText(post.diagnosis.doctorName);
			((TextView) v.findViewById(R.id.tv_doctor_job)).setText(post.diagnosis.jobTitle);
			((TextView) v.findViewById(R.id.tv_hospital)).setText(post.diagnosis.hospitalName);
			((TextView) v.findViewById(R.id.btn_action_consult)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppRouter.showCreateConsultationActivity(PostDetailsActivity.this, post.diagnosis.doctorId,
							post.diagnosis.doctorName);
				}
			});
			// Its label comes from showMsg. Tapping it fetches the order payment info for this
			// diagnosis, which can lead to showChoicePaymentView.
			btnLookPostReply = (Button) v.findViewById(R.id.btn_look_post_reply);
			btnLookPostReply.setText(post.showMsg);
			btnLookPostReply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getPresenter().getOrderPaymentInfo(PostDetailsActivity.this, post.diagnosis.diagnosisId);
				}
			});
			tvLookCount = (TextView) v.findViewById(R.id.tv_look_count);
			tvLookCount.setText(String.valueOf(post.diagnosis.readCount) + "人看过");
			((TextView) v.findViewById(R.id.tv_describe_page_view)).setText(String.valueOf(post.diagnosis.readCount) + "人看过");
			//可能疾病
			TextView tvDiseaseName = (TextView) v.findViewById(R.id.tv_disease_name);
			// Both ASCII and full-width commas become line breaks, so "A,B，C" shows as three
			// lines.
			if (post.diagnosis.result != null && post.diagnosis.result.length() > 0) {
				tvDiseaseName.setText(post.diagnosis.result.replaceAll(",", "\n")
						.replaceAll("，", "\n"));
			}
			//医生建议
			((TextView) v.findViewById(R.id.tv_doctor_suggest)).setText(post.diagnosis.instruction);
			//推荐药物
			LinearLayout groupSuggestMedication = (LinearLayout) v.findViewById(R.id.group_suggest_medication);
			List<PostDetail.PrescriptionIntrosBean> prescriptionIntros = post.diagnosis.prescriptionIntros;
			if (prescriptionIntros != null && prescriptionIntros.size() > 0) {
				for (final PostDetail.PrescriptionIntrosBean prescriptionIntro : prescriptionIntros) {

					View vItemSuggestMedication = LayoutInflater.from(this).inflate(
							R.layout.layout_item_post_details_suggest_medication,
							groupSuggestMedication, false);
					((TextView) vItemSuggestMedication.findViewById(R.id.tv_name_suggest_medication))
							.setText(prescriptionIntro.drug);
					LinearLayout llExplanationsSuggestMedication =
							(LinearLayout) vItemSuggestMedication.findViewById(R.id.ll_explanations_suggest_medication);
					List<String> explanations = prescriptionIntro.explanations;
					View ivHelpSuggestMedication = vItemSuggestMedication.findViewById(R.id.iv_help_suggest_medication);
					// The help icon appears only when a URL exists, and it opens that URL in a web
					// view titled with the drug name.
					if (prescriptionIntro.url != null) {
						ivHelpSuggestMedication.setVisibility(View.VISIBLE);
						ivHelpSuggestMedication.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								AppRouter.showWebviewActivity(PostDetailsActivity.this, prescriptionIntro.drug,
										prescriptionIntro.url, true);
							}
						});
					}else{
						ivHelpSuggestMedication.setVisibility(View.GONE);
					}
					if (explanations != null && explanations.size() > 0) {
						// Each explanation becomes its own grey 12sp line under the drug name.
						for (String explanation : explanations) {
							TextView etExplanation = new TextView(this);
							etExplanation.setText(explanation);
							etExplanation.setTextSize(12);
							etExplanation.setTextColor(Color.parseColor("#A8A8A8"));
							llExplanationsSuggestMedication.addView(etExplanation);
						}
					}
					groupSuggestMedication.addView(vItemSuggestMedication);
				}
			}else{
				// With no recommended drugs, the drug list, its label and the drug distribution
				// action are all hidden.
				ViewUtil.setVisibility(v, View.GONE, R.id.action_drug_distribution, R.id.group_suggest_medication, R.id.tv_suggest_medication_flag);
			}
			View actionDrugDistribution = v.findViewById(R.id.action_drug_distribution);
			// This listener is set in every diagnosis case, including when the view was hidden
			// just above.
			actionDrugDistribution.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 传 consultationId，而不是 diagnosisId
					startActivity(DrugOrderActivity.newIntent(PostDetailsActivity.this, post.diagnosis.consultationId));
				}
			});
			// When isOwner is 1, the drug distribution action is hidden.
			if(post.isOwner == 1) {
				actionDrugDistribution.setVisibility(View.GONE);
			}
			// A value of 1 shows the reply layout directly and hides the unlock button and view
			// count. Any other value hides the reply layout and leaves the button as the way to
			// pay for it.
			if (post.showMsgOrDiagnosis == 1) {
				btnLookPostReply.setVisibility(View.GONE);
				tvLookCount.setVisibility(View.GONE);
			} else {
				llPostDetailsReply.setVisibility(View.GONE);
			}
		} else {
			// Without a diagnosis, both the doctor card and the reply layout are hidden.
			groupPostDetailsConsultDoctor.setVisibility(View.GONE);
			llPostDetailsReply.setVisibility(View.GONE);
		}
		return v;
	}

	@Override
	public void showContent() {
		mLoadErrorView.showContent();
		formulaBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void showLoading() {
		mLoadErrorView.showLoading();
		formulaBar.setVisibility(View.GONE);
	}

	@Override
	public void showError(String msg) {
		// Unless the error view's state is 3, the whole page switches to the error view; in state
		// 3 the message is only shown as a toast, and the current screen stays.
		if(mLoadErrorView.getState() != 3) {
			mLoadErrorView.showError();
		}else{
			ToastUtil.showToast(msg);
		}
	}

	@Override
	public void showMoreLoading() {
		// The null check covers calls that arrive before initView creates the footer.
		if(loadMoreView != null) {
			loadMoreView.showLoading();
		}
	}

	@Override
	public void showMoreError() {
		if(loadMoreView != null) {
			loadMoreView.showError();
		}
	}

	@Override
	public void showTheEnd() {
		if(loadMoreView != null) {
			loadMoreView.showTheEnd();
		}
	}

	@Override
	public void showMoreFrom() {
		if(loadMoreView != null) {
			loadMoreView.showNone();
		}
	}

	/**
	 * Set in createPostInfoView and read by the header's click handler and by showLikedPost.
	 */
	private View ivCommendIcon;

	@Override
	public void showLikedPost() {
		// Marks both like controls and increments the header count locally, so for example "12"
		// becomes "13". Text that does not parse as an integer, such as an empty label, falls back
		// to "1". This relies on the header having been built first.
		ivLike.setSelected(true);
		ivCommendIcon.setSelected(true);
		try{
			int num = Integer.parseInt(tvCommendNum.getText().toString());
			tvCommendNum.setText(String.valueOf(num + 1));
		}catch (Exception e) {
			tvCommendNum.setText("1");
		}
	}

	@Override
	public void showCommentSuccess(String msg) {
		// The typed text is cleared only here, so it stays in the box until a success callback
		// arrives.
		etCommentPost.setText("");
		ToastUtil.showToast(msg);
	}

	/**
	 * 展示查看解读成功
	 */
	@Override
	public void showLookDiagnosisPaySuccess() {
		// Uses views that are set in the diagnosis branch of createPostInfoView, so it expects a
		// header built from a post that has a diagnosis.
		llPostDetailsReply.setVisibility(View.VISIBLE);
		btnLookPostReply.setVisibility(View.GONE);
		tvLookCount.setVisibility(View.GONE);
	}

	@Override
	public void showChoicePaymentView(final OrderInfo orderInfo) {
		// A new dialog is built on each call, so it holds the current order.
		if (bottomSheetChoicePayment != null) {
			bottomSheetChoicePayment.dismiss();
			bottomSheetChoicePayment = null;
		}
		if (bottomSheetChoicePayment == null) {
			bottomSheetChoicePayment = new PostChoicePaymentDialog(orderInfo, this);
			bottomSheetChoicePayment.setOnConfirmListener(new PostChoicePaymentDialog.OnConfirmListener() {
				@Override
				public void onConfirm(int checkItem) {
					// The dialog is dismissed before payment starts, so the chosen method is not
					// picked twice.
					bottomSheetChoicePayment.dismiss();
					// Dialog positions map to pay types out of numeric order: 0 is points (2), 1
					// is Alipay (0) and 2 is WeChat (1). Any other position does nothing.
					switch (checkItem) {
						case 0:
							getPresenter().doPay(PostDetailsActivity.this, orderInfo, PAY_TYPE_POINTS);
							break;
						case 1:
							getPresenter().doPay(PostDetailsActivity.this, orderInfo, PAY_TYPE_ALI);
							break;
						case 2:
							getPresenter().doPay(PostDetailsActivity.this, orderInfo, PAY_TYPE_WECHAT);
							break;
					}
				}
			});
		}
		bottomSheetChoicePayment.show();
	}


	/**
	 * Reused across calls; it is cleared each time before being refilled.
	 */
	ArrayList<ImageViewerActivity.ImageItem> imageItems = new ArrayList<>();

	@Override
	public void onImageOpen(ImageView thumbView, List<ImageView> thumbViews, List<String> shareImages, int selectedPos) {
		imageItems.clear();
		// Each image URL string is parsed into a Uri for the viewer.
		for (String shareImage : shareImages) {
			ImageViewerActivity.ImageItem imageItem = new ImageViewerActivity.ImageItem();
			imageItem.uri = Uri.parse(shareImage);
			imageItems.add(imageItem);
		}
		// Opens the viewer on the index of the tapped image.
		startActivity(ImageViewerActivity.newIntent(this, imageItems, selectedPos));
	}

	/**
	 * Local pay-type codes with the same values as the contract's constants; these are the values
	 * passed to doPay.
	 */
	private static final int PAY_TYPE_ALI = 0; // 支付宝支付
	private static final int PAY_TYPE_WECHAT = 1; //微信支付
	private static final int PAY_TYPE_POINTS = 2; //积分支付

	@Override
	public void onClick(View v) {
		// Bottom-bar like: a tap does nothing once the button is selected, and otherwise asks the
		// presenter to like the post. showLikedPost then updates the UI.
		if (v.getId() == R.id.ll_like) {
			if (!ivLike.isSelected()) {
				getPresenter().likePost();
			}
		}
	}

	@Override
	public void finish() {
		// Hides the keyboard before closing, so it does not stay up over the previous screen.
		SoftInputUtil.hideSoftInput(this);
		super.finish();
	}
}
