// Stand-in for the Baidu map SDK's MapController: keeps the centre and zoom level it is given, which
// the stand-in MapView uses to turn a tapped pixel into a GeoPoint.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	GeoPoint center = new GeoPoint(0, 0);
	float zoom = 12;
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		center = point;
		mapView.invalidate();
	}

	public void setZoom(float level) {
		zoom = level;
		mapView.invalidate();
	}
}
