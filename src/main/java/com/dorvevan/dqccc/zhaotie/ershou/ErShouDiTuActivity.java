/*
 * Lets the user pick a point on a map and returns it to the caller as a "longitude,latitude"
 * string. The map starts centred on a fixed point at zoom 12. Each tap passes the point to
 * mMapView.setCoordinate and rewrites location, and the confirm button returns the last value with
 * RESULT_OK. The activity forwards its pause, resume and destroy events to the map view.
 */
package com.dorvevan.dqccc.zhaotie.ershou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.views.EnhancedMapView;

public class ErShouDiTuActivity extends BasicActivity {

	private ImageView btFanhui;
	private RelativeLayout config_btn;

	private EnhancedMapView mMapView;
	private MapController mMapController;
	private String location;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map manager lives on the application object and is created only once; it is
		// initialized before setContentView inflates the map view.
		if (myApplication.mBMapManager == null) {
			myApplication.mBMapManager = new BMapManager(getApplicationContext());
			myApplication.mBMapManager.init(new DqcccApplication.MyGeneralListener());
		}
		setContentView(R.layout.activity_ershouditu);
		initView();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mMapView.destroy();
		super.onDestroy();
	}

	private void initView() {
		config_btn = (RelativeLayout) findViewById(R.id.config_btn);
		btFanhui = (ImageView) findViewById(R.id.btFanhui);

		mMapView = (EnhancedMapView) findViewById(R.id.bmapsView);

		mMapView.setBuiltInZoomControls(true);

		// 获取MapController
		mMapController = mMapView.getController();

		// Default result if the user confirms without tapping; it is the initial centre point in
		// degrees, longitude first.
		location = "116.404,39.915";
		DebugLog.i("message", "地图点击坐标----->>>location1" + location);
		// GeoPoint takes latitude then longitude in millionths of a degree: 39915000 is 39.915 and
		// 116404000 is 116.404.
		GeoPoint point = new GeoPoint(39915000, 116404000);

		// 设置地图中心点
		mMapController.setCenter(point);

		mMapView.setCoordinate(point);

		// 设置地图zoom级别
		mMapController.setZoom(12.0f);

		// 注册地图touch事件监听
		mMapView.regMapTouchListner(new MKMapTouchListener() {

			@Override
			public void onMapClick(GeoPoint point) {

				mMapView.setCoordinate(point);
				// Converts millionths back to degrees, longitude first: 116404000 / 1e6 gives
				// 116.404, so tapping the start point yields "116.404,39.915".
				location = String.format("%s,%s", point.getLongitudeE6() / 1e6, point.getLatitudeE6() / 1e6);
				DebugLog.i("message", "地图点击坐标----->>>" + location);
			}

			@Override
			public void onMapLongClick(GeoPoint point) {

			}

			@Override
			public void onMapDoubleClick(GeoPoint point) {

			}
		});

		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		config_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reuses the launching intent as the result, so the caller gets its own extras
				// plus location.
				Intent intent = getIntent();
				intent.putExtra("location", location);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}
}
