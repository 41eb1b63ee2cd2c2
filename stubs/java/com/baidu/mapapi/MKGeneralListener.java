// Stand-in for the Baidu map SDK's MKGeneralListener: the engine's network and key-check callbacks.
// The stand-in engine (BMapManager) checks no key over the network, so it never calls them.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
