/*
 * Shows a single shop location on a Baidu map. The location comes from an intent extra holding
 * "longitude_latitude", and the title comes from another extra. The map is centred on that point,
 * and the point is also passed to the custom map view as its marker coordinate. The map view and
 * map manager follow the activity's pause, resume and destroy.
 */
package com.dorvevan.dqccc.shequ;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.views.EnhancedMapView;

import java.math.BigDecimal;

/**
 * 小区商铺地图详情
 * 
 */
public class MapDetailsActivity extends BaseActivity implements View.OnClickListener {

	private View btFanhui;
	private TextView tvName;

	private EnhancedMapView mMapView;
	private String location, title;
	/**
	 * The map manager is created and initialised in findView before the layout holding the map
	 * view is inflated.
	 */
	private BMapManager mBMapMan;

	/**
	 * Chooses the zoom level: 0 (the default when the extra is absent) gives a close view, and any
	 * other value gives a wider one.
	 */
	private int num = 0;

	@Override
	public void findView() {

		mBMapMan = new BMapManager(DqcccApplication.getInstance());
		mBMapMan.init(new MKGeneralListener() {
			@Override
			public void onGetPermissionState(int arg0) {

			}

			@Override
			public void onGetNetworkState(int arg0) {

			}
		});
		setContentView(R.layout.shequ_xiaoqu_map_detalis);
		btFanhui = findViewById(R.id.btFanhui);
		mMapView = (EnhancedMapView) findViewById(R.id.mapView);
		tvName = (TextView) findViewById(R.id.tvName);
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
	}

	@Override
	public void init() {
		location = getIntent().getStringExtra("location");// 经度_纬度
		title = getIntent().getStringExtra("title");// 标题
		num = getIntent().getIntExtra("num", 0);
		tvName.setText(title);
		MapController mMapController = mMapView.getController();
		float f1 = Float.valueOf(location.split("_")[1]).floatValue();
		BigDecimal b = new BigDecimal(f1);
		f1 = b.setScale(3, BigDecimal.ROUND_UP).floatValue();
		f1 = Float.valueOf(location.split("_")[0]).floatValue();
		b = new BigDecimal(f1);
		f1 = b.setScale(3, BigDecimal.ROUND_UP).floatValue();
		// GeoPoint takes latitude first, in microdegrees, so element 1 of the split string goes
		// first. For example, "116.40_39.90" gives about (39900000, 116400000). Parsing through
		// float can shift the last digits.
		GeoPoint point = new GeoPoint(
				(int) ((Float.valueOf(location.split("_")[1]).floatValue()) * 1e6),
				(int) (Float.valueOf(location.split("_")[0]).floatValue() * 1e6));
		mMapController.setCenter(point);// 设置地图中心点
		if (num == 0) {
			mMapController.setZoom(17); // 设置地图zoom级别
		} else {
			mMapController.setZoom(13); // 设置地图zoom级别
		}
		mMapView.setCoordinate(point);
	}


	@Override
	protected void onDestroy() {
		// Tears down the map view before the manager, then nulls the manager so that later null
		// checks skip it.
		if (mMapView != null) {
			mMapView.destroy();
		}
		if (mBMapMan != null) {
			mBMapMan.destroy();
			mBMapMan = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (mMapView != null) {
			mMapView.onPause();
		}
		if (mBMapMan != null) {
			mBMapMan.stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (mMapView != null) {
			mMapView.onResume();
		}
		if (mBMapMan != null) {
			mBMapMan.start();
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		}
	}

}
