/*
 * Loads the current user's submitted questions from the server and lists them. fillDataFromNet
 * sends the user id through NetHelper, which reports back to mHandler. The handler stores the
 * returned list in infolist and only then builds the adapter, whose rows read that shared field by
 * position.
 */
package com.quavalin.medicine.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.MyProReMsg;
import com.quavalin.medicine.common.bean.Type;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.List;

import zrc.widget.ZrcListView;

public class MyProblemActivity extends com.quavalin.medicine.ui.base.BaseActivity{

	private ZrcListView mypro_zrclv;
	private ImageView back_iv;

	private List<MyProReMsg.MyProInfo> infolist;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			MyProblemActivity.this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void initListener() {
		back_iv.setOnClickListener(this);
	}

	@Override
	protected int setRootLayout() {
		return R.layout.myproblem;
	}

	@Override
	protected void fillDataFromNet() {
		Type type = new Type();
		// mApplication comes from the base activity; its uuid is sent as the userId that selects
		// whose questions come back.
		type.userId=mApplication.getUuid();
		NetHelper<Type, MyProReMsg> helper=new NetHelper<>(mHandler,type,"http://api.clinic.example/YCYL/app/cs/myQuestions",this,MyProReMsg.class);
		helper.sendHttp();
	}

	@Override
	protected void initView() {
		mypro_zrclv = (ZrcListView) findViewById(R.id.mypro_zrclv);
		back_iv = (ImageView) findViewById(R.id.back_iv);
	}
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list yields zero rows instead of throwing, so the adapter is safe to query
			// before data is stored.
			return infolist == null ? 0 : infolist.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the entry, so a caller that needs the data
			// must index infolist.
			return position;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder = null;
			// New rows inflate the item layout and cache their three text views in a holder stored
			// as the tag; recycled rows reuse that holder and skip the findViewById lookups.
			if (convertView == null) {
				convertView = View.inflate(MyProblemActivity.this,
						R.layout.myproblem_item, null);
				holder = new ViewHolder();

				holder.mypro_title = (TextView) convertView
						.findViewById(R.id.mypro_item_title);
				holder.mypro_time = (TextView) convertView
						.findViewById(R.id.mypro_item_time);
				holder.mypro_com = (TextView) convertView
						.findViewById(R.id.mypro_item_com);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			MyProReMsg.MyProInfo info = infolist.get(position);

			holder.mypro_title.setText(info.getQuestion());
			holder.mypro_time.setText(info.getCreateTime());
			holder.mypro_com.setText(info.getContent());

			return convertView;
		}

	}

	class ViewHolder {
		TextView mypro_title;
		TextView mypro_time;
		TextView mypro_com;

	}

	private Handler mHandler=new BaseHandler(){
		@Override
		protected void handleMyMessage(Message msg) {
			// Only MyProReMsg payloads are handled; any other object in the message is ignored.
			if (msg.obj instanceof MyProReMsg){
				MyProReMsg resp=(MyProReMsg) msg.obj;
				infolist =resp.getData();
				// A non-null but empty list still gets an adapter and shows no rows without a
				// toast; only a null list triggers the no-data toast.
				if (infolist != null) {
					MyAdapter adapter = new MyAdapter();
					mypro_zrclv.setAdapter(adapter);
				}else{
					ToastUtils.show("暂无数据");
				}
			}
		}

        // Failure messages are ignored, so the list simply stays empty.
        @Override
        protected void failure(Message msg) {

        }
    };
}
