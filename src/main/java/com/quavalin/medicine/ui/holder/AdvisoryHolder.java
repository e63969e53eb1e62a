/*
 * Fills one consultation order row and handles its action buttons. setData copies the order's ids
 * into fields and sets which buttons show, based on consult status, buy status and refund status.
 * onClick uses those fields to open the appraisal, medicine purchase or payment screen, or to ask
 * the host activity to cancel the order. Because each cell owns one holder, the fields always
 * describe the row the cell currently shows.
 */
package com.quavalin.medicine.ui.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.Advisory;
import com.quavalin.medicine.common.bean.CancleOrder;
import com.quavalin.medicine.ui.activity.MyAdvisoryActivity;
import com.quavalin.medicine.ui.activitynew.apprisedoctor.AppriseDoctorNewActivity;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.wxapi.MedicinePayActivity;
import com.quavalin.medicine.wxapi.PayActivity;

import org.json.JSONObject;

public class AdvisoryHolder extends BaseHolder<Advisory> implements View.OnClickListener{
	
	 private ImageView advisory_list_image; 
	 private TextView advisory_tell_tv,advisory_time_tv,advisory_state_tv,advisory_finalpayment_tv,advisory_orderid_tv;
	 private TextView cancle_order_bt, pay_order_bt,bt_buy_med,wait_appraise_bt;// 取消，支付
	 private View advisory_rebate_state;
	 private Activity mActivity;
	 private CancleOrder cancleOrder;
	 private JSONObject json;
	 /**
	  * Copied from the bean in setData so onClick acts on the row last bound to this cell.
	  */
	 private String mMomplaint,mTimeMsg,mPayMent,mOrderNo,mWay,mOrderId,mServiceId,mDoctorId;
	 private String mCanclePayUrl;
	 public AdvisoryHolder(Activity act){
		 this.mActivity = act;
	 }
	@Override
	public int getLayout() {
		return R.layout.all_advisory_list_view;
	}

	@Override
	public void initView(View root) {
		advisory_list_image = (ImageView) root.findViewById(R.id.advisory_list_image);
		advisory_tell_tv = (TextView) root.findViewById(R.id.advisory_tell_tv);
		advisory_time_tv = (TextView) root.findViewById(R.id.advisory_time_tv);
		advisory_state_tv = (TextView) root.findViewById(R.id.advisory_state_tv);
		advisory_rebate_state = root.findViewById(R.id.advisory_rebate_state);
		advisory_finalpayment_tv = (TextView) root.findViewById(R.id.advisory_finalpayment_tv);
		advisory_orderid_tv = (TextView)root.findViewById(R.id.advisory_orderid_tv);
		cancle_order_bt = (TextView) root.findViewById(R.id.cancle_order_bt);
		pay_order_bt = (TextView) root.findViewById(R.id.pay_order_bt);
		wait_appraise_bt = (TextView) root.findViewById(R.id.wait_appraise_bt);
		bt_buy_med = (TextView) root.findViewById(R.id.bt_buy_med);
	}

	@Override
	public void setData(Advisory bean, int size, int position) {
		LogUtils.print("返回的订单信息"+bean.toString());
		mOrderId = bean.getOrderId();
		mOrderNo = bean.getOrderNo();
		mServiceId = bean.getServiceid();
		mDoctorId = bean.getDoctorid();
		mWay = bean.getWay();
		mMomplaint = bean.getComplaint();
		mTimeMsg = bean.getTimeMsg();
		mPayMent = bean.getPrice();
		// Listeners are re-attached on every bind, and all four buttons share this holder's
		// onClick.
		wait_appraise_bt.setOnClickListener(this);
		cancle_order_bt.setOnClickListener(this);
		pay_order_bt.setOnClickListener(this);
		bt_buy_med.setOnClickListener(this);
		advisory_tell_tv.setText(mMomplaint);
		// Way "2" selects the video icon as the row image.
		if("2".equals(bean.getWay())){
			advisory_list_image.setBackgroundResource(R.drawable.advisory_video);
		}
		advisory_time_tv.setText(mTimeMsg);
		advisory_state_tv.setText(bean.getConsultStatusMsg());
		advisory_orderid_tv.setText("订单号："+mOrderNo);
		advisory_finalpayment_tv.setText("实付款：￥" + mPayMent);
		// Consult status picks the actions: "0" shows cancel and pay, "2" shows only appraise, and
		// any other value hides all three. getConsultStatus must not return null, because equals
		// is called on it.
		if(bean.getConsultStatus().equals("0")){
			wait_appraise_bt.setVisibility(View.GONE);
			cancle_order_bt.setVisibility(View.VISIBLE);
			pay_order_bt.setVisibility(View.VISIBLE);			
		}else if(bean.getConsultStatus().equals("2")){ //待评价
			wait_appraise_bt.setVisibility(View.VISIBLE);
			cancle_order_bt.setVisibility(View.GONE);
			pay_order_bt.setVisibility(View.GONE);
		}
		else{
			cancle_order_bt.setVisibility(View.GONE);
			pay_order_bt.setVisibility(View.GONE);
			wait_appraise_bt.setVisibility(View.GONE);
		}
		LogUtils.print("=======================" +
				"艹"+bean.getComplaint()+"================"+bean.getOrderNo()+bean.getBuystatus());
		// Only a buy status of 1 shows the buy-medicine button.
		if(1==bean.getBuystatus()){
			bt_buy_med.setVisibility(View.VISIBLE);
		}else{
			bt_buy_med.setVisibility(View.GONE);
		}
		if(bean.getRefund_status()==1){
			advisory_rebate_state.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the refund marker's space, so the row layout does
			// not shift between refunded and other orders.
			advisory_rebate_state.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.wait_appraise_bt:
			Intent intent = new Intent(mActivity,AppriseDoctorNewActivity.class);
			intent.putExtra("orderId",mOrderId);
			// Request code 100 is what the host activity receives in onActivityResult when the
			// appraisal screen returns.
			mActivity.startActivityForResult(intent,100);
			break;
		case R.id.bt_buy_med:
			Intent intent1 = new Intent(mActivity,MedicinePayActivity.class);
			// The service id is keyed by the payment activity's class name, and the other keys are
			// spelled exactly as written here.
			intent1.putExtra(MedicinePayActivity.class.getName(), mServiceId);
			intent1.putExtra("orderid",mOrderId);
			intent1.putExtra("dorctorId",mDoctorId);
			mActivity.startActivity(intent1);
			break;
			case R.id.cancle_order_bt:

				// The host must be a MyAdvisoryActivity, or the cast below throws
				// ClassCastException; only the order number is handed over for cancelling.
				cancleOrder = new CancleOrder();
				cancleOrder.setOrderNo(mOrderNo);
				((MyAdvisoryActivity)mActivity).cancleOrder(cancleOrder);
				
				break;
			case R.id.pay_order_bt:
				Intent payIntent = new Intent(mActivity, PayActivity.class);
				// The payment screen gets the order number, not the order id, under "ORDER_ID".
				payIntent.putExtra("ORDER_ID", mOrderNo);
				payIntent.putExtra("WHEREFROM", true);
				mActivity.startActivity(payIntent);
				break;

		}
	}

}
