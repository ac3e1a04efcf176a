/*
 * Runs continuous AMap location updates as a started service and publishes each successful fix to
 * the rest of the app. onCreate builds and starts the client, and onDestroy tears it down. Each
 * callback that carries no error writes coordinates formatted to six decimals, plus province,
 * city, district, address and area code, into the SystemContext singleton. It then posts a
 * LocationChangedEvent on the default EventBus, so subscribers read the fresh values from
 * SystemContext rather than from the event.
 */
package com.calnorio.apps.android.yclp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calnorio.apps.android.yclp.common.SystemContext;
import com.calnorio.apps.android.yclp.event.LocationChangedEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

public class LocationService extends Service {

	private static final String TAG = "LocationService";

	private AMapLocationClient mLocationClient = null;
	/**
	 * Holds the options built in startLocation; it stays null until onCreate has run.
	 */
	public AMapLocationClientOption mLocationOption = null;

	private AMapLocationListener mLocationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation aMapLocation) {
			// A null fix or a non-zero error code returns early, so SystemContext keeps the
			// previous values and no event is posted.
			if (aMapLocation == null) {
				return;
			}
			if (aMapLocation.getErrorCode() != 0) {
				return;
			}
			Double dLongitude = aMapLocation.getLongitude();
			Double dLatitude = aMapLocation.getLatitude();
			// Locale.US forces a dot decimal separator whatever the device locale, e.g. 116.3974
			// becomes "116.397400".
			String sLongitude = String.format(Locale.US, "%.6f", dLongitude);
			String sLatitude = String.format(Locale.US, "%.6f", dLatitude);
			SystemContext.getInstance().setLongitude(sLongitude);
			SystemContext.getInstance().setLatitude(sLatitude);
			String sProv = aMapLocation.getProvince();
			String sCity = aMapLocation.getCity();
			String sCounty = aMapLocation.getDistrict();
			String sAddress = aMapLocation.getAddress();
			String sAdCode = aMapLocation.getAdCode();
			SystemContext.getInstance().setProvince(sProv);
			SystemContext.getInstance().setCity(sCity);
			SystemContext.getInstance().setCounty(sCounty);
			SystemContext.getInstance().setAddress(sAddress);
			SystemContext.getInstance().setCode(sAdCode);
			// The event is posted only after every setter has run, so subscribers see a complete
			// location; the event itself carries no data.
			EventBus.getDefault().post(new LocationChangedEvent());
		}
	};

	@Override
	public IBinder onBind(Intent xIntent) {
		// Returning null means the service cannot be bound and must be started with startService.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// If startLocation throws, the service stays alive without updates, and onDestroy's null
		// check covers a client that was never created.
		try {
			startLocation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int onStartCommand(Intent xIntent, int flags, int startId) {
		// The client is started in onCreate, so repeated start commands do not create a second
		// client.
		return super.onStartCommand(xIntent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// The client is stopped, the listener detached, then the client destroyed and nulled, so a
		// later onDestroy does nothing.
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.unRegisterLocationListener(mLocationListener);
			mLocationClient.onDestroy();
			mLocationClient = null;
		}
		super.onDestroy();
	}

	private void startLocation() throws Exception {
		// 初始化定位
		mLocationClient = new AMapLocationClient(getApplicationContext());
		// 初始化定位参数
		mLocationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式 Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置定位间隔,单位毫秒
		mLocationOption.setInterval(60 * 1000);
		// 设置为持续定位
		mLocationOption.setOnceLocation(false);
		// 不使用单次最新定位
		mLocationOption.setOnceLocationLatest(false);
		// 设置返回地址信息
		mLocationOption.setNeedAddress(true);
		// The options are applied before the listener is set and updates start, so the first
		// request already uses the 60-second interval and address lookup.
		mLocationClient.setLocationOption(mLocationOption);
		mLocationClient.setLocationListener(mLocationListener);
		mLocationClient.startLocation();
	}
}
