// Stand-in for minihttpclient's MiniHttpClient: a real multipart/form-data POST of RequestParts over
// HttpURLConnection, answering the body as UTF-8 text. doPost(url, parts) blocks the calling thread;
// doPost(url, parts, handler) runs on a thread of its own and calls the handler on the main thread.
// An answer other than 2xx is a failure.
package com.android.minihttpclient.core;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class MiniHttpClient {

	public static String doPost(String url, RequestParts parts) throws IOException {
		String boundary = "----MiniHttpClient" + System.nanoTime();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try (OutputStream out = conn.getOutputStream()) {
			parts.writeTo(out, boundary);
		}
		int code = conn.getResponseCode();
		if (code / 100 != 2)
			throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = conn.getInputStream()) {
			in.transferTo(body);
		}
		return body.toString(StandardCharsets.UTF_8);
	}

	public static void doPost(final String url, final RequestParts parts, final ResponseHandler handler) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(handler::onStart);
		new Thread(() -> {
			try {
				String body = doPost(url, parts);
				main.post(() -> handler.onSuccess(body));
			} catch (Exception e) {
				main.post(() -> handler.onFailure(e, e.getMessage()));
			}
			main.post(handler::onFinish);
		}, "MiniHttpClient.doPost").start();
	}
}
