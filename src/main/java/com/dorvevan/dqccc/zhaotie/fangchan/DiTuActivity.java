/*
 * Lets the user pick a point on a Baidu map and hands it back to the launching screen as a
 * "longitude,latitude" string. onCreate makes sure the shared BMapManager exists before inflating
 * the layout. initView then centers the map on a default point and stores that same point as the
 * starting result. Each tap on the map replaces the stored string, and the confirm button returns
 * it with RESULT_OK. Pause, resume and destroy are passed on to the map view so its lifecycle
 * follows the activity's.
 */
package com.dorvevan.dqccc.zhaotie.fangchan;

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

public class DiTuActivity extends BasicActivity {
	private ImageView btFanhui;
	private RelativeLayout config_btn;
	private EnhancedMapView mMapView;

	private MapController mMapController;
	/** 当前选中的地理坐标 */
	private String location;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The manager is kept on the application object, so it is created and initialized only
		// once; it must be ready before setContentView inflates the map view.
		if (myApplication.mBMapManager == null) {
			myApplication.mBMapManager = new BMapManager(getApplicationContext());
			myApplication.mBMapManager.init(new DqcccApplication.MyGeneralListener());
		}
		setContentView(R.layout.activity_ditu);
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
		// 开启zoom控制，用户可以通过zoom按钮进
		// 行地图缩放；
		mMapView.setBuiltInZoomControls(true);
		// 获取mapView的控制权,进而通过它获取对地图相应的操作
		mMapController = mMapView.getController();
		// 保存坐标
		location = "116.404,39.915";
		DebugLog.i("message", "地图点击坐标----->>>" + "location1" + location);
		// 以北京市地理位置作为中心，显示地图；
		// 设置地图中心点，此处以北京市为例
		GeoPoint p = new GeoPoint((int) (39.915 * 1E6), (int) (116.404 * 1E6));
		mMapController.setCenter(p);

		mMapView.setCoordinate(p);
		mMapController.setZoom(12);// 设置地图缩放级别
		// 当点击地图的时候，进行相应的操作
		mMapView.regMapTouchListner(new MKMapTouchListener() {
			// 当用户点击地图时，调用该接口
			@Override
			public void onMapClick(GeoPoint point) {
				mMapView.setCoordinate(point);// 设置坐标点
				// 地理坐标的格式长度为8位整数,给坐标乘以1E6转化为整型，在转换回来除以1E6；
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
				DiTuActivity.this.finish();
			}
		});

		config_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The launching intent is reused, so the caller gets its own extras back plus
				// "location"; if the map was never tapped, the default coordinate is returned.
				Intent i = getIntent();
				i.putExtra("location", location);
				setResult(RESULT_OK, i);
				finish();

			}
		});

	}
}
