/*
 * Renders a received diagnosis-card chat row by building the bubble's content in code from the
 * JSON in the message's diagnosisCard attribute. onSetUpView parses that JSON into a
 * DiagnosisMsgBean and clears the bubble. For each text section it then adds a title, followed
 * either by styled rows (big, normal, small) or by one joined text block. A gray divider separates
 * sections, and an optional centered link closes the card. Detail icons and the bottom link hand a
 * LinkBean.JumpBean to the OnTextClickCallBack passed to the constructor, and each setup also
 * sends a read acknowledgement for the message.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.DiagnosisMsgBean;
import com.hyphenate.easeui.model.LinkBean;
import com.hyphenate.easeui.utils.DimenUtil;
import com.hyphenate.easeui.widget.OnTextClickCallBack;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;

import java.util.List;

/**
 * diagnosisCard 消息类型
 */
public class EaseChatRowConsultation extends EaseChatRow {
    public static final int CONSULTATION_RECEIVE_TIP_MSG = 100;
    private int dp10;

    public EaseChatRowConsultation(Context context, EMMessage message, int position,
                             BaseAdapter adapter, OnTextClickCallBack onTextClickCallBack) {
       super(context, message, position, adapter);
       this.onTextClickCallBack = onTextClickCallBack;
        // getDp scales 10 dp by the display density and the cast truncates the result, so at
        // density 2.0 this gives 20 px.
        dp10 = (int) getDp(TypedValue.COMPLEX_UNIT_DIP,10);
    }


    private TextView tvTitle;
    View rootView;
    /**
     * Every click handler built in onSetUpView calls this without a null check, so it must be set
     * whenever the card has a url or a drug link.
     */
    OnTextClickCallBack onTextClickCallBack;
    String jsonStr = null;
    /**
     * Parsed card; it stays null if the attribute is missing, and then no content is built.
     */
    DiagnosisMsgBean diagnosisMsg;


    @Override
    protected void onInflateView() {
        // Inflating with this row as the root attaches the layout to the row, and the returned
        // view is the row itself.
        rootView = inflater.inflate(R.layout.ease_row_received_consultation, this);
    }

    @Override
    protected void onFindViewById() {
    }

    @Override
    protected void onUpdateView() {
    }

     @Override
    protected void onSetUpView() {

        try {
            // A missing diagnosisCard attribute throws HyphenateException, which is caught and
            // logged, leaving diagnosisMsg unchanged.
            jsonStr = message.getStringAttribute("diagnosisCard");
            Gson gson = new Gson();
            // The TypeToken gives Gson the target type; for this non-generic bean it is equivalent
            // to DiagnosisMsgBean.class.
            java.lang.reflect.Type type = new TypeToken<DiagnosisMsgBean>() {}.getType();
            diagnosisMsg = gson.fromJson(jsonStr, type);
         } catch (HyphenateException e) {
            e.printStackTrace();
        }
        // The avatar is hidden for every card, even when parsing failed.
        userAvatarView.setVisibility(View.GONE);

        // Only a parsed card replaces the bubble content. Existing children are removed first so
        // that setting up the row again does not stack duplicate views. Every later add casts
        // bubbleLayout to LinearLayout, so the inflated layout must provide one.
        if (diagnosisMsg != null) {
             //动态布局
            if (bubbleLayout instanceof LinearLayout) {
                bubbleLayout = (LinearLayout) bubbleLayout;
                ((LinearLayout) bubbleLayout).removeAllViews();
            }
            // Margins scale with screen density and are truncated by the int cast: at density 2.0,
            // 8 dp gives 16 px and 20 dp gives 40 px; at density 1.5, 8 dp gives 12 px.
            float density = context.getResources().getDisplayMetrics().density;
            int marginTop = (int) (8 * density);
            int marginRight = (int) (8 * density);
            int marginBottom = (int) (8 * density);
            int margin_title_left = (int) (20 * density);
             //标题以及信息
            List<DiagnosisMsgBean.TextBean> text = diagnosisMsg.getText();
            // Starts at -1 and is incremented first in each pass, so it holds the current
            // section's position and decides whether a divider follows the section.
            int index = -1;
            for (DiagnosisMsgBean.TextBean textBean : text) {
                index++;
                TextView tvTitle = new TextView(context);
                LinearLayout.LayoutParams layoutParamTitle = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParamTitle.gravity = Gravity.LEFT;
                layoutParamTitle.setMargins(0, marginTop, marginRight, marginBottom);
                tvTitle.setLayoutParams(layoutParamTitle);
                // Caps the section title at 225 dp, so a long title wraps inside the bubble.
                tvTitle.setMaxWidth(DimenUtil.dpToPx(context, 225));
                String title = textBean.getTitle();
                // setTextAppearance(int) exists from API 23 on; older devices use the Context
                // overload with the same style, and the same split repeats for every text view
                // below.
                if (Build.VERSION.SDK_INT >= 23) {
                    tvTitle.setTextAppearance(R.style.chat_text_diagnosis_content_title_style);
                } else {
                    tvTitle.setTextAppearance(context, R.style.chat_text_diagnosis_content_title_style);
                }
                tvTitle.setText(title);
                ((LinearLayout) bubbleLayout).addView(tvTitle);

                // A section with textExtra is drawn as styled rows; otherwise the else branch
                // joins its text list into one block.
                if(textBean.getTextExtra() != null){
                    List<DiagnosisMsgBean.TextBean.TextExtraBean> textExtra = textBean.getTextExtra();
                    // For each extra, all big rows are added first, then all normal rows, then all
                    // small rows, so the bubble follows the array order within each extra and the
                    // list order across extras.
                    for(DiagnosisMsgBean.TextBean.TextExtraBean textExtraBean : textExtra){
                        //单列的大字体
                        String[] textStyleBig = textExtraBean.getTextStyleBig();
                        if(textStyleBig != null){
                            for(int i = 0; i < textStyleBig.length; i++){
                                // Each row is its own full-width RelativeLayout, so its text can
                                // sit at the left and a detail icon at the right edge.
                                RelativeLayout layout = new RelativeLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(0, 0, marginRight, marginBottom);
                                layout.setLayoutParams(layoutParams);

                                TextView title_big = new TextView(context);
                                RelativeLayout.LayoutParams bigParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                bigParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                // The 20 dp right margin makes long text wrap before the row's
                                // right edge, leaving room toward the icon side.
                                bigParam.setMargins(0, 0, margin_title_left, 0);
                                title_big.setLayoutParams(bigParam);
                                if (Build.VERSION.SDK_INT >= 23) {
                                    title_big.setTextAppearance(R.style.chat_text_content_big_style);
                                } else {
                                    title_big.setTextAppearance(context, R.style.chat_text_content_big_style);
                                }
                                String s = textStyleBig[i];
                                title_big.setText(s);
                                layout.addView(title_big);

                                //单列的大字体可跳转
                                if(textExtraBean.getUrl() != null){
                                    // Every big row of an extra with a url gets its own icon, and
                                    // all of them open that same url.
                                    ImageView detail_icon = new ImageView(context);
                                    detail_icon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Built on each tap: a webview jump carrying the
                                            // extra's url, a title picked from the section's props
                                            // ("disease" or "drug"; any other value or null leaves
                                            // the title unset), and props passed through
                                            // unchanged.
                                            LinkBean.JumpBean jumpBean = new LinkBean.JumpBean();
                                            jumpBean.setCmd("webview");
                                            LinkBean.JumpBean.ParamBean param = new LinkBean.JumpBean.ParamBean();
                                            param.setUrl(textExtraBean.getUrl());
                                            if(textBean.getProps() != null){
                                                if(textBean.getProps().equals("disease")){
                                                    param.setTitle("病种说明");
                                                }else if(textBean.getProps().equals("drug")){
                                                    param.setTitle("药品说明");
                                                }
                                            }
                                            param.setProps(textBean.getProps());
                                            jumpBean.setParam(param);
                                            onTextClickCallBack.onClickCallBack(jumpBean);
                                        }
                                    });
                                    RelativeLayout.LayoutParams detailIconParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    detailIconParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    // Right-aligned and vertically centered, so the icon lines up
                                    // with the middle of the row even when the text wraps.
                                    detailIconParam.addRule(RelativeLayout.CENTER_VERTICAL);
                                    detailIconParam.setMargins(0,0, 0, 0);
                                    detail_icon.setLayoutParams(detailIconParam);
                                    detail_icon.setImageDrawable(getResources().getDrawable(R.drawable.detail_icon));
                                    layout.addView(detail_icon);
                                }
                                //加入主view中
                                ((LinearLayout) bubbleLayout).addView(layout);
                            }
                        }

                        //正常字体
                        String[] textStyleNormal = textExtraBean.getTextStyleNormal();
                        if(textStyleNormal != null){
                            for(int i = 0; i < textStyleNormal.length; i++){
                                RelativeLayout layout = new RelativeLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                // Normal rows have no bottom margin, unlike big and small rows, so
                                // consecutive normal lines sit close together.
                                layoutParams.setMargins(0, 0, marginRight, 0);
                                layout.setLayoutParams(layoutParams);

                                TextView title_normal = new TextView(context);
                                RelativeLayout.LayoutParams normalParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                normalParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                normalParam.setMargins(0, 0, margin_title_left, 0);
                                title_normal.setLayoutParams(normalParam);
                                if (Build.VERSION.SDK_INT >= 23) {
                                    title_normal.setTextAppearance(R.style.chat_text_content_normal_style);
                                } else {
                                    title_normal.setTextAppearance(context, R.style.chat_text_content_normal_style);
                                }
                                String s = textStyleNormal[i];
                                title_normal.setText(s);
                                layout.addView(title_normal);
                                //正常字体可跳转
                                if(textExtraBean.getUrl() != null){
                                    // Captured for the click handler: a normal row's jump uses the
                                    // row's own text as the page title, instead of the props-based
                                    // title that big rows use.
                                    String textTitle = s;
                                    ImageView detail_icon = new ImageView(context);
                                    detail_icon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            LinkBean.JumpBean jumpBean = new LinkBean.JumpBean();
                                            jumpBean.setCmd("webview");
                                            LinkBean.JumpBean.ParamBean param = new LinkBean.JumpBean.ParamBean();
                                            param.setUrl(textExtraBean.getUrl());
                                            param.setTitle(textTitle);
                                            param.setProps(textBean.getProps());
                                            jumpBean.setParam(param);
                                            onTextClickCallBack.onClickCallBack(jumpBean);
                                        }
                                    });
                                    RelativeLayout.LayoutParams detailIconParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    detailIconParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                    detailIconParam.addRule(RelativeLayout.CENTER_VERTICAL);
                                    detailIconParam.setMargins(0,0, 0, 0);
                                    detail_icon.setLayoutParams(detailIconParam);
                                    detail_icon.setImageDrawable(getResources().getDrawable(R.drawable.detail_icon));
                                    layout.addView(detail_icon);
                                }

                                //加入主view中
                                ((LinearLayout) bubbleLayout).addView(layout);
                            }
                        }

                        // Small rows never get an icon, even when the extra has a url, and their
                        // text has no right margin.
                        String[] textStyleSmall = textExtraBean.getTextStyleSmall();
                        if(textStyleSmall != null){
                            for(int i = 0; i < textStyleSmall.length; i++){
                                RelativeLayout layout = new RelativeLayout(context);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.setMargins(0, 0, marginRight, marginBottom);
                                layout.setLayoutParams(layoutParams);

                                TextView title_small = new TextView(context);
                                RelativeLayout.LayoutParams smallParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                smallParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                smallParam.setMargins(0, 0, 0, 0);
                                title_small.setLayoutParams(smallParam);
                                if (Build.VERSION.SDK_INT >= 23) {
                                    title_small.setTextAppearance(R.style.chat_text_content_small_style);
                                } else {
                                    title_small.setTextAppearance(context, R.style.chat_text_content_small_style);
                                }
                                String s = textStyleSmall[i];
                                title_small.setText(s);
                                layout.addView(title_small);
                                //加入主view中
                                ((LinearLayout) bubbleLayout).addView(layout);
                            }
                        }

                    }
                }else{
                    //无textExtra类型，普通消息
                    TextView contentTv = new TextView(context);
                    // The style applied below comes after this call, so a text size defined in
                    // that style replaces the 15 sp.
                    contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    LinearLayout.LayoutParams layoutParamContent = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParamContent.gravity = Gravity.LEFT;
                    layoutParamContent.setMargins(0, 0, marginRight, marginBottom);
                    contentTv.setLayoutParams(layoutParamContent);

                    // Joins the section's lines with a newline between each pair and none after
                    // the last: ["a","b","c"] becomes "a\nb\nc", and an empty list gives an empty
                    // string.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < textBean.getText().size(); i++) {
                        sb.append(textBean.getText().get(i));
                        if (i != textBean.getText().size() - 1) {
                            sb.append("\n");
                        }
                    }

                    if (Build.VERSION.SDK_INT >= 23) {
                        contentTv.setTextAppearance(R.style.chat_text_content_normal_style);
                    } else {
                        contentTv.setTextAppearance(context, R.style.chat_text_content_normal_style);
                    }
                    contentTv.setText(sb.toString());
                    ((LinearLayout) bubbleLayout).addView(contentTv);
                }
                //添加分隔线
                if(index < text.size() - 1){
                    // Added only between sections: with three sections, dividers follow index 0
                    // and index 1 (both less than 2) but not the last. The divider is 1 px tall
                    // and spans the bubble's width.
                    ImageView imageView = new ImageView(context);
                    LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            1);
                    imageLayoutParams.setMargins(0, 0, marginRight, 0);
                    imageView.setLayoutParams(imageLayoutParams);
                    imageView.setBackgroundColor(getResources().getColor(R.color.btn_gray_normal));
                    ((LinearLayout) bubbleLayout).addView(imageView);
                }
            }

            //底部跳转
            if(diagnosisMsg.getDrugLink() != null){
                // A present drug link adds a 1 px gray rule with a doubled bottom margin (16 dp),
                // then centered link text.
                View view = new View(context);
                view.setBackgroundColor(getResources().getColor(R.color.btn_gray_normal));
                LinearLayout.LayoutParams layoutParamTitle = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1);
                layoutParamTitle.gravity = Gravity.CENTER;
                layoutParamTitle.setMargins(0, marginTop, marginRight, marginBottom * 2);
                view.setLayoutParams(layoutParamTitle);

                ((LinearLayout) bubbleLayout).addView(view);

                TextView dispatch = new TextView(context);
                dispatch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                LinearLayout.LayoutParams layoutParamContent = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParamContent.gravity = Gravity.CENTER;
                dispatch.setLayoutParams(layoutParamContent);
                if (Build.VERSION.SDK_INT >= 23) {
                    dispatch.setTextAppearance(R.style.chat_text_drug_dispatch_style);
                } else {
                    dispatch.setTextAppearance(context, R.style.chat_text_drug_dispatch_style);
                }
                dispatch.setText(diagnosisMsg.getDrugLink().getText());
                ((LinearLayout) bubbleLayout).addView(dispatch);
                // The tap forwards the jump object exactly as parsed from the link, unlike the
                // detail icons, which build a webview jump themselves.
                dispatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onTextClickCallBack.onClickCallBack(diagnosisMsg.getDrugLink().getJump());
                    }
                });
            }
        }

        // Runs even when parsing failed, so every setup of this row acknowledges the message as
        // read.
        handleTextMessage();
    }

    /**
     * Sends a read acknowledgement for this message to its sender; a HyphenateException is logged
     * and otherwise ignored.
     */
    protected void handleTextMessage() {
        try {
            EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
        } catch (HyphenateException hyphenateException) {
            hyphenateException.printStackTrace();
        }
    }

    @Override
    protected void onBubbleClick() {
        // Tapping the bubble itself only logs; navigation happens through the detail icons and the
        // drug link.
        EMLog.e("EaseChatRowConsultation", "onBubbleClick");
    }

    /**
     * Converts a size in the given unit to pixels using the display metrics; for example, 10 dp at
     * density 3.0 gives 30.0.
     */
    public  float getDp(int unit, float size) {
        return TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
    }
}
