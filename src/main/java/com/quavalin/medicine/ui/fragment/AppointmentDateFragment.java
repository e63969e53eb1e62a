/*
 * Shows a month calendar grid for one doctor and walks the user from a date to a booked
 * reservation. visitNet requests the doctor's schedule for the month held in mCurrentYear and
 * mCurrentMonth, and the response redraws the grid and the header. Clicking an appointable date
 * requests that day's time slots. Clicking a slot that is not full posts a reservation, and the
 * returned order id opens ConsultationActivity. All three responses arrive at the single mHandler,
 * which dispatches on the class of msg.obj, so each request must be given that handler.
 */
package com.quavalin.medicine.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.adapter.MyAdapter;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.AppointMentResponse;
import com.quavalin.medicine.common.bean.Doctor;
import com.quavalin.medicine.common.bean.DoctorTimeRequest;
import com.quavalin.medicine.common.bean.DoctortAppointment;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.resultbean.DoctorDateInfo;
import com.quavalin.medicine.resultbean.DoctorParticulars;
import com.quavalin.medicine.resultbean.DoctorTimeInfo;
import com.quavalin.medicine.resultbean.DoctorTimeInfoResult;
import com.quavalin.medicine.resultbean.DoctorTimeResponse;
import com.quavalin.medicine.resultbean.DoctorTimeResponse.TimeContainer;
import com.quavalin.medicine.ui.activity.ConsultationActivity;
import com.quavalin.medicine.ui.base.BaseFragment;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.holder.DateHolder;
import com.quavalin.medicine.ui.holder.DateHolder.ItemClickListener;
import com.quavalin.medicine.ui.holder.DoctorTimeHolder;
import com.quavalin.medicine.ui.holder.DoctorTimeHolder.OnChildClickListener;
import com.quavalin.medicine.ui.view.selector.DateHelper;
import com.quavalin.medicine.utils.StringUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
@SuppressLint({ "ValidFragment", "SimpleDateFormat" })
public class AppointmentDateFragment extends BaseFragment {
	LinearLayout prevMonth; // 上个月
	LinearLayout nextMonth; // 下个月
	private GridView gridView = null;

	private TextView topText = null;

	private List<String> mTableDateHolder;
	private MyAdapter<String> mAdapter;

	View convertView;
	// 现在年月日
	private int year_c = 0;
	private int month_c = 0;
	private int day_c = 0;

	private int mCurrentYear;
	private int mCurrentMonth;
	private int mCurrentDay;
	// Holds today's year, month and day. It is filled once, on the first fillGridView call, so
	// DateHolder is always given today's date, while month navigation changes only mCurrentYear
	// and mCurrentMonth.
	private int[] mCurrentData;

	private String currentDate = "";

	// The text cell highlighted by the last click. Its background is cleared before the next
	// highlight, so at most one cell is highlighted at a time.
	private TextView preTv;

	// The year, month and day of the last appointable date clicked, parsed in handleAppointable.
	// The handler compares them with today when the slot list arrives.
	private int clickYear;

	private int clickMonth;

	private int clickDay;

	private LinearLayout ll_sub_appoint;

	List<DoctorDateInfo> list;

	List<DoctorTimeInfo> tList;

	String mDoctorId;
	private DoctorParticulars mDp;

	ListView lv_list;

	// The doctor id is used in every request. The particulars supply the name and id passed on to
	// ConsultationActivity.
	public AppointmentDateFragment(String doctorId, DoctorParticulars dp) {
		mDoctorId = doctorId;
		mDp = dp;
	}

	// Called with null from initData before any network data exists, and again with each month's
	// schedule. Each call builds a new DateHolder and a new adapter rather than updating the old
	// ones.
	protected void fillGridView(List<DoctorTimeResponse.TimeContainer> data) {
		if (mCurrentData == null) {
			mCurrentData = DateHelper.getCurrentDate();
			mCurrentYear = mCurrentData[0];
			mCurrentMonth = mCurrentData[1];
			mCurrentDay = mCurrentData[2];
		}

		DateHolder holder = new DateHolder(data, mCurrentData[0],
				mCurrentData[1], mCurrentData[2]);

		holder.setIntemClickListener(new ItemClickListener() {

			@Override
			public void requestNet(String data, View parent,
					boolean isApponitAble, boolean isToday) {
				if (preTv != null)
					preTv.setBackgroundDrawable(null);
				// Today's cell is never highlighted and leaves preTv null, so the next click has
				// no highlight to clear.
				if (!isToday) {
					preTv = (TextView) parent.findViewById(R.id.tvtext);
					preTv.setBackgroundResource(R.drawable.hover);
				} else {
					preTv = null;
				}
				// An appointable date shows the slot panel and fetches its slots; any other date
				// only hides the panel.
				if (isApponitAble) {
					handleAppointable(data);
				} else {
					handleUnAppointable(data);
				}
			}
		});

		mTableDateHolder = getGridData(mCurrentYear, mCurrentMonth);
		mAdapter = new MyAdapter<String>(mTableDateHolder, holder, getActivity());
		gridView.setAdapter(mAdapter);
		notifyTopChange();
	}

	private BaseHandler mHandler = new BaseHandler() {

		private MyAdapter<DoctorTimeInfo> mTimeAdapter;
		private List<DoctorTimeInfo> mDoctorTimeInfo;

		@Override
		protected void handleMyMessage(Message msg) {

			if (msg.obj instanceof DoctorTimeResponse) {
				DoctorTimeResponse info = (DoctorTimeResponse) msg.obj;
				List<TimeContainer> dateInfo = info.data;
				fillGridView(dateInfo);
			} else 
			if (msg.obj instanceof DoctorTimeInfoResult) {
				DoctorTimeInfoResult timeInfo = (DoctorTimeInfoResult) msg.obj;

				mDoctorTimeInfo = timeInfo.getData();
				// The first slot response creates the adapter and the slot click listener. Later
				// responses reuse that adapter with the new list. Both branches set the static
				// isCurrentDay flag before the list is bound.
				if (mTimeAdapter == null) {
					DoctorTimeHolder holder = new DoctorTimeHolder();
					if (StringUtils.isSameDays(clickYear, clickMonth,
							clickDay)) {
						TelemedicineApplication.isCurrentDay = true;
					} else {
						TelemedicineApplication.isCurrentDay = false;
					}
					
					
					
					mTimeAdapter = new MyAdapter<DoctorTimeInfo>(
							mDoctorTimeInfo, holder, getActivity());
					holder.setOnChildClickListener(new OnChildClickListener() {
						@Override
						public void requestNet(DoctorTimeInfo info) {
							// A slot counts as full when the two counts are equal under equals.
							// For example, 5 booked of 5 available shows the toast instead of
							// posting a reservation.
							if (info.getAppointednum().equals(info.getAppointmentNum())) {
								ToastUtils.show("对不起，已经约满");
							} else {
								makeAppointMent(info);
							}
						}
					});
					lv_list.setAdapter(mTimeAdapter);
					// The ListView height is recomputed from its children after every bind.
					StringUtils.setListViewHeightBasedOnChildren(lv_list);
				} else {
					if (StringUtils.isSameDays(clickYear, clickMonth,
							clickDay)) {
						TelemedicineApplication.isCurrentDay = true;
					} else {
						TelemedicineApplication.isCurrentDay = false;
					}
					mTimeAdapter.notifyDataSetChanged(mDoctorTimeInfo);
					StringUtils.setListViewHeightBasedOnChildren(lv_list);
				}
			} else if (msg.obj instanceof AppointMentResponse) {
				AppointMentResponse response = (AppointMentResponse) msg.obj;
				String orderId = response.orderId;
				jumpToConsulation(orderId);
			}
		}

		@Override
		protected void connectFailure() {

		}

		@Override
		protected void failure(Message msg) {
			// Only a failed reservation produces a message, and it is always shown as a
			// duplicate-booking toast; other failures are ignored.
			if (msg.obj instanceof AppointMentResponse) {
				ToastUtils.show("你已预约请勿重复预约");
			}
		}

	};

	// Starts the consultation screen with the doctor's name and id, type 2, and the order id
	// returned by the reservation call.
	protected void jumpToConsulation(String orderId) {
		Intent intent = new Intent(getActivity(), ConsultationActivity.class);
		intent.putExtra("doctorName", mDp.getName());
		intent.putExtra("doctorId", mDp.getDoctorId());
		intent.putExtra("type", 2);
		intent.putExtra("ORDERID", orderId);
		getActivity().startActivity(intent);
	}

	// Builds the reservation from the chosen slot's times and ids, with the patient taken from the
	// application's uuid. The response reaches mHandler as an AppointMentResponse.
	private void makeAppointMent(DoctorTimeInfo data) {
		DoctortAppointment appoint = new DoctortAppointment();
		appoint.beginTime = data.getBeginTime();
		appoint.dayWorkId = data.getDayWorkId();
		appoint.endTime = data.getEndTime();
		appoint.patientId = TelemedicineApplication.instance.getUuid();
		appoint.doctorId = mDoctorId;
		appoint.timeWorkId = data.getId();
		LogUtils.print("+++++++++++++++++++++++++++++" + appoint);
		NetHelper<DoctortAppointment, AppointMentResponse> helper = 
				new NetHelper<DoctortAppointment, AppointMentResponse>(mHandler, appoint,
				"http://api.telemed.example/YCYL/app/reservation/reservationDoctor", getActivity(),
				AppointMentResponse.class);
		helper.sendHttp();
	}

	private void handleUnAppointable(String data) {
		ll_sub_appoint.setVisibility(View.GONE);
	}

	private void handleAppointable(String data) {
		ll_sub_appoint.setVisibility(View.VISIBLE);

		// data is "yyyy.M.d"; build "yyyyMMdd"
		String[] datas = data.split("\\.");
		String date = datas[0];
		date += datas[1].length() == 2 ? datas[1] : "0" + datas[1];
		date += datas[2].length() == 2 ? datas[2] : "0" + datas[2];
		Doctor doctor = new Doctor();
		doctor.doctorId = mDoctorId;
		doctor.doctorFreeDate = date;
		// These are stored for the handler's same-day check, which runs when the slot response
		// arrives.
		clickYear = Integer.parseInt(datas[0]);
		clickMonth = Integer.parseInt(datas[1]);
		clickDay = Integer.parseInt(datas[2]);
		NetHelper<Doctor, DoctorTimeInfoResult> helper = new NetHelper<Doctor, DoctorTimeInfoResult>(
				mHandler, doctor, "http://api.telemed.example/YCYL/app/reservation/doctorReservationTimePlan", getActivity(),
				DoctorTimeInfoResult.class);
		helper.sendHttp();

	}

	private List<String> getGridData(int year, int month) {
		return DateHelper.getTableDates(year, month);
	}

	@Override
	protected int setRootView() {
		return R.layout.appointment_date;
	}

	@Override
	protected void initView(View view) {
		prevMonth = (LinearLayout) view.findViewById(R.id.btn_prev_month);
		nextMonth = (LinearLayout) view.findViewById(R.id.btn_next_month);
		lv_list = (ListView) view.findViewById(R.id.appointment_time);

		ll_sub_appoint = (LinearLayout) view.findViewById(R.id.ll_sub_appoint);
		ll_sub_appoint.setVisibility(View.GONE);

		gridView = (GridView) view.findViewById(R.id.gridview);
		topText = (TextView) view.findViewById(R.id.tv_month);
	}

	@Override
	protected void initData() {
		// The grid is drawn from today's month with a null schedule before any network response
		// arrives.
		fillGridView(null);
	}

	@Override
	protected void initListener() {
		prevMonth.setOnClickListener(this);
		nextMonth.setOnClickListener(this);
	}

	@Override
	protected void fillDataFromNet() {
		visitNet();
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public void init() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		currentDate = sdf.format(date); // 当期日期
		year_c = Integer.parseInt(currentDate.split("-")[0]);
		month_c = Integer.parseInt(currentDate.split("-")[1]);
		day_c = Integer.parseInt(currentDate.split("-")[2]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_prev_month:
			// The month is changed before visitNet so that the request asks for the new month. The
			// grid and the header are redrawn only when the response reaches fillGridView.
			getDate(true);
			visitNet();
			LogUtils.print("==========="+ mCurrentYear + "=================" + mCurrentMonth + 
					"============" + mCurrentDay);
			break;
		case R.id.btn_next_month:
			getDate(false);
			visitNet();
			break;
		}

	}

	private void visitNet() {
		DoctorTimeRequest request = new DoctorTimeRequest();
		request.doctorId = mDoctorId;
		String mCurrentMonthStr;
		// The month is zero-padded and the day is always 01; for example, month 3 gives a date
		// ending in 0301.
		if (mCurrentMonth < 10) {
			mCurrentMonthStr = "0" + mCurrentMonth;
		} else
			mCurrentMonthStr = "" + mCurrentMonth;
		request.date = "" + mCurrentYear + mCurrentMonthStr + "01";
		NetHelper<DoctorTimeRequest, DoctorTimeResponse> helper = new NetHelper<DoctorTimeRequest, DoctorTimeResponse>(
				mHandler, request, "http://api.telemed.example/YCYL/app/reservation/reservationDoctorDateInfo", getActivity(),
				DoctorTimeResponse.class);
		helper.sendHttp();
	}

	private void notifyTopChange() {
		topText.setText(mCurrentYear + "年" + mCurrentMonth + "月");
	}

	// A true argument moves back one month and false moves forward. January wraps to December of
	// the previous year, and December wraps to January of the next.
	private void getDate(boolean isLast) {
		if (isLast) {
			if (mCurrentMonth == 1) {
				mCurrentMonth = 12;
				mCurrentYear--;
			} else {
				mCurrentMonth--;
			}

		} else {
			if (mCurrentMonth == 12) {
				mCurrentMonth = 1;
				mCurrentYear++;
			} else
				mCurrentMonth++;
		}
	}

}
