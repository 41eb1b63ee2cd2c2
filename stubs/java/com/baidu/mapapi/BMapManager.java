// Stand-in for the Baidu map SDK's engine manager (a native map renderer with an online key check).
// A device/renderer is not rebuilt: this plain stand-in lets the callers' life-cycle calls run and
// does nothing; it checks no key, so the listener given to init is never called.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	public BMapManager(Context context) {
	}

	public void init(MKGeneralListener listener) {
	}

	public void start() {
	}

	public void stop() {
	}

	public void destroy() {
	}
}
