/*
 * Shows a user's diary entries as RecyclerView rows and turns row actions into presenter calls or
 * screen launches. onCreateViewHolder inflates adapter_mydialy and the holder binds its views.
 * onBindViewHolder then fills the counts, up to three thumbnails through setImage, and content
 * text whose decoration depends on the key given to the constructor. The share icon opens a
 * CusPopupMenu whose item label picks hiding, deleting, consulting or sharing. Hiding and deleting
 * first fetch ScoreTypeInfo and ask for confirmation in a dialog before calling MyDialyPresenter.
 * dataList is held by reference, so item count and binding read whatever that list holds at the
 * time.
 */
package com.quavalin.medicine.presentation.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavalin.medicine.AppRouter;
import com.quavalin.medicine.R;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.data.DataManager;
import com.quavalin.medicine.data.model.DailyDetail;
import com.quavalin.medicine.data.model.DiagnosisBean;
import com.quavalin.medicine.data.model.ScoreTypeInfo;
import com.quavalin.medicine.presentation.activity.CreateConsultationActivity;
import com.quavalin.medicine.presentation.activity.ShowImagesActivity;
import com.quavalin.medicine.presentation.doctor.DoctorsActivity;
import com.quavalin.medicine.presentation.presenter.MyDialyPresenter;
import com.quavalin.medicine.rx.SimpleSubscriber;
import com.quavalin.medicine.ui.widget.AspectRatioImageView;
import com.quavalin.medicine.ui.widget.CusPopupMenu;
import com.quavalin.medicine.ui.widget.MyImageSpan;
import com.quavalin.medicine.ui.widget.PFBAlertDialog;
import com.quavalin.medicine.utils.GlideApp;
import com.quavalin.medicine.utils.StringUtil;
import com.quavalin.medicine.utils.TimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyDialyAdapter extends RecyclerView.Adapter<MyDialyAdapter.MyDialyViewHolder> {
    private Context context;
    private List<DailyDetail> dataList;
    private MyDialyPresenter myDialyPresenter;
    /**
     * Picks the row mode in onBindViewHolder (0, 1 or 2) and is passed back to the presenter on
     * hide, delete and share. Any other value matches no case, so the switch leaves the content
     * text and diagnosis block as they were.
     */
    private int key;
    /**
     * Zero makes the consult menu item open CreateConsultationActivity directly; any other value
     * opens DoctorsActivity.
     */
    private int doctorSize = 0;
    /**
     * Reassigned on every share icon tap, so it only refers to the most recently opened menu.
     */
    CusPopupMenu cusPopupMenu;
    private int finalWidth, finalHeight;

    public MyDialyAdapter(Context context, List<DailyDetail> dataList,
                          MyDialyPresenter myDialyPresenter, int key, int mDoctorSize) {
        this.context = context;
        this.dataList = dataList;
        this.myDialyPresenter = myDialyPresenter;
        this.key = key;
        this.doctorSize = mDoctorSize;
    }

    @Override
    public MyDialyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. parent is still
        // passed so the row XML's layout params are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_mydialy, parent, false);
        return new MyDialyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyDialyViewHolder holder, final int position) {
        // The click listeners below capture dialyModel and holder, so each tap acts on the entry
        // bound at this moment.
        final DailyDetail dialyModel = dataList.get(position);
        holder.tv_createTime.setText(TimeUtil.getYMDWithMillisecond(dialyModel.getCreateAt()));
        holder.tv_dialy_info_readCount.setText("浏览 " + dialyModel.getReadCount());
        holder.tv_dialy_info_commentCount.setText("评论 " + dialyModel.getCommentCount());
        holder.tv_dialy_info_upCount.setText("赞 " + dialyModel.getSupportCount());
        // All three thumbnails are hidden first so a recycled holder does not keep images from a
        // previous row. The size checks then reveal only as many as exist, and an empty list
        // leaves all three hidden.
        if (dialyModel.getImages() != null) {
            holder.iv_dialy_info_one.setVisibility(View.GONE);
            holder.iv_dialy_info_two.setVisibility(View.GONE);
            holder.iv_dialy_info_three.setVisibility(View.GONE);
            if (dialyModel.getImages().size() >= 1) {
                setImage(dialyModel.getImages().get(0), holder.iv_dialy_info_one, 0, dialyModel.getImages());
                holder.iv_dialy_info_two.setVisibility(View.GONE);
                holder.iv_dialy_info_three.setVisibility(View.GONE);

            }

            if (dialyModel.getImages().size() >= 2) {
                setImage(dialyModel.getImages().get(1), holder.iv_dialy_info_two, 1, dialyModel.getImages());
                holder.iv_dialy_info_three.setVisibility(View.GONE);
            }

            if (dialyModel.getImages().size() >= 3) {
                setImage(dialyModel.getImages().get(2), holder.iv_dialy_info_three, 2, dialyModel.getImages());
            }


            // For example, 5 images show the first three thumbnails plus the label 共5张 built by
            // joinString. With 3 or fewer images the label is hidden.
            if (dialyModel.getImages().size() >= 4) {
                holder.tv_dialy_picNum.setVisibility(View.VISIBLE);
                holder.tv_dialy_picNum.setText(StringUtil.joinString("共", String.valueOf(dialyModel.getImages().size()), "张"));
            } else {
                holder.tv_dialy_picNum.setVisibility(View.GONE);
            }
        }

        switch (key) {
            case 0:
                holder.linear_diagnose.setVisibility(View.GONE);
                holder.tv_info_context.setText(dialyModel.getContent());
                break;
            case 1:
                // shared becomes 1 only when getIsHide() is 0. In that case the comment link row
                // and divider are shown and the spacer hidden; otherwise the reverse.
                int shared = 0;
                int tagType = 0;
                if (dialyModel.getIsHide() == 0) {
                    holder.linear_rel.setVisibility(View.VISIBLE);
                    holder.divider1.setVisibility(View.VISIBLE);
                    holder.space.setVisibility(View.GONE);
                    shared = 1;

                } else {
                    holder.linear_rel.setVisibility(View.GONE);
                    holder.divider1.setVisibility(View.GONE);
                    holder.space.setVisibility(View.VISIBLE);
                }


                // tagType combines two flags: a non-empty consultation list alone gives 2, shared
                // alone gives 1, both give 3, and neither leaves 0, which falls to default. For
                // example, isHide 0 with one consultation id gives 3.
                if (dialyModel.getConsultationId() != null && dialyModel.getConsultationId().size() > 0) {
                    if (shared == 1) {
                        tagType = 3;
                    } else {
                        tagType = 2;
                    }
                } else {
                    if (shared == 1) {
                        tagType = 1;
                    }
                }

                switch (tagType) {
                    //只发现
                    case 1:
                        // The image span over [0,1) covers the placeholder letter at index 0, so
                        // the tag icon replaces it and the following space separates the icon from
                        // the content.
                        SpannableString dSpan = new SpannableString(
                                StringUtil.joinString("w ", dialyModel.getContent()));
                        dSpan.setSpan(new MyImageSpan(context, R.drawable.daily_tag_discovery), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tv_info_context.setText(dSpan);
                        break;
                    //只问诊
                    case 2:
                        SpannableString jSpan = new SpannableString(
                                StringUtil.joinString("j ", dialyModel.getContent()));
                        jSpan.setSpan(new MyImageSpan(context, R.drawable.daily_tag_inquiry), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tv_info_context.setText(jSpan);
                        break;
                    //发现和问诊
                    case 3:
                        // Two placeholders sit at indices 0 and 2 with a space between them. Spans
                        // [0,1) and [2,3) put the discovery icon before the inquiry icon, so
                        // changing the prefix text means moving these indices too.
                        SpannableString dj = new SpannableString(
                                StringUtil.joinString("w j ", dialyModel.getContent()));
                        MyImageSpan dSpan1 = new MyImageSpan(context, R.drawable.daily_tag_discovery);
                        MyImageSpan jSpan1 = new MyImageSpan(context, R.drawable.daily_tag_inquiry);
                        dj.setSpan(dSpan1, 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        dj.setSpan(jSpan1, 2, 3, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.tv_info_context.setText(dj);
                        break;
                    default:
                        holder.tv_info_context.setText(dialyModel.getContent());
                }


                holder.linear_diagnose.setVisibility(View.GONE);
                break;
            case 2:


                // Only the first diagnosis is shown even when the list holds several. The block is
                // hidden for a null or empty list.
                if (dialyModel.getDiagnosis() != null && dialyModel.getDiagnosis().size() > 0) {
                    holder.linear_diagnose.setVisibility(View.VISIBLE);
                    GlideApp.with(context).load(dialyModel.getDiagnosis().get(0).getFigureUri())
                            .dontAnimate().placeholder(R.drawable.qa_head).into(holder.iv_qa_info_doctorHead);
                    holder.tv_qa_info_doctorName.setText(dialyModel.getDiagnosis().get(0).getDoctorName());
                    holder.tv_state.setText(dialyModel.getDiagnosis().get(0).getJobTitle());
                    holder.tv_qa_info_context.setText(dialyModel.getDiagnosis().get(0).getResult());
                } else {
                    holder.linear_diagnose.setVisibility(View.GONE);
                }
                holder.tv_info_context.setText(dialyModel.getContent());
                break;
        }


        // Listeners are set again on every bind, so a tap on a recycled holder refers to the entry
        // bound last.
        holder.linear_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.showDailyCommentsActivity(context, dialyModel.getId());
            }
        });

        holder.img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry's hide flag is passed into the menu constructor, and a new menu is
                // built on each tap.
                cusPopupMenu = new CusPopupMenu(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, dialyModel.getIsHide());
                cusPopupMenu.show(holder.img_share);
                cusPopupMenu.setItemOnClickListener(new CusPopupMenu.OnItemOnClickListener() {
                    @Override
                    public void onItemClick(String menuName, int position) {
                        // Items are matched by their display text, so renaming a menu label
                        // without changing these strings makes its tap do nothing.
                        if (menuName.equals("私藏日记")) {

                            // Score info is fetched on the io scheduler and delivered on the main
                            // thread, where the dialog can be built. The confirmation dialog
                            // appears only when a non-null value arrives. Errors go to
                            // SimpleSubscriber's handler and no dialog is shown.
                            DataManager.getInstance().getScoreTypeInfo().subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SimpleSubscriber<ScoreTypeInfo>() {
                                        @Override
                                        public void onNext(ScoreTypeInfo value) {
                                            if (value != null) {
                                                PFBAlertDialog dialog = new PFBAlertDialog(context);
                                                dialog.setTitle("私藏日记");
                                                dialog.setMessageGravity(Gravity.CENTER_HORIZONTAL);
                                                dialog.setMessage("私藏日记后，将不能在发现中显示\n是否继续？");
                                                dialog.setPositiveButton("确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        // Sends state 1 here, while the share item below
                                                        // sends 0. Both pass the current key and the entry's
                                                        // check status.
                                                        myDialyPresenter.updateDailyState(dialyModel.getId(), 1, key, dialyModel.getCheckStatus());

                                                    }
                                                });
                                                dialog.setNegativeButton("取消", null);
                                                dialog.show();
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                        }
                                    });

                        } else if (menuName.equals("删除日记")) {
                            DataManager.getInstance().getScoreTypeInfo().subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SimpleSubscriber<ScoreTypeInfo>() {
                                        @Override
                                        public void onNext(ScoreTypeInfo value) {
                                            if (value != null) {

                                                PFBAlertDialog dialog = new PFBAlertDialog(context);
                                                dialog.setTitle("删除日记");
                                                dialog.setMessageGravity(Gravity.CENTER_HORIZONTAL);
                                                dialog.setMessage("删除日记后，将扣除相应积分\n是否继续？");
                                                dialog.setPositiveButton("确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {


                                                        // Deletion is requested only after the user taps the
                                                        // positive button.
                                                        myDialyPresenter.deleteWriteDaily(dialyModel.getId(), key);

                                                    }
                                                });
                                                dialog.setNegativeButton("取消", null);
                                                dialog.show();

                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            super.onError(e);
                                        }
                                    });


                        } else if (menuName.equals("问诊")) {
                            // doctorSize was fixed at construction, so this choice does not change
                            // while the adapter lives.
                            if (doctorSize != 0) {
                                Intent intent = new Intent();
                                intent.setClass(context, DoctorsActivity.class);
                                intent.putExtra("type", "daily");
                                intent.putExtra("dailyDetail", dialyModel);
                                context.startActivity(intent);
                            } else {
                                // 999 and 急诊 are passed as given to the consultation screen, along
                                // with the entry.
                                context.startActivity(CreateConsultationActivity.newIntent(context, 999, "急诊", dialyModel));
                            }
                        } else if (menuName.equals("分享到发现")) {
                            // Sharing skips the score fetch and the confirmation and calls the
                            // presenter at once.
                            myDialyPresenter.updateDailyState(dialyModel.getId(), 0, key, dialyModel.getCheckStatus());
                        }
                    }
                });
            }
        });

    }

    /**
     * Shows one thumbnail and makes it open the full image list at its index. The URL goes through
     * QiniuAction.scaleUrl with 110 by 110 before Glide loads it, and default_image shows until it
     * arrives. Because position indexes list, tapping the second thumbnail opens
     * ShowImagesActivity at index 1 of the whole list, including images past the three shown. The
     * cast requires list to be an ArrayList.
     */
    public void setImage(final String str, ImageView view, final int position, final List<String> list) {
        view.setVisibility(View.VISIBLE);
        GlideApp.with(context).load(QiniuAction.scaleUrl(str, 110, 110)).dontAnimate().placeholder(R.drawable.default_image).into(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShowImagesActivity.class);
                intent.putExtra("position", position);
                intent.putStringArrayListExtra("listurl", (ArrayList<String>) list);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Reads the shared list's size on each call.
        return dataList.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. The fields are
     * package-visible so the binding class in this package can assign them directly.
     */
    class MyDialyViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_createTime)
        TextView tv_createTime;
        @BindView(R.id.img_share)
        ImageView img_share;

        @BindView(R.id.tv_info_context)
        TextView tv_info_context;

        @BindView(R.id.linear_rel)
        LinearLayout linear_rel;

        @BindView(R.id.divider1)
        View divider1;

        @BindView(R.id.space)
        View space;

        @BindView(R.id.rl_dialy_info_group)
        PercentRelativeLayout rl_dialy_info_group;

        @BindView(R.id.iv_dialy_info_one)
        AspectRatioImageView iv_dialy_info_one;
        @BindView(R.id.iv_dialy_info_two)
        AspectRatioImageView iv_dialy_info_two;
        @BindView(R.id.iv_dialy_info_three)
        AspectRatioImageView iv_dialy_info_three;

        @BindView(R.id.tv_dialy_picNum)
        TextView tv_dialy_picNum;

        @BindView(R.id.tv_dialy_info_readCount)
        TextView tv_dialy_info_readCount;

        @BindView(R.id.tv_dialy_info_upCount)
        TextView tv_dialy_info_upCount;

        @BindView(R.id.tv_dialy_info_commentCount)
        TextView tv_dialy_info_commentCount;

        @BindView(R.id.ll_doctor_diagnose)
        RelativeLayout linear_diagnose;

        @BindView(R.id.iv_doctor_icon)
        CircleImageView iv_qa_info_doctorHead;//医生头像

        @BindView(R.id.tv_doctor_name)
        TextView tv_qa_info_doctorName;//医生名称

        @BindView(R.id.tv_doctor_jobTitle)
        TextView tv_state;//医生身份

        @BindView(R.id.tv_doctor_diagnose)
        TextView tv_qa_info_context;

        public MyDialyViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the matching binding class; they stay null until
            // this call returns.
            ButterKnife.bind(this, itemView);
        }
    }
}
