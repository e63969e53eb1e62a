/*
 * Loads a cached patient profile from local key-value storage, fills the form fields with it, and
 * lets the user edit it, picking a birth date and two places from bottom popups. On save, the form
 * is checked, copied both into a request object and into the cached profile, and posted through
 * NetHelper; the handler writes the cached profile back to local storage on a success response and
 * re-enables the save button. The profile lives in mPatientInfo, which init fills, initData reads,
 * saveBaseInfo updates and saveToLocal persists under a per-user key. Sex, marriage and place
 * codes sit in fields set by listeners and popup buttons and are read only when saving.
 */
package com.quavalin.medicine.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavalin.medicine.R;
import com.quavalin.medicine.common.bean.City;
import com.quavalin.medicine.common.bean.Province;
import com.quavalin.medicine.common.bean.webservice.BaseResponse;
import com.quavalin.medicine.common.bean.webservice.JsonPatientInfo;
import com.quavalin.medicine.common.bean.webservice.JsonPatientInfoRequest;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.ui.base.BaseFragment;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.view.selector.PalaceSelector;
import com.quavalin.medicine.ui.view.selector.TimeSelector;
import com.quavalin.medicine.utils.commonUtils.ComonUtils;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;
import com.quavalin.medicine.utils.localDbUtils.SPUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;

import java.util.List;

import kjDataBase.KJDB;

/**
 * 个人信息---基本信息
 */
@SuppressLint("InflateParams")
public class PersonalInfoBaseFragment extends BaseFragment {
    private RadioButton personal_female;
    private RadioButton personal_male;
    private RadioButton personal_spinsterhood;
    private RadioButton personal_married;
    private TextView personal_time;
    private TextView personal_city;
    private TextView personal_place;
    private EditText personal_name;
    private EditText personal_nick_name;
    private EditText personal_phone;
    private EditText place_of_abode;
    private EditText personal_email;
    private EditText personal_qq;
    private EditText personal_wechat;
    private TextView personal_base_save;
    private RadioGroup sex_select;
    private RadioGroup married_select;
    private LinearLayout personal_time_layout;
    private ScrollView scr_personinfo;
    private TextView select_place_tv;

    /**
     * Two popups are built once in initView and reused; the place popup serves both the
     * native-place and the current-city field.
     */
    private PopupWindow mTimeSelectorPop;
    private PopupWindow mPlaceSelectorPop;

    private TimeSelector ts_selector;
    private PalaceSelector ps_selector;
    private int mHeight;
    private KJDB kjdb;
    /**
     * Sex code sent to the server: 0 for male, 1 for female, matching how initData maps the stored
     * sex and how the sex listener maps the checked button; defaults to 0 until either sets it.
     */
    private int mailOrfemail = 0;
    /**
     * Marriage code: 0 single, 1 married; initData only assigns it for 1 because 0 is already the
     * default.
     */
    private int isMarried = 0;
    /**
     * Province/city codes joined by a comma, as parsed by getCityInfo; they come from the loaded
     * profile or the place selector and are sent only if the matching text view is non-empty.
     */
    private String native_place_id;
    private String city_id;
    /**
     * Storage key for the cached profile, prefixed with the user's uuid so each signed-in user
     * gets a separate entry, e.g. uuid "u1" gives "u1MYSELF"; with no uuid it falls back to the
     * bare suffix.
     */
    public String SAVE_INFO = TextUtils.isEmpty(mApplication.getUuid()) ? "MYSELF"
            : (mApplication.getUuid()) + "MYSELF";
    /**
     * Local copy of the profile: filled by init from storage, updated field by field in
     * saveBaseInfo, and written back by saveToLocal.
     */
    private JsonPatientInfo mPatientInfo;

    public static PersonalInfoBaseFragment newInstance(String param1,
            String param2) {
        // Builds the fragment with an empty argument bundle.
        PersonalInfoBaseFragment fragment = new PersonalInfoBaseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public PersonalInfoBaseFragment() {
        // Required empty public constructor
    }

    /**
     * Receives the outcome of the save request; each callback that handles the message re-enables
     * the save button that onClick disabled before sending.
     */
    private Handler mHandler = new BaseHandler() {

        @Override
        protected void handleMyMessage(Message msg) {
            // The profile is persisted only here, after the server accepts it, so the local cache
            // reflects data that reached the server.
            if (msg.obj instanceof BaseResponse) {
                ToastUtils.show("保存成功");
                saveToLocal();
                personal_base_save.setEnabled(true);
            }
        }

        @Override
        protected void failure(Message msg) {
            // The server's own message is shown to the user; the cached profile is left unsaved in
            // storage, though mPatientInfo already holds the edited values.
            if (msg.obj instanceof BaseResponse) {
                BaseResponse response = (BaseResponse) msg.obj;
                ToastUtils.show(response.getMsg());
                personal_base_save.setEnabled(true);
            }
        }

        @Override
        protected void connectFailure() {
            ToastUtils.show("网络连失败");
            personal_base_save.setEnabled(true);
        }

    };

    /**
     * Serializes the whole profile to JSON and stores it under SAVE_INFO, the same key init reads
     * from.
     */
    protected void saveToLocal() {
        SPUtils.setText(FastJsonUtils.createJsonString(mPatientInfo),
                SAVE_INFO);
    }

    @Override
    protected void init() {
        LogUtils.print(SPUtils.getText(SAVE_INFO).toString()
                + "cccccccccccccccccccccccccccccccccc");
        // Only parses when the stored text is non-blank; otherwise mPatientInfo stays null and
        // initData leaves the form empty.
        if (!TextUtils.isEmpty(SPUtils.getText(SAVE_INFO).trim())) {
            mPatientInfo = FastJsonUtils.createBean(
                    SPUtils.getText(SAVE_INFO), JsonPatientInfo.class);
        }
    }

    @Override
    protected int setRootView() {
        return R.layout.personal_info_base_fragment;
    }

    @Override
    protected void initView(View view) {
        personal_nick_name = (EditText) view
                .findViewById(R.id.personal_nick_name);
        personal_name = (EditText) view.findViewById(R.id.personal_name);
        sex_select = (RadioGroup) view.findViewById(R.id.sex_select);
        personal_male = (RadioButton) view.findViewById(R.id.personal_male);
        personal_female = (RadioButton) view.findViewById(R.id.personal_female);
        personal_time = (TextView) view.findViewById(R.id.personal_time);
        personal_phone = (EditText) view.findViewById(R.id.personal_phone);
        married_select = (RadioGroup) view.findViewById(R.id.married_select);
        personal_spinsterhood = (RadioButton) view
                .findViewById(R.id.personal_spinsterhood);
        personal_married = (RadioButton) view
                .findViewById(R.id.personal_married);
        personal_place = (TextView) view.findViewById(R.id.personal_place);
        personal_city = (TextView) view.findViewById(R.id.personal_city);

        place_of_abode = (EditText) view.findViewById(R.id.place_of_abode);
        personal_email = (EditText) view.findViewById(R.id.personal_email);
        personal_qq = (EditText) view.findViewById(R.id.personal_qq);
        personal_base_save = (TextView) view
                .findViewById(R.id.personal_base_save);
        personal_time_layout = (LinearLayout) view
                .findViewById(R.id.personal_time_layout);
        scr_personinfo = (ScrollView) view.findViewById(R.id.scr_personinfo);
        personal_wechat = (EditText) view.findViewById(R.id.personal_wechat);
        initSelectTimePop();
        initSelectPlacePop();
    }

    /**
     * Builds the shared place popup; its title text and tag are set per field each time it is
     * opened from onClick.
     */
    private void initSelectPlacePop() {
        mPlaceSelectorPop = new PopupWindow(getActivity());
        mPlaceSelectorPop.setWidth(LayoutParams.MATCH_PARENT);
        mPlaceSelectorPop.setHeight(LayoutParams.WRAP_CONTENT);
        // A non-null background together with focusable and outside-touchable lets a tap outside
        // the popup dismiss it.
        mPlaceSelectorPop.setBackgroundDrawable(new BitmapDrawable());
        mPlaceSelectorPop.setFocusable(true);
        mPlaceSelectorPop.setOutsideTouchable(true);
        View root = View.inflate(getActivity(), R.layout.select_place_data,
                null);
        mPlaceSelectorPop.setContentView(root);
        ps_selector = (PalaceSelector) root.findViewById(R.id.ps_selector);
        // The title view's tag records which field the popup is filling (0 native place, 1 city),
        // read back on submit.
        select_place_tv = (TextView) root.findViewById(R.id.select_day_tv);
        select_place_tv.setText("请选择籍贯");
        Button bt_cancel = (Button) root.findViewById(R.id.place_bt_cancel);
        // Both buttons route to this fragment's onClick, which tells them apart by view id.
        bt_cancel.setOnClickListener(this);
        Button bt_submit = (Button) root.findViewById(R.id.place_bt_submit);
        bt_submit.setOnClickListener(this);
    }

    private void initSelectTimePop() {
        mTimeSelectorPop = new PopupWindow(getActivity());
        mTimeSelectorPop.setWidth(LayoutParams.MATCH_PARENT);
        mTimeSelectorPop.setHeight(LayoutParams.WRAP_CONTENT);
        mTimeSelectorPop.setBackgroundDrawable(new BitmapDrawable());
        mTimeSelectorPop.setFocusable(true);
        mTimeSelectorPop.setOutsideTouchable(true);
        View root = View.inflate(getActivity(), R.layout.select_time_data, null);
        mTimeSelectorPop.setContentView(root);
        ((TextView) root.findViewById(R.id.select_day_tv)).setText("选择出生日期");
        Button bt_cancel = (Button) root.findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(this);
        Button bt_submit = (Button) root.findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(this);
        // The selector's formatted value is copied into personal_time when the submit button is
        // pressed.
        ts_selector = (TimeSelector) root.findViewById(R.id.ts_selector);
    }

    @Override
    protected void initData() {
        // The local database is opened here because getCityInfo needs it to turn stored codes into
        // names.
        kjdb = KJDB.create(getActivity());
        if (mPatientInfo != null) {
            if (!TextUtils.isEmpty(mPatientInfo.alias)) {
                personal_nick_name.setText(mPatientInfo.alias);
            }
            if (!TextUtils.isEmpty(mPatientInfo.name)) {
                personal_name.setText(mPatientInfo.name);
            }
            // The null check comes first because sex is a boxed value; any value other than 0 or 1
            // leaves both buttons unchecked and mailOrfemail at its default.
            if (mPatientInfo.sex != null && mPatientInfo.sex == 0) {
                personal_male.setChecked(true);
                mailOrfemail = 0;
            } else if (mPatientInfo.sex != null && mPatientInfo.sex == 1) {
                personal_female.setChecked(true);
                mailOrfemail = 1;
            }
            if (!TextUtils.isEmpty(mPatientInfo.birthday)) {
                personal_time.setText(mPatientInfo.birthday);
            }
            if (!TextUtils.isEmpty(mPatientInfo.mobile)) {
                personal_phone.setText(mPatientInfo.mobile);
            }
            if (mPatientInfo.marriage != null && mPatientInfo.marriage == 0) {
                personal_spinsterhood.setChecked(true);
            } else if (mPatientInfo.marriage != null
                    && mPatientInfo.marriage == 1) {
                personal_married.setChecked(true);
                isMarried = mPatientInfo.marriage;
            }
            // The stored code is kept in native_place_id so saving again without reopening the
            // picker resends the same code.
            if (mPatientInfo.nativePlaceCd != null) {
                native_place_id = mPatientInfo.nativePlaceCd;
                String personPlace = "";
                personPlace = getCityInfo(personPlace,
                        mPatientInfo.nativePlaceCd);
                personal_place.setText(personPlace);
            }
            if (!TextUtils.isEmpty(mPatientInfo.city)) {
                city_id = mPatientInfo.city;
                String city = "";
                city = getCityInfo(city, mPatientInfo.city);
                personal_city.setText(city);
            }
            if (mPatientInfo.address != null) {
                place_of_abode.setText(mPatientInfo.address);
            }
            if (mPatientInfo.mail != null) {
                personal_email.setText(mPatientInfo.mail);
            }
            if (mPatientInfo.qqCd != null) {
                personal_qq.setText(mPatientInfo.qqCd);
            }
            if (mPatientInfo.wechat != null) {
                personal_wechat.setText(mPatientInfo.wechat);
            }
        }
    }

    /**
     * Turns a "provinceCode,cityCode" string into display text by looking up each code in the
     * local Province and City tables and appending to personPlace. Example: "11,1101" whose codes
     * match gives "ProvinceName--CityName"; "11" alone gives just the province name; a code with
     * no match adds nothing, so an unknown pair yields an empty string.
     */
    private String getCityInfo(String personPlace, String data) {
        // split always returns at least one element, so ids[0] is safe; an empty input gives a
        // single empty element and skips the province lookup.
        String[] ids = data.split(",");
        if (!TextUtils.isEmpty(ids[0])) {
            // quotes are doubled so the code stays a plain SQL literal
            List<Province> provinces = kjdb.findAllByWhere(Province.class,
                    "code ='" + ids[0].replace("'", "''") + "'");
            if (provinces != null && provinces.size() > 0) {
                personPlace += provinces.get(0).getName();
            }
        }
        // The city part is used only when there are exactly two parts.
        if (ids.length == 2 && !TextUtils.isEmpty(ids[1])) {
            List<City> cities = kjdb.findAllByWhere(City.class, "code ='"
                    + ids[1].replace("'", "''") + "'");
            if (cities != null && cities.size() > 0) {
                personPlace += ("--" + cities.get(0).getName());
            }
        }
        return personPlace;
    }

    @Override
    protected void initListener() {
        personal_base_save.setOnClickListener(this);
        personal_time_layout.setOnClickListener(this);
        personal_place.setOnClickListener(this);
        personal_city.setOnClickListener(this);
        // Keeps mailOrfemail in step with the checked button so saveBaseInfo reads the current
        // choice without querying the group.
        sex_select
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkId) {
                        LogUtils.print("===============选择ID" + checkId);
                        if (checkId == R.id.personal_male) {
                            mailOrfemail = 0;
                        } else if (checkId == R.id.personal_female) {
                            mailOrfemail = 1;
                        }

                    }
                });
        married_select
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkId) {
                        if (checkId == R.id.personal_spinsterhood) {
                            isMarried = 0;

                        } else if (checkId == R.id.personal_married) {
                            isMarried = 1;
                        }

                    }
                });
    }

    @Override
    protected void fillDataFromNet() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.personal_time_layout:
            // The keyboard is hidden first so it does not cover the bottom popup.
            hintKbTwo();
            mTimeSelectorPop.showAtLocation((View) getActivity().findViewById(
                    R.id.my_layout), Gravity.BOTTOM, 0, 0);
            break;
        case R.id.personal_base_save:
            JsonPatientInfoRequest data = saveBaseInfo();
            // Each save posts the profile to this fixed endpoint.
            String address = "https://api.medicine.example/YCYL/app/sick/perfectBaseInfo";
            if (data != null) {
                NetHelper<JsonPatientInfoRequest, BaseResponse> helper = new NetHelper<JsonPatientInfoRequest, BaseResponse>(
                        mHandler, data, address, getActivity(),
                        BaseResponse.class);
                helper.sendHttp();
                // The button stays disabled until a handler callback re-enables it, so repeated
                // taps cannot send overlapping requests; nothing is sent or disabled when
                // validation returns null.
                personal_base_save.setEnabled(false);
            }
            break;
        case R.id.personal_place:
            hintKbTwo();
            select_place_tv.setText("请选择籍贯");
            // The tag tells place_bt_submit to write the result into the native-place field.
            select_place_tv.setTag(0);
            mPlaceSelectorPop.showAtLocation((View) getActivity().findViewById(
                    R.id.root_layout), Gravity.BOTTOM, 0, 0);
            break;
        case R.id.personal_city:
            hintKbTwo();
            select_place_tv.setText("请选择所在城市");
            // Tag 1 routes the selector's result to the city field instead.
            select_place_tv.setTag(1);
            mPlaceSelectorPop.showAtLocation((View) getActivity().findViewById(
                    R.id.root_layout), Gravity.BOTTOM, 0, 0);
            break;
        case R.id.bt_cancel:
            mTimeSelectorPop.dismiss();
            break;
        case R.id.bt_submit:
            personal_time.setText(ts_selector.getAllWith());
            mTimeSelectorPop.dismiss();
            break;

        case R.id.place_bt_cancel:
            mPlaceSelectorPop.dismiss();
            break;
        case R.id.place_bt_submit:
            // The cast is safe here because the popup is shown only from the two cases above, both
            // of which set an Integer tag first.
            int tag = (Integer) select_place_tv.getTag();
            String place = ps_selector.getAll();
            if (tag == 0) {
                personal_place.setText(place);
                // The selector's code is stored alongside the display text so saveBaseInfo can
                // send the code rather than the name.
                native_place_id = ps_selector.getCodeId();
            } else if (tag == 1) {
                personal_city.setText(place);
                city_id = ps_selector.getCodeId();
            }
            mPlaceSelectorPop.dismiss();
            break;
        default:
            break;
        }
    }

    /**
     * Hides the soft keyboard only when an input method is active and the activity has a focused
     * view with a window token, avoiding a null focus or token.
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Returns null, after showing a toast, when a non-empty email fails the format check or when
     * name, phone and nickname are all empty; otherwise builds the request and copies the same
     * values into mPatientInfo so saveToLocal can cache them once the server accepts the request.
     */
    private JsonPatientInfoRequest saveBaseInfo() {
        JsonPatientInfoRequest info = null;
        String email = personal_email.getText().toString().trim();
        if (!TextUtils.isEmpty(email)
                && !ComonUtils.isNameAdressFormat(email)) {
            ToastUtils.show("邮箱格式错误");
        } else {
            LogUtils.print("==================++++++++++++++++");
            String nickName = personal_nick_name.getText().toString();
            String name = personal_name.getText().toString();
            String phone = personal_phone.getText().toString();
            personal_time.getText().toString();

            if (name.equals("") && phone.equals("") && nickName.equals("")) {
                Toast.makeText(getActivity(), "出生日期或者名字不能为空",
                        Toast.LENGTH_SHORT).show();
            } else {
                // A first-time user has no cached profile, so one is created here for the values
                // to be mirrored into.
                if (mPatientInfo == null) {
                    mPatientInfo = new JsonPatientInfo();
                }
                info = new JsonPatientInfoRequest();
                info.setAlias(nickName);
                mPatientInfo.alias = nickName;
                info.setName(name);
                mPatientInfo.name = name;
                info.setMobile(phone);
                mPatientInfo.mobile = phone;

                info.setSex(mailOrfemail);
                mPatientInfo.sex = mailOrfemail;

                info.setMarriage(isMarried);
                mPatientInfo.marriage = isMarried;
                // Place and city codes are sent only when their text views show something;
                // otherwise the request leaves them unset and mPatientInfo keeps its earlier
                // codes.
                if (!TextUtils.isEmpty(personal_place.getText().toString())) {
                    info.setNativePlaceCd(native_place_id);
                    mPatientInfo.nativePlaceCd = native_place_id;
                }
                info.setBirthday(personal_time.getText().toString());
                mPatientInfo.birthday = personal_time.getText().toString();
                info.setAddress(place_of_abode.getText().toString());
                mPatientInfo.address = place_of_abode.getText().toString();
                info.setMail(personal_email.getText().toString());
                mPatientInfo.mail = personal_email.getText().toString();
                info.setQqCd(personal_qq.getText().toString());
                mPatientInfo.qqCd = personal_qq.getText().toString();
                if (!TextUtils.isEmpty(personal_city.getText().toString())) {
                    info.setCity(city_id);
                    mPatientInfo.city = city_id;
                }
                info.setUid(mApplication.getUuid());
                // WeChat is trimmed and sent only when non-blank; a cleared field leaves the old
                // cached value in mPatientInfo.
                if (!TextUtils.isEmpty(personal_wechat.getText().toString().trim())) {
                    info.setWechat(personal_wechat.getText().toString().trim());
                    mPatientInfo.wechat = personal_wechat.getText().toString()
                            .trim();
                }
                // The bound flag is set as soon as a valid request is built, before the server has
                // answered.
                mApplication.setIsBind(true);
            }
        }
        return info;

    }
}
