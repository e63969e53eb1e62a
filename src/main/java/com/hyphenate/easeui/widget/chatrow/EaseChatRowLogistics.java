/*
 * Renders a received logistics chat row by building the bubble in code from the JSON in the
 * message's logistics attribute. onSetUpView parses that JSON into an IMLogisticsBean, clears the
 * bubble and adds a title and one row per drug name. When the bean has a link, it adds a rule and
 * a centered link, and tapping the link hands the link's jump to the OnTextClickCallBack. Each
 * setup also sends a read acknowledgement for the message.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.IMLogisticsBean;
import com.hyphenate.easeui.utils.DimenUtil;
import com.hyphenate.easeui.widget.OnTextClickCallBack;
import com.hyphenate.exceptions.HyphenateException;

/**
 * 物流消息类型
 */
public class EaseChatRowLogistics extends EaseChatRow {

   private int dp10;

    public EaseChatRowLogistics(Context context, EMMessage message, int position,
                             BaseAdapter adapter, OnTextClickCallBack onTextClickCallBack) {
       super(context, message, position, adapter);
       this.onTextClickCallBack = onTextClickCallBack;
        dp10 = (int) getDp(TypedValue.COMPLEX_UNIT_DIP,10);
    }


    View rootView;
    /**
     * The bottom link's click handler calls this without a null check, so it must be set whenever
     * the message carries a link.
     */
    OnTextClickCallBack onTextClickCallBack;
    String jsonStr = null;
    /**
     * Stays null when the attribute is missing; the bubble then keeps its inflated content,
     * because nothing is cleared.
     */
    IMLogisticsBean imLogisticsBean;

    @Override
    protected void onInflateView() {
        rootView = inflater.inflate(R.layout.ease_row_received_logistic, this);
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
            // A missing logistics attribute throws HyphenateException, which is caught and logged,
            // leaving imLogisticsBean null.
            jsonStr = message.getStringAttribute("logistics");
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<IMLogisticsBean>() {}.getType();
            imLogisticsBean = gson.fromJson(jsonStr, type);
         } catch (HyphenateException e) {
            e.printStackTrace();
        }
        userAvatarView.setVisibility(View.GONE);

        // Children are cleared before rebuilding, so setting up the row again does not stack
        // duplicate views. Later adds cast bubbleLayout to LinearLayout, so the inflated layout
        // must supply one.
        if (imLogisticsBean != null) {
             //动态布局
            if (bubbleLayout instanceof LinearLayout) {
                bubbleLayout = (LinearLayout) bubbleLayout;
                ((LinearLayout) bubbleLayout).removeAllViews();
            }
            // At density 2.0 the 8 dp margins are 16 px and the 20 dp text margin is 40 px,
            // truncated by the int cast.
            float density = context.getResources().getDisplayMetrics().density;
            int marginTop = (int) (8 * density);
            int marginRight = (int) (8 * density);
            int marginBottom = (int) (8 * density);
            int margin_title_left = (int) (20 * density);
             //标题以及信息
            TextView tvTitle = new TextView(context);
            LinearLayout.LayoutParams layoutParamTitle = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParamTitle.gravity = Gravity.LEFT;
            layoutParamTitle.setMargins(0, marginTop, marginRight, marginBottom);
            tvTitle.setLayoutParams(layoutParamTitle);
            tvTitle.setMaxWidth(DimenUtil.dpToPx(context, 225));
            // The bean's text becomes the card's only title, capped at 225 dp wide so that longer
            // text wraps.
            String title = imLogisticsBean.getText();
            if (Build.VERSION.SDK_INT >= 23) {
                tvTitle.setTextAppearance(R.style.chat_text_diagnosis_content_title_style);
            } else {
                tvTitle.setTextAppearance(context, R.style.chat_text_diagnosis_content_title_style);
            }
            tvTitle.setText(title);
            ((LinearLayout) bubbleLayout).addView(tvTitle);

            //药品名称
            String[] drugs = imLogisticsBean.getDrugs();
            // Each drug name gets its own full-width row in the normal style, with no icons and no
            // dividers between rows; a null array adds no rows.
            if(drugs != null){
                for(int i = 0; i < drugs.length; i++){
                    RelativeLayout layout = new RelativeLayout(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, marginRight, marginBottom);
                    layout.setLayoutParams(layoutParams);

                    TextView title_big = new TextView(context);
                    RelativeLayout.LayoutParams bigParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    bigParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    bigParam.setMargins(0, 0, margin_title_left, 0);
                    title_big.setLayoutParams(bigParam);
                    if (Build.VERSION.SDK_INT >= 23) {
                        title_big.setTextAppearance(R.style.chat_text_content_normal_style);
                    } else {
                        title_big.setTextAppearance(context, R.style.chat_text_content_normal_style);
                    }
                    String s = drugs[i];
                    title_big.setText(s);
                    layout.addView(title_big);

                    //加入主view中
                    ((LinearLayout) bubbleLayout).addView(layout);
                }
            }

            //底部跳转
            if(imLogisticsBean.getLink() != null){
                // A 1 px gray rule above the link, with a doubled bottom margin of 16 dp.
                View view = new View(context);
                view.setBackgroundColor(getResources().getColor(R.color.btn_gray_normal));
                LinearLayout.LayoutParams layoutLine = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1);
                layoutLine.gravity = Gravity.CENTER;
                layoutLine.setMargins(0, marginTop, marginRight, marginBottom * 2);
                view.setLayoutParams(layoutLine);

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
                dispatch.setText(imLogisticsBean.getLink().getText());
                ((LinearLayout) bubbleLayout).addView(dispatch);
                // Forwards the link's parsed jump object unchanged.
                dispatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onTextClickCallBack.onClickCallBack(imLogisticsBean.getLink().getJump());
                    }
                });
            }
        }

        // Runs even when parsing failed, so each setup acknowledges the message as read.
        handleTextMessage();
    }

    /**
     * Bubble taps do nothing; only the bottom link responds to clicks.
     */
    @Override
    protected void onBubbleClick() {
    }

    /**
     * Sends a read acknowledgement to the message's sender; a HyphenateException is only logged.
     */
    protected void handleTextMessage() {
        try {
            EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
        } catch (HyphenateException hyphenateException) {
            hyphenateException.printStackTrace();
        }
    }

    /**
     * Converts a size to pixels using the display metrics; for example, 10 dp at density 2.0 gives
     * 20.0.
     */
    public  float getDp(int unit, float size) {
        return TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
    }
}
