// Stand-in for the cn.itcast downloader's progress callback: the bytes downloaded so far, called on
// the downloading thread.
package cn.itcast.net.download;

public interface DownloadProgressListener {
	void onDownloadSize(int size);
}
