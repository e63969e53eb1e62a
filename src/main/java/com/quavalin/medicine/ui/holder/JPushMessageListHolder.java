/*
 * Binds one push-message list entry to a row: initView caches the row's three text views and
 * unread icon, and setData fills them from a JPushMessageList, so initView must run before
 * setData.
 */
package com.quavalin.medicine.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.JPushMessageList;

public class JPushMessageListHolder extends BaseHolder<JPushMessageList>{

	private TextView message_time;
	private TextView message_title;
	private ImageView unread_message;
	private TextView message_content;

	@Override
	public int getLayout() {
		return R.layout.jpush_message_list_item;
	}

	@Override
	public void initView(View view) {
		message_time = (TextView) view.findViewById(R.id.message_time);
		message_title = (TextView) view.findViewById(R.id.message_title);
		message_content = (TextView) view.findViewById(R.id.message_content);
		unread_message = (ImageView) view.findViewById(R.id.unread_message);
	}
	
	@Override
	public void setData(JPushMessageList data, int size, int position) {
		message_time.setText(data.getCreateTime());
		message_title.setText(data.getTitle());
		message_content.setText(data.getContent());
		
		// A read status of 0 shows the unread marker and any other value hides it. Both branches
		// set the visibility, so a row bound earlier never keeps a stale marker. INVISIBLE keeps
		// the marker's space, so row text does not shift between read and unread entries.
		if(data.getReadstatus()==0){
			unread_message.setVisibility(View.VISIBLE);
		}else{
			unread_message.setVisibility(View.INVISIBLE);
		}
	}
}
