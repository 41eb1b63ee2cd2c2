// Stand-in for xUtils' ResponseInfo: what a finished request gives back (for a download, the file).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
