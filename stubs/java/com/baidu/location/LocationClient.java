// Stand-in for the Baidu location SDK's LocationClient (a device's positioning, not rebuilt). Once
// started, and on each requestLocation, it reports one fix to the registered listeners on the main
// looper. The position comes from the system property stub.location, "latitude,longitude" in degrees
// (default 39.93,116.42); a value that does not parse is a device without a fix and reports null.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		started = true;
		report();
	}

	public void requestLocation() {
		if (started)
			report();
	}

	/** Delivers one fix to the listeners registered now that are still registered when it arrives. */
	private void report() {
		final List<BDLocationListener> now = new ArrayList<BDLocationListener>(listeners);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				BDLocation location = currentFix();
				for (BDLocationListener l : now)
					if (listeners.contains(l))
						l.onReceiveLocation(location);
			}
		});
	}

	private static BDLocation currentFix() {
		String[] parts = System.getProperty("stub.location", "39.93,116.42").split(",");
		try {
			return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
		} catch (RuntimeException e) {
			return null;
		}
	}
}
