/*
 * Gives Baidu's BDLocationListener empty method bodies, so subclasses override only what they
 * need; the class is abstract but declares no abstract method.
 */
package com.dorvevan.dqccc.interfaces;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public abstract class SimpleLocationListener implements BDLocationListener {

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
	}

	/**
	 * The XY callbacks are not part of BDLocationListener, so callers need a
	 * SimpleLocationListener reference to reach them.
	 */
	public void onXYLoading() {
	}

	public void onXYLoadSuccess(String xy) {
	}

	public void onXYLoadFailure() {
	}

	public void onXYLoadFinish() {
	}

	@Override
	public void onReceivePoi(BDLocation bdLocation) {
	}
}
