/*
 * Binds one appointment time slot: start and end time, how many are booked and how many remain,
 * and either a book button or a full label. The slot is kept in mTimeInfo at bind time so a tap on
 * the button can hand it to the OnChildClickListener. Which of the two views shows depends on
 * booked versus total counts, the global TelemedicineApplication.isCurrentDay flag and the slot's
 * status.
 */
package com.quavalin.medicine.ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.resultbean.DoctorTimeInfo;
import com.quavalin.medicine.utils.StringUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;

public class DoctorTimeHolder extends BaseHolder<DoctorTimeInfo> implements View.OnClickListener {
    private TextView tv_start;// 开始时间
    private TextView tv_end;// 结束时间
    private TextView tv_number;// 已经预约的人数
    private TextView tv_surplus;// 可以预约的剩余人数
    private TextView tv_over;// 约满
    private ImageButton ib_appointment;// 预约
    private DoctorTimeInfo mTimeInfo;
    private OnChildClickListener mListener;
    @Override
    public int getLayout() {
        return R.layout.appointment_time;
    }

    @Override
    public void initView(View view) {
        tv_start = view.findViewById(R.id.tv_start_time);
        tv_end = view.findViewById(R.id.tv_end_time);
        tv_number = view.findViewById(R.id.tv_number);
        tv_surplus = view.findViewById(R.id.tv_surplus);
        tv_over = view.findViewById(R.id.tv_over);
        ib_appointment = view.findViewById(R.id.ib_subscribe);
        // The click listener is attached once per inflated view, not per bind; the slot it sends
        // comes from mTimeInfo.
        initListener();
    }

    private void initListener() {
        ib_appointment.setOnClickListener(this);
    }

    @Override
    public void setData(DoctorTimeInfo timeInfo, int size, int position) {
        mTimeInfo = timeInfo;
        tv_start.setText(timeInfo.getBeginTime());
        tv_end.setText(timeInfo.getEndTime());
        tv_number.setText(StringUtils.joinString("已预约", timeInfo.getAppointednum(), "人"));
        // Remaining is total minus booked, so a total of 10 with 3 booked shows 7; both strings
        // must be integers or parseInt throws.
        tv_surplus.setText(StringUtils.joinString(",还可预约", (Integer.parseInt(timeInfo.getAppointmentNum())-Integer.parseInt(timeInfo.getAppointednum()))+"", "人"));
        String apnum = timeInfo.getAppointednum();      // 已预约人数
        String max = timeInfo.getAppointmentNum();       // 可预约总人数
        // The counts are compared as strings, so only identical text counts as full.
        if (TextUtils.equals(apnum, max)){
            tv_over.setVisibility(View.VISIBLE);
            ib_appointment.setVisibility(View.GONE);
            tv_over.setText("已约满");
        } else {
            // On the current day the status decides: "0" shows the button, "1" shows the full
            // label, and any other value hides the button and shows tv_over without setting its
            // text.
            if (TelemedicineApplication.isCurrentDay){
                LogUtils.print("----------------当天时间");
                LogUtils.print(timeInfo.getBeginTime()+"------------"+timeInfo.getEndTime());
                if ("0".equals(timeInfo.getStatus())){
                    LogUtils.print("--------------时间没有过期");
                    tv_over.setVisibility(View.GONE);
                    ib_appointment.setVisibility(View.VISIBLE);
                }else if ("1".equals(timeInfo.getStatus())){
                    tv_over.setVisibility(View.VISIBLE);
                    ib_appointment.setVisibility(View.GONE);
                    tv_over.setText("已约满");
                } else {
                    LogUtils.print("--------------时间已经过期");
                    tv_over.setVisibility(View.VISIBLE);
                    ib_appointment.setVisibility(View.GONE);
                }
            }else {
                // On other days every slot that is not full can be booked.
                tv_over.setVisibility(View.GONE);
                ib_appointment.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_subscribe:
                // Nothing happens unless setOnChildClickListener has been called.
                if(mListener!=null){
                    mListener.requestNet(mTimeInfo);
                }
                break;
        }
    }

    public void setOnChildClickListener(OnChildClickListener listener){
        this.mListener = listener;
    }

    public interface OnChildClickListener{
        void requestNet(DoctorTimeInfo appointmentTubuy);
    }
}
