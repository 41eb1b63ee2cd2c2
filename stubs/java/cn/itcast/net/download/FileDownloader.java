// Stand-in for the cn.itcast FileDownloader: a real HTTP download (HttpURLConnection) into
// saveDir/<last segment of the URL's path>. The constructor connects and learns the size; download()
// runs on the caller's thread and reports the bytes done after each chunk. One connection does the
// whole file, so threadNum changes nothing.
package cn.itcast.net.download;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
	private final HttpURLConnection conn;
	private final File saveFile;
	private final int fileSize;
	private volatile boolean exit;

	public FileDownloader(Context context, String downloadUrl, File saveDir, int threadNum) throws IOException {
		URL url = new URL(downloadUrl);
		conn = (HttpURLConnection) url.openConnection();
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
			throw new IOException("server response " + conn.getResponseCode());
		fileSize = conn.getContentLength();
		saveDir.mkdirs();
		saveFile = new File(saveDir, url.getPath().substring(url.getPath().lastIndexOf('/') + 1));
	}

	public int getFileSize() {
		return fileSize;
	}

	/** Stops a running download after its current chunk. */
	public void exit() {
		exit = true;
	}

	/** Returns the number of bytes downloaded. */
	public int download(DownloadProgressListener listener) throws IOException {
		int done = 0;
		try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(saveFile)) {
			byte[] buf = new byte[8192];
			for (int n; !exit && (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				done += n;
				listener.onDownloadSize(done);
			}
		}
		return done;
	}
}
