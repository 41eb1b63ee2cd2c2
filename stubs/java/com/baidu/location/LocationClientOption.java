// Stand-in for the Baidu location SDK's request options. The stand-in device has one position, given
// by a setting (see LocationClient), so these options change nothing.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setTimeOut(int timeOut) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setIsNeedAddress(boolean needAddress) {
	}
}
