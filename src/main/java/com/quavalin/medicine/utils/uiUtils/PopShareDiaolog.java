/*
 * Shows a full-screen share panel anchored below a given view, with a grid of two targets: WeChat
 * Moments and QQ Zone. The constructor inflates dialog_share, fills a QuickAdapter with the two
 * ShareBody entries, and wires up the cancel button, the shadow area and the grid clicks. show
 * slides the inner lin_layout up from getY pixels below its place and displays the window. dismiss
 * slides it back down and closes the window only when that animation ends.
 */
package com.quavalin.medicine.utils.uiUtils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.quavalin.medicine.utils.QQOzoneUtils;
import com.quavalin.medicine.utils.Utils;
import com.quavalin.medicine.utils.WeixinShareManager;
import com.quavalin.medicine.utils.adapterutil.BaseAdapterHelper;
import com.quavalin.medicine.utils.adapterutil.QuickAdapter;

/**这是一个分享对话框*/


public class PopShareDiaolog {
	private QuickAdapter<ShareBody> mAdapter;
	private PopupWindow mPopWin;
	private View view;
	private View drop;
	private LinearLayout lin_layout;
	private Activity activity;
	private GridView mGridView;

	public PopShareDiaolog(final Activity context, View dr, final ShareBean bean) {
		drop = dr;
		activity = context;
		
		// convert puts each ShareBody's name and icon resource into the text and image views of
		// item_share.
		mAdapter = new QuickAdapter<ShareBody>(context, R.layout.item_share) {
			@Override
			protected void convert(BaseAdapterHelper helper, ShareBody item) {
				helper.setText(R.id.tv_text, item.getName());
				helper.setImageResource(R.id.im_icon, item.getImageid());
			}
		};

		view = LayoutInflater.from(context).inflate(R.layout.dialog_share,
				null);
		// true makes the window focusable so it receives touches.
		mPopWin = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, true);
		// Resizes the window when the soft keyboard appears instead of letting the keyboard cover
		// it.
		mPopWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 设置点击窗口外边窗口消失
		mPopWin.setBackgroundDrawable(new BitmapDrawable());

		// The order of these adds fixes the grid positions the click handler switches on, with
		// WeChat Moments at 0 and QQ Zone at 1, so reordering them means changing the cases too.
		ShareBody share = new ShareBody();
		share.setImageid(R.drawable.icon_pengyouquan);
		share.setName("微信朋友圈");
		mAdapter.add(share);

		ShareBody share1 = new ShareBody();
		share1.setImageid(R.drawable.icon_qqzone);
		share1.setName("QQ空间");
		mAdapter.add(share1);
		
		mGridView = (GridView) view.findViewById(R.id.gr_share);
		mGridView.setAdapter(mAdapter);
		lin_layout = (LinearLayout) view.findViewById(R.id.lin_layout);

		Button btn_clean = (Button) view.findViewById(R.id.btn_clean);
		btn_clean.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		LinearLayout popupShadow=(LinearLayout)view.findViewById(R.id.popup_shadow);
		// Any touch on the shadow area around the panel starts the closing slide; returning false
		// lets the touch go on to other handlers.
		popupShadow.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if(mPopWin!=null){
					dismiss();
				}
				return false;
			}
		});
		
		mGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {

				case 0:
					IWXAPI mWeixinAPI = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
					// Without WeChat installed, only a toast appears and the panel stays open.
					if(!mWeixinAPI.isWXAppInstalled()){
					   ToastUtils.show("您还没有安装微信，请安装后使用分享功能");
                    }else{
                        // ShareContentWebpage is an inner class of WeixinShareManager, so it is
                        // created through the share instance with share.new; the bean's title,
                        // content, url and picture go to the Moments scene.
                        WeixinShareManager share = WeixinShareManager.getInstance(context);
                        /**初始化ShareContentWebpage对象*/
                        WeixinShareManager.ShareContentWebpage content = share.new ShareContentWebpage
                                (bean.getTitle(), bean.getContent(), bean.getUrl(),bean.getPic());
                        /**share by WeChat*/
                        share.shareByWeixin(content, SendMessageToWX.Req.WXSceneTimeline);
                        dismiss();
				    }	
					break;
				case 1:
					// QQ Zone sharing does no install check here; it passes the bean's image URL,
					// content, title and url, then closes the panel.
					QQOzoneUtils ozone = new QQOzoneUtils(context);
					ozone.shareToQzone(bean.getImageurl(), bean.getContent(), bean.getTitle(), bean.getUrl());
				    dismiss();
					break;
				}

			}
		});
	}

	/***
	 * 根据列数确定坐标
	 * 
	 * @return
	 */
	public int getY() {
		// Returns the panel height in pixels as 100dp per grid row plus 54dp. The row count is the
		// item count divided by the column count, rounded up, with at least one row: two items in
		// four columns give 1 row, two items in one column give 2 rows, and five items in two
		// columns give 3. chu holds an integer quotient, so it never has a fraction.
		int column = mGridView.getNumColumns();
		int yu = mAdapter.getCount() % column;
		double chu = mAdapter.getCount() / column;
		int lin = 0;
		if (chu < 1) {
			lin = 1;
		} else if (chu >= 1 && yu != 0) {
			lin = (int) chu + 1;
		} else {
			lin = (int) chu;
		}
		int y1 = Utils.dipTopx(activity, 100) * lin + Utils.dipTopx(activity, 54);

		return y1;
	}

	public boolean isshow() {
		return mPopWin.isShowing();
	}

	public void show() {
		if (mPopWin != null) {
			TranslateAnimation translate;

			// lin_layout slides from getY pixels below to its place over 600 ms, while the window
			// itself appears at once below drop.
			translate = new TranslateAnimation(0, 0, getY(), 0);
			translate.setDuration(600);
			lin_layout.startAnimation(translate);
			mPopWin.showAsDropDown(drop);
		}
	}

	public void dismiss() {
		if (mPopWin != null) {
			TranslateAnimation translate;
			int sy = Utils.dipTopx(activity, 100) * mAdapter.getCount()
					+Utils.dipTopx(activity, 54);
			// The closing slide mirrors show and moves lin_layout down by getY over 600 ms.
			translate = new TranslateAnimation(0, 0, 0, getY());
			translate.setDuration(600);
			translate.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The window is closed only after the slide ends, so the slide stays visible
					// while it runs.
					mPopWin.dismiss();
				}
			});
			lin_layout.startAnimation(translate);
		}

	}
}
