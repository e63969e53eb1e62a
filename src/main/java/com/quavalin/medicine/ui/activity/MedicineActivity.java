/*
 * Lets the user pick a medicine and a rough medication duration, then returns both to the caller
 * as an activity result. Each edit of the name field sends a search request through NetHelper. The
 * handler stores the ResultMedicineBean and rebuilds a grid of buttons, one per returned medicine.
 * Tapping a button copies its name into the field and opens a bottom popup whose PickerView value
 * is written into startDate. saveMedicine returns the name, the duration text and, when the name
 * exactly matches a search result, that result's id.
 */
package com.quavalin.medicine.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.Medicine;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.resultbean.MedicineBean;
import com.quavalin.medicine.resultbean.ResultMedicineBean;
import com.quavalin.medicine.ui.base.BaseActivity;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.view.selector.PickerView;
import com.quavalin.medicine.ui.widget.AutoLineFitLayout;
import com.quavalin.medicine.utils.uiUtils.KeyBoradUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MedicineActivity extends BaseActivity{
    TextView tv_save;
    TextView startDate;
    ImageView back;
    EditText et_medicineName;
    /**
     * Passed to setResult both on back and on save, so the caller gets 300 either way; only save
     * attaches extras.
     */
    static int RESULT_CODE = 300;
    private PickerView ts_selector;
    /**
     * Duration choices copied into the picker by initSelectTimePop, shown in this order.
     */
    private final String[] SELECTTIMES = { "三天", "一周", "半个月", "三个月","半年","一年","多年"
    };
    private TextView select_day_tv;
    private PopupWindow mTimeSelectorPop;
    private Medicine mMedicine;
    private AutoLineFitLayout my_fl;
    private NetHelper<Medicine, ResultMedicineBean> mGetMedicinehelper;
    /**
     * Last search response; saveMedicine looks names up in it, and it stays null until the first
     * response arrives.
     */
    private ResultMedicineBean resultBean;
    private List<MedicineBean> mList;
    private LinearLayout linearLayout1;

    @Override
    protected int setRootLayout() {
        return R.layout.activity_medicine;
    }


    /**
     * Receives the search results from NetHelper; only a ResultMedicineBean payload is kept,
     * replacing the previous one before the button grid is rebuilt.
     */
    private BaseHandler mHandler = new BaseHandler() {

        @Override
        protected void handleMyMessage(Message msg) {
            if(msg.obj instanceof ResultMedicineBean){
                resultBean = (ResultMedicineBean)msg.obj;
                initChildViews();
            }
        }


        @Override
        protected void failure(Message msg) {
            ToastUtils.show("连接服务器失败");
        }

        @Override
        protected void connectFailure() {
            ToastUtils.show("连接网络失败请检查网络");
        }
    };



    @Override
    protected void initListener() {
        // Needs the views bound in initView, and the watcher below needs mMedicine and
        // mGetMedicinehelper from initData, so both must have run before this method.
        tv_save.setOnClickListener(this);
        back.setOnClickListener(this);
        linearLayout1.setOnClickListener(this);
        et_medicineName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change, including clearing the field, sends a new request. Non-empty text
                // also reveals the result grid, while clearing leaves the grid's visibility as it
                // was and sends an empty name.
                if(!s.toString().equals("")&&s!=null){
                    my_fl.setVisibility(View.VISIBLE);
                    mMedicine.name = s.toString();
                }else{
                    mMedicine.name = "";
                }
                // The same mMedicine object is handed over on every change, so each request
                // carries the latest name with the fixed paging values.
                mGetMedicinehelper.setData(mMedicine);
                mGetMedicinehelper.sendHttp();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void fillDataFromNet() {

    }

    @Override
    protected void initData() {
        KeyBoradUtils.closeKeybord(et_medicineName, this);
        mMedicine = new Medicine();
        mMedicine.name = "";
        // Paging values are strings: the request asks for page 1 with a page size of 9.
        mMedicine.page = "1";
        mMedicine.pageSize = "9";
        mGetMedicinehelper = new NetHelper<Medicine, ResultMedicineBean>(mHandler, mMedicine,
                "http://api.skinclinic.example/YCYL/app/medicine/selectAll",this, ResultMedicineBean.class);
    }


    @Override
    protected void initView() {
        my_fl = (AutoLineFitLayout)findViewById(R.id.my_fl);
        tv_save = (TextView)findViewById(R.id.save_tv);
        startDate = (TextView)findViewById(R.id.tv_start_date);
        back =  (ImageView)findViewById(R.id.back_iv);
        et_medicineName = (EditText)findViewById(R.id.et_medicine_name);
        linearLayout1 = (LinearLayout)findViewById(R.id.linearLayout1);
        initSelectTimePop();
    }

    private void initSelectTimePop() {
        List<String> timeHolderList = new ArrayList<String>();
        for (int i = 0; i < SELECTTIMES.length; i++) {
            timeHolderList.add(SELECTTIMES[i]);
        }

        mTimeSelectorPop =new PopupWindow(MedicineActivity.this);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height fitted to the
        // picker layout.
        mTimeSelectorPop.setWidth(-1);
        mTimeSelectorPop.setHeight(-2);
        // A background drawable, together with focusable and outside-touchable, lets a touch
        // outside the popup dismiss it.
        mTimeSelectorPop.setBackgroundDrawable(new BitmapDrawable());
        mTimeSelectorPop.setFocusable(true);
        mTimeSelectorPop.setOutsideTouchable(true);
        View root = View.inflate(MedicineActivity.this, R.layout.rough_time_selector, null);
        mTimeSelectorPop.setContentView(root);
        select_day_tv = (TextView)root.findViewById(R.id.select_day_tv);
        select_day_tv.setText("用药时间");
        Button bt_cancel = (Button) root.findViewById(R.id.bt_cancel);
        // Both buttons route to the activity's onClick, where bt_cancel closes the popup and
        // bt_submit copies the picker value into startDate.
        bt_cancel.setOnClickListener(this);
        Button bt_submit = (Button) root.findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(this);
        ts_selector = (PickerView)root.findViewById(R.id.ts_selector);
        ts_selector.setData(timeHolderList);
    }
    private void initChildViews(){
        // Cleared first, so each response shows only its own medicines instead of adding to the
        // earlier buttons.
        my_fl.removeAllViews();
        mList = resultBean.getData();
        for(int i =0;i<mList.size();i++){
            final LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each button sits in its own centered vertical LinearLayout with 5 px margins on
            // every side.
            param.leftMargin = 5;
            param.topMargin = 5;
            param.rightMargin = 5;
            param.bottomMargin = 5;
            final Button view = new Button(this);
            view.setText(mList.get(i).getName());
            view.setTextColor(Color.BLACK);
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.medicine));
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Button b = (Button)v;
                    // Setting the text fires the text watcher, so choosing a medicine also sends a
                    // search for that exact name and rebuilds the grid from its result.
                    et_medicineName.setText(b.getText().toString());
                    KeyBoradUtils.closeKeybord(et_medicineName, MedicineActivity.this);
                    mTimeSelectorPop.showAtLocation((View) findViewById(R.id.medicine_root), Gravity.BOTTOM, 0, 0);
                }
            });
            layout.addView(view,param);
            my_fl.addView(layout);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayout1:
                KeyBoradUtils.closeKeybord(et_medicineName, MedicineActivity.this);
                mTimeSelectorPop.showAtLocation((View) findViewById(R.id.medicine_root), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.back_iv:
                setResult(RESULT_CODE);
                finish();
                break;
            case R.id.save_tv:
            		  saveMedicine();
                break;
            case R.id.bt_cancel:
            		  mTimeSelectorPop.dismiss();
                break;
            case R.id.bt_submit:
                // The picker's getAll text replaces startDate, which saveMedicine later checks and
                // returns.
                startDate.setText(ts_selector.getAll());
                mTimeSelectorPop.dismiss();
                break;
        }
    }

    /**
     * Checks in order: a duration must be set, then the name must be non-empty. Failing either
     * shows a toast and keeps the activity open.
     */
    private void saveMedicine() {
        String name = et_medicineName.getText().toString();
        String sDate = startDate.getText().toString();
        Intent intent = new Intent();
        MedicineBean medicine = null;
        // A startDate equal to the label text "用药时间" counts as no duration chosen.
        if("用药时间".equals(sDate)){
            ToastUtils.show("请输入开始时间和结束时间");
        }else if(!name.equals("")&&name!=null){
            if(resultBean!=null){
                // Exact, case-sensitive match against the last search results, and the first equal
                // name wins. For example, a name shown in the grid yields its id, while the same
                // name with one extra character finds nothing.
                for(MedicineBean bean:resultBean.getData()){
                    if(bean.getName().equals(name)){
                        medicine = bean;
                        break;
                    }
                }
            }
            // Both branches return medicalName and start; only a matched medicine adds its id, so
            // a free-typed name comes back without one.
            if(medicine!=null){
                intent.putExtra("medicalName", name);
                intent.putExtra("start", sDate);
                intent.putExtra("id", medicine.getId());
                setResult(RESULT_CODE, intent);
                finish();
            }else{
                intent.putExtra("medicalName", name);
                intent.putExtra("start", sDate);
                setResult(RESULT_CODE, intent);
                finish();
            }
        }else{
            ToastUtils.show("请输入药名再保存");
        }
    }
}
