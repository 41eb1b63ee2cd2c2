/*
 * Keeps the user's current coordinates and place details in static fields shared by the whole app,
 * using a single Baidu LocationClient. init must run first, because it creates the client that
 * requestLocation relies on. requestLocation gets one fix and stores it as a "longitude_latitude"
 * string. requestSuozaidi then sends that string with the uid to the backend and parses the JSON
 * reply into myLocation, which getMyLocation returns unless roaming mode is on.
 */
package com.dorvevan.dqccc.location;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.interfaces.OnSuozaidiListener;
import com.dorvevan.dqccc.interfaces.SimpleLocationListener;
import com.dorvevan.dqccc.result.entries.MyLocation;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;

public class MiniLocationManager {
	private static String xy;   //本人坐标
	private static MyLocation myLocation; //本人所在地信息
	private static LocationClient mLocationClient;//定位类
	/**
	 * Kept so the next request can unregister it, leaving only the newest caller's listener to
	 * receive a fix.
	 */
	private static SimpleLocationListener mineLocationListener; //标识最近一次定位的监听器
	private static String myLocationJson;
	/**
	 * @param myLocation the myLocation
	 */
	public static void setMyLocation(MyLocation myLocation) {
		MiniLocationManager.myLocation = myLocation;
	}
	
	/**
	 * @param xy the xy
	 */
	public static void setXy(String xy) {
		MiniLocationManager.xy = xy;
	}

	/**
	 * @return the myLocation
	 */
	public static MyLocation getMyLocation() {
		// While roaming is on, the roaming location is returned instead of the one fetched by
		// requestSuozaidi.
		if(DqcccApplication.ManyouInfo.isManyou){
			return DqcccApplication.ManyouInfo.location;
		}else{
			return myLocation;
		}
	}

	public static String getXY(){
		return xy;
	}
	
	/**
	 * 初始化定位,对定位类进行一些设置
	 */
	public static void init(Application context){
		mLocationClient = new LocationClient(DqcccApplication.getInstance()); // 声明LocationClient类
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
		// Timeout is in milliseconds, so 5 seconds.
		option.setTimeOut(5000);
		// A scan span of 0 asks for a single fix per request rather than periodic updates.
		option.setScanSpan(0);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		// 注册监听函数
		mLocationClient.registerLocationListener(new BDLocationListener() {

	        
			@Override
			public void onReceiveLocation(BDLocation location) {
			}

			@Override
			public void onReceivePoi(BDLocation arg0) {
				
			}
	    });
		mLocationClient.start();
	}

	/**
	 * 请求一次定位
	 * @param listener 监听器
	 */
	public static void requestLocation(final SimpleLocationListener listener){
		listener.onXYLoading();
		if(mineLocationListener!=null)
			mLocationClient.unRegisterLocationListener(mineLocationListener);
		mineLocationListener = new SimpleLocationListener(){
			@Override
			public void onReceiveLocation(BDLocation location) {
				if(location!=null){
					// Longitude comes first, for example "116.4_39.9".
					String xy = String.format("%s_%s", location.getLongitude(), location.getLatitude()); 
					// 科学计数法表示的坐标视为无效
					if(!xy.contains("E")){
						MiniLocationManager.xy = xy;
						listener.onXYLoadSuccess(MiniLocationManager.xy);
					}else{
						listener.onXYLoadFailure();
					}
				}else{
					listener.onXYLoadFailure();
				}
				// Called after both success and failure, so callers can end their loading state
				// here.
				listener.onXYLoadFinish();
			}
		};
		mLocationClient.registerLocationListener(mineLocationListener);
		mLocationClient.requestLocation();
	}

	/**
	 * 根据坐标和uid从后台获取所在地信息
	 * @param uid 
	 * @param listener
	 */
	public static void requestSuozaidi(String uid,final OnSuozaidiListener listener){
		// Uses the xy from the last successful requestLocation, which is null if none has
		// succeeded yet. The signature is the MD5 of the uid joined to a fixed suffix.
		final String url = Constant.Urls.myLocation(uid,xy , MD5FileUtil.
				getMD5String(uid+"API_AUTH_KEY_PLACEHOLDER"));
		DebugLog.i("message", "请求接口--------------->>>" + url);
		new AsyncHttpClient().get(url, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				listener.onSuozaidiLoading();
			}
			
			@Override
			public void onSuccess(String content) {
				MiniLocationManager.myLocationJson = content;
				// Overwrites the stored location. On failure myLocation keeps its previous value.
				myLocation = new Gson().fromJson(content, MyLocation.class); //解析
				listener.onSuozaidiSuccess(content); 
			}
			
			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				listener.onSuozaidiFailure();
			}
			
			@Override
			public void onFinish() {
				// Runs after either the success or the failure callback.
				listener.onSuozaidiFinish();
			}
		});
	}
}
