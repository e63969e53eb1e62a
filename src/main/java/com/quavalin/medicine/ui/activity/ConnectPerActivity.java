/*
 * Lists help topics in a two-level expandable list loaded from the server, and sends a tapped
 * child either to the phone dialer or to ConPerDeatailActivity. fillDataFromNet calls showNetData,
 * which posts {"type":1} with Volley and parses the reply with Gson into SysProReMsg. When the
 * status is "1", it replaces onelist and sets a fresh MyAdapter. The adapter and the child-click
 * listener both index into onelist by group and child position, so they always read the list
 * currently held in that field. The save_tv button opens MyProblemActivity.
 */
package com.quavalin.medicine.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.SysProReMsg;
import com.quavalin.medicine.ui.base.BaseActivity;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;
import com.quavalin.medicine.volley.util.VolleyInterface;
import com.quavalin.medicine.volley.util.VolleyRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ConnectPerActivity extends BaseActivity {
	String TAG = "ConnectPerActivity";
	private ExpandableListView con_exlv;
	private ImageView back_iv;
	private TextView save_tv;

	private MyAdapter mAdapter;
	private int selectedPosition = -1;
	/**
	 * Groups shown by the list, each holding its own child items. It starts empty in initView and
	 * is replaced wholesale by a successful response.
	 */
	private List<SysProReMsg.SysProOneInfo> onelist;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		case R.id.save_tv:
			Intent intent = new Intent(this, MyProblemActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initListener() {
		back_iv.setOnClickListener(this);
		con_exlv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView arg0, View arg1,
					int groupPosition, int childPosition, long arg4) {
				// Positions come from the adapter, which reads the same onelist, so these lookups
				// match what the user tapped.
				SysProReMsg.SysProOneInfo one = onelist.get(groupPosition);
				SysProReMsg.SysProTwoInfo twoInfo = one.getData().get(childPosition);
				String operate = twoInfo.getOperate();
				// An operate value of "1" dials a number taken from the child's content. Any other
				// child opens the detail screen.
				if ("1".endsWith(operate)) {
					String detail = twoInfo.getContent();
					LogUtils.print(detail
							+ "==========================================了啦啦啦啦啦");
					// the phone number follows the last full-width colon
					String telNum = detail.substring(
							detail.lastIndexOf("：") + 1, detail.length()).trim();
					go2Dail(telNum);
				} else {
					String detail = twoInfo.getDataDetail();
					// The detail screen receives the body text, the child's content as its title,
					// and the child's id, which it later sends as questionId.
					Intent intent = new Intent(ConnectPerActivity.this,
							ConPerDeatailActivity.class);
					intent.putExtra("DETAIL", detail);
					intent.putExtra("TITLE", twoInfo.getContent());
					intent.putExtra("ID", twoInfo.getId());
					startActivity(intent);

				}
				// Returning true marks the click as handled.
				return true;
			}
		});
		save_tv.setClickable(true);
		save_tv.setOnClickListener(this);

	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
	 * call.
	 */
	protected void go2Dail(String telNum) {
		LogUtils.print(telNum + "==================");
		Intent intent = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + telNum));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	protected int setRootLayout() {
		return R.layout.connectperson;
	}

	@Override
	protected void fillDataFromNet() {
		showNetData();
	}

	@Override
	protected void initView() {
		con_exlv = (ExpandableListView) findViewById(R.id.con_exlv);
		back_iv = (ImageView) findViewById(R.id.back_iv);
		save_tv = (TextView) findViewById(R.id.save_tv);
		onelist = new ArrayList<SysProReMsg.SysProOneInfo>();
	}

	private void showNetData() {
		// Request body is the JSON object {"type":1}.
		Map<String, Integer> reqsMap = new HashMap<String, Integer>();
		reqsMap.put("type", 1);
		JSONObject jsonObject = new JSONObject(reqsMap);
		VolleyRequest.RequestPost(this, "http://api.service.example/YCYL/app/cs/syslist", "",
				jsonObject, new VolleyInterface(this,
						VolleyInterface.listener,
						VolleyInterface.errorListener) {
					@Override
					public void onMySuccess(JSONObject result) {
						LogUtils.print(result.toString());
						SysProReMsg msg = new Gson().fromJson(
								result.toString(), SysProReMsg.class);
						// Any other status leaves the current list and adapter in place; a network
						// error only shows a toast.
						if ("1".equals(msg.getStatus())) {
							onelist = msg.getKeylist();
							// A new adapter is set rather than notifying the old one, so the list
							// rebuilds its groups from the new onelist.
							mAdapter = new MyAdapter();
							con_exlv.setAdapter(mAdapter);
						}
					}

					@Override
					public void onMyError(VolleyError error) {
						ToastUtils.show("连接服务器异常");

					}
				});
	}

	/**
	 * Reads onelist at each call instead of keeping a copy, so it reflects whatever list the field
	 * holds when the view asks.
	 */
	class MyAdapter extends BaseExpandableListAdapter {

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return onelist.get(groupPosition).getData().get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are plain positions, and hasStableIds returns false, so the list does not rely
			// on ids to track items across data changes.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// A recycled row is reused when given; only its text is rewritten.
			if (convertView == null) {
				convertView = View.inflate(ConnectPerActivity.this,
						R.layout.connect_item_item, null);
			}
			TextView con_item_item_tv = (TextView) convertView
					.findViewById(R.id.con_item_item_tv);
			con_item_item_tv.setText(onelist.get(groupPosition).getData()
					.get(childPosition).getContent());
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return onelist.get(groupPosition).getData().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return onelist.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return onelist.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(ConnectPerActivity.this,
						R.layout.connnect_item, null);
			}
			ImageView iv_arrow = (ImageView) convertView
					.findViewById(R.id.iv_arrow);
			// The arrow drawable is chosen on every bind, because a recycled group row may come
			// from a group in the other state.
			if (isExpanded) {
				iv_arrow.setBackgroundResource(R.drawable.con_arrow2);
			} else {
				iv_arrow.setBackgroundResource(R.drawable.con_arrow1);
			}
			TextView con_item_tv = (TextView) convertView
					.findViewById(R.id.con_item_tv);
			con_item_tv.setText(onelist.get(groupPosition).getContent());
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}
}
