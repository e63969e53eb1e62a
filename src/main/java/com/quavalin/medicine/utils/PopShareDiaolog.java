/*
 * Shows a share panel in a full-screen, focusable PopupWindow, with a grid holding two targets:
 * WeChat Moments and QQ Zone. The order in which the constructor adds targets fixes the grid
 * positions that the click switch maps to each SDK call. show slides the inner layout up by the
 * panel height from getY and anchors the window under drop. dismiss plays the reverse slide and
 * closes the window only when that animation ends. The cancel button, touches on the shadow area
 * and finished shares all go through dismiss.
 */
package com.quavalin.medicine.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.ShareBean;
import com.quavalin.medicine.common.bean.ShareBody;
import com.quavalin.medicine.utils.adapterutil.BaseAdapterHelper;
import com.quavalin.medicine.utils.adapterutil.QuickAdapter;

public class PopShareDiaolog {
    private QuickAdapter<ShareBody> mAdapter;
    private PopupWindow mPopWin;
    private LinearLayout lin_layout;
    private View drop;
    private GridView mGridView;

    private Activity activity;
    private View view;

    /**
     * drop is the anchor view for showAsDropDown, and bean supplies the title, content, URLs and
     * picture for both share targets.
     */
    public PopShareDiaolog(final Activity context, View drop, final ShareBean bean) {
        this.drop = drop;
        activity = context;
        // Each grid cell shows the item's name and drawable resource id.
        mAdapter = new QuickAdapter<ShareBody>(context, R.layout.item_share) {
            @Override
            protected void convert(BaseAdapterHelper helper, ShareBody item) {
                helper.setText(R.id.tv_text, item.getName());
                helper.setImageResource(R.id.im_icon, item.getImageid());
            }
        };
        view = LayoutInflater.from(context).inflate(
                R.layout.dialog_share, null);
        // true makes the popup focusable.
        mPopWin = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The window resizes when the soft keyboard opens instead of being covered by it.
        mPopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A background drawable is set so the window reacts to outside touches and the back key.
        mPopWin.setBackgroundDrawable(new BitmapDrawable());


        // Added first, so this item is grid position 0 and maps to case 0 below.
        ShareBody map = new ShareBody();
        map.setImageid(R.drawable.icon_pengyouquan);
        map.setName("微信朋友圈");
        mAdapter.add(map);

        // Added second, so this item is position 1; the ShareBody variable is reused for it.
        map = new ShareBody();
        map.setImageid(R.drawable.icon_qqzone);
        map.setName("QQ空间");
        mAdapter.add(map);

        mGridView = (GridView) view.findViewById(R.id.gr_share);
        mGridView.setAdapter(mAdapter);
        lin_layout = (LinearLayout) view.findViewById(R.id.lin_layout);

        Button btn_clean = (Button) view.findViewById(R.id.btn_clean);
        btn_clean.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout popupShadow = (LinearLayout) view.findViewById(R.id.popup_shadow);
        popupShadow.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event)
            {
                // Touching the shadow starts the slide-out animation. Returning false leaves the
                // touch event unconsumed.
                if (mPopWin != null)
                    dismiss();
                return false;
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        //---------------微信分享
                        IWXAPI mWeixinAPI = WXAPIFactory.createWXAPI(activity, "WEIXIN_APP_ID");
                        // Without WeChat the method shows a toast and returns, and the panel stays
                        // open.
                        if (!mWeixinAPI.isWXAppInstalled()) {
                            ToastUtils.show("您还没有安装微信，请安装后使用分享功能");
                            return;
                        }
                        WeixinShareManager share = WeixinShareManager.getInstance(context);
                        // ShareContentWebpage is an inner class, so it is built through the
                        // manager instance.
                        WeixinShareManager.ShareContentWebpage content = share.new ShareContentWebpage(
                                bean.getTitle(),
                                bean.getContent(),
                                bean.getUrl(),
                                bean.getPic());
                        // WXSceneTimeline sends the share to WeChat Moments instead of a single
                        // chat.
                        share.shareByWeixin(content, SendMessageToWX.Req.WXSceneTimeline);
                        dismiss();
                        break;
                    case 1:
                        //---------------QQ空间分享
                        QQOzoneUtils ozone = new QQOzoneUtils(context);
                        // The bean's values are passed in the order shareToQzone takes them: image
                        // URL, summary, title, target URL.
                        ozone.shareToQzone(bean.getImageurl(), bean.getContent(), bean.getTitle(), bean.getUrl());
                        dismiss();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * 计算分享面板的高度，用作弹出和收起动画的位移
     */
    public int getY() {
        // Works out how many grid rows the items fill and returns that many 100dp rows plus a
        // fixed 54dp.
        int column = mGridView.getNumColumns();
        int yu = mAdapter.getCount() % column;
        // The division is integer division, so chu always holds a whole number even though it is a
        // double.
        double chu = mAdapter.getCount() / column;
        int lin = 0;
        // For example, 2 items in 4 columns give yu 2 and chu 0, so lin is 1. 3 items in 2 columns
        // give yu 1 and chu 1, so lin is 2. 2 items in 2 columns give lin 1.
        if (chu < 1) {
            lin = 1;
        } else if (chu >= 1 && yu != 0) {
            lin = (int) chu + 1;
        } else {
            lin = (int) chu;
        }
        int y = Utils.dipTopx(activity, 100) * lin + Utils.dipTopx(activity, 54);
        return y;

    }

    public boolean isshow() {
        return mPopWin.isShowing();
    }

    public void show() {
        if (mPopWin != null) {
            // Starts the layout getY pixels lower and slides it to its resting place over 600 ms.
            Animation translateAnimation = new TranslateAnimation(0.0F, 0.0F, getY(), 0.0F);
            translateAnimation.setDuration(600L);
            lin_layout.startAnimation(translateAnimation);
            mPopWin.showAsDropDown(drop);

        }

    }

    public void dismiss() {
        if (mPopWin != null) {
            int i = Utils.dipTopx(activity, 100) * mAdapter.getCount() + Utils.dipTopx(activity, 54);
            // Slides the layout down by getY pixels, the reverse of the show animation.
            Animation localAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, getY());
            localAnimation.setDuration(600L);
            localAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation paramAnimation) {
                }

                public void onAnimationRepeat(Animation paramAnimation) {
                }

                public void onAnimationEnd(Animation paramAnimation) {
                    // Closing here, not straight away, keeps the panel visible until the slide-out
                    // finishes.
                    mPopWin.dismiss();
                }
            });
            lin_layout.startAnimation(localAnimation);
        }
    }
}
