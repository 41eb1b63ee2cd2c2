/*
 * Blocking GET and form POST helpers. Both open a connection with 10-second timeouts, and the POST
 * writes an encoded body first. read then turns the reply into a UTF-8 string or an IOException,
 * disconnecting either way.
 */
package com.solreza.dorvevan_android_utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HttpUtils:同步的GET/POST请求，返回响应正文(UTF-8)；须在子线程调用
 */
public class HttpUtils {

	public static String httpGetString(String url) throws IOException {
		return read(open(url));
	}

	/**
	 * httpPostString:以表单(application/x-www-form-urlencoded)提交参数
	 */
	public static String httpPostString(String url, Map<String, String> params) throws IOException {
		StringBuilder body = new StringBuilder();
		// params must not be null. A null value is sent empty, and pairs follow the map's
		// iteration order, e.g. {a=1, b=x y} gives a=1&b=x+y.
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = open(url);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		// The reply is read only after the body is fully written and the stream closed.
		out.close();
		return read(conn);
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		return conn;
	}

	private static String read(HttpURLConnection conn) throws IOException {
		try {
			int code = conn.getResponseCode();
			// A status of 400 or more throws before the body is read, naming the code and URL.
			if (code >= 400) {
				throw new IOException("HTTP " + code + " " + conn.getURL());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			// Decoded as UTF-8, whatever charset the response declares.
			return bytes.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
