// Stand-in for xUtils' HttpUtils, download only: a real HTTP GET (HttpURLConnection) on a thread of
// its own, saved to the given file, with onStart, onLoading, onSuccess / onFailure on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	public void download(final String url, final String target, final RequestCallBack<File> callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(callback::onStart);
		new Thread(() -> {
			File file = new File(target);
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
					throw new HttpException(conn.getResponseCode() + " " + conn.getResponseMessage(), null);
				long total = conn.getContentLengthLong(), current = 0;
				if (file.getParentFile() != null)
					file.getParentFile().mkdirs();
				try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
						final long done = current += n;
						// Progress is posted after every read of up to 8192 bytes, unthrottled,
						// whereas xUtils spaces onLoading calls by the callback's rate.
						main.post(() -> callback.onLoading(total, done, false));
					}
				}
				main.post(() -> callback.onSuccess(new ResponseInfo<File>(file)));
			} catch (Exception e) {
				HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e.toString(), e);
				main.post(() -> callback.onFailure(error, error.getMessage()));
			}
		}, "HttpUtils.download").start();
	}
}
