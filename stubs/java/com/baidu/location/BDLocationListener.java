// Stand-in for the Baidu location SDK's listener; the stand-in LocationClient calls onReceiveLocation.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
