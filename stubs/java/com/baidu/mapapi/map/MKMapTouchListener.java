// Stand-in for the Baidu map SDK's map touch callbacks; the stand-in MapView calls onMapClick on a tap.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public interface MKMapTouchListener {
	void onMapClick(GeoPoint point);

	void onMapLongClick(GeoPoint point);

	void onMapDoubleClick(GeoPoint point);
}
