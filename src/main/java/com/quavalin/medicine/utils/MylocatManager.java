/*
 * Requests a single AMap location fix and hands it to a caller's LocatListener. The constructor
 * builds the client with high-accuracy, one-shot options. getLocation applies those options,
 * starts the request and stores the listener. The first non-null result is forwarded, and then the
 * client is destroyed and both fields are set to null. An instance therefore serves one request;
 * getInstance returns a fresh instance for each one.
 */
package com.quavalin.medicine.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.quavalin.medicine.common.application.TelemedicineApplication;
import com.quavalin.medicine.utils.loggie.LogUtils;

public class MylocatManager implements AMapLocationListener {

	private Location mLocation;

	private LocatListener mListener;

	/**
	 * Uses the application instance as the client's context, so the client holds no reference to
	 * an activity.
	 */
	private MylocatManager() {
		locationClient = new AMapLocationClient(TelemedicineApplication.instance);
		locationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		locationClient.setLocationListener(this);
		// Once-location mode delivers one result per startLocation call, not periodic updates.
		locationOption.setOnceLocation(true);
		locationOption.setGpsFirst(false);
	}

	void init() {

	}

	// 定位结果回调，回调后注销定位
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {

		if (amapLocation != null) {
			amapLocation.getErrorCode();
			LogUtils.print("错误" + amapLocation.getErrorCode() + "定位=================" + amapLocation.getLongitude() + amapLocation.getLatitude());
			// AMapLocation is passed as an android.location.Location, which it extends.
			mListener.getLocation(amapLocation);
			// Tears down the client after the first result, so calling getLocation again on this
			// instance would find locationClient null.
			unRegeisterListener();
		}
	}

	/**
	 * 反注册定位监听
	 */
	public void unRegeisterListener() {
		// The null check lets teardown run more than once without failing.
		if (null != locationClient) {
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}

	}

	/**
	 * 定位客户端
	 */
	private AMapLocationClient locationClient = null;

	/**
	 * 定位配置
	 */
	private AMapLocationClientOption locationOption = null;

	private LocationListener locationListener;

	private LocationManager lm;
	// 高德定位
	public interface LocatListener {
		public void getLocation(Location location);
	}

	/**
	 * 网络定位的key
	 */
	public static String networkProvider = LocationManager.NETWORK_PROVIDER;
	/**
	 * GPS定位的key
	 */
	public static String GpsProvider = LocationManager.GPS_PROVIDER;

	/**
	 * Not a shared singleton: every call builds and configures a new client.
	 */
	public static MylocatManager getInstance() {
		return new MylocatManager();
	}

	public void getLocation(Context context, LocatListener listener) {
		// 设置定位参数
		locationClient.setLocationOption(locationOption);
		// 启动定位
		locationClient.startLocation();
		mListener = listener;

	}

	public class LocationPoint {
		public String latitude;
		public String longitude;
	}

	public interface MyLocatListener {
		public void completeLocat();
	}

}
