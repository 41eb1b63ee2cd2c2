// Stand-in for xUtils' HttpException: why a stand-in HttpUtils download failed.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
