// Stand-in for minihttpclient's ResponseHandler: MiniHttpClient.doPost calls onStart, then onSuccess
// with the answer's body or onFailure, then onFinish, all on the main thread. Callers override what
// they need and may call the empty defaults through super.
package com.android.minihttpclient.core;

public class ResponseHandler {

	public void onStart() {
	}

	public void onSuccess(String body) {
	}

	public void onFailure(Throwable error, String content) {
	}

	public void onFinish() {
	}
}
