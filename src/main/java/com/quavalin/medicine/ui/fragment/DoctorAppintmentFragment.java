/*
 * Shows a pull-to-refresh, paged list of doctors loaded from the server, filtered by a typed
 * doctor name, an optional symptom and a city chosen from a dropdown popup. All filters live in
 * one shared DoctorFindRequest that is serialized to JSON on every doctor search, and loaded pages
 * are appended to one backing list that the adapter shows. The first refresh runs a chain through
 * mHandler: load the supported city list, then look up the user's current city from the device
 * location, then search doctors. Each failure step in that chain still ends in a doctor search,
 * except a city-list failure while the popup exists. Tapping a doctor requires login and opens the
 * detail screen.
 */
package com.quavalin.medicine.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.quavalin.medicine.R;
import com.quavalin.medicine.common.adapter.MyAdapter;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.common.bean.CitySupportRequest;
import com.quavalin.medicine.common.bean.DoctorInfo;
import com.quavalin.medicine.common.bean.DoctorSkilled;
import com.quavalin.medicine.common.bean.GetUserCityRequest;
import com.quavalin.medicine.common.bean.SymptomDetailDb;
import com.quavalin.medicine.common.bean.webservice.DoctorFindRequest;
import com.quavalin.medicine.common.bean.webservice.DoctorFindResponse;
import com.quavalin.medicine.net.NetHelper;
import com.quavalin.medicine.resultbean.CitySupportResponse;
import com.quavalin.medicine.resultbean.GetCityResponse;
import com.quavalin.medicine.ui.activity.ConsultationActivity;
import com.quavalin.medicine.ui.activity.DoctorDetailsActivity;
import com.quavalin.medicine.ui.activity.FindDoctorActivity;
import com.quavalin.medicine.ui.activity.LoginActivity;
import com.quavalin.medicine.ui.activitynew.MainpageNewActivity;
import com.quavalin.medicine.ui.base.BaseFragment;
import com.quavalin.medicine.ui.base.BaseHandler;
import com.quavalin.medicine.ui.holder.BaseHolder;
import com.quavalin.medicine.ui.holder.CityHolder;
import com.quavalin.medicine.ui.holder.DoctorListHolder;
import com.quavalin.medicine.utils.MylocatManager;
import com.quavalin.medicine.utils.commonUtils.ComonUtils;
import com.quavalin.medicine.utils.jsonParseUtils.FastJsonUtils;
import com.quavalin.medicine.utils.loggie.LogUtils;
import com.quavalin.medicine.utils.uiUtils.MyPopHelper;
import com.quavalin.medicine.utils.uiUtils.ToastUtils;
import com.quavalin.medicine.volley.util.VolleyInterface;
import com.quavalin.medicine.volley.util.VolleyRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

// 功能：问诊页面
@SuppressLint({ "HandlerLeak", "ResourceAsColor" })
public class DoctorAppintmentFragment extends BaseFragment {
	// Set in both setRootView and onActivityCreated, and used as the context for Volley requests
	// and their callbacks.
	private Context mContext;
	private EditText illnessEditView;
	private ImageView illness_find_search_image_view;
	private ImageView image_back;
	private ZrcListView mDecorListView;
	// Mode passed through findDoctor to analysisResponse: REFRESHING replaces the list and
	// LOADMORE appends to it; they also pick which header or footer call ends the spinner.
	public final static int REFRESHING = 0;
	public final static int LOADMORE = 1;
	public final static String URL_FINDDOCTOR = "https://api.clinic.example/YCYL/app/doctor/doctorlistPageNew";
	// Bound to mTotal, so changes to mTotal followed by notifyDataSetChanged are what the user
	// sees.
	private MyAdapter<DoctorFindResponse.DoctorResponse> mAdapter;
	private List<DoctorFindResponse.DoctorResponse> mDoctorResponses;
	// Kept per instance, so each list pages on its own.
	private int mPage = 1;
	private TextView doctorTitle;
	// Every page loaded since the last refresh, in order; its size also decides whether loadMore
	// asks for another page.
	private List<DoctorFindResponse.DoctorResponse> mTotal;
	private List<DoctorInfo> mList;
	private Map<String, List<DoctorSkilled>> mMap;
	private RelativeLayout ll_container_zrc;
	// Passed to the hosting activity's startActivityForResult, so the result is delivered to that
	// activity rather than to this fragment.
	public final int REQUEST_CODE = 100;
	// Single request object changed in place by the search box, the search icon, the city popup,
	// the current-city lookup and paging; each findDoctor sends whatever it holds at that moment.
	private DoctorFindRequest mRequest;
	private TextView tv_hint;
	private String mSearch = "";
	private boolean isFirstIn = true;
	// True until the first refresh, which uses it to start the city-list chain instead of
	// searching doctors directly.
	private boolean mIsFirst = true;
	private TextView tv_hint1;
	private View mRootView;
	// Filled only by a successful CitySupportResponse; read by getMachAddress and by the popup
	// adapter in initPop.
	private List<CitySupportResponse.SupportCity> mCityList;
	private ImageView iv_search_city;
	private PopupWindow popupWindow;
	// 1 selects the picture price and opens details for a result; any other value selects the
	// video price and a plain start. The no-argument constructors leave it at -1.
	private int mType = -1;
	// When 2, the request's hasVideo is "0"; any other value, including the default 0, sends "1".
	private int mStyle;
	private SymptomDetailDb mSym;
	// City name shown in tv_hint1 and handed to CityHolder; "全国" is also what getMachAddress
	// returns when a code has no match.
	private String mAddress = "全国";
	// Sent as the request's province; stays empty until the current-city lookup or a popup choice
	// sets it.
	private String mCode = "";

	// Receives NetHelper results and tells them apart by the type of msg.obj, which is how the
	// city list, the current city and the doctor search are chained in order.
	private Handler mHandler = new BaseHandler() {

		// City list success stores the list, rebinds an open popup and then starts the location
		// lookup. Current-city success sets province, code, name and label from the city list,
		// then searches doctors.
		@Override
		protected void handleMyMessage(Message msg) {
			if (msg.obj instanceof GetCityResponse) {
				GetCityResponse response = (GetCityResponse) msg.obj;
				mRequest.setProvince(response.citycode);
				mAddress = response.cityname;
				mCode = response.citycode;
				tv_hint1.setText(getMachAddress(mCode));
				findDoctor(REFRESHING);
			} else if (msg.obj instanceof CitySupportResponse) {
				mCityList = ((CitySupportResponse) msg.obj).data;
				if (popupWindow != null) {
					initPop();
				}
				getUserAddress();
			}

		}

		// Failure handling mirrors success, so the doctor list still loads with whatever province
		// the request already holds.
		@Override
		protected void failure(Message msg) {
			if (msg.obj instanceof GetCityResponse) {
				findDoctor(REFRESHING);
			} else if (msg.obj instanceof CitySupportResponse) {
				// the city popup may not have been opened yet
				if (popupWindow == null) {
					findDoctor(REFRESHING);
					return;
				}
				// An existing popup shows the retry text instead of a doctor search; tapping it
				// goes to onClick, which requests the city list again.
				View view_pop_root = popupWindow.getContentView();
				view_pop_root.findViewById(R.id.tv_connect_net_fail)
						.setVisibility(View.VISIBLE);
				view_pop_root.findViewById(R.id.pb).setVisibility(View.INVISIBLE);
				view_pop_root.setClickable(true);
				view_pop_root.findViewById(R.id.tv_connect_net_fail)
						.setOnClickListener(DoctorAppintmentFragment.this);

			}
		}

		@Override
		protected void connectFailure() {
			super.connectFailure();
			// a city request failed on the network; the doctors still load
			findDoctor(REFRESHING);
		}

	};
	private boolean stop = false;

	@SuppressLint("ValidFragment")
	public DoctorAppintmentFragment(int type, int style, SymptomDetailDb mSym) {
		this.mType = type;
		this.mStyle = style;
		this.mSym = mSym;
	}

	// Returns a fragment from the no-argument constructor, so it has mType -1, mStyle 0 and no
	// symptom; the two strings are not read.
	public static DoctorAppintmentFragment newInstance(String param1,
			String param2) {
		DoctorAppintmentFragment fragment = new DoctorAppintmentFragment();
		return fragment;
	}

	public DoctorAppintmentFragment() {
	}

	// Linear search of mCityList by code, returning the first matching name. For example, an empty
	// code with no city of code "" gives "全国". It reads mCityList without a null check, and the
	// handler calls it only after the city list has loaded.
	private String getMachAddress(String mCode2) {
		for (CitySupportResponse.SupportCity city : mCityList) {
			if (city.code.equals(mCode2)) {
				return city.name;
			}
		}
		return "全国";
	}

	// Picks the layout by the host activity's type; any other host gets 0.
	@Override
	protected int setRootView() {
		mContext = getActivity();
		if (mContext instanceof MainpageNewActivity) {
			return R.layout.fragment_doctor_appintment;
		} else if (mContext instanceof FindDoctorActivity) {
			return R.layout.fragment_doctor_recommend;
		}
		return 0;
	}

	@Override
	protected void initView(View view) {
		image_back = ((ImageView) view.findViewById(R.id.back_iv));
		illnessEditView = ((EditText) view
				.findViewById(R.id.illness_edit_view));
		illness_find_search_image_view = ((ImageView) view
				.findViewById(R.id.illness_find_search_image_view));
		mDecorListView = ((ZrcListView) view
				.findViewById(R.id.decor_list_view));
		ll_container_zrc = (RelativeLayout) view
				.findViewById(R.id.ll_container_zrc);
		mDecorListView.requestDisallowInterceptTouchEvent(true);
		// If the request already exists when the view is built again, the name filter is cleared
		// and the last chosen city code is applied again so the reload matches the label.
		if (mRequest != null) {
			mRequest.setDoctor_name("");
			mRequest.setProvince(mCode);
			LogUtils.print("CODE值================" + mCode);
		}
		tv_hint = (TextView) view.findViewById(R.id.tv_hint);
		// Same view as image_back: the back_iv image is reused as the city dropdown arrow, with
		// con_arrow1 for closed and con_arrow2 for open.
		iv_search_city = (ImageView) view.findViewById(R.id.back_iv);
		iv_search_city.setImageDrawable(getResources().getDrawable(
				R.drawable.con_arrow1));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_search_city
				.getLayoutParams();
		params.topMargin = ComonUtils.getDesity(getActivity()) * 5;
		tv_hint1 = (TextView) view.findViewById(R.id.tv_hint1);

		tv_hint1.setText(mAddress);
		LogUtils.print("我擦++++++++++=======================================");
		iv_search_city.setOnClickListener(this);
	}

	// Builds the request before initListView, because the refresh started there sends mRequest.
	@Override
	protected void initData() {

		mRequest = new DoctorFindRequest();
		if (mStyle == 2) {
			mRequest.setHasVideo("0");
		} else {
			mRequest.setHasVideo("1");
		}
		if (mSym != null) {
			mRequest.setDisease_id(mSym.getId());
			mRequest.setDisease_name(mSym.getName());
		}
		// The page size of 20 here is the same threshold loadMore uses to decide whether more
		// pages may exist.
		setRequest("", 1, 20);
		// Created before initListView because the adapter is built over this very list.
		mTotal = new ArrayList<DoctorFindResponse.DoctorResponse>();
		initListView();

	}

	@Override
	protected void initListener() {
		tv_hint1.setOnClickListener(this);
		if (1 == mType || 2 == mType) {
			image_back.setOnClickListener(this);
		}
		illnessEditView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Every edit, including clearing the box, sets the name filter and restarts the list
			// refresh, so results reload from page 1 on each change.
			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s)) {
					mRequest.setDoctor_name("");
					mSearch = "";
				} else {
					mRequest.setDoctor_name(s.toString());
				}
				mDecorListView.refresh();
			}
		});
		illness_find_search_image_view.setOnClickListener(this);
		mDecorListView.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			// Without a login the user is sent to LoginActivity and the doctor is not opened.
			@Override
			public void onItemClick(ZrcListView parent, View view,
					int position, long id) {
				boolean isLogin = TelemedicineApplication.instance
						.isLoginSuccess(); // 判断是否已经登录
				if (!isLogin) {
					ToastUtils.show("请登录");
					startActivity(new Intent(getActivity(), LoginActivity.class));
				} else {
					Intent intent = new Intent(getActivity(),
							DoctorDetailsActivity.class);
					DoctorFindResponse.DoctorResponse doctorInfo = mAdapter
							.getItem(position);
					doctorInfo.getId();
					DoctorInfo info = new DoctorInfo();
					info.setDoc_id(doctorInfo.getId());
					info.setDoctorName(doctorInfo.getDoctor_name());
					info.setUser_avatar(doctorInfo.getUser_avatar());
					info.setQualifications(doctorInfo.getPosition());
					LogUtils.print("医生信息===========" + doctorInfo);
					intent.putExtra("doc_id", info.getDoc_id());
					intent.putExtra("DOCTOR_INFO", doctorInfo);
					// With mType 1 the picture-consultation price is passed, otherwise the video
					// price.
					intent.putExtra("CON_PRICE", (mType == 1) ? doctorInfo
							.getPic_present_price() : doctorInfo
							.getVideo_present_price());
					// For mType 1 the doctor's name and id are also stored in static fields of
					// ConsultationActivity, and the host activity is started for a result.
					if (mType == 1) {
						intent.putExtra("ConsultationActivity", mType);
						intent.putExtra("STYLE", mStyle);
						DoctorFindResponse.DoctorResponse doctorResponse = mAdapter
								.getItem(position);
						ConsultationActivity.dorctor_name = doctorResponse
								.getDoctor_name();
						ConsultationActivity.dorctor_uid = doctorResponse
								.getId();
						stop = true;
						getActivity().startActivityForResult(intent,
								REQUEST_CODE);
					} else {
						getActivity().startActivity(intent);
					}
				}
			}
		});

	}

	@Override
	protected void fillDataFromNet() {
	}

	// Sends the app version; the reply or failure comes back to mHandler as a CitySupportResponse.
	private void getSupportCity() {
		CitySupportRequest request = new CitySupportRequest();
		request.version = ComonUtils.getVersion(getActivity());
		NetHelper<CitySupportRequest, CitySupportResponse> helperNet = new NetHelper<CitySupportRequest, CitySupportResponse>(
				mHandler, request, "https://api.clinic.example/YCYL/app/config/citylistconfig", getActivity(),
				CitySupportResponse.class);
		helperNet.sendHttp();
	}

	// Asks MylocatManager for a location and then requests the current city with its coordinates,
	// or with empty strings if the location is null. If getLocation throws, the request is sent
	// without setting coordinates. In every case the reply returns to mHandler as a
	// GetCityResponse.
	private void getUserAddress() {
		final GetUserCityRequest cityRequest = new GetUserCityRequest();
		MylocatManager manager = MylocatManager.getInstance();
		try {
			manager.getLocation(mApplication, new MylocatManager.LocatListener() {

				@Override
				public void getLocation(Location location) {
					LogUtils.print("========================获取定位===============");
					if (location != null) {
						cityRequest.longitude = location.getLongitude() + "";
						cityRequest.latitude = location.getLatitude() + "";
					} else {
						cityRequest.longitude = "";
						cityRequest.latitude = "";
					}

					NetHelper<GetUserCityRequest, GetCityResponse> helper = new NetHelper<GetUserCityRequest, GetCityResponse>(
							mHandler, cityRequest, "https://api.clinic.example/YCYL/app/config/usercurrentcity",
							getActivity(), GetCityResponse.class);
					helper.sendHttp();
				}
			});
		} catch (Exception e) {
			NetHelper<GetUserCityRequest, GetCityResponse> helper = new NetHelper<GetUserCityRequest, GetCityResponse>(
					mHandler, cityRequest, "https://api.clinic.example/YCYL/app/config/usercurrentcity",
					getActivity(), GetCityResponse.class);
			helper.sendHttp();
		}

	}

	// The doctorName argument is not read: the name filter is always cleared, and page, page size
	// and the current city code are set.
	private void setRequest(String doctorName, int page, int pageSize) {
		mRequest.setDoctor_name("");
		mRequest.setPage(page);
		mRequest.setPageSize(pageSize);
		mRequest.setProvince(mCode);

	}

	// Header and footer colors are ARGB ints. Pull-to-refresh calls refresh() and scrolling to the
	// end calls loadMore(). The final refresh starts loading without a user pull.
	private void initListView() {
		SimpleHeader header = new SimpleHeader(getActivity());
		header.setTextColor(0xff2eb5c8);
		header.setCircleColor(0xff33bbee);
		mDecorListView.setHeadable(header);
		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xff33bbee);
		mDecorListView.setFootable(footer);
		mDecorListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				refresh();
			}
		});
		mDecorListView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				loadMore();
			}
		});
		BaseHolder<DoctorFindResponse.DoctorResponse> holder = new DoctorListHolder(getActivity());
		mAdapter = new MyAdapter<DoctorFindResponse.DoctorResponse>(mTotal, holder, getActivity());
		mDecorListView.setAdapter(mAdapter);
		mDecorListView.refresh();
	}

	// Page resets to 1 on every refresh. The first call also clears mIsFirst before any reply, so
	// later refreshes skip the city chain and search at once.
	private void refresh() {
		LogUtils.print("=================刷新=====================");
		mPage = 1;
		mRequest.setPage(1);
		if (mIsFirst) {
			getSupportCity();
			mIsFirst = false;
		} else {
			findDoctor(REFRESHING);
		}
	}

	// mRequest is turned into a JSON string with FastJson, parsed into a JSONObject and posted
	// with cookies. A JSONException is only printed, so no request is sent.
	private void findDoctor(final int mode) {
		try {
			LogUtils.print(FastJsonUtils.createJsonString(mRequest) + "请求数据");
			JSONObject json = new JSONObject(FastJsonUtils
					.createJsonString(mRequest));
			LogUtils.print(mRequest + "=========");
			VolleyRequest.RequestPostWithCookies(mContext, URL_FINDDOCTOR, "",
					json, new VolleyInterface(mContext, null, null) {
						@Override
						public void onMySuccess(JSONObject result) {
							analysisResponse(result.toString(), mode);
						}

						// A failure stops the footer spinner for a load-more and marks the header
						// failed for a refresh, so the list never stays stuck loading.
						@Override
						public void onMyError(VolleyError error) {
							if (mode == LOADMORE) {
								mDecorListView.stopLoadMore();
								ToastUtils.show("加载失败");
							} else {
								mDecorListView.setRefreshFail("加载失败");
							}
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// With fewer than 20 items in total, the first page was short and no further page is asked
	// for. For example, 20 items request page 2 and 27 items request page 3. With fewer items the
	// footer just stops.
	private void loadMore() {
		if (mTotal.size() >= 20) {
			mPage++;
			mRequest.setPage(mPage);
			findDoctor(LOADMORE);
		} else {
			mDecorListView.stopLoadMore();
		}
	}

	// mApplication is set here and used later by getUserAddress for the location request.
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity();
		mApplication = (TelemedicineApplication) getActivity().getApplication();
	}

	// Merges one doctor page into mTotal by mode. For example, a refresh returning 20 doctors
	// clears the list to 20, and a load-more returning 7 brings it to 27.
	private void analysisResponse(String relust, int mode) {
		if (TextUtils.isEmpty(relust)) {
			ToastUtils.show("服务器出错");
		}
		DoctorFindResponse response = FastJsonUtils.createBean(relust,
				DoctorFindResponse.class);
		List<DoctorFindResponse.DoctorResponse> doctorData = response.getData();
		// 处理空数据
		if (doctorData == null || doctorData.size() == 0) {
			// An empty page during a load-more only ends paging. An empty refresh hides the list
			// and shows tv_hint, and the data already in mTotal stays as it was.
			if (mode == LOADMORE) {
				ToastUtils.show("没有更多数据");
				mDecorListView.stopLoadMore();
				tv_hint.setVisibility(View.INVISIBLE);
				return;
			} else if (mode == REFRESHING) {
				mDecorListView.setRefreshFail("没有相关数据");
				tv_hint.setVisibility(View.VISIBLE);
				mDecorListView.setVisibility(View.INVISIBLE);
				return;
			}
		}
		tv_hint.setVisibility(View.INVISIBLE);
		mDecorListView.setVisibility(View.VISIBLE);
		// Cleared only once a non-empty refresh has arrived, so a failed or empty refresh does not
		// replace old rows with nothing.
		if (mode == REFRESHING) {
			if (mTotal.size() > 0) {
				mTotal.clear();
			}
		}
		mTotal.addAll(doctorData);
		mAdapter.notifyDataSetChanged(mTotal);

		// After a refresh, load-more is started straight away; loadMore then stops it at once if
		// the first page held fewer than 20.
		if (mode == REFRESHING) {
			if (mIsFirst) {
				mDecorListView.setRefreshSuccess("加载成功");
				mIsFirst = false;
			} else {
				mDecorListView.setRefreshSuccess();
			}
			mDecorListView.startLoadMore();
		} else {
			mDecorListView.setLoadMoreSuccess();
		}
	}

	// Handles the popup retry text, the city arrow and the search icon; the arrow can be wired
	// twice in the init methods, but to this same listener.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_connect_net_fail:
			// Retry requests the city list again; the handler rebuilds the popup when it arrives.
			View view_pop_root1 = popupWindow.getContentView();
			view_pop_root1.findViewById(R.id.tv_connect_net_fail).setVisibility(
					View.INVISIBLE);
			view_pop_root1.findViewById(R.id.pb).setVisibility(View.VISIBLE);
			getSupportCity();
			break;
		case R.id.back_iv:
			// The popup is built only once and reused; its height is a third of the screen, and
			// the list container is dimmed to half alpha while it is open.
			if (popupWindow == null) {
				MyPopHelper helper = new MyPopHelper();
				popupWindow = helper.getPopWindow(R.layout.pop_search_city,
						getActivity());
				View view_pop = popupWindow.getContentView();
				WindowManager wm = getActivity()
						.getWindowManager();
				int height = wm.getDefaultDisplay().getHeight();
				popupWindow.setHeight(height / 3);
				ListView gv_city_holder = (ListView) popupWindow
						.getContentView().findViewById(R.id.gv_city_holder);
				ll_container_zrc.setAlpha(0.5f);
				// Closing the popup in any way restores full alpha and the closed arrow.
				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						LogUtils.print("popwindow消失了=================");
						ll_container_zrc.setAlpha(1f);
						mDecorListView.setAlpha(1f);
						iv_search_city.setImageDrawable(getResources()
								.getDrawable(R.drawable.con_arrow1));
					}
				});
				gv_city_holder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// A choice sets province before restarting the refresh, so the reload
						// searches the new city. mAddress and mCode are kept for later rebuilds
						// and for initView.
						if (mCityList != null && mCityList.size() > 0) {
							mRequest.setProvince(mCityList.get(position).code);
							mDecorListView.refresh();
							tv_hint1.setText(mCityList.get(position).name);
							mAddress = mCityList.get(position).name;
							mCode = mCityList.get(position).code;
						}
						popupWindow.dismiss();
						ll_container_zrc.setAlpha(1f);
						mDecorListView.setAlpha(1f);
						LogUtils.print("popwindow消失了=================");
					}
				});

			} else {
				ll_container_zrc.setAlpha(0.5f);
			}

			// Each opening first shows the spinner and then calls initPop, so an already loaded
			// city list replaces the spinner at once. Until the list arrives, the handler's rebind
			// does this.
			iv_search_city.setImageDrawable(getResources().getDrawable(
					R.drawable.con_arrow2));
			View view_pop_root = popupWindow.getContentView();
			view_pop_root.findViewById(R.id.gv_city_holder).setVisibility(
					View.INVISIBLE);
			view_pop_root.findViewById(R.id.pb).setVisibility(View.VISIBLE);
			view_pop_root.findViewById(R.id.tv_connect_net_fail).setVisibility(
					View.INVISIBLE);
			popupWindow.showAsDropDown(tv_hint1);
			initPop();
			break;

		// An empty search box does nothing here; clearing the text is handled by the text watcher.
		case R.id.illness_find_search_image_view:
			if (!TextUtils.isEmpty(illnessEditView.getText().toString())) {
				mRequest.setDoctor_name(illnessEditView.getText().toString());
				mDecorListView.refresh();
			}
			break;

		default:
			break;
		}
	}

	// Builds a new adapter on each call so CityHolder gets the current mAddress, then shows the
	// list and hides the spinner and the error text.
	private void initPop() {
		View view_pop_root = popupWindow.getContentView();
		ListView gv_city_holder = (ListView) view_pop_root
				.findViewById(R.id.gv_city_holder);
		MyAdapter<CitySupportResponse.SupportCity> mAdapter = new MyAdapter<CitySupportResponse.SupportCity>(
				mCityList, new CityHolder(mAddress, getActivity()),
				getActivity());
		gv_city_holder.setAdapter(mAdapter);
		gv_city_holder.setVisibility(View.VISIBLE);
		view_pop_root.findViewById(R.id.pb).setVisibility(View.INVISIBLE);
		view_pop_root.findViewById(R.id.tv_connect_net_fail).setVisibility(
				View.INVISIBLE);
	}

	// Setting the text notifies the watcher, so each resume clears the name filter and reloads the
	// list from page 1.
	@Override
	public void onResume() {
		super.onResume();
		illnessEditView.setText("");
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
}
